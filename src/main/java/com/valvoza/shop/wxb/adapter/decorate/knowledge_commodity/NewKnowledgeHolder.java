/*
 * Holds the child views of one KnowledgeListAdapter row, found once by ButterKnife so the row's
 * tag can hand them back on reuse.
 */
package com.valvoza.shop.wxb.adapter.decorate.knowledge_commodity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.shop.wxb.R;

/** The views of a KnowledgeListAdapter row, kept as the row's tag. */
public class NewKnowledgeHolder {

    @BindView(R.id.knowledge_new_list_item_wrap) RelativeLayout itemWrap;
    @BindView(R.id.knowledge_new_list_item_icon) SimpleDraweeView itemIcon;
    @BindView(R.id.knowledge_new_list_item_title) TextView itemTitle;
    @BindView(R.id.knowledge_new_list_item_desc) TextView itemDesc;
    @BindView(R.id.knowledge_new_list_item_learn) TextView itemLearn;
    @BindView(R.id.knowledge_new_list_item_price) TextView itemPrice;

    /**
     * Package-private, so only code in this package builds it, from an inflated row view.
     */
    NewKnowledgeHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
