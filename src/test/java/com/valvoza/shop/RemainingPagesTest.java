/*
 * Drives three screens in Robolectric against the running back end: the scholarship page reached
 * from the mine tab's money list, the in-app browser opened through CourseNavigator, and the
 * version release tool. Before each test, backEnd makes sure the server is up. After each test,
 * signOut clears the UserManager session, so a user signed in by one test is gone before the next.
 * Answers that arrive on other threads are waited for with Screens.await, which pumps the main
 * looper. Every check reads real views off the built activities.
 */
package com.valvoza.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.util.SharedPrefs;
import com.valvoza.net.ApiConfig;
import com.valvoza.shop.wxb.adapter.main.MainFragmentStatePagerAdapter;
import com.valvoza.shop.wxb.business.main.ui.MainActivity;
import com.valvoza.shop.wxb.business.main.ui.ScholarshipActivity;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.wxb.common.releaseversion.ui.ReleaseVersionActivity;
import com.valvoza.shop.wxb.common.web.BrowserActivity;
import com.valvoza.shop.zdf.R;
import com.valvoza.testsupport.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scholarship page, the in-app browser and the version release tool. */
@RunWith(RobolectricTestRunner.class)
public class RemainingPagesTest {
    /**
     * The application context, used to resolve the string resources that the screen texts are
     * compared against.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void backEnd() {
        // Backend.get starts the server on its first call and returns the same instance after
        // that, so this only makes sure the server is listening before a screen sends a request.
        Backend.get();
    }

    @After
    public void signOut() {
        // Drops the signed-in user that a test created, so the next test does not start with that
        // user's session.
        UserManager.getInstance().clearInstance();
    }

    /**
     * Reads the label on a task row's action button, so a test can tell the go state from the done
     * state by comparing it with the matching string resource.
     */
    private static String action(ViewGroup tasks, int row) {
        return ((TextView) tasks.getChildAt(row).findViewById(R.id.scholarship_row_action)).getText().toString();
    }

    @Test
    public void scholarshipShowsTasksAndRankingsAndDoesATask() {
        // MinePagesTest.user signs a phone in and returns its login; the label built from the user
        // id is the name that the all-time ranking row is later expected to show.
        String learner = "Learner " + MinePagesTest.user("13900001201").getData().getId();
        // Stores the version 1.2.0 and the current time, joined by an ampersand, under the
        // upgrade-dialog key before the main screen opens, so that record is already in place when
        // the screen reads it.
        SharedPrefs.put("key_show_upgrade_dialog_time", "1.2.0&" + System.currentTimeMillis());
        MainActivity main = MinePagesTest.main(MainFragmentStatePagerAdapter.PAGE_MINE);
        // Tab 2 of the main screen is the one whose view holds the money list; the scholarship
        // entry is its third item.
        RecyclerView money = MinePagesTest.tab(main, 2).getView().findViewById(R.id.mine_money_list);
        Screens.await(() -> money.getChildCount() == 3);
        money.getChildAt(2).findViewById(R.id.money_item_wrap).performClick();
        // The click only records the start intent, so the page is built from that intent to
        // receive whatever extras the money item put in it.
        Intent opened = shadowOf(main).getNextStartedActivity();
        ScholarshipActivity page = Robolectric.buildActivity(ScholarshipActivity.class, opened).setup().get();
        ViewGroup tasks = page.findViewById(R.id.scholarship_task_list_new);
        // The page is ready once both task rows exist and the loading view is no longer shown;
        // checking the rows before that would race the back end's answer.
        Screens.await(() -> tasks.getChildCount() == 2 && !page.findViewById(R.id.scholarship_loading_new).isShown());
        assertEquals(app.getString(R.string.scholarship_task_go), action(tasks, 0));

        // Doing the first task turns its button to done and shows a toast with the task title and
        // two amounts of 1.0. The second task stays at go, the task appears in the share list, and
        // the total reads ¥1.00.
        tasks.getChildAt(0).findViewById(R.id.scholarship_row_action).performClick();
        Screens.await(() -> app.getString(R.string.scholarship_task_done).equals(action(tasks, 0)));
        assertEquals(app.getString(R.string.scholarship_task_result, "Share a course with a friend", 1.0, 1.0), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.scholarship_task_go), action(tasks, 1));
        ViewGroup shares = page.findViewById(R.id.scholarship_share_list_new);
        Screens.await(() -> shares.getChildCount() == 1);
        assertEquals("Share a course with a friend", ((TextView) shares.getChildAt(0).findViewById(R.id.scholarship_row_title)).getText());
        TextView mine = page.findViewById(R.id.scholarship_divide_new);
        Screens.await(() -> mine.getText().toString().startsWith("My scholarship: ¥1.00"));

