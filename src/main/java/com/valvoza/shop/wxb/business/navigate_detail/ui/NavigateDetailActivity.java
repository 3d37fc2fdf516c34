/*
 * Loads one micro page by the id in its intent through a CoursePresenter and shows its components
 * in a DecorateRecyclerAdapter. requestPage() starts every load, both from onCreate and from
 * pull-to-refresh. onSuccess sends a reply with a nonzero code or no data to onFailure, so both
 * bad paths end in the same place. Both reply handlers stop the refresh animation and ignore
 * anything that arrives after the activity is destroyed. The error page shows only while no
 * components are on screen, so a page already shown survives a failed refresh.
 */
package com.valvoza.shop.wxb.business.navigate_detail.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvoza.common.entitys.ComponentInfo;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.decorate.DecorateRecyclerAdapter;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.xebusiness.course.CoursePresenter;
import com.valvoza.xebusiness.model.bean.course.MpRequestParam;
import com.valvoza.xebusiness.model.bean.course.MpResponse;

import java.util.List;

/**
 * A navigation page: the shop's micro page EXTRA_PAGE_ID with its components, reloaded by pulling
 * down; its search icon opens search.
 */
public class NavigateDetailActivity extends ValvozaActivity {
    /**
     * Intent keys. The page id is read again on each request, while the title is read once in
     * onCreate.
     */
    public static final String EXTRA_PAGE_ID = "micro_page_id";
    public static final String EXTRA_TITLE = "title";

    @BindView(R.id.navigate_back) ImageView navigateBack;
    @BindView(R.id.navigate_title) TextView navigateTitle;
    @BindView(R.id.navigate_search) ImageView navigateSearch;
    @BindView(R.id.navigate_refresh) SmartRefreshLayout navigateRefresh;
    @BindView(R.id.navigate_content) RecyclerView navigateContent;
    @BindView(R.id.navigate_loading) StatusPagerView navigateLoading;

    private CoursePresenter presenter;
    private DecorateRecyclerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigate_detail);
        unbinder = ButterKnife.bind(this);
        // With no title extra the title stays empty, and onSuccess then fills it from the page.
        navigateTitle.setText(getIntent().getStringExtra(EXTRA_TITLE));
        navigateBack.setOnClickListener(v -> finish());
        navigateSearch.setOnClickListener(v -> CourseNavigator.openSearch(this));
        adapter = new DecorateRecyclerAdapter(this);
        navigateContent.setLayoutManager(new LinearLayoutManager(this));
        navigateContent.setAdapter(adapter);
        // The list only refreshes by pulling down; loading more is turned off.
        navigateRefresh.setEnableLoadMore(false);
        navigateRefresh.setOnRefreshListener(refreshLayout -> requestPage());
        presenter = new CoursePresenter(this);
        // The loading state stays until a reply hides it or replaces it with the empty or error
        // page.
        navigateLoading.setLoadingState(View.VISIBLE);
        requestPage();
    }

    private void requestPage() {
        MpRequestParam param = new MpRequestParam();
        // Reading the extra here makes every refresh ask for the same page as the first load.
        param.setMicroPageId(getIntent().getStringExtra(EXTRA_PAGE_ID));
        presenter.requestMp(param, null);
    }

    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
        // Replies with any code other than 2000 are left alone, as is everything after
        // destruction.
        if (destroyed || code != 2000) {
            return;
        }
        // The refresh is ended before the content is checked, so it also stops when the reply is
        // bad.
        navigateRefresh.finishRefresh();
        MpResponse response = (MpResponse) content;
        if (response.getCode() != 0 || response.getData() == null) {
            // The reply's own code is passed on as errorCode with an empty message, so the error
            // page shows only if nothing is displayed yet.
            onFailure(code, response.getCode(), "", cacheConfig);
            return;
        }
        // A title from the intent always wins, and the page's title is used only when that one was
        // empty.
        if (TextUtils.isEmpty(navigateTitle.getText())) {
            navigateTitle.setText(response.getData().getPageTitle());
        }
        List<ComponentInfo> components = DecorateRecyclerAdapter.fromPage(this, response.getData());
        adapter.setData(components);
        // A page that parses to no components gets the empty page rather than a blank list.
        if (components.isEmpty()) {
            navigateLoading.setPagerState(10004, getString(R.string.decorate_page_empty), R.drawable.ic_status_hint);
        } else {
            navigateLoading.hidePager();
        }
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
        if (destroyed) {
            return;
        }
        navigateRefresh.finishRefresh();
        // After a failed refresh, components already shown stay and no error page covers them.
        if (adapter.getItemCount() == 0) {
            navigateLoading.setPagerState(10003, StatusPagerView.LOAD_ERROR_TEXT, R.drawable.ic_status_hint);
        }
    }
}
