/*
 * Shows a small column's directory as a list and keeps a parallel play list of its audio entries
 * for the shared audio player. Directory entries come in through setDirectoryData, which replaces
 * them, or updateDirectory, which appends them and holds them in waitingTreeList until
 * initRecycler has made the adapter. Item taps, play-all and downloads pass the same gates:
 * exactly one login user, then purchase or trial status. Audio taps and play-all then install
 * audioPlayList into the shared presenter once per cycle, set the current audio, and request its
 * detail with no cache. onSuccess forwards that detail to AudioDataProcessor, and PagingState
 * events from EventBus refresh the play-all button and the list.
 */
package com.valvoza.shop.wxb.business.column.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

import com.valvoza.common.util.DensityUtil;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.entitys.ColumnSecondDirectoryEntity;
import com.valvoza.common.entitys.LoginUser;
import com.valvoza.cache.CachePolicy;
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

/**
 * 小专栏，目录
 *
 */
public class LittleColumnDirectoryFragmentNew extends BaseColumnFragment
        implements ColumnDirectoryListener {

    // 小专栏（播放全部按钮）
    private TextView btnAllPlay;
    /**
     * Read once when the view is made; every gated action requires exactly one entry, and an empty
     * list is the only case in which touristDialog is built.
     */
    List<LoginUser> users;
    private DetailRequestParam requestParam;
    private Context context;
    private String columnId;
    /**
     * Only assigned in onCreateView when users is empty.
     */
    TouristDialog touristDialog;
    private CoursePresenter mDetailPresenter;
    private RecyclerView recyclerView;
    private TreeChildAdapter adapter;
    private ColumnActivityNew activity;
    /**
     * True once audioPlayList has been handed to AudioListLoadMorePresenter; setDirectoryData and
     * updateDirectory reset it so the next play hands over the rebuilt list.
     */
    private boolean isPlayAllModel = false;
    /**
     * Set by setPurchased; besides gating playback and downloads, buildAudioPlayList copies it
     * into each audio's hasBuy, so it must be set before directory data arrives for that copy to
     * match.
     */
    private boolean userPurchase = false;
    /**
     * Goods resource id taken from the host activity, used for the download page and video
     * opening; the locals named resourceId in the click handlers are different values.
     */
    private String resourceId = "";

    /**
     * Holds only resource type 2 entries, each indexed by its position in this list.
     */
    private List<AudioPlayEntity> audioPlayList = new ArrayList<>();
    /**
     * Latest list passed to updateDirectory while no adapter existed; a later such call overwrites
     * it.
     */
    private List<ColumnSecondDirectoryEntity> waitingTreeList;
    /**
     * Set once updateDirectory has given a list straight to an adapter, after which initRecycler
     * no longer re-adds the cached list.
     */
    private boolean directoryInitDone = false;
    private View rootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout params are not applied from a
        // container.
        rootView = inflater.inflate(R.layout.fragment_cbb_layout, null, false);
        //注册EventBus
        EventBus.getDefault().register(this);
        users = getLoginUsers();
        context = getContext();
        // The cast requires the host to be ColumnActivityNew; other hosts fail here with
        // ClassCastException.
        activity = (ColumnActivityNew) getActivity();
        if (users.size() == 0)//让用户登录
        {
            touristDialog = new TouristDialog(getActivity());
            touristDialog.setDialogCloseClickListener(view -> onDialogCloseClicked(view));
            touristDialog.setDialogConfirmClickListener(view -> onDialogConfirmClicked(view));
        }
        // Clears the shared playing-all flag each time this view is made.
        AudioListLoadMorePresenter.instance.setPlayingAll(false);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the view to pair with the registration in onCreateView, so a view made
        // again while the fragment lives registers again.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(PagingState pageState) {
        // Only the five page numbers below are handled; any other event is ignored.
        int pageNumber = pageState.getPageNumber();
        switch (pageNumber) {
            case 1002:
            case 1003:
            case 1004:
            case 1007:
            case 1008:
                updatePlayAllButton();
                // For 1004 only, the current audio is also marked not playing before the list
                // redraws, so its row shows it stopped.
                if (1004 == pageNumber) {
                    AudioPlayEntity currentAudio = AudioMediaPlayer.getAudio();
                    if (currentAudio != null && currentAudio.isPlaying()) {
                        currentAudio.setPlaying(false);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /*
     * 弹出框确定按钮点击时回调（跳转登录界面）
     * v view
     */
    private void onDialogConfirmClicked(View v) {
        // Dismisses first so the dialog does not stay over the screen the login opens.
        touristDialog.dismissDialog();
        CourseNavigator.openLogin(getActivity(), true);
    }

    /*
     * 关闭弹出框按钮点击时回调
     * v view
     */
    private void onDialogCloseClicked(View v) {
        touristDialog.dismissDialog();
    }

    /**
     * Needs rootView from onCreateView and must run before initRecycler, which uses the
     * recyclerView found here.
     */
    private void initViews() {
        recyclerView = rootView.findViewById(R.id.directory_recycler_view);
        btnAllPlay = rootView.findViewById(R.id.btn_all_play);
        //隐藏目录标题
        rootView.findViewById(R.id.columnTitleName).setVisibility(View.GONE);
        View bcv = rootView.findViewById(R.id.bcv);
        // The cast requires bcv's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bcv.getLayoutParams();
        // Margins are 20dp left and right, 0 top and 16dp bottom, converted to pixels.
        layoutParams.setMargins(com.valvoza.common.util.DensityUtil.dp2px(20f),
                com.valvoza.common.util.DensityUtil.dp2px(0f),
                com.valvoza.common.util.DensityUtil.dp2px(20f),
                com.valvoza.common.util.DensityUtil.dp2px(16f));
        bcv.setLayoutParams(layoutParams);
        btnAllPlay.setOnClickListener(new DebouncedClickListener(500) {
            @Override
            public void onSafeClick(View v) {
                // The shared flag is cleared before onPlayAllClicked decides whether to pause or
                // start.
                AudioListLoadMorePresenter.instance.setPlayingAll(false);
                onPlayAllClicked();
            }
        });

        // Sets the button's first text and icon from the player's current state.
        updatePlayAllButton();
    }

    private void initRecycler() {
        // This fragment is the presenter's callback, so results arrive in onSuccess and onFailure.
        mDetailPresenter = new CoursePresenter(this);
        requestParam = new DetailRequestParam();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // Keeps the list out of nested scrolling so it scrolls with its parent instead of on its
        // own.
        recyclerView.setNestedScrollingEnabled(false);
        // 16dp in pixels, passed as both arguments of the divider decoration.
        int div = DensityUtil.dp2px(context, 16);
        recyclerView.addItemDecoration(new LineItemDecoration(div, div));
        // Any adapter that setDirectoryData made earlier is replaced here; only the list cached in
        // waitingTreeList is carried into this one.
        adapter = new TreeChildAdapter(context, this);
        recyclerView.setAdapter(adapter);

        // 目录数据在适配器创建前就到了时，先缓存，这里再送进去
        if (waitingTreeList != null && !directoryInitDone) {
            adapter.addEntities(waitingTreeList);
        }
    }

    /*
     * 点击“播放全部”时回调
     */
    private void onPlayAllClicked() {
        // Checks run in order: one login user, purchase, then a non-empty audio list; a tourist
        // sees the login dialog.
        if (users.size() == 1) {
            if (userPurchase) {
                if (audioPlayList.size() > 0) {
                    // The play list is installed only once per cycle and without auto play.
                    if (!isPlayAllModel) {
                        // 设置播放列表，但不自动播放
                        AudioListLoadMorePresenter.instance.setPlayList(audioPlayList);
                        AudioPlayManager.getInstance().setSourceId("Column");
                        AudioPlayManager.getInstance().setAutoPlay(false);
                    }
                    AudioPlayEntity last = AudioMediaPlayer.getAudio();
                    boolean sameColumn = false;
                    // Counts as the same column only when columnId is set and matches the player's
                    // current audio.
                    if (!TextUtils.isEmpty(columnId) && last != null && columnId.equals(last.getColumnId())) {
                        // 当前播放的是不是这个专栏的
                        sameColumn = true;
                    }

                    // A tap while this column plays pauses it; otherwise playback restarts from
                    // the first audio.
                    if (sameColumn && AudioMediaPlayer.isPlaying()) {
                        // 正在播放这课 → 点一下就暂停
                        AudioMediaPlayer.pause();
                    } else {
                        // 切换专栏、或者这个专栏第一次点播放
                        isPlayAllModel = true;
                        AudioMediaPlayer.stop();
                        AudioPlayEntity firstItem = audioPlayList.get(0);
                        // A missing image is filled from the first directory entry that has an
                        // audio URL.
                        if (firstItem.getImgUrl() == null) {
                            firstItem.setImgUrl(findFirstImgUrl());
                        }
                        // Flips the item's playing flag so its row redraws in the other state.
                        firstItem.setPlaying(!firstItem.isPlaying());
                        firstItem.setPlay(true);
                        AudioMediaPlayer.setAudio(firstItem, true);

                        // Asks for the first item's detail as goods type 2 with no cache; request
                        // code 2002 is the one onSuccess handles.
                        requestParam.setGoodsId(firstItem.getResourceId());
                        requestParam.setGoodsType(2);
                        CacheConfig cacheConfig = new CacheConfig();
                        cacheConfig.setCachePolicy(CachePolicy.NO_CACHE);
                        mDetailPresenter.requestDetail(requestParam, 2002, cacheConfig);

                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(context, R.string.no_audio_playback);
                }
            } else {
                showToast(getString(R.string.courses_not_purchased));
            }
        } else {
            touristDialog.showDialog();
        }
    }


    /*
     * 列表 item 子项点击时回调
     * chapterPosition 父列表位置
     * childPosition 子列表位置
     * isAudioPlayClick 是否是点击了播放按钮
     */
    @Override
    public void onColumnViewClick(View chapterView, int chapterPosition, int childPosition, boolean isAudioPlayClick) {
        // childPosition indexes the adapter's flat entity list; chapterView and chapterPosition
        // are not used.
        if (users.size() == 1) {
            ColumnSecondDirectoryEntity mColumnDirectoryEntity = adapter.getEntities().get(childPosition);
            // Unpurchased users may still play an entry whose isTry is non-zero.
            if (userPurchase || mColumnDirectoryEntity.getIsTry() != 0) {
                int resourceType = mColumnDirectoryEntity.getResource_type();
                // Only audio entries act here; other types do nothing.
                if (resourceType == 2) {
                    String entityUrl = mColumnDirectoryEntity.getImg_url();
                    String resourceId = mColumnDirectoryEntity.getResource_id();
                    String columnId = mColumnDirectoryEntity.getColumnId();
                    String bigColumnId = mColumnDirectoryEntity.getBigColumnId();
                    playAudio(entityUrl, resourceId, columnId, bigColumnId, isAudioPlayClick);
                }
            } else {
                showToast(getString(R.string.courses_not_purchased));
            }
        } else {
            touristDialog.showDialog();
        }
    }

    /*
     * 查找第一个图片url;
     */
    private String findFirstImgUrl() {
        // Returns the image of the first entity whose audio URL is non-null, or null when the host
        // is not ColumnActivityNew or no entity has one.
        if (getActivity() instanceof ColumnActivityNew) {
            for (ColumnSecondDirectoryEntity directoryEntity : adapter.getEntities()) {
                if (directoryEntity.getAudio_url() != null) {
                    return directoryEntity.getImg_url();
                }
            }
        }
        return null;
    }

    /*
     * 专辑条目 的 孩子项点击时回调
     */
    @Override
    public void onColumnDirectorySelected(ColumnSecondDirectoryEntity mColumnDirectoryEntity, int chapter,
                                          int position) {
        if (users.size() == 1) {
            // Resource types: 1 image-text, 2 audio, 3 video; any other shows an unknown-course
            // toast.
            if (userPurchase || mColumnDirectoryEntity.getIsTry() != 0) {
                int resourceType = mColumnDirectoryEntity.getResource_type();
                String resourceId = mColumnDirectoryEntity.getResource_id();
                if (resourceType == 1) {// 图文
                    CourseNavigator.openImageText(context, resourceId,null,mColumnDirectoryEntity.getColumnId());
                } else if (resourceType == 2) {// 音频
                    // Starts it through onColumnViewClick with isAudioPlayClick true, so audio
                    // already playing is not paused, then flags the player's current audio as
                    // opened from a column before jumping to the audio page.
                    onColumnViewClick(null, chapter, position, true);
                    AudioMediaPlayer.getAudio().setJumpColumn(true);
                    CourseNavigator.jumpToAudio(context, resourceId, 1);
                } else if (resourceType == 3) {//视频
                    //获取所有视频数组本条目所在数组位置
                    List<ColumnSecondDirectoryEntity> list = adapter.getEntities();
                    // Ends as the 1-based rank of this entry among video entries; for types
                    // [3,1,3,2] with a match at index 2 it is 2, and with no match it is the count
                    // of all videos.
                    int video_position = 0;
                    for (int x = 0; x < list.size(); x++) {
                        if (3 == list.get(x).getResource_type()) {
                            video_position++;
                            if (resourceId.equals(list.get(x).getResource_id())) {
                                break;
                            }
                        }
                    }
                    // Refreshed from the activity before opening the video.
                    this.resourceId = activity.goodsResourceId;
                    CourseNavigator.openVideo(context, resourceId, "",false,mColumnDirectoryEntity.getColumnId(),this.resourceId,video_position);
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

    /**
     * 数据回调
     */
    public void setDirectoryData(List<ColumnSecondDirectoryEntity> entities) {
        // Replaces the whole directory: the audio list is cleared before rebuilding so indices
        // restart at 0.
        isPlayAllModel = false;
        if (adapter == null) {
            adapter = new TreeChildAdapter(context, this);
        }
        adapter.setEntities(entities);
        audioPlayList.clear();
        buildAudioPlayList(entities);
        // Tab selection based on purchase state only happens while the activity reports its first
        // load, and once the view is made, which gives the activity.
        if (activity != null && activity.firstLoad) {
            // 通知父控件根据对应不同的购买状态显示
            if (activity.hasBought) {
                activity.switchTab(activity.tabDirectoryIndex);
            } else {
                activity.switchTab(activity.tabDetailIndex);
            }
        }
    }

    /*
     * 创建播放列表
     */
    private void buildAudioPlayList(List<ColumnSecondDirectoryEntity> entities) {
        // Indices continue from the current size, so with 3 audios already present the next audio
        // entries get 3, 4 and so on; non-audio entries are skipped and take no index.
        int index = 0;
        if (audioPlayList != null && audioPlayList.size() > 0) {
            index = audioPlayList.size();
        }

        for (ColumnSecondDirectoryEntity entity : entities) {
            if (entity.getResource_type() != 2) {
                continue;
            }

            AudioPlayEntity audio = new AudioPlayEntity();
            audio.setAppId(entity.getApp_id());
            audio.setResourceId(entity.getResource_id());
            audio.setIndex(index);
            audio.setCurrentPlayState(0);
            audio.setTitle(entity.getTitle());
            audio.setState(0);
            audio.setPlay(false);
            audio.setPlayUrl(entity.getAudio_url());
            // Each new audio starts not playing, with state 0, play state 0 and code -1.
            audio.setCode(-1);
            audio.setHasBuy(userPurchase ? 1 : 0);
            audio.setColumnId(entity.getColumnId());
            audio.setBigColumnId(entity.getBigColumnId());
            audio.setTotalDuration(entity.getAudio_length());
            audio.setProductsTitle(entity.getColumnTitle());
            audio.setIsTry(entity.getIsTry());
            ++index;
            audioPlayList.add(audio);
        }
    }

    /**
     * 播放音频
     * <p>
     * imgUrl 首图
     * resourceId 资源id
     * columnId 专栏id
     * bigColumnId 大专栏id
     * isAudioPlayClick 是否为点击事件触发的播放
     */
    private void playAudio(String imgUrl, String resourceId, String columnId, String bigColumnId, boolean isAudioPlayClick) {
        boolean isNewModel = false;
        // First play in a cycle installs the whole audio list without auto play.
        if (!isPlayAllModel) {
            isPlayAllModel = true;
            //设置到所有的列表
            AudioListLoadMorePresenter.instance.setPlayList(audioPlayList);
            AudioPlayManager.getInstance().setSourceId("Column");
            AudioPlayManager.getInstance().setAutoPlay(false);
        }

        AudioPlayEntity lastPlayEntity = AudioMediaPlayer.getAudio();
        boolean modelChange = false;
        if (lastPlayEntity != null) {
            // A change means the old and new resource, column and big-column ids do not match per
            // isSameText; the last audio's playing flag is flipped either way.
            boolean sameTextChange = AudioPlayManager.isSameText(
                    lastPlayEntity.getResourceId(), lastPlayEntity.getColumnId(), lastPlayEntity.getBigColumnId(), resourceId, columnId, bigColumnId);
            modelChange = !sameTextChange;
            lastPlayEntity.setPlaying(!lastPlayEntity.isPlaying());
        }

        // Same audio again: resume when stopped, else pause unless the call came from a play
        // button (isAudioPlayClick true keeps it playing); the list is not redrawn.
        if (lastPlayEntity != null && !modelChange) {
            if (AudioMediaPlayer.isStopped()) {
                AudioMediaPlayer.play();
            } else {
                if (!isAudioPlayClick) {
                    AudioMediaPlayer.pause();
                }
            }
            return;
        } else {
            isNewModel = true;
        }
        if (isNewModel) {
            // Reaching here means no previous audio or a different one, so the player is stopped
            // first.
            AudioMediaPlayer.stop();
        }

        // Only the first entry with a matching resource id is started; with no match nothing plays
        // but the list still redraws.
        for (AudioPlayEntity audioPlayEntity : audioPlayList) {
            if (!audioPlayEntity.getResourceId().equals(resourceId)) {
                continue;
            }
            audioPlayEntity.setPlaying(!audioPlayEntity.isPlaying());
            audioPlayEntity.setImgUrl(imgUrl);
            audioPlayEntity.setPlay(true);
            AudioMediaPlayer.setAudio(audioPlayEntity, true);

            requestParam.setGoodsId(audioPlayEntity.getResourceId());
            requestParam.setGoodsType(2);
            CacheConfig cacheConfig = new CacheConfig();
            cacheConfig.setCachePolicy(CachePolicy.NO_CACHE);
            mDetailPresenter.requestDetail(requestParam, 2002, cacheConfig);

            break;
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onFailure(int requestCode, int errCode, String errMsg, CacheConfig cacheConfig) {
        super.onFailure(requestCode, errCode, errMsg, cacheConfig);
        // Runs after the base handling for any request code.
        ToastUtils.showToast(context, getString(R.string.no_network_at_present));
    }

    @Override
    public void onSuccess(int requestCode, Object data, CacheConfig cacheConfig) {
        super.onSuccess(requestCode, data, cacheConfig);
        // Only the audio detail request is handled, and only when data is an
        // XESingleGoodsAudioBean; a null cacheConfig counts as no forced refresh, and any
        // exception shows the network toast.
        if (requestCode == 2002) {
            try {
                if (data instanceof XESingleGoodsAudioBean) {
                    XESingleGoodsAudioBean audioDetails = (XESingleGoodsAudioBean) data;
                    boolean isForceRefresh = cacheConfig != null && cacheConfig.getForceRefresh();
                    AudioDataProcessor.getInstance().setAudioDetail(audioDetails, audioDetails.getResourceId(), isForceRefresh);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(context, getString(R.string.no_network_at_present));
            }
        }
    }

    /*
     * 更新播放全部按钮状态
     */
    private void updatePlayAllButton() {
        Drawable mDrawableDef;
        // The pause look needs columnId set, the player playing, and the current audio in this
        // column.
        if (!TextUtils.isEmpty(columnId) && AudioMediaPlayer.isPlaying() && columnId.equals(AudioMediaPlayer.getAudio().getColumnId())) {
            // 当前列表正在播放，按钮显示为“暂停”
            btnAllPlay.setText(getString(R.string.stop_all));
            mDrawableDef = ContextCompat.getDrawable(context, R.mipmap.audiolist_pause);
        } else {
            // 当前列表不是播放模式，可以点“播放全部”
            btnAllPlay.setText(getString(R.string.play_all));
            mDrawableDef = ContextCompat.getDrawable(context, R.mipmap.class_play);
        }
        // Places the icon at the start side, which is the left in left-to-right layouts.
        btnAllPlay.setCompoundDrawablesRelativeWithIntrinsicBounds(mDrawableDef, null, null, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copies the goods id now that the host is known; activity may be null before onCreateView
        // ran.
        if (activity != null) {
            resourceId = activity.goodsResourceId;
        }
        // initViews must come first since initRecycler uses the views it finds.
        initViews();
        initRecycler();
    }

    /**
     * 设置专栏id
     */
    public void setColumnId(String mColumnId) {
        // Compared with the current audio's column in onPlayAllClicked and updatePlayAllButton.
        this.columnId = mColumnId;
    }

    /**
     * 更新目录数据
     * 1. 先把数据丢给适配器显示
     * 2. 把数据转成可播放音频列表
     */
    public void updateDirectory(List<ColumnSecondDirectoryEntity> list) {
        // Appends rather than replaces; the audio list is extended either way, with indices
        // following the existing ones.
        isPlayAllModel = false;
        if (adapter != null) {
            directoryInitDone = true;
            adapter.addEntities(list);
        } else {
            //暂存一下，等 initRecycler() 之后会加上去
            this.waitingTreeList = list;
        }

        // 给原来的音频播放列表里也多塞点内容
        buildAudioPlayList(list);
    }

    /**
     * 告诉这列表：“我们这课是已经买好的” 会影响可否点击播放 / 是否按 isTry 放行
     */
    public void setPurchased(boolean purchased) {
        // Call before directory data arrives so the hasBuy values in the audio list agree.
        this.userPurchase = purchased;
    }

    // 打开下载列表
    @Override
    protected void openDownloadPage() {
        if (users.size() == 1) {
            if (userPurchase) {
                // Falls back to the activity's goods id when none was copied yet.
                if (TextUtils.isEmpty(resourceId)) {
                    resourceId = activity.goodsResourceId;
                }

                Intent intent = new Intent(activity, DownloadActivity.class);
                intent.putExtra("resourceId", resourceId);
                // The download page receives "6" as a string resource type, along with the id and
                // the activity title.
                intent.putExtra("resourceType", "6");
                intent.putExtra("down_title", activity.title);
                startActivity(intent);
            } else {
                showToast(getString(R.string.courses_not_purchased));
            }
        } else {
            touristDialog.showDialog();
        }
    }

}
