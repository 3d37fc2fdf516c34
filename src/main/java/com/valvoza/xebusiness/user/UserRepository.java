/*
 * Turns user account actions into LoginApi requests: login by wx code or SMS, sending and checking
 * SMS codes, phone lookup, phone and wx binding, the password call, single profile-field updates
 * and the message-type switch. Each public method null-checks its reference arguments, builds one
 * request and hands it to toSubscribe$default from BaseService. That call also gets a per-method
 * numeric code, the caller's loading message and its ApiView callback. The LoginApi comes from a
 * lazy delegate filled by UserApiProvider, so the service is created on the first request. Three
 * methods pass a response parser from this package; the rest leave that position to its default.
 */
package com.valvoza.xebusiness.user;

import com.valvoza.request.ApiView;
import com.valvoza.xebusiness.service.BaseService;
import com.valvoza.xebusiness.user2.UserInfoType;
import com.valvoza.xebusiness.coursemanagement.api.LoginApi;

import kotlin.collections.MapsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;


public final class UserRepository extends BaseService {

    /**
     * The LoginApi service is built on first use and then reused for the life of this repository.
     */
    private final Lazy mUserApi$delegate =
            LazyKt.lazy(UserApiProvider.INSTANCE);

    /**
     * Every request goes through the Lazy. The first call runs UserApiProvider, and later calls
     * get that same LoginApi back.
     */
    private final LoginApi getMUserApi() {
        Lazy delegate = mUserApi$delegate;
        return (LoginApi) delegate.getValue();
    }

    /**
     * 更改用户信息
     */
    public final void updatePersonInfo(
            UserInfoType userInfoType,
            String updateFieldValue,
            String loadingMsg,
            ApiView apiView) {
        Intrinsics.checkParameterIsNotNull(userInfoType, "updatePersonInfoType");
        Intrinsics.checkParameterIsNotNull(updateFieldValue, "updateFieldValue");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");

        // Maps each of the eight listed UserInfoType constants to the field name used as the body
        // key: WX_NICKNAME with "Tom" gives the body {"wx_nickname": "Tom"}.
        String updateField;
        switch (userInfoType) {
            case ADDRESS:
                updateField = "address";
                break;
            case BIRTH:
                updateField = "birth";
                break;
            case JOB:
                updateField = "job";
                break;
            case COMPANY:
                updateField = "company";
                break;
            case WX_NAME:
                updateField = "wx_name";
                break;
            case WX_GENDER:
                updateField = "wx_gender";
                break;
            case WX_AVATAR:
                updateField = "wx_avatar";
                break;
            case WX_NICKNAME:
                updateField = "wx_nickname";
                break;
            default:
                // Any constant without a case above throws here before a request is built, so a
                // new UserInfoType constant needs its own case.
                throw new NoWhenBranchMatchedException();
        }

        // The map has exactly one entry, so each call updates one field. Mask 1008 is the same one
        // used by the other calls that pass no parser.
        toSubscribe$default(this
                , getMUserApi().updateUserInfo(buildRequestBody(MapsKt.mapOf(new Pair[]{
                        TuplesKt.to(updateField, updateFieldValue)
                })))
                , 6002
                , loadingMsg
                , apiView
                , null
                , null
                , null
                , null
                , null
                , null
                , 1008, null);
    }

    /**
     * code 登陆
     */
    public final void loginWithWxCode(
            String wxCode
            , String loadingMsg
            , ApiView apiView) {
        Intrinsics.checkParameterIsNotNull(wxCode, "wxCode");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");

        // Only the wx code goes to the server. loadingMsg and apiView are just handed on to
        // toSubscribe$default.
        toSubscribe$default(this
                , getMUserApi().loginByCode(wxCode)
                , 6000
                , loadingMsg
                , apiView
                , null, null, null, null, null, null, 1008, null);
    }

    /**
     * 短信登陆
     */
    public final void loginWithSms(
            String phone,
            String smsCode,
            String loadingMsg,
            ApiView apiView) {

        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(smsCode, "smsCode");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");

        // Phone and SMS code are sent unvalidated, in that order, to loginByPhone.
        toSubscribe$default(this
                , getMUserApi().loginByPhone(phone, smsCode)
                , 60030
                , loadingMsg
                , apiView
                , null, null, null, null, null, null, 1008, null);
    }

