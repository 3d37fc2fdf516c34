package com.valvoza.shop.wxb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.valvoza.shop.wxb.callback.RangeListener;

/**
 * A scroll view that reports each scroll (onRangeChanged with the new and old positions) and asks
 * for more (onIndexChanged(-1)) when scrolled within the load height of the bottom while more can
 * be loaded (-1) or the last try failed (3), not while loading (0, 1) or when all is loaded (2); the
 * states are ListBottomLoadMoreView's.
 */
public class CustomScrollView extends ScrollView {
    private RangeListener listener;
    private int loadHeight;
    private int loadState = 3;

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollChanged(RangeListener listener) {
        this.listener = listener;
    }

    public void setLoadHeight(int loadHeight) {
        this.loadHeight = loadHeight;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        listener.onRangeChanged(l, t, oldl, oldt);
        View content = getChildAt(0);
        if (content != null && (loadState < 0 || loadState > 2) && t + getHeight() >= content.getHeight() - loadHeight) {
            listener.onIndexChanged(-1);
        }
    }
}
