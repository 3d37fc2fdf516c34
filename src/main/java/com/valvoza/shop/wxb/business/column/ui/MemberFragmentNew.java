/*
 * Shows a column's directory in a tree list, builds an audio play list from the directory's audio
 * entries, and drives playback, navigation and downloads from taps on it. Directory data arrives
 * through setDirectoryList, which replaces everything, or updateDirectoryList, which appends.
 * appendAudioItems turns each entry of resource type 2 into an AudioPlayEntity in audioPlayList.
 * Play-all and item taps hand that list to the shared player once per load, start or toggle a
 * track, and request its details with tag 2002, which comes back in onSuccess. EventBus
 * PagingState events refresh the play-all button and the rows. Every user action first requires
 * exactly one logged-in user and otherwise shows the tourist dialog.
 */
package com.valvoza.shop.wxb.business.column.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvoza.cache.CachePolicy;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.entitys.ColumnSecondDirectoryEntity;
import com.valvoza.common.entitys.LoginUser;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.tree.TreeChildAdapter;
import com.valvoza.shop.wxb.business.audio.presenter.AudioDataProcessor;
import com.valvoza.shop.wxb.business.audio.presenter.AudioListLoadMorePresenter;
import com.valvoza.shop.wxb.business.audio.presenter.AudioMediaPlayer;
import com.valvoza.shop.wxb.business.audio.presenter.AudioPlayManager;
import com.valvoza.shop.wxb.business.download.ui.DownloadActivity;
import com.valvoza.shop.wxb.callback.ColumnDirectoryListener;
import com.valvoza.shop.wxb.click.DebouncedClickListener;
import com.valvoza.shop.wxb.click.PagingState;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.util.ToastUtils;
import com.valvoza.shop.wxb.widget.LineItemDecoration;
import com.valvoza.shop.wxb.widget.TouristDialog;
import com.valvoza.xebusiness.course.CoursePresenter;
import com.valvoza.xebusiness.model.bean.course.DetailRequestParam;
import com.valvoza.xebusiness.model.bean.course.XESingleGoodsAudioBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MemberFragmentNew extends BaseColumnFragment implements ColumnDirectoryListener{
    /**
     * Made in initRecyclerView, or earlier by setDirectoryList; click handlers index its flat
     * getEntities list with childPosition.
     */
    private TreeChildAdapter adapter;
    private TextView btnAllPlay;
    private RecyclerView recyclerView;
    TouristDialog touristDialog;
    private String columnId;
    private CoursePresenter dataRequester;
    /**
     * Reset to false whenever directory data is set or added, so the next play hands the rebuilt
     * audioPlayList to AudioListLoadMorePresenter once before playing.
     */
    private boolean isLoadAudioList = false;
    private Context context;
    private ColumnActivityNew activity;
    /**
     * Read when each audio item is built, so calling setHasBought after a list is built leaves the
     * hasBuy value of items already built unchanged.
     */
    private boolean hasBuy = false;//是否有购买
    /**
     * Goods resource id of the host, used for the download page and passed when opening image-text
     * and video pages.
     */
    private String resourceId = "";
    /**
     * Set once updateDirectoryList reaches an existing adapter; after that initRecyclerView no
     * longer applies cacheData.
     */
    private boolean isShowNewData = false; //是否请求新的专栏目录数据
    /**
     * Holds only entries of resource type 2, and each item's index is its position in this list.
     */
    private List<AudioPlayEntity> audioPlayList = new ArrayList<>();// 播放列表数据源
    private DetailRequestParam goodsRequestParam;
    /**
     * Only the last list passed to updateDirectoryList while there was no adapter; an earlier one
     * is replaced, not merged.
     */
    private List<ColumnSecondDirectoryEntity> cacheData;
    private View rootView;
    /**
     * Read once per view creation; actions go on only when it holds exactly one user.
     */
    List<LoginUser> loginUsers;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cbb_layout, null, false);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // is there, and a view made again registers again.
        EventBus.getDefault().register(this);
        // The tourist dialog is built only when there is no logged-in user.
        loginUsers = getLoginUsers();
        context = this.getContext();
        // The cast means the fragment must be hosted by ColumnActivityNew, or a ClassCastException
        // is thrown here.
        activity = ((ColumnActivityNew) getActivity());
        if (loginUsers.size() == 0){
            touristDialog = new TouristDialog(activity);
            touristDialog.setDialogCloseClickListener(view -> onDialogClose(view));
            touristDialog.setDialogConfirmClickListener(view -> onDialogConfirm(view));
        }
        // Clears the shared play-all flag each time the view is made.
        AudioListLoadMorePresenter.instance.setPlayingAll(false);
        return rootView;
    }


    private void onDialogClose(View view) {
        touristDialog.dismissDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    private void onDialogConfirm(View view) {
        touristDialog.dismissDialog();
        CourseNavigator.openLogin(activity, true);
    }

    @Subscribe
    public void onEventMainThread(PagingState pagingState){
        switch (pagingState.getPageNumber()) {
            case 1002:
            case 1008:
            case 1004:
            case 1003:
            case 1007:
                //更改批量播放按钮的状态
                updatePlayAllButton();
                // Only 1004 also clears the playing flag of the player's current audio before the
                // rows redraw.
                if (1004 == pagingState.getPageNumber()){
                    //播放结束时，把播放状态恢复
                    AudioPlayEntity audioPlayEntity = AudioMediaPlayer.getCurrentAudio();
                    if (null != audioPlayEntity && audioPlayEntity.isPlaying()){
                        audioPlayEntity.setPlaying(false);
                    }
                }

                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onFailure(int tag, int resultCode, String errorMsg, CacheConfig cacheConfig) {
        // After the base class handles it, every failure shows the same no-network toast, whatever
        // the tag or code.
        super.onFailure(tag, resultCode, errorMsg, cacheConfig);
        ToastUtils.showToast(context,getString(R.string.no_network_at_present));
    }


    @Override
    public void onSuccess(int tag, Object data, CacheConfig cacheConfig) {
        super.onSuccess(tag, data, cacheConfig);
        // 2002 is the tag that playAll and playAudioResource pass with their detail requests, so
        // only those responses are handled here.
        if (tag == 2002) {
            try {
                if (data instanceof XESingleGoodsAudioBean) {
                    XESingleGoodsAudioBean audioBean = (XESingleGoodsAudioBean) data;
                    boolean isRefresh = false;
                    // A null config or a config without forced refresh passes false; the requests
                    // sent here set the NO_CACHE policy, not forced refresh.
                    if (null != cacheConfig && cacheConfig.getForceRefresh()) {
                        isRefresh = true;
                    }
                    AudioDataProcessor.getInstance().setAudioDetail(audioBean,audioBean.getResourceId(),isRefresh);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(context,getString(R.string.no_network_at_present));
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // activity is set in onCreateView, which runs before this, and it stays null only if the
        // fragment has no host.
        if (activity != null) {
            resourceId = activity.goodsResourceId;
        }
        initViews();
        initRecyclerView();
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.directory_recycler_view);
        btnAllPlay = rootView.findViewById(R.id.btn_all_play);
        View bcv = rootView.findViewById(R.id.bcv);
        // The cast needs bcv's parent to be a LinearLayout; margins become 20dp left and right, 0
        // top and 16 bottom.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bcv.getLayoutParams();
        params.setMargins(com.valvoza.common.util.DensityUtil.dp2px(20), com.valvoza.common.util.DensityUtil.dp2px(0),
                com.valvoza.common.util.DensityUtil.dp2px(20), com.valvoza.common.util.DensityUtil.dp2px(16));
        bcv.setLayoutParams(params);
        rootView.findViewById(R.id.columnTitleName).setVisibility(View.GONE);
        // Taps closer together than 500 ms are dropped, and the shared play-all flag is cleared
        // before each play-all.
        btnAllPlay.setOnClickListener(new DebouncedClickListener(500) {
            @Override
            public void onSafeClick(View view) {
                AudioListLoadMorePresenter.instance.setPlayingAll(false);
                playAll();
            }
        });
        // With columnId still unset, this always shows the play-all state.
        updatePlayAllButton();
    }

    private void initRecyclerView() {
        // The presenter reports to this fragment, so detail requests come back through onSuccess
        // and onFailure.
        dataRequester = new CoursePresenter(this);
        goodsRequestParam = new DetailRequestParam();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        int paddingLR = DensityUtil.dp2px(context,16);
        recyclerView.addItemDecoration(new LineItemDecoration(paddingLR,paddingLR));
        // A new adapter replaces any made earlier by setDirectoryList, so only cacheData is
        // applied to it here.
        adapter = new TreeChildAdapter(context,this);
        recyclerView.setAdapter(adapter);
        if (cacheData != null && !isShowNewData) {
            adapter.addEntities(cacheData);
        }
    }

    /***
     * 批量播放音频
     */
    private void playAll() {
        // Exactly one user proceeds; any other count shows the tourist dialog.
        if (loginUsers.size() == 1){
            if (hasBuy) {
                if (audioPlayList.size() > 0) {
                    boolean isColumnPlaying = false;

                    if (!isLoadAudioList) {
                        AudioListLoadMorePresenter.instance.setPlayList(audioPlayList);
                        AudioPlayManager.getInstance().setSourceId("Column");
                        AudioPlayManager.getInstance().setAutoPlay(false);
                    }

                    AudioPlayEntity audioPlayEntity = AudioMediaPlayer.getCurrentAudio();
                    // An empty or unset columnId, or no current audio, means the column is treated
                    // as not playing.
                    if (!TextUtils.isEmpty(columnId) && null != audioPlayEntity && columnId.equals(audioPlayEntity.getColumnId())) {
                        isColumnPlaying = true;
                    }

                    // Pausing happens only when this column is audible; if this column is paused,
                    // isPlaying is false and playback restarts from the first item instead of
                    // resuming.
                    if (isColumnPlaying && AudioMediaPlayer.isPlaying()) {
                        //如果播放的是当前目录的音频，当前播放状态是播放中，则暂停
                        AudioMediaPlayer.pause();
                    } else {

                        this.isLoadAudioList = true;
                        //新专栏，新的播放列表，进行点击播放
                        AudioMediaPlayer.stop();
                        AudioPlayEntity playEntity = audioPlayList.get(0);
                        // A missing image is filled from the cover of the first directory entry
                        // that has an audio URL.
                        if (null == playEntity.getImgUrl()) {
                            playEntity.setImgUrl(findCoverImageUrl());
                        }
                        // The flag is toggled rather than set, so it depends on the item's earlier
                        // state.
                        playEntity.setPlaying(!playEntity.isPlaying());
                        playEntity.setPlay(true);
                        AudioMediaPlayer.play(playEntity,true);
                        goodsRequestParam.setGoodsId(playEntity.getResourceId());
                        goodsRequestParam.setGoodsType(2);
                        CacheConfig cacheConfig = new CacheConfig();
                        cacheConfig.setCachePolicy(CachePolicy.NO_CACHE);
                        // The detail request skips the cache and is answered in onSuccess under
                        // tag 2002.
                        dataRequester.requestDetail(goodsRequestParam, 2002, cacheConfig);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    ToastUtils.showToast(context, R.string.no_audio_playback);
                }
            } else {
                showToast(getString(R.string.courses_not_purchased));
            }
        }else {
            touristDialog.showDialog();
        }
    }

    /**
     * Returns the image URL of the first adapter entry with a non-null audio URL, or null when the
     * host is not ColumnActivityNew or no such entry exists.
     */
    private String findCoverImageUrl() {
        if (getActivity() instanceof ColumnActivityNew) {
            for (ColumnSecondDirectoryEntity directoryEntity : adapter.getEntities()) {
                if (null != directoryEntity.getAudio_url()) {
                    return directoryEntity.getImg_url();
                }
            }
        }

        return null;
    }


    /***
     * 更新批量播放按钮文字
     */
    private void updatePlayAllButton() {
        // Relies on getCurrentAudio being non-null whenever the player reports playing.
        if(!TextUtils.isEmpty(columnId) && AudioMediaPlayer.isPlaying() && columnId.equals(AudioMediaPlayer.getCurrentAudio().getColumnId())){
            btnAllPlay.setText(getString(R.string.stop_all));
            btnAllPlay.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context,R.mipmap.audiolist_pause),null,null,null);
        }else{
            btnAllPlay.setText(getString(R.string.play_all));
            btnAllPlay.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context,R.mipmap.class_play),null,null,null);
        }
    }

    @Override
    public void onColumnViewClick(View view, int groupPosition, int childPosition, boolean isContinueAudioPlay) {
        if (loginUsers.size() == 1){
            // Only childPosition selects the entry; groupPosition is not used.
            ColumnSecondDirectoryEntity entity = adapter.getEntities().get(childPosition);
            // Entries with a non-zero isTry can be played without purchase; entries that are not
            // of resource type 2 are ignored without a message.
            if (hasBuy || entity.getIsTry() != 0) {
                if (entity.getResource_type() == 2) {
                    playAudioResource(entity.getImg_url(), entity.getResource_id(), entity.getColumnId(), entity.getBigColumnId(), isContinueAudioPlay);
                }
            } else {
                showToast(getString(R.string.courses_not_purchased));
            }
        }else {
            touristDialog.showDialog();
        }
    }

    /**
     * 播放音频
     * @param resourceId  资源 id
     */
    private void playAudioResource(String imgUrl, String resourceId,String columnId,String bigColumnId, boolean isContinueAudioPlay) {
        if (!isLoadAudioList) {
            isLoadAudioList = true;
            //新专栏，新的播放列表，进行点击播放
            AudioListLoadMorePresenter.instance.setPlayList(audioPlayList);
            AudioPlayManager.getInstance().setSourceId("Column");
            AudioPlayManager.getInstance().setAutoPlay(false);
        }

        //判断当前新点击的音频数据，是否跟 MediaPlayer 的是同一首歌
        AudioPlayEntity audioPlayEntity = AudioMediaPlayer.getCurrentAudio();
        boolean isSameText = false;
        if (null != audioPlayEntity){
            // Sameness compares resource id, column id and big column id of the current audio with
            // those of the tapped entry.
            isSameText = AudioPlayManager.isSameText(audioPlayEntity.getResourceId(),audioPlayEntity.getColumnId(),audioPlayEntity.getBigColumnId(),
                    resourceId,columnId,bigColumnId);

            // The current audio's playing flag is flipped before the branch below, even when a
            // different track is about to start.
            audioPlayEntity.setPlaying(!audioPlayEntity.isPlaying());
        }

        // Same track: if paused it resumes, if playing it pauses unless isContinueAudioPlay is
        // true, and it returns early without refreshing the rows.
        if (null != audioPlayEntity && isSameText) {
            if (AudioMediaPlayer.isPaused()){
                AudioMediaPlayer.resume();
            }else if(!isContinueAudioPlay) {
                AudioMediaPlayer.pause();
            }
            return ;
        }

        //如果当前目录有音频是播放状态的话，先暂停
        AudioMediaPlayer.stop();

        //遍历数据源，找到要播放的音频资源数据，进行点击播放
        for (AudioPlayEntity playEntity : audioPlayList) {
            if (!playEntity.getResourceId().equals(resourceId)) {
                continue;
            }

            playEntity.setPlaying(!playEntity.isPlaying());
            // The image URL of the tapped entry always replaces the item's own.
            playEntity.setImgUrl(imgUrl);
            playEntity.setPlay(true);
            AudioMediaPlayer.play(playEntity,true);
            goodsRequestParam.setGoodsId(playEntity.getResourceId());
            goodsRequestParam.setGoodsType(2);
            CacheConfig cacheConfig = new CacheConfig();
            cacheConfig.setCachePolicy(CachePolicy.NO_CACHE);
            dataRequester.requestDetail(goodsRequestParam, 2002, cacheConfig);
            break;
        }

        adapter.notifyDataSetChanged();
    }


    @Override
    public void onColumnDirectorySelected(ColumnSecondDirectoryEntity entity, int groupPosition, int childPosition) {
        if (loginUsers.size() == 1){
            if (hasBuy || entity.getIsTry() != 0) {
                int resourceType = entity.getResource_type();
                String resourceId = entity.getResource_id();
                if (resourceType == 1) {
                    //图文
                    CourseNavigator.openImageText(context,resourceId, null, this.resourceId);
                } else if (resourceType == 2) {
                    // Passing true for isContinueAudioPlay keeps an already playing track going
                    // instead of pausing it before the audio page opens.
                    onColumnViewClick(null, groupPosition, childPosition, true);
                    // Assumes the call above left a current audio in the player.
                    AudioMediaPlayer.getCurrentAudio().setJumpColumn(true);
                    CourseNavigator.jumpToAudio(context,resourceId,1);
                } else if (resourceType == 3) {
                    List<ColumnSecondDirectoryEntity> secondDirectoryEntityList = adapter.getEntities();
                    int videoIndex = 0;
                    // videoIndex counts the type-3 entries up to and including the selected one,
                    // giving a 1-based position. For example, video, audio, video with the second
                    // video selected gives 2. If no match is found, it equals the total number of
                    // type-3 entries.
                    for (int i = 0; i < secondDirectoryEntityList.size(); i++) {
                        if (3 == secondDirectoryEntityList.get(i).getResource_type()) {
                            videoIndex++;
                            if (resourceId.equals(secondDirectoryEntityList.get(i).getResource_id())) {
                                break;
                            }
                        }
                    }
                    // The host's resource id is read again and passed both as the course id and
                    // the goods id.
                    this.resourceId = activity.goodsResourceId;
                    CourseNavigator.openVideo(context,resourceId, "",false, this.resourceId, this.resourceId, videoIndex);
                } else {
                    // Any resource type other than 1, 2 or 3 shows the unknown-course toast.
                    showToast(getString(R.string.unknown_course));
                }
            } else {
                showToast(getString(R.string.courses_not_purchased));
            }
        }else {
            touristDialog.showDialog();
        }

    }

    public void setDirectoryList(List<ColumnSecondDirectoryEntity> mdata) {
        // Replaces the adapter entries and rebuilds the audio list from empty, so audio item
        // indices start again at 0.
        isLoadAudioList = false;
        if (adapter == null){
            adapter = new TreeChildAdapter(context,this);
        }
        adapter.setEntities(mdata);
        audioPlayList.clear();
        appendAudioItems(mdata);
        // On the first load the host switches to tab 1 when the course is bought, otherwise to tab
        // 0; before the view is made there is no host to ask.
        if (this.activity != null && this.activity.firstLoad) {
            if (this.activity.hasBought){
                this.activity.switchTab(this.activity.tabDirectoryIndex);
            }else{
                this.activity.switchTab(this.activity.tabDetailIndex);
            }
        }
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void updateDirectoryList(List<ColumnSecondDirectoryEntity> secondDirectoryEntityList) {
        // Appends rather than replaces; before the view exists the entries are kept in cacheData
        // and added when the adapter is made.
        isLoadAudioList = false;
        if (adapter !=null){
            isShowNewData = true;
            adapter.addEntities(secondDirectoryEntityList);
        }else {
            cacheData = secondDirectoryEntityList;
        }
        // The audio list grows in both cases, so new items take indices after the existing ones.
        appendAudioItems(secondDirectoryEntityList);
    }

    /***
     * 把音频资源添加到音频播放列表中
     */
    private void appendAudioItems(List<ColumnSecondDirectoryEntity> secondDirectoryEntityList) {
        // Starting at the current size continues the numbering; for example, with 3 items already
        // there, the next two audio entries get indices 3 and 4.
        int index = 0;
        if (null != audioPlayList && audioPlayList.size() > 0) {
            index = audioPlayList.size();
        }

        for (ColumnSecondDirectoryEntity entity : secondDirectoryEntityList) {
            // Entries of any other resource type add nothing to the play list.
            if (entity.getResource_type() != 2) {
                continue;
            }
            AudioPlayEntity audioItemData = new AudioPlayEntity();
            audioItemData.setAppId(entity.getApp_id());
            audioItemData.setResourceId(entity.getResource_id());
            audioItemData.setIndex(index);
            // Every new item starts unplayed, with state 0, play state 0 and code -1.
            audioItemData.setCurrentPlayState(0);
            audioItemData.setTitle(entity.getTitle());
            audioItemData.setState(0);
            audioItemData.setPlay(false);
            audioItemData.setPlayUrl(entity.getAudio_url());
            audioItemData.setCode(-1);
            audioItemData.setHasBuy(hasBuy ? 1 : 0);
            audioItemData.setColumnId(entity.getColumnId());
            audioItemData.setBigColumnId(entity.getBigColumnId());
            audioItemData.setTotalDuration(entity.getAudio_length());
            audioItemData.setProductsTitle(entity.getColumnTitle());
            audioItemData.setIsTry(entity.getIsTry());
            index ++;
            audioPlayList.add(audioItemData);
        }
    }

    public void setHasBought(boolean hasBought) {
        this.hasBuy = hasBought;
    }


    @Override
    protected void openDownloadPage() {
        if (loginUsers.size() == 1){
            if (!hasBuy) {
                showToast(getString(R.string.courses_not_purchased));
                return;
            }
            // Falls back to the host's resource id when none was read in onViewCreated.
            if (TextUtils.isEmpty(resourceId)) {
                resourceId = activity.goodsResourceId;
            }
            Intent intent = new Intent(activity, DownloadActivity.class);
            // The download page receives the resource id, the resource type "5" as a string and
            // the host's title.
            intent.putExtra("resourceId", resourceId);
            intent.putExtra("resourceType", "5");
            intent.putExtra("down_title", activity.title);
            startActivity(intent);
        }else {
            touristDialog.showDialog();
        }
    }

}
