/*
 * Fits a single line by measuring the text at decreasing pixel sizes on each measure pass,
 * starting from the size the view had when it was built.
 */
package com.valvoza.shop.wxb.widget.autotextview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * A one-line text that shrinks its text size (down to half) until the text fits the width.
 */
public class AutofitTextView extends AppCompatTextView {
    private float maxTextSize;

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setMaxLines(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width > 0) {
            float size = maxTextSize;
            getPaint().setTextSize(size);
            // Steps down 1 px at a time: from 40 px it stops at the first size where the text
            // fits, or at 20 px even if the text is still too wide.
            while (size > maxTextSize / 2 && getPaint().measureText(getText().toString()) > width) {
                getPaint().setTextSize(--size);
            }
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
