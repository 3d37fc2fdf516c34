/*
 * Covers the entry flows. A user already stored in user_table goes from the splash straight to
 * MainActivity, and both the agreement link and its label open ProtocolActivity with the app id
 * and feature in the query. Phone-code sign-in succeeds after a wrong code, an empty phone number
 * gets a message, and a code handed back to the splash in an intent extra signs the user in.
 * launch builds the splash from the manifest's launch intent; the back end is made ready before
 * each test and the session is cleared after it.
 */
package com.valvoza.shop;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.valvoza.common.app.AppConstants;
import com.valvoza.common.app.UserManager;
import com.valvoza.shop.wxb.business.login.ui.LoginNewActivity;
import com.valvoza.shop.wxb.business.login.ui.LoginSplashActivity;
import com.valvoza.shop.wxb.business.login.ui.ProtocolActivity;
import com.valvoza.shop.wxb.business.main.ui.MainActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4: the start, the user agreement, and signing in with a phone code or WeChat. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void backEnd() {
        Backend.get();
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearInstance();
    }

    private LoginSplashActivity launch() {
        // Uses the package manager's launch intent, so the activity started is the one the
        // manifest marks as launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (LoginSplashActivity) Robolectric.buildActivity(LoginSplashActivity.class, launch).setup().get();
    }

    @Test
    public void aSignedInUserGoesStraightToTheMainScreen() {
        // The user row must exist before the splash is built, since the splash decides where to go
        // once it has been set up.
        Screens.signedIn("1001", "token");
        LoginSplashActivity splash = launch();
        assertEquals(MainActivity.class, Screens.awaitStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void theAgreementLinkAndLabelOpenIt() {
        LoginSplashActivity splash = launch();
        splash.findViewById(R.id.login_splash_protocol).performClick();
        // Each click queues one start and awaitStarted takes it off the queue, so the second check
        // sees only the label's own start.
        assertEquals(ProtocolActivity.class, Screens.awaitStarted(splash));
        splash.findViewById(R.id.login_splash_protocol_label).performClick();
        assertEquals(ProtocolActivity.class, Screens.awaitStarted(splash));

        ProtocolActivity protocol = Robolectric.setupActivity(ProtocolActivity.class);
        String url = shadowOf((WebView) protocol.findViewById(R.id.protocol_content)).getLastLoadedUrl();
        // The agreement page loads the service link with app_id and feature appended as query
        // parameters, in that order.
        assertEquals(app.getString(R.string.service_link) + "?app_id=" + AppConstants.getAppId() + "&feature=" + AppConstants.feature, url);
    }

    @Test
    public void signsInWithThePhoneCodeAfterAWrongOne() {
        LoginNewActivity login = Robolectric.setupActivity(LoginNewActivity.class);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13900000007");
        login.findViewById(R.id.login_send_code).performClick();
        // Waits until the back end has issued a code for this phone, then reads it straight from
        // the server.
        Screens.await(() -> Backend.get().smsCodeFor("13900000007") != null);
        String code = Backend.get().smsCodeFor("13900000007");

        // Picks a code sure to be wrong: 000000 unless that is the real code, in which case
        // 111111.
        type(login, "000000".equals(code) ? "111111" : "000000");
        Screens.await(() -> "wrong or expired SMS code".equals(ShadowToast.getTextOfLatestToast()));
        // Typing the real code into the same boxes overwrites each digit; sign-in then opens the
        // main screen and stores the phone and token.
        type(login, code);
        assertEquals(MainActivity.class, Screens.awaitStarted(login));
        assertEquals("13900000007", Screens.users().get(0).getPhone());
        assertEquals(Screens.users().get(0).getApi_token(), UserManager.getApiToken());
    }

    @Test
    public void anEmptyPhoneIsTold() {
        LoginNewActivity login = Robolectric.setupActivity(LoginNewActivity.class);
        // With no phone number entered, tapping send shows the login_phone_empty toast and starts
        // no activity.
        login.findViewById(R.id.login_send_code).performClick();
        assertEquals(app.getString(R.string.login_phone_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void weChatSignInTellsToInstallItAndSignsInWithItsCode() {
        LoginSplashActivity splash = launch();
        splash.findViewById(R.id.login_splash_we_chat).performClick();
        // The sign-in app is not installed under Robolectric, so tapping its button only shows the
        // need_install_wechat message.
        assertEquals(app.getString(R.string.need_install_wechat), ShadowToast.getTextOfLatestToast());

        // WeChat's answer, as WXEntryActivity hands it on
        Intent answer = new Intent(app, LoginSplashActivity.class).putExtra(LoginSplashActivity.EXTRA_WX_CODE, "wx-code-7");
        // The splash receives the code in EXTRA_WX_CODE; one user row must then be stored, and its
        // union id must start with union_.
        LoginSplashActivity back = Robolectric.buildActivity(LoginSplashActivity.class, answer).setup().get();
        assertEquals(MainActivity.class, Screens.awaitStarted(back));
        assertEquals(1, Screens.users().size());
        assertTrue(Screens.users().get(0).getWxUnionId().startsWith("union_"));
    }

    /** Types a code into the code boxes, one digit a box. */
    private static void type(LoginNewActivity login, String code) {
        // One digit per box, from box 0; a code with more digits than there are boxes would fail
        // on a missing child.
        ViewGroup boxes = login.findViewById(R.id.login_code);
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }
}
