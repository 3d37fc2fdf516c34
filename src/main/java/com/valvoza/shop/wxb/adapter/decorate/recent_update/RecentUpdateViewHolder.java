/*
 * Binds a recent-updates component. The first item fills a header with avatar, title, description
 * and an open button. The remaining items become rows of a ListView whose height is a fixed 40 dp
 * per row. Every tap, on the header button or on a row, goes through opens(), which passes the
 * item to DecorateRecyclerAdapter.open. An empty item list hides the whole view.
 */
package com.valvoza.shop.wxb.adapter.decorate.recent_update;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.common.entitys.ComponentInfo;
import com.valvoza.common.entitys.KnowledgeCommodityItem;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.decorate.DecorateRecyclerAdapter;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.valvoza.shop.wxb.click.DebouncedClickListener;
import com.valvoza.shop.wxb.util.ImageLoader;

import java.util.List;

/**
 * Recent updates: the newest goods in front (cover, title, description and an open button),
 * the others as rows below it; a tap opens the goods.
 */
public class RecentUpdateViewHolder extends BaseViewHolder2 {

    @BindView(R.id.recent_update_title) TextView recentUpdateTitle;
    @BindView(R.id.recent_update_bar) LinearLayout recentUpdateBar;
    @BindView(R.id.recent_update_sub_list) ListView recentUpdateListView;
    @BindView(R.id.recent_update_avatar) SimpleDraweeView recentUpdateAvatar;
    @BindView(R.id.recent_update_sub_title) TextView recentUpdateSubTitle;
    @BindView(R.id.recent_update_sub_desc) TextView recentUpdateSubDesc;
    @BindView(R.id.recent_update_sub_btn) TextView recentUpdateSubBtn;
    @BindView(R.id.btn_recent_update_icon) ImageView recentUpdateBtnIcon;
    @BindView(R.id.btn_recent_update_wrap) LinearLayout btnRecentUpdateWrap;

    public RecentUpdateViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bind(ComponentInfo info) {
        recentUpdateTitle.setText(info.getTitle());
        // The title text is set even when its bar is hidden.
        recentUpdateBar.setVisibility(info.isHideTitle() ? View.GONE : View.VISIBLE);
        List<KnowledgeCommodityItem> items = info.getKnowledgeCommodityItemList();
        // With no items, the view is hidden and bind stops before any item is read.
        if (items.isEmpty()) {
            itemView.setVisibility(View.GONE);
            return;
        }
        // The first item's avatar is loaded at 48 by 48 dp.
        KnowledgeCommodityItem first = items.get(0);
        ImageLoader.loadResized(recentUpdateAvatar, first.getItemImg(), DensityUtil.dp2px(itemView.getContext(), 48f), DensityUtil.dp2px(itemView.getContext(), 48f));
        recentUpdateSubTitle.setText(first.getItemTitle());
        recentUpdateSubDesc.setText(first.getItemDesc());
        btnRecentUpdateWrap.setOnClickListener(opens(first));
        // The rows are a view of the items after the first, so four items give three rows and one
        // item gives none.
        List<KnowledgeCommodityItem> rest = items.subList(1, items.size());
        recentUpdateListView.setAdapter(new BaseAdapter() {
            @Override public int getCount() { return rest.size(); }
            @Override public Object getItem(int position) { return rest.get(position); }
            @Override public long getItemId(int position) { return position; }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A row view is inflated only when none is handed in for reuse. Its holder is kept
                // as the tag, so a reused view skips the inflate and the view lookups.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_update_list_item, parent, false);
                    convertView.setTag(new RecentUpdateListViewHolder(convertView));
                }
                RecentUpdateListViewHolder row = (RecentUpdateListViewHolder) convertView.getTag();
                KnowledgeCommodityItem item = rest.get(position);
                row.itemTitle.setText(item.getItemTitle());
                ImageLoader.loadResized(row.itemIcon, item.getItemImg(), DensityUtil.dp2px(parent.getContext(), 24f), DensityUtil.dp2px(parent.getContext(), 24f));
                // Each row gets a listener for the item it shows now, which matters when a view is
                // reused.
                row.itemWrap.setOnClickListener(opens(item));
                return convertView;
            }
        });
        // The height assumes each row is 40 dp tall: three rows give 120 dp, and no rows give 0.
        recentUpdateListView.getLayoutParams().height = rest.size() * DensityUtil.dp2px(itemView.getContext(), 40f);
    }

    /**
     * Builds the tap listener for one item. It opens the item's source type and resource id, and
     * passes its cover and title along, using this holder's context.
     */
    private View.OnClickListener opens(KnowledgeCommodityItem item) {
        return new DebouncedClickListener(500L) {
            @Override
            public void onSafeClick(View v) {
                DecorateRecyclerAdapter.open(itemView.getContext(), item.getSrcType(), item.getResourceId(), item.getItemImg(), item.getItemTitle());
            }
        };
    }
}
