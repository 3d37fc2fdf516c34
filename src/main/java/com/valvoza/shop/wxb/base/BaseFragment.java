/*
 * Serves as the base for the app's fragments: it loads stored logins into UserManager on creation,
 * tracks when the page becomes visible, shows a short centred popup toast, and routes network
 * replies to the handleResponse hook that subclasses override. Replies arrive through onResult or
 * onFailure, and both turn code 2009 into a non-cancellable login-invalid dialog shown with action
 * code 5110. onViewLongAction handles 5110 by wiping the user and learning-record tables,
 * resetting UserManager, opening CourseNavigator and calling ActivityStack.finishAll. The
 * destroyed flag is cleared in onViewCreated and set in onDestroy, so onResult ignores replies
 * that arrive after destruction.
 */
package com.valvoza.shop.wxb.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valvoza.common.app.AppConfigHolder;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.database.DatabaseHelper;
import com.valvoza.common.database.LearningRecordTableMapping;
import com.valvoza.common.database.UserTableMapping;
import com.valvoza.common.entitys.LoginUser;
import com.valvoza.common.entitys.NetworkStateResult;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.net.callback.ResponseListener;
import com.valvoza.net.request.ApiRequest;
import com.valvoza.model.CacheConfig;
import com.valvoza.request.ApiView;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.business.audio.presenter.AudioMediaPlayer;
import com.valvoza.shop.wxb.callback.DialogActionListener;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.util.ActivityStack;
import com.valvoza.shop.wxb.util.ToastUtils;
import com.valvoza.shop.wxb.widget.CustomDialog;
import com.valvoza.xecommon.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;

@Instrumented
public class BaseFragment extends Fragment implements ResponseListener, ApiView, DialogActionListener {

    protected Unbinder unbinder;
    /**
     * Filled in onCreate with every row of user_table; null before that.
     */
    List<LoginUser> loginUsers;
    private PopupWindow toastWindow;
    private TextView toastText;
    /**
     * True while the page counts as shown, so onInvisible fires only after a matching onVisible.
     */
    private boolean visibleLoaded;
    private boolean useCachedView;
    /**
     * True until onFirstVisible has run; resetState sets it again in both onCreate and onDestroy.
     */
    private boolean needsInit;
    /**
     * The first view passed to onViewCreated after a reset; while it is null, setUserVisibleHint
     * does nothing.
     */
    private View rootView;
    /**
     * Used here as the login-invalid prompt; created in onCreate and set to null in onDestroy.
     */
    private CustomDialog loadingView;
    /**
     * Limits the network-error toast to one per fragment instance; nothing in this class sets it
     * back to false.
     */
    private boolean networkErrorShown;
    /**
     * Created on first use by addDisposable.
     */
    private CompositeDisposable disposables;
    // 页面已销毁标记
    protected boolean destroyed = false;
    /**
     * Hides the toast popup when the delayed message from showToast arrives; it is set to null in
     * onDestroy.
     */
    private Handler handler = new BaseFragmentHandler(this);

    /**
     * 存入当前登录用户
     */
    LoginUser currentUser = null;

    protected List<LoginUser> getLoginUsers() {
        return loginUsers;
    }

    /**
     * Any message it receives dismisses the enclosing fragment's toast popup.
     */
    class BaseFragmentHandler extends Handler {

        WeakReference<BaseFragment> fragmentRef;

        BaseFragmentHandler(BaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (toastWindow != null) {
                toastWindow.dismiss();
            }
        }
    }

    @Override
    public void onDialogConfirm(DialogInterface dialog, int which, boolean autoDismiss) {
    }


    @Override
    public void onViewAction(View view, int actionCode) {

    }

