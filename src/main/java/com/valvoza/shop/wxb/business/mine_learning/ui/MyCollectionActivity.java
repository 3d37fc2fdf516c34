/*
 * Shows a paged list of collected items fetched through UserPresenter, converting each server
 * entry into a KnowledgeCommodityItem inside a single ComponentInfo that DecorateRecyclerAdapter
 * renders. onCreate binds views, builds the list and requests page 1, and responses come back
 * through onSuccess or onFailure with request code 6013. Pull-to-refresh and a successful
 * StatusResult event both reset pageIndex to 1 and set needsReset, so the next successful page
 * replaces what is shown, while onLoadMore advances pageIndex. StatusPagerView covers the list
 * with a spinner, an empty page or an error page, depending on the state reached.
 */
package com.valvoza.shop.wxb.business.mine_learning.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvoza.common.entitys.ComponentInfo;
import com.valvoza.common.entitys.KnowledgeCommodityItem;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.decorate.DecorateRecyclerAdapter;
import com.valvoza.shop.wxb.click.DebouncedClickListener;
import com.valvoza.shop.wxb.click.StatusResult;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.util.ScreenUtils;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.CollectionData;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.CollectionGoodsListItem;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.CollectionInfo;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.CollectionListData;
import com.valvoza.xebusiness.model.bean.user.coursemanagement.OrgContent;
import com.valvoza.xebusiness.presenter.user.UserPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Instrumented
public class MyCollectionActivity extends ValvozaActivity implements OnLoadMoreListener, OnRefreshListener {
  @BindView(R.id.learning_refresh)
  SmartRefreshLayout learningRefresh;
  @BindView(R.id.mine_learning_tool_bar)
  Toolbar learningToolbar;
  @BindView(R.id.learning_back)
  ImageView learningBack;
  @BindView(R.id.learning_title)
  TextView learningTitle;
  @BindView(R.id.learning_list)
  RecyclerView learningList;
  @BindView(R.id.learning_loading)
  StatusPagerView learningLoading;

  private UserPresenter collectionLoader;
  /**
   * Backing list handed to the adapter. After each successful page it holds exactly one
   * ComponentInfo, and whether it is empty decides if an empty or error state covers the whole
   * screen.
   */
  List<ComponentInfo> componentList;
  DecorateRecyclerAdapter adapter;
  LinearLayoutManager layoutManager;
  private String pageTitle;

  /**
   * 1-based page number sent with every request. onRefresh and onEventMainThread set it back to 1,
   * and onLoadMore increments it. pageSize is both the request size and the threshold for a short
   * page.
   */
  int pageIndex = 1;
  int pageSize = 10;

  /**
   * True from the moment a page-1 reload is requested until its answer or a failure arrives. While
   * it is true, onRefresh issues no further request.
   */
  boolean needsReset;
  boolean noMoreData;

  /**
   * 处理收藏结果
   */
  private void handleCollectionResponse(CollectionData result) {
    // Code 0 shows the data and code 3033 shows the empty-collection page. Any other code leaves
    // the list as it is.
    int errorCode = result.getCode();
    CollectionListData resultData = result.getData();
    if (errorCode == 0) { // 获取收藏列表成功
      showCollectionList(resultData);
    } else if (errorCode == 3033) {
      Log.d("MyCollectionActivity", "onMainThreadResponse: 获取收藏列表失败");
      learningLoading.setPagerState(10003, getString(R.string.no_collection_content),
          R.mipmap.collection_none);
    }
    // Whatever the answer, the pending reload is over: a later pull may ask again, and its spinner
    // stops.
    needsReset = false;
    learningRefresh.finishRefresh();
  }

