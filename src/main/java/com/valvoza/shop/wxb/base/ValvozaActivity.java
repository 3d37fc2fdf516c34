package com.valvoza.shop.wxb.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.Unbinder;

import com.alipay.sdk.app.PayTask;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valvoza.common.app.AppConstants;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.database.DatabaseHelper;
import com.valvoza.common.database.UserTableMapping;
import com.valvoza.common.entitys.LoginUser;
import com.valvoza.common.util.SharedPrefs;
import com.valvoza.model.CacheConfig;
import com.valvoza.request.ApiView;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.business.audio.ui.MiniAudioPlayControllerLayout;
import com.valvoza.shop.wxb.callback.DialogActionListener;
import com.valvoza.shop.wxb.util.ActivityStack;
import com.valvoza.shop.wxb.util.ScreenUtils;
import com.valvoza.shop.wxb.util.ToastUtils;
import com.valvoza.shop.wxb.widget.CustomDialog;
import com.valvoza.shop.wxb.widget.ShareDialog;
import com.valvoza.xebusiness.pay.PayPresenter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The screens' base activity, BaseFragment's twin: the screen's dialog (getDialog), short toasts,
 * the see-through status bar (initWindow), the signed-in users of user_table (one row = the
 * current user), the ButterKnife unbinder, the destroyed flag, and the requests it started, which
 * end with it. Every screen is in ActivityStack, so signing out can close them all.
 */
@Instrumented
public class ValvozaActivity extends AppCompatActivity implements ApiView, DialogActionListener, UMShareListener {

    protected Context context;
    protected Unbinder unbinder;
    protected LoginUser currentUser;
    protected boolean destroyed;
    private List<LoginUser> loginUsers;
    private CustomDialog dialog;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityStack.register(this);
        loginUsers = DatabaseHelper.getInstance(getApplicationContext(), new UserTableMapping())
                .query("user_table", "select * from user_table", null);
        if (loginUsers.size() == 1) {
            currentUser = loginUsers.get(0);
            UserManager.setUserId(currentUser.getUserId());
        }
        dialog = new CustomDialog(this);
        dialog.setDialogListener(this);
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        disposables.clear();
        dialog.forceDismiss();
        ActivityStack.unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /** Lays the page out under a see-through status bar with dark icons; call before setContentView. */
    protected void initWindow() {
        ScreenUtils.setTranslucentStatus(this, true);
        ScreenUtils.setStatusBarDarkMode(this, true);
    }

    public CustomDialog getDialog() {
        return dialog;
    }

    public void showToast(String text) {
        ToastUtils.showToast(this, text);
    }

    protected List<LoginUser> getLoginUsers() {
        return loginUsers;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean addDisposable(Disposable disposable) {
        disposables.add(disposable);
        return true;
    }

    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
    }

    @Override
    public void onDialogConfirm(DialogInterface dialog, int which, boolean remind) {
    }

    @Override
    public void onViewAction(View view, int type) {
    }

    @Override
    public void onViewLongAction(View view, int type) {
    }

    // Share results: the share dialog shows the loading dialog until one arrives.

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        dialog.dismissIfShowing();
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        dialog.dismissIfShowing();
        showToast(getString(R.string.share_failed));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        dialog.dismissIfShowing();
    }

    private PayPresenter payPresenter;

    protected PayPresenter payPresenter() {
        if (payPresenter == null) {
            payPresenter = new PayPresenter(this);
        }
        return payPresenter;
    }

    /** Orders a product (the super membership); the reply arrives under 3002 (WeChat), 3004 (Alipay) or 3006 (balance). */
    protected void payProduct(String resourceId, String productId, int payType, int resourceType, int goodTypeCode, String couponId) {
        payPresenter().payByType(payType, goodTypeCode, resourceType, resourceId, productId, couponId);
    }

    /** Orders a resource, as payProduct without a product. */
    protected void payResource(String resourceId, int resourceType, int payType, int goodTypeCode, String couponId) {
        payPresenter().payByType(payType, goodTypeCode, resourceType, resourceId, null, couponId);
    }

    /** Hands the signed order string to Alipay, off the main thread; onAliPayResult gets 0 when it was paid. */
    protected void startAliPay(String orderInfo) {
        addDisposable(Observable.fromCallable(() -> new PayTask(this).payV2(orderInfo, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    int code = "9000".equals(result.get("resultStatus")) ? 0 : -1;
                    if (code != 0) {
                        dialog.dismissIfShowing();
                        showToast(getString(R.string.pay_not_done));
                    }
                    onAliPayResult(code);
                }));
    }

    protected void onAliPayResult(int returnCode) {
    }

    /** Hands the order to WeChat's SDK (no answer yet under wx_play_code); without WeChat installed the user is told and nothing is paid. */
    protected void startWeChatPay(String appId, String partnerId, String prepayId, String nonceStr, String timestamp, String packageValue, String sign) {
        SharedPrefs.put("wx_play_code", -100);
        if (!WXAPIFactory.createWXAPI(this, AppConstants.getWXAppId()).isWXAppInstalled()) {
            dialog.dismissIfShowing();
            showToast(getString(R.string.need_install_wechat));
            return;
        }
        payPresenter().sendWxPay(appId, partnerId, prepayId, nonceStr, timestamp, packageValue, sign);
    }

    /** The pay code kept under wx_play_code (0: an order was paid), -100 when there is none; the callers reset it. */
    protected int getWxPayCode(boolean check) {
        return (Integer) SharedPrefs.get("wx_play_code", -100);
    }

    protected int checkStatus(boolean check) {
        return getWxPayCode(check);
    }

    /** The share sheet, one per screen, made on first use. */
    private ShareDialog shareDialog;

    public void hideSoftInput() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void shareContent(String title, String imgUrl, String linkUrl, String description) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, this);
        }
        shareDialog.show(title, imgUrl, linkUrl, description);
    }

    private MiniAudioPlayControllerLayout miniPlayer;

    /** The page's mini player: whenever the page shows, it shows the audio the player holds. */
    public void setMiniPlayer(MiniAudioPlayControllerLayout miniPlayer) {
        this.miniPlayer = miniPlayer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (miniPlayer != null) {
            miniPlayer.showCurrent();
        }
    }

    /** The mini player's height in pixels. */
    public void setMiniPlayerHeight(int height) {
        miniPlayer.getLayoutParams().height = height;
        miniPlayer.requestLayout();
    }
}
