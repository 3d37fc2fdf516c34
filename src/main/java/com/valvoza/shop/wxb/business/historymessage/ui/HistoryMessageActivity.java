/*
 * Pages through messages from three sources at once: each request carries one last id per source,
 * taken from the previous answer, and the answer says whether paging is finished. The first load
 * and pull-to-refresh ask with empty ids and replace the list, while load-more appends. Both paths
 * share the reloading flag and lastPage, which load and onSuccess set.
 */
package com.valvoza.shop.wxb.business.historymessage.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.historymessage.HistoryMessageAdapter;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.xebusiness.model.bean.user.historymessage.GetHistoryMessageResponse;
import com.valvoza.xebusiness.model.bean.user.historymessage.HistoryMessageEntity;
import com.valvoza.xebusiness.model.bean.user.historymessage.HistoryMessageReq;
import com.valvoza.xebusiness.presenter.user.UserPresenter;
import com.valvoza.xebusiness.user.HistoryMessageService;

/**
 * The message history (xe.user.message.get): system, reply and like messages, newest first;
 * pulled down it reloads, and the next page is asked for when the list's end shows. Tapping a
 * message opens it.
 */
public class HistoryMessageActivity extends ValvozaActivity {
    /**
     * Messages asked for per request.
     */
    static final int PAGE_SIZE = 10;
    @BindView(R.id.setting_account_edit_back)
    ImageView settingAccountEditBack;
    @BindView(com.valvoza.shop.zdf.R.id.setting_account_edit_title)
    TextView settingAccountEditTitle;
    @BindView(com.valvoza.shop.zdf.R.id.account_toolbar)
    ViewGroup accountToolbar;
    @BindView(R.id.rv_all_message)
    RecyclerView rvAllMessage;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.message_loading)
    StatusPagerView messageLoading;

    private UserPresenter presenter;
    private HistoryMessageAdapter adapter;
    /** The last page shown: the next one starts after its last ids. */
    private HistoryMessageEntity lastPage;
    /**
     * Set by each load call and read by the next onSuccess to choose between replacing and
     * appending.
     */
    private boolean reloading;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_history_message);
        unbinder = ButterKnife.bind(this);
        settingAccountEditTitle.setText(R.string.history_message_title);
        settingAccountEditBack.setOnClickListener(v -> finish());
        presenter = new UserPresenter(this);
        adapter = new HistoryMessageAdapter(this);
        rvAllMessage.setLayoutManager(new LinearLayoutManager(this));
        rvAllMessage.setAdapter(adapter);
        adapter.setOnItemClickListener((list, view, position) -> {
            HistoryMessageEntity.ListBean message = (HistoryMessageEntity.ListBean) list.getItem(position);
            CourseNavigator.openHistoryMessageDetail(this, message.getTitle(), message.getContent());
        });
        // Load-more continues after lastPage; refresh and the first load pass null to start over.
        adapter.setOnLoadMoreListener(() -> load(lastPage), rvAllMessage);
        refreshLayout.setOnRefreshListener(() -> load(null));
        load(null);
    }

    /** The first page (after null), or the page after the one given. */
    private void load(HistoryMessageEntity after) {
        reloading = after == null;
        // Empty strings ask for the first page; otherwise the last page's three ids are each
        // turned into a string.
        presenter.loadHistoryMessages(after == null ? new HistoryMessageReq(PAGE_SIZE, "", "", "")
                : new HistoryMessageReq(PAGE_SIZE, String.valueOf(after.getMessage_last_id()),
                String.valueOf(after.getComment_last_id()), String.valueOf(after.getPraise_last_id())));
    }

    @Override
    public void onSuccess(int code, Object result, CacheConfig cacheConfig) {
        if (code != HistoryMessageService.LOAD_HISTORY_MESSAGE) {
            return;
        }
        GetHistoryMessageResponse response = (GetHistoryMessageResponse) result;
        HistoryMessageEntity page = response.getData();
        // A non-zero code or missing data goes through onFailure, so the spinner and load-more
        // stop the same way as on a network error.
        if (response.getCode() != 0 || page == null || page.getList() == null) {
            onFailure(code, response.getCode(), response.getMsg(), cacheConfig);
            return;
        }
        refreshLayout.setRefreshing(false);
        if (reloading) {
            adapter.setNewData(page.getList());
        } else {
            adapter.addData(page.getList());
        }
        // Kept after every good answer, a reload included, so the next load-more starts after the
        // newest page.
        lastPage = page;
        // Once the server says paging is finished, load-more ends; otherwise it waits for the
        // list's end to show again.
        if (page.isIs_finished()) {
            adapter.loadMoreEnd();
        } else {
            adapter.loadMoreComplete();
        }
        // The empty state shows only when the adapter holds no message at all, whether after a
        // reload or an append.
        if (adapter.getData().isEmpty()) {
            messageLoading.setPagerState(10004, getString(R.string.message_empty), R.mipmap.system_mail);
        } else {
            messageLoading.hidePager();
        }
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
        refreshLayout.setRefreshing(false);
        adapter.loadMoreComplete();
        // A failure keeps the messages already shown and shows the error page only when the list
        // is empty.
        if (adapter.getData().isEmpty()) {
            messageLoading.setPagerState(10003, StatusPagerView.NETWORK_ERROR_MSG, R.mipmap.error_page);
        }
    }
}
