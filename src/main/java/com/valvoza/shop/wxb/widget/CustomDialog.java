/*
 * Shows one reusable content view in two modes: a loading mode with an animated preloader
 * (showDialog) and a prompt mode with title, message and cancel/confirm buttons (showButtons).
 * Each show builds a fresh AlertDialog, detaches the shared content view from any earlier window
 * and installs it, so texts and colors set earlier carry over between modes. The flag setters must
 * run before the show call that reads them. Button taps, back key releases and dismissals are
 * reported to the DialogActionListener with the current dialogType.
 */
package com.valvoza.shop.wxb.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.common.app.AppConfigHolder;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.callback.DialogActionListener;

/**
 * 对话框
 */
@Instrumented
public class CustomDialog implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener {

    private Context context;
    private TextView cancelButton;
    private TextView confirmButton;

    private DialogActionListener listener;

    private TextView messageView;
    private TextView titleView;
    private TextView loadMessageView;
    private AlertDialog dialog;
    /**
     * Stays -1 until showButtons or setDialogType assigns it, and is passed to every listener
     * callback, including the one fired on dismissal.
     */
    private int dialogType;
    /**
     * Read, like canceledOnTouchOutside, only when a show method builds the dialog, so a change
     * made after that takes effect on the next show.
     */
    private boolean cancelable = true;
    private View verticalLine;
    private RelativeLayout hintLayout;
    private LinearLayout loadLayout;
    private View contentView;
    private boolean canceledOnTouchOutside = true;
    private boolean singleButton = false;
    /**
     * While true, dismissIfShowing does nothing; it is set from outside through setDismissed and
     * cleared on the confirm path.
     */
    private boolean dismissed = false;

    public CustomDialog(Context context) {
        dialogType = -1;

        this.context = context;

        // Inflated without a parent; each show method attaches it to whichever dialog is current.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_custom_dialog, null, false);
        loadMessageView = contentView.findViewById(R.id.id_message_load);
        loadMessageView.setVisibility(View.GONE);
        cancelButton = contentView.findViewById(R.id.btn_cancel);
        confirmButton = contentView.findViewById(R.id.btn_confirm);
        messageView = contentView.findViewById(R.id.id_message);
        titleView = contentView.findViewById(R.id.id_title);
        verticalLine = contentView.findViewById(R.id.vertical_line);

        hintLayout = contentView.findViewById(R.id.hint_type);
        hintLayout.setVisibility(View.GONE);
        loadLayout = contentView.findViewById(R.id.load_type);
        // Starts in loading mode, with the preloader visible and the prompt layout hidden.
        loadLayout.setVisibility(View.VISIBLE);

        SimpleDraweeView imageView = contentView.findViewById(R.id.bold_gif_preloader);
        Uri uri = Uri.parse("res:///" + R.drawable.loading_preloader);
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(imageView.getController())
                .setAutoPlayAnimations(true)
                .build();
        imageView.setController(controller);
    }


    /**
     * Confirm path: closes and drops the dialog, clears the dismissed flag, then reports the tap
     * through onViewLongAction with the type given to showButtons.
     */
    private void dismissAndNotify(int type, View view) {
        dialog.dismiss();
        dialog = null;
        dismissed = false;
        if (listener != null) {
            listener.onViewLongAction(view, type);
        }
    }


    public void setCancelTextColor(int color) {
        cancelButton.setTextColor(color);
    }

    public void setDialogListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public void setCancelText(String name) {
        cancelButton.setText(name);
    }

    /**
     * msg must be a format pattern taking one argument, e.g. "Delete %s?" with "cart" gives
     * "Delete cart?"; a malformed pattern makes String.format throw.
     */
    public void setMessageFormat(String msg, String param) {
        messageView.setText(String.format(msg, param));
    }


