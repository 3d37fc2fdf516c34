/*
 * Declares the login module's Retrofit endpoints under api/, covering registration, login, account
 * binding, SMS codes and profile calls. Some methods share one path and differ only in the fields
 * they send. loginByCode and loginByPhone both post to api/auth/login, and bindPhone and
 * bindThirdAccount both post to api/auth/bind. A request made through one of them is told apart
 * only by which fields it carries.
 */
package com.valvoza.xebusiness.coursemanagement.api;

import io.reactivex.Observable;

import com.alibaba.fastjson.JSONObject;
import com.valvoza.model.BaseResponse;
import com.valvoza.xebusiness.model.bean.user.user.LoginResponse;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import okhttp3.RequestBody;

/**
 * 登录模块API列表
 */
public interface LoginApi {


    //手机号注册
    @FormUrlEncoded
    @POST("api/auth/register")
    Observable<LoginResponse> register(@Field("phone") String phone,
                                                 @Field("sms_code") String smsCode,
                                                 @Field("password") String password);




    //绑定账号(手机号验证码)
    @FormUrlEncoded
    @POST("api/auth/bind")
    Observable<JSONObject> bindPhone(@Field("phone") String phone,
                                                 @Field("sms_code") String smsCode,
                                                 @Field("access_token") String accessToken);

    /**
     * 绑定账号(第三方登录)
     */
    @FormUrlEncoded
    @POST("api/auth/bind")
    Observable<JSONObject> bindThirdAccount(@Field("access_token") String accessToken,
                                                         @Field("code") String code);


    /**
     * Posts only code to api/auth/login and gets back the same LoginResponse type as loginByPhone.
     */
    @FormUrlEncoded
    @POST("api/auth/login")
    Observable<LoginResponse> loginByCode(@Field("code") String code);


    /**
     * Sends phone and sms_code as two form fields. A null argument is dropped from the form rather
     * than sent as an empty value.
     */
    @FormUrlEncoded
    @POST("api/auth/login")
    Observable<LoginResponse> loginByPhone(@Field("phone") String phone,@Field("sms_code") String smsCode);

    //获取个人信息接口
    @POST("api/get_person_message")
    Observable<JSONObject> getPersonMessage(@Body RequestBody body);

    /**
     * Checks a phone and code pair and returns only the shared BaseResponse, which carries no user
     * data.
     */
    @FormUrlEncoded
    @POST("api/verify_code")
    Observable<BaseResponse> verifyPhoneCode(@Field("phone") String phone, @Field("sms_code") String smsCode);

    /**
     * Takes just the phone number as one form field and yields a BaseResponse.
     */
    @FormUrlEncoded
    @POST("api/check_phone")
    Observable<BaseResponse> checkPhone(@Field("phone") String phone);

    /**
     * Sends a single phone field and yields a BaseResponse. The code it produces is what the
     * sms_code parameters elsewhere in this interface carry.
     */
    @FormUrlEncoded
    @POST("api/send_msg")
    Observable<BaseResponse> sendSmsCode(@Field("phone") String phone);

    /**
     * The profile update takes a caller-built RequestBody, so the caller sets both the fields and
     * the media type.
     */
    @POST("api/update_user_info")
    Observable<BaseResponse> updateUserInfo(@Body RequestBody body);

}
