/*
 * Keeps the audio play queue loaded page by page for a column. setFirstPageData sets the column,
 * numbers the first page, replaces the queue and registers on EventBus. An AudioListLoadMoreEvent
 * with loadMore set then calls requestNextPage, which asks CoursePresenter for the page after
 * AudioMediaPlayer.lastResourceId. onSuccess passes the items to the load-more callback, or turns
 * them into entries appended through updatePlayList. The state lives in static fields shared
 * through the single instance. A loadingMore flag allows only one page request at a time.
 */
package com.valvoza.shop.wxb.business.audio.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valvoza.common.entitys.AudioListLoadMoreEvent;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.entitys.ColumnSecondDirectoryEntity;
import com.valvoza.model.CacheConfig;
import com.valvoza.request.ApiView;
import com.valvoza.shop.wxb.business.column.presenter.ColumnDataProcessor;
import com.valvoza.shop.wxb.util.LogUtil2;
import com.valvoza.xebusiness.model.bean.course.DlItem;
import com.valvoza.xebusiness.model.bean.course.DownloadListRequestParam;
import com.valvoza.xebusiness.model.bean.course.DownloadListResponse;
import com.valvoza.xebusiness.course.CoursePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AudioListLoadMorePresenter implements ApiView {

    public static final AudioListLoadMorePresenter instance = new AudioListLoadMorePresenter();

    /**
     * The column whose pages are requested. An empty value stops any further loading.
     */
    private static String columnId = "";

    /**
     * Set when the queue was filled in "all" mode. While it is set, loading more is turned off.
     */
    private static boolean firstPage;

    private static boolean playingAll;

    private static int productType = 6;

    private static int[] resourceTypes = new int[]{2};

    private static int pageSize = 10;

    /**
     * When set, fetched items go to this callback and are not appended to the queue here.
     */
    private static Function1<? super List<DlItem>, Unit> loadMoreCallback;

    /**
     * The index given to the next appended entry. It is reset to the queue size after every
     * update.
     */
    private static int itemIndex;

    private static boolean loadingMore;

    /**
     * The course presenter is created on first use, with this object as its view for the response
     * callbacks.
     */
    private final Lazy<CoursePresenter> coursePresenterLazy = LazyKt.lazy(new Function0<CoursePresenter>() {
        @Override
        public final CoursePresenter invoke() {
            return new CoursePresenter(AudioListLoadMorePresenter.this);
        }
    });

    private AudioListLoadMorePresenter() {
    }

    /**
     * 转化目录信息成播放列表信息
     */
    private void convertDirectoryToAudio(List<? extends ColumnSecondDirectoryEntity> list, int hasBuy) {
        String column_id = "";
        String big_column_id = "";
        // The column ids of the first queued entry take precedence over the ids on each directory
        // row.
        if (!AudioPlayUtil.getInstance().getAudioList().isEmpty()) {
            AudioPlayEntity entity = AudioPlayUtil.getInstance().getAudioList().get(0);
            if (entity != null) {
                column_id = entity.getColumnId();
                big_column_id = entity.getBigColumnId();
            }
        }
        List<AudioPlayEntity> audioPlayEntityList = new ArrayList<>();
        for (ColumnSecondDirectoryEntity secondDirectoryEntity : list) {
            // Only directory rows of resource type 2 become audio entries.
            if (secondDirectoryEntity.getResource_type() != 2) continue;
            try {
                AudioPlayEntity audioPlayEntity = new AudioPlayEntity();
                audioPlayEntity.setAppId(secondDirectoryEntity.getApp_id());
                audioPlayEntity.setResourceId(secondDirectoryEntity.getResource_id());
                // Numbering carries on from the end of the current queue.
                audioPlayEntity.setIndex(itemIndex);
                audioPlayEntity.setCurrentPlayState(0);
                audioPlayEntity.setTitle(secondDirectoryEntity.getTitle());
                audioPlayEntity.setState(0);
                audioPlayEntity.setPlay(false);
                audioPlayEntity.setPlayUrl(secondDirectoryEntity.getAudio_url());
                audioPlayEntity.setCode(-1);
                audioPlayEntity.setHasBuy(hasBuy);
                if (!TextUtils.isEmpty(column_id)) {
                    audioPlayEntity.setColumnId(column_id);
                } else if (!TextUtils.isEmpty(secondDirectoryEntity.getColumnId())) {
                    audioPlayEntity.setColumnId(secondDirectoryEntity.getColumnId());
                }
                if (!TextUtils.isEmpty(big_column_id)) {
                    audioPlayEntity.setBigColumnId(big_column_id);
                } else if (!TextUtils.isEmpty(secondDirectoryEntity.getBigColumnId())) {
                    audioPlayEntity.setBigColumnId(secondDirectoryEntity.getBigColumnId());
                }
                audioPlayEntity.setTotalDuration(secondDirectoryEntity.getAudio_length());
                audioPlayEntity.setProductsTitle(secondDirectoryEntity.getColumnTitle());
                audioPlayEntity.setIsTry(secondDirectoryEntity.getIsTry());
                itemIndex++;
                audioPlayEntityList.add(audioPlayEntity);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                continue;
            }
        }
        // The new entries are appended to the queue, not put in its place.
        updatePlayList(audioPlayEntityList, false);
    }

    /**
     * 更新播放列表
     */
    private void updatePlayList(List<? extends AudioPlayEntity> list, boolean isReplaceList) {
        // Paging continues after a replaced list, or after an appended page that came back full.
        // For example, with pageSize 10, an appended page of 7 turns paging off and one of 10
        // keeps it on.
        AudioMediaPlayer.canLoadMore = isReplaceList || list.size() >= pageSize;//是否能够上拉加载
        if (firstPage) AudioMediaPlayer.canLoadMore = false;//如果是第一页则不能往上滑动
        if (isReplaceList) {
            // The given list becomes the queue itself.
            AudioPlayUtil.getInstance().setAudioList((List<AudioPlayEntity>) list);
        } else {
            // 先筛出尚未在播放列表中的条目，再统一加入
            List<AudioPlayEntity> newEntities = new ArrayList<>();
            for (AudioPlayEntity audioPlayEntity : list) {
                // contains relies on AudioPlayEntity equality, so entries already in the queue are
                // not added twice.
                if (!AudioPlayUtil.getInstance().getAudioList().contains(audioPlayEntity)) {
                    newEntities.add(audioPlayEntity);
                }
            }
            for (AudioPlayEntity audioPlayEntity : newEntities) {
                AudioPlayUtil.getInstance().getAudioList().add(audioPlayEntity);
            }
        }
        // The play order is set to the queue again after each change, so it follows the new
        // contents.
        AudioPlayUtil.getInstance().setPlayOrderList(AudioPlayUtil.getInstance().getAudioList());
        if (!list.isEmpty()) {
            // The last item of the incoming list, even one already queued, becomes the anchor for
            // the next page request.
            AudioMediaPlayer.lastResourceId = list.get(list.size() - 1).getResourceId();
        }
        itemIndex = AudioPlayUtil.getInstance().getPlayOrderList().size();
    }


    private CoursePresenter getCoursePresenter() {
        return coursePresenterLazy.getValue();
    }

    /**
     * 请求下一页专栏列表
     */
    private void requestNextPage() {
        // With no column or no anchor id, paging is turned off and nothing is requested.
        if (TextUtils.isEmpty(columnId) || TextUtils.isEmpty(AudioMediaPlayer.lastResourceId) || AudioMediaPlayer.lastResourceId.equals("")) {
            AudioMediaPlayer.canLoadMore = false;
            return;
        }
        // Only one request at a time; the flag is cleared once the answer (or a failure) arrives.
        if (loadingMore) return;
        LogUtil2.debug("mAudioListLoadMore--requestAudioListLoadMoreData--mColumnId = " + columnId + "---lastId = " + AudioMediaPlayer.lastResourceId);

        DownloadListRequestParam requestParam = ColumnDataProcessor.getInstance()
                .createDownloadListRequestParam(columnId, productType,
                        pageSize, resourceTypes, AudioMediaPlayer.lastResourceId);
        CacheConfig config = new CacheConfig();
        config.setCacheKey(columnId);
        // The column id is stored as the cache key, and onSuccess matches on it, so a page that
        // answers for an earlier column is ignored.
        getCoursePresenter().requestDownloadList(requestParam, 2017, config);
        loadingMore = true;
    }

    public final void setItemIndex(int i) {
        itemIndex = i;
    }

    public final void setLoadMoreCallback(Function1<? super List<DlItem>, Unit> function) {
        loadMoreCallback = function;
    }

    /**
     * Changes the column and page size that the next page requests use.
     */
    public final void setColumnInfo(String columnId, int pageSize) {
        this.columnId = columnId;
        this.pageSize = pageSize;
    }

    public final void setPlayList(List<? extends AudioPlayEntity> list) {
        setFirstPageData(list, false);
    }

    public final void setFirstPageData(List<? extends AudioPlayEntity> list, boolean typeAll) {
        // An empty list changes nothing, and the event bus is not registered.
        if (list.isEmpty()) return;
        // In "all" mode the column is cleared, so requestNextPage returns without fetching
        // anything.
        if (typeAll) {
            playingAll = false;
            columnId = "";
        } else {
            AudioPlayEntity audioPlayEntity = list.get(0);
            List<AudioPlayEntity> audioPlayEntities = AudioPlayUtil.getInstance().getAudioList();
            if (audioPlayEntities.size() > 0) {
                AudioPlayEntity entity = audioPlayEntities.get(0);
                // A list with the same size and the same first entry as the current queue counts
                // as already loaded, and nothing changes.
                boolean isSameList = list.size() == audioPlayEntities.size() && Intrinsics.areEqual(audioPlayEntity, entity);
                if (isSameList) return;
            }
            String column_id = audioPlayEntity.getColumnId();
            // While playing all, the big column id is used for paging in place of the column id.
            if (playingAll && !TextUtils.isEmpty(audioPlayEntity.getBigColumnId())) {
                column_id = audioPlayEntity.getBigColumnId();
            }
            // With no column id the queue is left unchanged.
            if (column_id.length() == 0) return;
            columnId = column_id;
        }
        firstPage = typeAll;
        // Whoever fills the queue lets the play list ask for the pages after it.
        registerEventBus();
        LogUtil2.debug("mAudioListLoadMore--setFirstPageData--mColumnId = " + columnId + "---isPlayTotal = " + playingAll + "--size = " + list.size());
        // The first page is numbered again from 0 before it takes the place of the queue.
        itemIndex = 0;
        for (AudioPlayEntity entity : list) {
            entity.setIndex(itemIndex);
            itemIndex++;
        }
        updatePlayList(list, true);
    }

    public final void setPlayingAll(boolean playingAll) {
        AudioListLoadMorePresenter.playingAll = playingAll;
    }

    public final boolean getFirstPage() {
        return firstPage;
    }

    @Override
    public boolean addDisposable(Disposable disposable) {
        return false;
    }

    public final boolean getPlayingAll() {
        return playingAll;
    }

    public final int getProductType() {
        return productType;
    }

    public final int[] getResourceTypes() {
        return resourceTypes;
    }

    public final void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public final void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Subscribe
    public final void onEventMainThread(AudioListLoadMoreEvent event) {
        // Only events that ask for more trigger a request; other events are ignored.
        if (event.isLoadMore()) {
            instance.requestNextPage();
            return;
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, String msg, CacheConfig config) {
        // After a failed request, paging stays off until a later setFirstPageData call turns it
        // back on.
        AudioMediaPlayer.canLoadMore = false;
        loadingMore = false;
    }

    @Override
    public void onSuccess(int requestCode, Object result, CacheConfig config) {
        String cacheKey;
        // A missing config or cache key is treated as an empty key, which matches only an empty
        // column id.
        if (config == null || (cacheKey = config.getCacheKey()) == null) {
            cacheKey = "";
        }
        if (result instanceof DownloadListResponse) {
            if (Intrinsics.areEqual(cacheKey, columnId)) {
                List<DlItem> dlItems = ((DownloadListResponse) result).getData().getList();
                LogUtil2.debug("mAudioListLoadMore---onMainThreadResponse-- loadMordSuccessListener = " + loadMoreCallback);
                // The callback takes the raw items, and the queue is not changed here.
                if (loadMoreCallback != null) {
                    loadMoreCallback.invoke(dlItems);
                } else {
                    AudioPlayEntity audio = AudioMediaPlayer.getAudio();
                    List<ColumnSecondDirectoryEntity> directoryEntities = ColumnDataProcessor.getInstance().convertToDirectoryEntities(dlItems,
                            audio == null ? "" : audio.getProductsTitle(),
                            audio == null ? "" : audio.getColumnId(),
                            "", audio == null ? 0 : audio.getHasBuy());
                    // The directory rows take the title, column and purchase state of the current
                    // audio. With no current audio, they default to empty strings and 0.
                    convertDirectoryToAudio(directoryEntities, audio == null ? 0 : audio.getHasBuy());
                }
                // Called only for a response that matches the current column.
                AudioMediaPlayer.loadMoreFinished();
            }
            // The loading flag is cleared for every list response, even one for a different
            // column, so the next request can go out.
            loadingMore = false;
        }
    }
}
