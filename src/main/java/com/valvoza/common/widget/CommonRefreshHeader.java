/*
 * Builds a centred row in code, a spinner followed by a grey label, and exposes both views so
 * callers can set the text and control the spinner.
 */
package com.valvoza.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading line: a small spinner (getRefreshImg) and its text (getRefreshContent).
 */
public class CommonRefreshHeader extends LinearLayout {
    private final ProgressBar refreshImg;
    private final TextView refreshContent;

    public CommonRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 16dp in pixels, truncated: density 3 gives 48, so the spinner is 48 pixels square and
        // the label is padded 24 pixels from it.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        refreshImg = new ProgressBar(context);
        addView(refreshImg, new LayoutParams(size, size));
        refreshContent = new TextView(context);
        refreshContent.setPadding(size / 2, 0, 0, 0);
        refreshContent.setTextColor(0xFF999999);
        addView(refreshContent);
    }

    public TextView getRefreshContent() {
        return refreshContent;
    }

    public ProgressBar getRefreshImg() {
        return refreshImg;
    }
}
