/*
 * Shows the comment list for one resource named in the launching intent, and lets a logged-in user
 * post, reply to, like and delete comments. initViews wires the RecyclerView, input view, status
 * pager and pull-to-refresh layout, and initData then asks CoursePresenter for the first page.
 * Results come back through onSuccess and onFailure, keyed by request code, and are routed to
 * showComments, handleSendResponse or a local rollback. Likes and deletes change the local list
 * first and are sent afterwards. Fields such as itemPosition, replyTarget, pendingComment and
 * sending carry state from a user action to its asynchronous response.
 */
package com.valvoza.shop.wxb.business.comment.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvoza.model.BaseResponse;
import com.valvoza.model.CacheConfig;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.common.util.TimeUtils;
import com.valvoza.common.entitys.CommentEntity;
import com.valvoza.common.entitys.LoginUser;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.comment.CommentAdapter;
import com.valvoza.shop.wxb.adapter.comment.LoadMoreFooter;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.callback.CommentActionListener;
import com.valvoza.shop.wxb.callback.DialogActionListener;
import com.valvoza.shop.wxb.callback.StringSelectListener;
import com.valvoza.shop.wxb.common.CommentCountEvent;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.common.SimpleDialog;
import com.valvoza.shop.wxb.util.ToastUtils;
import com.valvoza.shop.wxb.widget.CommentView;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.shop.wxb.widget.TouristDialog;
import com.valvoza.xebusiness.course.CoursePresenter;
import com.valvoza.xebusiness.model.bean.course.CommentDeleteRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentLikeRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentListData;
import com.valvoza.xebusiness.model.bean.course.CommentListRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentListResponse;
import com.valvoza.xebusiness.model.bean.course.CommentReplyRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentSendRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentSrResponse;
import com.valvoza.xebusiness.model.bean.course.CommentsItem;
import com.valvoza.xebusiness.model.bean.course.SrData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener in four roles: back-button clicks, pull-to-refresh, row actions
 * reported by CommentAdapter, and text submitted by CommentView.
 */
public class CommentActivity extends ValvozaActivity implements View.OnClickListener, OnRefreshListener, CommentActionListener, StringSelectListener {

    private RecyclerView recyclerView;
    private CommentAdapter adapter;
    private CommentView commentView;
    private StatusPagerView statusPager;
    private SmartRefreshLayout refreshLayout;
    private TextView commentCountText;
    private ImageView backButton;

    /**
     * One presenter serves the list, like, delete, send and reply requests. Every response arrives
     * in onSuccess or onFailure with a request code (2011 to 2015) that tells them apart.
     */
    private CoursePresenter commentRequester;
    /**
     * Each request object is created once and reused, so every caller sets all the fields it needs
     * before sending. loadMore and onRefresh, for example, both rewrite lastCommentId.
     */
    CommentListRequestParam listRequest;
    CommentLikeRequestParam likeRequest;
    CommentDeleteRequestParam deleteRequest;
    CommentSendRequestParam sendRequest;
    CommentReplyRequestParam replyRequest;

    /**
     * Adapter position of the row last acted on. The like rollback and the 3003 reply handling in
     * onSuccess index the data with it, so a newer action made before a response arrives changes
     * which row they touch.
     */
    private int itemPosition;
    /**
     * Passed to showDialog and compared in onViewLongAction, so only the delete dialog's callback
     * removes a comment.
     */
    private final int deleteRequestCode = 90001;
    /**
     * Row actions go ahead only when exactly one stored login user exists. Any other count routes
     * them to touristDialog.
     */
    List<LoginUser> loginUsers;
    TouristDialog touristDialog;
    private final int pageSize = 10;
    /**
     * Blocks a second send or reply while one is in flight. It is cleared on both the success and
     * the failure path of codes 2013/2014.
     */
    private boolean sending = false;
    /**
     * Holds the server total from the last list response and is adjusted locally by +1 on a
     * successful send and by -1 on a delete.
     */
    private int commentCount = 0;
    /**
     * Set when the user picks reply on a row, and read in onStringSelected whenever
     * commentView.isReply() is true.
     */
    private CommentEntity replyTarget = null;
    /**
     * Built in onStringSelected before the request goes out. handleSendResponse gives it the
     * server id and inserts it at the top, so it must already be set when the response comes back.
     */
    private CommentEntity pendingComment;
    /**
     * Written in onScrolled and read in onScrollStateChanged to decide whether the list reached
     * its end.
     */
    private int lastVisiblePosition = -1;
    /**
     * True once the server reports no more pages or the total is zero. loadMore does nothing while
     * it is set.
     */
    private boolean finished = false;
    /**
     * Makes the next showComments replace the adapter data instead of appending to it.
     */
    private boolean refreshing = false;

