/*
 * Drives the home page, its banner, course lists, navigation page and search screen under
 * Robolectric against the test back end, checking what each screen shows and which screen each tap
 * starts. Each test builds an activity, waits for its content, then reads rows through the
 * helpers, which scroll a RecyclerView to a position before reading its row view. Touches go
 * through click, pull and submit. The setup records the 1.2.0 upgrade offer as made just now and
 * the teardown clears the signed-in user. One test edits the back end's home page through
 * reflection and puts the title back before it ends.
 */
package com.valvoza.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valvoza.common.app.UserManager;
import com.valvoza.common.util.SharedPrefs;
import com.valvoza.shop.wxb.R;
import com.valvoza.shop.wxb.adapter.main.MainFragmentStatePagerAdapter;
import com.valvoza.shop.wxb.business.course_more.ui.CourseMoreActivity;
import com.valvoza.shop.wxb.business.main.ui.MainActivity;
import com.valvoza.shop.wxb.business.navigate_detail.ui.NavigateDetailActivity;
import com.valvoza.shop.wxb.business.search.ui.SearchActivity;
import com.valvoza.testsupport.Backend;
import com.valvoza.testsupport.SignIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page, a product from it, "more" lists, navigation pages and search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class HomePageTest {
    /**
     * The application context is used only to build the intents that start the screens under test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void backEnd() {
        // Calls Backend.get() before each test so the back end is in place before any screen sends
        // a request.
        Backend.get();
        // The value is a version and a time joined by "&". Version 1.2.0 with the current time
        // records the upgrade offer as made just now, which keeps that offer from opening over the
        // home page.
        SharedPrefs.put("key_show_upgrade_dialog_time", "1.2.0&" + System.currentTimeMillis());
    }

    @After
    public void signOut() {
        // Clears the user a test signed in, so the next test starts with no one signed in.
        UserManager.getInstance().clearInstance();
    }

    @Test
    public void homePageShowsTheShopPageAndReloadsOnPull() throws Exception {
        // EXTRA_PAGE set to PAGE_MICRO opens the main screen on the home page tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_PAGE, MainFragmentStatePagerAdapter.PAGE_MICRO)).setup().get();
        RecyclerView page = main.findViewById(R.id.micro_page_content);
        // Six rows are expected, read below in order as holder(page, 0) to holder(page, 5): the
        // search bar, the banner, the course list, the column grid, the flow of goods and the
        // recently updated block.
        Screens.await(() -> page.getAdapter() != null && page.getAdapter().getItemCount() == 6);
        assertEquals("Courses", text(main, R.id.micro_page_toolbar_title));
        assertEquals(View.GONE, main.findViewById(R.id.micro_page_loading).getVisibility());

        assertEquals("Search courses", text(holder(page, 0), R.id.search_title));
        // The shuffling view holds the pager as its first child, so the ViewPager is reached
        // through getChildAt(0).
        ViewPager banner = (ViewPager) ((ViewGroup) holder(page, 1).findViewById(R.id.shuffling_figure)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getCount());
        // Running the main looper 2100 ms turns the banner from page 0 to 1. A further 4200 ms
        // turns it twice more, 1 to 2 and then back to 0, since with three pages it wraps after
        // the last.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(1, banner.getCurrentItem());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(4200));
        assertEquals(0, banner.getCurrentItem());

        View list = holder(page, 2);
        assertEquals("All courses", text(list, R.id.knowledge_list_title));
        assertEquals(List.of("Listening Basics 1", "Video Workshop", "Study Notes: Getting Started", "Weekly Study Plan"),
                rowTexts((ListView) list.findViewById(R.id.knowledge_list_list_view), R.id.knowledge_new_list_item_title));
        assertEquals(List.of("Listening Column", "Workshop Column", "Complete Course Bundle", "Annual Membership"),
                rowTexts((RecyclerView) holder(page, 3).findViewById(R.id.knowledge_group_grid), R.id.knowledge_new_group_item_title));
        // the flow's first row: its label (short colour "#e00" = #ee0000), then the price chip
        RecyclerView labels = holder(page, 4).findViewById(R.id.flow_info_item_labels);
        Screens.await(() -> labels.getChildCount() == 3);
        TextView hot = labels.getChildAt(0).findViewById(R.id.search_main_item);
        assertEquals("Hot", hot.getText().toString());
        assertEquals(0xFFEE0000, hot.getCurrentTextColor());
        assertEquals("¥19.90", text(labels.getChildAt(1), R.id.search_main_item));
        assertEquals("Recently updated", text(holder(page, 5), R.id.recent_update_title));

        // The title is changed on the back end and must show after a pull-down refresh, which
        // proves the pull loads the page again. It is put back afterwards because the other tests
        // expect "Courses".
        backEndPage().put("page_title", "Courses today");
        // Scrolls to the first row before the pull so the gesture starts with the list at its top.
        page.scrollToPosition(0);
        pullDown(main.findViewById(R.id.micro_page_fresh));
        Screens.await(() -> "Courses today".equals(text(main, R.id.micro_page_toolbar_title)));
        backEndPage().put("page_title", "Courses");
    }

    @Test
    public void productsOpenByTypeAndMoreOpensTheComponentsGoods() throws Exception {
        // Started without EXTRA_PAGE, yet the test still expects the home page content to load its
        // six rows.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView page = main.findViewById(R.id.micro_page_content);
        Screens.await(() -> page.getAdapter() != null && page.getAdapter().getItemCount() == 6);

        ViewPager banner = (ViewPager) ((ViewGroup) holder(page, 1).findViewById(R.id.shuffling_figure)).getChildAt(0);
        // Jumps straight to the third banner without smooth scrolling and waits until the pager
        // reports it. The test then taps the pager's last child as that banner, whose target is
        // the navigation page "listening_page".
        banner.setCurrentItem(2, false);
        Screens.await(() -> banner.getCurrentItem() == 2);
        click(banner.getChildAt(banner.getChildCount() - 1));
        Intent navigation = started(main, NavigateDetailActivity.class);
        assertEquals("listening_page", navigation.getStringExtra(NavigateDetailActivity.EXTRA_PAGE_ID));

        // Tapping the first column in the grid must start the column screen with resource id
        // "c_1".
        click(((RecyclerView) holder(page, 3).findViewById(R.id.knowledge_group_grid)).getChildAt(0).findViewById(R.id.knowledge_new_group_item_wrap));
        assertEquals("c_1", started(main, com.valvoza.shop.wxb.business.column.ui.ColumnActivityNew.class).getStringExtra("resource_id"));

        // The course list's "more" control starts the more list with EXTRA_ID "all_courses".
        click(holder(page, 2).findViewById(R.id.knowledge_list_more));
        assertEquals("all_courses", started(main, CourseMoreActivity.class).getStringExtra(CourseMoreActivity.EXTRA_ID));

        // The home page search bar only needs to start SearchActivity, which started() checks by
        // class name.
        click(holder(page, 0).findViewById(R.id.common_title_container));
        started(main, SearchActivity.class);
    }

    @Test
    public void moreListPagesUntilTheBackEndIsFinished() throws Exception {
        CourseMoreActivity more = Robolectric.buildActivity(CourseMoreActivity.class, new Intent(app, CourseMoreActivity.class)
                .putExtra(CourseMoreActivity.EXTRA_ID, "all_courses").putExtra(CourseMoreActivity.EXTRA_TITLE, "All courses")).setup().get();
        RecyclerView content = more.findViewById(R.id.course_more_content);
        // The more screen shows a single row holding a ListView, and its first load fills it with
        // 10 courses.
        Screens.await(() -> content.getAdapter() != null && content.getAdapter().getItemCount() == 1);
        ListView rows = holder(content, 0).findViewById(R.id.knowledge_list_list_view);
        assertEquals(10, rows.getAdapter().getCount());

        // A pull up (dy -400) asks for the next page. The back end has 11 courses here, so one
        // more arrives and the 11th is "Annual Membership".
        pull(more.findViewById(R.id.course_more_refresh), -400);
        Screens.await(() -> ((ListView) holder(content, 0).findViewById(R.id.knowledge_list_list_view)).getAdapter().getCount() == 11);
        ListView all = holder(content, 0).findViewById(R.id.knowledge_list_list_view);
        assertEquals("Annual Membership", rowTexts(all, R.id.knowledge_new_list_item_title).get(10));

        // A second pull up finds nothing more. The sleep and the always-true wait let any late
        // answer land before the count is checked to still be 11.
        pull(more.findViewById(R.id.course_more_refresh), -400);
        Thread.sleep(300);
        Screens.await(() -> true);
        assertEquals(11, ((ListView) holder(content, 0).findViewById(R.id.knowledge_list_list_view)).getAdapter().getCount());
    }

    @Test
    public void navigationPageShowsItsPageAndSearches() throws Exception {
        NavigateDetailActivity navigation = Robolectric.buildActivity(NavigateDetailActivity.class, new Intent(app, NavigateDetailActivity.class)
                .putExtra(NavigateDetailActivity.EXTRA_PAGE_ID, "listening_page")).setup().get();
        RecyclerView content = navigation.findViewById(R.id.navigate_content);
        // The navigation page "listening_page" holds one list row, whose three titles are checked
        // below the page title "Listening path".
        Screens.await(() -> content.getAdapter() != null && content.getAdapter().getItemCount() == 1);
        assertEquals("Listening path", text(navigation, R.id.navigate_title));
        assertEquals(List.of("Listening Basics 1", "Listening Basics 2", "Listening Column"),
                rowTexts((ListView) holder(content, 0).findViewById(R.id.knowledge_list_list_view), R.id.knowledge_new_list_item_title));
        // The page's search control starts the same SearchActivity as the home page search bar.
        click(navigation.findViewById(R.id.navigate_search));
        started(navigation, SearchActivity.class);
    }

    @Test
    public void searchShowsResultsAndKeepsAHistoryPerUserThatSearchesAgain() throws Exception {
        // A phone is signed in first because search history is kept per user, and the end of the
        // test compares two users.
        SignIn.phone("13900000051");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        RecyclerView results = search.findViewById(R.id.search_result_list);
        // A query of only spaces is not searched: no history chip appears and the results list
        // stays hidden.
        submit(search, "   ");
        assertEquals(0, chips(search, R.id.search_history_list).size());
        assertEquals(View.GONE, results.getVisibility());

        submit(search, "Listening");
        // "Listening" gives two result rows: the column group at position 0 and the list of
        // matching lessons at position 1.
        Screens.await(() -> results.getVisibility() == View.VISIBLE && results.getAdapter().getItemCount() == 2);
        assertEquals("column", text(holder(results, 0), R.id.knowledge_list_title));
        assertEquals(List.of("Listening Basics 1", "Listening Basics 2", "Retired Listening Lesson"),
                rowTexts((ListView) holder(results, 1).findViewById(R.id.knowledge_list_list_view), R.id.knowledge_new_list_item_title));
        // Each new search replaces the results, which firstResult checks through the first title
        // of row 0's list.
        submit(search, "Workshop");
        Screens.await(() -> "Workshop Column".equals(firstResult(results)));
        submit(search, "Listening");
        Screens.await(() -> "Listening Column".equals(firstResult(results)));

        // Emptying the field shows the history again. "Listening" was searched twice but is listed
        // once, first as the latest search, ahead of "Workshop".
        search.<EditText>findViewById(R.id.search_content_et).setText("");
        assertEquals(List.of("Listening", "Workshop"), chips(search, R.id.search_history_list));
        // Tapping the "Workshop" chip fills the field and searches again, which moves "Workshop"
        // to the front of the history.
        click(((RecyclerView) search.findViewById(R.id.search_history_list)).getChildAt(1).findViewById(R.id.search_main_item));
        Screens.await(() -> results.getVisibility() == View.VISIBLE && "Workshop".equals(text(search, R.id.search_content_et)));
        search.<EditText>findViewById(R.id.search_content_et).setText("");
        assertEquals(List.of("Workshop", "Listening"), chips(search, R.id.search_history_list));

        // A second phone signs in, and its new search screen shows no chips, so the first user's
        // history is not shown to it.
        SignIn.phone("13900000052");
        SearchActivity other = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertEquals(List.of(), chips(other, R.id.search_history_list));
        // Tapping the second recommended chip searches for "Workshop", which becomes the only
        // entry in this user's history.
        click(((RecyclerView) other.findViewById(R.id.search_recommend_list)).getChildAt(1).findViewById(R.id.search_main_item));
        Screens.await(() -> other.findViewById(R.id.search_result_list).getVisibility() == View.VISIBLE);
        other.<EditText>findViewById(R.id.search_content_et).setText("");
        assertEquals(List.of("Workshop"), chips(other, R.id.search_history_list));
    }

    // ---- helpers ----

    private static String text(Activity activity, int id) {
        // The id must name a TextView, EditText included; any other view fails the cast.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        // Searches only under the given view, so a row's own title is read rather than the first
        // match on the screen.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row view of a list position, scrolled to. */
    private static View holder(RecyclerView list, int position) {
        // The row is scrolled to first because a RecyclerView binds only rows near the visible
        // area; a far position would have no holder.
        list.scrollToPosition(position);
        // A one-element array carries the holder out of the lambda, which cannot assign a local
        // variable.
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        Screens.await(() -> (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
        return holder[0].itemView;
    }

    private static List<String> rowTexts(ViewGroup list, int id) {
        // Waits for at least one child, then reads the id from each child in order. Only laid-out
        // child views are read, not every adapter item.
        Screens.await(() -> list.getChildCount() > 0);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }

    private static String firstResult(RecyclerView results) {
        return rowTexts((ListView) holder(results, 0).findViewById(R.id.knowledge_list_list_view), R.id.knowledge_new_list_item_title).get(0);
    }

    private static List<String> chips(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Waits until layout is done and there is one child per adapter item, so the returned list
        // holds every chip in adapter order.
        Screens.await(() -> !list.isLayoutRequested() && list.getChildCount() == list.getAdapter().getItemCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), R.id.search_main_item));
        }
        return texts;
    }

    /** A tap, after the shared 500 ms double-tap guard. */
    private static void click(View view) throws InterruptedException {
        // 600 ms is 100 ms past the guard. assertTrue checks that the view had a click listener to
        // run.
        Thread.sleep(600);
        assertTrue(view.performClick());
    }

    private static void submit(SearchActivity search, String words) {
        EditText field = search.findViewById(R.id.search_content_et);
        field.setText(words);
        // Fires the search action of the soft keyboard on the field, then lets the queued work
        // run.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Screens.await(() -> true);
    }

    private static Intent started(Activity from, Class<?> screen) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // screen started, in the order the screens were started.
        Screens.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void pullDown(View layout) {
        pull(layout, 400);
    }

    /** A finger pulling the layout down (dy > 0) or up. */
    private static void pull(View layout, int dy) {
        // A pull down starts near the top (y 50), a pull up near the bottom (y 900). With dy 400
        // the four moves reach y 150, 250, 350 and 450, 16 ms apart, and the finger lifts at y 450
        // at 80 ms. With dy -400 they reach 800, 700, 600 and 500.
        float y = dy > 0 ? 50 : 900;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int step = 1; step <= 4; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, 100, y + dy * step / 4f, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 100, y + dy, 0));
    }

    /** The home page as the back end's stand-in keeps it. */
    private static JSONObject backEndPage() throws ReflectiveOperationException {
        // Reads the back end's private field "state", then its "data" JSON, and returns
        // "app_course_page" under "pages". The test edits this object in place and expects the
        // next load to serve the edit.
        Object state = field(Backend.get(), "state");
        return ((JSONObject) field(state, "data")).getJSONObject("pages").getJSONObject("app_course_page");
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField finds only fields declared by the owner's own class, not inherited
        // ones. setAccessible lets a private field be read.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
