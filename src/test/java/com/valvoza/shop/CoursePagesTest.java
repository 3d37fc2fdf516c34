/*
 * Drives the course pages under Robolectric against the test back end. Each test opens a page
 * through CourseNavigator, as a list would, and waits for its detail to load. It then checks the
 * views, taps controls and waits for the answers. The static helpers signIn and open are also used
 * by DownloadsTest. The user is kept in the UserManager singleton for the whole process, so the
 * @After step clears it and every test starts as a guest until it signs in.
 */
package com.valvoza.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.valvoza.common.app.UserManager;
import com.valvoza.shop.wxb.base.ValvozaActivity;
import com.valvoza.shop.wxb.business.course.ui.CourseImageTextActivity;
import com.valvoza.shop.wxb.business.course.ui.CourseVideoActivity;
import com.valvoza.shop.wxb.common.CourseNavigator;
import com.valvoza.shop.zdf.R;
import com.valvoza.testsupport.Backend;
import com.valvoza.testsupport.RecordingView;
import com.valvoza.testsupport.SignIn;
import com.valvoza.xebusiness.model.bean.pay.virtualcoin.VirtualCoinResponse;
import com.valvoza.xebusiness.pay.PayPresenter;
import com.valvoza.xebusiness.model.bean.user.user.LoginResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Course pages, jobs 1-4: reading an image-text course, collecting and sharing it, watching a video course. */
@RunWith(RobolectricTestRunner.class)
public class CoursePagesTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void backEnd() {
        // The back end is obtained before each test, so it is up before any page asks it for data.
        Backend.get();
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearInstance();
    }

    /** Signs a phone in on the back end and keeps it as the app's one user. */
    static void signIn(String phone) {
        LoginResponse login = SignIn.phone(phone);
        // The user's id is passed as a string together with the API token, and pages opened after
        // this see the phone as the signed-in user.
        Screens.signedIn(String.valueOf(login.getData().getId()), login.getData().getApiToken());
    }

    /** Opens a page the way the lists do, through CourseNavigator, and waits for its detail. */
    static <T extends ValvozaActivity> T open(Class<T> page, String id) {
        // A plain activity launches the page, so the page gets the intent CourseNavigator builds.
        // Robolectric records that intent instead of starting it, and the next line builds the
        // page from the recorded intent.
        Activity list = Robolectric.setupActivity(Activity.class);
        if (page == CourseImageTextActivity.class) {
            CourseNavigator.openImageText(list, id, null, "");
        } else {
            CourseNavigator.openVideo(list, id, "", false, "");
        }
        T activity = Robolectric.buildActivity(page, shadowOf(list).getNextStartedActivity()).setup().get();
        // Image-text and video pages use different loading views. The wait ends when that view is
        // gone or the status hint shows, so error pages, such as a stopped course, also return.
        View loading = activity.findViewById(page == CourseImageTextActivity.class ? R.id.image_text_loading : R.id.video_loading);
        Screens.await(() -> loading.getVisibility() == View.GONE || activity.findViewById(R.id.status_hint).isShown());
        return activity;
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void readsAPreviewBeforeBuyingAndTheWholeCourseOnceFree() {
        // A guest has not bought i_2, so only a preview loads, with the trial notice, the trial
        // footer and the buy bar. Tapping buy asks the guest to sign in first.
        CourseImageTextActivity unbought = open(CourseImageTextActivity.class, "i_2");
        assertEquals("Weekly Study Plan", text(unbought, R.id.tv_title));
        assertEquals(app.getString(R.string.view_count_text, 80), text(unbought, R.id.play_num));
        // This course's comment count shows as empty text.
        assertEquals("", text(unbought, R.id.tv_comment_count));
        assertEquals("<p>Monday: listening.</p>", shadowOf((WebView) unbought.findViewById(R.id.image_text_org_content)).getLastLoadDataWithBaseURL().data);
        assertTrue(unbought.findViewById(R.id.it_try_desc).isShown());
        assertTrue(unbought.findViewById(R.id.image_text_try_bottom).isShown());
        assertTrue(unbought.findViewById(R.id.bottom_wrap).isShown());
        assertEquals(app.getString(R.string.buy_course_price, 9.9f), text(unbought, R.id.buy_course));
        unbought.findViewById(R.id.buy_course).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_tourist_confirm).isShown());

        // i_1 is free, so its whole content is loaded and neither the trial notice nor the buy bar
        // shows.
        CourseImageTextActivity free = open(CourseImageTextActivity.class, "i_1");
        assertEquals("<p>How to plan a week of study.</p>", shadowOf((WebView) free.findViewById(R.id.image_text_org_content)).getLastLoadDataWithBaseURL().data);
        assertFalse(free.findViewById(R.id.it_try_desc).isShown());
        assertFalse(free.findViewById(R.id.bottom_wrap).isShown());
    }

    @Test
    public void aStoppedCourseShowsItsPage() {
        // The back end reports a_4 as unavailable: the status text says so and the loading area
        // stays on screen.
        CourseImageTextActivity stopped = open(CourseImageTextActivity.class, "a_4");
        assertEquals(app.getString(R.string.resource_unavailable), text(stopped, R.id.status_text));
        assertTrue(stopped.findViewById(R.id.image_text_loading).isShown());
    }

    @Test
    public void collectsAndUncollectsAsTheBackEndAnswers() {
        CourseImageTextActivity guest = open(CourseImageTextActivity.class, "i_2");
        // A guest's collect tap opens the sign-in prompt instead of collecting.
        guest.findViewById(R.id.btn_collect).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btn_tourist_confirm).isShown());

        signIn("13960000001");
        CourseImageTextActivity page = open(CourseImageTextActivity.class, "i_2");
        View collect = page.findViewById(R.id.btn_collect);
        assertFalse(collect.isSelected());
        collect.performClick();
        // The selected state changes only once the back end answers, hence the wait. A freshly
        // opened page then shows the same state, so the state is held by the back end and not only
        // by this button.
        Screens.await(collect::isSelected);
        assertTrue(open(CourseImageTextActivity.class, "i_2").findViewById(R.id.btn_collect).isSelected());

        collect.performClick();
        Screens.await(() -> !collect.isSelected());
        assertFalse(open(CourseImageTextActivity.class, "i_2").findViewById(R.id.btn_collect).isSelected());
    }

    @Test
    public void sharesTheDetailsLinkThroughTheShareSheet() throws Exception {
        CourseImageTextActivity page = open(CourseImageTextActivity.class, "i_1");
        page.findViewById(R.id.btn_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.findViewById(R.id.btn_share_poster).isShown());

        // The share dialog is a private field of ValvozaActivity, so reflection reads that field,
        // then the linkUrl field found on the dialog's own type.
        Field dialog = ValvozaActivity.class.getDeclaredField("shareDialog");
        dialog.setAccessible(true);
        Field link = dialog.getType().getDeclaredField("linkUrl");
        link.setAccessible(true);
        assertTrue(((String) link.get(dialog.get(page))).startsWith(Backend.get().baseUrl() + "share/"));

        // Sharing to a friend ends with the share_failed toast in this run, and the sheet is
        // dismissed.
        sheet.findViewById(R.id.btn_share_wechat_friend).performClick();
        Screens.await(() -> app.getString(R.string.share_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void playsAVideoCourseOnceBought() {
        CourseVideoActivity preview = open(CourseVideoActivity.class, "v_1");
        assertEquals("Video Workshop", text(preview, R.id.video_title));
        assertTrue(preview.findViewById(R.id.video_buy).isShown());
        assertTrue(preview.findViewById(R.id.video_cover).isShown());
        // Before buying, no video address is set on the player, and the cover and buy button show.
        assertNull(shadowOf((VideoView) preview.findViewById(R.id.video_view)).getVideoURIString());

        signIn("13960000002");
        // The balance is set before paying so that the payment can go through. The recording view
        // waits for one answer, whose pay state must read SUCCESS.
        Backend.get().setBalance("13960000002", 2990);
        RecordingView paid = new RecordingView();
        new PayPresenter(paid).payByType(3, 2, 3, "v_1", "", "");
        assertEquals("SUCCESS", paid.await(1).last(VirtualCoinResponse.class).getData().getPayState());

        CourseVideoActivity bought = open(CourseVideoActivity.class, "v_1");
        VideoView video = bought.findViewById(R.id.video_view);
        assertEquals("Workshop handout.", text(bought, R.id.video_content).trim());
        // Once the course is bought, the page sets the served media address on the player and
        // starts it, and hides the cover and the buy button.
        assertEquals(Backend.get().baseUrl() + "media/v_1.mp4", shadowOf(video).getVideoURIString());
        assertTrue(video.isPlaying());
        assertFalse(bought.findViewById(R.id.video_buy).isShown());
        assertFalse(bought.findViewById(R.id.video_cover).isShown());
    }
}