    /**
     * Enables JavaScript, DOM storage and file access, turns off caching, lays pages out in a
     * single column without a wide viewport, and blocks HTTP content inside HTTPS pages.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void configureWebView(WebView webView) {
        // webView 适配
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // 设置支持javascript脚本
        webView.getSettings().setJavaScriptEnabled(true);
        // 支持页面自动加载图片
        webView.getSettings().setLoadsImagesAutomatically(true);
        //手机页面 H5 适配
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setLoadWithOverviewMode(false);
        // 支持文件访问
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    @Override
    public void onResult(ApiRequest apiRequest, boolean status, Object data) {
        // Replies that arrive after onDestroy are dropped before any work is queued.
        if (destroyed) {
            return;
        }
        AppConfigHolder.getInstance().execute(()->{
            JSONObject jsonObj = (JSONObject) data;
            if (status && data != null) {
                try {
                    // If the reply has no code field, unboxing the null Integer throws, and the
                    // catch below shows the service-error toast.
                    if (jsonObj.getInteger("code") == 2009) {
                        // Skipped when either dialog is already up, so repeated 2009 replies show
                        // one prompt. This assumes the host is a ValvozaActivity.
                        if (!loadingView.isShowing() && !((ValvozaActivity) getActivity()).getDialog().isShowing()) {
                            if (AudioMediaPlayer.isPlaying()) {
                                AudioMediaPlayer.stop();
                            }
                            loadingView.setCancelable(false);
                            loadingView.setSingleButton(true);
                            loadingView.getTitleView().setGravity(Gravity.START);
                            loadingView.getTitleView().setPadding(DensityUtil.dp2px(getContext(), 22.0F), 0, DensityUtil.dp2px(getContext(), 22.0F), 0);
                            loadingView.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                            loadingView.setMessageVisibility(View.GONE);
                            loadingView.setCancelable(false);
                            loadingView.setSingleButton(true);
                            loadingView.setTitleText(getString(R.string.login_invalid));
                            loadingView.setConfirmText(getString(R.string.btn_again_login));
                            loadingView.setDismissed(true);
                            // 5110 is the action code onViewLongAction reacts to by logging out.
                            loadingView.showButtons(5110);
                            // Subclasses receive the 2009 reply as a failure with no request
                            // attached.
                            dispatchResponse(null, false, data);
                        }
                    } else {
                        // Successful replies with any other code reach handleResponse with status
                        // true.
                        dispatchResponse(apiRequest, true, data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(getContext(), getString(R.string.service_error_text));
                }
            } else {
                // Both a false status and null data end up here; jsonObj is null when data is
                // null, so the check guards the code lookup.
                if (jsonObj != null && NetworkStateResult.ERROR_NETWORK == jsonObj.getIntValue("code") && !networkErrorShown) {
                    networkErrorShown = true;
                    ToastUtils.showToast(getContext(), getString(R.string.network_error_text));
                }
                dispatchResponse(apiRequest, false, data);
            }
        });
    }

    /**
     * Wraps handleResponse so that an exception thrown by a subclass shows the service-error toast
     * instead of propagating.
     */
    private void dispatchResponse(ApiRequest apiRequest, boolean status, Object data) {
        try {
            handleResponse(apiRequest, status, data);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(getContext(), getString(R.string.service_error_text));
        }
    }

