/*
 * Turns the redeem endpoint's JSON reply into an ExchangeSuccessInfoResponse. Code 0 is parsed in
 * full with Gson. Any other code gives an object holding only the code and a trimmed message. Any
 * exception along the way gives a fallback with code -10.
 */
package com.valvoza.xebusiness.user;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valvoza.xebusiness.model.bean.user.redeemcode.ExchangeSuccessInfoResponse;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import java.lang.reflect.Type;

/**
 * 描述：兑换码接口返回结果的解析
 */

final class RedeemCodeResponseParser extends Lambda<Object> implements Function1<JSONObject,Object> {

    public final static RedeemCodeResponseParser INSTANCE = new RedeemCodeResponseParser();

    RedeemCodeResponseParser() {
        super(1);
    }


    @Override
    public Object invoke(JSONObject jsonObject) {
        try {
            Object t;


            try {
                Integer code = jsonObject.getInteger("code");

                // A missing code counts as failure, the same as any non-zero value.
                if (null != code && code == 0){

                    t = new Gson().fromJson(jsonObject.toString(), (Type) ExchangeSuccessInfoResponse.class);;
                }else {
                    ExchangeSuccessInfoResponse exchangeSuccessInfoResponse = ExchangeSuccessInfoResponse.class.newInstance();
                    String message = jsonObject.getString("msg");
                    // Keeps the text before the first "hint". For example, "invalid code hint:
                    // retry" becomes "invalid code ", and a message without "hint" is kept whole.
                    exchangeSuccessInfoResponse.setMsg(StringsKt.substringBefore(message, "hint", message));
                    exchangeSuccessInfoResponse.setCode(code);
                    t = exchangeSuccessInfoResponse;
                }

            } catch (Exception e) {
                e.printStackTrace();
                t = ExchangeSuccessInfoResponse.class.newInstance();
                ((ExchangeSuccessInfoResponse)t).setMsg("\u670d\u52a1\u5f02\u5e38");
                ((ExchangeSuccessInfoResponse)t).setCode(-10);

            }
            return t;
        } catch (Throwable throwable) {
            // Rethrows checked exceptions from newInstance unchecked, without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    // 将 newInstance() 的受检异常原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast lets any throwable pass as unchecked; this method never returns
        // normally.
        throw (T) thrown;
    }
}
