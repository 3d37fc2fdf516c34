/*
 * Shows a big column's course directory as an expandable tree of levels and their child items,
 * with a drop-down of second-level columns and a play-all button, and turns the directory's audio
 * items into a play list for the shared audio player. The host activity pushes directory entities
 * in through setDirectoryItems and appendDirectoryItems, and each of these also extends playList.
 * Requests go through a CoursePresenter and come back to onSuccess or onFailure by request code:
 * 20091 pages the drop-down, 2009 fills one level's children and extends playList, and 2002 passes
 * audio detail on to AudioDataProcessor. Choosing a drop-down entry either asks the activity to
 * reload everything or builds the levels for that one column. Fields such as playList,
 * audioListReady, needsReload, playState and currentResourceId carry state between these paths,
 * and the presenter and request params exist only after the view has been created.
 */
package com.valvoza.shop.wxb.business.column.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.valvoza.cache.CachePolicy;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.entitys.ColumnSecondDirectoryEntity;
import com.valvoza.common.entitys.ExpandableItem;
import com.valvoza.common.entitys.ExpandableLevel;
import com.valvoza.common.entitys.LoginUser;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.column.DownloadListAdapter;
import com.valvoza.shop.wxb.adapter.tree.ExpandableItemAdapter;
import com.valvoza.shop.wxb.business.audio.presenter.AudioDataProcessor;
import com.valvoza.shop.wxb.business.audio.presenter.AudioListLoadMorePresenter;
import com.valvoza.shop.wxb.business.audio.presenter.AudioMediaPlayer;
import com.valvoza.shop.wxb.business.audio.presenter.AudioPlayManager;
import com.valvoza.shop.wxb.business.column.presenter.ColumnDataProcessor;
import com.valvoza.shop.wxb.business.download.ui.DownloadActivity;
import com.valvoza.shop.wxb.callback.BigColumnItemListener;
import com.valvoza.shop.wxb.click.PagingState;
import com.valvoza.shop.wxb.click.ToggleState;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.util.ToastUtils;
import com.valvoza.shop.wxb.widget.TouristDialog;
import com.valvoza.xebusiness.course.CoursePresenter;
import com.valvoza.xebusiness.model.bean.course.BagListRequestParam;
import com.valvoza.xebusiness.model.bean.course.BagListResponse;
import com.valvoza.xebusiness.model.bean.course.BagListResponseData;
import com.valvoza.xebusiness.model.bean.course.BigColumnListItemData;
import com.valvoza.xebusiness.model.bean.course.DetailRequestParam;
import com.valvoza.xebusiness.model.bean.course.GoodsData;
import com.valvoza.xebusiness.model.bean.course.XESingleGoodsAudioBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Takes clicks from its own views, child-view clicks from the directory adapter, load-more from
 * the drop-down's refresh layout, and entry clicks from the drop-down adapter through
 * BigColumnItemListener.
 */
