/*
 * Drives the column detail page (ColumnActivityNew) under Robolectric against the in-process test
 * back end. Each test opens the page through CourseNavigator the way a list would, then waits
 * until the loading pager is gone or a status hint shows. It then taps tabs, directory rows and
 * buttons, and checks texts, started intents, toasts, dialogs and the process-wide audio player.
 * The setup adds extra goods to the back end once per process, guarded by a static flag, and the
 * teardown resets the player and signs out, so one test's audio or user does not carry into the
 * next. Purchases mostly go straight through PayPresenter against a balance topped up to the
 * price; one test drives the pay page itself.
 */
package com.valvoza.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvoza.common.app.UserManager;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.widget.CommonRefreshHeader;
import com.valvoza.shop.wxb.adapter.tree.TreeChildAdapter;
import com.valvoza.shop.wxb.business.audio.presenter.AudioMediaPlayer;
import com.valvoza.shop.wxb.business.audio.presenter.AudioPlayUtil;
import com.valvoza.shop.wxb.business.audio.ui.AudioNewActivity;
import com.valvoza.shop.wxb.business.column.ui.BaseColumnFragment;
import com.valvoza.shop.wxb.business.column.ui.BigColumnFragment;
import com.valvoza.shop.wxb.business.column.ui.ColumnActivityNew;
import com.valvoza.shop.wxb.business.column.ui.LittleColumnDirectoryFragment;
import com.valvoza.shop.wxb.business.column.ui.LittleColumnDirectoryFragmentNew;
import com.valvoza.shop.wxb.business.column.ui.MemberFragmentNew;
import com.valvoza.shop.wxb.click.StatusResult;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.common.pay.ui.PayActivity;
import com.valvoza.shop.wxb.widget.CustomScrollView;
import com.valvoza.shop.zdf.R;
import com.valvoza.testsupport.Backend;
import com.valvoza.testsupport.RecordingView;
import com.valvoza.xebusiness.pay.PayPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pages of columns, big columns and memberships, their directories, buying, collecting and downloading. */
@RunWith(RobolectricTestRunner.class)
public class ColumnPagesTest {
    /**
     * Used only to resolve string resources, so the expected texts match what the screens format.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Static because JUnit makes a new instance of the class for each test; without it the same
     * goods would be added before every test.
     */
    private static boolean longGoodsAdded;

    @Before
    public void backEnd() {
        // Touches the shared back end before each test, whether or not the goods below still need
        // adding.
        Backend.get();
        if (!longGoodsAdded) {
            // a column of 25 audio lessons (the first a trial), and a big column of it and the workshop column
            StringBuilder goods = new StringBuilder("[");
            List<String> ids = new ArrayList<>();
            // Builds lessons la_1 to la_25, each priced 100 with a one-second audio; is_try is 1
            // only when i == 1, so only the first lesson is a trial.
            for (int i = 1; i <= 25; i++) {
                // Each id is stored already quoted, so that printing the list below yields a valid
                // JSON array of strings.
                ids.add("\"la_" + i + "\"");
                goods.append("{\"id\": \"la_").append(i).append("\", \"type\": 2, \"title\": \"Long lesson ").append(i)
                        .append("\", \"price\": 100, \"is_try\": ").append(i == 1 ? 1 : 0)
                        .append(", \"img\": \"{base}media/la.png\", \"audio\": \"{base}media/la_").append(i).append(".wav\", \"audio_length\": 1},");
            }
            // Every lesson entry ends with a comma, so the column entry follows straight on;
            // appending ids uses ArrayList.toString, giving ["la_1", "la_2", …] in the JSON. The
            // bundle lb_1 holds lc_1 and c_2, so its directory mixes the 25 long lessons with the
            // workshop column's items.
            goods.append("{\"id\": \"lc_1\", \"type\": 6, \"title\": \"Long Column\", \"price\": 500, \"img\": \"{base}media/lc.png\", \"items\": ")
                    .append(ids).append("}, {\"id\": \"lb_1\", \"type\": 8, \"title\": \"Long Bundle\", \"price\": 800, ")
                    .append("\"img\": \"{base}media/lb.png\", \"items\": [\"lc_1\", \"c_2\"]}]");
            Backend.get().addGoods(goods.toString());
            // a membership, and a big column's column with a lesson, that the back end fails on (a count it can't read)
            Backend.get().addGoods("[{\"id\": \"fm_1\", \"type\": 5, \"title\": \"Failing Membership\", \"view_count\": \"x\"},"
                    + " {\"id\": \"fa_1\", \"type\": 2, \"title\": \"Failing lesson\", \"audio_length\": \"x\"},"
                    + " {\"id\": \"fc_1\", \"type\": 6, \"title\": \"Failing Column\", \"price\": 100, \"items\": [\"fa_1\"]},"
                    + " {\"id\": \"fb_1\", \"type\": 8, \"title\": \"Failing Bundle\", \"price\": 100, \"items\": [\"fc_1\"]}]");
            // Set only after both additions return, so a failure while adding leaves the flag
            // false and the next test tries again.
            longGoodsAdded = true;
        }
    }

