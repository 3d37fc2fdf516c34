/*
 * Connects a search box, history chips, recommended chips and a grouped result list to a
 * SearchPresenter. Every way of searching goes through search(): the keyboard action, a history
 * chip and a recommended chip. search() trims the words, stores them in the search_history table,
 * reloads the history and asks for the first page. The first reply rebuilds three parallel lists,
 * groups, groupTypes and groupPages, which share the same indexes. A group's "more" sends that
 * group's next page, and moreGroup tells the reply which group to append to. showResults switches
 * between the start view, the result list and the empty view.
 */
package com.valvoza.shop.wxb.business.search.ui;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvoza.common.app.UserManager;
import com.valvoza.common.database.DatabaseHelper;
import com.valvoza.common.entitys.ComponentInfo;
import com.valvoza.common.entitys.KnowledgeCommodityItem;
import com.valvoza.common.entitys.SearchHistory;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.decorate.DecorateRecyclerAdapter;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.business.search.presenter.AutoLineFeedLayoutManager;
import com.valvoza.shop.wxb.business.search.presenter.RecommendAdapter;
import com.valvoza.shop.wxb.business.search.presenter.SearchHistoryAdapter;
import com.valvoza.shop.wxb.business.search.presenter.SearchHistoryTable;
import com.valvoza.xebusiness.model.bean.search.SearchDataItem;
import com.valvoza.xebusiness.model.bean.search.SearchDataListItem;
import com.valvoza.xebusiness.model.bean.search.SearchMoreRequestParam;
import com.valvoza.xebusiness.model.bean.search.SearchMoreResponse;
import com.valvoza.xebusiness.model.bean.search.SearchRequestParam;
import com.valvoza.xebusiness.model.bean.search.SearchResponse;
import com.valvoza.xebusiness.model.bean.search.SmrdListItem;
import com.valvoza.xebusiness.presenter.search.SearchPresenter;
import com.valvoza.xebusiness.search.SearchService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Search: the words typed are searched when submitted (xe.shop.search) and kept, newest first, in
 * the user's search history, shown as chips as are the recommended words; a chip searches again.
 * The results come in groups by goods type, each with its "more" (xe.shop.search.more).
 */
