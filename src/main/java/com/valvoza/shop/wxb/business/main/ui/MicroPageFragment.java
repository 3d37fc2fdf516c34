/*
 * Sets up the list and its controls when the view is created, then loads the page. A load starts
 * on first visibility, after a pull-down, or from the retry button on the state view. Each of
 * these calls requestPage, and the answer arrives in onSuccess or onFailure under request code
 * 2000. A success fills the adapter with components built from the page and then either hides the
 * state view or marks it empty. A failure shows the error state only when nothing is on screen
 * yet, so an earlier page stays visible.
 */
package com.valvoza.shop.wxb.business.main.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvoza.common.entitys.ComponentInfo;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.decorate.DecorateRecyclerAdapter;
import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.click.DebouncedClickListener;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.util.ScreenUtils;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.xebusiness.course.CoursePresenter;
import com.valvoza.xebusiness.model.bean.course.MpRequestParam;
import com.valvoza.xebusiness.model.bean.course.MpResponse;

import java.util.List;

/**
 * The course page tab: the shop's decorated page pageId (xe.shop.page.get), its components in a
 * DecorateRecyclerAdapter. Pulling down reloads it; a failure or an empty page shows the state page.
 */
public class MicroPageFragment extends BaseFragment {
    /**
     * Its height is set to the status bar's in onCreateView, so the content starts below the bar.
     */
    @BindView(R.id.status_bar_blank) TextView mStatusBarBlank;
    @BindView(R.id.micro_page_wrap) FrameLayout microPageWrap;
    @BindView(R.id.micro_page_fresh) SmartRefreshLayout microPageFresh;
    @BindView(R.id.micro_page_title_bg) SimpleDraweeView microPageTitleBg;
    @BindView(R.id.micro_page_content) RecyclerView microPageContent;
    @BindView(R.id.micro_page_toolbar) FrameLayout microPageToolbar;
    @BindView(R.id.micro_page_toolbar_title) TextView microPageToolbarTitle;
    @BindView(R.id.micro_page_toolbar_search) ImageView microPageToolbarSearch;
    @BindView(R.id.title_bar_line) View titleBarLine;
    /**
     * One view shows loading, the error with its retry button, or the empty hint.
     */
    @BindView(R.id.micro_page_loading) StatusPagerView microPageLoading;

    private CoursePresenter presenter;
    private DecorateRecyclerAdapter adapter;

    /**
     * requestPage reads pageId from these arguments; index is stored alongside it.
     */
    public static MicroPageFragment newInstance(String pageId, int index) {
        MicroPageFragment fragment = new MicroPageFragment();
        Bundle args = new Bundle();
        args.putString("pageId", pageId);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_micro_page, container, false);
        // The bound views must exist before the lines below use them; unbinder is held by the base
        // class.
        unbinder = ButterKnife.bind(this, view);
        // Sized to the status bar height of the current device.
        mStatusBarBlank.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        presenter = new CoursePresenter(this);
        adapter = new DecorateRecyclerAdapter(getContext());
        // Display only, so the shared decorate adapter is set to read-only.
        adapter.setEditable(false);
        microPageContent.setLayoutManager(new LinearLayoutManager(getContext()));
        microPageContent.setAdapter(adapter);
        // The page has no paging, so only pull-down refresh is enabled.
        microPageFresh.setEnableLoadMore(false);
        microPageFresh.setOnRefreshListener(refreshLayout -> requestPage());
        microPageToolbarSearch.setOnClickListener(new DebouncedClickListener(500L) {
            @Override
            public void onSafeClick(View v) {
                CourseNavigator.openSearch(getContext());
            }
        });
        // Retry hides the error hint and shows the spinner before asking again.
        microPageLoading.setBtnGoToOnClickListener(v -> {
            microPageLoading.setHintStateVisibility(View.GONE);
            microPageLoading.setLoadingState(View.VISIBLE);
            requestPage();
        });
        return view;
    }

    /**
     * The first request waits until this hook runs instead of being sent from onCreateView.
     */
    @Override
    protected void onFirstVisible() {
        microPageLoading.setLoadingState(View.VISIBLE);
        requestPage();
    }

    private void requestPage() {
        MpRequestParam param = new MpRequestParam();
        // The arguments must come from newInstance. Without them getArguments() returns null and
        // this line throws.
        param.setMicroPageId(getArguments().getString("pageId"));
        presenter.requestMp(param, null);
    }

    @Override
    public void onSuccess(int code, Object result, CacheConfig cacheConfig) {
        // destroyed comes from the base class, and a late answer after teardown is dropped. 2000
        // is this page request's code.
        if (destroyed || code != 2000) {
            return;
        }
        // Ending the refresh before the checks closes the pull-down spinner on every outcome.
        microPageFresh.finishRefresh();
        MpResponse response = (MpResponse) result;
        // A non-zero code or missing data is handled like a failed request.
        if (response.getCode() != 0 || response.getData() == null) {
            showError();
            return;
        }
        microPageToolbarTitle.setText(response.getData().getPageTitle());
        // The list is set even when it is empty, which clears any earlier content from the
        // adapter.
        List<ComponentInfo> components = DecorateRecyclerAdapter.fromPage(getContext(), response.getData());
        adapter.setData(components);
        // A page with no components shows the empty hint instead of a blank list.
        if (components.isEmpty()) {
            microPageLoading.setPagerState(10004, getString(R.string.decorate_page_empty), R.drawable.ic_status_hint);
        } else {
            microPageLoading.hidePager();
        }
    }

    @Override
    public void onFailure(int code, int errorNo, String message, CacheConfig cacheConfig) {
        // super runs for every code. After that, only this screen's page request is handled, and
        // only while the fragment is alive.
        super.onFailure(code, errorNo, message, cacheConfig);
        if (!destroyed && code == 2000) {
            microPageFresh.finishRefresh();
            showError();
        }
    }

    private void showError() {
        // If items are already shown, the old page stays and the failure only stops the spinner.
        // Only an empty list gets the error state and its retry text. For example, a refresh that
        // fails after a good load leaves the content in place.
        if (adapter.getItemCount() == 0) {
            microPageLoading.setPagerState(10003, StatusPagerView.LOAD_ERROR_TEXT, R.drawable.ic_status_hint);
            microPageLoading.setBtnGoToText(getString(R.string.decorate_retry));
        }
    }
}
