/*
 * Shows a decorated page's banner. Each slide's image URL is collected in item order, so a tapped
 * slide's position picks the item to open, and then the banner is started.
 */
package com.valvoza.shop.wxb.adapter.decorate.shuffling_figure;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvoza.common.entitys.ShufflingItem;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.decorate.DecorateRecyclerAdapter;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner of a decorated page: its slides' images page by themselves; a tapped slide opens
 * its goods.
 */
public class ShufflingFigureViewHolder extends BaseViewHolder2 {

    @BindView(R.id.shuffling_figure) Banner banner;
    @BindView(R.id.rl_shadow) RelativeLayout rlShadow;

    public ShufflingFigureViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The image loader is set once here, because bind can run many times on the same holder.
        banner.setImageLoader(new BannerGlideLoader());
    }

    public void bind(List<ShufflingItem> items) {
        // The URLs keep the items' order, which the tap handler below relies on when it maps a
        // position back to an item.
        List<String> images = new ArrayList<>();
        for (ShufflingItem item : items) {
            images.add(item.getImgUrl());
        }
        banner.setImages(images);
        banner.setOnBannerListener(position -> {
            ShufflingItem item = items.get(position);
            DecorateRecyclerAdapter.open(itemView.getContext(), item.getSrcType(), item.getSrcId(), item.getImgUrl(), item.getTitle());
        });
        // The banner starts only after its images and tap listener are in place.
        banner.start();
    }
}