    /** The player is the process's: it is left holding no real audio. */
    @After
    public void signOut() {
        // Stopping and then setting an audio with resource id "none" replaces whatever lesson a
        // test left as current, so later checks of the current audio and its position start from
        // nothing real.
        AudioMediaPlayer.stop();
        AudioPlayEntity none = new AudioPlayEntity();
        none.setResourceId("none");
        AudioMediaPlayer.setAudio(none, false);
        // Signs out so the next test starts as a guest; tests that need a user call signIn
        // themselves.
        UserManager.getInstance().clearInstance();
    }

    private static void signIn(String phone) {
        // Delegates to CoursePagesTest so both test classes sign in the same way; each test here
        // uses a different number, so purchases and collections made in one test do not show in
        // another.
        CoursePagesTest.signIn(phone);
    }

    /** Buys a goods from the user's balance, as the pay page does. */
    private static void buy(String phone, String id, int type, int price) {
        // The balance is set to exactly the price, so the payment uses all of it; prices are in
        // the back end's smallest unit, e.g. 4990 for the column the page shows as 49.9.
        Backend.get().setBalance(phone, price);
        RecordingView paid = new RecordingView();
        new PayPresenter(paid).payByType(3, 3, type, id, "", "");
        // Waits on the RecordingView before returning, so the purchase has been answered before
        // the caller opens the page it should unlock.
        paid.await(1);
    }

    /** Opens a page the way the lists do, through CourseNavigator, and waits for its detail. */
    private static ActivityController<ColumnActivityNew> controller(String id, int type) {
        // CourseNavigator needs an Activity to start from; a plain one is enough, and Robolectric
        // records the intent it starts rather than launching it.
        Activity list = Robolectric.setupActivity(Activity.class);
        CourseNavigator.openColumn(list, id, null, type);
        // The recorded intent is built into the real page and run through create, start and resume
        // by setup(), so the page gets exactly the extras the navigator puts in.
        ActivityController<ColumnActivityNew> page = Robolectric.buildActivity(ColumnActivityNew.class, shadowOf(list).getNextStartedActivity()).setup();
        // Either condition ends the wait: a hidden state pager means the detail arrived, a shown
        // status hint means it failed or was deleted, so pages such as c_gone return as well as
        // those that load.
        Screens.await(() -> !page.get().findViewById(R.id.state_pager_view).isShown() || page.get().findViewById(R.id.status_hint).isShown());
        return page;
    }

    /**
     * For tests that need only the page, not the controller that collecting and buying tests drive
     * through pause, resume and destroy.
     */
    private static ColumnActivityNew open(String id, int type) {
        return controller(id, type).get();
    }

    /** Opens the page's directory tab. */
    private static ColumnActivityNew directory(ColumnActivityNew page) {
        // Clicks the tab button on every call, even when the tab is already showing; awaitRows
        // relies on this to bring the directory back after the page jumps to the detail tab.
        page.findViewById(R.id.btn_content_directory).performClick();
        return page;
    }

    private static String text(View parent, int id) {
        // Throws if the id is not under parent or is not a TextView, which fails the test at the
        // lookup.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The titles of the directory's rows on show (levels and their items). */
    private static List<String> rows(ColumnActivityNew page) {
        RecyclerView list = page.findViewById(R.id.directory_recycler_view);
        List<String> rows = new ArrayList<>();
        // Only the RecyclerView's attached children are read, so rows not laid out are not
        // counted.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Hidden rows and rows with no R.id.text view are skipped, so the list holds only the
            // titles of level and item rows.
            if (row.isShown() && row.findViewById(R.id.text) != null) rows.add(text(row, R.id.text));
        }
        return rows;
    }