    private Intent intent;
    private String resourceId;
    private int resourceType;
    private String resourceTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_comment);

        commentRequester = new CoursePresenter(this);

        listRequest = new CommentListRequestParam();
        likeRequest = new CommentLikeRequestParam();
        deleteRequest = new CommentDeleteRequestParam();
        sendRequest = new CommentSendRequestParam();
        replyRequest = new CommentReplyRequestParam();

        // Must run before initViews, which reads loginUsers.size() to set the tourist flag on
        // CommentView.
        loginUsers = getLoginUsers();
        if (loginUsers.size() != 1) {
            // The dialog is built whenever the row actions treat the user as a guest. Confirming
            // closes it and opens the login screen.
            touristDialog = new TouristDialog(this);
            touristDialog.setDialogCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    touristDialog.dismissDialog();
                }
            });
            touristDialog.setDialogConfirmClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    touristDialog.dismissDialog();
                    CourseNavigator.openLogin(CommentActivity.this, true);
                }
            });
        }
        intent = getIntent();

        // Views and the adapter have to exist before initData sends the request, because
        // showComments uses them when the response arrives.
        initViews();
        initData();
    }

    /*iconRes图标,textRes提示文字*/
    private void showHint(int iconRes, int textRes) {
        // Resolves the text resource and shows it with the icon in a new SimpleDialog.
        new SimpleDialog(this).show(iconRes, getString(textRes));
    }

    /**
     * 点赞/取消点赞(直接本地处理)
     *
     * @param response JSONObject
     */
    private void handleLikeResponse(JSONObject response) {
    }

    /**
     * 点赞/取消点赞(直接本地处理)
     *
     * @param comment 评论
     */
    private void toggleLike(CommentEntity comment) {
        // Flips is_praise and moves like_num by one. For example, 5 not praised becomes 6 praised,
        // and a second call returns it to 5. onSuccess relies on this to undo a rejected like.
        // Only the row at itemPosition is redrawn.
        if (comment == null) {
            return;
        }

        boolean isLike = !comment.isIs_praise();
        comment.setIs_praise(isLike);
        int likeCount = comment.getLike_num();
        if (isLike) {
            likeCount = likeCount + 1;
        } else {
            likeCount = likeCount - 1;
        }
        comment.setLike_num(likeCount);
        adapter.notifyItemChanged(itemPosition);
    }

    /**
     * 显示评论
     */
    private void showComments(CommentListData data) {
        // The raw total is stored in commentCount but clamped for display. A total of -1 leaves
        // commentCount at -1, shows 0 and takes the empty branch.
        int totalCount = data.getTotalCount();
        commentCount = totalCount;
        totalCount = totalCount < 0 ? 0 : totalCount;
        commentCountText.setText(String.format(getString(R.string.comments_on_count), totalCount));
        // With no comments, paging is closed (load state 2) and the empty page is shown. State -2
        // keeps the input view visible so a first comment can still be posted.
        if (totalCount <= 0) {
            refreshing = false;
            refreshLayout.finishRefresh();
            finished = true;
            adapter.setLoadState(2);
            adapter.notifyDataSetChanged();
            updateStatus(-2);
            return;
        }
        List<CommentsItem> pageData = data.getComments();
        List<CommentEntity> commentDatas = new ArrayList<>();
        // Copies each CommentsItem field by field into the CommentEntity form the adapter
        // displays. A null or empty page adds nothing.
        if (pageData != null && pageData.size() > 0) {
            for (CommentsItem pd : pageData) {
                CommentEntity commentEntity = new CommentEntity();
                commentEntity.setComment_id(pd.getCommentId());
                commentEntity.setUser_id(pd.getUserId());
                commentEntity.setContent(pd.getContent());
                commentEntity.setLike_num(pd.getLikeNum());
                commentEntity.setSrc_comment_id(pd.getSrcCommentId());
                commentEntity.setSrc_content(pd.getSrcContent());
                commentEntity.setComment_at(pd.getCommentAt());
                commentEntity.setIs_admin(pd.isAdmin());
                commentEntity.setUser_nickname(pd.getUserNickname());
                commentEntity.setUser_avatar(pd.getUserAvatar());
                commentEntity.setSrc_wx_nickname(pd.getSrcWxNickname());
                commentEntity.setSrc_wx_avatar(pd.getSrcWxAvatar());
                commentEntity.setIs_praise(pd.isPraise());

                commentDatas.add(commentEntity);
            }
        }

        // A refresh result replaces the list and calls refreshLayout.finishRefresh(). A first-load
        // or paging result is appended. Either way the status pager is hidden with updateStatus(0).
        if (refreshing) {
            refreshing = false;
            refreshLayout.finishRefresh();
            adapter.refreshData(commentDatas);
        } else {
            adapter.addData(commentDatas);
        }
        updateStatus(0);

        // Load state -1 lets loadMore fetch again on the next scroll to the end, and state 2 stops
        // it.
        finished = data.isFinished();
        if (finished) {
            adapter.setLoadState(2);
        } else {
            adapter.setLoadState(-1);
        }
    }

    /**
     * 处理评论发送响应(直接本地处理)
     *
     * @param data SrData
     */
    private void handleSendResponse(SrData data) {
        // A count of 0 means the empty page is showing, so the list is switched back in before the
        // first comment is added.
        if (commentCount == 0) {
            updateStatus(0);
        }
        commentCount++;
        // Other EventBus subscribers receive a +1 count change for this resourceId.
        EventBus.getDefault().post(new CommentCountEvent(resourceId, 1, true));
        commentCountText.setText(String.format(getString(R.string.comments_on_count), commentCount));
        int commentId = data.getCommentId();
        pendingComment.setComment_id(commentId);
        // The new comment goes to the top, and the list scrolls there so the user sees it.
        adapter.insertItem(pendingComment, 0);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
        // When commentView.isReply() is true the reply-success hint is shown and setReply(false)
        // is called. Otherwise the plain send-success hint is shown.
        if (commentView.isReply()) {
            showHint(R.mipmap.icon_comment_success, R.string.send_reply_comment_succeed);
            commentView.setReply(false);
        } else {
            showHint(R.mipmap.icon_comment_success, R.string.send_comment_succeed);
        }
    }

    // state: -1 加载中, -2 无数据, -3 加载失败, >= 0 已加载
    private void updateStatus(int state) {
        if (state == -1) {
            statusPager.setHintStateVisibility(View.GONE);
            statusPager.setLoadingState(View.VISIBLE);
        } else if (state == -2) {
            statusPager.setHintStateVisibility(View.VISIBLE);
            statusPager.setLoadingState(View.GONE);
            statusPager.setStateImage(R.mipmap.detail_none);
            statusPager.setStateText(getResources().getString(R.string.empty_comment));
        } else if (state == -3) {
            statusPager.setHintStateVisibility(View.VISIBLE);
            statusPager.setLoadingState(View.GONE);
            statusPager.setStateImage(R.mipmap.ic_network_error);
            statusPager.setStateText(getResources().getString(R.string.get_comment_fail));
        }

        // The pager shows for any negative state. The input view shows when the list is empty or
        // loaded, and is hidden while loading or after a failure.
        statusPager.setVisibility(state < 0 ? View.VISIBLE : View.GONE);
        commentView.setVisibility(state == -2 || state >= 0 ? View.VISIBLE : View.GONE);
    }

    private void initData() {
        resourceId = intent.getStringExtra("resourceId");
        // A missing resourceType extra falls back to -1.
        resourceType = intent.getIntExtra("resourceType", -1);
        resourceTitle = intent.getStringExtra("resourceTitle");

        /**
         * 请求评论列表
         */
        listRequest.setRecordId(resourceId);
        listRequest.setRecordType(resourceType);
        listRequest.setPageSize(pageSize);
        // Every request that starts from the top uses -1, here and in onRefresh. loadMore instead
        // passes the id of the last loaded comment.
        listRequest.setLastCommentId(-1);
        commentRequester.requestCommentList(listRequest);
    }

    private void initViews() {
        RelativeLayout container = findViewById(R.id.comment_pager);
        commentCountText = findViewById(R.id.comment_count);
        commentCountText.setText(getString(R.string.comment_title));
        recyclerView = findViewById(R.id.comment_recycler_view);
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // getChildCount is the number of attached child views, not a position. It is only
                // checked to be above zero.
                int lastItemPosition = layoutManager.getChildCount();
                int totalCount = layoutManager.getItemCount();
                // The > 1 check keeps loadMore's index getItemCount() - 2 at zero or above. The
                // end is reached when the last visible position is the final item: with 11 items,
                // position 10 triggers loadMore.
                boolean isScrollToEnd = adapter.getItemCount() > 1 && lastItemPosition > 0 &&
                        lastVisiblePosition >= totalCount - 1;

                if (isScrollToEnd) {
                    // Runs on every scroll-state change. The footer-state check in loadMore is
                    // what stops duplicate page requests.
                    loadMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // The cast relies on the LinearLayoutManager that initViews installs below.
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                }
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL));
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new CommentAdapter(this, this);
        recyclerView.setAdapter(adapter);

        commentView = findViewById(R.id.comment_view);
        commentView.setActivityRootView(container);
        commentView.setSendListener(this);
        // Any count of login users other than exactly one marks the input view as tourist.
        commentView.setIsTourists(loginUsers.size() == 1 ? false : true);

        statusPager = findViewById(R.id.status_pager);
        // The loading state stays until the first list response or failure.
        updateStatus(-1);

        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        refreshLayout = findViewById(R.id.smart_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
    }

    private void loadMore() {
        LoadMoreFooter footer = adapter.getFooter();
        // Runs only when the footer exists and is in state -1. Setting state 1 on both the footer
        // and the adapter blocks re-entry until showComments or a failed answer sets -1 or 2 again.
        if (footer != null && footer.getState() == -1) {
            if (!finished) {
                footer.setState(1);
                adapter.setLoadState(1);
                // Paging is keyed by the last loaded comment's id rather than a page number.
                CommentEntity lastData = adapter.getData().get(adapter.getItemCount() - 2);
                listRequest.setRecordId(resourceId);
                listRequest.setRecordType(resourceType);
                listRequest.setPageSize(pageSize);
                listRequest.setLastCommentId(lastData.getComment_id());
                commentRequester.requestCommentList(listRequest);
            }
        }
    }

    @Override
    public void onCommentAction(final CommentEntity commentEntity, int acting, final int position) {
        // Stored for the response handlers in onSuccess, which run after this method returns.
        itemPosition = position;
        switch (acting) {
            // Reply only records the target and sets the input hint. The actual request is sent
            // from onStringSelected.
            case 2100:
                /*回复*/
                if (loginUsers.size() == 1) {
                    commentView.setSrcCommentHint(commentEntity.getUser_nickname());
                    replyTarget = commentEntity;
                } else {
                    touristDialog.showDialog();
                }
                break;
            case 2200:
                if (loginUsers.size() == 1) {
                    // The new praise state is read before toggleLike flips it, so the request
                    // carries the state the user chose while the row already shows it.
                    boolean isLike = !commentEntity.isIs_praise();
                    toggleLike(commentEntity);
                    likeRequest.setRecordId(resourceId);
                    likeRequest.setRecordType(resourceType);
                    likeRequest.setCommentId(commentEntity.getComment_id());
                    likeRequest.setSrcUserId(commentEntity.getUser_id());
                    likeRequest.setSrcCommentContent(commentEntity.getContent());
                    likeRequest.setPraised(isLike);
                    commentRequester.likeComment(likeRequest);
                } else {
                    touristDialog.showDialog();
                }
                break;
            case 2300:
                if (loginUsers.size() == 1) {
                    // userId is never null, and an empty id matches no comment owner.
                    String userId = TextUtils.isEmpty(UserManager.getUserId()) ? "" :
                            UserManager.getUserId();
                    // The delete dialog opens only for the user's own comments that are not
                    // already marked deleted.
                    if (!commentEntity.isDelete() && userId.equals(commentEntity.getUser_id())) {
                        getDialog().getMessageView().setGravity(Gravity.START);
                        getDialog().getMessageView().setPadding(DensityUtil.dp2px(this, 20.0F), 0, 0, 0);
                        getDialog().setMessageText(getString(R.string.delete_comment_hint));
                        getDialog().setTitleVisibility(View.GONE);
                        getDialog().setCancelable(false);
                        getDialog().setDialogListener(new DialogActionListener() {
                            @Override
                            public void onViewAction(View v, int action) {

                            }

                            @Override
                            public void onDialogConfirm(DialogInterface dialog, int which, boolean checkboxState) {

                            }

                            @Override
                            public void onViewLongAction(View v, int action) {
                                // The count, the event and the list all change before the server
                                // replies. Neither the delete response nor its failure changes the
                                // list afterwards.
                                if (deleteRequestCode == action) {
                                    commentCount--;
                                    EventBus.getDefault().post(new CommentCountEvent(resourceId, -1, true));
                                    commentCountText.setText(String.format(getString(R.string.comments_on_count), commentCount));
                                    commentEntity.setDelete(true);
                                    deleteRequest.setRecordId(resourceId);
                                    deleteRequest.setRecordType(resourceType);
                                    deleteRequest.setCommentId(commentEntity.getComment_id());
                                    commentRequester.deleteComment(deleteRequest);

                                    List<CommentEntity> data = adapter.getData();
                                    if (data == null) {
                                        return;
                                    }
                                    // Removes by the position captured when the action fired.
                                    // Rebinding the following rows keeps their positions current.
                                    // With 5 rows and position 2, 4 remain and rows 2 to 3 are
                                    // rebound.
                                    data.remove(position);
                                    adapter.notifyItemRemoved(position);
                                    int itemSize = data.size();
                                    adapter.notifyItemRangeChanged(position, itemSize - position);
                                    // Removing the last row switches to the empty state.
                                    if (itemSize == 0) {
                                        updateStatus(-2);
                                    }
                                }
                            }
                        });
                        getDialog().showButtons(deleteRequestCode);
                    }
                } else {
                    touristDialog.showDialog();
                }
                break;
        }
    }

    @Override
    public void onStringSelected(String szContent) {
        // Ignores input while a send is pending, and rejects empty text with a toast.
        if (sending) return;
        if (TextUtils.isEmpty(szContent)) {
            showToast(getResources().getString(R.string.send_empty_comment));
            return;
        }
        // The flag and the loading dialog are set before the request, and both are cleared in
        // onSuccess or onFailure.
        sending = true;
        getDialog().showDialog(false);
        // A local entity is built from the signed-in user and the current time, so the list can
        // show the new comment without reloading.
        pendingComment = new CommentEntity();
        pendingComment.setContent(szContent);
        pendingComment.setUser_avatar(loginUsers.get(0).getWxAvatar());
        pendingComment.setUser_id(UserManager.getUserId());
        pendingComment.setUser_nickname(UserManager.getNickname());
        pendingComment.setComment_at(TimeUtils.getCurrentTime());
        // Source fields are copied only when commentView.isReply() is true. replyTarget must have
        // been set by a reply action at that point.
        if (commentView.isReply()) {
            pendingComment.setSrc_comment_id(replyTarget.getComment_id());
            pendingComment.setSrc_content(replyTarget.getContent());
            pendingComment.setSrc_wx_nickname(replyTarget.getUser_nickname());
        }

        // The same check picks between a reply request, which carries the target's id, content,
        // nickname and user, and a plain send request.
        if (commentView.isReply()) {
            /*回复*/
            replyRequest.setRecordId(resourceId);
            replyRequest.setRecordType(resourceType);
            replyRequest.setRecordTitle(resourceTitle);
            replyRequest.setContent(szContent);
            replyRequest.setSrcCommentId(replyTarget.getComment_id());
            replyRequest.setSrcContent(replyTarget.getContent());
            replyRequest.setSrcNickName(replyTarget.getUser_nickname());
            replyRequest.setSrcUserId(replyTarget.getUser_id());
            commentRequester.replyComment(replyRequest);
        } else {
            sendRequest.setRecordId(resourceId);
            sendRequest.setRecordType(resourceType);
            sendRequest.setRecordTitle(resourceTitle);
            sendRequest.setContent(szContent);
            commentRequester.sendComment(sendRequest);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // The soft keyboard is hidden before the activity finishes.
                hideSoftInput();
                finish();
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, String error, CacheConfig config) {
        super.onFailure(requestCode, errorCode, error, config);

        String msg = "";
        switch (requestCode) {
            // A failed list request replaces the page with the network-error state, and ends a
            // pending refresh or page load so a later pull or scroll asks again.
            case 2011:
                refreshing = false;
                refreshLayout.finishRefresh();
                adapter.setLoadState(finished ? 2 : -1);
                updateStatus(-3);
                msg = "onFailure: 获取评论列表失败";
                break;
            // Failures of like and delete requests are only logged, and the local change stays in
            // place.
            case 2012:
                msg = "onFailure: 评论点赞/取消失败";
                break;
            case 2013:
            case 2014:
                // Clearing the loading dialog and the sending flag lets the user retry.
                getDialog().dismissIfShowing();
                sending = false;
                if (commentView.isReply()) {
                    showHint(R.mipmap.icon_comment_fail, R.string.send_reply_comment_fail);
                    commentView.setReply(false);
                } else {
                    showHint(R.mipmap.icon_comment_fail, R.string.send_comment_fail);
                }

                msg = "onFailure: 评论发送/回复失败";
                break;
            case 2015:
                msg = "onFailure: 评论删除失败";
                break;
            // Unknown request codes return before logging.
            default:
                return;
        }

        Log.d("CommentActivity", msg);
    }

    @Override
    public void onSuccess(int requestCode, Object response, CacheConfig config) {
        super.onSuccess(requestCode, response, config);
        switch (requestCode) {
            case 2011:
                CommentListResponse commentListResponse = (CommentListResponse) response;
                // Code 0 means success. Any other code shows the load-failed state, as onFailure
                // does.
                if (commentListResponse.getCode() == 0) {
                    showComments(commentListResponse.getData());
                } else {
                    refreshing = false;
                    refreshLayout.finishRefresh();
                    adapter.setLoadState(finished ? 2 : -1);
                    updateStatus(-3);
                }
                break;
            case 2012:
                BaseResponse baseResponse = (BaseResponse) response;
                if (baseResponse.getCode() == 0) {
                    handleLikeResponse(null);
                } else {
                    // A rejected like is undone by toggling the row at itemPosition a second time.
                    toggleLike(adapter.getData().get(itemPosition));
                }
                break;
            case 2013:
            case 2014:
                CommentSrResponse commentSrResponse = (CommentSrResponse) response;
                if (commentSrResponse.getCode() == 0) {
                    getDialog().dismissIfShowing();
                    sending = false;
                    handleSendResponse(commentSrResponse.getData());
                } else {
                    getDialog().dismissIfShowing();
                    sending = false;
                    if (commentView.isReply()) {
                        // Code 3003 on a reply removes the row at itemPosition from the list. That
                        // is the reply target unless another action changed itemPosition in the
                        // meantime.
                        if (commentSrResponse.getCode() == 3003) {
                            ToastUtils.showToast(context, getString(R.string.comment_deleted_text));
                            adapter.getData().remove(itemPosition);
                            adapter.notifyDataSetChanged();
                        } else {
                            showHint(R.mipmap.icon_comment_fail, R.string.send_reply_comment_fail);
                        }
                        commentView.setReply(false);
                    } else {
                        showHint(R.mipmap.icon_comment_fail, R.string.send_comment_fail);
                    }
                }
                break;
            case 2015:
                // A successful delete only logs, because the row was already removed locally.
                Log.d("CommentActivity", "onSuccess: 删除成功");
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // A second pull while a refresh is pending only calls refreshLayout.finishRefresh() and
        // sends nothing.
        if (refreshing) {
            refreshLayout.finishRefresh();
        } else {
            // Setting the flag makes showComments replace the list instead of appending. Resetting
            // lastCommentId to -1 starts again from the top.
            refreshing = true;
            listRequest.setRecordId(resourceId);
            listRequest.setRecordType(resourceType);
            listRequest.setPageSize(pageSize);
            listRequest.setLastCommentId(-1);
            commentRequester.requestCommentList(listRequest);
        }
    }
}