    /**
     * Does nothing while the fragment is detached. Each call cancels the pending hide, sets the
     * text, shows the popup centred on the window and schedules message 0 to hide it after 1500
     * ms, so repeated calls keep one popup up until 1.5 s after the last call. It needs
     * onViewCreated to have built the popup first and must not be called after onDestroy, which
     * sets handler to null.
     */
    public void showToast(String text) {
        if (getActivity() != null && getContext() != null) {
            handler.removeMessages(0);
            toastText.setText(text);
            // Both branches show the popup centred on the decor view; the first routes the call
            // through VdsAgent.
            if (toastWindow instanceof PopupWindow) {
                VdsAgent.showAtLocation((PopupWindow) toastWindow, getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } else {
                toastWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
            handler.sendEmptyMessageDelayed(0, 1500);
        }
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    /**
     * Always returns true. The container is made on first use and is only cleared, not disposed,
     * in onDestroyView, so it keeps accepting subscriptions after the view is recreated.
     */
    @Override
    public boolean addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
        return true;
    }

    protected void onFirstVisible() {
    }

    public void handleResponse(ApiRequest apiRequest, boolean status, Object data) {
    }

    public void refresh() {
    }

    public void release() {
    }

    @Override
    public void onViewLongAction(View view, int actionCode) {
        // Any other action code is ignored.
        if (actionCode == 5110) {
            // 退出登录
            // 1.删除该用户
            DatabaseHelper userTable = DatabaseHelper.getInstance(getActivity(), new UserTableMapping());
            // Each table is emptied only if it exists, so logging out before onCreate has ever
            // created user_table does not fail.
            if (userTable.tableExists("user_table")) {
                userTable.execSQL("delete from user_table");
            }
            DatabaseHelper recordTable = DatabaseHelper.getInstance(getActivity(), new LearningRecordTableMapping());
            if (recordTable.tableExists("lr_table")) {
                recordTable.execSQL("delete from lr_table");
            }
            UserManager.getInstance().clearInstance();
            UserManager.getInstance().clearLoginUser();
            UserManager.setShopId("");
            UserManager.setSuperVip(false);
            UserManager.setCompanyUser(false);
            getLoadingView().dismissIfShowing();
            CourseNavigator.open(getContext());
            ActivityStack.finishAll();
        }
    }

    public CustomDialog getLoadingView() {
        return loadingView;
    }

    /**
     * Returns the host activity, so it is null whenever the fragment is detached; the checks in
     * showToast and onFailure rely on this.
     */
    @Nullable
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Requires an attached activity, because it calls getActivity().getApplicationContext(). It
     * creates user_table on first run, then loads every stored login; the user is copied into
     * UserManager and kept as currentUser only when exactly one row exists, so zero or several
     * rows leave UserManager unchanged. The login dialog is created here, before any view exists,
     * so the reply handlers can use it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建表
        DatabaseHelper userTable = DatabaseHelper.getInstance(getActivity().getApplicationContext(), new UserTableMapping());
        // 判断表是否存在
        if (!userTable.tableExists("user_table")) {
            userTable.execSQL("CREATE TABLE user_table (row_id TEXT PRIMARY KEY ,id TEXT,wx_open_id TEXT,wx_union_id TEXT,api_token TEXT,user_id TEXT,wx_nickname TEXT,wx_avatar TEXT,phone TEXT,shop_id TEXT,super_vip_id VARCHAR(64) default \"\",is_super_vip INTEGER default 0,company_id VARCHAR(64) default \"\",is_company_user INTEGER default 0)");
        }
        // 所有已经登录的用户
        loginUsers = userTable.query("user_table", "select * from user_table", null);
        if (loginUsers.size() == 1) {
            currentUser = loginUsers.get(0);
            UserManager.setShopId(currentUser.getShopId());
            UserManager.setNickname(currentUser.getWxNickname());
            UserManager.setPhone(currentUser.getPhone());
            UserManager.setWxOpenId(currentUser.getWxOpenId());
            UserManager.setUserId(currentUser.getUserId());
            UserManager.setWxUnionId(currentUser.getWxUnionId());
        }
        loadingView = new CustomDialog(getContext());
        loadingView.setDialogListener(this);
        resetState();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Marks the fragment destroyed so that late onResult calls return early, then dismisses the
     * toast, drops pending handler messages, resets the visibility state and force-closes the
     * dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (toastWindow != null) {
            toastWindow.dismiss();
            toastWindow = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        resetState();
        if (loadingView != null) {
            loadingView.forceDismiss();
            loadingView = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view's pending requests; clear() keeps the container usable for the next view.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Error 104 shows the network-error text and 1001 shows the given message, each only if no
     * network toast has been shown yet. Error 2009 shows the login-invalid dialog unless the
     * fragment is detached or a dialog is already up. All other errors show nothing.
     */
    @Override
    public void onFailure(int requestCode, int errorNo, String message, CacheConfig cacheConfig) {
        ToastUtil toastUtil;
        if (104 == errorNo && !networkErrorShown) {
            networkErrorShown = true;
            toastUtil = ToastUtil.INSTANCE;
            message = getString(R.string.network_error_text);
        } else if (1001 == errorNo && !networkErrorShown) {
            networkErrorShown = true;
            toastUtil = ToastUtil.INSTANCE;
        } else if (2009 == errorNo) {
            // 登录信息失效
            if (getActivity() == null) {
                return;
            }
            CustomDialog d = ((ValvozaActivity) getActivity()).getDialog();
            // A host activity that has no dialog also suppresses the prompt.
            if (d == null || d.isShowing() || loadingView.isShowing()) {
                return;
            }
            if (AudioMediaPlayer.isPlaying()) {
                AudioMediaPlayer.stop();
            }
            loadingView.setCancelable(false);
            loadingView.setSingleButton(true);
            loadingView.getTitleView().setGravity(Gravity.START);
            loadingView.getTitleView().setPadding(DensityUtil.dp2px(getActivity(), 22.0F), 0, DensityUtil.dp2px(getActivity(), 22.0F), 0);
            loadingView.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            loadingView.setMessageVisibility(View.GONE);
            loadingView.setCancelable(false);
            loadingView.setSingleButton(true);
            loadingView.setTitleText(getString(R.string.login_invalid));
            loadingView.setConfirmText(getString(R.string.btn_again_login));
            loadingView.setDismissed(true);
            loadingView.showButtons(5110);
            return;
        } else {
            return;
        }
        // Reached only from the 104 and 1001 branches, the only ones that set toastUtil.
        toastUtil.show(message, true);
    }

    @Override
    public void onSuccess(int requestCode, Object resultData, CacheConfig cacheConfig) {
    }

    /**
     * Returns the fragment to its no-view state, so the next view that becomes visible triggers
     * onFirstVisible again.
     */
    private void resetState() {
        needsInit = true;
        visibleLoaded = false;
        rootView = null;
        useCachedView = true;
    }

    /**
     * The first view after a reset is stored. If the page is already visible at that moment,
     * onFirstVisible runs once and onVisible runs here, because setUserVisibleHint returned early
     * while rootView was null. The toast popup is rebuilt for every view, and destroyed is cleared
     * so replies are handled again.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = view;
            if (getUserVisibleHint()) {
                if (needsInit) {
                    onFirstVisible();
                    needsInit = false;
                }
                onVisible();
                visibleLoaded = true;
            }
        }
        // useCachedView is true after resetState, so the superclass receives the view stored at
        // the first onViewCreated.
        super.onViewCreated(useCachedView ? rootView : view, savedInstanceState);
        toastWindow = new PopupWindow(getContext());
        toastWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        toastWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_toast, null, false);
        toastText = contentView.findViewById(R.id.id_toast_text);
        toastWindow.setContentView(contentView);
        toastWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        toastWindow.setOutsideTouchable(false);
        toastWindow.setFocusable(true);
        destroyed = false;
    }

    /**
     * Calls made before a view exists are ignored, and onViewCreated reports visibility instead.
     * For example, hint true and then view creation fires onFirstVisible and onVisible; a later
     * false fires onInvisible; true again fires only onVisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (null == rootView) {
            return;
        }
        if (needsInit && isVisibleToUser) {
            onFirstVisible();
            needsInit = false;
        }
        // A hide is reported once, and only after the page was shown.
        if (isVisibleToUser) {
            onVisible();
            visibleLoaded = true;
        } else if (visibleLoaded) {
            visibleLoaded = false;
            onInvisible();
        }
    }
}
