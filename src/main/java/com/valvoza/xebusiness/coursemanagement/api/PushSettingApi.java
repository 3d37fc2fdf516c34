package com.valvoza.xebusiness.coursemanagement.api;

import b.a.g_2;

import com.valvoza.model.BaseResponse;
import com.valvoza.xebusiness.model.bean.user.setting.GetPushStateResponse;

import e.a.a_2;
import e.a.c_2;
import e.a.e_2;
import e.a.o;

import okhttp3.RequestBody;

/**
 * 消息推送设置API
 */
public interface PushSettingApi {
    /**
     * These paths sit under api/ rather than third/valvoza_request/.
     */
    @o(a = "api/xe.get.user.message.state/1.0.0")
    g_2<GetPushStateResponse> getPushState(@a_2 RequestBody body);

    /**
     * The push state goes as an int form field next to the device token.
     */
    @e_2
    @o(a = "api/xe.set.user.message.state/1.0.0")
    g_2<BaseResponse> setPushState(@c_2(a = "device_token") String token, @c_2(a = "is_push_state") int state);

}
