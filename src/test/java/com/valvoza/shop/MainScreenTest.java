/*
 * Checks the main screen: which tab an intent opens, switching tabs, the 1.2.0 upgrade offer and
 * its download, the upload of the push registration id, sign-out after an expired token, and the
 * dialog helper. main() builds the screen and waits for its tab fragments. Every test except the
 * upgrade test calls upgradeOfferedJustNow before building the screen, so the offer stays closed.
 * Back-end state that no screen shows is read through reflection in deviceTokenOnTheBackEnd and
 * field.
 */
package com.valvoza.shop;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvoza.common.app.UserManager;
import com.valvoza.common.util.SharedPrefs;
import com.valvoza.shop.wxb.adapter.main.MainFragmentStatePagerAdapter;
import com.valvoza.shop.wxb.base.BaseFragment;
import com.valvoza.shop.wxb.business.login.ui.LoginSplashActivity;
import com.valvoza.shop.wxb.business.main.ui.BoughtFragment;
import com.valvoza.shop.wxb.business.main.ui.MainActivity;
import com.valvoza.shop.wxb.business.mine.ui.MineFragment;
import com.valvoza.shop.zdf.R;
import com.valvoza.testsupport.Backend;
import com.valvoza.testsupport.RecordingView;
import com.valvoza.xebusiness.model.bean.user.user.LoginResponse;
import com.valvoza.xebusiness.presenter.user.UserPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5-8: the main screen's tabs, the version check, the push token and the end of a session. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void backEnd() {
        Backend.get();
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearInstance();
    }

    private static MainActivity main(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.EXTRA_PAGE, page);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Tests then read a tab's fragment, so the wait holds until at least three fragments are
        // attached.
        Screens.await(() -> main.getSupportFragmentManager().getFragments().size() >= 3);
        return main;
    }

    private static void upgradeOfferedJustNow() {
        // Stores version 1.2.0 with the current time, so the 1.2.0 offer counts as made just now.
        SharedPrefs.put("key_show_upgrade_dialog_time", "1.2.0&" + System.currentTimeMillis());
    }

    @Test
    public void opensTheTabItNamesAndSwitchesTabs() {
        upgradeOfferedJustNow();
        // PAGE_MINE opens the pager at item 2, whose fragment must be MineFragment.
        MainActivity main = main(MainFragmentStatePagerAdapter.PAGE_MINE);
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((MainFragmentStatePagerAdapter) pager.getAdapter()).getItem(2) instanceof MineFragment);

        ViewGroup tabs = main.findViewById(R.id.main_tab_layout);
        assertEquals(app.getString(R.string.tab_bought), ((TextView) tabs.getChildAt(1)).getText());
        // Clicking the second tab moves the pager to item 1, and the Bought fragment's view must
        // then be shown.
        tabs.getChildAt(1).performClick();
        Screens.await(() -> pager.getCurrentItem() == 1);
        Fragment bought = ((MainFragmentStatePagerAdapter) pager.getAdapter()).getItem(1);
        assertTrue(bought instanceof BoughtFragment && bought.getView().isShown());
    }

    @Test
    public void offersANewerVersionOnceAndDownloadsIt() throws Exception {
        MainActivity main = main(MainFragmentStatePagerAdapter.PAGE_MICRO);
        // With no offer recorded, the upgrade dialog for 1.2.0 opens by itself.
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.upgrade_title, "1.2.0"), ((TextView) offer.findViewById(R.id.id_title)).getText().toString());
        // Confirming starts exactly one download, whose URL is the back end's base URL plus
        // media/app-1.2.0.apk.
        offer.findViewById(R.id.btn_confirm).performClick();

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        Screens.await(() -> downloads.getRequestCount() == 1);
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(Backend.get().baseUrl() + "media/app-1.2.0.apk", shadowOf(request).getUri().toString());
        // a pause (waiting for the network) keeps the progress up until the download ends
        shadowOf(request).setStatus(DownloadManager.STATUS_PAUSED);
        // The sleep and the wait give the screen time to see the paused status before the dialog
        // is checked.
        Thread.sleep(300);
        Screens.await(() -> true);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The successful status ends the download, and the screen reports it with the upgrade_done
        // toast.
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Screens.await(() -> app.getString(R.string.upgrade_done).equals(ShadowToast.getTextOfLatestToast()));

        // A second main screen, with the dialog record reset, must not offer the upgrade again,
        // since the first offer was recorded.
        main.finish();
        ShadowDialog.reset();
        main(MainFragmentStatePagerAdapter.PAGE_MICRO);
        Screens.await(() -> true);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void uploadsTheDeviceTokenOfASignedInUser() throws Exception {
        // Signs in through the presenter as the app does. It requests an SMS code, waits for that
        // answer, logs in with the code the back end issued, and registers the returned id and
        // token with Screens.
        RecordingView view = new RecordingView();
        UserPresenter users = new UserPresenter(view);
        users.sendSmsCode("13900000008");
        view.await(1);
        users.loginByPhoneCode("13900000008", Backend.get().smsCodeFor("13900000008"));
        LoginResponse login = view.await(2).last(LoginResponse.class);
        Screens.signedIn(String.valueOf(login.getData().getId()), login.getData().getApiToken());
        upgradeOfferedJustNow();

        main(MainFragmentStatePagerAdapter.PAGE_MICRO);
        // The main screen uploads the push registration id for the signed-in user, and the test
        // waits until the back end's copy equals it.
        Screens.await(() -> JPushInterface.getRegistrationID(app).equals(deviceTokenOnTheBackEnd("13900000008")));
    }

    @Test
    public void anExpiredSignInPromptsAndSignsOut() throws Exception {
        // A token the back end does not accept, so the settings request below comes back as an
        // expired sign-in.
        Screens.signedIn("1001", "expired-token");
        upgradeOfferedJustNow();
        MainActivity main = main(MainFragmentStatePagerAdapter.PAGE_MINE);
        BaseFragment mine = (BaseFragment) ((MainFragmentStatePagerAdapter) ((ViewPager) main.findViewById(R.id.main_view_pager)).getAdapter()).getItem(2);
        // The request uses the Mine fragment as its view, so the expired sign-in handling runs
        // inside this screen.
        new UserPresenter(mine).getSettings();

        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.login_invalid), ((TextView) prompt.findViewById(R.id.id_title)).getText().toString());
        prompt.findViewById(R.id.btn_confirm).performClick();

        // Confirming the prompt must open the login splash, finish the main screen, empty the
        // stored users and drop user id 1001.
        assertEquals(LoginSplashActivity.class, Screens.awaitStarted(main));
        assertTrue(main.isFinishing());
        assertEquals(0, Screens.users().size());
        assertNotEquals("1001", UserManager.getUserId());
        // the page's other requests are answered 2009 too: they land here, not in the next test
        Thread.sleep(300);
        Screens.await(() -> true);
    }

    @Test
    public void buttonsShownAfterTheLoadingDialogCloseIt() {
        upgradeOfferedJustNow();
        MainActivity main = main(MainFragmentStatePagerAdapter.PAGE_MICRO);
        // showDialog(false) opens the loading dialog. showButtons(1) must replace it: the loading
        // dialog closes and the button dialog shows.
        main.getDialog().showDialog(false);
        Dialog loading = ShadowDialog.getLatestDialog();
        main.getDialog().showButtons(1);
        assertTrue(!loading.isShowing() && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The device token the back end keeps for the user with this phone (it has no call that tells). */
    private static String deviceTokenOnTheBackEnd(String phone) {
        try {
            // Walks the back end's users map and returns the token stored for the user with this
            // phone. It returns null when no user matches, which the caller's equals check treats
            // as not yet uploaded. Reflection failures become an AssertionError, so the method can
            // be called inside the wait's lambda without a checked exception.
            for (Object user : ((Map<?, ?>) field(field(Backend.get(), "state"), "users")).values()) {
                if (phone.equals(field(user, "phone"))) {
                    return (String) field(user, "deviceToken");
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        // Reads a field declared by the owner's own class, making it accessible first. An
        // inherited field is not found and throws NoSuchFieldException.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
