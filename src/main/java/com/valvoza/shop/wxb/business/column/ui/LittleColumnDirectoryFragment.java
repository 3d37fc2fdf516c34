/*
 * Shows a column's directory as a list and turns taps on its entries into audio playback,
 * image-text or video pages, or a batch download screen. The host ColumnActivityNew pushes pages
 * of entries through updateDirectory, which appends, and refreshDirectory, which replaces. Each
 * call also rebuilds audioPlayList from the audio entries. Playback runs through the shared
 * AudioPlayManager and AudioMediaPlayer, and every audio started here sends a detail request with
 * code 2002, whose reply onSuccess hands to AudioDataProcessor. PagingState events from EventBus
 * redraw the play-all button and the rows, and every action needs exactly one login user,
 * otherwise a tourist login dialog is shown.
 */
package com.valvoza.shop.wxb.business.column.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.entitys.ColumnDirectoryEntity;
import com.valvoza.common.entitys.ColumnSecondDirectoryEntity;
import com.valvoza.common.entitys.LoginUser;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.download.manager.DownloadManager2;
import com.valvoza.cache.CachePolicy;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.tree.TreeChildAdapter;
import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.business.audio.presenter.AudioDataProcessor;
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
import com.valvoza.xebusiness.model.bean.course.DetailRequestParam;
import com.valvoza.xebusiness.model.bean.course.XESingleGoodsAudioBean;
import com.valvoza.xebusiness.course.CoursePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Registered as the ColumnDirectoryListener of its TreeChildAdapter, so row taps come back through
 * onColumnViewClick and onColumnDirectorySelected.
 */
public class LittleColumnDirectoryFragment extends BaseFragment implements View.OnClickListener, ColumnDirectoryListener {

    /**
     * The host, cast in onCreateView; read for title, goodsResourceId and loadingMore, and told
     * the load state after each page.
     */
    private ColumnActivityNew columnActivity;
    private Context context;
    private RecyclerView recyclerView;
    private TreeChildAdapter adapter;

    private TextView playAllText;
    private ImageView playAllIcon;
    private LinearLayout playAllButton;

    private DetailRequestParam requestParam;
    /**
     * Built in initRecyclerView with this fragment as callback, so its results land in onSuccess
     * and onFailure; the audio handlers need it, and requestParam, to exist before they run.
     */
    private CoursePresenter detailRequester;
    //音频播放列表
    private List<AudioPlayEntity> audioPlayList = null;
    /**
     * Set once the play list has reached AudioPlayManager through audioPlayHandler, or when
     * playAll starts playback, so the list is not handed over again on each tap.
     */
    private boolean isAudioPlayList = false;   //音频列表是否已存
    /**
     * Compared with the column id of the entity now playing to tell whether this column is the one
     * playing.
     */
    private String columnId;
    /**
     * Copied into each AudioPlayEntity's hasBuy when the entity is built, so a later
     * setHasPurchased leaves entities already built unchanged.
     */
    private boolean isBuy = false;

    /**
     * Goods resource id taken from the host; passed to DownloadActivity and the video page.
     */
    private String resourceId = "";

    /**
     * A size of exactly 1 counts as logged in; with size 0 the tourist dialog is built in
     * onCreateView.
     */
    List<LoginUser> loginUsers;
    /**
     * Holds a page that arrived before the adapter existed, for initRecyclerView to add.
     */
    private List<ColumnSecondDirectoryEntity> secondDirectoryEntityList;
    TouristDialog touristDialog;
    private View rootView;
    /**
     * True once updateDirectory has added straight to an adapter; then initRecyclerView skips the
     * held page.
     */
    private boolean isInit = false;



    public LittleColumnDirectoryFragment() {
        // Created here so buildAudioPlayList and refreshDirectory can add to it and clear it
        // without a null check.
        audioPlayList = new ArrayList<>();
    }

