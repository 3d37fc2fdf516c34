package com.valvoza.xecommon.util

import android.widget.Toast
import com.valvoza.common.app.ValvozaApplication

/**
 * Toasts shown from code that has no screen at hand, with the application's context.
 */
object ToastUtil {

    @JvmOverloads
    fun show(message: String, long: Boolean = false) {
        Toast.makeText(ValvozaApplication.getGlobalContext(), message,
            if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    @JvmOverloads
    fun show(resId: Int, long: Boolean = false) {
        show(ValvozaApplication.getGlobalContext().getString(resId), long)
    }
}
