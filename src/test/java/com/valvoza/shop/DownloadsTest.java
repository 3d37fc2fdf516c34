/*
 * Exercises downloads for offline use under Robolectric. It covers choosing items on
 * DownloadActivity, downloading them through the DownloadManager2 singleton into the app's files
 * directory, and managing the in-progress and finished lists on OffLineCacheActivity. Some tests
 * buy the listening column c_1 and go through the choice page; others hand tasks built by task()
 * straight to the manager. HalfServer is a local HTTP server that stalls after half a file, so a
 * download can be caught part-way, paused and resumed with a Range request. The player and the
 * user belong to the whole process, so @After resets both, and settle() runs posted UI work before
 * each assertion.
 */
package com.valvoza.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvoza.common.app.UserManager;
import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;
import com.valvoza.common.entitys.AudioPlayEntity;
import com.valvoza.common.entitys.ColumnDirectoryEntity;
import com.valvoza.common.entitys.ColumnSecondDirectoryEntity;
import com.valvoza.common.entitys.DownloadResourceTableInfo;
import com.valvoza.common.entitys.DownloadTableInfo;
import com.valvoza.download.manager.DownloadManager2;
import com.valvoza.shop.wxb.business.audio.presenter.AudioListLoadMorePresenter;
import com.valvoza.shop.wxb.business.audio.presenter.AudioMediaPlayer;
import com.valvoza.shop.wxb.business.audio.presenter.AudioPlayUtil;
import com.valvoza.shop.wxb.business.audio.ui.AudioNewActivity;
import com.valvoza.shop.wxb.business.column.ui.CacheColumnActivity;
import com.valvoza.shop.wxb.business.course.ui.CourseVideoActivity;
import com.valvoza.shop.wxb.business.download.ui.DownloadActivity;
import com.valvoza.shop.wxb.business.download.ui.OffLineCacheActivity;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.zdf.R;
import com.valvoza.testsupport.Backend;
import com.valvoza.testsupport.RecordingView;
import com.valvoza.xebusiness.model.bean.pay.virtualcoin.VirtualCoinResponse;
import com.valvoza.xebusiness.pay.PayPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads for offline use, jobs 1-4, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * The app id given to every task and to the player reset; hasDownloadTask is always queried
     * with it.
     */
    private static final String APP = "app_local";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void backEnd() {
        Backend.get();
    }

    /** The player is the process's: it is left holding no real audio. */
    @After
    public void signOut() {
        UserManager.getInstance().clearInstance();
        // The placeholder has the resource id none and an empty play address, so it names no
        // served or downloaded file.
        AudioPlayEntity none = new AudioPlayEntity();
        none.setResourceId("none");
        none.setAppId(APP);
        none.setColumnId("");
        none.setPlayUrl("");
        // The player is stopped before its list and current audio are replaced, so the previous
        // test's audio is not what the next test finds.
        AudioMediaPlayer.stop();
        AudioListLoadMorePresenter.instance.setFirstPageData(Collections.singletonList(none), true);
        AudioMediaPlayer.setAudio(none, false);
    }

    /** A user who bought the listening column (c_1: the audios a_1 and a_2, and an image-text). */
    private static void boughtColumn(String phone) {
        CoursePagesTest.signIn(phone);
        // The balance is set before paying so that the purchase can succeed. The recording view
        // waits for one answer, which must report SUCCESS.
        Backend.get().setBalance(phone, 4990);
        RecordingView paid = new RecordingView();
        new PayPresenter(paid).payByType(3, 2, 6, "c_1", "", "");
        assertEquals("SUCCESS", paid.await(1).last(VirtualCoinResponse.class).getData().getPayState());
    }

    /** The network the device is on: a ConnectivityManager type, or -1 for none. */
    private void network(int type) {
        // A negative type clears the active network info to null, which is the offline case the
        // choosing test uses. Any other type is reported as connected.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the download choice as the column pages do (with the extras given), and waits for its list. */
    private static DownloadActivity openDownloads() {
        return openDownloads(new Intent());
    }

    private static DownloadActivity openDownloads(Intent extras) {
        // The caller's extras go in first, so the column id, type and title put after them
        // override any extras with the same keys.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class).putExtras(extras)
                .putExtra("resourceId", "c_1").putExtra("resourceType", "6").putExtra("down_title", "Listening Column");
        DownloadActivity page = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        // The state pager hides once the list has loaded, and settle() then lets queued frames run
        // so that the rows exist.
        Screens.await(() -> !page.findViewById(R.id.state_pager).isShown());
        settle();
        return page;
    }

    private static void settle() {
        // Idling the main looper for one second of virtual time runs posted and delayed UI work,
        // including the wait before a row takes another tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(View page, int list, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only
        // positions on screen can be used here.
        return ((RecyclerView) page.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps a row of the choice list (its rows take one tap a frame). */
    private static void tap(View page, int list, int position) {
        row(page, list, position).performClick();
        settle();
    }

    private static byte[] served(String name) throws Exception {
        // Reads the bytes the back end serves for a media file, to compare them with what the app
        // saved.
        try (InputStream in = new URL(Backend.get().baseUrl() + "media/" + name).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void choosesWhatToDownloadConfirmingOnMobileDataAndRefusingOffline() {
        // The column holds two downloadable items, so the group row counts 2 and the single list
        // has 2 rows. With nothing chosen, the start button is disabled.
        boughtColumn("13911000001");
        DownloadActivity page = openDownloads();
        View group = row(page.getWindow().getDecorView(), R.id.download_group_list, 0);
        assertEquals("Listening Column", text(group, R.id.groupItemTitle));
        assertEquals(app.getString(R.string.download_count, 2), text(group, R.id.groupItemCount));
        RecyclerView singles = page.findViewById(R.id.download_single_list);
        assertEquals(2, singles.getAdapter().getItemCount());
        assertEquals("Listening Basics 1", text(row(page.getWindow().getDecorView(), R.id.download_single_list, 0), R.id.singleItemContent));
        View button = page.findViewById(R.id.btn_start_download);
        assertFalse(button.isEnabled());

        // Choosing row 1 makes the button read one chosen. While offline, starting only shows the
        // network-error toast, and no task for a_2 exists.
        tap(page.getWindow().getDecorView(), R.id.download_single_list, 1);
        assertEquals(app.getString(R.string.download_chosen, 1), ((TextView) button).getText().toString());
        network(-1);
        button.performClick();
        assertEquals(app.getString(R.string.network_error_text), ShadowToast.getTextOfLatestToast());
        assertFalse(DownloadManager2.getInstance().hasDownloadTask(APP, "a_2"));

        // On mobile data a confirm dialog comes first, and the task exists only after confirming.
        network(ConnectivityManager.TYPE_MOBILE);
        button.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(DownloadManager2.getInstance().hasDownloadTask(APP, "a_2"));
        settle();
        assertFalse(button.isEnabled());
        // the started one can't be chosen again; choosing the column now chooses only the other
        tap(page.getWindow().getDecorView(), R.id.download_group_list, 0);
        assertEquals(app.getString(R.string.download_chosen, 1), ((TextView) button).getText().toString());
    }

    @Test
    public void downloadsTheChosenFilesOneAfterAnotherIntoTheAppsStorageAndRecordsThem() throws Exception {
        boughtColumn("13911000002");
        // Wi-Fi is set, so starting needs no confirm dialog and the download begins at once.
        network(ConnectivityManager.TYPE_WIFI);
        List<String> heard = new ArrayList<>();
        // The listener records each change as "id:state", with the state as the number it is
        // given. The wait needs both ids to report 3, and the next check needs a_1's 3 to come
        // before a_2's first 1; that is how the one-after-another order is tested.
        DownloadManager2.getInstance().addListener("test", (info, size, state) -> heard.add(info.getResourceId() + ":" + state));
        DownloadActivity page = openDownloads();
        tap(page.getWindow().getDecorView(), R.id.download_group_list, 0);
        page.findViewById(R.id.btn_start_download).performClick();
        Screens.await(() -> heard.contains("a_1:3") && heard.contains("a_2:3"));

        assertTrue(heard.indexOf("a_1:3") < heard.indexOf("a_2:1"));
        assertTrue(DownloadManager2.getInstance().getDownloadingList().isEmpty());
        // The finished list puts the latest first, a_2 then a_1, so the first download sits at
        // index 1.
        List<DownloadResourceTableInfo> done = DownloadManager2.getInstance().getFinishedList();
        assertEquals(Arrays.asList("a_2", "a_1"), Arrays.asList(done.get(0).getResourceId(), done.get(1).getResourceId()));
        DownloadResourceTableInfo first = done.get(1);
        assertEquals("Listening Basics 1", first.getTitle());
        assertEquals(1, first.getResourceType());
        assertEquals("c_1", first.getTopParentId());
        // The saved file lies under the app's files directory and matches the served bytes
        // exactly.
        File file = new File(first.getLocalFilePath());
        assertTrue(file.getPath().startsWith(app.getFilesDir().getPath()));
        assertArrayEquals(served("a_1.wav"), Files.readAllBytes(file.toPath()));

        // the column's old directory sends its entries along
        ColumnSecondDirectoryEntity entry = new ColumnSecondDirectoryEntity();
        entry.setApp_id(APP);
        entry.setResource_id("a_1");
        entry.setResource_type(2);
        entry.setAudio_url(media("a_1"));
        ColumnDirectoryEntity column = new ColumnDirectoryEntity();
        column.setResource_list(Collections.singletonList(entry));
        // The old directory's JSON carries one column holding only a_1, so the single list has one
        // row. Since a_1 is already downloaded, choosing the group chooses nothing and the button
        // reads zero.
        DownloadActivity again = openDownloads(new Intent().putExtra("from_type", "LittleColumnDirectoryFragment")
                .putExtra("bundle_dataJSON", JSON.toJSONString(Collections.singletonList(column))));
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.download_single_list)).getAdapter().getItemCount());
        tap(again.getWindow().getDecorView(), R.id.download_group_list, 0);
        assertEquals(app.getString(R.string.download_chosen, 0), ((TextView) again.findViewById(R.id.btn_start_download)).getText().toString());
    }

    @Test
    public void aRecreatedChoiceShowsItsListOnce() {
        // Only the resource type and an empty JSON list are given. After recreate, the container
        // must hold exactly one child, so the restored fragment is not added a second time.
        Intent intent = new Intent(app, DownloadActivity.class).putExtra("resourceType", "6").putExtra("bundle_dataJSON", "[]");
        ActivityController<DownloadActivity> page = Robolectric.buildActivity(DownloadActivity.class, intent).setup().recreate();
        settle();
        assertEquals(1, ((ViewGroup) page.get().findViewById(R.id.show_select_download_fragment)).getChildCount());
    }

    @Test
    public void theColumnCacheOpensItsLessonsAndTurnsToChoosing() {
        // The cache page opens with no extras, and the test works on its first card.
        CacheColumnActivity page = Robolectric.setupActivity(CacheColumnActivity.class);
        settle();
        View card = row(page.getWindow().getDecorView(), R.id.cache_column_recycler_view, 0);
        // Expanding a card shows its lessons and play-all. Edit mode swaps play-all for the card's
        // select box, and each lesson's play icon for its own select box.
        card.findViewById(R.id.btn_expand_down).performClick();
        assertTrue(card.findViewById(R.id.item_child_content_wrap).isShown());
        assertTrue(card.findViewById(R.id.btn_play_all).isShown());
        page.findViewById(R.id.btn_edit).performClick();
        settle();
        assertTrue(card.findViewById(R.id.btn_select).isShown());
        assertFalse(card.findViewById(R.id.btn_play_all).isShown());
        RecyclerView lessons = card.findViewById(R.id.child_class_recycler_view);
        assertTrue(lessons.getChildAt(0).findViewById(R.id.btn_child_select).isShown());
        assertFalse(lessons.getChildAt(0).findViewById(R.id.class_play_icon).isShown());
    }

    /** A download of the listening column's (an audio, or a video when its id starts with v). */
    private static DownloadTableInfo task(String id, String url) {
        // Every task has c_1 as both parent and top parent, with type 6. The resource type is 3
        // for ids starting with v and 2 otherwise, and the title is the id, which is what the list
        // rows show.
        DownloadTableInfo info = new DownloadTableInfo();
        info.setAppId(APP);
        info.setResourceId(id);
        info.setTitle(id);
        info.setResourceType(id.startsWith("v") ? 3 : 2);
        info.setFileDownloadUrl(url);
        info.setParentId("c_1");
        info.setParentType(6);
        info.setTopParentId("c_1");
        info.setTopParentType(6);
        return info;
    }

    private static String media(String id) {
        // The suffix matches both the served file name and the name saved under download/: a_1
        // gives media/a_1.wav, and v_1 gives media/v_1.mp4.
        return Backend.get().baseUrl() + "media/" + id + (id.startsWith("v") ? ".mp4" : ".wav");
    }

    private static OffLineCacheActivity offlineCache(int whichJump) {
        // whichJump picks the list shown: these tests pass 1 for downloads in progress and 0 for
        // finished ones. The page is built from the intent CourseNavigator recorded.
        Activity from = Robolectric.setupActivity(Activity.class);
        CourseNavigator.jumpToOffLineCacheActivity(from, whichJump);
        OffLineCacheActivity page = Robolectric.buildActivity(OffLineCacheActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        return page;
    }

    /** Serves 3 MB: the first request gets the first half, the rest only once let go; a later one gets what it asks for. */
    private static final class HalfServer {
        /**
         * 3 << 20 is 3,145,728 bytes, so half is 1,572,864 bytes, which the progress text shows as
         * 1.50MB / 3.00MB.
         */
        final byte[] body = new byte[3 << 20];
        /**
         * Holds the first response open after its first half, until the test counts it down.
         */
        final CountDownLatch letGo = new CountDownLatch(1);
        /**
         * Records each request's Range header in order, as "null" when absent. It is a concurrent
         * list because handlers run on pool threads.
         */
        final List<String> ranges = new CopyOnWriteArrayList<>();
        /**
         * Port 0 lets the system pick a free port, which url() reads back.
         */
        final HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);

        HalfServer() throws IOException {
            // The fixed seed gives the same body on every run.
            new Random(11).nextBytes(body);
            http.createContext("/", ex -> {
                String range = ex.getRequestHeaders().getFirst("Range");
                ranges.add(String.valueOf(range));
                // Non-digits are stripped, so "bytes=1572864-" gives offset 1572864. Without the
                // header, the offset is 0.
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("[^0-9]", ""));
                // The declared length is what remains from the offset, so the first request
                // announces the full 3 MB even though only half is written before the wait.
                ex.sendResponseHeaders(range == null ? 200 : 206, body.length - from);
                OutputStream out = ex.getResponseBody();
                try {
                    // Without a Range header, only half is written and flushed, then the handler
                    // waits up to 20 s for letGo before writing the rest. A ranged request gets
                    // everything from its offset at once.
                    out.write(body, from, range == null ? body.length / 2 : body.length - from);
                    out.flush();
                    if (range == null) {
                        letGo.await(20, TimeUnit.SECONDS);
                        out.write(body, body.length / 2, body.length / 2);
                    }
                } catch (Exception cutOff) {
                    // the app hung up
                }
                ex.close();
            });
            // A cached pool lets the resumed request be served while the first handler is still
            // waiting.
            http.setExecutor(Executors.newCachedThreadPool());
            http.start();
        }

        String url() {
            return "http://127.0.0.1:" + http.getAddress().getPort() + "/a_1.wav";
        }
    }

    @Test
    public void showsDownloadsInProgressPausesResumesAndDeletesThemAfterConfirming() throws Exception {
        // a_1 comes from HalfServer and stalls at half, while a_2 from the back end waits behind
        // it. The wait is for the saved file to reach exactly half.
        network(ConnectivityManager.TYPE_WIFI);
        HalfServer server = new HalfServer();
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.startDownload(task("a_1", server.url()));
        manager.startDownload(task("a_2", media("a_2")));
        File kept = new File(app.getFilesDir(), "download/a_1.wav");
        Screens.await(() -> kept.length() == server.body.length / 2);
        OffLineCacheActivity page = offlineCache(1);
        RecyclerView list = page.findViewById(R.id.download_proceed_recycler_view);
        TextView all = page.findViewById(R.id.btn_all_start_download);
        // Both rows show: a_1's speed text ends with its 3.00MB total, and a_2 shows the waiting
        // text. With a download running, the bottom button offers stop all.
        assertEquals(2, list.getChildCount());
        assertEquals("a_1", text(list.getChildAt(0), R.id.child_title));
        assertTrue(text(list.getChildAt(0), R.id.download_speed).endsWith("/ 3.00MB"));
        assertTrue(list.getChildAt(1).findViewById(R.id.download_wait_text).isShown());
        assertTrue(page.findViewById(R.id.bottom_button).isShown());
        assertEquals(app.getString(R.string.all_stop_download), all.getText().toString());

        // Stopping all makes the button offer start all and removes a_2's waiting text.
        all.performClick();
        settle();
        assertEquals(app.getString(R.string.all_start_download), all.getText().toString());
        assertFalse(list.getChildAt(1).findViewById(R.id.download_wait_text).isShown());
        // A long press asks before deleting, and a_2's task is gone only after confirming. a_1's
        // row then shows 1.50MB / 3.00MB.
        list.getChildAt(1).findViewById(R.id.child_item).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.radius_dialog_btn_confirm).performClick();
        assertFalse(manager.hasDownloadTask(APP, "a_2"));
        Screens.await(() -> list.getChildCount() == 1 && "1.50MB / 3.00MB".equals(text(list.getChildAt(0), R.id.download_speed)));

        // Starting a_1 again sends a second request with Range bytes=1572864-. The row goes away
        // once the download finishes, and the joined file equals the whole body.
        list.getChildAt(0).findViewById(R.id.btn_download_start).performClick();
        Screens.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(Arrays.asList("null", "bytes=" + server.body.length / 2 + "-"), server.ranges);
        assertArrayEquals(server.body, Files.readAllBytes(kept.toPath()));
        assertEquals("a_1", manager.getFinishedList().get(0).getResourceId());
        View empty = ((View) list.getParent()).findViewById(R.id.state_pager);
        assertTrue(empty.isShown());
        assertEquals(app.getString(R.string.not_has_download_ing), text(empty, R.id.status_text));
        assertFalse(page.findViewById(R.id.bottom_button).isShown());
        // Releasing letGo ends the first handler's wait, so its thread can finish before the
        // server stops.
        server.letGo.countDown();
        server.http.stop(0);
    }

    @Test
    public void playsOpensAndDeletesWhatIsDownloaded() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        // Every media source reports a 1000 ms duration and no preparation delay, so the player
        // can prepare the local files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        DownloadManager2 manager = DownloadManager2.getInstance();
        for (String id : new String[]{"a_1", "v_1", "a_2"}) {
            manager.startDownload(task(id, media(id)));
        }
        // With all three finished, the list puts the latest first: a_2, v_1, a_1.
        Screens.await(() -> manager.getFinishedList().size() == 3);
        OffLineCacheActivity page = offlineCache(0);
        RecyclerView list = page.findViewById(R.id.finish_download_recycler_view);
        assertEquals(Arrays.asList("a_2", "v_1", "a_1"), Arrays.asList(text(list.getChildAt(0), R.id.item_title),
                text(list.getChildAt(1), R.id.item_title), text(list.getChildAt(2), R.id.item_title)));

        // Tapping the audio a_1 opens the audio page and plays its local file, marked as bought.
        // The queue holds only the downloaded audios, latest first, and leaves out v_1.
        list.getChildAt(2).findViewById(R.id.layout_content).performClick();
        assertEquals(AudioNewActivity.class, Screens.awaitStarted(page));
        Screens.await(AudioMediaPlayer::isPlaying);
        String local = new File(app.getFilesDir(), "download/a_1.wav").getPath();
        assertEquals(DataSource.toDataSource(local), shadowOf(AudioMediaPlayer.getMediaPlayer()).getDataSource());
        assertEquals(1, AudioMediaPlayer.getAudio().getHasBuy());
        List<String> queue = new ArrayList<>();
        for (AudioPlayEntity e : AudioPlayUtil.getInstance().getAudioList()) {
            queue.add(e.getResourceId());
        }
        assertEquals(Arrays.asList("a_2", "a_1"), queue);

        // Tapping the video row starts CourseVideoActivity with v_1 as its resourceId extra.
        list.getChildAt(1).findViewById(R.id.layout_content).performClick();
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(CourseVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("v_1", video.getStringExtra("resourceId"));

        // The delete button on a_2, followed by the long press on the row then at the top, leaves
        // only a_1 in both the list and the manager, and removes both files from download/.
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        settle();
        list.getChildAt(0).findViewById(R.id.layout_content).performLongClick();
        settle();
        assertEquals(1, list.getChildCount());
        assertEquals("a_1", manager.getFinishedList().get(0).getResourceId());
        assertEquals(1, manager.getFinishedList().size());
        assertFalse(new File(app.getFilesDir(), "download/a_2.wav").exists());
        assertFalse(new File(app.getFilesDir(), "download/v_1.mp4").exists());
        // While a row remains, the empty state is hidden. Deleting the last row shows it with the
        // no-content text.
        View empty = ((View) list.getParent()).findViewById(R.id.state_pager);
        assertFalse(empty.isShown());
        list.getChildAt(0).findViewById(R.id.btn_delete).performClick();
        assertTrue(empty.isShown());
        assertEquals(app.getString(R.string.not_has_download_content), text(empty, R.id.status_text));
    }

    @Test
    public void startAllStartsWhatWasPausedRowByRow() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        HalfServer server = new HalfServer();
        DownloadManager2 manager = DownloadManager2.getInstance();
        manager.startDownload(task("a_1", server.url()));
        File kept = new File(app.getFilesDir(), "download/a_1.wav");
        // The wait until half of a_1 is saved catches the download part-way.
        Screens.await(() -> kept.length() == server.body.length / 2);
        OffLineCacheActivity page = offlineCache(1);
        RecyclerView list = page.findViewById(R.id.download_proceed_recycler_view);
        TextView all = page.findViewById(R.id.btn_all_start_download);
        // After the row's start button is tapped, the bottom button reads start all.
        list.getChildAt(0).findViewById(R.id.btn_download_start).performClick();
        assertEquals(app.getString(R.string.all_start_download), all.getText().toString());
        // The pause lets start all take a tap again.
        Thread.sleep(1600); // past the start-all button's 1.5 s double-tap guard
        // Start all restarts the download and changes the button to stop all. The wait ends once
        // nothing is downloading.
        all.performClick();
        assertEquals(app.getString(R.string.all_stop_download), all.getText().toString());
        Screens.await(() -> manager.getDownloadingList().isEmpty());
        server.letGo.countDown();
        server.http.stop(0);
    }
}
