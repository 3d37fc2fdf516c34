/*
 * Shows the user's balance and balance flow, filled from two UserPresenter requests that start in
 * onResume, so they also run on the first resume after onCreate. Both replies arrive in onSuccess,
 * where the reply code picks what to update. 6020 sets the balance text, and 6023 refills the flow
 * list that the adapter reads. onCreate must build the presenter and adapter before any resume,
 * because onResume and onSuccess use them without null checks.
 */
package com.valvoza.shop.wxb.business.mine.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvoza.common.entitys.AccountEntity;
import com.valvoza.common.entitys.AeDataItem;
import com.valvoza.common.entitys.BalanceEntity;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.common.pay.amount.WalletFlowAdapter;
import com.valvoza.xebusiness.presenter.user.UserPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet: the balance (xe.user.asset.get "balance"), its flow (xe.iap.water.list) and the
 * way to recharge it; both are asked for again on coming back.
 */
public class WalletActivity extends ValvozaActivity {
    /**
     * The adapter is given this same list, so replies refill it in place and then notify the
     * adapter rather than building a new list.
     */
    private final List<AeDataItem> flow = new ArrayList<>();
    private WalletFlowAdapter adapter;
    private TextView balance;
    private UserPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_wallet);
        ((TextView) findViewById(R.id.title_content)).setText(R.string.wallet_title);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        balance = findViewById(R.id.wallet_balance);
        findViewById(R.id.wallet_recharge).setOnClickListener(v -> CourseNavigator.openRecharge(this));
        ListView list = findViewById(R.id.wallet_flow);
        adapter = new WalletFlowAdapter(this, flow);
        list.setAdapter(adapter);
        // The empty view stays visible until a flow reply adds entries, including before the first
        // reply.
        list.setEmptyView(findViewById(R.id.wallet_flow_empty));
        presenter = new UserPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.fetchAssetBalance(null);
        // Only this one fixed page is requested, and nothing on this screen asks for more.
        presenter.queryWalletRecords(1, 20);
    }

    @Override
    public void onSuccess(int code, Object result, CacheConfig cacheConfig) {
        if (code == 6020) {
            BalanceEntity entity = (BalanceEntity) result;
            JSONObject data = entity.getData() == null ? null : entity.getData().getBalance();
            if (data != null) {
                // The amount is divided by 100 before formatting. For example, a balance of 12345
                // becomes 123.45, formatted by price_decimal and prefixed with the unit string. If
                // the reply has no data or balance object, the previous text stays.
                balance.setText(getString(R.string.wxb_virtual_unit) + String.format(getString(R.string.price_decimal), data.getLongValue("balance") / 100f));
            }
        } else if (code == 6023) {
            AccountEntity entity = (AccountEntity) result;
            // The list is cleared before the null checks, so a reply without data empties the list
            // and brings back the empty view.
            flow.clear();
            if (entity.getData() != null && entity.getData().getData() != null) {
                flow.addAll(entity.getData().getData());
            }
            adapter.notifyDataSetChanged();
        }
    }
}
