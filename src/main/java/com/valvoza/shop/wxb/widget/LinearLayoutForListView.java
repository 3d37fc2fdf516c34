/*
 * Lays out every item of a ListItemAdapter as a direct child of this LinearLayout, with no view
 * recycling, so setAdapter must be called before fillViews.
 */
package com.valvoza.shop.wxb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.valvoza.shop.wxb.adapter.list.ListItemAdapter;

public class LinearLayoutForListView extends LinearLayout {

    private ListItemAdapter adapter;

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void fillViews() {
        // Old children are cleared first, so calling fillViews again replaces the rows instead of
        // appending to them; each row is built fresh with no convertView or parent.
        removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i, null, null);
            addView(view);
        }

        Log.v("LinearLayoutForListView", "VersionLogAdapter countTAG: " + count);
    }

    public void setAdapter(ListItemAdapter adapter) {
        this.adapter = adapter;
    }
}
