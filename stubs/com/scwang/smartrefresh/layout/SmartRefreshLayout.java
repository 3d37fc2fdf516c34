// Stands in for SmartRefreshLayout 1.1 (library not served): a pull-to-refresh container around
// one content view. Pulled down at the content's top past the trigger and let go, it shows
// "Refreshing…" and calls onRefresh; pulled up at the bottom it calls onLoadMore (unless load
// more is off or there is no more data). finishRefresh/finishLoadMore put the content back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps its last child: a vertical drag starting at the content's edge moves it by half the
 * finger's travel and shows a text header or footer. Letting go past the trigger height calls the
 * listener, and further drags are ignored until finishRefresh or finishLoadMore resets it.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final TextView header;
    private final TextView footer;
    private final int trigger;
    private final int slop;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableLoadMore = true;
    private boolean noMoreData;
    private boolean busy;
    private float downY;
    private float pull;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = (int) (56 * getResources().getDisplayMetrics().density);
        slop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = label(Gravity.TOP);
        footer = label(Gravity.BOTTOM);
    }

    /** Added before the content, so the content covers it until pulled away. */
    private TextView label(int gravity) {
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextColor(0xFF999999);
        label.setVisibility(GONE);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, trigger, gravity));
        return label;
    }

    private View content() {
        return getChildAt(getChildCount() - 1);
    }

    private boolean canLoadMore() {
        return enableLoadMore && !noMoreData && loadMoreListener != null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !busy) {
            float dy = event.getY() - downY;
            return dy > slop && refreshListener != null && !content().canScrollVertically(-1)
                    || dy < -slop && canLoadMore() && !content().canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !busy) {
            pull = (event.getY() - downY) / 2;
            show(pull);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            release();
        }
        return true;
    }

    private void show(float offset) {
        content().setTranslationY(offset);
        header.setVisibility(offset > 0 ? VISIBLE : GONE);
        footer.setVisibility(offset < 0 ? VISIBLE : GONE);
        header.setText(offset >= trigger ? "Release to refresh" : "Pull down to refresh");
        footer.setText(offset <= -trigger ? "Release to load more" : "Pull up to load more");
    }

    private void release() {
        if (busy) {
            return;
        }
        if (pull >= trigger && refreshListener != null) {
            busy = true;
            show(trigger);
            header.setText("Refreshing…");
            refreshListener.onRefresh(this);
        } else if (pull <= -trigger && canLoadMore()) {
            busy = true;
            show(-trigger);
            footer.setText("Loading…");
            loadMoreListener.onLoadMore(this);
        } else {
            show(0);
        }
        pull = 0;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
    }

    /**
     * Resets at once, with no animation or delay, and returns nothing, where the real layout
     * returns the RefreshLayout for chaining.
     */
    public void finishRefresh() {
        busy = false;
        show(0);
    }

    public void finishLoadMore() {
        busy = false;
        show(0);
    }

    public void finishLoadMoreWithNoMoreData() {
        setNoMoreData(true);
        finishLoadMore();
    }
}