    /**
     * 切换指定音频的播放状态
     *
     * @param resourceId  音频资源 id
     * @param columnId    所属专栏 id
     * @param bigColumnId 所属大专栏 id
     * @param isPlay      为 false 时，暂停状态下切换为暂停
     */
    private void audioPlayHandler(String resourceId, String columnId, String bigColumnId, boolean isPlay) {
        // Only the first call registers audioPlayList with the manager, with source "Column" and
        // auto play off; later calls reuse that registration.
        if (!isAudioPlayList) {
            //把所有音频文件设置播放列表
            isAudioPlayList = true;
            AudioPlayManager.getInstance().setPlayList(audioPlayList);
            AudioPlayManager.getInstance().setSourceId("Column");
            //不自动播放
            AudioPlayManager.getInstance().setAutoPlay(false);
        }
        // isSameAudio is true only when the tapped audio matches the current entity on resource,
        // column and big column ids together; a same resource id under another column counts as a
        // different audio.
        boolean isSameAudio = false;
        AudioPlayEntity currentPlayItem = AudioMediaPlayer.getPlayEntity();

        if (currentPlayItem != null) {
            // The current entity's playing flag is flipped whether or not it matches the tapped
            // audio.
            isSameAudio = AudioPlayManager.isSameText(currentPlayItem.getResourceId(), currentPlayItem.getColumnId(), currentPlayItem.getBigColumnId(),resourceId, columnId, bigColumnId);
            currentPlayItem.setPlaying(!currentPlayItem.isPlaying());
        }
        // Same audio: if it is playing it is paused; if it is not playing, pausePlayback runs only
        // when isPlay is false, and with isPlay true the player is left alone. Returning here
        // skips the row refresh.
        if (currentPlayItem != null && isSameAudio) {
            if (AudioMediaPlayer.isPlaying()) {//正在播放
                AudioMediaPlayer.pause(); //暂停
            } else {
                if (!isPlay) {//不是播放 切换状态为暂停
                    AudioMediaPlayer.pausePlayback();
                }
            }
            return;
        } else {
            // Different audio: the current one stops, and the first list entry whose resource id
            // matches starts. Only the resource id is compared here, not the column ids. If
            // nothing matches, the stop still happens and nothing new plays.
            AudioMediaPlayer.stopPlayback();
            for (AudioPlayEntity playInfo : audioPlayList) {
                if (playInfo.getResourceId().equals(resourceId)) {
                    playInfo.setPlaying(!playInfo.isPlaying());
                    playInfo.setPlay(true);
                    AudioMediaPlayer.play(playInfo, true);
                    //音频资源查找
                    requestParam.setGoodsId(playInfo.getResourceId());
                    requestParam.setGoodsType(2);
                    CacheConfig cacheConfig = new CacheConfig();
                    cacheConfig.setCachePolicy(CachePolicy.NO_CACHE);
                    //检测连接是否可以播放
                    detailRequester.requestDetail(requestParam, 2002, cacheConfig);
                    break;
                }
            }
        }

        // Redraws rows so their play state matches the player.
        adapter.notifyDataSetChanged();
    }

    private void buildAudioPlayList(List<ColumnSecondDirectoryEntity> columnDirectoryEntities) {
        // Numbering goes on from the list's current size, so an appended page follows earlier
        // ones. Example: with 5 entries held, a page with audio at positions 0 and 3 gets indexes
        // 5 and 6.
        int index = -1;
        //保证顺序
        if (audioPlayList != null && audioPlayList.size() > 0) {
            index = audioPlayList.size();
        } else {
            index = 0;
        }

        for (ColumnSecondDirectoryEntity columnDirectoryEntity : columnDirectoryEntities) {
            // Only type 2 entries, the ones carrying an audio url, go in; index therefore counts
            // audio items, not directory rows.
            if (columnDirectoryEntity.getResource_type() == 2) {
                AudioPlayEntity dto = new AudioPlayEntity();
                dto.setAppId(columnDirectoryEntity.getApp_id());
                dto.setResourceId(columnDirectoryEntity.getResource_id());
                dto.setIndex(index);
                dto.setCurrentPlayState(0);
                dto.setTitle(columnDirectoryEntity.getTitle());
                //播放状态
                dto.setState(0);
                dto.setPlay(false);
                dto.setPlayUrl(columnDirectoryEntity.getAudio_url());
                dto.setCode(-1);
                // Purchase state is fixed at build time as 1 or 0.
                dto.setHasBuy(isBuy ? 1 : 0);
                dto.setColumnId(columnDirectoryEntity.getColumnId());
                dto.setBigColumnId(columnDirectoryEntity.getBigColumnId());
                dto.setTotalDuration(columnDirectoryEntity.getAudio_length());
                dto.setProductsTitle(columnDirectoryEntity.getColumnTitle());
                dto.setIsTry(columnDirectoryEntity.getIsTry());
                index++;
                audioPlayList.add(dto);
            }
        }
    }