public class SearchActivity extends ValvozaActivity {
    /**
     * Size of each request, also used to decide whether a group still has more.
     */
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.search_wrap) LinearLayout searchWrap;
    @BindView(R.id.search_title_wrap) FrameLayout searchTitleWrap;
    @BindView(R.id.search_content_et) EditText searchContent;
    @BindView(R.id.search_cancel) TextView searchCancel;
    @BindView(R.id.search_result_wrap) LinearLayout searchResultWrap;

    /**
     * History rows of the current user or of the anonymous id. Refilled in place because
     * historyAdapter was given this list.
     */
    private final List<SearchHistory> histories = new ArrayList<>();
    /**
     * groups, groupTypes and groupPages are cleared and filled together, so index i names the same
     * group in all three. For example, a search returning two groups gives groupPages [1, 1], and
     * one "more" reply on group 1 turns it into [1, 2].
     */
    private final List<ComponentInfo> groups = new ArrayList<>();
    private final List<Integer> groupTypes = new ArrayList<>();
    private final List<Integer> groupPages = new ArrayList<>();
    private SearchPresenter presenter;
    private SearchHistoryAdapter historyAdapter;
    private DecorateRecyclerAdapter resultAdapter;
    private DatabaseHelper historyTable;
    /**
     * The trimmed words of the latest search(). searchMore reuses them, whatever the box holds
     * now.
     */
    private String keyword = "";
    /**
     * Written by searchMore and read when the "more" reply arrives. It holds a single index at a
     * time.
     */
    private int moreGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        unbinder = ButterKnife.bind(this);
        presenter = new SearchPresenter(this);
        historyTable = DatabaseHelper.getInstance(this, new SearchHistoryTable());

        RecyclerView historyList = findViewById(R.id.search_history_list);
        historyList.setLayoutManager(new AutoLineFeedLayoutManager(this));
        historyAdapter = new SearchHistoryAdapter(this, histories);
        // A history chip searches its stored content again and moves it back to the top of the
        // history.
        historyAdapter.setOnItemClickListener((v, position) -> search(histories.get(position).getmContent()));
        historyList.setAdapter(historyAdapter);

        // Arrays.asList returns a fixed-size list backed by the resource array. The click listener
        // reads words from it by position.
        List<String> words = Arrays.asList(getResources().getStringArray(R.array.search_recommend_words));
        RecyclerView recommendList = findViewById(R.id.search_recommend_list);
        recommendList.setLayoutManager(new AutoLineFeedLayoutManager(this));
        RecommendAdapter recommendAdapter = new RecommendAdapter(this, words);
        recommendAdapter.setOnItemClickListener((v, position) -> search(words.get(position)));
        recommendList.setAdapter(recommendAdapter);

        RecyclerView resultList = findViewById(R.id.search_result_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new DecorateRecyclerAdapter(this);
        // The position reported by a "more" click is used as the index into groups and the
        // parallel lists.
        resultAdapter.setOnMoreClickListener((v, position) -> searchMore(position));
        resultList.setAdapter(resultAdapter);

        // Any editor action searches, whatever its actionId. Returning true marks the action as
        // handled.
        searchContent.setOnEditorActionListener((v, actionId, event) -> {
            search(v.getText().toString());
            return true;
        });
        searchContent.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box shows the start view again, but the result groups stay in
                // memory.
                if (s.length() == 0) {
                    showResults(false);
                }
            }
        });
        searchCancel.setOnClickListener(v -> finish());
        loadHistory();
    }

    private void loadHistory() {
        histories.clear();
        // Rows come newest first by create_at, and rows with the same create_at come with the
        // later-inserted one first by rowid.
        histories.addAll(historyTable.<SearchHistory>query("search_history",
                "select * from search_history where user_id = ? order by create_at desc, rowid desc",
                new String[]{UserManager.getUserIdOrAnonymous()}));
        historyAdapter.notifyDataSetChanged();
        // With no history, the history title is hidden as well.
        findViewById(R.id.search_history_title).setVisibility(histories.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Searches the words (none: nothing happens) and keeps them first in the history. */
    private void search(String words) {
        // Surrounding spaces are dropped, so "  piano " is searched as "piano". Input made only of
        // spaces stops at the next check.
        keyword = words.trim();
        if (keyword.isEmpty()) {
            return;
        }
        // A chip tap writes its words into the box with the cursor at the end. When the box
        // already holds exactly the keyword, it is left as it is.
        if (!keyword.equals(searchContent.getText().toString())) {
            searchContent.setText(keyword);
            searchContent.setSelection(keyword.length());
        }
        ContentValues values = new ContentValues();
        // writeRow fills the ContentValues for a SearchHistory built from the keyword and the
        // current time in milliseconds as text.
        new SearchHistoryTable().writeRow("search_history", new SearchHistory(keyword, keyword, String.valueOf(System.currentTimeMillis())), values);
        // With CONFLICT_REPLACE, SQLite deletes any row that breaks a uniqueness constraint of the
        // table before inserting this one, instead of failing.
        historyTable.getWritableDatabase().insertWithOnConflict("search_history", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        loadHistory();
        // A new search always starts at page 1. Its reply replaces all groups.
        presenter.search(new SearchRequestParam(keyword, 1, PAGE_SIZE));
    }

    private void searchMore(int group) {
        moreGroup = group;
        // The requested page is the group's last loaded page plus one, so a group still at page 1
        // asks for page 2. groupPages only advances when the reply arrives.
        presenter.searchMore(new SearchMoreRequestParam(keyword, "", groupPages.get(group) + 1, PAGE_SIZE, groupTypes.get(group)));
    }

    private void showResults(boolean shown) {
        findViewById(R.id.search_start).setVisibility(shown ? View.GONE : View.VISIBLE);
        // The result list shows only when there are groups, and the empty view only when there are
        // none. Both are hidden while the start view shows.
        findViewById(R.id.search_result_list).setVisibility(shown && !groups.isEmpty() ? View.VISIBLE : View.GONE);
        findViewById(R.id.search_empty).setVisibility(shown && groups.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private KnowledgeCommodityItem item(String id, String srcType, String title, String img, float price) {
        // Prices come in hundredths and are shown with two decimals. Locale.US keeps the separator
        // a dot, so 1990 becomes "19.90".
        return DecorateRecyclerAdapter.goods(this, id, srcType, title, img, String.format(Locale.US, "%.2f", price / 100f), false);
    }

    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
        if (destroyed) {
            return;
        }
        if (code == SearchService.LOAD_SEARCH_RESPONSE_DATA) {
            // All three parallel lists are cleared together so their indexes stay aligned.
            groups.clear();
            groupTypes.clear();
            groupPages.clear();
            SearchResponse response = (SearchResponse) content;
            // A nonzero code or a missing group list leaves no groups, which leads to the empty
            // view.
            if (response.getCode() == 0 && response.getData().getDataList() != null) {
                for (SearchDataItem group : response.getData().getDataList()) {
                    List<KnowledgeCommodityItem> items = new ArrayList<>();
                    for (SearchDataListItem g : group.getList()) {
                        items.add(item(g.getId(), g.getIndex(), g.getTitle(), g.getImgUrl(), g.getPrice()));
                    }
                    ComponentInfo info = new ComponentInfo();
                    // Each group is shown as a list-style knowledge component, titled by its
                    // label. Its "more" follows the reply's showMore flag.
                    info.setType(DecorateRecyclerAdapter.TYPE_KNOWLEDGE);
                    info.setSubType(DecorateRecyclerAdapter.SUB_TYPE_LIST);
                    info.setTitle(group.getLabel());
                    info.setHasMore(group.getShowMore());
                    info.setKnowledgeCommodityItemList(items);
                    groups.add(info);
                    groupTypes.add(group.getType());
                    // The first search returned page 1 for every group, so each group's counter
                    // starts there.
                    groupPages.add(1);
                }
            }
        } else if (code == SearchService.LOAD_SEARCH_MORE_RESPONSE_DATA) {
            SearchMoreResponse response = (SearchMoreResponse) content;
            // Missing data counts as an empty page. The group then gains no items but still
            // advances its page and loses "more".
            List<SmrdListItem> list = response.getData() == null || response.getData().getList() == null
                    ? new ArrayList<>() : response.getData().getList();
            ComponentInfo info = groups.get(moreGroup);
            for (SmrdListItem g : list) {
                info.getKnowledgeCommodityItemList().add(item(g.getId(), g.getIndex(), g.getTitle(), g.getImgUrl(), g.getPrice()));
            }
            // The page counter advances even when the reply brought no items.
            groupPages.set(moreGroup, groupPages.get(moreGroup) + 1);
            // Only a full page keeps "more". For example, 20 items keep it, while 7 items remove
            // it.
            info.setHasMore(list.size() == PAGE_SIZE);
        } else {
            // Replies to other requests do not touch the result views.
            return;
        }
        // The whole groups list is handed over again after either reply.
        resultAdapter.setData(groups);
        showResults(true);
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
        if (!destroyed) {
            // A failure only shows a toast. The views and groups on screen stay as they were.
            showToast(getString(R.string.network_error_text));
        }
    }
}
