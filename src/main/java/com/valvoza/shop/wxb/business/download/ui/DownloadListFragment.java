/*
 * Builds the download choice in two steps. onViewCreated reads the arguments and either fills
 * items from the bundled JSON at once or starts paged requests; each answered page goes through
 * add until a short page ends the paging and show fills both lists. Both adapters report taps to
 * onItemClick, which sets selection flags and calls updateChoice to recount. The download button
 * checks the network, and startChosen then turns each selected item into a DownloadTableInfo,
 * directly or once the mobile-data confirm comes back through onViewLongAction.
 */
package com.valvoza.shop.wxb.business.download.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvoza.common.entitys.CommonDownloadBean;
import com.valvoza.common.entitys.DownloadTableInfo;
import com.valvoza.common.listener.CommonDownloadClickListener;
import com.valvoza.common.util.NetworkUtil;
import com.valvoza.download.manager.DownloadManager2;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.download.DownloadListAdapter;
import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.util.ToastUtils;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.xebusiness.course.CoursePresenter;
import com.valvoza.xebusiness.model.bean.course.DlItem;
import com.valvoza.xebusiness.model.bean.course.DownloadListRequestParam;
import com.valvoza.xebusiness.model.bean.course.DownloadListResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Chooses what of a bought column to download. The arguments are DownloadActivity's extras:
 * resourceId, resourceType ("5", "6" or "8") and down_title; a column's directory sends its
 * entries as bundle_dataJSON, else they come from xe.resource.content.download. The column is the
 * group row (tapping it chooses all of it), its audios and videos the single rows; downloaded ones
 * can't be chosen. The download button hands the chosen ones to DownloadManager2: at once on
 * Wi-Fi, after a confirm on mobile data, not at all offline.
 */
public class DownloadListFragment extends BaseFragment implements CommonDownloadClickListener {

    /**
     * Items asked for per request; a page holding exactly this many is taken to mean more may
     * follow.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Matched in onSuccess, so answers to any other request are ignored.
     */
    private static final int CODE_DOWNLOAD_LIST = 2017;
    /**
     * Tags the confirm dialog's buttons and is matched in onViewLongAction to start the downloads.
     */
    private static final int CODE_DOWNLOAD_ON_MOBILE = 7014;

