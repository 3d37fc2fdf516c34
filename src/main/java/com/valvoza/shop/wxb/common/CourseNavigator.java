package com.valvoza.shop.wxb.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valvoza.shop.wxb.business.audio.ui.AudioNewActivity;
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

    // ---- audio lessons: the player screen ----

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
}