  /**
   * 显示收藏列表
   */
  private void showCollectionList(CollectionListData resultData) {
    // A null data object falls through to the empty-collection page at the end of the method.
    if (resultData != null) {
      List<CollectionGoodsListItem> colGoodsList = resultData.getGoodsList();

      List<KnowledgeCommodityItem> knowledgeCommodityItemList = new ArrayList<>();
      // When the server returns no items, the empty page is shown only if nothing has been
      // displayed yet. Otherwise the existing content stays visible.
      if (colGoodsList == null || colGoodsList.size() == 0) {
        learningRefresh.finishRefresh();
        if (componentList.size() == 0) {
          learningLoading.setPagerState(10003, getString(R.string.no_collection_content),
              R.mipmap.collection_none);
        } else {
          learningRefresh.finishLoadMoreWithNoMoreData();
          learningRefresh.setEnableLoadMore(false);
        }
        return;
      }
      // A short page takes this branch, for example 7 items with pageSize 10.
      if (colGoodsList.size() < pageSize) {
        learningRefresh.setEnableLoadMore(false); // 数量不足，无需加载更多
      }
      // All items of the page go into one component with a hidden title and sub-type
      // knowledgeList, so the adapter renders them as a single block.
      ComponentInfo componentInfo = new ComponentInfo();
      componentInfo.setTitle("");
      componentInfo.setType("知识商品");
      componentInfo.setSubType("knowledgeList");
      componentInfo.setHideTitle(true);
      for (CollectionGoodsListItem collectionItem : colGoodsList) {
        KnowledgeCommodityItem item = new KnowledgeCommodityItem();
        CollectionInfo collectionInfo = collectionItem.getInfo();
        // Only a hasBuy value of exactly 1 counts as bought.
        boolean hasBuy = collectionInfo.getHasBuy() == 1;
        OrgContent orgContent = collectionItem.getOrgContent();
        String resourceId = collectionItem.getContentId();
        // contentTypeName returns an empty string for unsupported type codes, and such items are
        // skipped entirely.
        String contentType = contentTypeName(collectionItem.getContentType());
        if (TextUtils.isEmpty(contentType)) {
          continue;
        }
        String title = "";
        if (orgContent != null) {
          title = orgContent.getTitle();
        }
        // Prefers the compressed large image and falls back to the plain image URL when that one
        // is null or empty.
        String imgUrl = !TextUtils.isEmpty(collectionInfo.getImgUrlCompressedLarger()) ?
            collectionInfo.getImgUrlCompressedLarger() :
            collectionInfo.getImgUrl();
        String knowledgeItemPrice = "";
        int itemPriceInCents = 0;
        if (!hasBuy) { // 未购买，才显示价格
          // A null price counts as 0. Prices are in cents, so 1990 is passed as 19.9f to the
          // price_decimal format.
          itemPriceInCents = collectionInfo.getPrice() == null ? 0 : collectionInfo.getPrice();
          knowledgeItemPrice =
              String.format(getString(R.string.price_decimal), itemPriceInCents / 100f);
        }
        // A null or zero periodical count leaves the description empty. A count of 12 produces the
        // updated_to_issue text formatted with 12.
        int issueCount = collectionInfo.getPeriodicalCount() == null ? 0 : collectionInfo.getPeriodicalCount();
        String periodicalCount = "";
        if (issueCount > 0) {
          periodicalCount =
              String.format(getString(R.string.updated_to_issue), issueCount);
        }
        item.setItemImg(imgUrl);
        item.setItemTitle(title);
        item.setResourceId(resourceId);
        item.setSrcType(contentType);
        item.setCollectionList(true);
        item.setItemDesc(periodicalCount); // 更新到多少期
        // Bought items and items priced at 0 both end up with an empty price. Any other price gets
        // the wxb_virtual_unit prefix.
        knowledgeItemPrice = itemPriceInCents == 0 ?
            "" :
            getString(R.string.wxb_virtual_unit) + knowledgeItemPrice;
        item.setItemPrice(knowledgeItemPrice);
        knowledgeCommodityItemList.add(item);
      }
      componentInfo.setKnowledgeCommodityItemList(knowledgeCommodityItemList);
      // A pending reload drops the old content first. needsReset is cleared here so that a later
      // pull can issue a request again.
      if (componentList.size() > 0 && needsReset) {
        needsReset = false;
        componentList.clear();
        adapter.clearData();
      }
      // The first page goes through setData. Later pages replace the single component and go
      // through updateData.
      if (componentList.size() == 0) {
        componentList.add(componentInfo);
        adapter.setData(componentList);
      } else {
        componentList.clear();
        componentList.add(componentInfo);
        adapter.updateData(componentList);
      }
      // Removes the loading overlay once the items are in the adapter.
      learningLoading.hidePager();
      learningRefresh.finishRefresh();
      learningRefresh.finishLoadMore();
      return;
    }
    // Reached only when resultData is null.
    learningLoading.setPagerState(10003, getString(R.string.no_collection_content),
        R.mipmap.collection_none);
  }

  /**
   * 处理toolbar的顶部padding
   */
  private void initToolbarPadding() {
    ScreenUtils.setStatusBarDarkMode(this, false);

    // The toolbar gets top padding equal to the status bar height, which keeps its contents below
    // the status bar.
    int statusBarHeight = ScreenUtils.getStatusBarHeight(this);

    learningToolbar.setPadding(0, statusBarHeight, 0, 0);
  }

  private void initList() {
    // componentList must exist before any response arrives, because every response path reads its
    // size.
    componentList = new ArrayList<>();
    learningLoading.setVisibility(View.VISIBLE); // 刚进来，默认转菊花
    learningLoading.setLoadingState(View.VISIBLE);
    // 配置RecyclerView
    layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    learningList.setLayoutManager(layoutManager);
    adapter = new DecorateRecyclerAdapter(this);
    adapter.setEditable(false);
    learningList.setAdapter(adapter);
    // 防止RecyclerView获取焦点
    learningList.setFocusableInTouchMode(false);

    // 设置页面标题
    learningTitle.setText(pageTitle);

    // 发起服务请求
    collectionLoader.fetchCollections(pageIndex, pageSize);
  }

