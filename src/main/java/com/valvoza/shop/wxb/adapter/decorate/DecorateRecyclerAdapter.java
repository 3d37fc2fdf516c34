/*
 * Turns decorated shop pages into list rows: fromPage converts the back end's MpData components
 * into ComponentInfo entries, and the adapter shows each entry with a holder picked by its type.
 * getItemViewType maps a component's type, or for knowledge goods its sub type, to an index in
 * VIEW_TYPES, and onCreateViewHolder's cases use the same indexes, so the two must keep one order.
 * Goods taps in the grid and the information flow go through open, which turns a source type name
 * into a code for the course navigator or the product router.
 */
package com.valvoza.shop.wxb.adapter.decorate;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.common.entitys.ComponentInfo;
import com.valvoza.common.entitys.KnowledgeCommodityItem;
import com.valvoza.common.entitys.LabelItemEntity;
import com.valvoza.common.entitys.ShufflingItem;
import com.valvoza.common.listener.IndexedClickListener;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.decorate.flow_info.SearchMainContentAdapter;
import com.valvoza.shop.wxb.adapter.decorate.knowledge_commodity.KnowledgeGroupItemAdapter;
import com.valvoza.shop.wxb.adapter.decorate.knowledge_commodity.KnowledgeItemSpacingDecoration;
import com.valvoza.shop.wxb.adapter.decorate.knowledge_commodity.KnowledgeListViewHolder;
import com.valvoza.shop.wxb.adapter.decorate.recent_update.RecentUpdateViewHolder;
import com.valvoza.shop.wxb.adapter.decorate.search.SearchViewHolder;
import com.valvoza.shop.wxb.adapter.decorate.shuffling_figure.ShufflingFigureViewHolder;
import com.valvoza.shop.wxb.base.BaseViewHolder2;
import com.valvoza.shop.wxb.business.search.presenter.AutoLineFeedLayoutManager;
import com.valvoza.shop.wxb.click.DebouncedClickListener;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.util.ImageLoader;
import com.valvoza.shop.wxb.util.ProductRouter;
import com.valvoza.xebusiness.model.bean.course.Component;
import com.valvoza.xebusiness.model.bean.course.InfoComponent;
import com.valvoza.xebusiness.model.bean.course.InfoLabel;
import com.valvoza.xebusiness.model.bean.course.MpComponentItem;
import com.valvoza.xebusiness.model.bean.course.MpData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the components of a decorated page, one row each, by type: search bar, banner, knowledge
 * goods as a list or a grid, recent updates and the information flow. A component's "more" opens
 * its goods page, unless a more-listener is set.
 */
