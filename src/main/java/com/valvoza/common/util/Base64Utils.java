/*
 * Turns text into Base64 and back through UTF-8 bytes with Android's NO_WRAP flag, so the output
 * has no line breaks. encodeJson serializes a fastjson object before encoding, and decodeJson
 * decodes before parsing.
 */
package com.valvoza.common.util;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

public final class Base64Utils {

    public static String encodeBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decodeBase64(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public static JSONObject decodeJson(String text) {
        return JSONObject.parseObject(decodeBase64(text));
    }

    public static String encodeJson(JSONObject json) {
        return encodeBase64(json.toJSONString());
    }
}
