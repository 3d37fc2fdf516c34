/*
 * Base for the bought screens' goods lists, which keeps the presenter, the goods list and a
 * RecyclerView adapter over that list. Subclasses only supply request() and send their reply's
 * code and items to show(). load() runs when the page first becomes visible. It calls request()
 * only when getLoginUsers() holds exactly one entry, and otherwise goes straight to show() with
 * nothing. show() and onFailure() choose between the list, the empty page and the error page based
 * on whether goods is empty. Both do nothing once the fragment's view is gone.
 */
package com.valvoza.shop.wxb.business.mine_learning.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.xebusiness.model.bean.course.GoodsData;
import com.valvoza.xebusiness.presenter.user.UserPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the bought screens: a list of goods loaded when the page first shows (a guest has
 * none); tapping one opens it by its type. Subclasses ask for their list and hand its goods to
 * show().
 */
public abstract class GoodsListFragment extends BaseFragment {
    /**
     * Page size that subclasses pass with their single request.
     */
    static final int PAGE_SIZE = 20;
    /**
     * Built in onCreate, before any view exists, and protected so that subclasses' request() can
     * use it.
     */
    protected UserPresenter presenter;
    private final List<GoodsData> goods = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private StatusPagerView state;

    protected abstract void request();

    protected void load() {
        // A count of zero, or of two or more, skips the request and shows the empty page.
        if (getLoginUsers().size() == 1) {
            request();
        } else {
            show(0, null);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UserPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_list, container, false);
        state = view.findViewById(R.id.goods_list_state);
        RecyclerView list = view.findViewById(R.id.goods_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter reads the goods field directly, so it only shows changes after show()
        // notifies it.
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to
                // hold the inflated row.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                GoodsData item = goods.get(position);
                ((TextView) holder.itemView.findViewById(R.id.goods_title)).setText(item.getTitle());
                ((TextView) holder.itemView.findViewById(R.id.goods_desc)).setText(item.getPeriodicalCount() > 0
                        ? getString(R.string.updated_to_issue, item.getPeriodicalCount()) : "");
                // Each bind sets a new listener that captures this position's item.
                holder.itemView.setOnClickListener(v -> open(item));
            }

            @Override
            public int getItemCount() {
                return goods.size();
            }
        };
        list.setAdapter(adapter);
        return view;
    }

    @Override
    protected void onFirstVisible() {
        load();
    }

    /** Shows the goods of a reply (code 0), or the empty page when there are none. */
    protected void show(int code, List<GoodsData> items) {
        // A reply can arrive after the view is destroyed. In that case the state view is gone and
        // the list is left untouched.
        if (getView() == null) {
            return;
        }
        goods.clear();
        // A nonzero code counts as no goods. For example, code 1 with ten items still ends on the
        // empty page.
        if (code == 0 && items != null) {
            goods.addAll(items);
        }
        adapter.notifyDataSetChanged();
        if (goods.isEmpty()) {
            state.setPagerState(10004, getString(R.string.goods_list_empty), R.mipmap.collection_none);
        } else {
            state.hidePager();
        }
    }

    @Override
    public void onFailure(int code, int errorCode, String message, CacheConfig cacheConfig) {
        super.onFailure(code, errorCode, message, cacheConfig);
        // The error page only replaces an empty list. Goods already on screen stay after a failed
        // reload.
        if (getView() != null && goods.isEmpty()) {
            state.setPagerState(10003, StatusPagerView.NETWORK_ERROR_MSG, R.mipmap.error_page);
        }
    }

    private void open(GoodsData item) {
        // Resource types not listed here, such as 4 or 7, make the tap do nothing.
        switch (item.getResourceType()) {
            case 1:
                CourseNavigator.openImageText(getContext(), item.getResourceId(), item.getImgUrl(), "");
                break;
            case 2:
                CourseNavigator.openAudio(getContext(), item.getResourceId(), 0);
                break;
            case 3:
                CourseNavigator.openVideo(getContext(), item.getResourceId(), "", false, "");
                break;
            case 5:
            case 6:
            case 8:
                // Types 5, 6 and 8 open the same column page, which receives the type to tell them
                // apart.
                CourseNavigator.openColumn(getContext(), item.getResourceId(), item.getImgUrl(), item.getResourceType());
                break;
            default:
                break;
        }
    }
}
