/*
 * Binds one knowledge goods item into a cell of a group: the cover is loaded at a fixed size and
 * the title and column text are filled in. The learner and price texts depend on whether the item
 * was bought or is free. A tap on the cell hands the item to the listener. The context kept from
 * the constructor serves the dp conversions and string lookups in bind.
 */
package com.valvoza.shop.wxb.adapter.decorate.knowledge_commodity;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.common.entitys.KnowledgeCommodityItem;
import com.valvoza.common.listener.KnowledgeCommodityClickListener;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.valvoza.shop.wxb.click.DebouncedClickListener;
import com.valvoza.shop.wxb.util.ImageLoader;

/** A cell of a knowledge group: cover, title, description, learners and price; a tap tells the listener. */
public class KnowledgeItemViewHolder extends BaseViewHolder2 {

    @BindView(R.id.knowledge_new_group_item_wrap) LinearLayout itemWrap;
    @BindView(R.id.knowledge_new_group_item_icon) SimpleDraweeView itemIcon;
    @BindView(R.id.knowledge_new_group_item_learn) TextView itemLearn;
    @BindView(R.id.knowledge_new_group_item_title) TextView itemTitle;
    @BindView(R.id.knowledge_new_group_item_desc) TextView itemTitleDesc;
    @BindView(R.id.knowledge_new_group_item_price) TextView itemPrice;
    private final Context context;

    public KnowledgeItemViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public void bind(KnowledgeCommodityItem item, KnowledgeCommodityClickListener listener) {
        // The cover is requested at 160 by 100 dp, each converted to pixels for this screen by
        // DensityUtil.
        ImageLoader.loadResized(itemIcon, item.getItemImg(), DensityUtil.dp2px(context, 160f), DensityUtil.dp2px(context, 100f));
        itemTitle.setText(item.getItemTitle());
        itemTitleDesc.setText(item.getItemTitleColumn());
        // A bought item shows its buy count in the learner slot; any other item shows its
        // description there.
        itemLearn.setText(item.isHasBuy() ? item.getItemBuyCount() : item.getItemDesc());
        // Bought wins over free, and free wins over price: an item that is both bought and free
        // shows has_buy_desc, and only an item that is neither shows its own price.
        itemPrice.setText(item.isHasBuy() ? context.getString(R.string.has_buy_desc)
                : item.isFree() ? context.getString(R.string.is_free_desc) : item.getItemPrice());
        // Each bind sets a new listener that replaces the old one, so a reused holder reports the
        // item it shows now.
        itemWrap.setOnClickListener(new DebouncedClickListener(500L) {
            @Override
            public void onSafeClick(View v) {
                // With no listener a tap does nothing.
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }
}
