/*
 * Horizontally scrolling row that reveals a delete button (btn_delete) as the user swipes, then
 * snaps fully open or closed on release. onMeasure finds the button once, onLayout reads its width
 * into menuWidth and resets the row to closed, and onScrollChanged moves the button along with the
 * scroll. A listener must be set before touches arrive while the row is slidable. The slidable
 * style attribute, which defaults to true, turns all of this off and hides the button.
 */
package com.valvoza.shop.wxb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.callback.SlidingButtonListener;

public class SlidingButtonView extends HorizontalScrollView {

    private RelativeLayout deleteButton;
    private int menuWidth;
    private SlidingButtonListener listener;
    private Boolean menuOpen = false;
    private Boolean initialized = false;
    private boolean slidable = true;

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SlidingButtonView, 0, 0);
        slidable = array.getBoolean(R.styleable.SlidingButtonView_slidable, true);
        array.recycle();
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**
     * Settle the menu view to the right position
     */
    public void settle() {
        // Snaps at the halfway mark: with menuWidth 200, a release at scrollX 100 opens fully to
        // 200, and a release at 99 scrolls back to 0.
        if (this.getScrollX() >= (menuWidth / 2)) {
            smoothScrollTo(menuWidth, 0);
            menuOpen = true;
            // On open, the listener is told this row is the open one (onMenuIsOpen(this)).
            listener.onMenuIsOpen(this);
        } else {
            smoothScrollTo(0, 0);
            menuOpen = false;
        }
    }

    // Close the menu view
    public void closeMenu() {
        if (menuOpen == false)
            return;
        smoothScrollTo(0, 0);
        menuOpen = false;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!slidable) {
            return;
        }

        // Every layout pass resets the row to closed, so a row that is laid out again never keeps
        // a stale open state.
        scrollTo(0, 0);
        menuOpen = false;
        menuWidth = deleteButton.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Initialize children views
        if (initialized == false) {
            // The button is looked up on the first measure only; measure runs before layout and
            // scrolling, so onLayout and onScrollChanged can rely on it.
            deleteButton = findViewById(R.id.btn_delete);
            initialized = true;
        }

        if (!slidable) {
            deleteButton.setVisibility(GONE);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (!slidable) {
            return;
        }

        // Update the menu view's position
        deleteButton.setTranslationX(l - menuWidth);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (!slidable) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // DOWN and MOVE are both reported as onDownOrMove, so the listener hears about it
                // on every move event.
                listener.onDownOrMove(this);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                settle();
                // UP and CANCEL are consumed here without reaching the base class, so the smooth
                // scroll in settle decides the final position instead of a fling.
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setSlidingButtonListener(SlidingButtonListener l) {
        listener = l;
    }
}
