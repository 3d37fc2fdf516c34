/*
 * Lays out RecyclerView items from left to right in rows and starts a new row when the next item
 * would extend past the view's width. Each layout pass scraps the attached views, then measures
 * and places every item in order. The pass tracks the width used in the current row, the height of
 * the row's tallest item and the row's top edge. A flag turns off scrolling in both directions.
 */
package com.valvoza.shop.wxb.business.search.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 通过计算 item 的相关属性来展示 itemView 的动态流式布局
 */

public class AutoLineFeedLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;


    public AutoLineFeedLayoutManager(Context context) {
        super(context);
    }

    public AutoLineFeedLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public AutoLineFeedLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollEnabled(boolean flag) {
        this.scrollEnabled = flag;
    }

    @Override
    public boolean canScrollHorizontally() {
        // Returns false whenever the flag is off; otherwise the orientation handled by the parent
        // class decides.
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {//设置宽高包裹内容
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //先把所有的View先从RecyclerView中detach掉，然后标记为"Scrap"状态，表示这些View处于被回收状态。
        detachAndScrapAttachedViews(recycler);
        int screenVisibleWidth = getWidth();//限定出屏幕可表格展示的宽度，也就是屏幕的宽度

        int lastOneWidth = 0;//当前行已占用的宽度、当前行最大高度、左顶点、上顶点、右顶点
        int lastOneHeight = 0;
        int firstOneLeft;
        int firstOneTop = 0;
        int lastOneRight;
        // Every item is added and placed on each pass, whether or not it falls on screen.
        for (int itemIndex = 0; itemIndex < getItemCount(); ++itemIndex) {//布局需要展示的元素
            View view = recycler.getViewForPosition(itemIndex);//从缓存池中取一个view
            addView(view);
            measureChildWithMargins(view, 0, 0);//获取 view 的测量宽、高

            int itemWidth = getDecoratedMeasuredWidth(view);
            int itemHeight = getDecoratedMeasuredHeight(view);

            lastOneRight = lastOneWidth + itemWidth;

            // Example with a width of 300 and items 120, 120 and 100 wide: the first spans 0 to
            // 120 and the second 120 to 240; the third would end at 340, so it takes the else
            // branch.
            if (lastOneRight <= screenVisibleWidth) {//宽度小于等于屏幕宽度
                firstOneLeft = lastOneWidth;//左顶点
                lastOneWidth = lastOneRight;
                int firstOneRight = lastOneRight;
                int firstOneBottom = firstOneTop + itemHeight;

                layoutDecorated(view, firstOneLeft, firstOneTop, firstOneRight, firstOneBottom);

                lastOneHeight = Math.max(lastOneHeight, itemHeight);
            } else {
                // If the row has no height yet, as when the very first item is wider than the
                // view, the item's own height is used as the step down.
                if (lastOneHeight == 0) {
                    lastOneHeight = itemHeight;
                }

                // The new row starts below the previous row's tallest item. In the example above,
                // the third item is placed from left 0 to right 100.
                firstOneTop += lastOneHeight;
                firstOneLeft = 0;
                lastOneRight = itemWidth;
                lastOneWidth = lastOneRight;
                lastOneHeight = itemHeight;
                int firstOneRight = lastOneRight;
                int firstOneBottom = firstOneTop + itemHeight;

                layoutDecorated(view, firstOneLeft, firstOneTop, firstOneRight, firstOneBottom);
            }
        }
    }

}
