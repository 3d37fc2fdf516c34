package com.valvoza.xebusiness.coursemanagement.api;

import b.a.g_2;

import com.alibaba.fastjson.JSONObject;
import com.valvoza.model.BaseResponse;
import com.valvoza.xebusiness.model.bean.user.user.LoginResponse;

import e.a.a_2;
import e.a.c_2;
import e.a.e_2;
import e.a.o;

import okhttp3.RequestBody;

/**
 * 登录模块API列表
 */
public interface LoginApi {


    //手机号注册
    @e_2
    @o(a = "api/auth/register")
    g_2<LoginResponse> register(@c_2(a = "phone") String phone,
                                                 @c_2(a = "sms_code") String smsCode,
                                                 @c_2(a = "password") String password);




    //绑定账号(手机号验证码)
    @e_2
    @o(a = "api/auth/bind")
    g_2<JSONObject> bindPhone(@c_2(a = "phone") String phone,
                                                 @c_2(a = "sms_code") String smsCode,
                                                 @c_2(a = "access_token") String accessToken);

    /**
     * 绑定账号(第三方登录)
     */
    @e_2
    @o(a = "api/auth/bind")
    g_2<JSONObject> bindThirdAccount(@c_2(a = "access_token") String accessToken,
                                                         @c_2(a = "code") String code);


    /**
     * Same path as loginByPhone; which login happens depends only on the fields sent.
     */
    @e_2
    @o(a = "api/auth/login")
    g_2<LoginResponse> loginByCode(@c_2(a = "code") String code);


    /**
     * Shares the login path with loginByCode but sends phone and sms_code instead of code.
     */
    @e_2
    @o(a = "api/auth/login")
    g_2<LoginResponse> loginByPhone(@c_2(a = "phone") String phone,@c_2(a = "sms_code") String smsCode);

    //获取个人信息接口
    @o(a = "api/get_person_message")
    g_2<JSONObject> getPersonMessage(@a_2 RequestBody body);

    /**
     * The phone and code field names match those used by register and bindPhone.
     */
    @e_2
    @o(a = "api/verify_code")
    g_2<BaseResponse> verifyPhoneCode(@c_2(a = "phone") String phone, @c_2(a = "sms_code") String smsCode);

    /**
     * Sends only the phone number as a form field.
     */
    @e_2
    @o(a = "api/check_phone")
    g_2<BaseResponse> checkPhone(@c_2(a = "phone") String phone);

    /**
     * Takes only the phone; the code it triggers is later passed as sms_code to the other calls.
     */
    @e_2
    @o(a = "api/send_msg")
    g_2<BaseResponse> sendSmsCode(@c_2(a = "phone") String phone);

    /**
     * The body is built by the caller, so the fields it updates are not fixed here.
     */
    @o(a = "api/update_user_info")
    g_2<BaseResponse> updateUserInfo(@a_2 RequestBody body);

}
