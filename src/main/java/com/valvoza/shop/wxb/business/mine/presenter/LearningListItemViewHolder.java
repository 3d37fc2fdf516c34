package com.valvoza.shop.wxb.business.mine.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvoza.shop.wxb.R;

/**
 * Holds the views of one menu row of the user's page; MineMenuAdapter keeps it as the row's tag.
 */
public class LearningListItemViewHolder {
    @BindView(R.id.learning_list_item_icon)
    ImageView itemIcon;
    @BindView(R.id.learning_list_item_title)
    TextView itemTitle;
    @BindView(R.id.learning_list_item_coupon)
    LinearLayout itemCouponContainer;
    @BindView(R.id.tip)
    TextView itemTip;
    @BindView(R.id.content)
    TextView itemContent;

    LearningListItemViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
