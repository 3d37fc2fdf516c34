package com.valvoza.common.util;

/**
 * Text helpers.
 */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** Full-width characters (U+FF01..U+FF5E and the ideographic space) become their ASCII forms. */
    public static String toHalfWidth(String text) {
        if (text == null) {
            return null;
        }
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '\u3000') {
                chars[i] = ' ';
            } else if (chars[i] >= '\uFF01' && chars[i] <= '\uFF5E') {
                chars[i] = (char) (chars[i] - 0xFEE0);
            }
        }
        return new String(chars);
    }
}
