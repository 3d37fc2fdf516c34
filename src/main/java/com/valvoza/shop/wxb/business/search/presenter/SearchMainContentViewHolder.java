/*
 * Holds the text view of one search item. ButterKnife.bind in the constructor fills content
 * through the generated binding class, so content is set once construction ends.
 */
package com.valvoza.shop.wxb.business.search.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;

public class SearchMainContentViewHolder extends BaseViewHolder2 {

    @BindView(R.id.search_main_item)
    public TextView content;

    public SearchMainContentViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

}
