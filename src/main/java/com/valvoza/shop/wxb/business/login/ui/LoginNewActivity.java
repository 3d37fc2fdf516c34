package com.valvoza.shop.wxb.business.login.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.model.BaseResponse;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.util.ScreenUtils;
import com.valvoza.shop.wxb.widget.CodeVerifyView;
import com.valvoza.xebusiness.model.bean.user.user.LoginResponse;
import com.valvoza.xebusiness.presenter.user.UserPresenter;

/**
 * Sign-in with a phone number and the code the back end sends to it by SMS: "get code" sends it,
 * and the last digit typed signs in. A missing phone number, one the back end refuses and a wrong
 * code are told to the user.
 */
@Instrumented
public class LoginNewActivity extends ValvozaActivity implements CodeVerifyView.OnCodeFinishListener {

    FrameLayout loginHeader;
    ImageView loginBack;
    TextView loginTitle;
    private EditText phoneView;
    private CodeVerifyView codeView;
    private UserPresenter userPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_login_new);
        unbinder = ButterKnife.bind(this);
        loginHeader.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        phoneView = findViewById(R.id.login_phone);
        codeView = findViewById(R.id.login_code);
        codeView.setOnCodeFinishListener(this);
        findViewById(R.id.login_send_code).setOnClickListener(v -> {
            if (phone() != null) {
                userPresenter.sendSmsCode(phone());
            }
        });
        userPresenter = new UserPresenter(this);
    }

    /** The phone number typed, or null (and the user told) when there is none. */
    private String phone() {
        String phone = phoneView.getText().toString().trim();
        if (phone.isEmpty()) {
            showToast(getString(R.string.login_phone_empty));
            return null;
        }
        return phone;
    }

    @Override
    public void onComplete(String code) {
        if (phone() != null) {
            userPresenter.loginByPhoneCode(phone(), code);
        }
    }

    public void onViewClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
        BaseResponse response = (BaseResponse) content;
        if (code == 60010) {
            showToast(response.getCode() == 0 ? getString(R.string.login_code_sent) : response.getMsg());
        } else if (code == 60030 && !LoginSplashActivity.signIn(this, (LoginResponse) response)) {
            codeView.clear();
        }
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
        showToast(getString(R.string.network_error_text));
    }
}