    /**
     * The one group row; its selected flag is recomputed from items in updateChoice rather than
     * kept on its own.
     */
    private final CommonDownloadBean group = new CommonDownloadBean();
    /**
     * Every kept entry in arrival order; it is the item adapter's data and the only place
     * selection and enabled state live, so it must be filled before show runs.
     */
    private final List<CommonDownloadBean> items = new ArrayList<>();
    private DownloadListAdapter groupAdapter;
    private DownloadListAdapter itemAdapter;
    private TextView downloadButton;
    private StatusPagerView statePager;
    private String resourceId;
    private int resourceType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        resourceId = args.getString("resourceId");
        // Falls back to 6 when the argument is absent.
        resourceType = Integer.parseInt(args.getString("resourceType", "6"));
        group.setTitle(args.getString("down_title"));
        // The group row is the only row of its list, so it is marked last from the start.
        group.setLastItem(true);
        // The view types 4001 and 4002 come back in onItemClick and decide whether a tap chooses
        // the whole column or one entry.
        groupAdapter = list(view, R.id.download_group_list, 4001);
        itemAdapter = list(view, R.id.download_single_list, 4002);
        downloadButton = view.findViewById(R.id.btn_start_download);
        downloadButton.setOnClickListener(v -> onDownloadClick());
        statePager = view.findViewById(R.id.state_pager);
        // Each array element is a column whose resource_list holds entries; all columns' entries
        // are flattened into items, and add drops those without a media URL for their type.
        String entries = args.getString("bundle_dataJSON");
        if (entries != null) {
            for (JSONObject column : JSON.parseArray(entries, JSONObject.class)) {
                for (JSONObject e : column.getJSONArray("resource_list").toJavaList(JSONObject.class)) {
                    add(e.getString("app_id"), e.getString("resource_id"), e.getIntValue("resource_type"), e.getString("title"),
                            e.getString("img_url"), e.getString("audio_url"), e.getString("video_url"),
                            e.getIntValue("audio_length"), e.getIntValue("video_length"));
                }
            }
            // Bundled entries need no request, so the list is shown straight away.
            show();
        } else {
            statePager.setVisibility(View.VISIBLE);
            statePager.setLoadingState(View.VISIBLE);
            statePager.setHintStateVisibility(View.GONE);
            // An empty last id asks for the first page.
            request("");
        }
    }

    /**
     * Gives one RecyclerView its own adapter; both adapters report taps to this fragment along
     * with the view type set here.
     */
    private DownloadListAdapter list(View view, int id, int viewType) {
        RecyclerView recyclerView = view.findViewById(id);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DownloadListAdapter adapter = new DownloadListAdapter(getContext());
        adapter.setViewType(viewType);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        return adapter;
    }

    private void request(String lastId) {
        DownloadListRequestParam param = new DownloadListRequestParam();
        param.setGoodsId(resourceId);
        param.setGoodsType(resourceType);
        // Asks only for types 2 and 3, the only two types add keeps.
        param.setDownloadType(new int[]{2, 3});
        param.setPageSize(PAGE_SIZE);
        param.setLastId(lastId);
        new CoursePresenter(this).requestDownloadList(param, CODE_DOWNLOAD_LIST, null);
    }

    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
        // Answers arriving after the view is gone are dropped, since show and updateChoice touch
        // views.
        if (code != CODE_DOWNLOAD_LIST || getView() == null) {
            return;
        }
        List<DlItem> page = ((DownloadListResponse) content).getData().getList();
        if (page == null) {
            page = new ArrayList<>();
        }
        for (DlItem item : page) {
            add(item.getAppId(), item.getResourceId(), item.getResourceType(), item.getTitle(), item.getImgUrl(),
                    item.getAudioUrl(), item.getVideoUrl(), item.getAudioLength(), item.getVideoLength());
        }
        // A full page asks for the next one, keyed by its last resource id; 45 entries arrive as
        // 20, 20 and 5, and only the short third page reaches show. With exactly 40, a third
        // request returns a short or empty page before show.
        if (page.size() == PAGE_SIZE) {
            request(page.get(PAGE_SIZE - 1).getResourceId());
        } else {
            show();
        }
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
        super.onFailure(code, errorCode, errorMsg, cacheConfig);
        // Only the status pager changes here; entries gathered from earlier pages stay in items
        // but are never shown.
        if (getView() != null) {
            statePager.setPagerState(10003, getString(R.string.download_list_failed), R.mipmap.error_page);
        }
    }

    /** Only audios and videos whose media the user may fetch (the bought ones). */
    private void add(String appId, String id, int type, String title, String img, String audioUrl, String videoUrl,
                     int audioLength, int videoLength) {
        // Type 2 takes the audio URL and type 3 the video URL; any other type gets none and is
        // skipped, as is an entry whose URL is null or empty.
        String url = type == 2 ? audioUrl : type == 3 ? videoUrl : null;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CommonDownloadBean bean = new CommonDownloadBean();
        bean.setAppId(appId);
        bean.setResourceId(id);
        bean.setResourceType(type);
        bean.setTitle(title);
        bean.setImgUrl(img);
        bean.setUrl(url);
        bean.setAudioLength(audioLength);
        bean.setVideoLength(videoLength);
        // An entry that already has a download task is listed but can't be chosen.
        bean.setEnable(!DownloadManager2.getInstance().hasDownloadTask(appId, id));
        items.add(bean);
    }

    private void show() {
        // With nothing kept, the empty state stays up and neither list is filled.
        if (items.isEmpty()) {
            statePager.setPagerState(10004, getString(R.string.download_list_empty), R.mipmap.downloading);
            return;
        }
        statePager.setVisibility(View.GONE);
        // The count includes entries already downloaded, not only those that can be chosen.
        group.setPeriodicalCount(items.size());
        List<CommonDownloadBean> groups = new ArrayList<>();
        groups.add(group);
        groupAdapter.setItems(groups);
        // Marks the final entry so its row can be drawn as the last one.
        items.get(items.size() - 1).setLastItem(true);
        itemAdapter.setItems(items);
        updateChoice();
    }

    @Override
    public void onItemClick(View view, int viewType, CommonDownloadBean bean) {
        if (viewType == 4001) {
            // A group tap flips it: if the group was chosen all entries are cleared, otherwise
            // every enabled entry is chosen and disabled ones stay unchosen.
            boolean all = !bean.isSelected();
            for (CommonDownloadBean item : items) {
                item.setSelected(all && item.isEnable());
            }
        } else if (bean.isEnable()) {
            // Only enabled entries toggle; a tap on a downloaded one just refreshes.
            bean.setSelected(!bean.isSelected());
        }
        updateChoice();
    }

    /** The group is chosen while every item that can be is; the button counts the chosen. */
    private void updateChoice() {
        // Example: 5 entries, 2 already downloaded and 3 chosen give chosen 3 and enabled 3, so
        // the group shows chosen and the button counts 3. With none enabled the group stays
        // unchosen, because chosen must be above zero.
        int chosen = 0;
        int enabled = 0;
        for (CommonDownloadBean item : items) {
            chosen += item.isSelected() ? 1 : 0;
            enabled += item.isEnable() ? 1 : 0;
        }
        group.setSelected(chosen > 0 && chosen == enabled);
        groupAdapter.notifyDataSetChanged();
        itemAdapter.notifyDataSetChanged();
        // The button is disabled while nothing is chosen, so startChosen normally has at least one
        // selection.
        downloadButton.setEnabled(chosen > 0);
        downloadButton.setText(getString(R.string.download_chosen, chosen));
    }

    private void onDownloadClick() {
        String network = NetworkUtil.getNetworkType(getContext());
        // These two results of getNetworkType mean no usable connection; any other value counts as
        // online.
        if ("no network".equals(network) || "unkonw network".equals(network)) {
            ToastUtils.showToast(getContext(), getString(R.string.network_error_text));
        } else if (NetworkUtil.isWifi(getContext())) {
            startChosen();
        } else {
            // On mobile data the shared loading view becomes a confirm dialog tagged with
            // CODE_DOWNLOAD_ON_MOBILE, whose answer comes back through onViewLongAction.
            getLoadingView().setTitleVisibility(View.GONE);
            getLoadingView().setMessageVisibility(View.VISIBLE);
            getLoadingView().getMessageView().setGravity(Gravity.START);
            getLoadingView().setMessageText(getString(R.string.not_wifi_net_download_hint));
            getLoadingView().setConfirmText(getString(R.string.confirm_title));
            getLoadingView().setCancelText(getString(R.string.cancel_title));
            getLoadingView().showButtons(CODE_DOWNLOAD_ON_MOBILE);
        }
    }

    @Override
    public void onViewLongAction(View view, int actionCode) {
        super.onViewLongAction(view, actionCode);
        // Only the confirm dialog's code starts downloads; other codes are left to the base class.
        if (actionCode == CODE_DOWNLOAD_ON_MOBILE) {
            startChosen();
        }
    }

    /** The chosen items go to the download queue, under this column. */
    private void startChosen() {
        for (CommonDownloadBean item : items) {
            if (item.isSelected()) {
                DownloadTableInfo info = new DownloadTableInfo();
                info.setAppId(item.getAppId());
                info.setResourceId(item.getResourceId());
                info.setResourceType(item.getResourceType());
                info.setTitle(item.getTitle());
                info.setImgUrl(item.getImgUrl());
                // Duration is the audio length for type 2 and the video length for anything else.
                info.setTotalDuration(item.getResourceType() == 2 ? item.getAudioLength() : item.getVideoLength());
                info.setFileDownloadUrl(item.getUrl());
                // The column's own id and type serve as both parent and top parent, so each entry
                // is filed directly under the column.
                info.setParentId(resourceId);
                info.setParentType(resourceType);
                info.setTopParentId(resourceId);
                info.setTopParentType(resourceType);
                DownloadManager2.getInstance().startDownload(info);
                // Queued entries become unchosen and disabled, like entries found already
                // downloaded in add, so a second tap on the button can't queue them again.
                item.setSelected(false);
                item.setEnable(false);
            }
        }
        updateChoice();
        ToastUtils.showToast(getContext(), getString(R.string.download_started));
    }
}
