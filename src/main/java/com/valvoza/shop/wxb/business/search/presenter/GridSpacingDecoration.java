package com.valvoza.shop.wxb.business.search.presenter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Either fixed offsets for every item, or a spacing for a grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * -1 selects the fixed offsets set through setOffsets.
     */
    private int spacing = -1;

    public GridSpacingDecoration() {
    }

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    private int left;
    private int top;
    private int right;
    private int bottom;

    public void setOffsets(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        if (spacing == -1) {
            outRect.set(left, top, right, bottom);
        } else {
            // The spacing is the pixel gap on the left and bottom.
            outRect.left = spacing;
            outRect.bottom = spacing;
            int childLayoutPosition = parent.getChildLayoutPosition(view);
            // The first column is taken as every third position and gets no left gap.
            if (childLayoutPosition % 3 == 0) {
                outRect.left = 0;
            }
        }
    }
}
