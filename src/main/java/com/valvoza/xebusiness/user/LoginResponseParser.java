/*
 * Turns a response JSON object into a LoginResponse for callers that need a one-argument function,
 * such as bindWxAccount in UserRepository. When code is 0, Gson reads the whole object into a
 * LoginResponse. Any other code gives an empty LoginResponse that carries only that code and the
 * trimmed server message. Any Exception thrown during that work gives an error response with code
 * -10. The single shared INSTANCE holds no state.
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

final class LoginResponseParser extends Lambda<Object> implements Function1<JSONObject, Object> {
    public static final LoginResponseParser INSTANCE =
            new LoginResponseParser();

    LoginResponseParser() {
        // Arity 1 matches the single JSONObject argument of invoke.
        super(1);
    }

    @Override
    public final Object invoke(JSONObject jsonObject) {
        try {
            Object result;
            // A null jsonObject fails here, outside the inner try, so its exception reaches the
            // outer catch and is rethrown instead of becoming a -10 response.
            Intrinsics.checkParameterIsNotNull(jsonObject, "receiver$0");

            try {
                Integer code = jsonObject.getInteger("code");

                // A missing code (null) also goes to the else branch, where the check on code
                // throws and the catch below returns the -10 response.
                if (code != null && code.intValue() == 0) {
                    result = new Gson().fromJson(jsonObject.toString(), (Type) LoginResponse.class);
                } else {
                    // LoginResponse needs an accessible no-argument constructor and must extend
                    // BaseResponse for this cast to work.
                    BaseResponse responseEntity = (BaseResponse) LoginResponse.class.newInstance();
                    String value = jsonObject.getString("msg");
                    Intrinsics.checkExpressionValueIsNotNull(value, "msg");
                    // Keeps the text before the first "hint", or the whole message if there is
                    // none: "Wrong code hint: retry" becomes "Wrong code ".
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
            // Errors from the inner block, and checked exceptions from newInstance inside the
            // catch, leave this method unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows the checked exceptions of Class.newInstance() without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
