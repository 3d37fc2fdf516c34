/*
 * Fills the membership screen from two requests started together in onCreate, whose answers may
 * come back in either order. The info answer hides the error page, writes the state and term, and
 * shows or hides the buy button. The price answer writes the price and gives the button its click.
 * A failed or non-zero answer to either request shows the error page.
 */
package com.valvoza.shop.wxb.common.pay.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.util.NumberFormatUtil;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.xebusiness.model.bean.user.supervip.SuperVipBuyInfoData;
import com.valvoza.xebusiness.model.bean.user.supervip.SuperVipBuyInfoResult;
import com.valvoza.xebusiness.model.bean.user.supervip.SuperVipInfoData;
import com.valvoza.xebusiness.model.bean.user.supervip.SuperVipInfoResult;
import com.valvoza.xebusiness.presenter.user.UserPresenter;

/**
 * The super membership: whether the user has it and until when (6024), its term and price
 * (6025), and the buy button when it can be bought, which opens the pay page for it (resource type
 * 23, the membership's id as product).
 */
public class SuperVipActivity extends ValvozaActivity {

    private StatusPagerView statePagerView;
    private TextView stateView;
    private TextView termView;
    private TextView priceView;
    private View buyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_super_vip);
        findViewById(R.id.svip_back).setOnClickListener(v -> finish());
        statePagerView = findViewById(R.id.state_pager_view);
        stateView = findViewById(R.id.svip_state);
        termView = findViewById(R.id.svip_term);
        priceView = findViewById(R.id.svip_price);
        buyView = findViewById(R.id.svip_buy);
        UserPresenter presenter = new UserPresenter(this);
        presenter.loadVipInfo();
        presenter.loadVipPrivilege();
    }

    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
        super.onSuccess(code, content, cacheConfig);
        if (destroyed) {
            return;
        }
        // Only an answer with code 0 is used here; other answers fall through to the error check
        // below.
        if (content instanceof SuperVipInfoResult && ((SuperVipInfoResult) content).getCode() == 0) {
            SuperVipInfoData info = ((SuperVipInfoResult) content).getData();
            statePagerView.hidePager();
            // A member sees the expiry date; anyone else sees the no-membership text.
            stateView.setText(info.isSuperVip() ? getString(R.string.svip_until, info.getExpireAt()) : getString(R.string.svip_none));
            termView.setText(getString(R.string.svip_term, info.getEffactiveRange()));
            // Visibility comes from this answer alone, while the button's click is set by the
            // price answer.
            buyView.setVisibility(info.isCanBuy() ? View.VISIBLE : View.GONE);
        } else if (content instanceof SuperVipBuyInfoResult && ((SuperVipBuyInfoResult) content).getCode() == 0) {
            SuperVipBuyInfoData buyInfo = ((SuperVipBuyInfoResult) content).getData();
            // The price is in cents, e.g. 29900 shows as 299.
            priceView.setText(getString(R.string.pay_price, NumberFormatUtil.format(buyInfo.getPrice() / 100f)));
            // Hands the pay page the membership's resource id, type 23, no cover, the screen's
            // title, the price in cents and the membership id as productId.
            buyView.setOnClickListener(v -> CourseNavigator.openBuyPage(this, buyInfo.getResourceId(), 23, null,
                    getString(R.string.svip_title), buyInfo.getPrice(), buyInfo.getSuperVipId()));
        } else if (code == 6024 || code == 6025) {
            statePagerView.setPagerState(10003, StatusPagerView.LOAD_ERROR_TEXT, R.mipmap.error_page);
        }
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
        super.onFailure(code, errorCode, errorMsg, cacheConfig);
        // Only this screen's two requests turn on the error page.
        if (!destroyed && (code == 6024 || code == 6025)) {
            statePagerView.setPagerState(10003, StatusPagerView.LOAD_ERROR_TEXT, R.mipmap.error_page);
        }
    }
}
