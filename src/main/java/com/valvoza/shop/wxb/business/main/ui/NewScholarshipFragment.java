/*
 * Requests are ApiRequests that share one ResponseCallback. Their answers are handled in
 * handleResponse, which tells them apart by the request's class and, for the two rankings, by
 * comparing with realRanking. load sends four page requests: tasks, shares, and both rankings. It
 * counts them in pending so the pull-down refresh ends after the last reply. Pressing an open
 * task's button starts a chain of steps, each carrying a task_id, and the chain ends by calling
 * load again. Every amount is divided by 100 before display, and ranking rows and the divide line
 * are built from string resources.
 */
package com.valvoza.shop.wxb.business.main.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valvoza.net.callback.ResponseCallback;
import com.valvoza.net.request.ApiRequest;
import com.valvoza.net.request.RewardRankingRequest;
import com.valvoza.net.request.ShareListRequest;
import com.valvoza.net.request.SubmitTaskRequest;
import com.valvoza.net.request.TaskListRequest;
import com.valvoza.net.request.TaskResultRequest;
import com.valvoza.net.request.TaskStatusRequest;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.list.ListItemAdapter;
import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.util.ScreenUtils;
import com.valvoza.shop.wxb.util.ToastUtils;
import com.valvoza.shop.wxb.widget.CustomScrollView;
import com.valvoza.shop.wxb.widget.LinearLayoutForListView;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.shop.wxb.widget.TasksCompletedView;

import java.util.ArrayList;
import java.util.List;

/**
 * The scholarship page: its rule, the user's tasks (done ones fill the ring), what the user shared,
 * and two reward rankings (today's and of all time) with the user's own place. A task is done by
 * checking its state, submitting it and showing its result; then the page reloads.
 */
public class NewScholarshipFragment extends BaseFragment {

    SmartRefreshLayout scholarshipNewRefresh;
    CustomScrollView scholarshipNewScroller;
    LinearLayout scholarshipNewTitleWrap;
    TextView scholarshipNewTitle;
    TextView scholarshipNewRule;
    ImageView scholarshipNewProgress;
    TextView scholarshipNewDivide;
    TextView scholarshipNewRealRange;
    TextView scholarshipNewAllRange;
    ListView scholarshipNewRealList;
    ListView scholarshipNewAllList;
    /**
     * Also acts as the view-alive check: handleResponse stops when this field is null.
     */
    StatusPagerView scholarshipNewLoading;
    View scholarshipBlankNew;