    private void initViews() {
        recyclerView = rootView.findViewById(R.id.directory_recycler_view);

        playAllButton = rootView.findViewById(R.id.btn_all_play);
        // Clicks closer together than 500 ms are dropped, so a double tap cannot toggle play-all
        // twice.
        playAllButton.setOnClickListener(new DebouncedClickListener(500L) {
            @Override
            public void onSafeClick(View v) {
                playAll();
            }
        });
        playAllIcon = rootView.findViewById(R.id.all_play_icon);
        playAllText = rootView.findViewById(R.id.all_play_text);
        // Sets the label from the player's state at creation, since no event may arrive until
        // playback changes.
        updatePlayAllButton();
        LinearLayout llBtnDownload = rootView.findViewById(R.id.btn_batch_download);
        llBtnDownload.setOnClickListener(this);
    }

    private void initRecyclerView() {
        detailRequester = new CoursePresenter(this);
        requestParam = new DetailRequestParam();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        int px16 = DensityUtil.dp2px(context, 16f);
        // 16 dp converted to pixels for both insets of the divider decoration.
        recyclerView.addItemDecoration(new LineItemDecoration(px16, px16));

        adapter = new TreeChildAdapter(context, this);
        recyclerView.setAdapter(adapter);
        // A page held by updateDirectory before the view existed is added now, unless a page
        // already went straight to an adapter.
        if (secondDirectoryEntityList != null && !isInit) {
            adapter.addEntities(secondDirectoryEntityList);
        }
    }

    private void downloadSelected() {
        // Needs one login user and a purchase; a tourist gets the login dialog, a non-buyer a
        // toast.
        if (loginUsers.size() == 1) {
            if (isBuy) {
                List<ColumnSecondDirectoryEntity> subList = new ArrayList<>();
                List<ColumnSecondDirectoryEntity> entityList = adapter.getEntities();
                int disableCount = 0;
                for (ColumnSecondDirectoryEntity entity : entityList) {
                    // An item is offered when it is a video with a video url or an audio with an
                    // audio url; && binds tighter than ||, so each type is checked against its own
                    // url.
                    if (entity.getResource_type() == 3 && !TextUtils.isEmpty(entity.getVideo_url())
                            || entity.getResource_type() == 2 && !TextUtils.isEmpty(entity.getAudio_url())) {
                        //设置可用
                        entity.setEnable(!DownloadManager2.getInstance().hasDownloadTask(entity.getApp_id(), entity.getResource_id()));
                        subList.add(entity);
                        // Only offered items are counted, so the parent is disabled only when every
                        // offered item is already downloaded.
                        if (!entity.isEnable()) {
                            disableCount++;
                        }
                    }
                }
                // All offered items go under one parent titled with the host's title. Example: 4
                // offered and 4 already downloaded disables the parent, while 3 of 4 leaves it
                // enabled. With none offered, an empty JSON array is sent.
                List<ColumnDirectoryEntity> columnDirectoryEntities = new ArrayList<ColumnDirectoryEntity>();
                if (subList.size() > 0) {
                    ColumnDirectoryEntity parent = new ColumnDirectoryEntity();
                    parent.setEnable(disableCount != subList.size());
                    parent.setTitle(columnActivity.title);

                    parent.setResource_list(subList);
                    columnDirectoryEntities.add(parent);
                }

                String dataJSON = JSONObject.toJSONString(columnDirectoryEntities);
                // Falls back to the host's goods id when the field is still empty.
                if (TextUtils.isEmpty(resourceId)) {
                    resourceId = columnActivity.goodsResourceId;
                }
                Intent intent = new Intent(columnActivity, DownloadActivity.class);
                intent.putExtra("bundle_dataJSON", dataJSON);
                intent.putExtra("from_type", "LittleColumnDirectoryFragment");
                intent.putExtra("resourceId", resourceId);
                intent.putExtra("resourceType", "6");
                intent.putExtra("down_title",columnActivity.title);
                startActivity(intent);
            } else {
                showToast(getString(R.string.courses_not_purchased));
            }
        } else {
            touristDialog.showDialog();
        }
    }

