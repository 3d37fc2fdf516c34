package com.valvoza.shop.wxb.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.callback.StringSelectListener;
import com.valvoza.shop.wxb.util.TouristDialogHelper;

/**
 * The comment input bar: a text box and a send button that hands the text to the send listener.
 * Replying (setSrcCommentHint) names the replied user in the hint until setReply(false) or the
 * keyboard closes over an empty box. A guest (setIsTourists) is asked to sign in instead.
 */
public class CommentView extends LinearLayout {
    private final EditText input;
    private StringSelectListener sendListener;
    private boolean tourists;
    private boolean reply;
    private boolean keyboardShown;

    public CommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_comment_view, this, true);
        input = findViewById(R.id.comment_input);
        input.setOnClickListener(v -> {
            if (tourists) {
                TouristDialogHelper.show(getContext());
            }
        });
        findViewById(R.id.comment_send).setOnClickListener(v -> send());
    }

    private void send() {
        if (tourists) {
            TouristDialogHelper.show(getContext());
            return;
        }
        String text = input.getText().toString().trim();
        if (sendListener != null) {
            sendListener.onStringSelected(text);
        }
        if (!text.isEmpty()) {
            input.setText("");
            hideKeyboard();
        }
    }

    /** Watches the page's root for the keyboard closing. */
    public void setActivityRootView(final View root) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            boolean shown = root.getRootView().getHeight() - visible.bottom > root.getRootView().getHeight() / 4;
            if (keyboardShown && !shown && input.getText().length() == 0) {
                setReply(false);
            }
            keyboardShown = shown;
        });
    }

    public void setSendListener(StringSelectListener listener) {
        this.sendListener = listener;
    }

    /** A guest can't type; tapping the box or send asks to sign in. */
    public void setIsTourists(boolean tourists) {
        this.tourists = tourists;
        input.setFocusable(!tourists);
        input.setFocusableInTouchMode(!tourists);
    }

    /** Starts a reply to the named user. */
    public void setSrcCommentHint(String nickname) {
        reply = true;
        input.setHint(getContext().getString(R.string.comment_reply_hint, nickname));
        input.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, 0);
    }

    public boolean isReply() {
        return reply;
    }

    public void setReply(boolean reply) {
        this.reply = reply;
        if (!reply) {
            input.setHint(R.string.comment_input_hint);
        }
    }

    private void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(input.getWindowToken(), 0);
    }
}