    /**
     * showTasks sets the ring's maximum to the task count and its progress to the number of done
     * tasks.
     */
    private TasksCompletedView tasksRing;
    private RowAdapter taskAdapter;
    private RowAdapter shareAdapter;
    /**
     * The single callback instance given to every request, built from the base class's onResult.
     */
    private final ResponseCallback callback = this::onResult;
    /**
     * The today ranking request, kept so its reply can be told apart from the all-time one. Both
     * are RewardRankingRequest, so the class alone cannot separate them.
     */
    private ApiRequest realRanking;
    /**
     * Replies still due from the latest load; the refresh spinner stops when this count reaches
     * zero.
     */
    private int pending;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_scholarship, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Spacer sized to the status bar.
        scholarshipBlankNew.getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        tasksRing = view.findViewById(R.id.scholarship_tasks_ring);
        // true gives task rows their action button; share rows are built with false.
        taskAdapter = new RowAdapter(view.findViewById(R.id.scholarship_task_list_new), true);
        shareAdapter = new RowAdapter(view.findViewById(R.id.scholarship_share_list_new), false);
        scholarshipNewRealRange.setOnClickListener(v -> selectRange(true));
        scholarshipNewAllRange.setOnClickListener(v -> selectRange(false));
        scholarshipNewRefresh.setOnRefreshListener(layout -> load());
        // Today's ranking is the one shown at first.
        selectRange(true);
        return view;
    }

    @Override
    protected void onFirstVisible() {
        // The first load waits until the page becomes visible.
        load();
    }

    private void load() {
        // Set to the four requests sent below. A reload before every reply has arrived resets it
        // to 4, and replies from either load count it down.
        pending = 4;
        send(new TaskListRequest(callback), null);
        send(new ShareListRequest(callback), null);
        // The all-time request is not kept, because any ranking reply that is not realRanking is
        // taken as the all-time one.
        realRanking = ranking("real");
        ranking("all");
    }

    private ApiRequest ranking(String type) {
        ApiRequest request = new RewardRankingRequest(callback);
        request.addRequestParam("type", type);
        request.addRequestParam("page_size", 20);
        // send returns the request, so ranking can hand it back for the identity check.
        return send(request, null);
    }

    private ApiRequest send(ApiRequest request, String taskId) {
        // Only the task steps pass a task_id; page loads pass null.
        if (taskId != null) {
            request.addRequestParam("task_id", taskId);
        }
        request.sendRequest();
        return request;
    }

    /**
     * true shows today's list and hides the all-time one, and the two range labels' selected
     * states follow.
     */
    private void selectRange(boolean real) {
        scholarshipNewRealList.setVisibility(real ? View.VISIBLE : View.GONE);
        scholarshipNewAllList.setVisibility(real ? View.GONE : View.VISIBLE);
        scholarshipNewRealRange.setSelected(real);
        scholarshipNewAllRange.setSelected(!real);
    }

    @Override
    public void handleResponse(ApiRequest request, boolean status, Object data) {
        // A null request is a sign-in that ran out: the base class has asked for a new one.
        if (request == null || scholarshipNewLoading == null) {
            return;
        }
        // result is the data part only when the request succeeded and the body's code is 0;
        // otherwise it is null.
        JSONObject json = (JSONObject) data;
        JSONObject result = status && json.getIntValue("code") == 0 ? json.getJSONObject("data") : null;
        // Task steps are handled separately and do not count toward pending.
        if (request instanceof TaskStatusRequest || request instanceof SubmitTaskRequest || request instanceof TaskResultRequest) {
            onTaskStep(request, json, result);
            return;
        }
        // Counted before the result check, so failed replies also end the refresh. For example, if
        // the task list fails and three others succeed, pending still reaches 0.
        if (--pending <= 0) {
            scholarshipNewRefresh.finishRefresh();
        }
        if (result == null) {
            // Only a failed task list shows the error page. Failed shares or rankings leave their
            // lists as they were.
            if (request instanceof TaskListRequest) {
                scholarshipNewLoading.setPagerState(10003, StatusPagerView.LOAD_ERROR_TEXT, R.drawable.ic_status_hint);
            }
        } else if (request instanceof TaskListRequest) {
            showTasks(result.getJSONArray("list"));
        } else if (request instanceof ShareListRequest) {
            shareAdapter.show(result.getJSONArray("list"));
        } else {
            // Any remaining reply is a ranking; identity with realRanking picks today's list.
            showRanking(request == realRanking ? scholarshipNewRealList : scholarshipNewAllList, result);
        }
    }

    /** State 0 (not done) goes on to the submission, a submission to its result, a result to a reload. */
    private void onTaskStep(ApiRequest request, JSONObject json, JSONObject result) {
        // A failed step shows the server's msg and ends the chain without reloading.
        if (result == null) {
            ToastUtils.showToast(getContext(), json.getString("msg"));
        } else if (request instanceof TaskStatusRequest && result.getIntValue("status") == 0) {
            // The next step's task_id comes from this reply, not from the row.
            send(new SubmitTaskRequest(callback), result.getString("task_id"));
        } else if (request instanceof SubmitTaskRequest) {
            send(new TaskResultRequest(callback), result.getString("task_id"));
        } else {
            // Only the result step shows the reward toast; a status reply for a finished task
            // reloads without a toast.
            if (request instanceof TaskResultRequest) {
                ToastUtils.showToast(getContext(), getString(R.string.scholarship_task_result, result.getString("title"),
                        yuan(result.getLongValue("reward")), yuan(result.getLongValue("total_reward"))));
            }
            load();
        }
    }

    /**
     * The status counting below uses the same list the rows were just built from.
     */
    private void showTasks(JSONArray list) {
        taskAdapter.show(list);
        int done = 0;
        for (int i = 0; i < list.size(); i++) {
            // A task counts as done when its status is 1. For example, statuses 1, 0, 1 set the
            // ring to 2 of 3.
            done += list.getJSONObject(i).getIntValue("status") == 1 ? 1 : 0;
        }
        tasksRing.setMaxProgress(list.size());
        tasksRing.setProgress(done);
        // Level 1 appears only when every task is done. An empty list stays at 0, because done
        // must be above zero.
        scholarshipNewProgress.setImageLevel(done > 0 && done == list.size() ? 1 : 0);
        scholarshipNewLoading.hidePager();
    }

    private void showRanking(ListView listView, JSONObject result) {
        List<String> rows = new ArrayList<>();
        JSONArray list = result.getJSONArray("list");
        for (int i = 0; i < list.size(); i++) {
            JSONObject user = list.getJSONObject(i);
            rows.add(getString(R.string.scholarship_rank_row, user.getIntValue("rank"), user.getString("nickname"), yuan(user.getLongValue("reward"))));
        }
        // A new ArrayAdapter replaces the old one on each reply.
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_scholarship_rank, rows));
        // Either ranking may carry mine, but only the all-time one updates the divide line.
        JSONObject mine = result.getJSONObject("mine");
        if (listView == scholarshipNewAllList && mine != null) {
            int rank = mine.getIntValue("rank");
            // A rank of 0 or less shows as '-'. For example, reward 1250 with rank 7 fills in 12.5
            // and '7'.
            scholarshipNewDivide.setText(getString(R.string.scholarship_divide, yuan(mine.getLongValue("reward")), rank > 0 ? String.valueOf(rank) : "-"));
        }
    }

    /**
     * For example, 1999 becomes 19.99.
     */
    private static double yuan(long cents) {
        return cents / 100.0;
    }

    /** The rows of the tasks (with their Go/Done button) or of the shared items. */
    private class RowAdapter extends ListItemAdapter {
        /**
         * The layout that draws the rows; show asks it to refill them after new items arrive.
         */
        private final LinearLayoutForListView container;
        private final boolean tasks;
        /**
         * Starts empty, so getCount is 0 before the first reply.
         */
        private JSONArray items = new JSONArray();

        RowAdapter(LinearLayoutForListView container, boolean tasks) {
            this.container = container;
            this.tasks = tasks;
            container.setAdapter(this);
        }

        void show(JSONArray items) {
            // The reference is stored as given, so the rows read the reply's array directly.
            this.items = items;
            container.fillViews();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public JSONObject getItem(int position) {
            return items.getJSONObject(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JSONObject item = getItem(position);
            // A new row is inflated on every call, and convertView is not reused.
            View row = LayoutInflater.from(getContext()).inflate(R.layout.item_scholarship_row, container, false);
            ((TextView) row.findViewById(R.id.scholarship_row_title)).setText(item.getString("title"));
            // Share rows add created_at after the reward, while task rows show the reward alone.
            String reward = getString(R.string.scholarship_reward, yuan(item.getLongValue("reward")));
            ((TextView) row.findViewById(R.id.scholarship_row_desc)).setText(tasks ? reward : reward + "  " + item.getString("created_at"));
            TextView action = row.findViewById(R.id.scholarship_row_action);
            // Status 0 is still open: the button reads Go and is enabled. Any other status reads
            // Done and is disabled.
            boolean open = item.getIntValue("status") == 0;
            action.setVisibility(tasks ? View.VISIBLE : View.GONE);
            action.setText(open ? R.string.scholarship_task_go : R.string.scholarship_task_done);
            action.setEnabled(open);
            // Every row gets this listener, but a disabled button takes no clicks. A tap sends the
            // task's first step with the row's task_id.
            action.setOnClickListener(v -> send(new TaskStatusRequest(callback), item.getString("task_id")));
            return row;
        }
    }
}
