/*
 * Pages through the goods of one component. request asks CoursePresenter for a page, and onSuccess
 * merges each page into items, builds one list-style knowledge ComponentInfo from a copy of items
 * and hands it to DecorateRecyclerAdapter. pageNum holds the page number of the last reply, so
 * pull-up asks for the next page and a page-1 reply clears items first. Failures only end the
 * refresh gestures, and they show the error state when nothing is loaded.
 */
package com.valvoza.shop.wxb.business.course_more.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvoza.common.entitys.ComponentInfo;
import com.valvoza.common.entitys.KnowledgeCommodityItem;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.decorate.DecorateRecyclerAdapter;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.xebusiness.course.CoursePresenter;
import com.valvoza.xebusiness.model.bean.course.CgData;
import com.valvoza.xebusiness.model.bean.course.CgListItem;
import com.valvoza.xebusiness.model.bean.course.CgRequestParam;
import com.valvoza.xebusiness.model.bean.course.CgResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "More" of a component: all the goods of EXTRA_ID (xe.goods.more.get), a page at a time; pulling
 * down starts over, pulling up brings the next page until the back end says it is finished.
 */
public class CourseMoreActivity extends ValvozaActivity {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";

    @BindView(R.id.more_wrap) LinearLayout courseMoreWrap;
    @BindView(R.id.course_more_tool_bar) Toolbar courseMoreToolbar;
    @BindView(R.id.course_more_back) ImageView courseMoreBack;
    @BindView(R.id.course_more_title) TextView courseMoreTitle;
    @BindView(R.id.course_more_content) RecyclerView courseMoreContent;
    @BindView(R.id.course_more_refresh) SmartRefreshLayout courseMoreRefresh;
    @BindView(R.id.course_more_loading) StatusPagerView courseMoreLoading;

    /**
     * Everything loaded so far, in page order; it lasts across replies and only a page-1 reply
     * clears it.
     */
    private final List<KnowledgeCommodityItem> items = new ArrayList<>();
    private CoursePresenter presenter;
    private DecorateRecyclerAdapter adapter;
    /**
     * Set from each reply's page number, not from the request, so a refresh reply resets it to 1.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_more);
        unbinder = ButterKnife.bind(this);
        courseMoreTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        courseMoreBack.setOnClickListener(v -> finish());
        adapter = new DecorateRecyclerAdapter(this);
        courseMoreContent.setLayoutManager(new LinearLayoutManager(this));
        courseMoreContent.setAdapter(adapter);
        courseMoreRefresh.setOnRefreshListener(refreshLayout -> request(1));
        // Example: with pages 1 and 2 loaded, pageNum is 2 and pull-up requests page 3.
        courseMoreRefresh.setOnLoadMoreListener(refreshLayout -> request(pageNum + 1));
        presenter = new CoursePresenter(this);
        // The loading state covers the page until the first reply hides it or replaces it with the
        // empty or error state.
        courseMoreLoading.setLoadingState(View.VISIBLE);
        request(1);
    }

    private void request(int page) {
        CgRequestParam param = new CgRequestParam();
        // The id is read from the intent on every request, so all pages ask for the same
        // component.
        param.setId(getIntent().getStringExtra(EXTRA_ID));
        param.setPageNum(page);
        presenter.requestCg(param);
    }

    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
        // Replies other than 2018, and replies arriving once destroyed is set, are dropped.
        if (destroyed || code != 2018) {
            return;
        }
        CgResponse response = (CgResponse) content;
        CgData data = response.getData();
        // A non-zero code or missing data is handled as a failure, so the gestures end and the
        // error state shows only if nothing is loaded.
        if (response.getCode() != 0 || data == null) {
            onFailure(code, response.getCode(), response.getMsg(), cacheConfig);
            return;
        }
        // A page-1 reply, from the first load or from a pull-down, starts the list over.
        if (data.getPageNum() == 1) {
            items.clear();
        }
        pageNum = data.getPageNum();
        // A null list is read as empty, so the page still updates its state and footer.
        for (CgListItem g : data.getComponent().getList() == null ? Collections.<CgListItem>emptyList() : data.getComponent().getList()) {
            // Each row uses the larger compressed image when present, else the plain image.
            KnowledgeCommodityItem item = DecorateRecyclerAdapter.goods(this, g.getSrcId(), g.getSrcType(), g.getTitle(),
                    TextUtils.isEmpty(g.getImgUrlCompressedLarger()) ? g.getImgUrl() : g.getImgUrlCompressedLarger(), g.getShowPrice(), false);
            item.setItemTitleColumn(g.getSummary());
            item.setItemDesc(getString(R.string.decorate_learn_count, g.getViewCount()));
            item.setResourceCount(g.getResourceCount());
            items.add(item);
        }
        // The intent's title wins; the page title from the back end fills in only when none was
        // passed.
        if (TextUtils.isEmpty(courseMoreTitle.getText())) {
            courseMoreTitle.setText(data.getPageTitle());
        }
        ComponentInfo info = new ComponentInfo();
        info.setType(DecorateRecyclerAdapter.TYPE_KNOWLEDGE);
        info.setSubType(DecorateRecyclerAdapter.SUB_TYPE_LIST);
        info.setHideTitle(true);
        // A copy is handed over, so items added by later pages stay out of this ComponentInfo
        // until the next setData.
        info.setKnowledgeCommodityItemList(new ArrayList<>(items));
        adapter.setData(Collections.singletonList(info));
        courseMoreRefresh.finishRefresh();
        // finished from the back end turns off further pull-up loading.
        courseMoreRefresh.setNoMoreData(data.getFinished());
        courseMoreRefresh.finishLoadMore();
        if (items.isEmpty()) {
            courseMoreLoading.setPagerState(10004, getString(R.string.decorate_page_empty), R.drawable.ic_status_hint);
        } else {
            courseMoreLoading.hidePager();
        }
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
        if (destroyed) {
            return;
        }
        courseMoreRefresh.finishRefresh();
        courseMoreRefresh.finishLoadMore();
        // Items already shown stay on screen after a failed refresh or load-more; only an empty
        // page gets the error state.
        if (items.isEmpty()) {
            courseMoreLoading.setPagerState(10003, StatusPagerView.LOAD_ERROR_TEXT, R.drawable.ic_status_hint);
        }
    }
}