    public void setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
    }

    public boolean isShowing() {
        return this.dialog != null && this.dialog.isShowing();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public void setConfirmTextColor(int color) {
        confirmButton.setTextColor(color);
    }

    public void setConfirmText(String name) {
        confirmButton.setText(name);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Unlike forceDismiss, this keeps the dialog reference, so isShowing turns false through the
     * dialog's own state.
     */
    public void dismissIfShowing() {
        if (dialog != null && !dismissed) {
            dialog.dismiss();
        }
    }

    public void setMessageColor(int color) {
        messageView.setTextColor(color);
    }

    public void showLoadMessage(String message) {
        loadMessageView.setText(message);
        loadMessageView.setVisibility(View.VISIBLE);
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    /**
     * cancel() also leads to onDismiss, so the listener still gets onDialogConfirm with false.
     */
    public void forceDismiss() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public void setTitleVisibility(int visibility) {
        titleView.setVisibility(visibility);
    }

    public void setMessageText(String message) {
        messageView.setText(message);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setMessageVisibility(int visibility) {
        messageView.setVisibility(visibility);
    }

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * Loading mode. businessDialog picks the width: 55/72 of the screen width, e.g. 1080 px gives
     * 1080 * 55 / 72 = 825 px, otherwise 100dp; the height is 100dp either way.
     */
    public void showDialog(boolean businessDialog) {
        loadLayout.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.GONE);
        Point point = AppConfigHolder.getInstance().getScreenSize();
        dialog = new AlertDialog.Builder(context).create();
        dialog.setOnKeyListener(this);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        dialog.setOnDismissListener(this);

        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
            // A dim amount of zero leaves the screen behind the loader undarkened.
            dialog.getWindow().setDimAmount(0);
        }
        dialog.getWindow().setLayout(businessDialog ? point.x * 55 / 72 : DensityUtil.dp2px(context, 100f), DensityUtil.dp2px(context, 100f));
        // A view can have only one parent, so the content view is taken out of an earlier dialog's
        // window before being set here; removeAllViewsInLayout empties that whole parent.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        dialog.setContentView(contentView);

    }


    /**
     * Prompt mode. type is stored as dialogType first, so the onDismiss callback of a dialog
     * replaced below already reports this new type.
     */
    public void showButtons(final int type) {
        this.dialogType = type;

        loadLayout.setVisibility(View.GONE);
        hintLayout.setVisibility(View.VISIBLE);
        // Nothing in this class makes the cancel button or the divider visible again once they are
        // hidden here.
        if (singleButton) {
            cancelButton.setVisibility(View.GONE);
            verticalLine.setVisibility(View.GONE);
            confirmButton.setBackgroundResource(singleButton ? R.drawable.btn_bottom_radio_bg : R.drawable.btn_right_bottom_radio_bg);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Cancel path, like dismissAndNotify, but it reports through onViewAction and
                // leaves the dismissed flag unchanged.
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (listener != null) {
                    listener.onViewAction(v, type);
                }
            }
        });
        confirmButton.setOnClickListener(v -> dismissAndNotify(type, v));
        // The dialog still up (the loading one, or an earlier prompt) gives way to this one.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = new AlertDialog.Builder(context).create();
        dialog.setOnKeyListener(this);
        dialog.setOnDismissListener(this);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setCancelable(cancelable);
        if (!(dialog instanceof Dialog)) {
            dialog.show();
        } else {
            VdsAgent.showDialog(dialog);
        }
        Point point = AppConfigHolder.getInstance().getScreenSize();
        // The width is first 80 percent of the screen, then replaced by a fixed 250dp when the
        // window exists.
        dialog.getWindow().setLayout((int) (point.x * 0.80), WindowManager.LayoutParams.WRAP_CONTENT);
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeAllViewsInLayout();
        }
        if (dialog.getWindow() != null) {
            // Half dim darkens the screen behind the prompt, unlike the undimmed loader.
            dialog.getWindow().setDimAmount(0.5f);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
            dialog.getWindow().setLayout(DensityUtil.dp2px(context, 250f), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.setContentView(contentView);
    }

    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
    }

    /**
     * Runs on each dismissal, from button taps, cancel(), forceDismiss or an outside touch, always
     * passing false as the last argument.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (listener != null) {
            listener.onDialogConfirm(dialog, dialogType, false);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the release of the back key is reported, with true; returning false keeps the
        // default back handling, so a cancelable dialog then closes and onDismiss reports false as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (listener != null) {
                listener.onDialogConfirm(dialog, dialogType, true);
            }
        }
        return false;
    }
}
