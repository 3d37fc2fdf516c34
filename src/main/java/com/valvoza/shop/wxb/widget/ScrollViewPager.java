/*
 * ViewPager that can lock user swiping and, when asked, sets its own height to that of the page
 * currently shown. setScroll controls both touch interception and touch handling, and
 * setNeedMeasure makes onMeasure measure the current page first and pin the pager to that height.
 * Both flags start false, so a new instance ignores swipes and measures like a plain ViewPager.
 */
package com.valvoza.shop.wxb.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Field;

/**
 * 滑动容器，能够适应当前页面高度
 */

public class ScrollViewPager extends ViewPager {

    //是否允许页面滑动
    private boolean scrollEnabled;
    private boolean needMeasure;

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        needMeasure = false;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException ex) {
                // An IllegalArgumentException from the base interception counts as not
                // intercepting, so the children keep the gesture.
                return false;
            }
        }
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument form always jumps to the page without animation, unlike the base
        // ViewPager default.
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        // Returning true while locked consumes the gesture, so it neither changes the page nor
        // reaches parent views.
        return true;
    }


    public void setScroll(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public void setNeedMeasure(boolean needMeasure) {
        this.needMeasure = needMeasure;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        if(needMeasure) {
            // The child whose page is the current item: children keep the order they were added
            // in, which is not page order once pages are destroyed or restored.
            View currentPagerView = null;
            try {
                // ViewPager.LayoutParams keeps the page index in a non-public position field, so
                // it is read by reflection. If the lookup fails, currentPagerView stays null and
                // the incoming spec is used unchanged.
                Field position = LayoutParams.class.getDeclaredField("position");
                position.setAccessible(true);
                for (int i = 0; i < getChildCount(); i++) {
                    LayoutParams lp = (LayoutParams) getChildAt(i).getLayoutParams();
                    if (!lp.isDecor && position.getInt(lp) == getCurrentItem()) {
                        currentPagerView = getChildAt(i);
                    }
                }
            } catch (ReflectiveOperationException e) {
            }
            if (currentPagerView != null) {
                // UNSPECIFIED lets the page report its full content height. For example, a page
                // that measures 480px makes the pager EXACTLY 480px tall.
                int pageHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

                currentPagerView.measure(widthMeasureSpec, pageHeightSpec);
                int height = currentPagerView.getMeasuredHeight();

                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height > 0 ? height : 0, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
