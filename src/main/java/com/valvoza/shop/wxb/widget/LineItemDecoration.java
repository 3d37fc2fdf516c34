/*
 * Draws a one-pixel horizontal line under each visible RecyclerView item except the last, from a
 * left inset to a right inset of the list width, in a given color or the app's line color.
 */
package com.valvoza.shop.wxb.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvoza.common.app.ValvozaApplication;
import com.valvoza.shop.wxb.R;

/**
 * 为RecyclerView添加item之间的分隔符
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {

    private int leftOffset = 0;
    private int rightOffset = 0;

    private int dividerColor;

    public LineItemDecoration(int leftOffset, int rightOffset) {
        this(leftOffset, rightOffset, 0);
    }

    /**
     * A dividerColor of 0 selects R.color.line, so fully transparent black cannot be passed as an
     * explicit color.
     */
    public LineItemDecoration(int leftOffset, int rightOffset, int dividerColor) {
        this.leftOffset = leftOffset;
        this.rightOffset = rightOffset;

        if (dividerColor == 0) {
            this.dividerColor = ValvozaApplication.getGlobalContext().getResources().getColor(R.color.line);
        } else {
            this.dividerColor = dividerColor;
        }

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDrawOver paints after the items, so the lines lie on top of item content.
        super.onDrawOver(c, parent, state);

        int left = this.leftOffset;
        // rightOffset counts from the right edge, e.g. a width of 1080 and rightOffset 30 give
        // right = 1050.
        int right = parent.getWidth() - this.rightOffset;
        int childCount = parent.getChildCount();
        // Stops one short of childCount so no line follows the last attached child; with zero or
        // one child nothing is drawn.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin;
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(dividerColor);
            paint.setStrokeWidth(1.f);
            Path path = new Path();
            path.moveTo(left, top);
            path.lineTo(right, top);
            c.drawPath(path, paint);
        }
    }
}
