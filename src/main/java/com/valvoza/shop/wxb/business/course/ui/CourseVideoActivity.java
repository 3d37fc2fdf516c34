/*
 * Plays one video goods. onCreate requests its detail, and onSuccess applies the image-text page's
 * availability rules before showGoods fills the page. Bought goods with a video URL hide the cover
 * and start playback with a MediaController. Unbought goods keep the cover, showing the slice
 * image or else the goods image, and get the buy bar with its price. onDestroy unregisters the
 * comment-count presenter and stops playback.
 */
package com.valvoza.shop.wxb.business.course.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.common.CommentCountPresenter;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.util.HtmlUtil;
import com.valvoza.shop.wxb.util.TouristDialogHelper;
import com.valvoza.shop.wxb.widget.CommonBuyView;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.xebusiness.course.CoursePresenter;
import com.valvoza.xebusiness.model.bean.course.DetailRequestParam;
import com.valvoza.xebusiness.model.bean.course.XEGoodsBaseBean;
import com.valvoza.xebusiness.model.bean.course.XESingleGoodsVideoBean;

/**
 * A video course (extra resourceId): the goods detail (request 2003) with its video played in a
 * VideoView when bought; unbought goods (their detail carries no video) show the preview picture
 * and the buy bar.
 */
public class CourseVideoActivity extends ValvozaActivity implements View.OnClickListener {
    private String resourceId;
    private XESingleGoodsVideoBean goods;
    private StatusPagerView loading;
    private VideoView videoView;
    private TextView commentCount;
    private CommentCountPresenter commentCountPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video);
        resourceId = getIntent().getStringExtra("resourceId");
        loading = findViewById(R.id.video_loading);
        videoView = findViewById(R.id.video_view);
        commentCount = findViewById(R.id.video_comment_count);
        findViewById(R.id.video_back).setOnClickListener(this);
        commentCount.setOnClickListener(this);
        CommonBuyView buy = findViewById(R.id.video_buy);
        buy.setOnBuyBtnClickListener(this);
        buy.setVipBtnVisibility(View.GONE);

        DetailRequestParam param = new DetailRequestParam();
        param.setGoodsId(resourceId);
        param.setGoodsType(3);
        // Only this request is made, so the callbacks below treat every reply as the detail reply.
        new CoursePresenter(this).requestDetail(param, 2003, null);
    }

    @Override
    protected void onDestroy() {
        // Null if the detail never loaded, since only showGoods creates it.
        if (commentCountPresenter != null) {
            commentCountPresenter.unregister();
        }
        // Stops the player whether or not playback was ever started.
        videoView.stopPlayback();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.video_back) {
            finish();
        } else if (id == R.id.video_comment_count && goods != null) {
            CourseNavigator.openComments(this, resourceId, 3, goods.getTitle());
        } else if (id == R.id.buy_course && getLoginUsers().size() != 1) {
            // The sign-in check comes before the goods check. A guest pressing buy sees the
            // tourist dialog even while the page loads, and a signed-in user's press before the
            // detail arrives does nothing.
            TouristDialogHelper.show(this);
        } else if (id == R.id.buy_course && goods != null) {
            CourseNavigator.openBuyPage(this, resourceId, 3, goods.getImgUrl(), goods.getTitle(), goods.getPrice(), null);
        }
    }

    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
        super.onSuccess(code, content, cacheConfig);
        // Anything but a goods bean ends on the unavailable page; a non-zero response code shows
        // the service-error page.
        if (!(content instanceof XEGoodsBaseBean)) {
            loading.setPagerState(10005, getString(R.string.resource_unavailable), R.mipmap.course_off);
        } else if (((XEGoodsBaseBean) content).getResponseCode() != 0) {
            loading.setPagerState(10003, getString(R.string.service_error_text), R.mipmap.ic_network_error);
        } else if (CourseImageTextActivity.unavailableText((XEGoodsBaseBean) content) != 0) {
            // unavailableText is evaluated again here for the text to show.
            loading.setPagerState(10005, getString(CourseImageTextActivity.unavailableText((XEGoodsBaseBean) content)), R.mipmap.course_off);
        } else {
            showGoods((XESingleGoodsVideoBean) content);
        }
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
        super.onFailure(code, errorCode, errorMsg, cacheConfig);
        // Every failure, whatever its code, replaces the page with the network-error state.
        loading.setPagerState(10003, getString(R.string.network_error_text), R.mipmap.ic_network_error);
    }

    private void showGoods(XESingleGoodsVideoBean bean) {
        goods = bean;
        ((TextView) findViewById(R.id.video_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.video_views)).setText(getString(R.string.view_count_text, bean.getViewCount()));
        ((TextView) findViewById(R.id.video_content)).setText(HtmlUtil.toPlainText(bean.getOrgContent()));
        // Gives the same empty-for-zero text as the image-text page, and the presenter then keeps
        // it current.
        commentCount.setText(CourseImageTextActivity.commentCountText(this, bean.getCommentCount()));
        commentCountPresenter = new CommentCountPresenter(commentCount, resourceId, bean.getCommentCount(), false);
        commentCountPresenter.register();
        SimpleDraweeView cover = findViewById(R.id.video_cover);
        // URL preference runs MP4, then M3U8, then HLS. Example: an empty MP4 and a non-empty M3U8
        // pick the M3U8; if all three are empty, the HLS value is taken as it is.
        String url = !TextUtils.isEmpty(bean.getVideoMp4()) ? bean.getVideoMp4()
                : !TextUtils.isEmpty(bean.getVideoM3U8()) ? bean.getVideoM3U8() : bean.getVideoHls();
        // Unbought goods never reach the player, whatever URLs they carry.
        if (!bean.getAvailable()) {
            cover.setImageURI(TextUtils.isEmpty(bean.getVideoSliceImg()) ? bean.getImgUrl() : bean.getVideoSliceImg());
            CommonBuyView buy = findViewById(R.id.video_buy);
            buy.setVisibility(View.VISIBLE);
            buy.setBuyPrice(bean.getPrice());
        } else if (!TextUtils.isEmpty(url)) {
            cover.setVisibility(View.GONE);
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
        // The pager is hidden in every branch, so the page shows even when nothing plays.
        loading.hidePager();
    }
}