public class DecorateRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Type names as the back end sends them in a component's type; only exact matches select a
     * holder.
     */
    public static final String TYPE_SEARCH = "搜索";
    public static final String TYPE_SHUFFLING_FIGURE = "轮播图";
    public static final String TYPE_KNOWLEDGE = "知识商品";
    public static final String TYPE_RECENT_UPDATE = "最近更新";
    public static final String TYPE_FLOW_INFO = "信息流";
    /**
     * Sub types set by fromPage from the list style; they matter only for knowledge goods
     * components.
     */
    public static final String SUB_TYPE_LIST = "knowledgeList";
    public static final String SUB_TYPE_GROUP = "knowledgeGroup";

    /** The goods types by their code (ResourceType): "audio" is 2, "topic" (big column) 8, a micro page 9. */
    private static final List<String> SRC_TYPES = Arrays.asList("", "image_text", "audio", "video", "", "member",
            "column", "", "topic", "micro_page", "", "", "", "", "", "", "", "", "", "", "", "", "", "super_vip");

    /**
     * A key's index here is its view type, and onCreateViewHolder's case numbers follow this
     * order: search 0, banner 1, knowledge list 2, knowledge grid 3, recent update 4, flow 5.
     */
    private static final String[] VIEW_TYPES = {TYPE_SEARCH, TYPE_SHUFFLING_FIGURE, SUB_TYPE_LIST, SUB_TYPE_GROUP,
            TYPE_RECENT_UPDATE, TYPE_FLOW_INFO};

    private final Context context;
    private final List<ComponentInfo> components = new ArrayList<>();
    private boolean editable;
    private IndexedClickListener moreListener;

    public DecorateRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** Taps on a component's "more" go here (with the component's position) instead of its goods page. */
    public void setOnMoreClickListener(IndexedClickListener moreListener) {
        this.moreListener = moreListener;
    }

    /**
     * Replaces all components with data's entries, copied into the adapter's own list, and redraws
     * every row.
     */
    public void setData(List<ComponentInfo> data) {
        components.clear();
        components.addAll(data);
        notifyDataSetChanged();
    }

    /** Adds the next page's components after those shown. */
    public void updateData(List<ComponentInfo> data) {
        // start is the old size, so with 5 components shown and 3 added, rows 5 to 7 are announced
        // as inserted.
        int start = components.size();
        components.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearData() {
        components.clear();
        notifyDataSetChanged();
    }

    public ComponentInfo getComponent(int position) {
        return components.get(position);
    }

    @Override
    public int getItemCount() {
        return components.size();
    }

    @Override
    public int getItemViewType(int position) {
        ComponentInfo info = components.get(position);
        // Knowledge goods split by sub type: knowledgeGroup gives view type 3, and any other sub
        // type, null included, gives 2; other types are looked up by their own name.
        String key = TYPE_KNOWLEDGE.equals(info.getType()) ? (SUB_TYPE_GROUP.equals(info.getSubType()) ? SUB_TYPE_GROUP : SUB_TYPE_LIST) : info.getType();
        // A type not in VIEW_TYPES gives -1 and falls to the blank-view holder.
        return Arrays.asList(VIEW_TYPES).indexOf(key);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                return new SearchViewHolder(context, inflater.inflate(R.layout.decorate_search, parent, false));
            case 1:
                return new ShufflingFigureViewHolder(inflater.inflate(R.layout.decorate_shuffling_figure, parent, false));
            case 2:
                return new KnowledgeListViewHolder(inflater.inflate(R.layout.decorate_knowledge_list, parent, false));
            case 3:
                return new GroupHolder(inflater.inflate(R.layout.decorate_knowledge_group, parent, false));
            case 4:
                return new RecentUpdateViewHolder(inflater.inflate(R.layout.decorate_recent_update, parent, false));
            case 5:
                return new FlowInfoHolder(inflater.inflate(R.layout.decorate_flow_info, parent, false));
            default:
                // Unknown components get an empty view so the list still has one row per
                // component.
                return new BaseViewHolder2(new View(context));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ComponentInfo info = components.get(position);
        // Made on each bind so it captures this component's id and title.
        View.OnClickListener more = new DebouncedClickListener(500L) {
            @Override
            public void onSafeClick(View v) {
                if (moreListener != null) {
                    // The listener gets the holder's position at tap time, which follows inserts
                    // made since binding.
                    moreListener.onItemClick(v, holder.getAdapterPosition());
                } else {
                    // Without a listener, the goods page opens for the component captured at bind
                    // time, by its id and title.
                    CourseNavigator.openCourseMore(context, info.getId(), info.getTitle());
                }
            }
        };
        // Holders are told apart by class; a holder of none of these classes, such as the blank
        // one, is left as created.
        if (holder instanceof SearchViewHolder) {
            ((SearchViewHolder) holder).searchTitle.setText(TextUtils.isEmpty(info.getTitle()) ? context.getString(R.string.search_hint) : info.getTitle());
            ((SearchViewHolder) holder).initClickListener();
        } else if (holder instanceof ShufflingFigureViewHolder) {
            ((ShufflingFigureViewHolder) holder).bind(info.getShufflingItemList());
        } else if (holder instanceof KnowledgeListViewHolder) {
            ((KnowledgeListViewHolder) holder).bind(info, more);
        } else if (holder instanceof RecentUpdateViewHolder) {
            ((RecentUpdateViewHolder) holder).bind(info);
        } else if (holder instanceof GroupHolder) {
            ((GroupHolder) holder).bind(info, more);
        } else if (holder instanceof FlowInfoHolder) {
            ((FlowInfoHolder) holder).bind(info);
        }
    }

    /** Shows a component's title, and its "more" when it has one. */
    static void bindTitle(ComponentInfo info, TextView title, TextView more, View.OnClickListener onMore) {
        title.setVisibility(info.isHideTitle() ? View.GONE : View.VISIBLE);
        title.setText(info.getTitle());
        // A hidden title also hides more, even when the component has more.
        more.setVisibility(info.isHasMore() && !info.isHideTitle() ? View.VISIBLE : View.GONE);
        more.setOnClickListener(onMore);
    }

    /** Opens a goods (or a micro page) by its type name, as the goods lists do. */
    public static void open(Context context, String srcType, String id, String imgUrl, String title) {
        // A null or unknown type opens nothing: null becomes the empty name, which matches index
        // 0, an unknown name gives -1, and only codes above 0 open.
        int type = SRC_TYPES.indexOf(srcType == null ? "" : srcType);
        // Code 9 goes to the navigator with id and title; other positive codes go to the product
        // router with the code and the image, or an empty image when it is null.
        if (type == 9) {
            CourseNavigator.openNavigateDetail(context, id, title);
        } else if (type > 0) {
            ProductRouter.route(context, type, id, imgUrl == null ? "" : imgUrl);
        }
    }

    /** Knowledge goods as a grid of two columns. */
    static class GroupHolder extends BaseViewHolder2 {
        final TextView title;
        final TextView more;
        final RecyclerView grid;

        GroupHolder(View view) {
            super(view);
            title = view.findViewById(R.id.knowledge_list_title);
            more = view.findViewById(R.id.knowledge_list_more);
            grid = view.findViewById(R.id.knowledge_group_grid);
            // Set up once per holder, since the constructor runs only when the holder is created;
            // bind then swaps the grid's adapter.
            grid.setLayoutManager(new GridLayoutManager(view.getContext(), 2));
            // 12 dp of spacing between the grid's two columns.
            grid.addItemDecoration(new KnowledgeItemSpacingDecoration(DensityUtil.dp2px(view.getContext(), 12f), 2));
            // Turned off so the grid does not scroll on its own inside the outer list.
            grid.setNestedScrollingEnabled(false);
        }

        void bind(ComponentInfo info, View.OnClickListener onMore) {
            bindTitle(info, title, more, onMore);
            // A new adapter on each bind, so a recycled holder shows only this component's goods.
            KnowledgeGroupItemAdapter adapter = new KnowledgeGroupItemAdapter(itemView.getContext(), info.getKnowledgeCommodityItemList());
            adapter.setListener(item -> open(itemView.getContext(), item.getSrcType(), item.getResourceId(), item.getItemImg(), item.getItemTitle()));
            grid.setAdapter(adapter);
        }
    }

    /** The information flow: a row a goods, with its labels (price and line price among them) as chips. */
    static class FlowInfoHolder extends BaseViewHolder2 {
        final TextView title;
        final LinearLayout rows;

        FlowInfoHolder(View view) {
            super(view);
            title = view.findViewById(R.id.flow_info_title);
            rows = view.findViewById(R.id.flow_info_rows);
        }

        void bind(ComponentInfo info) {
            Context context = itemView.getContext();
            title.setVisibility(info.isHideTitle() ? View.GONE : View.VISIBLE);
            title.setText(info.getTitle());
            // Clears the rows of the previous bind before adding this component's, since holders
            // are recycled.
            rows.removeAllViews();
            for (KnowledgeCommodityItem item : info.getKnowledgeCommodityItemList()) {
                // Inflated with rows for its layout params but not attached; addView below adds
                // it.
                View row = LayoutInflater.from(context).inflate(R.layout.decorate_flow_info_item, rows, false);
                // Image requested at 110 by 80 dp, turned into pixels for this screen.
                ImageLoader.loadResized((SimpleDraweeView) row.findViewById(R.id.flow_info_item_icon), item.getItemImg(),
                        DensityUtil.dp2px(context, 110f), DensityUtil.dp2px(context, 80f));
                ((TextView) row.findViewById(R.id.flow_info_item_title)).setText(item.getItemTitle());
                RecyclerView labels = row.findViewById(R.id.flow_info_item_labels);
                // Chips wrap onto new lines; the label list holds the price and line price labels
                // built in item.
                labels.setLayoutManager(new AutoLineFeedLayoutManager(context));
                labels.setAdapter(new SearchMainContentAdapter(context, item.getLabelList()));
                row.setOnClickListener(new DebouncedClickListener(500L) {
                    @Override
                    public void onSafeClick(View v) {
                        open(context, item.getSrcType(), item.getResourceId(), item.getItemImg(), item.getItemTitle());
                    }
                });
                rows.addView(row);
            }
        }
    }

    // ---- a shop page's components, as the back end gives them ----

    public static List<ComponentInfo> fromPage(Context context, MpData data) {
        // One ComponentInfo per back-end component, in order; each gets both a goods list and a
        // banner list from the same goods, so whichever holder its type picks finds its data.
        List<ComponentInfo> out = new ArrayList<>();
        for (MpComponentItem c : data.getComponentList()) {
            ComponentInfo info = new ComponentInfo();
            info.setType(c.getType());
            // List style 1 means the grid; every other value means the list.
            info.setSubType(c.getListStyle() == 1 ? SUB_TYPE_GROUP : SUB_TYPE_LIST);
            info.setTitle(c.getTitle());
            // Search components never hide their title, because the search row shows that text in
            // its bar.
            info.setHideTitle(c.getShowTitle() == 0 && !TYPE_SEARCH.equals(c.getType()));
            info.setId(c.getTagId());
            info.setHasMore(c.getCheckAll());
            List<Component> goods = new ArrayList<>();
            // Goods come from the component's own list first, then from each day of its info list
            // in order; null lists add nothing.
            if (c.getComponentList() != null) {
                goods.addAll(c.getComponentList());
            }
            if (c.getInfoList() != null) {
                for (InfoComponent day : c.getInfoList()) {
                    if (day.getInfoComponentList() != null) {
                        goods.addAll(day.getInfoComponentList());
                    }
                }
            }
            List<KnowledgeCommodityItem> items = new ArrayList<>();
            List<ShufflingItem> slides = new ArrayList<>();
            // Each good yields both a goods row and a banner slide with its title, image and
            // source.
            for (Component g : goods) {
                items.add(item(context, g));
                ShufflingItem slide = new ShufflingItem();
                slide.setTitle(g.getTitle());
                slide.setImgUrl(g.getImgUrl());
                slide.setSrcId(g.getSrcId());
                slide.setSrcType(g.getSrcType());
                slides.add(slide);
            }
            info.setKnowledgeCommodityItemList(items);
            info.setShufflingItemList(slides);
            out.add(info);
        }
        return out;
    }

    static KnowledgeCommodityItem item(Context context, Component g) {
        // Prefers the compressed larger image, falling back to the plain image when that is empty;
        // only a hasBuy of 1 counts as bought.
        KnowledgeCommodityItem item = goods(context, g.getSrcId(), g.getSrcType(), g.getTitle(),
                TextUtils.isEmpty(g.getImgUrlCompressedLarger()) ? g.getImgUrl() : g.getImgUrlCompressedLarger(),
                g.getShowPrice(), g.getHasBuy() == 1);
        item.setItemTitleColumn(g.getSummary());
        item.setItemBuyCount(context.getString(R.string.decorate_bought_count, g.getPurchaseCount()));
        item.setItemDesc(context.getString(R.string.decorate_learn_count, g.getViewCount()));
        item.setResourceCount(g.getResourceCount());
        List<LabelItemEntity> labels = new ArrayList<>();
        if (g.getInfoLabel() != null) {
            // Back-end labels come first, then the price label and the line price label.
            for (InfoLabel l : g.getInfoLabel()) {
                labels.add(label(l.getContent(), l.getBackgroundColor(), l.getFontColor()));
            }
        }
        // The price label carries "showPrice" as its font colour and an empty background; its text
        // is empty for bought or free goods.
        labels.add(label(item.getItemPrice(), "", "showPrice"));
        // There is no line price when the field is empty or parses to zero; a non-empty value must
        // be numeric for parseFloat.
        boolean noLinePrice = TextUtils.isEmpty(g.getLinePrice()) || Float.parseFloat(g.getLinePrice()) == 0f;
        // The line price shows only beside a sale price: with price "9.9" not bought and line
        // price "19.9", the label is the currency unit string followed by "19.9"; bought or free
        // goods get an empty label.
        labels.add(label(noLinePrice || TextUtils.isEmpty(item.getItemPrice()) ? ""
                : context.getString(R.string.wxb_virtual_unit) + g.getLinePrice(), "linePrice", "linePrice"));
        item.setLabelList(labels);
        return item;
    }

    /** A goods row: the price (yuan, as text) shows with the money sign unless bought or free. */
    public static KnowledgeCommodityItem goods(Context context, String id, String srcType, String title, String img,
                                               String price, boolean hasBuy) {
        KnowledgeCommodityItem item = new KnowledgeCommodityItem();
        item.setResourceId(id);
        item.setSrcType(srcType);
        item.setItemTitle(title);
        item.setItemImg(img);
        item.setHasBuy(hasBuy);
        // Free when the price is empty or parses to zero, so "0.00" counts as free; a non-empty
        // price must be numeric.
        boolean free = TextUtils.isEmpty(price) || Float.parseFloat(price) == 0f;
        item.setFree(free);
        // With price "9.9" and not bought, the item price is the currency unit string followed by
        // "9.9"; bought or free goods keep an empty price.
        item.setItemPrice(hasBuy || free ? "" : context.getString(R.string.wxb_virtual_unit) + price);
        return item;
    }

    private static LabelItemEntity label(String content, String background, String fontColor) {
        LabelItemEntity label = new LabelItemEntity();
        label.setLabelContent(content);
        label.setLabelBackground(background);
        label.setLabelFontColor(fontColor);
        return label;
    }
}
