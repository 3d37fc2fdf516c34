/*
 * Reads a response JSON object into a GetPersonInfoResult and serves as the parser that
 * updateMessageType in UserRepository passes along. If code is 0, Gson reads the full object. If
 * code is anything else, the result is a blank GetPersonInfoResult holding just the code and the
 * message up to "hint". If an Exception is raised along the way, the result is a fallback with
 * code -10 and a fixed message. INSTANCE is stateless and shared.
 */
package com.valvoza.xebusiness.user;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valvoza.model.BaseResponse;
import com.valvoza.xebusiness.model.bean.user.user.GetPersonInfoResult;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.reflect.Type;

final class PersonInfoResponseParser extends Lambda<Object> implements Function1<JSONObject, Object> {
    public static final PersonInfoResponseParser INSTANCE =
            new PersonInfoResponseParser();

    PersonInfoResponseParser() {
        // Arity 1, matching invoke's one JSONObject parameter.
        super(1);
    }

    @Override
    public final Object invoke(JSONObject jsonObject) {
        try {
            Object result;
            // Runs before the inner try, so a null argument skips the -10 fallback and is rethrown
            // by the outer catch.
            Intrinsics.checkParameterIsNotNull(jsonObject, "receiver$0");

            try {
                Integer code = jsonObject.getInteger("code");

                // A null code skips Gson and reaches the else branch. The check on code there
                // throws, and that lands in the fallback.
                if (code != null && code.intValue() == 0) {
                    result = new Gson().fromJson(jsonObject.toString(), (Type) GetPersonInfoResult.class);
                } else {
                    // GetPersonInfoResult must have a no-argument constructor and must be a
                    // BaseResponse subtype.
                    BaseResponse responseEntity = (BaseResponse) GetPersonInfoResult.class.newInstance();
                    String value = jsonObject.getString("msg");
                    Intrinsics.checkExpressionValueIsNotNull(value, "msg");
                    // If "hint" appears, only the text before its first occurrence is stored, e.g.
                    // "Denied hint x" gives "Denied ". Otherwise the message is kept whole.
                    responseEntity.setMsg(kotlin.text.StringsKt.substringBefore(value, "hint", value));
                    Intrinsics.checkExpressionValueIsNotNull(code, "code");
                    responseEntity.setCode(code.intValue());
                    result = responseEntity;
                }
                Intrinsics.checkExpressionValueIsNotNull(result, "if (code == CODE_SUCCEED\u2026e\n            }\n        }");
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                BaseResponse errorResponse = (BaseResponse) GetPersonInfoResult.class.newInstance();
                errorResponse.setMsg("服务异常");
                errorResponse.setCode(-10);
                result = errorResponse;
                Intrinsics.checkExpressionValueIsNotNull(result, "t.apply {\n            th\u2026e.SERVICE_ERROR\n        }");
                return result;
            }
        } catch (Throwable throwable) {
            // Lets non-Exception throwables and the checked exceptions of newInstance in the
            // fallback propagate as they are.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the checked exceptions of Class.newInstance() without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
