package com.valvoza.shop.wxb.business.mine.presenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;

/**
 * One money entry of the user's page: its title, a second title (first entry only) and the amount.
 */
public class MoneyItemViewHolder extends BaseViewHolder2 {
    @BindView(R.id.money_item_wrap)
    LinearLayout money_item_wrap;
    @BindView(R.id.money_item_title)
    TextView money_item_title;
    @BindView(R.id.money_item_title2)
    TextView money_item_title2;
    @BindView(R.id.money_item_desc)
    TextView money_item_desc;

    public MoneyItemViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
