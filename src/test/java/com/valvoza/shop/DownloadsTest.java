package com.valvoza.shop;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvoza.common.app.UserManager;
import com.valvoza.common.entitys.DownloadResourceTableInfo;
import com.valvoza.download.manager.DownloadManager2;
import com.valvoza.shop.wxb.business.column.ui.CacheColumnActivity;
import com.valvoza.shop.wxb.business.download.ui.DownloadActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads for offline use, jobs 1-4, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    private static final String APP = "app_local";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void backEnd() {
        Backend.get();
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearInstance();
    }

    /** A user who bought the listening column (c_1: the audios a_1 and a_2, and an image-text). */
    private static void boughtColumn(String phone) {
        CoursePagesTest.signIn(phone);
        Backend.get().setBalance(phone, 4990);
        RecordingView paid = new RecordingView();
        new PayPresenter(paid).payByType(3, 2, 6, "c_1", "", "");
        assertEquals("SUCCESS", paid.await(1).last(VirtualCoinResponse.class).getData().getPayState());
    }

    /** The network the device is on: a ConnectivityManager type, or -1 for none. */
    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Opens the download choice as the column page does, and waits for its list. */
    private static DownloadActivity openDownloads() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class)
                .putExtra("resourceId", "c_1").putExtra("resourceType", "6").putExtra("down_title", "Listening Column");
        DownloadActivity page = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        Screens.await(() -> !page.findViewById(R.id.state_pager).isShown());
        settle();
        return page;
    }

    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(View page, int list, int position) {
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
        try (InputStream in = new URL(Backend.get().baseUrl() + "media/" + name).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void choosesWhatToDownloadConfirmingOnMobileDataAndRefusingOffline() {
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

        tap(page.getWindow().getDecorView(), R.id.download_single_list, 1);
        assertEquals(app.getString(R.string.download_chosen, 1), ((TextView) button).getText().toString());
        network(-1);
        button.performClick();
        assertEquals(app.getString(R.string.network_error_text), ShadowToast.getTextOfLatestToast());
        assertFalse(DownloadManager2.getInstance().hasDownloadTask(APP, "a_2"));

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
        network(ConnectivityManager.TYPE_WIFI);
        List<String> heard = new ArrayList<>();
        DownloadManager2.getInstance().addListener("test", (info, size, state) -> heard.add(info.getResourceId() + ":" + state));
        DownloadActivity page = openDownloads();
        tap(page.getWindow().getDecorView(), R.id.download_group_list, 0);
        page.findViewById(R.id.btn_start_download).performClick();
        Screens.await(() -> heard.contains("a_1:3") && heard.contains("a_2:3"));

        assertTrue(heard.indexOf("a_1:3") < heard.indexOf("a_2:1"));
        assertTrue(DownloadManager2.getInstance().getDownloadingList().isEmpty());
        List<DownloadResourceTableInfo> done = DownloadManager2.getInstance().getFinishedList();
        assertEquals(Arrays.asList("a_2", "a_1"), Arrays.asList(done.get(0).getResourceId(), done.get(1).getResourceId()));
        DownloadResourceTableInfo first = done.get(1);
        assertEquals("Listening Basics 1", first.getTitle());
        assertEquals(1, first.getResourceType());
        assertEquals("c_1", first.getTopParentId());
        File file = new File(first.getLocalFilePath());
        assertTrue(file.getPath().startsWith(app.getFilesDir().getPath()));
        assertArrayEquals(served("a_1.wav"), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void theColumnCacheOpensItsLessonsAndTurnsToChoosing() {
        CacheColumnActivity page = Robolectric.setupActivity(CacheColumnActivity.class);
        settle();
        View card = row(page.getWindow().getDecorView(), R.id.cache_column_recycler_view, 0);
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
}
