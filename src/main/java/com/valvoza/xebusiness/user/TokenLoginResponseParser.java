/*
 * Serves as the parser bindPhone in UserRepository hands on for its response. It builds a
 * LoginResponse from the JSON object. A code of 0 means Gson deserializes the entire object. Any
 * other code means a new LoginResponse gets only the code and the message cut at "hint". An
 * Exception during either path leads to a -10 response with a fixed message. It has the same logic
 * as LoginResponseParser, through its own shared, stateless INSTANCE.
 */
package com.valvoza.xebusiness.user;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valvoza.model.BaseResponse;
import com.valvoza.xebusiness.model.bean.user.user.LoginResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.reflect.Type;

final class TokenLoginResponseParser extends Lambda<Object> implements Function1<JSONObject, Object> {
    public static final TokenLoginResponseParser INSTANCE =
            new TokenLoginResponseParser();

    TokenLoginResponseParser() {
        // Arity 1 for invoke's one argument.
        super(1);
    }

    @Override
    public final Object invoke(JSONObject jsonObject) {
        try {
            Object result;
            // A null argument throws before the inner try is entered, so the outer catch rethrows
            // it rather than producing the -10 response.
            Intrinsics.checkParameterIsNotNull(jsonObject, "receiver$0");

            try {
                Integer code = jsonObject.getInteger("code");

                // With code absent, control takes the else branch. The check on code there throws,
                // and that exception is turned into the -10 response.
                if (code != null && code.intValue() == 0) {
                    result = new Gson().fromJson(jsonObject.toString(), (Type) LoginResponse.class);
                } else {
                    // This path depends on LoginResponse having a no-argument constructor and
                    // extending BaseResponse.
                    BaseResponse responseEntity = (BaseResponse) LoginResponse.class.newInstance();
                    String value = jsonObject.getString("msg");
                    Intrinsics.checkExpressionValueIsNotNull(value, "msg");
                    // "Expired hint: log in" becomes "Expired ". A message without "hint" stays
                    // unchanged.
                    responseEntity.setMsg(kotlin.text.StringsKt.substringBefore(value, "hint", value));
                    Intrinsics.checkExpressionValueIsNotNull(code, "code");
                    responseEntity.setCode(code.intValue());
                    result = responseEntity;
                }
                Intrinsics.checkExpressionValueIsNotNull(result, "if (code == CODE_SUCCEED\u2026e\n            }\n        }");
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                BaseResponse errorResponse = (BaseResponse) LoginResponse.class.newInstance();
                errorResponse.setMsg("服务异常");
                errorResponse.setCode(-10);
                result = errorResponse;
                Intrinsics.checkExpressionValueIsNotNull(result, "t.apply {\n            th\u2026e.SERVICE_ERROR\n        }");
                return result;
            }
        } catch (Throwable throwable) {
            // Errors and newInstance's checked exceptions from the fallback pass through
            // unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the checked exceptions of Class.newInstance() without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
