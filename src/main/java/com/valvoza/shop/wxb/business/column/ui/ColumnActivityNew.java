/*
 * Shows a column-style course page with a detail tab and a paged directory tab, and lets the user
 * buy, collect, share or download it. onCreate builds the pager either straight from a goods bean
 * passed in the intent, from a product-type lookup that maps to resource type 5, 8 or 6, or by
 * requesting the detail directly. Detail responses flow through onSuccess into a per-type handler,
 * then bindGoodsInfo and updatePlayState, which chooses a status page or requests the first
 * directory page once. Directory pages come back as requests 2009 or 20092 and are appended or
 * replaced in the fragment at pager index 1, driven by pageIndex, lastId, lastResourceId and
 * resetPending. Scroll position fades the toolbar in, and the shared load-more view follows each
 * page result.
 */
package com.valvoza.shop.wxb.business.column.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.UMShareAPI;
import jp.wasabeef.glide.transformations.BlurTransformation;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.entitys.LoginUser;
import com.valvoza.common.util.DensityUtil;
import com.valvoza.common.util.SharedPrefs;
import com.valvoza.cache.CachePolicy;
import com.valvoza.model.BaseResponse;
import com.valvoza.model.CacheConfig;
import com.valvoza.network.NetworkUtils;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.column.ColumnFragmentStatePagerAdapterNew;
import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.business.audio.presenter.AudioMediaPlayer;
import com.valvoza.shop.wxb.business.audio.ui.MiniAudioPlayControllerLayout;
import com.valvoza.shop.wxb.business.column.presenter.ColumnDataProcessor;
import com.valvoza.shop.wxb.callback.RangeListener;
import com.valvoza.shop.wxb.click.PagingState;
import com.valvoza.shop.wxb.click.StatusResult;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.util.CountFormatter;
import com.valvoza.shop.wxb.util.ParentDataHolder;
import com.valvoza.shop.wxb.util.ScreenUtils;
import com.valvoza.shop.wxb.util.ToastUtils;
import com.valvoza.shop.wxb.widget.CommonBuyView;
import com.valvoza.shop.wxb.widget.CustomScrollView;
import com.valvoza.shop.wxb.widget.ListBottomLoadMoreView;
import com.valvoza.shop.wxb.widget.ScrollViewPager;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.shop.wxb.widget.TouristDialog;
import com.valvoza.xebusiness.model.bean.course.BagListRequestParam;
import com.valvoza.xebusiness.model.bean.course.BagListRequestParamAll;
import com.valvoza.xebusiness.model.bean.course.BagListResponse;
import com.valvoza.xebusiness.model.bean.course.BagListResponseData;
import com.valvoza.xebusiness.model.bean.course.DetailRequestParam;
import com.valvoza.xebusiness.model.bean.course.GoodsData;
import com.valvoza.xebusiness.model.bean.course.ProductType;
import com.valvoza.xebusiness.model.bean.course.ProductTypeResponse;
import com.valvoza.xebusiness.model.bean.course.XEBigColumnGoodsBean;
import com.valvoza.xebusiness.model.bean.course.XEColumnGoodsBean;
import com.valvoza.xebusiness.model.bean.course.XEGoodsBaseBean;
import com.valvoza.xebusiness.model.bean.course.XEMemberGoodsBean;
import com.valvoza.xebusiness.course.CoursePresenter;
import com.valvoza.xebusiness.presenter.user.UserPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Directory pages are requested when the scroll view reports reaching its load height through
 * onIndexChanged, and onRangeChanged drives the toolbar fade.
 */
@Instrumented
public class ColumnActivityNew extends ValvozaActivity implements View.OnClickListener, RangeListener {
    /**
     * Page counter for the directory list; any value other than 1 makes a list response append
     * instead of replace, and requestBagList resets it to 1 when called with an empty cursor.
     */
    private int pageIndex = 1;
    /**
     * Cursor returned by the 2009 list response and sent back by requestPageData for types 5 and
     * 6; onResume clears it so paging restarts.
     */
    private String lastId = "";
    /**
     * Resource id of the last item in the previous 20092 page, used as the cursor for type 8
     * big-column paging.
     */
    private String lastResourceId = "";
    /**
     * Both list handlers compare the returned size against this value, so a page shorter than 20
     * marks the end of the list.
     */
    private int pageSize = 20;
    protected boolean hasBought = false;
    /**
     * Set by onResume so the next list response replaces the directory instead of appending to it;
     * the list handlers clear it once used.
     */
    private boolean resetPending = false;
    private boolean available;
    private boolean collected = false;
    /**
     * True when buildCountText produced a view count, a period count or both, deciding whether
     * buyNumView is shown.
     */
    private boolean hasCountInfo;
    private String imgUrl;
    private String imgUrlCompressed;
    /**
     * Empty when the item is available, otherwise the price as text; sent as the "price" field
     * when collecting.
     */
    private String priceText = "";
    private String wxShareUrl = "";
    private String summary = "";
    private int price = 0;
    private int free;
    private int detailState;
    private int saleStatus;
    private int stopSell;
    private long timeLeft;
    /**
     * Resource id taken from the goods response; resourceId is the id this page was opened with,
     * and refreshCurrentFragment falls back to it while this is empty.
     */
    public String goodsResourceId = "";
    private String resourceId;
    /**
     * Only 5, 6 and 8 lead to a detail request and a matching directory fragment; 3 triggers a
     * product-type lookup that rewrites this field.
     */
    private int resourceType;
    private ScrollViewPager viewPager;
    private ColumnFragmentStatePagerAdapterNew pagerAdapter;
    // UI
    private RelativeLayout toolBar;
    private ImageView backButton;
    private ImageView collectButton;
    private ImageView shareButton;
    private ImageView downloadButton;
    private View lineDivider;
    private CommonBuyView buyView;
    private RelativeLayout detailTab;
    private RelativeLayout directoryTab;
    private View detailTabIndicator;
    private View directoryTabIndicator;
    private TextView detailTabText;
    private TextView directoryTabText;
    private ViewGroup topBgLayout;
    private SimpleDraweeView columnImage;
    private ImageView columnBg;
    private TextView columnTitle;
    private TextView titleView;
    private TextView buyNumView;
    private TextView expireTimeView;
    private ListBottomLoadMoreView bottomLoadMore;
    private LinearLayout bottomWrap;
    private RelativeLayout menuWrap;
    private StatusPagerView statusPager;
    private String countText;
    private String expiredTime;
    private ColumnActivityNew.DetailDirectoryPageListener pageChangeListener;
    /**
     * Scroll distance in pixels over which the toolbar goes from transparent to opaque; set to
     * 260dp in initViews.
     */
    private int toolbarOffset;
    private DetailRequestParam detailParam;
    private CoursePresenter detailRequester;
    private UserPresenter collectRequester;
    private BagListRequestParam bagListParam;
    private CacheConfig detailCacheConfig;
    private boolean reloading = false;
    /**
     * Guards updatePlayState so the first directory page is requested only once per detail load.
     */
    private boolean playStateChecked = false;
    boolean loadingMore = false;
    private List<LoginUser> loginUsers;
    private TouristDialog touristDialog;
    /**
     * Pager positions: 0 holds the detail fragment and 1 holds the directory fragment, matching
     * getFragment(0) and getFragment(1).
     */
    protected final int tabDetailIndex = 0;
    protected final int tabDirectoryIndex = 1;
    private Intent intent;
    private CustomScrollView scrollView;
    private MiniAudioPlayControllerLayout miniPlayer;
    protected String title;
    /**
     * True while the toolbar is still mostly transparent, so the light icon set is shown over the
     * header image.
     */
    private boolean iconsLight = true;
    /**
     * Cleared by requestBagList before each big-column page and passed to buildBigColumnItems.
     */
    private Set<String> levelColumnIds = new HashSet<>();
    /**
     * Cleared after the first list response is set into a fragment; subclasses can read it through
     * protected access.
     */
    protected boolean firstLoad = true;

