/*
 * Loads the user's coupons and shows them in a pull-to-refresh screen with a loading, error or
 * empty pager over the list. onCreate builds the views, adds a CouponFragment for the list, and
 * asks UserPresenter for the "all" list; pull-to-refresh repeats that request. The answer comes
 * back through onSuccess or onFailure, and renderCoupons turns a good answer into one list in the
 * shared coupons field, valid coupons first, which the fragment displays. Taps on a coupon come
 * back through onCouponSelected, which opens a target screen based on the coupon type.
 */
package com.valvoza.shop.wxb.business.coupon.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvoza.model.CacheConfig;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.main.MainFragmentStatePagerAdapter;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.callback.CouponListener;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.util.ScreenUtils;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.xebusiness.model.bean.user.coupon.CouponInfo;
import com.valvoza.xebusiness.model.bean.user.coupon.GetMyCouponData;
import com.valvoza.xebusiness.model.bean.user.coupon.GetMyCouponResult;
import com.valvoza.xebusiness.presenter.user.UserPresenter;
import com.valvoza.xebusiness.user.CouponService;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class CouponActivity extends ValvozaActivity implements View.OnClickListener, CouponListener {

    private Toolbar toolbar;
    private ImageView backButton;
    private StatusPagerView statePagerView;
    private SmartRefreshLayout refreshLayout;
    private CouponFragment couponFragment;
    /**
     * Reused across refreshes. It is cleared and refilled by renderCoupons, and the same instance
     * is handed to the fragment each time.
     */
    private List<CouponInfo> coupons;

    private UserPresenter couponPresenter;

    private void renderCoupons(GetMyCouponResult result) {
        // Stopped first so the refresh spinner ends on every outcome below, including the early
        // returns.
        refreshLayout.finishRefresh();

        GetMyCouponData data = result.getData();
        // A nonzero code or a missing data block both show the error pager, and the list is left
        // as it was.
        if (result.getCode() != 0 || data == null) {
            statePagerView.setPagerState(10003, StatusPagerView.LOAD_ERROR_TEXT, R.mipmap.error_page);
            return;
        }

        List<CouponInfo> validCoupons = data.getValid();
        List<CouponInfo> invalidCoupons = data.getInvalid();

        // The empty pager is shown only when both lists are null or empty; one non-empty list is
        // enough to render.
        if ((validCoupons == null || validCoupons.size() <= 0) && (invalidCoupons == null || invalidCoupons.size() <= 0)) {
            statePagerView.setPagerState(10004,
                    getString(R.string.coupon_empty_desc), R.mipmap.cash_none);
            return;
        }

        statePagerView.hidePager();

        // Cleared before refilling so a refresh replaces the previous result instead of appending
        // to it.
        if (coupons.size() > 0) {
            coupons.clear();
        }

        //设置可用优惠券
        if (validCoupons != null) {
            // The valid flag is set here from the list each coupon came in. For example, 2 valid
            // and 1 invalid coupon give a list of 3 where positions 0 and 1 are valid and position
            // 2 is not.
            for (CouponInfo couponInfo : validCoupons) {
                couponInfo.setValid(true);
                coupons.add(couponInfo);
            }
        }

        //设置不可用优惠券
        if (invalidCoupons != null) {
            for (CouponInfo couponInfo : invalidCoupons) {
                couponInfo.setValid(false);
                coupons.add(couponInfo);
            }
        }

        couponFragment.setCoupons(coupons);
    }

    /**
     * 初始化 ToolBar
     */
    private void initToolbar() {
        ScreenUtils.setStatusBarDarkMode(this, false);
        int statusHeight = ScreenUtils.getStatusBarHeight(this);
        toolbar = findViewById(R.id.coupon_bar);
        // Pads the toolbar's top by the status bar height so its contents sit below the status
        // bar.
        toolbar.setPadding(0, statusHeight, 0, 0);
    }

    /**
     * 初始 View
     */
    private void initViews() {
        coupons = new ArrayList<>();
        backButton = findViewById(R.id.coupon_back);
        statePagerView = findViewById(R.id.state_pager_view);
        refreshLayout = findViewById(R.id.coupon_refresh);

        // The item margin is set before the transaction commits, while the fragment has no view
        // yet. Coupons that arrive before its view exists are held by the fragment and applied
        // when the view is created.
        couponFragment = CouponFragment.newInstance(R.layout.fragment_coupone);
        couponFragment.setItemTopMargin(DensityUtil.dp2px(this, 20.0F));
        getSupportFragmentManager().beginTransaction().add(R.id.coupon_content_wrap, couponFragment, "empty_content").commit();
    }

    /**
     * 设置监听
     */
    private void initListeners() {
        backButton.setOnClickListener(this);
        couponFragment.setListener(this);
        statePagerView.setOnClickListener(this);
        // Pull-to-refresh reissues the same "all" request as onCreate. Its answer arrives through
        // onSuccess or onFailure.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                couponPresenter.getCouponListByType("all");
            }
        });
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onCouponSelected(CouponInfo couponInfo, int parentPosition) {
        // A null coupon (as sent by the fragment's no-use row) and an invalid coupon both do
        // nothing.
        if (couponInfo == null) {
            return;
        }

        if (!couponInfo.getValid()) {
            return;
        }

        // Type 0 opens the goods for this coupon, type 1 opens the main page on its micro tab, and
        // any other type does nothing.
        switch (couponInfo.getType()) {
            case 0:
                CourseNavigator.openCouponGoods(this, couponInfo);
                break;
            case 1:
                CourseNavigator.openMainPage(this, true, true, MainFragmentStatePagerAdapter.PAGE_MICRO);
                break;
            default:
                break;
        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Only the back button has an action. Other views routed here, such as the state pager,
        // fall through to default.
        switch (view.getId()) {
            case R.id.coupon_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initWindow();

        // The content view must be set before the init methods call findViewById. initViews must
        // run before initListeners, which uses the views and the fragment.
        setContentView(R.layout.activity_coupon);
        initToolbar();
        initViews();
        initListeners();

        statePagerView.setLoadingState(View.VISIBLE);

        // Created after the listeners are attached. The refresh listener reads couponPresenter
        // only when a refresh fires, by which time it is set.
        couponPresenter = new UserPresenter(this);
        couponPresenter.getCouponListByType("all");
    }

    @Override
    public void onFailure(int api, int state, String error, CacheConfig config) {
        super.onFailure(api, state, error, config);

        // Once the inherited destroyed flag is set, no view is touched.
        if (destroyed) {
            return;
        }

        // Only the coupon request is handled here. It stops the spinner and shows the error pager.
        if (api == CouponService.LOAD_GET_MY_COUPON) {
            refreshLayout.finishRefresh();
            statePagerView.setPagerState(10003, StatusPagerView.LOAD_ERROR_TEXT, R.mipmap.error_page);
        }
    }

    @Override
    public void onSuccess(int api, Object result, CacheConfig cfg) {
        super.onSuccess(api, result, cfg);

        if (destroyed) {
            return;
        }

        // Other APIs, and results of another type, are ignored.
        if (api == CouponService.LOAD_GET_MY_COUPON && result != null
                && result instanceof GetMyCouponResult) {
            renderCoupons((GetMyCouponResult) result);
        }
    }
}