  private void initListeners() {
    // One object serves both callbacks, so the activity passes itself twice.
    learningRefresh.setOnRefreshListener(this);
    learningRefresh.setOnLoadMoreListener(this);

    learningBack.setOnClickListener(new DebouncedClickListener(500L) {
      @Override
      public void onSafeClick(View v) {
        onBackPressed();
      }
    });
  }

  /**
   * 根据回调结果刷新列表
   */
  @Subscribe
  public void onEventMainThread(StatusResult event) {
    // Only a non-null, successful StatusResult triggers a reload. Unlike onRefresh, this path does
    // not check needsReset first.
    if (event != null && event.getSuccess()) {
      if (pageIndex != 1) { // 若当前不是在第一页
        pageIndex = 1; // 则定位到第一页
      }
      learningRefresh.setEnableLoadMore(true);
      collectionLoader.fetchCollections(pageIndex, pageSize); // 发起服务请求
      needsReset = true;
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initWindow();
    setContentView(R.layout.activity_mine_learning);
    // Views must be bound before initToolbarPadding and initList touch them.
    unbinder = ButterKnife.bind(this);
    // Read before initList, which puts it into the title view. A missing extra yields null.
    pageTitle = getIntent().getStringExtra("pageTitle");
    // Registered here and unregistered in onDestroy, so StatusResult events are received for the
    // activity's whole lifetime.
    EventBus.getDefault().register(this); // 注册事件总线
    // The presenter must exist before initList, which issues the first request.
    collectionLoader = new UserPresenter(this);
    initToolbarPadding();

    initList(); // 初始化列表
    initListeners();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this); // 取消注册事件总线
  }

  /**
   * 网络异常后统一处理
   */
  private void showNetworkError() {
    learningRefresh.finishRefresh();
    learningRefresh.setNoMoreData(true);
    learningRefresh.setEnableLoadMore(false);
    // Clearing the flag lets a later pull-to-refresh retry the request.
    needsReset = false; // 无需重置列表
    // With nothing displayed, the whole screen shows the network error page. With content already
    // shown, that content stays and a short toast reports the failure.
    if (componentList != null && componentList.size() <= 0) {
      // 显示错误页面
      learningLoading.setPagerState(10003, StatusPagerView.NETWORK_ERROR_MSG,
          R.mipmap.error_page);
    } else {
      learningLoading.hidePager();
      Toast toast = Toast.makeText(this, getString(R.string.network_error_text), Toast.LENGTH_SHORT);
      if (toast instanceof Toast) {
        VdsAgent.showToast(toast);
      } else {
        toast.show();
      }

    }
  }

  /**
   * 配置内容类型
   */
  protected String contentTypeName(int type) {
    // Maps server content type codes to the source type strings set on items. For example, 2 gives
    // audio, while 4, 7 or any unlisted code gives an empty string.
    String contentType;
    switch (type) {
      case 1:
        contentType = "image_text";
        break;
      case 2:
        contentType = "audio";
        break;
      case 3:
        contentType = "video";
        break;
      case 5:
        contentType = "member";
        break;
      case 6:
        contentType = "column";
        break;
      case 8:
        contentType = "topic";
        break;
      default: // 不支持的内容类型进行过滤
        contentType = "";
        break;
    }
    return contentType;
  }

  @Override
  public void onSuccess(int requestCode, Object result, CacheConfig config) {
    super.onSuccess(requestCode, result, config);
    // Only responses with request code 6013 that carry a CollectionData are handled here.
    // Everything else is left to the base class call above.
    if (requestCode == 6013) {
      if (result instanceof CollectionData) {
        handleCollectionResponse((CollectionData) result);
      }
    }
  }

  @Override
  public void onFailure(int requestCode, int errorCode, String errMsg, CacheConfig config) {
    super.onFailure(requestCode, errorCode, errMsg, config);
    // Stops before touching any views once the activity has been destroyed.
    if (isDestroyed()) return;

    if (requestCode == 6013) {
      showNetworkError(); // 网络异常后统一处理
    }
  }

  @Override
  public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    // Each call asks for the next page with the same pageSize. Nothing here checks whether a
    // previous request is still pending.
    if (!noMoreData) {
      pageIndex++;
      collectionLoader.fetchCollections(pageIndex, pageSize);
    }
  }

  @Override
  public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    // Ignored while a reload is already pending, so repeated pulls do not stack page-1 requests.
    if (!needsReset) {
      learningRefresh.setEnableLoadMore(true);
      if (pageIndex != 1) { // 若当前不是在第一页
        pageIndex = 1; // 则定位到第一页
      }
      collectionLoader.fetchCollections(pageIndex, pageSize); // 发起服务请求
      needsReset = true;
    }
  }
}
