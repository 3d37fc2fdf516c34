package com.valvoza.shop.wxb.business.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.common.app.AppConstants;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.database.DatabaseHelper;
import com.valvoza.common.database.UserTableMapping;
import com.valvoza.common.entitys.LoginUser;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.main.MainFragmentStatePagerAdapter;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.xebusiness.model.bean.user.user.LoginResponse;
import com.valvoza.xebusiness.model.bean.user.user.LoginResponseData;
import com.valvoza.xebusiness.presenter.user.UserPresenter;

import java.util.Collections;

/**
 * The app's first screen. A signed-in user (a row in user_table) goes straight on to the main
 * screen; anyone else picks WeChat or phone sign-in here, or reads the user agreement. WeChat's
 * answer comes back as the code in EXTRA_WX_CODE (from WXEntryActivity) and signs in with it.
 */
@Instrumented
public class LoginSplashActivity extends ValvozaActivity {
    public static final String EXTRA_WX_CODE = "wx_code";

    FrameLayout loginSplashWrap;
    ImageView loginSplashBg;
    FrameLayout loginSplashWx;
    FrameLayout loginSplashPhone;
    TextView loginSplashProtocol;
    private UserPresenter userPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (currentUser != null) {
            CourseNavigator.openMainPage(this, true, true, MainFragmentStatePagerAdapter.PAGE_MICRO);
            return;
        }
        initWindow();
        setContentView(R.layout.activity_login_splash);
        unbinder = ButterKnife.bind(this);
        signInWithWxCode(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        signInWithWxCode(intent);
    }

    private void signInWithWxCode(Intent intent) {
        String wxCode = intent.getStringExtra(EXTRA_WX_CODE);
        if (wxCode != null) {
            presenter().wechatLogin(wxCode);
        }
    }

    /** Made on first use: making one registers the app with WeChat, which says so when it fails. */
    private UserPresenter presenter() {
        if (userPresenter == null) {
            userPresenter = new UserPresenter(this);
        }
        return userPresenter;
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_splash_we_chat) {
            presenter().requestWechatAuth();
        } else if (id == R.id.login_splash_phone) {
            startActivity(new Intent(this, LoginNewActivity.class));
        } else if (id == R.id.login_splash_protocol || id == R.id.login_splash_protocol_label) {
            startActivity(new Intent(this, ProtocolActivity.class));
        }
    }

    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
        if (code == 6000) {
            signIn(this, (LoginResponse) content);
        }
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
        showToast(getString(R.string.network_error_text));
    }

    /**
     * Keeps the signed-in user (user_table, UserManager; its api_token goes with every request
     * from here on) and opens the main screen. A refused sign-in shows the server's reason and
     * returns false.
     */
    static boolean signIn(ValvozaActivity activity, LoginResponse response) {
        LoginResponseData data = response.getData();
        if (response.getCode() != 0 || data == null) {
            activity.showToast(response.getMsg());
            return false;
        }
        LoginUser user = new LoginUser();
        user.setRowId(String.valueOf(data.getId()));
        user.setId(String.valueOf(data.getId()));
        user.setUserId(String.valueOf(data.getId()));
        user.setApi_token(data.getApiToken());
        user.setPhone(data.getPhone());
        user.setWxOpenId(data.getWxOpenId());
        user.setWxUnionId(data.getWxUnionId());
        user.setWxNickname(data.getNickname());
        user.setWxAvatar(data.getHeadimgurl());
        user.setShopId(AppConstants.getAppId());
        DatabaseHelper.getInstance(activity.getApplicationContext(), new UserTableMapping())
                .upgradeTable("user_table", Collections.singletonList(user));
        UserManager.setUserId(user.getUserId());
        UserManager.setApiToken(user.getApi_token());
        CourseNavigator.openMainPage(activity, true, true, MainFragmentStatePagerAdapter.PAGE_MICRO);
        return true;
    }
}
