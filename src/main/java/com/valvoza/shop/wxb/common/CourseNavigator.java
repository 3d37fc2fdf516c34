package com.valvoza.shop.wxb.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valvoza.shop.wxb.business.column.ui.ColumnActivityNew;
import com.valvoza.shop.wxb.business.comment.ui.CommentActivity;
import com.valvoza.shop.wxb.business.coupon.ui.CouponActivity;
import com.valvoza.shop.wxb.business.coupon.ui.CouponGoodsActivity;
import com.valvoza.shop.wxb.business.course.ui.CourseImageTextActivity;
import com.valvoza.shop.wxb.business.course.ui.CourseVideoActivity;
import com.valvoza.shop.wxb.business.course_more.ui.CourseMoreActivity;
import com.valvoza.shop.wxb.business.audio.ui.AudioNewActivity;
import com.valvoza.shop.wxb.business.download.ui.OffLineCacheActivity;
import com.valvoza.shop.wxb.business.earning.ui.EarningActivity;
import com.valvoza.shop.wxb.business.earning.ui.WithdrawalResultActivity;
import com.valvoza.shop.wxb.business.historymessage.ui.HistoryMessageActivity;
import com.valvoza.shop.wxb.business.historymessage.ui.HistoryMessageDetailActivity;
import com.valvoza.shop.wxb.business.login.ui.LoginSplashActivity;
import com.valvoza.shop.wxb.business.main.ui.MainActivity;
import com.valvoza.shop.wxb.business.main.ui.ScholarshipActivity;
import com.valvoza.shop.wxb.business.mine.ui.WalletActivity;
import com.valvoza.shop.wxb.business.mine_learning.ui.MyBoughtListActivity;
import com.valvoza.shop.wxb.business.navigate_detail.ui.NavigateDetailActivity;
import com.valvoza.shop.wxb.business.search.ui.SearchActivity;
import com.valvoza.shop.wxb.common.pay.ui.PayActivity;
import com.valvoza.shop.wxb.common.pay.ui.RechargeActivity;
import com.valvoza.shop.wxb.common.pay.ui.SuperVipActivity;
import com.valvoza.shop.wxb.common.web.BrowserActivity;
import com.valvoza.xebusiness.model.bean.course.XEGoodsBaseBean;
import com.valvoza.xebusiness.model.bean.user.coupon.CouponInfo;

/**
 * Opens the app's screens.
 */
public final class CourseNavigator {

    private CourseNavigator() {
    }

