/*
 * Holds the text view of one equity row, which ButterKnife fills from the row view when the holder
 * is built.
 */
package com.valvoza.shop.wxb.business.mine.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvoza.shop.wxb.R;

public class EquityItemViewHolder {
    @BindView(R.id.vip_item_content)
    TextView vip_item_content;

    EquityItemViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
