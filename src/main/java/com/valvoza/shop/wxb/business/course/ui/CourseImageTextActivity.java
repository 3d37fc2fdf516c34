/*
 * Shows one image-text goods. onCreate puts the intent's cover up at once and requests the detail,
 * and showGoods fills the page once onSuccess accepts a 2001 reply; showGoods also sets goods and
 * starts the live comment-count presenter. Until goods is set, every click but back is dropped.
 * After that, share and comments work for anyone, while buy and collect need exactly one signed-in
 * user. Collect toggles through UserPresenter, and the 6011/6012 replies set collected and the
 * star's selected state; unavailableText and commentCountText are shared with the video page.
 */
package com.valvoza.shop.wxb.business.course.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.valvoza.model.BaseResponse;
import com.valvoza.model.CacheConfig;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.common.CommentCountPresenter;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.util.CountFormatter;
import com.valvoza.shop.wxb.util.TouristDialogHelper;
import com.valvoza.shop.wxb.widget.CommonBuyView;
import com.valvoza.shop.wxb.widget.CommonTitleView;
import com.valvoza.shop.wxb.widget.PushScrollView;
import com.valvoza.shop.wxb.widget.StatusPagerView;
import com.valvoza.shop.wxb.widget.autotextview.AutofitTextView;
import com.valvoza.xebusiness.course.CoursePresenter;
import com.valvoza.xebusiness.model.bean.course.DetailRequestParam;
import com.valvoza.xebusiness.model.bean.course.XEGoodsBaseBean;
import com.valvoza.xebusiness.model.bean.course.XESingleGoodsImageTextBean;
import com.valvoza.xebusiness.presenter.user.UserPresenter;

/**
 * An image-text course (extras resourceId, imgUrl): the goods detail (request 2001) gives title,
 * cover, views, comment count and the content; unbought goods show the preview with the trial
 * notes and the buy bar. Collect (6011/6012), share and the comments page hang off its bar.
 */
public class CourseImageTextActivity extends ValvozaActivity implements View.OnClickListener {
    FrameLayout itWrap;
    PushScrollView itPushScrollView;
    SimpleDraweeView itBg;
    ImageView itBack;
    CommonTitleView itToolbar;
    TextView itTitle;
    ImageView itCollection;
    ImageView itShare;
    TextView itDesc;
    TextView commentCountTv;
    WebView itOrgContent;
    CommonBuyView itBuy;
    StatusPagerView itLoading;
    AutofitTextView itTryDesc;
    FrameLayout itWithColumnWrap;
    SimpleDraweeView itWithColumnIcon;
    TextView itWithColumnTitle;
    TextView itWithColumnDesc;
    TextView itTryBottom;
    LinearLayout itBottomWrap;