    private static View row(ColumnActivityNew page, String title) {
        RecyclerView list = page.findViewById(R.id.directory_recycler_view);
        // Unlike rows, it does not check isShown, so a hidden row can be returned; the first match
        // wins when titles repeat.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(R.id.text) != null && title.equals(text(row, R.id.text))) return row;
        }
        // Names the missing title, so a failure says which row was absent rather than ending in a
        // NullPointerException.
        throw new AssertionError("no row " + title);
    }

    /** Waits for the directory tab to show count rows; the first page of a goods not bought comes back to the detail tab. */
    private static void awaitRows(ColumnActivityNew page, int count) {
        try {
            // directory(page) sits inside the polled condition, so every poll reselects the tab; a
            // single click before waiting would be undone when the page jumps back.
            Screens.await(() -> rows(directory(page)).size() == count);
        } catch (AssertionError e) {
            // On timeout the rows on show are put in the message, e.g. "rows [Long lesson 1, …]",
            // instead of a bare timeout.
            throw new AssertionError("rows " + rows(page));
        }
    }

    /** Scrolls the page to its end, where the next page of the directory is asked for. */
    private static void scrollToEnd(ColumnActivityNew page) {
        CustomScrollView scroll = page.findViewById(R.id.column_scroll_view);
        // Waits until the content is taller than the scroll view; before layout both may be zero,
        // and a scroll then would not reach an end that asks for more.
        Screens.await(() -> scroll.getChildAt(0).getHeight() > scroll.getHeight());
        // Scrolling by the whole content height is at least the greatest offset, so the view
        // reaches its end whatever its own height.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
    }

    private String popupToast() {
        // The app shows its toast as a popup window, which ShadowToast does not see; the latest
        // popup is read, so the check must come straight after the click with no other popup
        // between.
        return text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.id_toast_text);
    }

    private static boolean touristAsked() {
        // True only while the latest dialog is still showing and holds the tourist confirm button,
        // so a dismissed dialog from an earlier step does not count.
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_tourist_confirm) != null;
    }

    @Test
    public void opensColumnsBigColumnsAndMembershipsWithTheirDirectories() {
        ColumnActivityNew column = open("c_1", 6);
        assertEquals("Listening Column", text(column.getWindow().getDecorView(), R.id.column_title));
        // buy_num joins the learner count and the stage count with " | "; c_1 gives 900 learners
        // and 3 stages, matching its three directory rows.
        assertEquals(app.getString(R.string.people_learn, "900") + " | " + app.getString(R.string.stages_text, 3),
                text(column.getWindow().getDecorView(), R.id.buy_num));
        // The detail HTML goes into the WebView through loadDataWithBaseURL, so the shadow's last
        // loaded data is compared rather than rendered text.
        assertEquals("<p>A column of listening lessons.</p>",
                shadowOf((WebView) column.findViewById(R.id.column_detail_content)).getLastLoadDataWithBaseURL().data);
        assertEquals(app.getString(R.string.buy_course_price, 49.9f), text(column.getWindow().getDecorView(), R.id.buy_course));
        awaitRows(directory(column), 3);
        assertEquals(Arrays.asList("Listening Basics 1", "Listening Basics 2", "Weekly Study Plan"), rows(column));
        assertTrue(row(column, "Listening Basics 1").findViewById(R.id.resource_try).isShown());
        assertFalse(row(column, "Listening Basics 2").findViewById(R.id.resource_try).isShown());

        // b_1's directory lists each column's title row followed by its items: 1 + 3 for the
        // listening column and 1 + 2 for the workshop column, 7 rows.
        ColumnActivityNew big = directory(open("b_1", 3));
        awaitRows(big, 7);
        assertEquals(Arrays.asList("Listening Column", "Listening Basics 1", "Listening Basics 2", "Weekly Study Plan",
                "Workshop Column", "Video Workshop", "Speaking Practice"), rows(big));
        assertEquals("Complete Course Bundle", text(big.getWindow().getDecorView(), R.id.tv_title));

        // The membership's directory holds a column and a single lesson; its expiry line stays
        // hidden while nobody is signed in.
        ColumnActivityNew member = directory(open("m_1", 5));
        awaitRows(member, 2);
        assertEquals(Arrays.asList("Listening Column", "Study Notes: Getting Started"), rows(member));
        assertFalse(member.findViewById(R.id.member_expire_time).isShown());

        // An id the back end does not have shows the deleted-resource status rather than an empty
        // page.
        ColumnActivityNew deleted = open("c_gone", 6);
        assertEquals(app.getString(R.string.resource_delete), text(deleted.getWindow().getDecorView(), R.id.status_text));
    }

    @Test
    public void pagesTheDirectoryAndOpensItemsBoughtOrOnTrial() {
        // As a guest, lc_1's first page shows 20 of its 25 lessons, and tapping a non-trial lesson
        // asks to sign in.
        ColumnActivityNew guest = directory(open("lc_1", 6));
        awaitRows(guest, 20);
        row(guest, "Long lesson 2").findViewById(R.id.item_container).performClick();
        assertTrue(touristAsked());

        // Signed in but not bought: the load-more button shows while lessons remain, and scrolling
        // to the end fetches the last 5, 20 + 5 = 25, after which the button hides.
        signIn("13960080001");
        ColumnActivityNew page = directory(open("lc_1", 6));
        awaitRows(page, 20);
        assertTrue(page.findViewById(R.id.btn_bottom_load_more).isShown());
        scrollToEnd(page);
        awaitRows(page, 25);
        assertEquals("Long lesson 25", rows(page).get(24));
        assertFalse(page.findViewById(R.id.btn_bottom_load_more).isShown());

        // A non-trial lesson is refused with the not-purchased toast, while the trial lesson la_1
        // plays although unbought.
        row(page, "Long lesson 2").findViewById(R.id.item_container).performClick();
        assertEquals(app.getString(R.string.courses_not_purchased), popupToast());
        row(page, "Long lesson 1").findViewById(R.id.item_container).performClick();
        assertEquals("la_1", AudioMediaPlayer.getCurrentAudio().getResourceId());

        // Once c_1 is bought, its image-text item opens CourseImageTextActivity with the item's id
        // as resourceId.
        buy("13960080001", "c_1", 6, 4990);
        ColumnActivityNew bought = directory(open("c_1", 6));
        awaitRows(bought, 3);
        row(bought, "Weekly Study Plan").findViewById(R.id.item_container).performClick();
        Intent imageText = shadowOf(bought).getNextStartedActivity();
        assertEquals(com.valvoza.shop.wxb.business.course.ui.CourseImageTextActivity.class.getName(), imageText.getComponent().getClassName());
        assertEquals("i_2", imageText.getStringExtra("resourceId"));
    }

    @Test
    public void aBigColumnMergesItsPagesAndLoadsAColumnAloneAPageAtATime() {
        // lb_1's first page has 21 rows, the Long Column title plus 20 lessons; the next page adds
        // the last 5 lessons and the workshop column with its 2 items, 21 + 5 + 3 = 29, so lesson
        // 25 sits at index 25.
        ColumnActivityNew page = directory(open("lb_1", 8));
        awaitRows(page, 21);
        scrollToEnd(page);
        awaitRows(page, 29);
        List<String> all = rows(page);
        assertEquals("Long Column", all.get(0));
        assertEquals("Long lesson 25", all.get(25));
        assertEquals(Arrays.asList("Workshop Column", "Video Workshop", "Speaking Practice"), all.subList(26, 29));

        // Tapping the column title opens the picker of the bundle's columns, 3 children here, with
        // Long Column at child 1.
        page.findViewById(R.id.columnTitleName).performClick();
        RecyclerView columns = page.findViewById(R.id.downloadSecondContent);
        Screens.await(() -> columns.getChildCount() == 3);
        assertEquals("Long Column", text(columns.getChildAt(1), R.id.groupItemTitle));
        // Picking one column reloads the directory with that column alone, 20 rows per page; its
        // expand button loads the rest (25) and is then removed from the hierarchy, so
        // findViewById returns null rather than a hidden view.
        columns.getChildAt(1).findViewById(R.id.groupWrap).performClick();
        assertEquals("Long Column", text(page.getWindow().getDecorView(), R.id.columnTitleName));
        awaitRows(page, 20);
        assertEquals("Long lesson 1", rows(page).get(0));
        View more = page.findViewById(R.id.btn_expand_load_all);
        Screens.await(more::isShown);
        more.performClick();
        awaitRows(page, 25);
        assertEquals("Long lesson 25", rows(page).get(24));
        assertEquals(null, page.findViewById(R.id.btn_expand_load_all));
    }

    /** A failed detail, or child page of a big column, ends its loading (the back end fails on the goods added above). */
    @Test
    public void failedRequestsEndTheirLoading() {
        // fm_1's detail fails on its unreadable view_count; only the loading pager going away is
        // checked.
        ColumnActivityNew member = open("fm_1", 5);
        assertFalse(member.findViewById(R.id.state_pager_view).isShown());

        // fb_1's picker has 2 children, its one column at child 1; loading that column alone fails
        // on fa_1's audio_length, and the list's refresh header must turn to the failed text.
        ColumnActivityNew page = directory(open("fb_1", 8));
        page.findViewById(R.id.columnTitleName).performClick();
        RecyclerView columns = page.findViewById(R.id.downloadSecondContent);
        Screens.await(() -> columns.getChildCount() == 2);
        columns.getChildAt(1).findViewById(R.id.groupWrap).performClick();
        View list = page.findViewById(R.id.directory_recycler_view);
        Screens.await(() -> list.findViewById(R.id.load_state) != null && app.getString(R.string.loading_failed_text)
                .equals(((CommonRefreshHeader) list.findViewById(R.id.load_state)).getRefreshContent().getText().toString()));
    }

    @Test
    public void aProductWhoseTypeIsNotFoundOpensNoDownload() {
        // p_none is not found, so the download tap starts no activity and getNextStartedActivity
        // returns null.
        ColumnActivityNew page = open("p_none", 3);
        assertEquals(app.getString(R.string.resource_delete), text(page.getWindow().getDecorView(), R.id.status_text));
        page.findViewById(R.id.btn_download).performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    /** The directory may come before the tab's view (and the page it asks) is made. */
    @Test
    public void directoryTabsTakeTheirDirectoryBeforeTheirView() {
        // These setters run on fragments never attached, so none has a view; the test passes if
        // none of them throws.
        BigColumnFragment big = new BigColumnFragment();
        big.appendDirectoryItems(new ArrayList<>());
        big.setDirectoryItems(new ArrayList<>());
        new MemberFragmentNew().setDirectoryList(new ArrayList<>());
        new LittleColumnDirectoryFragmentNew().setDirectoryData(new ArrayList<>());
    }

    /** A tab's view made again while the tab lives (as back from the back stack) listens again. */
    @Test
    public void directoryTabsMadeAgainListenAgain() {
        ColumnActivityNew column = open("c_1", 6);
        // A LittleColumnDirectoryFragment is added by hand to c_1's page so the loop also covers
        // that type.
        column.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LittleColumnDirectoryFragment()).commitNow();
        for (ColumnActivityNew page : Arrays.asList(column, open("b_1", 8), open("m_1", 5))) {
            FragmentManager fragments = page.getSupportFragmentManager();
            for (Fragment tab : fragments.getFragments()) {
                if (!(tab instanceof BaseColumnFragment || tab instanceof LittleColumnDirectoryFragment)) continue;
                // Detaching destroys a tab's view while the tab lives; attaching makes the view
                // again, after which the tab must be registered with the default EventBus once
                // more.
                fragments.beginTransaction().detach(tab).commitNow();
                fragments.beginTransaction().attach(tab).commitNow();
                assertTrue(EventBus.getDefault().isRegistered(tab));
            }
        }
    }

    @Test
    public void aClearedDirectoryShowsNoRows() {
        ColumnActivityNew page = directory(open("c_1", 6));
        awaitRows(page, 3);
        ((TreeChildAdapter) ((RecyclerView) page.findViewById(R.id.directory_recycler_view)).getAdapter()).clearEntities();
        awaitRows(page, 0);
    }

    @Test
    public void playAllQueuesABoughtColumnsAudioAndTheMiniPlayerFollows() throws InterruptedException {
        // Every media source reports 60 000 ms with no preparation delay, so the shadow player can
        // prepare and play without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        signIn("13960080005");
        ColumnActivityNew unbought = open("c_1", 6);
        awaitRows(unbought, 3);
        // Unbought, play all is refused with the not-purchased toast.
        unbought.findViewById(R.id.btn_all_play).performClick();
        assertEquals(app.getString(R.string.courses_not_purchased), popupToast());

        buy("13960080005", "c_1", 6, 4990);
        ColumnActivityNew page = open("c_1", 6);
        awaitRows(page, 3);
        // The service is created here so the notification check below has an instance to read; it
        // is destroyed at the end of the test.
        ServiceController<AudioMediaPlayer> player = Robolectric.buildService(AudioMediaPlayer.class).create();
        Thread.sleep(500); // "play all" takes no second tap within half a second
        page.findViewById(R.id.btn_all_play).performClick();
        Screens.await(AudioMediaPlayer::isPlaying);
        // Play all starts from the first lesson and queues only the audio items, a_1 and a_2,
        // leaving out the image-text item in the directory.
        assertEquals("a_1", AudioMediaPlayer.getCurrentAudio().getResourceId());
        List<String> queue = new ArrayList<>();
        for (AudioPlayEntity audio : AudioPlayUtil.getInstance().getAudioList()) queue.add(audio.getResourceId());
        assertEquals(Arrays.asList("a_1", "a_2"), queue);
        View mini = page.findViewById(R.id.mini_audio_play_controller);
        Screens.await(mini::isShown);
        assertEquals("Listening Basics 1", text(mini, R.id.mini_audio_title));
        // The mini player must take less than a fifth of the window's height, and the directory's
        // rows must still show beside it.
        assertTrue(mini.getHeight() * 5 < page.getWindow().getDecorView().getHeight());
        assertTrue(row(directory(page), "Listening Basics 2").isShown());
        assertEquals(app.getString(R.string.stop_all), text(page.getWindow().getDecorView(), R.id.btn_all_play));
        // the notification shows once the cover has loaded: no image load is left to a later test
        Screens.await(() -> shadowOf(player.get()).getLastForegroundNotification() != null);
        AudioMediaPlayer.stop();
        player.destroy();
    }

    @Test
    public void aLessonGoesOnWhereItWasPaused() {
        // A 600-second lesson, so 41 seconds of play lie well inside it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        signIn("13960080006");
        buy("13960080006", "c_1", 6, 4990);
        ColumnActivityNew page = directory(open("c_1", 6));
        awaitRows(page, 3);
        row(page, "Listening Basics 1").findViewById(R.id.item_container).performClick();
        Screens.await(AudioMediaPlayer::isPlaying);
        // Advancing the main looper 41 seconds plays 41 seconds on the shadow player; the mini
        // player's button then pauses it there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        page.findViewById(R.id.mini_btn_play).performClick();
        // Tapping the mini player opens the full player, which must show the paused position as
        // 00:41 and a seek bar at 41 000 ms.
        page.findViewById(R.id.mini_audio_play_controller).performClick();
        ActivityController<AudioNewActivity> screen = Robolectric.buildActivity(AudioNewActivity.class,
                shadowOf(page).getNextStartedActivity()).setup();
        AudioNewActivity player = screen.get();
        assertEquals("00:41", text(player.getWindow().getDecorView(), R.id.audio_position));
        assertEquals(41, ((SeekBar) player.findViewById(R.id.audio_seek_bar)).getProgress() / 1000);
        screen.pause().stop().destroy();

        // Playing the second lesson and then the first again must resume the first; the test
        // expects 36 seconds, five before the 41 where it paused.
        row(page, "Listening Basics 2").findViewById(R.id.item_container).performClick();
        Screens.await(() -> "a_2".equals(AudioMediaPlayer.getAudio().getResourceId()) && AudioMediaPlayer.isPlaying());
        row(page, "Listening Basics 1").findViewById(R.id.item_container).performClick();
        Screens.await(() -> "a_1".equals(AudioMediaPlayer.getAudio().getResourceId()) && AudioMediaPlayer.isPlaying());
        assertEquals(36, AudioMediaPlayer.getMediaPlayer().getCurrentPosition() / 1000);
    }

    /** Takes StatusResult events, which My collection reloads on. */
    public static class Removals {
        /**
         * The default thread mode delivers on the posting thread, so the list is filled during
         * destroy() and can be checked straight after.
         */
        final List<StatusResult> got = new ArrayList<>();

        @Subscribe
        public void on(StatusResult result) {
            got.add(result);
        }
    }

    @Test
    public void collectsUncollectsAndShares() {
        // A guest's collect tap asks to sign in.
        ColumnActivityNew guest = open("c_2", 6);
        guest.findViewById(R.id.btn_collect).performClick();
        assertTrue(touristAsked());

        signIn("13960080002");
        // Two controllers for the same goods: the first collects, the second, opened after, must
        // load as collected before it uncollects.
        ActivityController<ColumnActivityNew> collecting = controller("c_2", 6);
        collecting.get().findViewById(R.id.btn_collect).performClick();
        Screens.await(() -> app.getString(R.string.collect_succeed).equals(ShadowToast.getTextOfLatestToast()));
        ActivityController<ColumnActivityNew> removing = controller("c_2", 6);
        // Reads the page's private collected field by reflection to wait until the collected state
        // has loaded.
        Screens.await(() -> org.robolectric.util.ReflectionHelpers.<Boolean>getField(removing.get(), "collected"));
        removing.get().findViewById(R.id.btn_collect).performClick();
        Screens.await(() -> app.getString(R.string.cancel_collect_succeed).equals(ShadowToast.getTextOfLatestToast()));

        removing.get().findViewById(R.id.btn_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_poster).isShown());

        Removals removals = new Removals();
        EventBus.getDefault().register(removals);
        try {
            // Only the page whose collect ended uncollected posts on destroy, so the count goes
            // from 0 to exactly 1.
            collecting.pause().stop().destroy();
            assertTrue(removals.got.isEmpty());
            removing.pause().stop().destroy();
            assertEquals(1, removals.got.size());
            assertTrue(removals.got.get(0).getSuccess());
        } finally {
            // Unregistered in finally so a failed assert leaves no subscriber on the process-wide
            // default bus.
            EventBus.getDefault().unregister(removals);
        }
    }

    @Test
    public void buysOnThePayPageAndReloadsAsBought() {
        // A guest's buy tap asks to sign in.
        ColumnActivityNew guest = open("c_1", 6);
        guest.findViewById(R.id.buy_course).performClick();
        assertTrue(touristAsked());

        signIn("13960080003");
        Backend.get().setBalance("13960080003", 4990);
        ActivityController<ColumnActivityNew> controller = controller("c_1", 6);
        ColumnActivityNew page = directory(controller.get());
        awaitRows(page, 3);
        page.findViewById(R.id.buy_course).performClick();
        // The buy tap starts the pay page with the goods id, its type code and the price in
        // smallest units as extras.
        Intent toPay = shadowOf(page).getNextStartedActivity();
        assertEquals("c_1", toPay.getStringExtra("resourceId"));
        assertEquals(6, toPay.getIntExtra("resourceType", 0));
        assertEquals(4990, toPay.getIntExtra("price", 0));

        PayActivity pay = PayTest.loaded(Robolectric.buildActivity(PayActivity.class, toPay).setup().get());
        pay.findViewById(R.id.pay_balance).performClick();
        pay.findViewById(R.id.confirmBuy).performClick();
        Screens.await(() -> app.getString(R.string.pay_succeed).equals(text(pay.getWindow().getDecorView(), R.id.status_text)));

        // The trial badge still shows after paying; only after the page is paused and resumed must
        // the buy bar and the badge go.
        assertTrue(row(page, "Listening Basics 1").findViewById(R.id.resource_try).isShown());
        controller.pause().resume();
        Screens.await(() -> !page.findViewById(R.id.common_buy_layout).isShown());
        Screens.await(() -> !row(page, "Listening Basics 1").findViewById(R.id.resource_try).isShown());

        // After buying the membership its page shows the expiry line, checked by prefix so the
        // date itself does not matter.
        buy("13960080003", "m_1", 5, 19900);
        ColumnActivityNew member = open("m_1", 5);
        Screens.await(() -> text(member.getWindow().getDecorView(), R.id.member_expire_time).startsWith(app.getString(R.string.valid_until, "")));
    }

    @Test
    public void downloadOpensTheDownloadPageOfABoughtColumn() {
        signIn("13960080004");
        // Unbought, c_2 refuses download with the not-purchased toast.
        ColumnActivityNew unbought = open("c_2", 6);
        unbought.findViewById(R.id.btn_download).performClick();
        assertEquals(app.getString(R.string.courses_not_purchased), popupToast());

        // Once b_1 is bought, the download tap opens DownloadActivity with its id, its type as the
        // string "8" rather than an int, and its title.
        buy("13960080004", "b_1", 8, 7990);
        ColumnActivityNew page = open("b_1", 8);
        awaitRows(page, 7);
        page.findViewById(R.id.btn_download).performClick();
        Intent download = shadowOf(page).getNextStartedActivity();
        assertEquals("com.valvoza.shop.wxb.business.download.ui.DownloadActivity", download.getComponent().getClassName());
        assertEquals("b_1", download.getStringExtra("resourceId"));
        assertEquals("8", download.getStringExtra("resourceType"));
        assertEquals("Complete Course Bundle", download.getStringExtra("down_title"));
    }
}
