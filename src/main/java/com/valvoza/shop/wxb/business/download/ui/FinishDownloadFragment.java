/*
 * Lists finished downloads and opens them for playback. resetState registers with DownloadManager2
 * under "FinishDownloadFragment" and fills the adapter from getFinishedList. Each progress
 * callback with state 3 turns the in-progress record into a finished record and appends it.
 * Tapping a row records its parent id in ParentDataHolder, prepares the audio queue for audio rows
 * and opens the audio or video screen; a long press deletes the row. topParentId is shared by
 * handleParentData, onResume and onDestroy, so requested parent info is cleared later.
 */
package com.valvoza.shop.wxb.business.download.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.valvoza.download.manager.DownloadManager2;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.entitys.DownloadResourceTableInfo;
import com.valvoza.common.entitys.DownloadTableInfo;
import com.valvoza.common.listener.DownloadProgressListener;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.download.DownloadResourceAdapter;
import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.business.audio.presenter.AudioDataProcessor;
import com.valvoza.shop.wxb.business.audio.presenter.AudioListLoadMorePresenter;
import com.valvoza.shop.wxb.business.audio.presenter.AudioMediaPlayer;
import com.valvoza.shop.wxb.business.audio.presenter.AudioPlayManager;
import com.valvoza.shop.wxb.callback.ItemActionListener;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.util.LogUtil2;
import com.valvoza.shop.wxb.util.ParentDataHolder;
import com.valvoza.shop.wxb.util.SelectionState;
import com.valvoza.shop.wxb.widget.StatusPagerView;

import java.io.File;
import java.util.List;

public class FinishDownloadFragment extends BaseFragment implements DownloadProgressListener, ItemActionListener {

