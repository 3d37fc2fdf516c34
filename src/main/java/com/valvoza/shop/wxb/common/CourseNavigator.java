package com.valvoza.shop.wxb.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valvoza.shop.wxb.business.login.ui.LoginSplashActivity;
import com.valvoza.shop.wxb.business.main.ui.MainActivity;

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

    // ---- course pages and comments ----

    /** Opens an image-text course; imgUrl (may be null) shows as its cover until the detail arrives. */
    public static void openImageText(Context context, String resourceId, String imgUrl, String columnId) {
        context.startActivity(new Intent(context, com.valvoza.shop.wxb.business.course.ui.CourseImageTextActivity.class)
                .putExtra("resourceId", resourceId).putExtra("imgUrl", imgUrl));
    }

    /** Opens a video course. */
    public static void openVideo(Context context, String resourceId, String imgUrl, boolean offline, String columnId) {
        context.startActivity(new Intent(context, com.valvoza.shop.wxb.business.course.ui.CourseVideoActivity.class)
                .putExtra("resourceId", resourceId));
    }

    /** Opens a video course from a column's list (the index counts the list's videos). */
    public static void openVideo(Context context, String resourceId, String imgUrl, boolean offline, String columnId,
                                 String parentColumnId, int index) {
        openVideo(context, resourceId, imgUrl, offline, columnId);
    }

    /** Opens the comments of a resource. */
    public static void openComments(Context context, String resourceId, int resourceType, String resourceTitle) {
        context.startActivity(new Intent(context, com.valvoza.shop.wxb.business.comment.ui.CommentActivity.class)
                .putExtra("resourceId", resourceId).putExtra("resourceType", resourceType).putExtra("resourceTitle", resourceTitle));
    }
}
