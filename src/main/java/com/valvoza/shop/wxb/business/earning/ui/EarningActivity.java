/*
 * Loads the earnings flow each time the screen resumes, splits its records into two lists and
 * sends withdrawal requests. Both requests answer through onResult, which tells them apart by
 * request class. The two lists belong to this activity and are handed to their adapters at
 * creation, so onResult refills them in place and notifies the adapters instead of replacing the
 * lists.
 */
package com.valvoza.shop.wxb.business.earning.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valvoza.common.entitys.EarningItem;
import com.valvoza.common.entitys.WrItem;
import com.valvoza.net.callback.ResponseCallback;
import com.valvoza.net.request.ApiRequest;
import com.valvoza.net.request.UserAssetRequest;
import com.valvoza.net.request.WithdrawAssetRequest;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.business.earning.presenter.EarningListAdapter;
import com.valvoza.shop.wxb.business.earning.presenter.WrListAdapter;
import com.valvoza.shop.wxb.common.CourseNavigator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * My earnings: what can be withdrawn, the earnings and the withdrawal records (the "earnings"
 * flow of xe.user.asset.get), and withdrawing an amount (xe.user.asset.withdraw), which opens the
 * result page; the back end refuses more than can be withdrawn, and its answer is told.
 */
public class EarningActivity extends ValvozaActivity implements ResponseCallback {
    /**
     * Shared with the adapters; cleared and refilled on each successful asset answer.
     */
    private final List<EarningItem> earnings = new ArrayList<>();
    private final List<WrItem> withdrawals = new ArrayList<>();
    private EarningListAdapter earningAdapter;
    private WrListAdapter wrAdapter;
    private TextView available;
    private EditText amount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_earning);
        ((TextView) findViewById(R.id.title_content)).setText(R.string.earning_title);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        available = findViewById(R.id.earning_available);
        amount = findViewById(R.id.earning_amount);
        earningAdapter = new EarningListAdapter(this, earnings);
        ((ListView) findViewById(R.id.earning_list)).setAdapter(earningAdapter);
        wrAdapter = new WrListAdapter(this, withdrawals);
        ((ListView) findViewById(R.id.wr_list)).setAdapter(wrAdapter);
        findViewById(R.id.earning_withdraw).setOnClickListener(v -> withdraw());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from the result page shows the new balance and
        // records; at most 100 records are asked for.
        UserAssetRequest request = new UserAssetRequest(this);
        request.addRequestParam("asset_type", "earnings");
        request.addRequestParam("is_flow", 1);
        request.addRequestParam("page_size", 100);
        request.sendRequest();
    }

    /** The amount is typed in yuan and sent in cents; an empty or zero amount is not sent. */
    private void withdraw() {
        int cents;
        try {
            // Yuan become cents: "12.5" gives 1250, and intValue drops any further decimals, so
            // "12.345" gives 1234. Text that isn't a number, including empty text, throws
            // NumberFormatException and counts as zero.
            cents = new BigDecimal(amount.getText().toString().trim()).movePointRight(2).intValue();
        } catch (NumberFormatException e) {
            cents = 0;
        }
        // Zero and negative amounts are refused here, before any request is sent.
        if (cents <= 0) {
            showToast(getString(R.string.earning_amount_empty));
            return;
        }
        WithdrawAssetRequest request = new WithdrawAssetRequest(this);
        request.addRequestParam("amount", cents);
        request.sendRequest();
    }

    private String yuan(long cents) {
        // Cents become yuan as a float, e.g. 1250 becomes 12.5, formatted by the price_decimal
        // string.
        return String.format(getString(R.string.price_decimal), cents / 100f);
    }

    @Override
    public void onResult(ApiRequest api, boolean ok, Object t) {
        JSONObject result = (JSONObject) t;
        // An answer that arrives after the activity is destroyed touches no views.
        if (destroyed) {
            return;
        }
        if (result.getIntValue("code") != 0) {
            // A non-zero code shows the server's msg when ok is true, and the network error text
            // otherwise.
            showToast(ok ? result.getString("msg") : getString(R.string.network_error_text));
        } else if (api instanceof WithdrawAssetRequest) {
            amount.setText("");
            // The result page gets the amount the server answered with, in cents, not the typed
            // text.
            CourseNavigator.openWithdrawalResult(this, result.getJSONObject("data").getIntValue("amount"));
        } else {
            JSONObject data = result.getJSONObject("data");
            available.setText(getString(R.string.earning_available, yuan(data.getJSONObject("balance").getLongValue("withdrawable"))));
            earnings.clear();
            withdrawals.clear();
            JSONArray flow = data.getJSONArray("list");
            // A missing list leaves both lists empty.
            for (int i = 0; flow != null && i < flow.size(); i++) {
                JSONObject item = flow.getJSONObject(i);
                String money = yuan(item.getLongValue("amount"));
                // Records with flow_type 2 go to the withdrawal list, always labelled as
                // submitted; any other flow type counts as an earning and is shown with a plus
                // sign.
                if (item.getIntValue("flow_type") == 2) {
                    withdrawals.add(new WrItem(item.getString("remark"), money, item.getString("created_at"), getString(R.string.wr_state_submitted)));
                } else {
                    earnings.add(new EarningItem(item.getString("remark"), item.getString("created_at"), "+" + money));
                }
            }
            earningAdapter.notifyDataSetChanged();
            wrAdapter.notifyDataSetChanged();
        }
    }
}
