package com.valvoza.shop.wxb.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valvoza.shop.wxb.business.course_more.ui.CourseMoreActivity;
import com.valvoza.shop.wxb.business.login.ui.LoginSplashActivity;
import com.valvoza.shop.wxb.business.main.ui.MainActivity;
import com.valvoza.shop.wxb.business.navigate_detail.ui.NavigateDetailActivity;
import com.valvoza.shop.wxb.business.search.ui.SearchActivity;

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

    // ---- the home page's goods, "more" lists, navigation pages and search ----

    /** Opens an image-text course (its screen is not in the app yet). */
    public static void openImageText(Context context, String resourceId, String imgUrl, String columnId) {
    }

    /** Opens an audio course at a track (its screen is not in the app yet). */
    public static void openAudio(Context context, String resourceId, int index) {
    }

    /** Opens a video course (its screen is not in the app yet). */
    public static void openVideo(Context context, String resourceId, String columnId, boolean fromColumn, String imgUrl) {
    }

    /** Opens a column (6), big column (8) or membership (5): for now the list of its goods. */
    public static void openColumn(Context context, String resourceId, String imgUrl, int type) {
        openCourseMore(context, resourceId, "");
    }

    /** Opens the super membership's purchase (its screen is not in the app yet). */
    public static void openSuperVip(Context context) {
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
}
