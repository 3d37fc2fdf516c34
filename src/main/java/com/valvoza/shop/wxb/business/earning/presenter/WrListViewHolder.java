/*
 * Holds the four TextViews of one withdrawal-style row, which ButterKnife binds from the inflated
 * row view in the constructor.
 */
package com.valvoza.shop.wxb.business.earning.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvoza.shop.wxb.R;

public class WrListViewHolder {
    @BindView(R.id.wr_item_title)
    TextView wrTitle;
    @BindView(R.id.wr_item_money)
    TextView wrMoney;
    @BindView(R.id.wr_item_time)
    TextView wrTime;
    @BindView(R.id.wr_item_state)
    TextView wrState;

    public WrListViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
