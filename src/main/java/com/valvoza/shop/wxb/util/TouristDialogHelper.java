/*
 * Shows a guest-mode dialog: the close button only dismisses it, while the confirm button
 * dismisses it and then opens login. Both listeners are DebouncedClickListeners built with 500,
 * with the action in onSafeClick.
 */
package com.valvoza.shop.wxb.util;

import android.content.Context;
import android.view.View;

import com.valvoza.shop.wxb.click.DebouncedClickListener;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.widget.TouristDialog;

/**
 * 游客模式弹窗
 */
public class TouristDialogHelper {

    public static void show(final Context context) {
        // context is final so that the confirm listener can start login with it later.
        final TouristDialog dialog = new TouristDialog(context);
        dialog.setDialogCloseClickListener(new DebouncedClickListener(500) {
            @Override
            public void onSafeClick(View v) {
                dialog.dismissDialog();
            }
        });
        dialog.setDialogConfirmClickListener(new DebouncedClickListener(500) {
            @Override
            public void onSafeClick(View v) {
                dialog.dismissDialog();
                CourseNavigator.openLogin(context, true);
            }
        });

        dialog.showDialog();
    }
}