    /**
     * 绑定手机
     */
    public final void bindPhone(String phone,
                                String smsCode,
                                String accessToken,
                                String loadingMsg,
                                ApiView apiView) {

        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(smsCode, "smsCode");
        Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");

        // The mask here is 992 instead of 1008. That clears the 16 bit, which sits at the position
        // of the parser argument, so TokenLoginResponseParser takes effect instead of the default.
        toSubscribe$default(this
                , getMUserApi().bindPhone(phone, smsCode, accessToken)
                , 60040
                , loadingMsg
                , apiView
                , TokenLoginResponseParser.INSTANCE
                , null
                , null
                , null
                , null
                , null
                , 992, null);
    }

    /**
     * 更换消息接收模式
     */
    public final void updateMessageType(boolean type
            , String loadingMsg
            , ApiView apiView) {
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");

        // true sends message_type "2" and false sends "1". The reply is read by
        // PersonInfoResponseParser, again with the parser bit cleared (992).
        toSubscribe$default(this
                , getMUserApi().getPersonMessage(buildRequestBody(MapsKt.mapOf(new Pair[]{
                        TuplesKt.to("message_type", type ? "2" : "1")
                })))
                , 6001
                , loadingMsg
                , apiView
                , PersonInfoResponseParser.INSTANCE
                , null, null, null, null, null, 992, null);
    }

    /**
     * 发送短信验证码
     */
    public final void sendSmsCode(String phone
            , String loadingMsg
            , ApiView apiView) {
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");

        toSubscribe$default(this
                , getMUserApi().sendSmsCode(phone)
                , 60010
                , loadingMsg
                , apiView, null, null, null, null, null, null, 1008, null);
    }

    /**
     * 绑定微信
     */
    public final void bindWxAccount(String accessToken
            , String wxCode
            , String loadingMsg
            , ApiView apiView) {
        Intrinsics.checkParameterIsNotNull(accessToken, "accessToken");
        Intrinsics.checkParameterIsNotNull(wxCode, "wxCode");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");

        // LoginResponseParser is passed with mask 992, so a successful bind is read as a
        // LoginResponse, the same result type bindPhone gets from the token parser.
        toSubscribe$default(this
                , getMUserApi().bindThirdAccount(accessToken, wxCode)
                , 60050
                , loadingMsg
                , apiView
                , LoginResponseParser.INSTANCE
                , null
                , null
                , null
                , null
                , null
                , 992, null);
    }

    /**
     * 忘记密码
     */
    public final void resetPassword(String phone,
                                    String smsCode,
                                    String password,
                                    String loadingMsg,
                                    ApiView apiView) {

        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(smsCode, "smsCode");
        Intrinsics.checkParameterIsNotNull(password, "password");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");

        // The phone, SMS code and new password go through LoginApi's register call in that order.
        toSubscribe$default(this
                , getMUserApi().register(phone, smsCode, password)
                , 60060
                , loadingMsg
                , apiView
                , null
                , null
                , null
                , null
                , null
                , null, 1008, null);
    }

    /**
     * 查询手机号是否被绑定
     */
    public final void queryPhoneStatus(String phone
            , String loadingMsg
            , ApiView apiView) {
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");

        // Sends only the phone number. The reply is handled by toSubscribe$default with the
        // default parser.
        toSubscribe$default(this
                , getMUserApi().checkPhone(phone)
                , 60020
                , loadingMsg
                , apiView, null, null, null, null, null, null, 1008, null);
    }

    /**
     * 验证短信验证码
     */
    public final void verifySmsCode(String phone
            , String smsCode
            , String loadingMsg
            , ApiView apiView) {
        Intrinsics.checkParameterIsNotNull(phone, "phone");
        Intrinsics.checkParameterIsNotNull(smsCode, "smsCode");
        Intrinsics.checkParameterIsNotNull(loadingMsg, "loadingMsg");
        Intrinsics.checkParameterIsNotNull(apiView, "baseViewDataCallback");

        // Sends the phone and code pair to verifyPhoneCode, and the reply is handled with the
        // default parser (mask 1008).
        toSubscribe$default(this
                , getMUserApi().verifyPhoneCode(phone, smsCode)
                , 60070
                , loadingMsg
                , apiView
                , null, null, null, null, null, null, 1008, null);
    }

}
