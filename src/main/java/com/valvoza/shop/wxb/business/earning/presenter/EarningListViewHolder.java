/*
 * Holds the three TextViews of one earning row; the constructor binds them with ButterKnife, so
 * they are ready once the holder is built.
 */
package com.valvoza.shop.wxb.business.earning.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvoza.shop.wxb.R;

public class EarningListViewHolder {

    @BindView(R.id.earning_item_title)
    TextView listItemTitle;
    @BindView(R.id.earning_item_time)
    TextView listItemContent;
    @BindView(R.id.earning_item_money)
    TextView listItemMoney;

    public EarningListViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