    private DownloadResourceAdapter adapter;
    private View rootView;
    private RecyclerView recyclerView;
    private StatusPagerView statePager;
    /**
     * The parent id last handed to ParentDataHolder, or empty when none is held. resetParentId
     * clears it.
     */
    String topParentId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_download_finish, container, false);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabled here and disabled only in onDestroy, so it stays on across view recreation.
        SelectionState.instance.setEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addListener call in resetState.
        DownloadManager2.getInstance().removeListener("FinishDownloadFragment");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each new view registers the listener again and rebuilds the adapter from the finished
        // list.
        resetState();
    }

    /**
     * 重置数据
     */
    private void resetState() {

        // The key is a fixed string, and onDestroyView removes it.
        DownloadManager2.getInstance().addListener("FinishDownloadFragment", this);

        recyclerView = rootView.findViewById(R.id.finish_download_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DownloadResourceAdapter(getContext(),this);
        recyclerView.setAdapter(adapter);

        List<DownloadResourceTableInfo> resourceInfo = DownloadManager2.getInstance().getFinishedList();
        statePager = rootView.findViewById(R.id.state_pager);
        // The pager is hidden first and shown again only when the finished list is null or empty.
        updateEmptyState(View.GONE);

        if (resourceInfo != null && resourceInfo.size() > 0) {
            adapter.setItems(resourceInfo);
        } else {
            updateEmptyState(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On the first resume topParentId is empty, so this does nothing. After a row has been
        // opened, it drops that parent's info.
        resetParentId();
    }

    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);

        OffLineCacheActivity activity = (OffLineCacheActivity) getActivity();

        if (isVisible && activity != null) {
            if (activity.getBottomButton() != null) {
                activity.getBottomButton().setVisibility(View.GONE);
            }
        }

        if (isVisible && activity != null) {
            activity.setMiniPlayerRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        }
    }

    /**
     * 0 shows the no-content hint with its loading state hidden; any other value hides the pager.
     */
    private void updateEmptyState(int visibility) {
        if (visibility == View.VISIBLE) {
            statePager.setVisibility(View.VISIBLE);
            statePager.setLoadingState(View.GONE);
            statePager.setHintStateVisibility(View.VISIBLE);
            statePager.setStateText(getString(R.string.not_has_download_content));
            statePager.setStateImage(R.mipmap.downloading);
        } else {
            statePager.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgress(DownloadTableInfo downloadTableInfo, float totalSize, int state) {
        // State 3 builds a finished record at depth 0 from the in-progress record's ids, title,
        // image, duration, URL and parent fields.
        if (state == 3) {
            DownloadResourceTableInfo resourceInfo = new DownloadResourceTableInfo();
            resourceInfo.setAppId(downloadTableInfo.getAppId());
            resourceInfo.setResourceId(downloadTableInfo.getResourceId());
            resourceInfo.setTotalDuration(downloadTableInfo.getTotalDuration());
            resourceInfo.setTitle(downloadTableInfo.getTitle());
            resourceInfo.setImgUrl(downloadTableInfo.getImgUrl());

            // Type 2 becomes 1, which onItemClick opens as audio, and 3 becomes 2, which opens as
            // video. Other types keep the record's default.
            if (downloadTableInfo.getResourceType() == 2) {
                resourceInfo.setResourceType(1);
            } else if (downloadTableInfo.getResourceType() == 3) {
                resourceInfo.setResourceType(2);
            }

            resourceInfo.setDepth(0);

            String filePath = downloadTableInfo.getLocalFilePath();

            // A path that is a directory gets the file name appended
            if (filePath != null && new File(filePath).isDirectory()) {
                // For example, path /sdcard/dl and file name a.mp3 give /sdcard/dl/a.mp3.
                filePath = downloadTableInfo.getLocalFilePath() + File.separator + downloadTableInfo.getFileName();
            }

            resourceInfo.setLocalFilePath(filePath);

            resourceInfo.setFileUrl(downloadTableInfo.getFileDownloadUrl());
            resourceInfo.setParentId(downloadTableInfo.getParentId());
            resourceInfo.setParentType(downloadTableInfo.getParentType());
            resourceInfo.setTopParentId(downloadTableInfo.getTopParentId());
            resourceInfo.setTopParentType(downloadTableInfo.getTopParentType());
            adapter.addItem(resourceInfo);
            // Adding a row always hides the empty state.
            updateEmptyState(View.GONE);
        }

    }

    @Override
    public void onItemClick(View view, int position) {
        if (adapter.hasOpenedView()) {
            adapter.closeOpenedView();
        } else {
            DownloadResourceTableInfo downloadResourceTableInfo = adapter.getItem(position);

            if (downloadResourceTableInfo == null)
                return;

            if (downloadResourceTableInfo.getResourceType() == 1) {
                handleParentData(downloadResourceTableInfo);
                // The player is prepared before the jump, so the audio screen opens on the tapped
                // entity.
                playResource(downloadResourceTableInfo);
                CourseNavigator.jumpToAudioActivity(getContext(),downloadResourceTableInfo.getResourceId(),1);
            } else if (downloadResourceTableInfo.getResourceType() == 2) {
                handleParentData(downloadResourceTableInfo);
                CourseNavigator.openVideo(getContext(),downloadResourceTableInfo.getResourceId(),null,true,"");
            }
        }
    }

    /**
     * Rebuilds the audio list from all finished rows and sets it as the first page. If the player
     * already holds the same resource, parent and top parent, it restarts a stopped player and
     * moves its index to the tapped row. Otherwise it stops the player and loads the matching
     * entity with setAudio(..., true); if no converted entity matches the resource id, the player
     * stays stopped.
     */
    private void playResource(DownloadResourceTableInfo downloadResourceTableInfo) {
        List<DownloadResourceTableInfo> data = adapter.getItems();
        List<AudioPlayEntity> audioData = AudioDataProcessor.getInstance().convertLocalResources(data);
        AudioListLoadMorePresenter.instance.setFirstPageData(audioData, true);

        boolean isSameAudio = false;
        AudioPlayEntity lastAudioEntity = AudioMediaPlayer.getAudioEntity();
        if (lastAudioEntity != null) {
            isSameAudio = AudioPlayManager.isSameText(
                    lastAudioEntity.getResourceId(),
                    lastAudioEntity.getColumnId(),
                    lastAudioEntity.getBigColumnId(),
                    downloadResourceTableInfo.getResourceId(),
                    downloadResourceTableInfo.getParentId(),
                    downloadResourceTableInfo.getTopParentId()
            );
            // The previous entity's playing flag is flipped whether or not it matches the tapped
            // row.
            lastAudioEntity.setPlaying(!lastAudioEntity.isPlaying());
        }

        if (lastAudioEntity != null && isSameAudio) {
            if (AudioMediaPlayer.isStop()) {
                AudioMediaPlayer.start();
            }
            for (AudioPlayEntity audioPlayEntity : audioData) {
                if (downloadResourceTableInfo.getResourceId().equals(audioPlayEntity.getResourceId())) {
                    lastAudioEntity.setIndex(audioPlayEntity.getIndex());
                    break;
                }
            }
        } else {
            AudioMediaPlayer.stop();

            for (AudioPlayEntity audioPlayEntity : audioData) {
                if (downloadResourceTableInfo.getResourceId().equals(audioPlayEntity.getResourceId())) {
                    audioPlayEntity.setPlaying(!audioPlayEntity.isPlaying());
                    audioPlayEntity.setPlay(true);
                    AudioMediaPlayer.setAudio(audioPlayEntity, true);
                    break;
                }
            }
        }
    }

    /**
     * Prefers the top parent id and type, then the parent id and type, else uses "" with type 0.
     * For example, an empty top parent with parent "p1" sets topParentId "p1" with the parent
     * type. "-1" is not requested, but because it is not empty it still counts as having a parent.
     */
    private void handleParentData(DownloadResourceTableInfo downloadResourceTableInfo) {

        int parentType;

        if (!TextUtils.isEmpty(downloadResourceTableInfo.getTopParentId())) {
            topParentId = downloadResourceTableInfo.getTopParentId();
            parentType = downloadResourceTableInfo.getTopParentType();
        } else if (!TextUtils.isEmpty(downloadResourceTableInfo.getParentId())) {
            topParentId = downloadResourceTableInfo.getParentId();
            parentType = downloadResourceTableInfo.getParentType();
        } else {
            topParentId = "";
            parentType = 0;
        }

        LogUtil2.debug("handleParentData -- topParentId = " + topParentId);

        if (!TextUtils.isEmpty(topParentId) && !"-1".equals(topParentId)) {
            ParentDataHolder.instance.requestParentInfo(topParentId, parentType);
        }

        ParentDataHolder.instance.setNoParent(TextUtils.isEmpty(topParentId));
        ParentDataHolder.instance.setTopParentId(topParentId);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        // Deletes without confirmation. The row is removed from the adapter first and its record
        // is then deleted through the manager; the empty state follows the remaining count.
        DownloadResourceTableInfo resourceTableInfo = adapter.removeItem(position);
        DownloadManager2.getInstance().deleteResource(resourceTableInfo);
        updateEmptyState((adapter.getItemCount() <= 0) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any requested parent info, then resets the holder to no parent and an empty top
        // parent id whatever the last row was.
        resetParentId();
        SelectionState.instance.setEnabled(false);
        ParentDataHolder.instance.setNoParent(true);
        ParentDataHolder.instance.setTopParentId("");
    }

    private void resetParentId() {
        // Uses the same condition as the request in handleParentData, so only ids that were
        // requested are cleared; "-1" stays until it is reassigned.
        if (!TextUtils.isEmpty(topParentId) && !"-1".equals(topParentId)) {
            ParentDataHolder.instance.clearParentInfo(topParentId);
            topParentId = "";
        }
    }
}
