/*
 * Wraps an AlertDialog around a custom layout whose close and confirm buttons take their listeners
 * from the caller, then shows or dismisses it.
 */
package com.valvoza.shop.wxb.widget;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.valvoza.shop.wxb.R;

/**
 * Tells a guest that this needs signing in: one button closes it, the other leads to sign-in.
 */
public class TouristDialog {
    private final AlertDialog dialog;
    private final View contentView;

    public TouristDialog(Context context) {
        dialog = new AlertDialog.Builder(context).create();
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_tourist_dialog, null, false);
    }

    public void setDialogCloseClickListener(View.OnClickListener listener) {
        contentView.findViewById(R.id.btn_tourist_close).setOnClickListener(listener);
    }

    public void setDialogConfirmClickListener(View.OnClickListener listener) {
        contentView.findViewById(R.id.btn_tourist_confirm).setOnClickListener(listener);
    }

    public void showDialog() {
        dialog.show();
        if (contentView.getParent() == null) {
            // Set after show, because an AlertDialog lays out its own content when first shown;
            // skipped on later shows, where the view already has a parent.
            dialog.setContentView(contentView);
        }
    }

    public void dismissDialog() {
        dialog.dismiss();
    }
}
