/*
 * Reads the whole body as a string and checks its top-level "code". Codes 1001 and 2009 become an
 * ApiException carrying "msg", and any other code lets Gson parse the same string into
 * responseType. Failures are rethrown as new exceptions carrying only the message. ApiException
 * keeps its code, JsonSyntaxException keeps its type, and anything else becomes a
 * RuntimeException, which is what ApiCallback.onError sorts on. The body is closed in finally on
 * every path.
 */
package com.valvoza.network;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.valvoza.error.ApiException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter {

    @Nullable
    public T fromResponseBody(@Nullable ResponseBody value) {
        try {
            String response = value.string();

            // 检查code值
            JSONObject jsonObject = new JSONObject(response);
            // A missing "code" or "msg" throws JSONException, which leaves here as a plain
            // RuntimeException and reaches ApiCallback's generic branch with code -1.
            int code = jsonObject.getInt("code");
            String msg = jsonObject.getString("msg");
            if (code != 1001 && code != 2009) {
                // Gson parses the full response text a second time, so the typed result includes
                // code and msg if the bean declares them.
                return this.gson.fromJson(response, this.responseType);

            } else {
                throw new ApiException(code, msg);
            }
        } catch (Exception e) {

            if (e instanceof ApiException) {
                throw new ApiException(((ApiException) e).getErrorCode(), ((ApiException) e).getMessage());
            } else if (e instanceof JsonSyntaxException) {
                throw new JsonSyntaxException(e.getMessage());
            } else {
                throw new RuntimeException(e.getMessage());
            }
        } finally {
            value.close();
        }

    }

    @Override
    public Object convert(Object value) throws IOException {
        return this.fromResponseBody((ResponseBody) value);
    }

    GsonResponseBodyConverter(@NotNull Gson gson, @NotNull Type responseType) {
        this.gson = gson;
        this.responseType = responseType;

    }


    private final Gson gson;

    @NotNull
    private Type responseType;


}