        ListView today = page.findViewById(R.id.real_range_list_new), all = page.findViewById(R.id.all_range_list_new);
        // The today ranking is shown first; the all-range tab swaps which of the two lists is
        // visible.
        assertTrue(today.isShown() && !all.isShown());
        page.findViewById(R.id.scholarship_all_range_new).performClick();
        assertTrue(all.isShown() && !today.isShown());
        boolean listed = false;
        // Scans every row of the all-time ranking for a line shaped like "3. Learner 42 ¥1.00".
        // The OR keeps the result true once any row matches, so the check holds wherever the
        // learner ranks.
        for (int i = 0; i < all.getAdapter().getCount(); i++) {
            listed |= all.getAdapter().getItem(i).toString().matches("\\d+\\. " + learner + " +¥1\\.00");
        }
        assertTrue(listed);
    }

    @Test
    public void theBrowserOpensAUrlUnderItsTitleWithProgress() {
        // The service link resource is the URL that both the load check and the browser intent
        // use.
        String url = app.getString(R.string.service_link);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        CourseNavigator.openBrowser(from, url, "Agreement");
        // openBrowser only records a start on the plain activity; BrowserActivity is built from
        // that intent so the URL and title reach it through the intent.
        Intent opened = shadowOf(from).getNextStartedActivity();
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, opened).setup().get();
        WebView web = browser.findViewById(R.id.web_browser);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals("Agreement", ((TextView) browser.findViewById(R.id.setting_account_edit_title)).getText().toString());

        ProgressBar progress = browser.findViewById(R.id.progress);
        // Calls the browser's chrome client directly. At 40 the bar shows progress 40 and is
        // visible; at 100 it is set to GONE.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // The back arrow in the title bar finishes the browser.
        browser.findViewById(R.id.setting_account_edit_back).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void theReleaseToolRefusesEmptyFieldsAndSendsAVersion() {
        // When it opens, the tool shows the request URL, which is ApiConfig.baseUrl followed by
        // the set-version path; after a successful send, the reply JSON is appended under it.
        ReleaseVersionActivity tool = Robolectric.buildActivity(ReleaseVersionActivity.class).setup().get();
        TextView answer = tool.findViewById(R.id.tv_request_url);
        String requestUrl = ApiConfig.baseUrl + "xe.set.version/1.0.0";
        assertEquals(requestUrl, answer.getText().toString());
        ((EditText) tool.findViewById(R.id.et_shop_id)).setText("app_local");
        // With only the shop id filled in, the tool refuses with the release_required toast and
        // leaves the shown text as it was, so nothing was sent.
        tool.findViewById(R.id.btn_release).performClick();
        assertEquals(app.getString(R.string.release_required), ShadowToast.getTextOfLatestToast());
        assertEquals(requestUrl, answer.getText().toString());

        // the seed's own version, so the other tests' version check stays as it was
        ((EditText) tool.findViewById(R.id.et_version)).setText("1.2.0");
        ((EditText) tool.findViewById(R.id.et_download_url)).setText(Backend.get().baseUrl() + "media/app-1.2.0.apk");
        ((EditText) tool.findViewById(R.id.et_audit_version)).setText("1.1.9");
        // The log list holds edit boxes; only boxes 0 and 2 are filled, and the reply's msg must
        // hold just those two entries, with the empty box left out.
        ViewGroup log = tool.findViewById(R.id.lv_version_log);
        ((EditText) log.getChildAt(0)).setText("Faster start-up");
        ((EditText) log.getChildAt(2)).setText("Bug fixes");
        tool.findViewById(R.id.btn_release).performClick();
        // A reply is shown as the URL, a newline, and then the JSON body; waiting for the opening
        // brace makes sure the body has arrived.
        Screens.await(() -> answer.getText().toString().startsWith(requestUrl + "\n{"));

        // Skips the URL plus its one newline character to leave only the JSON text for parsing.
        JSONObject reply = JSON.parseObject(answer.getText().toString().substring(requestUrl.length() + 1));
        assertEquals(0, reply.getIntValue("code"));
        JSONObject version = reply.getJSONObject("data");
        // env, type and update_mode are not typed into the form, so their expected values come
        // from what the tool sends by itself or the reply fills in; the other three echo the
        // fields above.
        assertEquals(Arrays.asList("test", "1", 1, "app_local", "1.2.0", "1.1.9"), Arrays.asList(version.getString("env"),
                version.getString("type"), version.getIntValue("update_mode"), version.getString("shop_id"),
                version.getString("version"), version.getString("audit_version")));
        assertEquals(Arrays.asList("Faster start-up", "Bug fixes"), version.getJSONArray("msg"));
    }
}