    /** Starts the app over at its first screen, as after signing out. */
    public static void open(Context context) {
        context.startActivity(new Intent(context, LoginSplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens sign-in; fromTourist: a guest asked for it (the screen is the same). */
    public static void openLogin(Context context, boolean fromTourist) {
        context.startActivity(new Intent(context, LoginSplashActivity.class));
    }

    /**
     * Opens the main screen at a tab (MainFragmentStatePagerAdapter.PAGE_*). clearTop closes the
     * screens above a main screen already open; finishCaller closes the calling screen.
     */
    public static void openMainPage(Context context, boolean clearTop, boolean finishCaller, int page) {
        Intent intent = new Intent(context, MainActivity.class).putExtra(MainActivity.EXTRA_PAGE, page);
        if (clearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
        if (finishCaller && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /** Opens the scholarship page (its rule, tasks, progress and reward rankings); the Mine page's money items lead here. */
    public static void openScholarship(Context context) {
        context.startActivity(new Intent(context, ScholarshipActivity.class));
    }

    /** Opens url in the in-app browser under title (null or empty: the page's own title). */
    public static void openBrowser(Context context, String url, String title) {
        context.startActivity(new Intent(context, BrowserActivity.class)
                .putExtra(BrowserActivity.EXTRA_URL, url)
                .putExtra(BrowserActivity.EXTRA_TITLE, title));
    }

    /** Opens the pay page for a resource; productId is set only for the super membership. */
    public static void openBuyPage(Activity activity, String resourceId, int resourceType, String img, String title, int price, String productId) {
        activity.startActivity(new Intent(activity, PayActivity.class)
                .putExtra("resourceId", resourceId).putExtra("resourceType", resourceType).putExtra("img", img)
                .putExtra("title", title).putExtra("price", price).putExtra("productId", productId));
    }

    /** Lists the goods a coupon applies to. */
    public static void openCouponGoods(Activity activity, CouponInfo coupon) {
        activity.startActivity(new Intent(activity, CouponGoodsActivity.class)
                .putExtra("couponId", coupon.getCuId()).putExtra("title", coupon.getTitle()));
    }

    /** Opens the super membership: its state, price and the way to buy it. */
    public static void openSuperVip(Context context) {
        context.startActivity(new Intent(context, SuperVipActivity.class));
    }

    public static void openMemberPurchase(Context context) {
        openSuperVip(context);
    }

    public static void openVipPage(Activity activity) {
        openSuperVip(activity);
    }

    /** Opens the recharge of the balance. */
    public static void openRecharge(Context context) {
        context.startActivity(new Intent(context, RechargeActivity.class));
    }

    /** Opens an image-text course; imgUrl (may be null) shows as its cover until the detail arrives. */
    public static void openImageText(Context context, String resourceId, String imgUrl, String columnId) {
        context.startActivity(new Intent(context, CourseImageTextActivity.class)
                .putExtra("resourceId", resourceId).putExtra("imgUrl", imgUrl));
    }

    /** Opens a video course. */
    public static void openVideo(Context context, String resourceId, String imgUrl, boolean offline, String columnId) {
        context.startActivity(new Intent(context, CourseVideoActivity.class)
                .putExtra("resourceId", resourceId));
    }

    /** Opens a video course from a column's list (the index counts the list's videos). */
    public static void openVideo(Context context, String resourceId, String imgUrl, boolean offline, String columnId,
                                 String parentColumnId, int index) {
        openVideo(context, resourceId, imgUrl, offline, columnId);
    }

    /** Opens the comments of a resource. */
    public static void openComments(Context context, String resourceId, int resourceType, String resourceTitle) {
        context.startActivity(new Intent(context, CommentActivity.class)
                .putExtra("resourceId", resourceId).putExtra("resourceType", resourceType).putExtra("resourceTitle", resourceTitle));
    }

    public static void openBoughtList(Context context) {
        context.startActivity(new Intent(context, MyBoughtListActivity.class));
    }

    /** The favourites page, titled as the entry that opened it. */
    public static void openMyCollection(Context context, String title) {
        start(context, "com.valvoza.shop.wxb.business.mine_learning.ui.MyCollectionActivity", new Intent().putExtra("pageTitle", title));
    }

    public static void openHistoryMessage(Context context) {
        context.startActivity(new Intent(context, HistoryMessageActivity.class));
    }

    public static void openHistoryMessageDetail(Context context, String title, String content) {
        context.startActivity(new Intent(context, HistoryMessageDetailActivity.class)
                .putExtra("detail_title", title).putExtra("detail_content", content));
    }

    public static void openWallet(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    public static void openEarnings(Context context) {
        context.startActivity(new Intent(context, EarningActivity.class));
    }

    /** The result of a withdrawal of amount cents. */
    public static void openWithdrawalResult(Context context, int amount) {
        context.startActivity(new Intent(context, WithdrawalResultActivity.class).putExtra("amount", amount));
    }

    public static void openCoupons(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }

    /** whichJump: the page to open, 0 finished, 1 in progress. */
    public static void jumpToOffLineCacheActivity(Context context, int whichJump) {
        context.startActivity(new Intent(context, OffLineCacheActivity.class).putExtra("whichJump", whichJump));
    }

    private static void start(Context context, String activity, Intent intent) {
        context.startActivity(intent.setClassName(context, activity));
    }

    /** Opens a column (6), big column (8) or membership (5); imgUrl shows as its cover until the detail arrives. */
    public static void openColumn(Context context, String resourceId, String imgUrl, int type) {
        context.startActivity(new Intent(context, ColumnActivityNew.class)
                .putExtra("resource_id", resourceId).putExtra("resource_type", type).putExtra("column_image_url", imgUrl));
    }

    public static void openSearch(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    /** The goods of a page component (or of a column), page by page. */
    public static void openCourseMore(Context context, String id, String title) {
        context.startActivity(new Intent(context, CourseMoreActivity.class)
                .putExtra(CourseMoreActivity.EXTRA_ID, id).putExtra(CourseMoreActivity.EXTRA_TITLE, title));
    }

    /** A navigation page: the shop's micro page of this id. */
    public static void openNavigateDetail(Context context, String microPageId, String title) {
        context.startActivity(new Intent(context, NavigateDetailActivity.class)
                .putExtra(NavigateDetailActivity.EXTRA_PAGE_ID, microPageId).putExtra(NavigateDetailActivity.EXTRA_TITLE, title));
    }

    /**
     * Opens the audio player on an audio. from: 0 an audio on its own (the player starts it), 1 from
     * a list that already handed it to the player; the screen tells them apart by the player's
     * current audio, so both lead to the same.
     */
    public static void jumpToAudioActivity(Context context, String resourceId, int from) {
        context.startActivity(new Intent(context, AudioNewActivity.class).putExtra(AudioNewActivity.EXTRA_RESOURCE_ID, resourceId));
    }

    public static void openAudio(Context context, String resourceId, int from) {
        jumpToAudioActivity(context, resourceId, from);
    }

    public static void openWithIndex(Context context, String resourceId, int from) {
        jumpToAudioActivity(context, resourceId, from);
    }

    public static void jumpToAudio(Context context, String resourceId, int from) {
        jumpToAudioActivity(context, resourceId, from);
    }

    public static void openAudioDetail(Context context, String resourceId, int from) {
        jumpToAudioActivity(context, resourceId, from);
    }

    /** As openColumn; type 3: a product id, whose type is asked first. */
    public static void openByType(Context context, String resourceId, String imgUrl, int resourceType) {
        openColumn(context, resourceId, imgUrl, resourceType);
    }

    /** Opens the page of a goods already fetched: it is drawn from the bean, without asking for its detail. */
    public static void openGoodsDetail(Activity activity, int resourceType, XEGoodsBaseBean goods) {
        activity.startActivity(new Intent(activity, ColumnActivityNew.class)
                .putExtra("resource_type", resourceType).putExtra("goodsBean", goods).putExtra("column_image_url", goods.getImgUrl()));
    }
}
