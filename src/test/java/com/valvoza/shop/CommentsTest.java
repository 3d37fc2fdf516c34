/*
 * Exercises the comment list page (CommentActivity) and the course presenter behind it, against
 * the shared test back end under Robolectric. Tests open the page through CourseNavigator, wait
 * until its loading status hides, and compare what the RecyclerView shows with what listed() reads
 * straight from the back end through CoursePresenter. Rows are read by scrolling the list to a
 * position and idling the main looper a second, because only laid-out rows have view holders. Each
 * test signs in with its own number or stays a guest, and the teardown signs out so the next test
 * starts as a guest.
 */
package com.valvoza.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvoza.common.app.UserManager;
import com.valvoza.shop.wxb.business.comment.ui.CommentActivity;
import com.valvoza.shop.wxb.business.course.ui.CourseImageTextActivity;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.zdf.R;
import com.valvoza.testsupport.Backend;
import com.valvoza.testsupport.RecordingView;
import com.valvoza.xebusiness.course.CoursePresenter;
import com.valvoza.xebusiness.model.bean.course.CommentListRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentListResponse;
import com.valvoza.xebusiness.model.bean.course.CommentSendRequestParam;
import com.valvoza.xebusiness.model.bean.course.CommentsItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course pages, job 5: the comments of a course, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * Used only to resolve string resources, so expected texts match what the screens format.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void backEnd() {
        Backend.get();
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearInstance();
    }

    private static CommentActivity comments(String id, int type, String title) {
        Activity course = Robolectric.setupActivity(Activity.class);
        CourseNavigator.openComments(course, id, type, title);
        // Built from the intent CourseNavigator recorded, so the page gets the same extras the
        // course pages send.
        CommentActivity page = Robolectric.buildActivity(CommentActivity.class, shadowOf(course).getNextStartedActivity()).setup().get();
        // Waits only for the loading status to hide, which the tests here expect on loaded, empty
        // and failed lists alike.
        Screens.await(() -> !page.findViewById(R.id.status_loading).isShown());
        return page;
    }

    /** Lets the list lay out its rows (and any scroll finish). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static View row(CommentActivity page, int position, int id) {
        RecyclerView list = page.findViewById(R.id.comment_recycler_view);
        list.scrollToPosition(position);
        settle();
        // findViewHolderForAdapterPosition gives null for a row not laid out, so the scroll and
        // settle come first; a position past the end still gives null and a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int rows(CommentActivity page) {
        // The adapter holds one item beyond the comments, so one is subtracted: 11 items means 10
        // comments.
        return ((RecyclerView) page.findViewById(R.id.comment_recycler_view)).getAdapter().getItemCount() - 1;
    }

    private static void send(CommentActivity page, String text) {
        ((EditText) page.findViewById(R.id.comment_input)).setText(text);
        page.findViewById(R.id.comment_send).performClick();
    }

    /** A finger pulling the list down to refresh it. */
    private static void pullDown(CommentActivity page) {
        View layout = page.findViewById(R.id.smart_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // A down at y=50, four moves of 100 px each 16 ms apart to y=450, then an up at 80 ms: a
        // 400 px pull down on the refresh layout.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int step = 1; step <= 4; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 16, MotionEvent.ACTION_MOVE, 100, 50 + step * 100, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 100, 450, 0));
    }

    /** The first page of a record's comments as the back end lists them now. */
    private static List<CommentsItem> listed(String id) {
        CommentListRequestParam param = new CommentListRequestParam();
        param.setRecordId(id);
        param.setPageSize(20);
        // Page size 20 and last comment id -1 ask for the first page, enough for these tests,
        // which use at most 12 comments.
        param.setLastCommentId(-1);
        RecordingView view = new RecordingView();
        new CoursePresenter(view).requestCommentList(param);
        // Waits on the view and takes the last CommentListResponse it recorded.
        return view.await(1).last(CommentListResponse.class).getData().getComments();
    }

    @Test
    public void pagesByTheLastCommentId() {
        CoursePagesTest.signIn("13960000003");
        // Tops v_1 up to exactly 12 comments whatever it already holds, sending 12 - before more,
        // then waits until the back end lists 12.
        int before = listed("v_1").size();
        for (int i = 1; i <= 12 - before; i++) {
            CommentSendRequestParam param = new CommentSendRequestParam();
            param.setRecordId("v_1");
            param.setRecordType(3);
            param.setContent("note " + i);
            new CoursePresenter(new RecordingView()).sendComment(param);
        }
        Screens.await(() -> listed("v_1").size() == 12);

        CommentActivity page = comments("v_1", 3, "Video Workshop");
        assertEquals(app.getString(R.string.comments_on_count, 12), text(page.findViewById(R.id.comment_count)));
        // The first load shows 10 of the 12; scrolling to position 10, the item after the last
        // comment, asks for the next page, bringing the rows to 12.
        assertEquals(10, rows(page));
        RecyclerView list = page.findViewById(R.id.comment_recycler_view);
        list.smoothScrollToPosition(10);
        settle();
        Screens.await(() -> rows(page) == 12);
        List<CommentsItem> all = listed("v_1");
        for (int i = 0; i < 12; i++) {
            assertEquals(all.get(i).getContent(), text(row(page, i, R.id.comment_content)));
        }
    }

    @Test
    public void sendsRepliesAndDeletesOwnCommentsAndTheCourseCountFollows() {
        CoursePagesTest.signIn("13960000004");
        CourseImageTextActivity course = CoursePagesTest.open(CourseImageTextActivity.class, "i_1");
        // Tapping the count on the course page must open comments for i_1; the course page is kept
        // alive so its count can be checked after each change.
        course.findViewById(R.id.tv_comment_count).performClick();
        Intent opened = shadowOf(course).getNextStartedActivity();
        assertEquals("i_1", opened.getStringExtra("resourceId"));
        int count = listed("i_1").size();
        CommentActivity page = comments("i_1", 1, "Study Notes: Getting Started");

        // Blank input is refused with a toast and sends nothing.
        send(page, "   ");
        assertEquals(app.getString(R.string.send_empty_comment), ShadowToast.getTextOfLatestToast());
        send(page, "First!");
        Screens.await(() -> rows(page) == count + 1);
        assertEquals("First!", text(row(page, 0, R.id.comment_content)));
        assertEquals(app.getString(R.string.comments_on_count, count + 1), text(page.findViewById(R.id.comment_count)));
        // The course page's own count follows the send without reloading.
        assertEquals(app.getString(R.string.comment_count_str, String.valueOf(count + 1)), text(course.findViewById(R.id.tv_comment_count)));

        // Replying to row 0 makes the reply the new row 0, its source line ending with the replied
        // text, and the back end links it through srcCommentId.
        row(page, 0, R.id.comment_reply).performClick();
        send(page, "Me too");
        Screens.await(() -> rows(page) == count + 2);
        assertTrue(text(row(page, 0, R.id.comment_source)).endsWith("First!"));
        List<CommentsItem> listed = listed("i_1");
        assertEquals(listed.get(1).getCommentId(), listed.get(0).getSrcCommentId());

        // Deleting row 0, the reply, lowers the count at once; the back end catching up is awaited
        // afterwards.
        row(page, 0, R.id.comment_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(count + 1, rows(page));
        assertEquals("First!", text(row(page, 0, R.id.comment_content)));
        assertEquals(app.getString(R.string.comment_count_str, String.valueOf(count + 1)), text(course.findViewById(R.id.tv_comment_count)));
        Screens.await(() -> listed("i_1").size() == count + 1);
    }

    @Test
    public void likesToggleAndOthersCommentsHaveNoDelete() {
        CoursePagesTest.signIn("13960000005");
        CommentActivity page = comments("a_1", 2, "Listening Basics 1");
        // The last comment is another user's, so it shows no delete button.
        int liked = rows(page) - 1;
        assertEquals("Clear and helpful.", text(row(page, liked, R.id.comment_content)));
        assertFalse(row(page, liked, R.id.comment_delete).isShown());
        assertFalse(row(page, liked, R.id.comment_like).isSelected());

        // Liking selects the button and raises the count from 1 to 2 at once; unliking returns it
        // to 1, and each change is awaited on the back end at the same index.
        row(page, liked, R.id.comment_like).performClick();
        assertTrue(row(page, liked, R.id.comment_like).isSelected());
        assertEquals("2", text(row(page, liked, R.id.comment_like)));
        Screens.await(() -> listed("a_1").get(liked).isPraise());
        row(page, liked, R.id.comment_like).performClick();
        assertEquals("1", text(row(page, liked, R.id.comment_like)));
        Screens.await(() -> listed("a_1").get(liked).getLikeNum() == 1);
    }

    @Test
    public void aPullAfterAFailedOrEmptyListEndsAndShowsTheComments() {
        // An empty id and title make the list fail, showing the status hint; a pull must slide the
        // content down and then back to 0.
        CommentActivity failed = comments("", 1, "");
        assertTrue(failed.findViewById(R.id.status_hint).isShown());
        pullDown(failed);
        View content = failed.findViewById(R.id.comment_recycler_view);
        assertTrue(content.getTranslationY() > 0);
        Screens.await(() -> content.getTranslationY() == 0);

        CoursePagesTest.signIn("13960000006");
        // i_2 has no comments at first, so the empty pager shows; after one comment is sent behind
        // the page, a pull reloads it and shows the list.
        CommentActivity page = comments("i_2", 1, "Weekly Study Plan");
        assertTrue(page.findViewById(R.id.status_pager).isShown());
        CommentSendRequestParam param = new CommentSendRequestParam();
        param.setRecordId("i_2");
        param.setContent("Now there is one");
        new CoursePresenter(new RecordingView()).sendComment(param);
        Screens.await(() -> listed("i_2").size() == 1);
        pullDown(page);
        Screens.await(() -> rows(page) == 1);
        assertFalse(page.findViewById(R.id.status_pager).isShown());
        assertTrue(page.findViewById(R.id.comment_view).isShown());
    }

    @Test
    public void guestsAreAskedToSignIn() {
        CommentActivity page = comments("a_1", 2, "Listening Basics 1");
        int count = rows(page);
        // As a guest, a like tap opens the sign-in prompt and leaves the like unselected.
        row(page, 0, R.id.comment_like).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_tourist_confirm).isShown());
        assertFalse(row(page, 0, R.id.comment_like).isSelected());

        // Resetting ShadowDialog clears the like's prompt, so the next check can only see a dialog
        // opened by the send.
        ShadowDialog.reset();
        send(page, "Hello");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_tourist_confirm).isShown());
        // The back end still lists the same count, so the guest's send posted nothing.
        assertEquals(count, listed("a_1").size());
    }
}
