/*
 * Lists the goods a coupon can be used on. onCreate sets the title from the intent and asks
 * UserPresenter for the coupon's goods, and the reply comes back through onSuccess or onFailure. A
 * good reply with rows hides the status pager and fills the ListView. An error code, missing data
 * or a failed request shows the error state, and an empty list shows the empty state.
 */
package com.valvoza.shop.wxb.business.coupon.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.util.NumberFormatUtil;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.xebusiness.model.bean.course.ResourceInfo;
import com.valvoza.xebusiness.model.bean.user.coupon.GetResByCouponResult;
import com.valvoza.xebusiness.presenter.user.UserPresenter;
import com.valvoza.xebusiness.user.CouponService;

import java.util.List;

/**
 * The goods a coupon applies to (extras couponId, title), one row each with its price.
 */
public class CouponGoodsActivity extends ValvozaActivity {

    private StatusPagerView statePagerView;
    private ListView listView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_coupon_goods);
        ((TextView) findViewById(R.id.coupon_goods_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.coupon_goods_back).setOnClickListener(v -> finish());
        statePagerView = findViewById(R.id.state_pager_view);
        listView = findViewById(R.id.coupon_goods_list);
        // Only this one request is made; the callbacks pick out its reply by
        // CouponService.LOAD_GET_RESBYCOUPON.
        new UserPresenter(this).getCouponDetail(getIntent().getStringExtra("couponId"));
    }

    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
        super.onSuccess(code, content, cacheConfig);
        // Replies to other requests, other content types, and replies arriving once destroyed is
        // set are dropped, so no view is touched after that.
        if (destroyed || code != CouponService.LOAD_GET_RESBYCOUPON || !(content instanceof GetResByCouponResult)) {
            return;
        }
        GetResByCouponResult result = (GetResByCouponResult) content;
        // A null data block is treated like a missing list, so both fall into the error branch
        // below rather than the empty one.
        List<ResourceInfo> goods = result.getData() == null ? null : result.getData().getResourceInfo();
        if (result.getCode() != 0 || goods == null) {
            statePagerView.setPagerState(10003, StatusPagerView.LOAD_ERROR_TEXT, R.mipmap.error_page);
        } else if (goods.isEmpty()) {
            statePagerView.setPagerState(10004, getString(R.string.coupon_goods_empty), R.mipmap.cash_none);
        } else {
            statePagerView.hidePager();
            // simple_list_item_2 holds two text views; the text1 id tells ArrayAdapter where to
            // put each item's toString, which getView then overwrites with the title.
            listView.setAdapter(new ArrayAdapter<ResourceInfo>(this, android.R.layout.simple_list_item_2, android.R.id.text1, goods) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // super.getView reuses convertView when one is given, so rows are recycled and
                    // only the two texts are reset per position. The price is divided by 100f
                    // before formatting, e.g. 1990 becomes 19.9f.
                    View row = super.getView(position, convertView, parent);
                    ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
                    ((TextView) row.findViewById(android.R.id.text2)).setText(getString(R.string.pay_price,
                            NumberFormatUtil.format(getItem(position).getPrice() / 100f)));
                    return row;
                }
            });
        }
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
        super.onFailure(code, errorCode, errorMsg, cacheConfig);
        if (!destroyed && code == CouponService.LOAD_GET_RESBYCOUPON) {
            // Only this request's failure changes the page; failures of other requests are left to
            // the base class.
            statePagerView.setPagerState(10003, StatusPagerView.LOAD_ERROR_TEXT, R.mipmap.error_page);
        }
    }
}
