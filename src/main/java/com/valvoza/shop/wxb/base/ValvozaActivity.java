package com.valvoza.shop.wxb.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.Unbinder;

import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.database.DatabaseHelper;
import com.valvoza.common.database.UserTableMapping;
import com.valvoza.common.entitys.LoginUser;
import com.valvoza.model.CacheConfig;
import com.valvoza.request.ApiView;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.business.audio.ui.MiniAudioPlayControllerLayout;
import com.valvoza.shop.wxb.callback.DialogActionListener;
import com.valvoza.shop.wxb.util.ActivityStack;
import com.valvoza.shop.wxb.util.ScreenUtils;
import com.valvoza.shop.wxb.util.ToastUtils;
import com.valvoza.shop.wxb.widget.CustomDialog;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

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

    // ---- audio lessons: the page's mini player ----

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
}