    /**
     * Switches to the dark icon set once alpha reaches 150; the collect icon is left alone while
     * collected so the collected image stays.
     */
    private void updateIconsByAlpha(float alpha) {
        iconsLight = alpha < 150;
        shareButton.setImageResource(iconsLight ? R.mipmap.audio_share : R.mipmap.icon_video_share);
        downloadButton.setImageResource(iconsLight ? R.mipmap.audio_download : R.mipmap.icon_video_download);
        if (!collected) collectButton.setImageResource(iconsLight ? R.mipmap.video_collect : R.mipmap.icon_video_collect);
    }

    /**
     * RelativeLayout.ALIGN_PARENT_BOTTOM has the value 12, so anchoring to the bottom first drops
     * ABOVE, and any other rule drops ALIGN_PARENT_BOTTOM, keeping the two anchors from both
     * applying.
     */
    private void setMiniPlayerRule(int rule, int ref) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) miniPlayer.getLayoutParams();
        params.removeRule(rule == RelativeLayout.ALIGN_PARENT_BOTTOM ? RelativeLayout.ABOVE : RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(rule, ref);
        miniPlayer.setLayoutParams(params);
    }

    /**
     * Error path for detail and product-type responses: 3004 shows the deleted page, any other
     * code shows the generic failure page, and a detail failure also marks the load-more view
     * failed.
     */
    private void setStateWithRefresh(int code, boolean refreshLoad) {
        if (refreshLoad) setLoadState(3);
        if (code == 3004) setPagerState(3004);
        else setPagerState(1);
    }

    /**
     * Dismisses the tourist dialog before opening login, so the dialog is gone when the user
     * returns.
     */
    private void onTouristConfirm(View view) {
        touristDialog.dismissDialog();
        CourseNavigator.openLogin(this, true);
    }

    /**
     * The icon is reset only when the server returns code 0; on failure only a toast is shown.
     */
    private void onCancelCollectResult(BaseResponse response) {
        if (response.getCode() == 0) {
            showToast(getString(R.string.cancel_collect_succeed));
            updateCollectIcon(false);
        } else {
            showToast(getResources().getString(R.string.cancel_collect_fail));
        }
    }

    /**
     * Answers the product-type lookup sent for resource type 3: type 1 maps to 5, 2 to 8 and 3 to
     * 6, and any other value or missing data shows the failure page. Only after mapping can the
     * pager and its adapter be built, because the adapter needs the final type, and then the
     * detail request follows.
     */
    private void handleProductType(ProductTypeResponse response) {
        int code = response.getCode();
        if (code == 0) {
            ProductType productType = response.getData();
            if (productType == null) {
                setPagerState(1);
                return;
            }
            int pt = productType.getType();
            if (pt == 1) resourceType = 5;
            else if (pt == 2) resourceType = 8;
            else if (pt == 3) resourceType = 6;
            else { setPagerState(1); return; }

            // Same pager setup as onCreate; the pager does not scroll by swipe, and an offscreen
            // limit of 2 keeps both fragments alive so getFragment(0) and getFragment(1) stay
            // valid.
            viewPager = findViewById(R.id.column_view_pager);
            pageChangeListener = new ColumnActivityNew.DetailDirectoryPageListener();
            viewPager.addOnPageChangeListener(pageChangeListener);
            viewPager.setNeedMeasure(true);
            pagerAdapter = new ColumnFragmentStatePagerAdapterNew(getSupportFragmentManager(), resourceType, resourceId);
            viewPager.setScroll(false);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(2);
            initRequesters();
            initStatusBar();
        } else {
            setStateWithRefresh(code, false);
        }
    }

    /**
     * Code 3050 is handled the same as 0. Fields are filled before bindGoodsInfo reads them, and
     * applyBigColumnState runs last because it can request the first directory page, which needs
     * goodsResourceId and hasBought set.
     */
    private void handleBigColumnGoods(XEBigColumnGoodsBean bigColumn) {
        int code = bigColumn.getResponseCode();
        if (code == 0 || code == 3050) {
            updateCollectIcon(bigColumn.isFavorite() == 1);
            wxShareUrl = bigColumn.getWxShareUrl();
            summary = bigColumn.getSummary();
            getDialog().dismissIfShowing();

            goodsResourceId = bigColumn.getResourceId();
            available = bigColumn.getAvailable();
            priceText = "";
            // An available item counts as bought and keeps the price it had before; otherwise the
            // price is stored both as a number for the buy bar and as text for collecting.
            if (available) {
                hasBought = true;
            } else {
                price = bigColumn.getPrice();
                hasBought = false;
                priceText = "" + price;
            }

            title = bigColumn.getTitle();
            imgUrl = bigColumn.getImgUrl();
            imgUrlCompressed = bigColumn.getImgUrlCompressed();

            // The detail fragment at position 0 receives the raw content; the cast relies on the
            // adapter placing a ColumnDetailFragmentNew there.
            ColumnDetailFragmentNew detailFragment = (ColumnDetailFragmentNew) pagerAdapter.getFragment(tabDetailIndex);
            detailFragment.setContent(bigColumn.getOrgContent());

            buildCountText(bigColumn, bigColumn.getPeriodicalCount());
            bindGoodsInfo();

            applyBigColumnState(bigColumn);
        } else {
            setStateWithRefresh(code, true);
        }
    }

    /**
     * Same flow as handleBigColumnGoods for single columns (type 6); 0 and 3050 are both handled
     * as success.
     */
    private void handleColumnGoods(XEColumnGoodsBean column) {
        int code = column.getResponseCode();
        if (code == 0 || code == 3050) {
            updateCollectIcon(column.isFavorite() == 1);
            wxShareUrl = column.getWxShareUrl();
            summary = column.getSummary();
            getDialog().dismissIfShowing();

            goodsResourceId = column.getResourceId();
            available = column.getAvailable();
            priceText = "";
            if (available) {
                hasBought = true;
            } else {
                price = column.getPrice();
                hasBought = false;
                priceText = "" + price;
            }

            title = column.getTitle();
            imgUrl = column.getImgUrl();
            imgUrlCompressed = column.getImgUrlCompressed();

            ColumnDetailFragmentNew detailFragment = (ColumnDetailFragmentNew) pagerAdapter.getFragment(tabDetailIndex);
            detailFragment.setContent(column.getOrgContent());

            buildCountText(column, column.getPeriodicalCount());
            bindGoodsInfo();

            applyColumnState(column);
        } else {
            setStateWithRefresh(code, true);
        }
    }

    /**
     * Member goods (type 5) follow the same steps and also store expiredTime before bindGoodsInfo,
     * which shows it as a valid-until date.
     */
    private void handleMemberGoods(XEMemberGoodsBean member) {
        int code = member.getResponseCode();
        if (code == 0 || code == 3050) {
            updateCollectIcon(member.isFavorite() == 1);
            wxShareUrl = member.getWxShareUrl();
            summary = member.getSummary();
            getDialog().dismissIfShowing();

            goodsResourceId = member.getResourceId();
            available = member.getAvailable();
            priceText = "";
            if (available) {
                hasBought = true;
            } else {
                price = member.getPrice();
                hasBought = false;
                priceText = "" + price;
            }

            title = member.getTitle();
            imgUrl = member.getImgUrl();
            imgUrlCompressed = member.getImgUrlCompressed();

            ColumnDetailFragmentNew detailFragment = (ColumnDetailFragmentNew) pagerAdapter.getFragment(tabDetailIndex);
            detailFragment.setContent(member.getOrgContent());

            buildCountText(member, member.getPeriodicalCount());
            expiredTime = member.getExpiredTime();
            bindGoodsInfo();

            applyMemberState(member);
        } else {
            setStateWithRefresh(code, true);
        }
    }

    /**
     * Joins a learner count and a period count with " | ". For example, viewCount 1200 and 12
     * periods give the formatted people_learn text, then " | ", then the stages_text for 12; with
     * 0 views only the period part appears, and with both 0 the text is empty and hasCountInfo is
     * false.
     */
    private void buildCountText(XEGoodsBaseBean goodsBaseBean, int periodicalCount) {
        StringBuilder countStr = new StringBuilder();
        int viewCount = goodsBaseBean.getViewCount();
        boolean hasView = viewCount > 0;
        if (hasView) {
            countStr.append(String.format(getString(R.string.people_learn), CountFormatter.formatCountWithUnit(context, viewCount)));
        }
        boolean hasPeriod = periodicalCount > 0;
        if (hasPeriod) {
            if (hasView) countStr.append(" | ");
            countStr.append(String.format(getString(R.string.stages_text), periodicalCount));
        }
        hasCountInfo = hasView | hasPeriod;
        countText = countStr.toString();
    }

    /**
     * Big-column pages only apply when resourceType is 8. A page is appended when no reset is
     * pending and pageIndex is past 1, otherwise it replaces the list. A null list or fewer than
     * 20 items sets state 2, which hides the load-more view, while a full page sets -1 so more can
     * be loaded.
     */
    private void handleBigColumnList(List<GoodsData> goodsList) {
        if (resourceType != 8) return;
        BigColumnFragment fragment = (BigColumnFragment) pagerAdapter.getFragment(tabDirectoryIndex);
        fragment.setPurchased(hasBought);
        if (!resetPending && !reloading && pageIndex != 1) {
            fragment.appendDirectoryItems(ColumnDataProcessor.getInstance().buildBigColumnItems(goodsList, resourceId, hasBought, levelColumnIds, title));
        } else {
            resetPending = false; reloading = false;
            fragment.setDirectoryItems(ColumnDataProcessor.getInstance().buildBigColumnItems(goodsList, resourceId, hasBought, levelColumnIds, title));
            firstLoad = false;
        }
        setLoadState((goodsList != null && goodsList.size() >= pageSize) ? -1 : 2);
    }

    private void onTouristCancel(View view) {
        touristDialog.dismissDialog();
    }

    /**
     * Shows the collected icon only after the server confirms with code 0.
     */
    private void onCollectResult(BaseResponse response) {
        if (response.getCode() == 0) {
            showToast(getString(R.string.collect_succeed));
            updateCollectIcon(true);
        } else {
            showToast(getResources().getString(R.string.collect_fail));
        }
    }

    /**
     * Copies the sale fields that updatePlayState reads, then lets it choose the status page; the
     * same steps repeat for the other two goods types.
     */
    private void applyBigColumnState(XEBigColumnGoodsBean big) {
        free = big.isFree();
        detailState = big.getDetailState();
        saleStatus = big.getSaleStatus();
        stopSell = big.isStopSell();
        timeLeft = big.getTimeLeft();
        updatePlayState();
    }

    private void applyColumnState(XEColumnGoodsBean col) {
        free = col.isFree();
        detailState = col.getDetailState();
        saleStatus = col.getSaleStatus();
        stopSell = col.isStopSell();
        timeLeft = col.getTimeLeft();
        updatePlayState();
    }

    private void applyMemberState(XEMemberGoodsBean mem) {
        free = mem.isFree();
        detailState = mem.getDetailState();
        saleStatus = mem.getSaleStatus();
        stopSell = mem.isStopSell();
        timeLeft = mem.getTimeLeft();
        updatePlayState();
    }

    /**
     * Fills the directory for member (type 5) or little-column goods. The append-or-replace rule
     * matches handleBigColumnList. A page of 20 ends with state -1 so scrolling can load more; a
     * shorter page returns early with state 2. An empty page sets state 2 before the fragment is
     * touched and again at the size check.
     */
    private void handleDirectoryList(List<GoodsData> dirList) {
        if (resourceType == 5) {
            if (dirList.size() == 0) setLoadState(2);
            MemberFragmentNew fragment = (MemberFragmentNew) pagerAdapter.getFragment(tabDirectoryIndex);
            fragment.setHasBought(hasBought);
            if (!resetPending && !reloading && pageIndex != 1) {
                fragment.updateDirectoryList(ColumnDataProcessor.getInstance().toSecondDirectoryEntities(dirList, title, goodsResourceId, "", hasBought ? 1 : 0));
            } else {
                resetPending = false; reloading = false;
                fragment.setDirectoryList(ColumnDataProcessor.getInstance().toSecondDirectoryEntities(dirList, title, goodsResourceId, "", hasBought ? 1 : 0));
                firstLoad = false;
            }
            if (dirList.size() < pageSize) { setLoadState(2); return; }
        } else {
            if (dirList.size() == 0) setLoadState(2);
            LittleColumnDirectoryFragmentNew fragment = (LittleColumnDirectoryFragmentNew) pagerAdapter.getFragment(tabDirectoryIndex);
            fragment.setPurchased(hasBought);
            if (!resetPending && !reloading && pageIndex != 1) {
                fragment.updateDirectory(ColumnDataProcessor.getInstance().toSecondDirectoryEntities(dirList, title, goodsResourceId, "", hasBought ? 1 : 0));
            } else {
                resetPending = false; reloading = false;
                fragment.setDirectoryData(ColumnDataProcessor.getInstance().toSecondDirectoryEntities(dirList, title, goodsResourceId, "", hasBought ? 1 : 0));
                firstLoad = false;
            }
            if (dirList.size() < pageSize) { setLoadState(2); return; }
        }
        setLoadState(-1);
    }

    /**
     * Records the flag used by toggleCollect and onDestroy, and picks the uncollected icon by the
     * current toolbar shade.
     */
    private void updateCollectIcon(boolean isCollected) {
        collected = isCollected;
        if (isCollected) {
            collectButton.setImageResource(R.mipmap.audio_collect);
        } else {
            collectButton.setImageResource(iconsLight ? R.mipmap.video_collect : R.mipmap.icon_video_collect);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the sharing SDK receive results from share screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() { super.onBackPressed(); }

    /**
     * The VdsAgent call records each click before it is routed. The collect, buy and VIP actions
     * need exactly one login user; otherwise the tourist dialog is shown.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.btn_content_detail) {
            // The detail tab hides the load-more view and shows the bottom bar; the directory tab
            // does the reverse, keeping load-more hidden once the list has ended (state 2).
            switchTab(tabDetailIndex);
            bottomLoadMore.setVisibility(View.GONE);
            bottomWrap.setVisibility(View.VISIBLE);
        } else if (id == R.id.btn_content_directory) {
            switchTab(tabDirectoryIndex);
            if (bottomLoadMore.getLoadState() == 2) bottomLoadMore.setVisibility(View.GONE);
            else bottomLoadMore.setVisibility(View.VISIBLE);
            bottomWrap.setVisibility(View.GONE);
        } else if (id == R.id.btn_download) {
            downloadCurrent();
        } else if (id == R.id.btn_collect) {
            if (loginUsers.size() == 1) toggleCollect(); else touristDialog.showDialog();
        } else if (id == R.id.btn_share) {
            // Shares the compressed image when there is one and falls back to the full image URL.
            shareContent(title, TextUtils.isEmpty(imgUrlCompressed) ? imgUrl : imgUrlCompressed, wxShareUrl, summary);
        } else if (id == R.id.buy_course) {
            if (loginUsers.size() == 1) CourseNavigator.openBuyPage(this, goodsResourceId, resourceType, imgUrl, title, price, null); else touristDialog.showDialog();
        } else if (id == R.id.buy_vip) {
            if (loginUsers.size() == 1) CourseNavigator.openVipPage(this); else touristDialog.showDialog();
        }
    }

    /**
     * initViews must run before any goods handler, because the handlers write into the views it
     * looks up. There are three entry paths: a goods bean in the intent is rendered at once
     * without a network request; type 3 asks for the product type first and builds the pager
     * later; any other type builds the pager and requests the detail.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ParentDataHolder.instance.setPageVisible(false);
        setContentView(R.layout.activity_column_new);
        intent = getIntent();
        loginUsers = getLoginUsers();
        // The tourist dialog is created only when no user is logged in, which is the case in which
        // onClick shows it.
        if (loginUsers.size() == 0) {
            touristDialog = new TouristDialog(this);
            touristDialog.setDialogCloseClickListener(v -> onTouristCancel(v));
            touristDialog.setDialogConfirmClickListener(v -> onTouristConfirm(v));
        }
        detailRequester = new CoursePresenter(this);
        detailParam = new DetailRequestParam();
        bagListParam = new BagListRequestParam();
        detailCacheConfig = new CacheConfig();
        // The detail request uses CACHE_AND_NET, so one detail request can produce more than one
        // onSuccess call.
        detailCacheConfig.setCachePolicy(CachePolicy.CACHE_AND_NET);
        EventBus.getDefault().register(this);
        initViews();
        // The intent bean is cast to the subtype matching resource_type, so the caller must pass a
        // bean of that subtype.
        XEGoodsBaseBean goodsBase = (XEGoodsBaseBean) intent.getSerializableExtra("goodsBean");
        if (goodsBase != null) {
            resourceId = goodsBase.getResourceId();
            resourceType = intent.getIntExtra("resource_type", 0);
            viewPager = findViewById(R.id.column_view_pager);
            pageChangeListener = new ColumnActivityNew.DetailDirectoryPageListener();
            viewPager.addOnPageChangeListener(pageChangeListener);
            viewPager.setNeedMeasure(true);
            pagerAdapter = new ColumnFragmentStatePagerAdapterNew(getSupportFragmentManager(), resourceType, resourceId);
            viewPager.setScroll(false);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOffscreenPageLimit(2);
            updateCollectIcon(goodsBase.isFavorite() == 1);
            wxShareUrl = goodsBase.getWxShareUrl();
            collectRequester = new UserPresenter(this);
            if (resourceType == 5) {
                handleMemberGoods((XEMemberGoodsBean) goodsBase);
            } else if (resourceType == 8) {
                handleBigColumnGoods((XEBigColumnGoodsBean) goodsBase);
            } else if (resourceType == 6) {
                handleColumnGoods((XEColumnGoodsBean) goodsBase);
            }
        } else {
            resourceType = intent.getIntExtra("resource_type", 0);
            resourceId = intent.getStringExtra("resource_id");
            if (resourceType == 3) {
                detailRequester.requestProduct(resourceId);
            } else {
                viewPager = findViewById(R.id.column_view_pager);
                pageChangeListener = new ColumnActivityNew.DetailDirectoryPageListener();
                viewPager.addOnPageChangeListener(pageChangeListener);
                viewPager.setNeedMeasure(true);
                pagerAdapter = new ColumnFragmentStatePagerAdapterNew(getSupportFragmentManager(), resourceType, resourceId);
                viewPager.setScroll(false);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOffscreenPageLimit(2);
                initRequesters();
            }
        }
        initStatusBar();
    }

    /**
     * Restores the shared page-visible flag, clears the shared goods id and releases the sharing
     * SDK. A StatusResult for resourceId is built only when the item ends up uncollected. The page
     * listener is removed only when a pager exists, since type 3 may close before one is built.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ParentDataHolder.instance.setPageVisible(true);
        ParentDataHolder.instance.setGoodsId("");
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
        if (!collected) EventBus.getDefault().post(new StatusResult(true, resourceId));
        if (viewPager != null) viewPager.removeOnPageChangeListener(pageChangeListener);
    }

    /**
     * Updates the mini player from playback events, and only while AudioMediaPlayer has a current
     * entity. 1001 fills in the title, image and column title, disables the play button and falls
     * through so it ends in the 1003 play state. 1002 enables the button and sets the maximum
     * progress to the duration. 1005 takes the progress value from the event's page size field.
     */
    @Subscribe
    public void onEventMainThread(PagingState event) {
        AudioPlayEntity entity = AudioMediaPlayer.getCurrentEntity();
        if (entity == null) return;
        switch (event.getPageNumber()) {
            case 1001:
                miniPlayer.setVisibility(View.VISIBLE);
                miniPlayer.setIsClose(false);
                miniPlayer.setAudioTitle(entity.getTitle());
                miniPlayer.setAudioImage(entity.getImgUrl());
                miniPlayer.setColumnTitle(entity.getProductsTitle());
                miniPlayer.setPlayButtonEnabled(false);
                // falls through to set the play state
            case 1003:
            case 1004:
                miniPlayer.setPlayState(1003);
                break;
            case 1002:
                miniPlayer.setVisibility(View.VISIBLE);
                miniPlayer.setIsClose(false);
                miniPlayer.setPlayButtonEnabled(true);
                miniPlayer.setAudioTitle(entity.getTitle());
                miniPlayer.setColumnTitle(entity.getProductsTitle());
                miniPlayer.setPlayState(1002);
                miniPlayer.setMaxProgress(AudioMediaPlayer.getDuration());
                break;
            case 1005:
                miniPlayer.setProgress(event.getPageSize());
                break;
            default:
                break;
        }
    }

    /**
     * Any failure ends the load-more spinner with state 3 and hides it. A failed detail request
     * (2004, 2005 or 2006) shows the failure page only when there is no network, the request was
     * not forced and no title has been shown yet; otherwise the status pager is hidden so already
     * shown content stays. A failed collect request shows a no-network toast.
     */
    @Override
    public void onFailure(int requestId, int requestTag, String errorMsg, CacheConfig config) {
        super.onFailure(requestId, requestTag, errorMsg, config);
        bottomLoadMore.setLoadState(3);
        bottomLoadMore.setVisibility(View.GONE);
        if (requestId != 2004 && requestId != 2005 && requestId != 2006) {
            switch (requestId) {
                case 6011: case 6012:
                    ToastUtils.showToast(context, getString(R.string.no_network_at_present)); break;
                default: break;
            }
        } else if (!NetworkUtils.isNetworkAvailable(this) && !config.getForceRefresh() && TextUtils.isEmpty(title)) {
            setPagerState(1);
        } else {
            statusPager.setVisibility(View.GONE);
        }
    }

    /**
     * The leave record is written only when the activity is actually finishing, not on a plain
     * pause.
     */
    @Override
    protected void onPause() { super.onPause(); if (isFinishing()) reportLeave(); }

    @Override
    protected void onResume() {
        super.onResume();
        // When checkStatus(true) returns 0, paging is reset: resetPending makes the next list
        // response replace the list, clearing playStateChecked allows a new first-page request,
        // and both cursors restart empty.
        if (checkStatus(true) == 0) {
            resetPending = true; playStateChecked = false; lastId = ""; lastResourceId = "";
            getDialog().showDialog(false); requestDetail();
        }
        SharedPrefs.put("wx_play_code", -100);
    }

    /**
     * Routes responses by request id. Returns leave directly, and a break means a list request
     * came back with a nonzero code, which sets load state 3. Any exception, including a failed
     * cast, ends in a no-network toast.
     */
    @Override
    public void onSuccess(int requestId, Object responseContent, CacheConfig config) {
        super.onSuccess(requestId, responseContent, config);
        try {
            switch (requestId) {
                case 2004:
                    if (responseContent instanceof XEColumnGoodsBean) {
                        // With a forced refresh, playStateChecked becomes true, so updatePlayState
                        // will not request the first directory page for this response.
                        playStateChecked = config != null && config.getForceRefresh();
                        handleColumnGoods((XEColumnGoodsBean) responseContent);
                        return;
                    }
                    // A 2004 response carrying a big-column or member bean opens the matching
                    // detail page (8 or 5) with that bean and finishes this one; an unknown bean,
                    // or a page already finishing, simply returns.
                    if (responseContent instanceof XEBigColumnGoodsBean) {
                        if (isFinishing()) return;
                        CourseNavigator.openGoodsDetail(this, 8, (XEBigColumnGoodsBean) responseContent);
                    } else {
                        if (!(responseContent instanceof XEMemberGoodsBean) || isFinishing()) return;
                        CourseNavigator.openGoodsDetail(this, 5, (XEMemberGoodsBean) responseContent);
                    }
                    finish();
                    return;
                case 2005: case 2006:
                    playStateChecked = config != null && config.getForceRefresh();
                    if (responseContent instanceof XEBigColumnGoodsBean) {
                        handleBigColumnGoods((XEBigColumnGoodsBean) responseContent);
                        return;
                    }
                    if (responseContent instanceof XEMemberGoodsBean) handleMemberGoods((XEMemberGoodsBean) responseContent);
                    return;
                case 2008: handleProductType((ProductTypeResponse) responseContent); return;
                case 2009:
                    BagListResponse listResponse = (BagListResponse) responseContent;
                    if (listResponse.getCode() == 0) {
                        BagListResponseData data = listResponse.getData();
                        List<GoodsData> goodsList = data.getGoodsList();
                        lastId = data.getLastId();
                        // An empty lastId skips rendering this page; instead the directory
                        // fragment gets the purchase flag and column id, the tab is switched and
                        // load-more is marked ended.
                        if (TextUtils.isEmpty(lastId)) { refreshCurrentFragment(); return; }
                        handleDirectoryList(goodsList);
                        return;
                    }
                    break;
                case 6011: if (responseContent instanceof BaseResponse) onCollectResult((BaseResponse) responseContent); return;
                case 6012: if (responseContent instanceof BaseResponse) onCancelCollectResult((BaseResponse) responseContent); return;
                // Big-column page: the last item's resource id becomes the cursor for the next
                // page before the list is handed to handleBigColumnList.
                case 20092:
                    if (!(responseContent instanceof BagListResponse)) return;
                    BagListResponse bagResponse = (BagListResponse) responseContent;
                    if (bagResponse.getCode() == 0) {
                        List<GoodsData> list = bagResponse.getData().getGoodsList();
                        if (list != null && list.size() != 0) {
                            lastResourceId = list.get(list.size() - 1).getResourceId();
                        }
                        handleBigColumnList(list);
                        return;
                    }
                    break;
                default:
                    return;
            }
            // the list request returned an error code
            setLoadState(3);
        } catch (Exception ex) {
            ex.printStackTrace();
            ToastUtils.showToast(context, getString(R.string.no_network_at_present));
        }
    }

    /**
     * Keeps the tab headers and bottom bars in step when the pager changes page in code, using the
     * same visibility rules as the tab clicks in onClick.
     */
    class DetailDirectoryPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case tabDetailIndex:
                    switchTab(tabDetailIndex); bottomLoadMore.setVisibility(View.GONE); bottomWrap.setVisibility(View.VISIBLE); break;
                case tabDirectoryIndex:
                    switchTab(tabDirectoryIndex);
                    if (bottomLoadMore.getLoadState() == 2) bottomLoadMore.setVisibility(View.GONE); else bottomLoadMore.setVisibility(View.VISIBLE);
                    bottomWrap.setVisibility(View.GONE); break;
                default: break;
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {}
    }

    /**
     * 0 hides the status pager and -1 shows its loading state; both fall out of the switch to also
     * hide the hint. 1 is the failure page and 2, 3, 4 and 3004 show the sold-out, sale-stopped,
     * waiting-for-listing and deleted pages; these return early and keep the back button visible,
     * switching to the dark back icon for 1 and 2.
     */
    private void setPagerState(int state) {
        Log.d("ColumnActivityNew", "setPagerState: code" + state);
        switch (state) {
            case 0: statusPager.setVisibility(View.GONE); statusPager.setLoadingState(8); break;
            case 1: statusPager.setPagerState(10003, getString(R.string.request_fail), R.mipmap.error_page); backButton.setImageResource(R.mipmap.download_back); return;
            case 2: backButton.setVisibility(View.VISIBLE); statusPager.setPagerState(10005, getString(R.string.resource_sold_out), R.mipmap.course_off); backButton.setImageResource(R.mipmap.download_back); return;
            case 3: backButton.setVisibility(View.VISIBLE); statusPager.setPagerState(10005, getString(R.string.resource_sale_stop), R.mipmap.course_off); return;
            case 4: backButton.setVisibility(View.VISIBLE); statusPager.setPagerState(10005, getString(R.string.resource_stay_putaway), R.mipmap.course_off); return;
            case 3004: backButton.setVisibility(View.VISIBLE); statusPager.setPagerState(10005, getString(R.string.resource_delete), R.mipmap.course_off); return;
            case -1: statusPager.setVisibility(View.VISIBLE); statusPager.setLoadingState(0); break;
            default: return;
        }
        statusPager.setHintStateVisibility(View.GONE);
    }

    private void initStatusBar() { ScreenUtils.setFullScreen(this, false); }
    /**
     * The collect requester is created before the first detail request, because the collect button
     * can be used once the detail arrives.
     */
    private void initRequesters() { collectRequester = new UserPresenter(this); requestDetail(); }

    /**
     * Creates the parameter and requester lazily, since onResume can call this before they exist.
     * Each type uses its own request id (5→2006, 8→2005, 6→2004) so onSuccess can route the reply;
     * other types send nothing.
     */
    private void requestDetail() {
        if (detailParam == null) detailParam = new DetailRequestParam();
        if (detailRequester == null) detailRequester = new CoursePresenter(this);
        detailParam.setGoodsType(resourceType);
        detailParam.setGoodsId(resourceId);
        switch (resourceType) {
            case 5: detailRequester.requestDetail(detailParam, 2006, detailCacheConfig); break;
            case 8: detailRequester.requestDetail(detailParam, 2005, detailCacheConfig); break;
            case 6: detailRequester.requestDetail(detailParam, 2004, detailCacheConfig); break;
            default: break;
        }
    }

    /**
     * Looks up and wires every view before any data arrives. The toolbar starts fully transparent
     * with top padding of the status bar height. The mini player starts anchored to the bottom,
     * and the status pager starts in its loading state.
     */
    private void initViews() {
        ScreenUtils.setStatusBarDarkMode(this, true);
        toolBar = findViewById(R.id.column_tool_bar);
        toolBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
        toolBar.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
        toolbarOffset = DensityUtil.dp2px(this, 260.0F);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        collectButton = findViewById(R.id.btn_collect);
        collectButton.setOnClickListener(this);
        shareButton = findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);
        downloadButton = findViewById(R.id.btn_download);
        downloadButton.setOnClickListener(this);
        lineDivider = findViewById(R.id.line);
        menuWrap = findViewById(R.id.column_menu_warp);
        scrollView = findViewById(R.id.column_scroll_view);
        scrollView.setScrollChanged(this);
        scrollView.setLoadHeight(DensityUtil.dp2px(this, 40.0F));
        buyView = findViewById(R.id.common_buy_layout);
        buyView.setVisibility(View.GONE);
        buyView.setOnBuyBtnClickListener(this);
        buyView.setOnVipBtnClickListener(this);
        topBgLayout = findViewById(R.id.ll_top_bg);
        // The header image from the intent is shown at once; the blur is posted 100 ms later so
        // topBgLayout has been laid out and has a real size.
        String bgUrl = intent.getStringExtra("column_image_url");
        columnImage = findViewById(R.id.column_image);
        if (!"".equals(bgUrl)) columnImage.setImageURI(bgUrl);
        columnBg = findViewById(R.id.column_bg);
        columnBg.postDelayed(() -> loadBlurBackground(bgUrl), 100);
        columnTitle = findViewById(R.id.column_title);
        titleView = findViewById(R.id.tv_title);
        titleView.setVisibility(View.INVISIBLE);
        buyNumView = findViewById(R.id.buy_num);
        expireTimeView = findViewById(R.id.member_expire_time);
        bottomLoadMore = findViewById(R.id.btn_bottom_load_more);
        bottomWrap = findViewById(R.id.bottom_wrap);
        bottomLoadMore.setVisibility(View.GONE);
        setLoadState(1);
        detailTab = findViewById(R.id.btn_content_detail);
        detailTabText = findViewById(R.id.tv_detail);
        detailTab.setOnClickListener(this);
        // The detail tab starts disabled because it is the selected tab; switchTab keeps the
        // selected tab disabled so tapping it again does nothing.
        detailTab.setEnabled(false);
        detailTabIndicator = findViewById(R.id.btn_content_detail_tag);
        directoryTab = findViewById(R.id.btn_content_directory);
        directoryTabText = findViewById(R.id.tv_directory);
        directoryTab.setOnClickListener(this);
        directoryTab.setEnabled(true);
        directoryTabIndicator = findViewById(R.id.btn_content_director_tag);
        miniPlayer = findViewById(R.id.mini_audio_play_controller);
        setMiniPlayer(miniPlayer);
        setMiniPlayerRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        statusPager = findViewById(R.id.state_pager_view);
        setPagerState(-1);
    }

    /**
     * Records a leave only for bought goods, keyed by goodsResourceId.
     */
    private void reportLeave() {
        if (hasBought) {
            Log.d("ColumnActivityNew", "onBackPressed: hasBuy ------- ");
            ParentDataHolder.instance.recordLeave(goodsResourceId);
        }
    }

    /**
     * Pushes the purchase flag and column id into whichever directory fragment sits at position 1,
     * preferring goodsResourceId and falling back to the launch resourceId. Bought items land on
     * the directory tab and others on the detail tab. Load-more is marked ended.
     */
    private void refreshCurrentFragment() {
        BaseFragment fragment = pagerAdapter.getFragment(tabDirectoryIndex);
        if (fragment instanceof LittleColumnDirectoryFragmentNew) {
            LittleColumnDirectoryFragmentNew f = (LittleColumnDirectoryFragmentNew) fragment;
            f.setPurchased(hasBought);
            f.setColumnId(TextUtils.isEmpty(goodsResourceId) ? resourceId : goodsResourceId);
        } else if (fragment instanceof MemberFragmentNew) {
            MemberFragmentNew f = (MemberFragmentNew) fragment;
            f.setHasBought(hasBought);
            f.setColumnId(TextUtils.isEmpty(goodsResourceId) ? resourceId : goodsResourceId);
        } else if (fragment instanceof BigColumnFragment) {
            BigColumnFragment f = (BigColumnFragment) fragment;
            f.setPurchased(hasBought);
            f.setBigColumnId(TextUtils.isEmpty(goodsResourceId) ? resourceId : goodsResourceId);
        }
        if (hasBought) switchTab(tabDirectoryIndex); else switchTab(tabDetailIndex);
        setLoadState(2);
    }

    /**
     * Publishes the goods id and type to the shared holder, then lays out the buy bar. An
     * available item hides the bar and drops the mini player to the bottom; otherwise the bar is
     * shown with the price and the mini player sits above it. The VIP button is always hidden
     * here.
     */
    private void bindGoodsInfo() {
        ParentDataHolder.instance.setGoodsInfo(goodsResourceId, resourceType);
        ParentDataHolder.instance.setGoodsId(goodsResourceId);
        ParentDataHolder.instance.setResourceType(resourceType);
        if (available) {
            setMiniPlayerRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            buyView.setVisibility(View.GONE);
        } else {
            setMiniPlayerRule(RelativeLayout.ABOVE, R.id.common_buy_layout);
            buyView.setVisibility(View.VISIBLE);
            if (UserManager.isCompanyUser()) {
                UserManager.getUserType();
            }
            buyView.setVipBtnVisibility(View.GONE);
            buyView.setBuyPrice(price);
        }
        columnTitle.setText(title);
        titleView.setText(title);
        columnImage.setImageURI(imgUrl);
        if (hasCountInfo) {
            buyNumView.setVisibility(View.VISIBLE);
            buyNumView.setText(countText);
        } else {
            buyNumView.setVisibility(View.GONE);
        }
        // Only the part before the first space of expiredTime is shown; a value without a space
        // hides the view, just as an empty one does.
        if (!TextUtils.isEmpty(expiredTime)) {
            if (expiredTime.contains(" ")) {
                expireTimeView.setVisibility(View.VISIBLE);
                String datePart = expiredTime.split(" ")[0];
                expireTimeView.setText(String.format(getString(R.string.valid_until), datePart));
            } else {
                expireTimeView.setVisibility(View.GONE);
            }
        } else {
            expireTimeView.setVisibility(View.GONE);
        }
    }

    /**
     * Checks in a fixed order. An available item with detailState other than 2 and saleStatus 0
     * shows content. Otherwise saleStatus 1 or detailState 1 means sold out, then stopSell 1, then
     * a positive timeLeft, then detailState 2 as deleted. For example, an unbought item with
     * saleStatus 0, stopSell 0, timeLeft 0 and detailState 0 reaches the last branch, shows
     * content with the buy bar and requests its first page.
     */
    private void updatePlayState() {
        if (available && detailState != 2 && saleStatus == 0) {
            setPagerState(0);
            if (!playStateChecked) { playStateChecked = true; requestPageData(); }
        } else if (saleStatus == 1 || detailState == 1) {
            setPagerState(2);
        } else if (stopSell == 1) {
            setPagerState(3);
        } else if (timeLeft > 0) {
            setPagerState(4);
        } else if (detailState == 2) {
            setPagerState(3004);
        } else {
            setPagerState(0);
            if (!playStateChecked) { playStateChecked = true; requestPageData(); }
        }
    }

    /**
     * Types 5 and 6 page by the lastId cursor with resource type 0 and reply as 2009. Type 8 pages
     * through requestBagList by the last item id and reply as 20092, but only while the big-column
     * fragment reports play state 0; otherwise load-more is marked ended.
     */
    private void requestPageData() {
        switch (resourceType) {
            case 5: case 6:
                bagListParam.setLastId(lastId); bagListParam.setPageSize(pageSize); bagListParam.setResourceId(goodsResourceId); bagListParam.setResourceType(0);
                detailRequester.requestBagList(bagListParam, 2009); break;
            case 8:
                BigColumnFragment f = (BigColumnFragment) pagerAdapter.getFragment(tabDirectoryIndex);
                if (f.getPlayState() == 0) requestBagList(lastResourceId); else setLoadState(2);
                break;
            default: break;
        }
    }

    /**
     * Forwards download to the directory fragment only when it is a BaseColumnFragment, by
     * resetting its state. Does nothing before the pager exists, as with type 3 whose product type
     * never arrived.
     */
    private void downloadCurrent() {
        if (pagerAdapter == null) return;
        BaseFragment fragment = pagerAdapter.getFragment(tabDirectoryIndex);
        if (fragment instanceof BaseColumnFragment) ((BaseColumnFragment) fragment).resetState();
    }

    /**
     * The flag flips before the request, so the next tap sends the opposite request; the icon
     * changes only when onCollectResult or onCancelCollectResult sees code 0. The extra JSON
     * carries the title, images and priceText for the collected entry, with an empty author.
     */
    private void toggleCollect() {
        collected = !collected;
        if (collected) {
            JSONObject extra = new JSONObject();
            extra.put("title", title); extra.put("author", ""); extra.put("img_url", imgUrl); extra.put("img_url_compressed", imgUrlCompressed); extra.put("price", priceText);
            collectRequester.collectResource(resourceId, "" + resourceType, extra);
        } else {
            collectRequester.deleteCollection(resourceId, "" + resourceType);
        }
    }

    /**
     * Skipped once the activity is destroyed, because the delayed post can run after that. The
     * size of topBgLayout is read here so the blurred image matches the header area.
     */
    private void loadBlurBackground(String imageUrl) {
        if (!isDestroyed()) {
            int w = topBgLayout.getWidth();
            int h = topBgLayout.getHeight();
            Glide.with(context).load(imageUrl).override(w, h).bitmapTransform(new Transformation[]{new BlurTransformation(context, 50)}).into(columnBg);
        }
    }

    /**
     * Alpha grows as menuWrap rises toward the top: alpha = (1 - y / toolbarOffset) * 255, clamped
     * to 0..255. For example, with toolbarOffset 780 and y 390 the ratio is 0.5 and alpha is
     * 127.5, so the title shows (above 50) while the back button, divider and icons keep their
     * light look (150 or below). A zero offset is replaced by the first y seen so the division
     * stays defined.
     */
    @Override
    public void onRangeChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int[] loc = new int[2];
        menuWrap.getLocationOnScreen(loc);
        int y = loc[1];
        if (toolbarOffset < 1) toolbarOffset = y;
        float ratio = 1.0F - (y / (toolbarOffset * 1.0F));
        float alpha = ratio * 255.0F;
        if (alpha > 255.0F) alpha = 255.0F; else if (alpha < 0.0F) alpha = 0.0F;
        titleView.setVisibility(alpha > 50.0F ? View.VISIBLE : View.INVISIBLE);
        titleView.setTextColor(Color.argb((int) alpha, 0, 0, 0));
        backButton.setImageResource(alpha > 150.0F ? R.mipmap.download_back : R.mipmap.detail_white_back);
        toolBar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        lineDivider.setVisibility(alpha > 150.0F ? View.VISIBLE : View.GONE);
        updateIconsByAlpha(alpha);
        ScreenUtils.setStatusBarDarkMode(this, !iconsLight);
    }

    /**
     * Does nothing before the pager exists, as with type 3 before its product type arrives. It
     * moves the pager, colors the selected tab yellow and the other gray, and clears the other
     * indicator. requestLayout follows so the pager is laid out again for the new page.
     */
    protected void switchTab(int index) {
        if (viewPager == null) return;
        View inactiveIndicator;
        if (index == tabDetailIndex) {
            viewPager.setCurrentItem(tabDetailIndex);
            detailTab.setEnabled(false); directoryTab.setEnabled(true);
            detailTabText.setTextColor(getResources().getColor(R.color.standard_colors_yellow));
            directoryTabText.setTextColor(getResources().getColor(R.color.standard_colors_gray_666));
            detailTabIndicator.setBackgroundColor(getResources().getColor(R.color.standard_colors_yellow));
            inactiveIndicator = directoryTabIndicator;
        } else {
            viewPager.setCurrentItem(tabDirectoryIndex);
            directoryTab.setEnabled(false); detailTab.setEnabled(true);
            directoryTabText.setTextColor(getResources().getColor(R.color.standard_colors_yellow));
            detailTabText.setTextColor(getResources().getColor(R.color.standard_colors_gray_666));
            directoryTabIndicator.setBackgroundColor(getResources().getColor(R.color.standard_colors_yellow));
            inactiveIndicator = detailTabIndicator;
        }
        inactiveIndicator.setBackgroundColor(getResources().getColor(R.color.self_transparent));
        viewPager.requestLayout();
    }

    /**
     * Index -1 on the directory tab asks for the next page. Load-more shows loading (1), or ended
     * (2) when a big column's play state is not 0. pageIndex is raised before requestPageData so
     * the reply is appended.
     */
    @Override
    public void onIndexChanged(int index) {
        if (viewPager.getCurrentItem() == tabDirectoryIndex && index == -1) {
            if (resourceType == 8 && ((BigColumnFragment) pagerAdapter.getFragment(tabDirectoryIndex)).getPlayState() != 0) {
                setLoadState(2);
            } else {
                setLoadState(1);
            }
            pageIndex++;
            requestPageData();
        }
    }

    /**
     * Clears the selected ids, then asks for resource types 1, 2 and 3 with a fixed page size of
     * 20. An empty cursor resets pageIndex to 1 so the reply replaces the list.
     */
    public void requestBagList(String lastId) {
        if (levelColumnIds != null) levelColumnIds.clear();
        BagListRequestParamAll param = new BagListRequestParamAll();
        param.setResourceId(goodsResourceId);
        param.setResourceType(Arrays.asList(1, 2, 3));
        param.setLastId(lastId);
        param.setPageSize(20);
        if (TextUtils.isEmpty(lastId)) pageIndex = 1;
        detailRequester.requestBagListAll(param, 20092);
    }

    /**
     * State 2 always hides the load-more view. Any other state shows it, except while the detail
     * tab is selected, which is when detailTab is disabled. The scroll view receives every state
     * as well.
     */
    public void setLoadState(int state) {
        bottomLoadMore.setLoadState(state);
        if (state != 2) {
            bottomLoadMore.setVisibility(View.VISIBLE);
            if (detailTab != null && !detailTab.isEnabled()) { bottomLoadMore.setVisibility(View.GONE); }
        } else {
            bottomLoadMore.setVisibility(View.GONE);
        }
        scrollView.setLoadState(state);
    }
}