    private void playAll() {
        // The order of checks is login, then a non-empty audio list, then purchase; trial items do
        // not allow play-all.
        if (loginUsers.size() == 1) {
            //处理所有音频文件播放
            if (audioPlayList.size() > 0) {
                //未购买不能播放全部
                if (!isBuy) {
                    showToast(getString(R.string.courses_not_purchased));
                    return;
                }

                // This registers the list without setting isAudioPlayList; the flag is set only
                // when playback starts below.
                if (!isAudioPlayList) {
                    //把所有音频文件设置播放列表
                    AudioPlayManager.getInstance().setPlayList(audioPlayList);
                    AudioPlayManager.getInstance().setSourceId("Column");
                    //不自动播放
                    AudioPlayManager.getInstance().setAutoPlay(false);
                }
                boolean isEquals = false;

                AudioPlayEntity currentPlayItem = AudioMediaPlayer.getPlayEntity();
                // Any playing audio from this column counts as a match, not only the first entry.
                if (!TextUtils.isEmpty(columnId) && currentPlayItem != null && columnId.equals(currentPlayItem.getColumnId())) {
                    isEquals = true;
                } else {
                    isEquals = false;
                }

                // Active playback from this column is paused; otherwise playback restarts from the
                // first audio entry.
                if (isEquals && AudioMediaPlayer.isActive()) {//相同就暂停
                    AudioMediaPlayer.pausePlayback();
                } else {//不同就播放
                    isAudioPlayList = true;
                    AudioMediaPlayer.stopPlayback();

                    // Always index 0; the size check above guarantees it exists.
                    AudioPlayEntity audioPlayInfo = audioPlayList.get(0);
                    audioPlayInfo.setPlaying(!audioPlayInfo.isPlaying());
                    audioPlayInfo.setPlay(true);
                    //开始播放音频
                    AudioMediaPlayer.play(audioPlayInfo, true);
                    //音频资源查找
                    requestParam.setGoodsId(audioPlayInfo.getResourceId());
                    requestParam.setGoodsType(2);
                    CacheConfig columnConfig = new CacheConfig();
                    columnConfig.setCachePolicy(CachePolicy.NO_CACHE);
                    //检测连接是否可以播放
                    detailRequester.requestDetail(requestParam, 2002, columnConfig);
                    adapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.showToast(context, R.string.no_audio_playback);
            }
        } else {
            touristDialog.showDialog();
        }
    }

    private void updatePlayAllButton() {
        // Shows the stop label and playing icon only while the player is active on an entity from
        // this column.
        if (!TextUtils.isEmpty(columnId) && AudioMediaPlayer.isActive()
                && columnId.equals(AudioMediaPlayer.getPlayEntity().getColumnId())) {
            playAllText.setText(getString(R.string.stop_all));
            playAllIcon.setImageResource(R.mipmap.audiolist_playing);
        } else {
            playAllText.setText(getString(R.string.play_all));
            playAllIcon.setImageResource(R.mipmap.audiolist_playall);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the batch download button is handled; other views fall through.
        switch (v.getId()) {
            case R.id.btn_batch_download:
                downloadSelected();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent and not attached; the fragment manager attaches the returned
        // view.
        rootView = inflater.inflate(R.layout.fragment_little_column_directory, null, false);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        loginUsers = getLoginUsers();
        context = getContext();
        columnActivity = (ColumnActivityNew) getActivity();
        // The dialog is built only for tourists; its confirm button closes it and opens login.
        if (loginUsers.size() == 0) {
            //游客状态弹出框
            touristDialog = new TouristDialog(this.getActivity());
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
                    CourseNavigator.openLogin(getActivity(), true);
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(PagingState event) {
        // Page numbers 1002, 1003, 1004, 1007 and 1008 all redraw the play-all button and the
        // rows; any other number is ignored.
        switch (event.getPageNumber()) {
            case 1002:
            case 1003:
                updatePlayAllButton();
                adapter.notifyDataSetChanged();
                break;
            case 1004:
            case 1007:
            case 1008:
                updatePlayAllButton();
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int errorCode, String errorMSG, CacheConfig config) {
        super.onFailure(requestCode, errorCode, errorMSG, config);
        // Every failed request, whatever its code, shows the no-network toast.
        ToastUtils.showToast(context, getString(R.string.no_network_at_present));
    }

    @Override
    public void onSuccess(int requestCode, Object response, CacheConfig config) {
        super.onSuccess(requestCode, response, config);
        switch (requestCode) {
            // Only code 2002 is handled. The force flag is false when config is null, and an
            // exception while storing the detail shows the no-network toast.
            case 2002:
                try {
                    if (response instanceof XESingleGoodsAudioBean) {
                        XESingleGoodsAudioBean audioBean = (XESingleGoodsAudioBean) response;
                        boolean isForce = false;
                        if (config != null) {
                            isForce = config.getForceRefresh();
                        }
                        AudioDataProcessor.getInstance().setAudioDetail(audioBean, audioBean.getResourceId(), isForce);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(context, getString(R.string.no_network_at_present));
                }
                break;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The goods id is read before the views are set up; initViews must run before
        // initRecyclerView because it looks up recyclerView.
        if (columnActivity != null) {
            resourceId = columnActivity.goodsResourceId;
        }
        initViews();
        initRecyclerView();
    }

    @Override
    public void onColumnViewClick(View selectedView, int groupPosition, int childPosition, boolean isContinueAudioPlay) {
        if (loginUsers.size() == 1) {
            // childPosition indexes the adapter's flat entity list; groupPosition is not used
            // here.
            ColumnSecondDirectoryEntity playInfo = adapter.getEntities().get(childPosition);
            //下面是会员制播放限制
            //没购买、不是试看
            if (!isBuy && playInfo.getIsTry() == 0) {
                showToast(getString(R.string.courses_not_purchased));
                return;
            }
            // Only audio entries start playback here; other types do nothing on this path.
            if (playInfo.getResource_type() == 2) {
                audioPlayHandler(playInfo.getResource_id(), playInfo.getColumnId(), playInfo.getBigColumnId(), isContinueAudioPlay);
            }
        } else {
            touristDialog.showDialog();
        }
    }

    @Override
    public void onColumnDirectorySelected(ColumnSecondDirectoryEntity columnDirectoryEntity, int groupPosition, int childPosition) {
        if (loginUsers.size() == 1) {
            // Opening an item needs a purchase or a trial flag; type 1 opens image-text, 2 audio,
            // 3 video, and any other type shows a toast.
            if (isBuy || columnDirectoryEntity.getIsTry() != 0) {
                int resourceType = columnDirectoryEntity.getResource_type();
                String resourceId = columnDirectoryEntity.getResource_id();

                if (resourceType == 1) {
                    CourseNavigator.openImageText(context,resourceId, null, columnDirectoryEntity.getColumnId());
                } else if (resourceType == 2) {
                    // A null view is passed with isContinueAudioPlay true so that an audio already selected
                    // keeps playing instead of being paused.
                    onColumnViewClick(null, groupPosition, childPosition, true);
                    //跳到专栏播放界面
                    AudioMediaPlayer.getPlayEntity().setJumpColumn(true);
                    CourseNavigator.openAudioDetail(context,resourceId, 1);
                } else if (resourceType == 3) {
                    List<ColumnSecondDirectoryEntity> list = adapter.getEntities();
                    int videoIndex = 0;
                    // videoIndex counts type 3 items up to and including the chosen one, so the
                    // third video in the list gives 3; if it is never matched, the total video
                    // count is used.
                    for (int i = 0; i < list.size(); i++) {
                        if (3 == list.get(i).getResource_type()) {
                            videoIndex++;
                            if (resourceId.equals(list.get(i).getResource_id())) {
                                break;
                            }
                        }
                    }
                    // The field is reset to the host's goods id; the local resourceId, the chosen
                    // item's id, shadows it.
                    this.resourceId = columnActivity.goodsResourceId;
                    CourseNavigator.openVideo(context,resourceId, "", false, columnDirectoryEntity.getColumnId(), this.resourceId, videoIndex);
                } else {
                    showToast(getString(R.string.unknown_course));
                }
            } else {
                showToast(getString(R.string.courses_not_purchased));
            }
        } else {
            touristDialog.showDialog();
        }
    }

    public void updateDirectory(List<ColumnSecondDirectoryEntity> result) {
        // With an adapter, entries are appended; without one, the page is held and replaces any
        // page held before.
        if (adapter != null) {
            isInit = true;
            adapter.addEntities(result);
        } else {
            this.secondDirectoryEntityList = result;
        }

        // The host is told load state 1 while it is loading more pages, otherwise 0.
        if (columnActivity.loadingMore) {
            columnActivity.setLoadState(1);
        } else {
            columnActivity.setLoadState(0);
        }

        // The audio list is extended in both branches, so it can hold entries before the adapter
        // shows them.
        buildAudioPlayList(result);
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    public void refreshDirectory(List<ColumnSecondDirectoryEntity> result) {
        // Replaces entries and rebuilds the audio list from scratch, so indexes start again at 0;
        // with no adapter yet the call does nothing.
        if (adapter != null) {
            adapter.setEntities(result);
            audioPlayList.clear();
            buildAudioPlayList(result);
        }
    }

    public void setHasPurchased(boolean isBuy) {
        // Changes later checks and entities built afterwards only.
        this.isBuy = isBuy;
    }

    public void resetState() {
        // Empties the adapter only; audioPlayList and the player keep their state.
        adapter.clearEntities();
    }
}
