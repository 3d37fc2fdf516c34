/*
 * Shows a component's knowledge goods as a ListView under an optional title and "more" link. The
 * list's height is set to the sum of its rows' measured heights, so every row is laid out at once.
 * Each bind builds a new KnowledgeListAdapter from the component's items.
 */
package com.valvoza.shop.wxb.adapter.decorate.knowledge_commodity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvoza.common.entitys.ComponentInfo;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseViewHolder2;

/**
 * Knowledge goods as a list (KnowledgeListAdapter rows) under the component's title and "more".
 * The list is as tall as its rows, since the page itself scrolls.
 */
public class KnowledgeListViewHolder extends BaseViewHolder2 {

    @BindView(R.id.list_wrap) ViewGroup knowledgeListWrap;
    @BindView(R.id.knowledge_list_title) TextView knowledgeListTitle;
    @BindView(R.id.knowledge_list_more) TextView knowledgeListMore;
    @BindView(R.id.knowledge_list_list_view) ListView knowledgeListView;

    public KnowledgeListViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(ComponentInfo info, View.OnClickListener onMore) {
        knowledgeListTitle.setVisibility(info.isHideTitle() ? View.GONE : View.VISIBLE);
        knowledgeListTitle.setText(info.getTitle());
        // "More" shows only when the component has more and its title is not hidden; a hidden
        // title hides the link with it.
        knowledgeListMore.setVisibility(info.isHasMore() && !info.isHideTitle() ? View.VISIBLE : View.GONE);
        knowledgeListMore.setOnClickListener(onMore);
        KnowledgeListAdapter adapter = new KnowledgeListAdapter(itemView.getContext(), info.getKnowledgeCommodityItemList());
        knowledgeListView.setAdapter(adapter);
        int height = 0;
        // Each row is built fresh (no view to reuse) and measured with no size limit. Its height
        // plus one divider is added to the total: three rows of 100 px with 2 px dividers give 306
        // px.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, knowledgeListView);
            row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight() + knowledgeListView.getDividerHeight();
        }
        // Setting the height on the list's existing layout params and then requesting a layout
        // makes the new height take effect.
        knowledgeListView.getLayoutParams().height = height;
        knowledgeListView.requestLayout();
    }
}
