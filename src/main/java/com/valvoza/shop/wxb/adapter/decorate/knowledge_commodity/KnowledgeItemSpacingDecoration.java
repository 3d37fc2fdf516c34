/*
 * Adds gaps between grid cells, using a child's layout position modulo spanCount to decide whether
 * it sits in the first column.
 */
package com.valvoza.shop.wxb.adapter.decorate.knowledge_commodity;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class KnowledgeItemSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    private int spanCount;

    public KnowledgeItemSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        final int childLayoutPosition = parent.getChildLayoutPosition(view);

        outRect.bottom = spacing;
        // First column gets half spacing on the right, the others half spacing on the left
        if (childLayoutPosition % spanCount == 0) {
            outRect.top = spacing;
            outRect.left = 0;
            outRect.bottom = 0;
            // With spacing 20 and spanCount 2, position 0 gets left 0 and right 10, and position 1
            // gets left 10 and right 0; both get top 20 and bottom 0. Odd spacing rounds down (15
            // gives 7), and spanCount must not be 0, or the modulo throws.
            outRect.right = spacing / 2;
        } else {
            outRect.top = spacing;
            outRect.left = spacing / 2;
            outRect.bottom = 0;
            outRect.right = 0;
        }
    }
}
