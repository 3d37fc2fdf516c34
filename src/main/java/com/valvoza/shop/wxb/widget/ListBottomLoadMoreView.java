/*
 * Footer view for a list that pairs a progress wheel with a status text, both inflated from
 * layout_bottom_load_more. Callers drive it through setLoadState and can read back the last state
 * they set.
 */
package com.valvoza.shop.wxb.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.valvoza.shop.wxb.R;

public class ListBottomLoadMoreView extends FrameLayout {

    private View rootView;
    private ProgressWheel progressWheel;

    private TextView loadMoreText;

    /**
     * Starts at -1, which matches the initial loading look; getLoadState returns whatever value
     * was last passed in, even one with no case below.
     */
    private int loadState = -1;

    public ListBottomLoadMoreView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        rootView = LayoutInflater.from(context).inflate(R.layout.layout_bottom_load_more, this, true);
        progressWheel = rootView.findViewById(R.id.load_more_progress);
        loadMoreText = rootView.findViewById(R.id.load_more_text);
    }

    public void setLoadState(int state) {
        // States -1, 0 and 1 all show the wheel with the loading text, while 2 and 3 hide the
        // wheel and show the load-all or click-to-load-more text. Any other value leaves the views
        // unchanged but is still stored.
        switch (state) {
            case -1:
                progressWheel.setVisibility(VISIBLE);
                loadMoreText.setText(getResources().getString(R.string.loading_text));
                break;

            case 0:
            case 1:
                progressWheel.setVisibility(VISIBLE);
                loadMoreText.setText(getResources().getString(R.string.loading_text));
                break;

            case 2:
                progressWheel.setVisibility(GONE);
                loadMoreText.setText(getResources().getString(R.string.load_all_text));
                break;

            case 3:
                progressWheel.setVisibility(GONE);
                loadMoreText.setText(getResources().getString(R.string.click_load_more_text));
                break;
        }

        loadState = state;
    }

    public int getLoadState() {
        return loadState;
    }
}
