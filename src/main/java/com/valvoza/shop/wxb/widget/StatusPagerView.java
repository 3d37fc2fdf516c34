package com.valvoza.shop.wxb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvoza.shop.wxb.R;

/**
 * Covers a page: a spinner while it loads, or a picture and a line of text when it is empty or
 * failed, with an optional "go to" button (R.id.btn_go_to). Starts with the spinner showing.
 */
public class StatusPagerView extends FrameLayout {
    public static final String LOAD_ERROR_TEXT = "Loading failed, pull down to try again";
    public static final String NETWORK_ERROR_MSG = "No network, check your connection and try again";

    private final View loading;
    private final View hint;
    private final ImageView stateImage;
    private final TextView stateText;
    private final TextView goTo;

    public StatusPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_status_pager, this, true);
        loading = findViewById(R.id.status_loading);
        hint = findViewById(R.id.status_hint);
        stateImage = findViewById(R.id.status_image);
        stateText = findViewById(R.id.status_text);
        goTo = findViewById(R.id.btn_go_to);
    }

    /** Shows the hint page; code tells which state (10003 failed, 10004 empty, 10005 unavailable). */
    public void setPagerState(int code, String text, int imageRes) {
        setVisibility(VISIBLE);
        loading.setVisibility(GONE);
        hint.setVisibility(VISIBLE);
        setStateText(text);
        setStateImage(imageRes);
    }

    public void setLoadingState(int visibility) {
        loading.setVisibility(visibility);
    }

    public void setHintStateVisibility(int visibility) {
        hint.setVisibility(visibility);
    }

    public void setStateImage(int imageRes) {
        stateImage.setImageResource(imageRes);
    }

    public void setStateText(String text) {
        stateText.setText(text);
    }

    public void hidePager() {
        setVisibility(GONE);
    }

    public void setBtnGoToText(String text) {
        goTo.setText(text);
        goTo.setVisibility(VISIBLE);
    }

    public void setBtnGoToOnClickListener(OnClickListener listener) {
        goTo.setOnClickListener(listener);
    }
}
