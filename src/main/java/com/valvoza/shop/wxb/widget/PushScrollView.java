package com.valvoza.shop.wxb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling body of a detail page.
 */
public class PushScrollView extends ScrollView {

    public PushScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
