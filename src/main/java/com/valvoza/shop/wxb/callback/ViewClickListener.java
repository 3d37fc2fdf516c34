/*
 * Single callback reporting a clicked root view with an integer type code.
 */
package com.valvoza.shop.wxb.callback;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View rootView, int type);
}
