package com.valvoza.shop.wxb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page's title bar; its layout gives its back button and title.
 */
public class CommonTitleView extends FrameLayout {

    public CommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
