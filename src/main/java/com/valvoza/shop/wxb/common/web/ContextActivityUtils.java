/*
 * Finds the Activity behind a Context and returns it directly, or looks one level into a
 * ContextWrapper's base. Otherwise it yields null.
 */
package com.valvoza.shop.wxb.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.valvoza.shop.wxb.util.LogUtil2;

import java.lang.reflect.Field;

public class ContextActivityUtils {

    public static Activity unwrapActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            try {
                // Read the wrapped base context of a ContextWrapper via reflection
                Field field = ContextWrapper.class.getDeclaredField("mBase");
                field.setAccessible(true);
                // Only one wrapper layer is inspected. A context that is not a ContextWrapper,
                // including null, makes get throw; that is caught and logged, and the method
                // returns null.
                Object object = field.get(context);
                if (object instanceof Activity) {
                    return (Activity) object;
                }
            } catch (Exception e) {
                LogUtil2.error(e.getMessage());
            }
            return null;
        }
    }

}