    private String resourceId;
    /**
     * Null until showGoods accepts a detail; onClick uses it as the sign that the page is ready.
     */
    private XESingleGoodsImageTextBean goods;
    /**
     * Kept for the page's life, so each collect or uncollect click reuses one presenter.
     */
    private UserPresenter collectRequester;
    private CommentCountPresenter commentCountPresenter;
    /**
     * Starts from the detail's isFavorite and then follows only successful collect replies, so a
     * failed request leaves it as it was.
     */
    private boolean collected;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_image_text);
        unbinder = ButterKnife.bind(this);
        resourceId = getIntent().getStringExtra("resourceId");
        String imgUrl = getIntent().getStringExtra("imgUrl");
        if (!TextUtils.isEmpty(imgUrl)) {
            // The cover passed in is shown while the detail loads; showGoods later replaces it
            // with the detail's own image.
            itBg.setImageURI(imgUrl);
        }
        itBack.setOnClickListener(this);
        itCollection.setOnClickListener(this);
        itShare.setOnClickListener(this);
        itBuy.setOnBuyBtnClickListener(this);
        itBuy.setVipBtnVisibility(View.GONE);
        collectRequester = new UserPresenter(this);

        DetailRequestParam param = new DetailRequestParam();
        param.setGoodsId(resourceId);
        // Goods type 1 here matches the type 1 sent with the comments, buy and collect calls
        // below.
        param.setGoodsType(1);
        new CoursePresenter(this).requestDetail(param, 2001, null);
    }

    @Override
    protected void onDestroy() {
        // Null when the detail never loaded, since the presenter is made only in showGoods.
        if (commentCountPresenter != null) {
            commentCountPresenter.unregister();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.it_title_back) {
            finish();
        } else if (goods == null) {
            // Nothing but back acts before the detail is shown, so the branches below can read
            // goods without null checks.
            return;
        } else if (id == R.id.tv_comment_count) {
            CourseNavigator.openComments(this, resourceId, 1, goods.getTitle());
        } else if (id == R.id.btn_share) {
            // The compressed image is shared when present, else the full one.
            shareContent(goods.getTitle(), TextUtils.isEmpty(goods.getImgUrlCompressed()) ? goods.getImgUrl() : goods.getImgUrlCompressed(),
                    goods.getWxShareUrl(), "");
        } else if (getLoginUsers().size() != 1) {
            // collect and buy need a signed-in user
            TouristDialogHelper.show(this);
        } else if (id == R.id.buy_course) {
            // Reached only with exactly one signed-in user, since the branch above catches every
            // other count; any other click id also ends in the tourist dialog when not signed in.
            CourseNavigator.openBuyPage(this, resourceId, 1, goods.getImgUrl(), goods.getTitle(), goods.getPrice(), null);
        } else if (id == R.id.btn_collect) {
            if (collected) {
                // Uncollecting sends only the id and the type.
                collectRequester.deleteCollection(resourceId, "1");
            } else {
                // The collect request carries the title, both images and the price as a JSON
                // extra.
                JSONObject extra = new JSONObject();
                extra.put("title", goods.getTitle());
                extra.put("img_url", goods.getImgUrl());
                extra.put("img_url_compressed", goods.getImgUrlCompressed());
                extra.put("price", goods.getPrice());
                collectRequester.collectResource(resourceId, "1", extra);
            }
        }
    }

    @Override
    public void onSuccess(int code, Object content, CacheConfig cacheConfig) {
        super.onSuccess(code, content, cacheConfig);
        if (code == 2001) {
            // Content that isn't a goods bean ends on the unavailable page; response code 3004
            // gets the deleted text, and any other non-zero code gets the service-error page.
            if (!(content instanceof XEGoodsBaseBean)) {
                // 3050 on a single goods: sold out, stopped or deleted
                itLoading.setPagerState(10005, getString(R.string.resource_unavailable), R.mipmap.course_off);
            } else if (((XEGoodsBaseBean) content).getResponseCode() == 3004) {
                itLoading.setPagerState(10005, getString(R.string.resource_delete), R.mipmap.course_off);
            } else if (((XEGoodsBaseBean) content).getResponseCode() != 0) {
                itLoading.setPagerState(10003, getString(R.string.service_error_text), R.mipmap.ic_network_error);
            } else {
                showGoods((XESingleGoodsImageTextBean) content);
            }
        } else if ((code == 6011 || code == 6012) && ((BaseResponse) content).getCode() == 0) {
            // Example: a successful 6011 reply sets collected to true and selects the star, and a
            // successful 6012 clears both; a non-zero code changes nothing.
            collected = code == 6011;
            itCollection.setSelected(collected);
        }
    }

    @Override
    public void onFailure(int code, int errorCode, String errorMsg, CacheConfig cacheConfig) {
        super.onFailure(code, errorCode, errorMsg, cacheConfig);
        if (code == 2001) {
            // A failed detail request replaces the page with the network-error state; a failed
            // collect request only toasts, leaving the page and collected as they were.
            itLoading.setPagerState(10003, getString(R.string.network_error_text), R.mipmap.ic_network_error);
        } else {
            showToast(getString(R.string.network_error_text));
        }
    }

    private void showGoods(XESingleGoodsImageTextBean bean) {
        // Checked before goods is assigned, so an unavailable detail leaves goods null and every
        // click but back stays dropped.
        int unavailable = unavailableText(bean);
        if (unavailable != 0) {
            itLoading.setPagerState(10005, getString(unavailable), R.mipmap.course_off);
            return;
        }
        goods = bean;
        itTitle.setText(bean.getTitle());
        itBg.setImageURI(bean.getImgUrl());
        itDesc.setText(getString(R.string.view_count_text, bean.getViewCount()));
        commentCountTv.setText(commentCountText(this, bean.getCommentCount()));
        // Its register is matched by the unregister in onDestroy; it is handed the view, the id
        // and the starting count.
        commentCountPresenter = new CommentCountPresenter(commentCountTv, resourceId, bean.getCommentCount(), false);
        commentCountPresenter.register();
        collected = bean.isFavorite() == 1;
        itCollection.setSelected(collected);
        // With a null base URL the HTML loads against about:blank, as given.
        itOrgContent.loadDataWithBaseURL(null, bean.getOrgContent(), "text/html", "utf-8", null);
        // Example: bought goods (getAvailable true) hide the trial notes, the trial bottom and the
        // buy wrap; unbought goods show all three.
        int trial = bean.getAvailable() ? View.GONE : View.VISIBLE;
        itTryDesc.setVisibility(trial);
        itTryBottom.setVisibility(trial);
        itBottomWrap.setVisibility(trial);
        itBuy.setBuyPrice(bean.getPrice());
        itLoading.hidePager();
    }

    /**
     * The text of the page a goods can't be shown for, or 0: bought goods show unless sold out or
     * deleted; others show unless sold out, stopped, not on sale yet or deleted.
     */
    static int unavailableText(XEGoodsBaseBean goods) {
        // Trace: bought goods with sale status 0 and detail state 0 return 0 here. Unbought goods
        // with sale status 0, detail state 0, not stopped and no time left fall through every test
        // and also return 0, so they show as a preview.
        if (goods.getAvailable() && goods.getDetailState() != 2 && goods.getSaleStatus() == 0) {
            return 0;
        } else if (goods.getSaleStatus() == 1 || goods.getDetailState() == 1) {
            // Sale status 1 or detail state 1 is tested before stop-sell and time left, so it wins
            // when several hold.
            return R.string.resource_sold_out;
        } else if (goods.isStopSell() == 1) {
            return R.string.resource_sale_stop;
        } else if (goods.getTimeLeft() > 0) {
            // A positive time left picks the not-yet-on-sale text, ahead of the deleted test.
            return R.string.resource_stay_putaway;
        } else if (goods.getDetailState() == 2) {
            return R.string.resource_delete;
        }
        return 0;
    }

    /** The comment count as CommentCountPresenter writes it (none for 0). */
    static String commentCountText(Context context, int count) {
        // Returns the empty string for zero or negative counts; otherwise CountFormatter shortens
        // the count and comment_count_str wraps it.
        return count > 0 ? context.getString(R.string.comment_count_str, CountFormatter.formatCountWithUnit(context, count)) : "";
    }
}
