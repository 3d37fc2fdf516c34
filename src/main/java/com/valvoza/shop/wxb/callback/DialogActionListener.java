/*
 * Reports a dialog confirmation with a remind flag, plus view taps and long presses tagged by an
 * integer type.
 */
package com.valvoza.shop.wxb.callback;

import android.content.DialogInterface;
import android.view.View;

public interface DialogActionListener {

    void onDialogConfirm(DialogInterface dialog, int which, boolean remind);

    void onViewAction(View view, int type);

    void onViewLongAction(View view, int type);
}
