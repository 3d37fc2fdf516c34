/*
 * Drives the audio player end to end against the local test back end. Each test opens
 * AudioNewActivity the way a page would, advances the main looper so playback, timers and uploads
 * can run, and then checks the screen, the static AudioMediaPlayer, the notification, the database
 * and the back end's own state. AudioMediaPlayer and the timer are shared by the whole process, so
 * startPlayer sets a fixed media length and creates the service, and endPlayer puts both back to a
 * silent, idle state before the next test. Ownership is granted by writing straight into the back
 * end's user record.
 */
package com.valvoza.shop;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvoza.common.database.DatabaseHelper;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.business.audio.presenter.AudioListLoadMorePresenter;
import com.valvoza.shop.wxb.business.audio.presenter.AudioMediaPlayer;
import com.valvoza.shop.wxb.business.audio.presenter.AudioPlayTableAdapter;
import com.valvoza.shop.wxb.business.audio.presenter.AudioTimerPresenter;
import com.valvoza.shop.wxb.business.audio.ui.AudioNewActivity;
import com.valvoza.shop.wxb.business.audio.ui.MiniAudioPlayControllerLayout;
import com.valvoza.shop.wxb.click.PagingState;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.zdf.R;
import com.valvoza.testsupport.Backend;
import com.valvoza.testsupport.SignIn;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Audio lessons: the player screen, its service and notification, play list, sleep timer, speed, mini player. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private ServiceController<AudioMediaPlayer> service;

    @Before
    public void startPlayer() {
        Backend.get();
        // Every audio reports 120 seconds unless a test sets another length before opening it.
        media(120);
        service = Robolectric.buildService(AudioMediaPlayer.class).create();
    }

    /** The player is the process's, not a test's: it is left holding no real audio. */
    @After
    public void endPlayer() {
        // A placeholder with no column and an empty play url replaces whatever the test left
        // queued.
        AudioPlayEntity none = entity("none", "", "");
        // Stopping comes first, so the placeholder below is set on a player that is no longer
        // playing.
        AudioMediaPlayer.stop();
        AudioListLoadMorePresenter.instance.setFirstPageData(Collections.singletonList(none), true);
        // false makes the placeholder current without starting it.
        AudioMediaPlayer.setAudio(none, false);
        AudioMediaPlayer.setSpeed(1f);
        // The timer is one shared object, so a timer left armed would carry over into the next
        // test.
        AudioTimerPresenter.INSTANCE.reset();
        service.destroy();
        SignIn.out();
    }

    @Test
    public void playsTheTrialClipWhenNotBoughtAndTheWholeAudioWhenBought() {
        // Not signed in and not bought: the trial clip a_1-try.wav plays and the trial badge
        // shows.
        AudioNewActivity screen = open("a_1");
        assertEquals("Listening Basics 1", text(screen, R.id.audio_title));
        assertTrue(screen.findViewById(R.id.audio_trial).isShown());
        assertEquals(url("a_1-try.wav"), playing());
        // 02:00 is the 120 seconds set in startPlayer.
        assertEquals("02:00", text(screen, R.id.audio_duration));

        // Once the signed-in user owns a_2, the full file plays and the badge hides.
        owns(SignIn.phone("13900000071"), "a_2");
        screen = open("a_2");
        assertEquals("Listening Basics 2", text(screen, R.id.audio_title));
        assertFalse(screen.findViewById(R.id.audio_trial).isShown());
        assertEquals(url("a_2.wav"), playing());

        // a_3 is not owned and gets no clip here: the screen shows the buy hint and nothing plays.
        screen = open("a_3");
        assertEquals(app.getString(R.string.audio_buy_to_listen), text(screen, R.id.audio_hint));
        assertFalse(AudioMediaPlayer.isPlaying());
    }

    @Test
    public void playPauseSeekProgressAndAudioFocus() {
        AudioNewActivity screen = open("a_1");
        // Four seconds of looper time leave the position label at 00:03.
        idle(4);
        assertEquals("00:03", text(screen, R.id.audio_position));
        screen.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(AudioMediaPlayer.isPaused());
        screen.findViewById(R.id.btn_play_pause).performClick();
        assertTrue(AudioMediaPlayer.isPlaying());

        SeekBar bar = screen.findViewById(R.id.audio_seek_bar);
        // The bar counts milliseconds, so 60_000 asks for the one-minute mark; the seek is sent by
        // the stop-tracking callback called below.
        bar.setProgress(60_000);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        Screens.await(() -> AudioMediaPlayer.getMediaPlayer().getCurrentPosition() / 1000 == 60);

        // The listener the player passed when it last asked for audio focus.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(AudioMediaPlayer.isPaused());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(AudioMediaPlayer.isPlaying());
        // Ducking halves the volume to 0.5, and regaining focus brings it back to 1.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.5f, shadowOf(AudioMediaPlayer.getMediaPlayer()).getLeftVolume(), 0f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, shadowOf(AudioMediaPlayer.getMediaPlayer()).getLeftVolume(), 0f);
        // After a lasting loss, regaining focus does not restart playback, unlike the transient
        // case above.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(AudioMediaPlayer.isPaused());
    }

    @Test
    public void theNotificationShowsTheAudioTogglesItAndOpensThePlayer() {
        open("a_1");
        // The test waits until the service has posted a foreground notification.
        Screens.await(() -> shadowOf(service.get()).getLastForegroundNotification() != null);
        Notification shown = shadowOf(service.get()).getLastForegroundNotification();
        // The channel it names must exist, or the notification would not show on Android 8 and
        // later.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()));
        // The remote views are inflated into a real view tree, so their texts can be read and
        // their buttons clicked.
        View content = shown.contentView.apply(app, new FrameLayout(app));
        assertEquals("Listening Basics 1", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());

        content.findViewById(R.id.iv_play_pause).performClick();
        Screens.await(AudioMediaPlayer::isPaused);
        // The paused state is read from the notification posted again under id 273, whose button
        // now shows the play icon.
        Notification paused = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(273);
        ImageView button = paused.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.iv_play_pause);
        assertEquals(R.mipmap.audiodetail_play, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        Screens.await(AudioMediaPlayer::isPlaying);

        // Tapping the notification must reopen the player on the same audio.
        Intent tapped = shadowOf(shown.contentIntent).getSavedIntent();
        AudioNewActivity screen = Robolectric.buildActivity(AudioNewActivity.class, tapped).setup().get();
        assertEquals("Listening Basics 1", text(screen, R.id.audio_title));
    }

    @Test
    public void thePlayListPagesToTheEndAndATapPlaysARow() {
        owns(SignIn.phone("13900000073"), "c_1");
        // The queue holds only a_1 at first; opening the list brings in the rest of the column.
        AudioNewActivity screen = fromColumn(entity("a_1", "c_1", link("a_1.wav")));
        screen.findViewById(R.id.btn_play_list).performClick();
        RecyclerView list = screen.findViewById(R.id.play_list_recycler_view);
        Screens.await(() -> list.getAdapter().getItemCount() == 2);
        // With both rows in, canLoadMore drops to false, so paging has reached the end.
        assertFalse(AudioMediaPlayer.canLoadMore);

        // One second of looper time lets the list lay out its rows before they are read.
        idle(1);
        assertEquals("Listening Basics 2", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        // The tap switches the current audio to a_2 and starts it; both must hold before the url
        // is checked.
        Screens.await(() -> "a_2".equals(AudioMediaPlayer.getAudio().getResourceId()) && AudioMediaPlayer.isPlaying());
        assertEquals(url("a_2.wav"), playing());
        assertEquals("Listening Basics 2", text(screen, R.id.audio_title));
    }

    @Test
    public void theSleepTimerStopsPlaybackAndOffCancelsIt() {
        // A 30-minute audio, so only the timer can stop playback within the test.
        media(1800);
        AudioNewActivity screen = open("a_1");
        timer(screen, 0);
        assertTrue(screen.findViewById(R.id.btn_timer).isSelected());
        // Still playing after nine minutes and stopped after 61 seconds more: option 0 ends
        // playback between the 9:00 and the 10:01 mark.
        idle(9 * 60);
        assertTrue(AudioMediaPlayer.isPlaying());
        idle(61);
        assertFalse(AudioMediaPlayer.isPlaying());
        // The timer button is cleared once the timer fires.
        assertFalse(screen.findViewById(R.id.btn_timer).isSelected());

        screen.findViewById(R.id.btn_play_pause).performClick();
        // Option 0 arms a new timer and option 5 turns it off, so eleven minutes later playback
        // goes on.
        timer(screen, 0);
        timer(screen, 5);
        idle(11 * 60);
        assertTrue(AudioMediaPlayer.isPlaying());
    }

    @Test
    public void anAudioEndingGoesOnToTheNextUnlessTheTimerEndsWithIt() {
        // Ten-second audios, so both can end within the test.
        media(10);
        owns(SignIn.phone("13900000074"), "c_1");
        AudioPlayEntity first = entity("a_1", "c_1", link("a_1.wav"));
        AudioNewActivity screen = fromColumn(first, entity("a_2", "c_1", link("a_2.wav")));
        // Option 4 stops playback at the end of the current audio.
        timer(screen, 4);
        idle(11);
        // After 11 seconds a_1 has ended, the queue has not moved on to a_2, and the timer reports
        // state 1.
        assertEquals(first, AudioMediaPlayer.getAudio());
        assertFalse(AudioMediaPlayer.isPlaying());
        assertEquals(1, AudioTimerPresenter.INSTANCE.getState());

        // Played again with the timer spent, the next ending does advance to a_2.
        screen.findViewById(R.id.btn_play_pause).performClick();
        Screens.await(AudioMediaPlayer::isPlaying);
        idle(11);
        assertEquals("a_2", AudioMediaPlayer.getAudio().getResourceId());
        assertEquals(url("a_2.wav"), playing());
    }

    @Test
    public void theSpeedMenuSetsThePlayersSpeed() {
        AudioNewActivity screen = open("a_1");
        screen.findViewById(R.id.btn_speed).performClick();
        assertTrue(screen.findViewById(R.id.speed_menu).isShown());
        // The menu opens with btn_speed_1 marked while the speed is 1.
        assertTrue(screen.findViewById(R.id.btn_speed_1).isSelected());
        screen.findViewById(R.id.btn_speed_3).performClick();
        assertFalse(screen.findViewById(R.id.speed_menu).isShown());
        assertEquals(1.5f, AudioMediaPlayer.getSpeed(), 0f);

        // Reopening the menu shows the chosen button marked, and playback has carried on through
        // the change.
        screen.findViewById(R.id.btn_speed).performClick();
        assertTrue(screen.findViewById(R.id.btn_speed_3).isSelected());
        assertTrue(AudioMediaPlayer.isPlaying());
    }

    @Test
    public void theMiniPlayerShowsTheAudioPlaysPausesOpensAndCloses() {
        open("a_1");
        // Records the page number of every PagingState posted on the default bus while it is
        // registered.
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Any page with a mini player shows the audio that is now playing.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        assertTrue(host.mini.isShown());
        assertEquals("Listening Basics 1", text(host, R.id.mini_audio_title));

        host.findViewById(R.id.mini_btn_play).performClick();
        assertTrue(AudioMediaPlayer.isPaused());
        host.findViewById(R.id.mini_btn_play).performClick();
        idle(2);
        // Tapping the mini player's body starts the player screen for the current audio.
        host.mini.performClick();
        assertEquals("a_1", shadowOf(host).getNextStartedActivity().getStringExtra(AudioNewActivity.EXTRA_RESOURCE_ID));

        host.findViewById(R.id.mini_btn_close).performClick();
        assertFalse(host.mini.isShown());
        assertFalse(AudioMediaPlayer.isPlaying());
        EventBus.getDefault().unregister(events);
        // Only the first three values and the last one posted are checked, as PagingState page
        // numbers.
        assertEquals(Arrays.asList(1003, 1002, 1005), events.codes.subList(0, 3));
        assertEquals(1009, (int) events.codes.get(events.codes.size() - 1));
    }

    @Test
    public void whereAnAudioWasLeftIsStoredAndPushedToTheLearningRecords() throws Exception {
        Object user = owns(SignIn.phone("13900000077"), "a_2");
        AudioNewActivity screen = open("a_2");
        // Thirty seconds of looper time, then a pause before anything is read.
        idle(30);
        screen.findViewById(R.id.btn_play_pause).performClick();

        // The last position goes into the audio_play table in milliseconds, hence the division by
        // 1000.
        List<AudioPlayEntity> rows = DatabaseHelper.getInstance(app, new AudioPlayTableAdapter())
                .query("audio_play", "select * from audio_play", null);
        assertEquals("a_2", rows.get(0).getResourceId());
        assertEquals(25, rows.get(0).getProgress() / 1000);
        // The back end keeps uploaded records per resource in this user's records map.
        Map<?, ?> records = (Map<?, ?>) field(user, "records");
        Screens.await(() -> records.containsKey("a_2"));
        JSONObject record = (JSONObject) records.get("a_2");
        // learn_progress matches the stored 25-second position, while spend_time is the full 30
        // seconds idled.
        assertEquals(25, record.getIntValue("learn_progress"));
        assertEquals(30, record.getIntValue("spend_time"));
    }

    // ---- helpers ----

    /** Opens the player on an audio as the home page does, and waits until it plays (or can't). */
    private static AudioNewActivity open(String resourceId) {
        // A bare Host stands in for the page that launches the player.
        Host page = Robolectric.buildActivity(Host.class).setup().get();
        CourseNavigator.openAudio(page, resourceId, 0);
        AudioNewActivity screen = started(page);
        // Returns once audio plays or the buy hint appears, so a test can also open audio that
        // won't play.
        Screens.await(() -> AudioMediaPlayer.isPlaying() || screen.findViewById(R.id.audio_hint).isShown());
        return screen;
    }

    /** A column's screen hands its first page to the queue, plays the first and opens the player. */
    private static AudioNewActivity fromColumn(AudioPlayEntity... items) {
        AudioMediaPlayer.stop();
        AudioListLoadMorePresenter.instance.setPlayList(Arrays.asList(items));
        AudioMediaPlayer.setAudio(items[0], true);
        Host page = Robolectric.buildActivity(Host.class).setup().get();
        // jumpToAudio with the queue already filled, as a column screen does, rather than
        // openAudio.
        CourseNavigator.jumpToAudio(page, items[0].getResourceId(), 1);
        AudioNewActivity screen = started(page);
        Screens.await(AudioMediaPlayer::isPlaying);
        return screen;
    }

    private static AudioNewActivity started(android.app.Activity from) {
        // The intent the page started, replayed as a real activity so the screen goes through its
        // lifecycle.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(AudioNewActivity.class, intent).setup().get();
    }

    private static void timer(AudioNewActivity screen, int choice) {
        screen.findViewById(R.id.btn_timer).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's row at position choice is clicked, with choice also passed as its id.
        dialog.getListView().performItemClick(null, choice, choice);
    }

    private static AudioPlayEntity entity(String resourceId, String columnId, String playUrl) {
        AudioPlayEntity entity = new AudioPlayEntity();
        entity.setResourceId(resourceId);
        entity.setAppId("app_local");
        entity.setColumnId(columnId);
        entity.setPlayUrl(playUrl);
        entity.setHasBuy(1);
        return entity;
    }

    /** Every audio is this many seconds long. */
    private static void media(int seconds) {
        // Duration in milliseconds, so 120 gives 120000, with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
    }

    private static void idle(int seconds) {
        // Moves the main looper's clock forward and runs the tasks that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static DataSource playing() {
        return shadowOf(AudioMediaPlayer.getMediaPlayer()).getDataSource();
    }

    private static String link(String file) {
        // Uses the same host as the back end, so the data source compares equal to what the player
        // was given.
        return Backend.get().baseUrl() + "media/" + file;
    }

    private static DataSource url(String file) {
        return DataSource.toDataSource(link(file));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The signed-in user now owns the goods (as after paying); returns the back end's user. */
    private static Object owns(com.valvoza.xebusiness.model.bean.user.user.LoginResponse login, String goodsId) {
        try {
            // Reaches into the back end's private state: state.users maps a user id to a user,
            // whose bought map records each goods with its time of purchase.
            Object user = ((Map<?, ?>) field(field(Backend.get(), "state"), "users")).get(login.getData().getId());
            ((Map<String, Long>) field(user, "bought")).put(goodsId, System.currentTimeMillis());
            return user;
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field becomes an AssertionError, which fails the test that
            // called it.
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on that exact class, not inherited ones.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A page with a mini player, as the column and offline pages have. */
    public static class Host extends ValvozaActivity {
        MiniAudioPlayControllerLayout mini;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Built in code, with the mini player spanning the width at the top of a
            // RelativeLayout.
            RelativeLayout page = new RelativeLayout(this);
            mini = new MiniAudioPlayControllerLayout(this, null);
            page.addView(mini, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            setContentView(page);
            setMiniPlayer(mini);
        }
    }

    public static class Events {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void onEvent(PagingState state) {
            // Keeps only the page number of each PagingState, in the order received.
            codes.add(state.getPageNumber());
        }
    }
}
