/*
 * Shows a confirmation screen after a withdrawal, with the amount read from the starting intent;
 * the back arrow and the title's end text both close it.
 */
package com.valvoza.shop.wxb.business.earning.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.ValvozaActivity;

/**
 * A withdrawal went through: shows its amount (extra "amount", in cents).
 */
public class WithdrawalResultActivity extends ValvozaActivity {
    @BindView(R.id.wr_result_wrap)
    LinearLayout wrResultWrap;
    @BindView(com.valvoza.shop.zdf.R.id.title_back)
    ImageView wrResultBack;
    @BindView(com.valvoza.shop.zdf.R.id.title_content)
    TextView wrResultContent;
    @BindView(com.valvoza.shop.zdf.R.id.title_end)
    TextView wrResultDesc;
    @BindView(R.id.wr_success_money)
    TextView wrResultSuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_withdrawal_result);
        // Binding must follow setContentView, because the annotated views are looked up in that
        // layout.
        unbinder = ButterKnife.bind(this);
        wrResultContent.setText(R.string.wr_result_title);
        wrResultDesc.setText(R.string.wr_result_done);
        // Cents become yuan, e.g. 1250 shows as 12.5 through the wr_success_money format; a
        // missing extra shows 0.
        wrResultSuccess.setText(getString(R.string.wr_success_money, getIntent().getIntExtra("amount", 0) / 100f));
        wrResultBack.setOnClickListener(v -> finish());
        wrResultDesc.setOnClickListener(v -> finish());
    }
}