@Instrumented
public class BigColumnFragment extends BaseColumnFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemChildClickListener,
        OnLoadMoreListener,
        BigColumnItemListener {
    /**
     * Positions passed to this adapter are flat rows, so an expanded level's children sit directly
     * after the level's own row.
     */
    private ExpandableItemAdapter directoryAdapter;
    private View rootView;
    private TextView titleNameView;
    private TextView playAllButton;

    private Context context;
    /**
     * Cast in onCreateView, so the fragment must be hosted by ColumnActivityNew. Its
     * goodsResourceId, title and tab fields are read from it in many places.
     */
    private ColumnActivityNew activity;

    /**
     * Created in initData with this fragment as its callback, so any request method run before
     * onViewCreated would find it null.
     */
    private CoursePresenter requestManager;
    /**
     * The drop-down pages and the child pages share this one object. Each request overwrites all
     * four of its fields before it is sent.
     */
    private BagListRequestParam bagListParam;
    private DetailRequestParam detailParam;
    private TouristDialog touristDialog;
    /**
     * Read once in onCreateView. Playback and the download page need exactly one user here, and a
     * change in login is seen only when the view is made again.
     */
    private List<LoginUser> loginUsers;

    /**
     * Set from outside through setPurchased. It decides what may play, whether the download page
     * opens, and the hasBuy value copied into each new play entry.
     */
    private boolean isPurchased = false;

    private LinearLayout secondWrap;
    private SmartRefreshLayout refreshLayout;
    private DownloadListAdapter columnAdapter;

    /**
     * True once playList has been handed to AudioListLoadMorePresenter. Every change to playList
     * sets it back to false, so the next play hands the list over again.
     */
    private boolean audioListReady = false;
    /**
     * Set once appendDirectoryItems has put entities straight into the adapter, which tells
     * initData not to add pendingItems a second time.
     */
    private boolean hasPendingItems = false;
    /**
     * Keeps the "All" entry from being added to secondItems again when the view is created a
     * second time.
     */
    private boolean isAllItemAdded;

    /**
     * Set through setBigColumnId. It is compared with the current audio's big column id to choose
     * between pausing and playing, and it becomes the resource id of the "All" entry.
     */
    private String bigColumnId;
    /**
     * The activity's goods resource id, read again from the activity whenever it is empty. It is
     * sent with drop-down requests and passed to the download page.
     */
    private String resourceId = "";

    /**
     * 1-based page, within a level's children, of the item that was last played. Stored on the
     * audio entity, it lets loadChildPage load that far at once. Example: child index 25 with a
     * page size of 10 gives 25 / 10 + 1 = 3.
     */
    private int playPage = 1;
    /**
     * Resource id of the level that the last child-page request was for. A 2009 reply is matched
     * to its level by this id alone.
     */
    private String currentResourceId = "";

    /**
     * Cursor from the last 20091 reply, which onLoadMore sends to get the next drop-down page.
     */
    private String lastId = "";

    /**
     * The drop-down entry now in use. initData starts it as the "All" entry, so it is set before
     * any drop-down click can arrive.
     */
    private BigColumnListItemData selectedColumn;
    /**
     * The first entry is always the "All" entry and pages from the server follow it, so a size of
     * 1 means no page has loaded yet.
     */
    private List<BigColumnListItemData> secondItems = new ArrayList<>();
    
    /**
     * 0 while "All" is chosen and 1 while a single column is chosen. onPlayAllClicked acts only on
     * these two values.
     */
    private int playState = 0;
    /**
     * While true, the next child-page reply empties playList before adding to it. A column switch
     * sets it, and it is cleared by that reply or by setDirectoryItems.
     */
    private boolean needsReload = true;

    /**
     * Holds the entities given to appendDirectoryItems before any adapter existed. A later call
     * replaces the list rather than adding to it.
     */
    private List<MultiItemEntity> pendingItems;

    /**
     * Audio entries in directory order. Each entry's index is its position in this list, since new
     * entries are numbered from the list's current size.
     */
    private List<AudioPlayEntity> playList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cbb_layout, null, false);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // is there, and a view made again registers again.
        EventBus.getDefault().register(this);
        // Later checks in this fragment take exactly one user to mean logged in.
        loginUsers = getLoginUsers();
        activity = (ColumnActivityNew) getActivity();
        context = getContext();
        // The tourist dialog is built only when no one is logged in, and every login check in this
        // fragment shows it.
        if (loginUsers.size() == 0) {
            touristDialog = new TouristDialog(activity);
            touristDialog.setDialogCloseClickListener(this::onDialogDismissed);
            touristDialog.setDialogConfirmClickListener(this::onDialogConfirmed);
        }
        // Puts the shared presenter in play-all mode, which matches the starting playState of 0
        // and the "All" selection.
        AudioListLoadMorePresenter.instance.setPlayingAll(true);
        return rootView;
    }
    
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (activity != null) {
            // Read before initData so that drop-down requests have an id to send.
            resourceId = activity.goodsResourceId;
        }
        // initViews creates directoryAdapter, which initData may add pending entities to, so it
        // must run first.
        initViews();
        initData();
    }
    
    private void initViews() {
        RecyclerView directoryRecycler = rootView.findViewById(R.id.directory_recycler_view);
        directoryRecycler.setBackground(null);
        directoryRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Turning off nested scrolling leaves the enclosing layout to handle scrolling for this
        // list.
        directoryRecycler.setNestedScrollingEnabled(false);
        directoryAdapter = new ExpandableItemAdapter(new ArrayList<>());
        directoryAdapter.setOnItemChildClickListener(this);
        directoryRecycler.setAdapter(directoryAdapter);

        titleNameView = rootView.findViewById(R.id.columnTitleName);
        FrameLayout titleLayout = rootView.findViewById(R.id.columnTitleLayout);
        titleLayout.setVisibility(View.VISIBLE);
        titleNameView.setOnClickListener(this);
        // Starts on the "All" label to match the entry that initData selects.
        titleNameView.setText(getString(R.string.all_text));

        playAllButton = rootView.findViewById(R.id.btn_all_play);
        playAllButton.setOnClickListener(this);

        // Shows pause at once when audio from this big column is already playing.
        updatePlayAllButton();

        // The drop-down's views use ids from the com.valvoza.shop.zdf R class.
        secondWrap = rootView.findViewById(com.valvoza.shop.zdf.R.id.downloadSecondWrap);
        secondWrap.setOnClickListener(this);

        refreshLayout = rootView.findViewById(com.valvoza.shop.zdf.R.id.downloadSecondRefresh);
        // onLoadMore also checks this layout's id before it requests a page.
        refreshLayout.setOnLoadMoreListener(this);

        RecyclerView secondRecycler = rootView.findViewById(com.valvoza.shop.zdf.R.id.downloadSecondContent);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        secondRecycler.setLayoutManager(layoutManager);
        columnAdapter = new DownloadListAdapter(context);
        // onBigColumnItemClick acts only on clicks that report this same view type.
        columnAdapter.setViewType(4001);
        columnAdapter.setListener(this);
        secondRecycler.setAdapter(columnAdapter);

        View emptyView = rootView.findViewById(com.valvoza.shop.zdf.R.id.downloadColumnEmptyView);
        // Tapping the empty area closes the drop-down (see onClick).
        emptyView.setOnClickListener(this);
    }
    
    private void initData() {
        requestManager = new CoursePresenter(this);
        bagListParam = new BagListRequestParam();
        detailParam = new DetailRequestParam();

        // Pending entities are added here only if appendDirectoryItems has not already put items
        // into the adapter directly.
        if (pendingItems != null && !hasPendingItems) {
            directoryAdapter.addData(pendingItems);
        }

        if (isAllItemAdded) return;
        
        isAllItemAdded = true;
        // The "All" entry takes whatever bigColumnId holds at this moment. Its allSingle flag
        // makes onBigColumnItemClick reload the whole directory through the activity.
        BigColumnListItemData allColumnItem = new BigColumnListItemData();
        allColumnItem.setTitle(getString(R.string.all_text));
        allColumnItem.setResourceId(bigColumnId);
        allColumnItem.setResourceType(8);
        allColumnItem.setSelected(true);
        allColumnItem.setLastItem(false);
        allColumnItem.setAllSingle(true);
        setSelectedColumn(allColumnItem);
        secondItems.add(allColumnItem);
    }
    
    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, v);
        int viewId = v.getId();
        if (viewId == R.id.columnTitleName) {
            // The title toggles the drop-down. The button is set INVISIBLE rather than GONE while
            // the drop-down is open, so it keeps its place in the layout.
            if (secondWrap.getVisibility() == View.VISIBLE) {
                secondWrap.setVisibility(View.GONE);
                playAllButton.setVisibility(View.VISIBLE);
                updateTitleArrow(true);
            } else {
                secondWrap.setVisibility(View.VISIBLE);
                playAllButton.setVisibility(View.INVISIBLE);
                updateTitleArrow(false);
            }
            // While only "All" exists, each toggle, closing included, asks for the first page
            // using an empty cursor.
            if (secondItems != null && secondItems.size() == 1) {
                loadBagPage("");
            }
        } else if (viewId == com.valvoza.shop.zdf.R.id.downloadColumnEmptyView) {
            // The empty area only closes the drop-down. The arrow is reset even when the drop-down
            // was already closed.
            if (secondWrap.getVisibility() == View.VISIBLE) {
                secondWrap.setVisibility(View.GONE);
                playAllButton.setVisibility(View.VISIBLE);
            }
            updateTitleArrow(true);
        } else if (viewId == R.id.btn_all_play) {
            onPlayAllClicked();
        }
    }

    private void onPlayAllClicked() {
        switch (playState) {
            // In "All" mode the whole playList plays from its first entry.
            case 0:
                AudioListLoadMorePresenter.instance.setPlayingAll(true);
                playAllAudio();
                break;
            // In single-column mode, adapter row 0 (the first level's header) is played through
            // playFromPosition, and play-all mode is switched off.
            case 1:
                AudioListLoadMorePresenter.instance.setPlayingAll(false);
                playFromPosition(0, false);
                break;
            default:
                break;
        }
    }

    private void updatePlayAllButton() {
        // Checked in this order, getCurrentAudio is read only after bigColumnId is non-empty and
        // the player reports that it is playing.
        if (!TextUtils.isEmpty(bigColumnId) && AudioMediaPlayer.isPlaying()
                && bigColumnId.equals(AudioMediaPlayer.getCurrentAudio().getBigColumnId())) {
            playAllButton.setText(getString(R.string.stop_all));
            playAllButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.audiolist_pause), null, null, null);
        } else {
            playAllButton.setText(getString(R.string.play_all));
            playAllButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(context, R.mipmap.class_play), null, null, null);
        }
    }

    private void playAllAudio() {
        // The login check comes before the purchase check, so a logged-out user sees the login
        // dialog, not the purchase toast.
        if (loginUsers.size() != 1) {
            touristDialog.showDialog();
            return;
        }

        if (!isPurchased) {
            showToast(getString(R.string.courses_not_purchased));
            return;
        }

        if (playList.size() > 0) {

            AudioPlayEntity currentPlaying = AudioMediaPlayer.getCurrentAudio();
            boolean isSameSource = !TextUtils.isEmpty(bigColumnId)
                    && currentPlaying != null
                    && bigColumnId.equals(currentPlaying.getBigColumnId());

            // A tap while this big column is playing pauses. Any other state, including a paused
            // audio from this column, starts the list from its first entry.
            if (isSameSource && AudioMediaPlayer.isPlaying()) {
                AudioMediaPlayer.pause();
            } else {
                playAudioList(playList);
            }
        } else {
            ToastUtils.showToast(context, R.string.no_audio_playback);
        }
    }

    private void updateTitleArrow(boolean isActive) {
        // true gives the switch icon used while the drop-down is closed, and false gives the up
        // icon used while it is open.
        int arrowResId = isActive
                ? R.mipmap.ic_title_detail_switch
                : R.mipmap.ic_title_detail_switch_up;
        titleNameView.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, arrowResId, 0
        );
    }

    private void buildAudioListFromDirectory(List<ColumnSecondDirectoryEntity> directoryEntities) {
        // Numbering continues from the current size. If playList holds 5 entries, the next audio
        // entries get indexes 5, 6 and so on.
        int currentIndex = playList != null && playList.size() > 0
                ? playList.size()
                : 0;

        for (ColumnSecondDirectoryEntity entity : directoryEntities) {
            // Only resource type 2 goes into the play list, the same type that onItemPlayClicked
            // plays as audio.
            if (entity.getResource_type() != 2) {
                continue;
            }

            AudioPlayEntity playEntity = new AudioPlayEntity();
            playEntity.setAppId(entity.getApp_id());
            playEntity.setResourceId(entity.getResource_id());
            playEntity.setIndex(currentIndex);
            playEntity.setCurrentPlayState(0);
            playEntity.setTitle(entity.getTitle());
            playEntity.setState(0);
            playEntity.setPlay(false);
            playEntity.setPlayUrl(entity.getAudio_url());
            playEntity.setCode(-1);
            // The purchase flag is copied at build time, so a later setPurchased call leaves
            // entries that already exist unchanged.
            playEntity.setHasBuy(isPurchased ? 1 : 0);
            playEntity.setColumnId(entity.getColumnId());
            playEntity.setBigColumnId(entity.getBigColumnId());
            playEntity.setTotalDuration(entity.getAudio_length());
            playEntity.setProductsTitle(entity.getColumnTitle());
            playEntity.setIsTry(entity.getIsTry());
            playList.add(playEntity);
            currentIndex++;
        }
    }

    private void collectAudioList(List<MultiItemEntity> parentItems) {
        // Same numbering and fields as buildAudioListFromDirectory, but read from tree entities.
        int currentIndex = playList != null && playList.size() > 0
                ? playList.size()
                : 0;

        for (MultiItemEntity entity : parentItems) {
            // Every top-level entity must be an ExpandableLevel. Its sub-item list is walked
            // directly, so children of collapsed levels are included.
            ExpandableLevel parentLevel = (ExpandableLevel) entity;
            for (ExpandableItem childItem : parentLevel.getSubItems()) {
                if (childItem.getResource_type() != 2) {
                    continue;
                }

                AudioPlayEntity playEntity = new AudioPlayEntity();
                playEntity.setAppId(childItem.getApp_id());
                playEntity.setResourceId(childItem.getResource_id());
                playEntity.setIndex(currentIndex);
                playEntity.setCurrentPlayState(0);
                playEntity.setTitle(childItem.getTitle());
                playEntity.setState(0);
                playEntity.setPlay(false);
                playEntity.setPlayUrl(childItem.getAudio_url());
                playEntity.setCode(-1);
                playEntity.setHasBuy(isPurchased ? 1 : 0);
                playEntity.setColumnId(childItem.getColumnId());
                playEntity.setBigColumnId(childItem.getBigColumnId());
                playEntity.setTotalDuration(childItem.getAudio_length());
                playEntity.setProductsTitle(childItem.getColumnTitle());
                playEntity.setIsTry(childItem.getIsTry());
                playList.add(playEntity);
                currentIndex++;
            }
        }
    }

    private void appendGoodsToPlayList(List<GoodsData> goods) {
        // With no selected column there is no column id to build entries with, and the goods add
        // nothing to playList.
        if (selectedColumn == null) {
            return;
        }

        // The list is about to change, so the player must be handed it again before the next play.
        audioListReady = false;

        // Only the first reply after a column switch empties the list, and later pages add to it.
        // Example: switching columns and then loading two pages leaves only those two pages'
        // audio.
        if (needsReload) {
            playList.clear();
            needsReload = false;
        }

        // Converts the goods using the activity title, the selected column id, the goods resource
        // id and the purchase flag, and then keeps only the audio entries.
        List<ColumnSecondDirectoryEntity> filteredList =
                ColumnDataProcessor.getInstance().toSecondDirectoryEntities(
                        goods,
                        activity.title,
                        selectedColumn.getResourceId(),
                        resourceId,
                        isPurchased ? 1 : 0
                );
        buildAudioListFromDirectory(filteredList);
    }

    private void appendSecondGoods(List<GoodsData> goods) {
        for (GoodsData entity : goods) {
            BigColumnListItemData columnItem = new BigColumnListItemData();
            columnItem.setSelected(false);
            columnItem.setLastItem(false);
            columnItem.setResourceType(entity.getResourceType());
            columnItem.setResourceId(entity.getResourceId());
            columnItem.setTitle(entity.getTitle());
            columnItem.setAppId(entity.getAppId());
            columnItem.setImgUrl(entity.getImgUrl());
            columnItem.setImgUrlCompress(entity.getImgUrlCompress());
            columnItem.setM3U8Url(entity.getM3U8Url());
            columnItem.setAudioLength(entity.getAudioLength());
            columnItem.setAudioCompressUrl(entity.getAudioCompressUrl());
            columnItem.setAudioUrl(entity.getAudioUrl());
            columnItem.setTry(entity.isTry());
            columnItem.setTryM3U8Url(entity.getTryM3U8Url());
            columnItem.setTryAudioUrl(entity.getTryAudioUrl());
            columnItem.setStartAt(entity.getStartAt());
            columnItem.setVideoLength(entity.getVideoLength());
            columnItem.setVideoUrl(entity.getVideoUrl());
            columnItem.setPeriodicalCount(entity.getPeriodicalCount());
            secondItems.add(columnItem);
        }

        // Marks the newest entry as the last one. With an empty page this marks whatever entry was
        // already last, the "All" entry on a first page.
        secondItems.get(secondItems.size() - 1).setLastItem(true);

        // 20 is the page size that loadBagPage sends, so a shorter page means nothing follows.
        // Example: 13 entries turn load-more off, while exactly 20 leave it on and the next
        // request decides.
        if (goods.size() < 20) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setEnableLoadMore(true);
        }
        columnAdapter.setItems(secondItems);
        columnAdapter.notifyDataSetChanged();
    }

    private void playAudioList(List<AudioPlayEntity> playList) {
        // Both callers pass the field itself, so the parameter and this.playList are the same
        // list.
        if (playList.size() <= 0) {
            return;
        }

        // In "All" mode the list is handed to the player on every call, and in single-column mode
        // only when it has changed.
        if (!audioListReady || playState == 0) {
            AudioListLoadMorePresenter.instance.setPlayList(this.playList);
            AudioPlayManager.getInstance().setSourceId("Topic");
            AudioPlayManager.getInstance().setAutoPlay(false);
            audioListReady = true;
        }

        // Playback always starts at the list's first entry, after whatever is playing has been
        // stopped.
        AudioMediaPlayer.stop();

        AudioPlayEntity audioEntity = playList.get(0);
        // isPlaying is flipped, not set, so its value depends on what it held before.
        audioEntity.setPlaying(!audioEntity.isPlaying());
        audioEntity.setPlay(true);
        audioEntity.setPlayColumnPage(playPage);

        // The first entry may have no image, so the image of the first directory child with an
        // audio url is used.
        if (audioEntity.getImgUrl() == null) {
            audioEntity.setImgUrl(findFirstImageUrl());
        }

        AudioMediaPlayer.setAudio(audioEntity, true);
        // Fetches the audio's detail with no cache. The 2002 reply reaches onSuccess, which passes
        // it to AudioDataProcessor.
        detailParam.setGoodsId(audioEntity.getResourceId());
        detailParam.setGoodsType(2);
        CacheConfig cacheConfig = new CacheConfig();
        cacheConfig.setCachePolicy(CachePolicy.NO_CACHE);
        requestManager.requestDetail(detailParam, 2002, cacheConfig);
    }

    private String findFirstImageUrl() {
        // Returns null when the host is not a ColumnActivityNew or no child has an audio url. It
        // can also return a null image url from a matching child.
        if (getActivity() instanceof ColumnActivityNew) {
            for (MultiItemEntity entity : directoryAdapter.getData()) {
                if (entity instanceof ExpandableItem) {
                    ExpandableItem item = (ExpandableItem) entity;
                    if (item.getAudio_url() != null) {
                        return item.getImg_url();
                    }
                }
            }
        }
        return null;
    }
    
    public void setPlayState(int playState) {
        this.playState = playState;
    }

    /**
     * Called for a tap on a child's text with jumpToColumn true, and then opens the page that
     * matches the item's resource type.
     */
    public void onItemPlayClicked(int itemIndex, ExpandableItem expandableItem, boolean jumpToColumn) {
        if (loginUsers.size() != 1) {
            touristDialog.showDialog();
            return;
        }

        // Try items (isTry other than 0) are allowed without a purchase.
        if (!isPurchased && expandableItem.getIsTry() == 0) {
            showToast(getString(R.string.courses_not_purchased));
            return;
        }

        int resourceType = expandableItem.getResource_type();
        String resourceId = expandableItem.getResource_id();

        // The image-text page receives the big column id when the item has one and its column id
        // when it does not.
        if (resourceType == 1) {
            if (TextUtils.isEmpty(expandableItem.getBigColumnId())) {
                CourseNavigator.openImageText(context, resourceId, null, expandableItem.getColumnId());
            } else {
                CourseNavigator.openImageText(context, resourceId, null, expandableItem.getBigColumnId());
            }

        } else if (resourceType == 2) {
            // In "All" mode the player keeps playing across the whole list, and in single-column
            // mode it does not.
            AudioListLoadMorePresenter.instance.setPlayingAll(
                    playState == 0
            );

            playFromPosition(itemIndex, jumpToColumn);
            // playFromPosition sets no current audio when no play list entry matches. The flag tells
            // the player whether its detail page was opened from here.
            if (AudioMediaPlayer.getCurrentAudio() != null) {
                AudioMediaPlayer.getCurrentAudio().setJumpColumn(jumpToColumn);
            }
            if (jumpToColumn) {
                CourseNavigator.openAudioDetail(context, resourceId, 1);
            }

        } else if (resourceType == 3) {
            // The item's parent level is found through the adapter, so the item must be present in
            // the adapter's flat data.
            List<MultiItemEntity> data = directoryAdapter.getData();
            MultiItemEntity multiItemEntity = data.get(directoryAdapter.getParentPosition(expandableItem));
            ExpandableLevel parentLevel = (ExpandableLevel) multiItemEntity;
            List<ExpandableItem> subItems = parentLevel.getSubItems();
            int videoIndex = 0;

            // Position of this item among the level's items of the same type
            for (int i = 0; i < subItems.size(); i++) {
                if (3 == subItems.get(i).getResource_type()) {
                    videoIndex++;
                    ExpandableItem subItem = subItems.get(i);
                    if (resourceId.equals(subItem.getResource_id())) {
                        break;
                    }
                }
            }

            // The local resourceId shadows the field, so this line resets the field to the
            // activity's value and leaves the item's id unchanged.
            this.resourceId = activity.goodsResourceId;
            if (TextUtils.isEmpty(expandableItem.getBigColumnId())) {
                // Without a big column id, the column id is passed in both id positions.
                CourseNavigator.openVideo(context, resourceId, "", false, expandableItem.getColumnId(), expandableItem.getColumnId(), videoIndex);
            } else {
                CourseNavigator.openVideo(context, resourceId, "", false, expandableItem.getBigColumnId(), expandableItem.getColumnId(), videoIndex);
            }

        } else {
            showToast(getString(R.string.unknown_course));
        }

    }

    /**
     * startPosition is a flat adapter row. A level row starts playback for the list, and a child
     * row plays that child.
     */
    public void playFromPosition(int startPosition, boolean jumpToColumn) {
        if (loginUsers.size() != 1) {
            touristDialog.showDialog();
            return;
        }

        MultiItemEntity multiItemEntity = directoryAdapter.getData().get(startPosition);
        AudioPlayEntity currentPlaying = AudioMediaPlayer.getCurrentAudio();

        // Playing from a level header needs a purchase, because try items are not considered here.
        if (multiItemEntity instanceof ExpandableLevel) {
            if (!isPurchased) {
                showToast(getString(R.string.courses_not_purchased));
                return;
            }

            ExpandableLevel expandableLevel = (ExpandableLevel) multiItemEntity;

            String currentColumnId = "";
            if (!TextUtils.isEmpty(expandableLevel.getBigColumnId())) {
                currentColumnId = expandableLevel.getBigColumnId();
            }

            // A level whose big column is the one now playing is paused on a tap instead of
            // restarted.
            boolean isCurrentPlaying = !TextUtils.isEmpty(currentColumnId)
                    && currentPlaying != null
                    && currentColumnId.equals(currentPlaying.getBigColumnId());

            if (isCurrentPlaying && AudioMediaPlayer.isPlaying()) {
                AudioMediaPlayer.pause();
                return;
            }

            if (playList.size() <= 0) {
                showToast(getString(R.string.no_audio_playback));
                return;
            }

            int audioIndex = 0;
            // Finds the level's first audio child. audioIndex counts the children before it, and
            // childPosition ends on its row when the level is expanded. Example: level at row 4
            // with children [text, audio] gives audioIndex 1 and childPosition 6.
            int childPosition = startPosition;
            for (ExpandableItem innerItem : expandableLevel.getSubItems()) {
                childPosition++;
                if (innerItem.getResource_type() == 2) {
                    break;
                }
                audioIndex++;
            }
            // Example: audioIndex 1 with a child page size of 20 gives page 1 / 20 + 1 = 1.
            playPage = audioIndex / expandableLevel.getChildPageSize() + 1;
            Log.d("BigColumnFragment", "clickPlayPosition: " + playPage);
            // Playback starts at the first entry of playList. After that, both the level row and
            // the row found above are redrawn.
            playAudioList(playList);
            refreshItemsAt(startPosition, childPosition);

        } else if (multiItemEntity instanceof ExpandableItem) {
            ExpandableItem expandableItem = (ExpandableItem) multiItemEntity;
            if (isPurchased || expandableItem.getIsTry() != 0) {
                if (expandableItem.getResource_type() == 2) {
                    int parentPos = directoryAdapter.getParentPosition(multiItemEntity);
                    ExpandableLevel expandableLevel = (ExpandableLevel) directoryAdapter.getData().get(parentPos);

                    // Example: the 46th child (index 45) with a page size of 20 gives page 45 / 20
                    // + 1 = 3.
                    playPage = expandableLevel.getSubItems().indexOf(expandableItem) / expandableLevel.getChildPageSize() + 1;
                    Log.d("BigColumnFragment", "clickPlayPosition: " + playPage);

                    // The list is handed over once, and the flag keeps it from being handed again
                    // until playList changes.
                    if (!audioListReady) {
                        AudioListLoadMorePresenter.instance.setPlayList(playList);
                        AudioPlayManager.getInstance().setSourceId("Topic");
                        AudioPlayManager.getInstance().setAutoPlay(false);
                    }
                    audioListReady = true;

                    playAudioItem(expandableItem.getImg_url(), playList, expandableItem, jumpToColumn);
                    // A child row has no separate level row to redraw here, so the same row is
                    // passed for both.
                    refreshItemsAt(startPosition, startPosition);
                }
            } else {
                showToast(getString(R.string.courses_not_purchased));
            }
        }
    }

    private void playAudioItem(String imgUrl, List<AudioPlayEntity> audioList, ExpandableItem item, boolean jumpToColumn) {
        String resourceId = item.getResource_id();
        String columnId = item.getColumnId();
        String bigColumnId = item.getBigColumnId();
        boolean isSameItem = false;
        AudioPlayEntity audioPlayEntity = AudioMediaPlayer.getCurrentAudio();

        if (audioPlayEntity != null) {
            // The same item means the same resource, column and big column ids.
            isSameItem = AudioPlayManager.isSameText(
                    audioPlayEntity.getResourceId(),
                    audioPlayEntity.getColumnId(),
                    audioPlayEntity.getBigColumnId(),
                    resourceId, columnId, bigColumnId
            );
            // The current entity's playing flag is flipped whether or not the tapped item is the
            // same one.
            audioPlayEntity.setPlaying(!audioPlayEntity.isPlaying());
        }

        // Tapping the playing item toggles pause and resume. When opening its detail page
        // (jumpToColumn), a running item keeps playing.
        if (audioPlayEntity != null && isSameItem) {
            if (AudioMediaPlayer.isPaused()) {
                AudioMediaPlayer.resume();
            } else {
                if (!jumpToColumn) {
                    AudioMediaPlayer.pause();
                }
            }
        } else {
            // When no entry in playList has the tapped resource id, nothing plays once the stop
            // has run.
            AudioMediaPlayer.stop();

            for (AudioPlayEntity entity : audioList) {
                // Entries are matched by resource id only, and the first match is used.
                if (entity.getResourceId().equals(resourceId)) {
                    entity.setImgUrl(imgUrl);
                    entity.setPlaying(!entity.isPlaying());
                    entity.setPlay(true);
                    entity.setPlayColumnPage(playPage);

                    // Posts whether the column has changed. This fragment's ToggleState handler
                    // redraws the whole tree when it has.
                    if (audioPlayEntity != null) {
                        boolean isDifferentColumn = !audioPlayEntity.getColumnId().equals(columnId);

                        ToggleState toggleState = new ToggleState();
                        toggleState.setChecked(isDifferentColumn);
                        EventBus.getDefault().post(toggleState);
                    }

                    AudioMediaPlayer.setAudio(entity, true);
                    detailParam.setGoodsId(entity.getResourceId());
                    detailParam.setGoodsType(2);
                    CacheConfig cacheConfig = new CacheConfig();
                    cacheConfig.setCachePolicy(CachePolicy.NO_CACHE);
                    requestManager.requestDetail(detailParam, 2002, cacheConfig);
                    break;
                }
            }
        }
    }

    private void refreshItemsAt(int parentPos, int childPos) {
        // A negative position is skipped, so callers can pass -1 for a row they do not have.
        if (childPos >= 0) {
            directoryAdapter.notifyItemChanged(childPos);
        }

        if (parentPos >= 0) {
            directoryAdapter.notifyItemChanged(parentPos);
        }
    }

    private int findEntityPosition(AudioPlayEntity audioPlayEntity) {
        // Walks the flat rows. levelPos holds the last matching level seen before the matching
        // child, and the walk stops at that child.
        int levelPos = -1;
        int childPos = -1;
        int count = 0;

        List<MultiItemEntity> data = directoryAdapter.getData();
        for (MultiItemEntity entity : data) {
            if (entity instanceof ExpandableLevel) {
                ExpandableLevel expandableLevel = (ExpandableLevel) entity;
                if (audioPlayEntity.getColumnId().equals(expandableLevel.getResource_id())) {
                    levelPos = count;
                }
            } else {
                ExpandableItem expandableItem = (ExpandableItem) entity;
                if (audioPlayEntity.getColumnId().equals(expandableItem.getColumnId()) && audioPlayEntity.getResourceId().equals(expandableItem.getResource_id())) {
                    childPos = count;
                    break;
                }
            }
            count++;
        }

        // Rows are redrawn only when both were found. The only caller ignores the returned level
        // position.
        if (levelPos >= 0 && childPos > 0) {
            refreshItemsAt(levelPos, childPos);
        }

        return levelPos;
    }

    @Subscribe
    public void onEventMainThread(PagingState pagingState) {
        switch (pagingState.getPageNumber()) {
            // Only these page numbers refresh the button and the current audio's rows, and every
            // other number is ignored.
            case 1002:
            case 1003:
            case 1004:
            case 1007:
            case 1008:
                updatePlayAllButton();

                AudioPlayEntity currentPlaying = AudioMediaPlayer.getCurrentAudio();
                if (currentPlaying != null) {
                    findEntityPosition(currentPlaying);
                }
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(ToggleState toggleState) {
        // Only a column change redraws the tree. An unchecked event does nothing.
        if (toggleState.getChecked()) {
            directoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int viewId = view.getId();
        // The collapse button belongs to a child row, so the level to collapse is that child's
        // parent.
        if (viewId == R.id.expand_top_btn) {
            List<MultiItemEntity> data = directoryAdapter.getData();
            int parentPos = directoryAdapter.getParentPosition(data.get(position));
            directoryAdapter.collapse(parentPos);

        } else if (viewId == R.id.expand_down_btn) {
            // The first child's item type decides whether a first page must be requested. An item
            // type of 3 makes the request, using position + 1, which is the first child's row once
            // the level is expanded.
            ExpandableLevel topLevel = (ExpandableLevel) adapter.getItem(position);
            int state = 0;
            if (topLevel != null) {
                ExpandableItem expandableItem = topLevel.getSubItem(0);
                state = expandableItem.getItemType();
            }

            if (topLevel != null && !topLevel.isExpanded()) {
                directoryAdapter.expand(position);
            }

            if (state == 3) {
                loadChildPage(position + 1, topLevel.getSubItem(0));
            }

        } else if (viewId == R.id.item_play_icon) {
            // The play icon goes through playFromPosition without opening a detail page.
            playFromPosition(position, false);

        } else if (viewId == R.id.text || viewId == R.id.expandable_container_child) {
            // Only child rows carry these views, so the cast expects an ExpandableItem.
            onItemPlayClicked(position, (ExpandableItem) directoryAdapter.getData().get(position), true);

        } else if (viewId == R.id.btn_expand_load_all) {
            // The load-all row takes its cursor from the child row directly above it.
            ExpandableItem currentItem = (ExpandableItem) directoryAdapter.getData().get(position);
            ExpandableItem rowAbove = (ExpandableItem) directoryAdapter.getData().get(position - 1);
            loadNextPage(position, currentItem, rowAbove);

        } else if (viewId == R.id.expandable_load) {
            // This row asks for its level's current page again, using its own cursor.
            ExpandableItem loadMoreItem = (ExpandableItem) directoryAdapter.getData().get(position);
            loadChildPage(position, loadMoreItem);
        }
    }

    private void loadChildPage(int itemChildPosition, ExpandableItem item) {
        // Load type 1 is set and the row redrawn before the request, so the row changes at once.
        item.setLoadType(1);
        directoryAdapter.notifyItemChanged(itemChildPosition);

        int parentItemPosition = directoryAdapter.getParentPosition(item);
        ExpandableLevel parentItem = (ExpandableLevel) directoryAdapter.getItem(parentItemPosition);

        if (parentItem == null) {
            return;
        }

        item.setLoadType(1);
        directoryAdapter.notifyItemChanged(itemChildPosition);

        AudioPlayEntity audioPlayEntity = AudioMediaPlayer.getCurrentAudio();

        // True when the current audio belongs to this very level, with both big column and column
        // ids matching.
        boolean isCurrentBigColumn = !TextUtils.isEmpty(parentItem.getBigColumnId())
                && audioPlayEntity != null
                && parentItem.getBigColumnId().equals(audioPlayEntity.getBigColumnId())
                && parentItem.getResource_id().equals(audioPlayEntity.getColumnId());

        int pageSize = parentItem.getChildPageSize();

        // Load enough on the first page to reach the page the current audio was played from
        if (isCurrentBigColumn && parentItem.getChildPage() == 1 && audioPlayEntity.getPlayColumnPage() > 1) {
            pageSize = parentItem.getChildPageSize() * audioPlayEntity.getPlayColumnPage();
            parentItem.setChildPageSize(pageSize);
        }

        // The request records this level in currentResourceId, which is how the reply finds it.
        requestChildPage(parentItem, item.getLastId(), pageSize);
    }

    private void loadNextPage(int itemChildPosition, ExpandableItem item, ExpandableItem rowAbove) {
        int parentPosition = directoryAdapter.getParentPosition(item);
        ExpandableLevel parentItem = (ExpandableLevel) directoryAdapter.getItem(parentPosition);

        if (parentItem == null) {
            return;
        }

        item.setLoadType(1);

        directoryAdapter.notifyItemChanged(itemChildPosition);

        // The level's page counter moves forward before the request is sent.
        int nextPage = parentItem.getChildPage() + 1;
        int loadSize = parentItem.getChildPageSize();

        parentItem.setChildPage(nextPage);

        requestChildPage(parentItem, rowAbove.getLastId(), loadSize);
    }

    public void setPurchased(boolean purchased) {
        isPurchased = purchased;
    }

    public BigColumnListItemData getSelectedColumn() {
        return selectedColumn;
    }

    public void setSelectedColumn(BigColumnListItemData selectedColumn) {
        this.selectedColumn = selectedColumn;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (refreshLayout instanceof SmartRefreshLayout) {
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) refreshLayout;
            // Only the drop-down's refresh layout pages, using the cursor from the previous reply.
            if (smartRefreshLayout.getId() == com.valvoza.shop.zdf.R.id.downloadSecondRefresh) {
                loadBagPage(lastId);
            }
        }
    }

    @Override
    public void onSuccess(int requestCode, Object response, CacheConfig cacheConfig) {
        super.onSuccess(requestCode, response, cacheConfig);
        // Every reply ends the load-more spinner, whatever its request code.
        refreshLayout.finishLoadMore();

        switch (requestCode) {
            case 20091:
                try {
                    // A reply with code 0 saves the next cursor and adds the entries. Any other
                    // code turns load-more off. A null goods list throws inside the try, and a
                    // network toast is shown instead.
                    if (response instanceof BagListResponse) {
                        BagListResponse bagListResponse = (BagListResponse) response;
                        if (bagListResponse.getCode() == 0) {
                            BagListResponseData data = bagListResponse.getData();
                            List<GoodsData> goods = data.getGoodsList();
                            lastId = data.getLastId();
                            appendSecondGoods(Objects.requireNonNull(goods));
                        } else {
                            refreshLayout.setEnableLoadMore(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(context, context.getString(R.string.no_network_at_present));
                }
                break;

            case 2002:
                try {
                    if (response instanceof XESingleGoodsAudioBean) {
                        XESingleGoodsAudioBean audioBean = (XESingleGoodsAudioBean) response;
                        boolean isRefresh = false;
                        // forceRefresh on the cache config marks the detail as refreshed for
                        // AudioDataProcessor.
                        if (cacheConfig != null && cacheConfig.getForceRefresh()) {
                            isRefresh = true;
                        }
                        AudioDataProcessor.getInstance().setAudioDetail(audioBean, audioBean.getResourceId(), isRefresh);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(context, context.getString(R.string.no_network_at_present));
                }
                break;
            case 2009:
                try {
                    // A child page is added to playList first and then inserted into the level
                    // that currentResourceId names.
                    if (response instanceof BagListResponse) {
                        BagListResponse bagListResponse = (BagListResponse) response;
                        if (bagListResponse.getCode() == 0) {
                            BagListResponseData data = bagListResponse.getData();
                            List<GoodsData> goods = data.getGoodsList();
                            appendGoodsToPlayList(goods);

                            appendLevelItems(goods, data.getLastId());
                        } else {
                            // A reply with a non-zero code marks the requesting level's load as
                            // failed.
                            markLevelLoadFailed();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(context, context.getString(R.string.no_network_at_present));
                }

                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int errCode, String errMsg, CacheConfig cacheConfig) {
        super.onFailure(requestCode, errCode, errMsg, cacheConfig);
        // As on a reply, the load-more spinner ends; a failed child page marks its load row failed.
        refreshLayout.finishLoadMore();
        if (requestCode == 2009) {
            markLevelLoadFailed();
        }
        ToastUtils.showToast(context, context.getString(R.string.no_network_at_present));
    }

    @Override
    protected void openDownloadPage() {
        // Opening the download page needs the same login and purchase checks as playback.
        if (loginUsers.size() != 1) {
            touristDialog.showDialog();
            return;
        }

        if (!isPurchased) {
            showToast(getString(R.string.courses_not_purchased));
            return;
        }

        if (TextUtils.isEmpty(resourceId)) {
            resourceId = activity.goodsResourceId;
        }
        Intent intent = new Intent(activity, DownloadActivity.class);
        intent.putExtra("resourceId", resourceId);
        // The resource type is sent as the string "8".
        intent.putExtra("resourceType", "8");
        intent.putExtra("down_title", activity.title);
        startActivity(intent);
    }

    public int getPlayState() {
        return playState;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    public void setBigColumnId(String bigColumnId) {
        this.bigColumnId = bigColumnId;
    }

    /**
     * Does nothing until the view has made the adapter.
     */
    private void setColumnData(BigColumnListItemData selectedColumn) {
        if (directoryAdapter != null) {
            List<MultiItemEntity> itemEntities = ColumnDataProcessor.getInstance().toLevels(
                    selectedColumn,
                    bigColumnId
            );

            // playList is not rebuilt here. The needsReload flag set by the column switch makes
            // the first child-page reply replace it.
            directoryAdapter.setNewData(itemEntities);

            // Expands the first level, and if its first child has item type 3, requests that
            // level's first page at row 1, its first child row.
            ExpandableLevel topLevel = (ExpandableLevel) directoryAdapter.getItem(0);
            int state = 0;
            if (topLevel != null) {
                ExpandableItem expandableItem = topLevel.getSubItem(0);
                state = expandableItem.getItemType();
            }

            if (topLevel != null && !topLevel.isExpanded()) {
                directoryAdapter.expand(0);
            }

            if (state == 3) {
                loadChildPage(1, topLevel.getSubItem(0));
            }
        }
    }

    /**
     * Can run before the view exists, in which case an adapter is made here to hold the data.
     */
    public void setDirectoryItems(List<MultiItemEntity> entities) {
        audioListReady = false;
        if (directoryAdapter == null) {
            directoryAdapter = new ExpandableItemAdapter(new ArrayList<>());
        }

        // The play list is rebuilt from the new directory so indexes restart at 0; that is the
        // rebuild a column switch asked for, so the next page appends to it.
        directoryAdapter.setNewData(entities);
        playList.clear();
        needsReload = false;
        collectAudioList(entities);
        // Every level is expanded, so flat rows line up with the level-plus-children order that
        // the position math elsewhere expects.
        directoryAdapter.expandAll();

        // Only on the activity's first load is the tab chosen by whether the course was bought;
        // before the view is made there is no activity to ask.
        if (activity != null && activity.firstLoad) {
            if (activity.hasBought) {
                activity.switchTab(activity.tabDirectoryIndex);
            } else {
                activity.switchTab(activity.tabDetailIndex);
            }
        }
    }

    public void appendDirectoryItems(List<MultiItemEntity> entities) {
        // playList is extended before the merge, so it takes audio from every entity in the list,
        // the merged level included.
        collectAudioList(entities);

        audioListReady = false;

        if (directoryAdapter != null) {
            hasPendingItems = true;

            // Items that continue the last shown level are moved into that level, and only the
            // remaining levels are added as new rows.
            entities = mergeLastLevelItems(entities);

            directoryAdapter.addData(entities);
            directoryAdapter.expandAll();
        } else {
            // Before the view exists, only the most recent list is kept for initData to add.
            pendingItems = entities;
        }
    }

    private List<MultiItemEntity> mergeLastLevelItems(List<MultiItemEntity> inputList) {
        if (inputList == null || inputList.size() == 0) {
            return inputList;
        }

        if (directoryAdapter.getData().size() > 0) {
            // The last flat row is cast to ExpandableItem, so the last shown level must be
            // expanded with its children in the adapter.
            MultiItemEntity oldEntity = directoryAdapter.getData().get(directoryAdapter.getData().size() - 1);
            MultiItemEntity newEntity = inputList.get(0);
            ExpandableItem oldItem = (ExpandableItem) oldEntity;
            String oldAppendResourceId = oldItem.getProductID();
            ExpandableLevel newLevel = (ExpandableLevel) newEntity;
            String newResourceId = newLevel.getResource_id();

            // The first new level continues the last shown level: move its items there
            if (oldAppendResourceId.equals(newResourceId)) {
                int parentPosition = directoryAdapter.getParentPosition(oldEntity);
                ExpandableLevel oldLevel = (ExpandableLevel) directoryAdapter.getItem(parentPosition);

                List<ExpandableItem> newLevelItems = newLevel.getSubItems();

                // The old last row stops being last and is redrawn, because the new items now
                // follow it.
                oldItem.setLastItem(false);
                directoryAdapter.notifyItemChanged(directoryAdapter.getData().size() - 1);

                // The items go both into the level's own list and into the flat data, which keeps
                // the tree and the rows in step.
                Objects.requireNonNull(oldLevel).getSubItems().addAll(newLevelItems);
                directoryAdapter.addData(newLevelItems);

                inputList.remove(newEntity);
            }
        }

        return inputList;
    }

    /**
     * An empty cursor asks for the first page. Pages hold 20 entries, which appendSecondGoods
     * relies on to detect the end.
     */
    private void loadBagPage(String lastId) {
        if (TextUtils.isEmpty(resourceId)) {
            resourceId = activity.goodsResourceId;
        }
        bagListParam.setResourceId(resourceId);
        bagListParam.setResourceType(6);
        bagListParam.setLastId(lastId);
        bagListParam.setPageSize(20);
        requestManager.requestBagList(bagListParam, 20091);
    }

    private void requestChildPage(ExpandableLevel parentItem, String lastId, int pageSize) {
        // Remembers the level, so that the 2009 reply or failure can find it by resource id.
        currentResourceId = parentItem.getResource_id();

        bagListParam.setResourceId(parentItem.getResource_id());
        bagListParam.setResourceType(0);
        bagListParam.setLastId(lastId);
        bagListParam.setPageSize(pageSize);
        requestManager.requestBagList(bagListParam, 2009);
    }

    private synchronized void appendLevelItems(List<GoodsData> goods, String newLastId) {
        // position ends up as the flat row of the matching level.
        int position = -1;

        for (MultiItemEntity entity : directoryAdapter.getData()) {
            position++;

            if (entity instanceof ExpandableLevel) {
                ExpandableLevel expandableLevel = (ExpandableLevel) entity;
                Log.d("directoryAdapter11", "the title = " + expandableLevel.getTitle());
                if (!currentResourceId.equals(expandableLevel.getResource_id())) {
                    continue;
                }

                List<ExpandableItem> itemList = ColumnDataProcessor.getInstance().toExpandableItems(
                        goods,
                        expandableLevel.getTitle(),
                        expandableLevel.getResource_id(),
                        expandableLevel.getBigColumnId(),
                        isPurchased ? 1 : 0,
                        newLastId,
                        false
                );

                // New items are placed before the level's last two sub-items. Example: 10 items
                // plus 2 trailing rows gives index 10, so 20 new items take 10 to 29 and the
                // trailing rows move to 30 and 31.
                int index = expandableLevel.getSubItems().size() - 2;
                boolean isExpanded = expandableLevel.isExpanded();
                expandableLevel.getSubItems().addAll(index, itemList);

                // The level's first child is flagged as first every time.
                if (expandableLevel.getSubItems().size() > 0) {
                    expandableLevel.getSubItem(0).setFirstItem(true);
                }

                // A short page ends the level. The last new item, or with no new items the last
                // real child when its item type is 1 or 3, is marked as last, and the load row is
                // removed.
                if (itemList.size() < expandableLevel.getChildPageSize()) {
                    ExpandableItem currentItem;
                    if (itemList.size() > 0) {
                        currentItem = itemList.get(itemList.size() - 1);
                        currentItem.setLastItem(true);
                    } else {
                        if (expandableLevel.getSubItems().size() > 2) {
                            currentItem = expandableLevel.getSubItem(expandableLevel.getSubItems().size() - 3);
                            if (
                                    currentItem.getItemType() == 1
                                            || currentItem.getItemType() == 3
                            ) {
                                currentItem.setLastItem(true);
                            }
                        }
                    }

                    if (isExpanded) {
                        // In flat data the new items are not inserted yet, so the load row still
                        // sits at the level's row + 1 + index.
                        directoryAdapter.remove(position + index + 1);
                    } else {
                        expandableLevel.removeSubItem(expandableLevel.getSubItems().size() - 2);
                    }
                } else {
                    // A full page keeps the load row, with its load type reset to 0 and its last
                    // flag set.
                    expandableLevel.getSubItem(expandableLevel.getSubItems().size() - 2).setLoadType(0);
                    expandableLevel.getSubItem(expandableLevel.getSubItems().size() - 2).setLastItem(true);
                }

                if (isExpanded) {
                    // New rows are inserted only into an expanded level. A collapsed level
                    // receives them in its own list alone.
                    directoryAdapter.addData(position + index + 1, itemList);
                    directoryAdapter.notifyDataSetChanged();
                }
                // Only the first level that matches is updated.
                break;
            }
        }
    }

    private synchronized void markLevelLoadFailed() {
        // position counts flat rows, so position + 1 is the level's first child row when it is
        // expanded.
        int position = 0;
        for (MultiItemEntity entity : directoryAdapter.getData()) {
            if (entity instanceof ExpandableLevel) {
                ExpandableLevel expandableLevel = (ExpandableLevel) entity;
                if (!currentResourceId.equals(expandableLevel.getResource_id())) {
                    position++;
                    continue;
                }

                // Load type 3 is set on the level's first sub-item, and that row is redrawn.
                expandableLevel.getSubItem(0).setLoadType(3);

                directoryAdapter.notifyItemChanged(position + 1);
                return;
            }
            position++;
        }
    }

    private void onDialogConfirmed(View view) {
        touristDialog.dismissDialog();
        // Confirming opens the login page. Both handlers close the dialog first.
        CourseNavigator.openLogin(activity, true);
    }

    private void onDialogDismissed(View view) {
        touristDialog.dismissDialog();
    }
    
    @Override
    public void onBigColumnItemClick(View view, int viewType, BigColumnListItemData entity) {
        // Only clicks from the drop-down's view type act.
        if (viewType == 4001) {
            // Keeps exactly one entry selected, namely the clicked one.
            if (!entity.isSelected()) {
                entity.setSelected(true);
            }

            for (BigColumnListItemData columnListItemEntity : secondItems) {
                if (columnListItemEntity.isSelected() && columnListItemEntity != entity) {
                    columnListItemEntity.setSelected(false);
                }
            }

            titleNameView.setText(entity.getTitle());

            updateTitleArrow(true);

            columnAdapter.notifyDataSetChanged();
            secondWrap.setVisibility(View.GONE);
            playAllButton.setVisibility(View.VISIBLE);

            // Choosing the column already in use reloads nothing. selectedColumn is updated only
            // after this check, so the check sees the previous choice.
            if (Objects.equals(entity.getResourceId(), getSelectedColumn().getResourceId())) {
                secondWrap.setVisibility(View.GONE);
                playAllButton.setVisibility(View.VISIBLE);
            } else {
                needsReload = true;
                // "All" clears the tree and asks the activity to reload everything from an empty
                // cursor. A single column builds its own levels through setColumnData.
                if (entity.isAllSingle()) {
                    setPlayState(0);
                    directoryAdapter.setNewData(new ArrayList<>());
                    activity.setLoadState(1);
                    activity.requestBagList("");
                } else {
                    setPlayState(1);
                    activity.setLoadState(2);
                    setColumnData(entity);
                }
            }
            setSelectedColumn(entity);
        }
    }

}
