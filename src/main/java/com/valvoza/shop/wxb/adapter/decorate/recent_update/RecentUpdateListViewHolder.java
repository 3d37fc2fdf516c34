/*
 * Keeps one recent-update row's wrapper, title and icon views, found once from the row view when
 * the holder is built.
 */
package com.valvoza.shop.wxb.adapter.decorate.recent_update;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.shop.wxb.R;

public class RecentUpdateListViewHolder {

    @BindView(R.id.recent_update_item_wrap)
    RelativeLayout itemWrap;

    @BindView(R.id.recent_update_item_title)
    TextView itemTitle;

    @BindView(R.id.recent_update_item_icon)
    SimpleDraweeView itemIcon;

    RecentUpdateListViewHolder(View view){
        // ButterKnife.bind finds RecentUpdateListViewHolder_ViewBinding by class name, which fills
        // the three package-visible fields from view.
        ButterKnife.bind(this,view);
    }
}
