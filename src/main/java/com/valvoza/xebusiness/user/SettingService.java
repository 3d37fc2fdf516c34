/*
 * Reads and updates push notification settings. loadSettings posts an empty parameter map to fetch
 * the current state. updatePushRegistration sends this device's JPush registration id together
 * with the new state. Results reach the ApiView callback under codes 6005 and 6006.
 */
package com.valvoza.xebusiness.user;

import cn.jpush.android.api.JPushInterface;

import com.valvoza.common.app.ValvozaApplication;
import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.service.BaseService;
import com.valvoza.xebusiness.coursemanagement.api.PushSettingApi;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：设置相关
 */
public final class SettingService extends BaseService {

    private final Lazy<PushSettingApi> settingApiLazy = LazyKt.lazy(SettingApiFactory.INSTANCE);

    private PushSettingApi getMSettingApi(){
        return settingApiLazy.getValue();
    }

    /**
     * 设置推送注册信息状态码
     */
    public final static int LOAD_REGISTRATION_STATE = 6006;
    /**
     * 获得设置信息状态码
     */
    public final static int LOAD_SETTING_INFORMATION = 6005;


    /**
     * 设置推送注册信息
     *
     * @param state                推送状态
     * @param baseViewDataCallback 回调
     * @param loadingMsg           加载提示信息
     */
    public void updatePushRegistration(int state, ApiView baseViewDataCallback, String loadingMsg) {

        // The registration id is looked up from the global application context on every call
        // rather than cached, so each request carries the id JPush holds at that moment.
        toSubscribe(getMSettingApi()
                .setPushState(JPushInterface.getRegistrationID(
                        ValvozaApplication.getGlobalContext()),state),
                LOAD_REGISTRATION_STATE, loadingMsg, baseViewDataCallback);
    }

    /**
     * 获得设置信息
     */
    public void loadSettings(ApiView baseViewDataCallback, String loadingMsg) {
        Map<String,Object> params = new HashMap<>();
        // Nothing from the caller goes into this request; the params map stays empty.
        toSubscribe(getMSettingApi().getPushState(buildRequestBody(params)), LOAD_SETTING_INFORMATION, loadingMsg, baseViewDataCallback);
    }



}
