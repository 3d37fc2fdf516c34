/*
 * Helpers shared by the screen tests. await pumps Robolectric's main looper until a condition
 * holds, and awaitStarted uses it to report which activity a screen started. signedIn and users
 * write and read rows of user_table through the app's DatabaseHelper, as a real sign-in stores
 * them. Nothing is kept between calls; each one goes straight to the looper or the database.
 */
package com.valvoza.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valvoza.common.app.UserManager;
import com.valvoza.common.database.DatabaseHelper;
import com.valvoza.common.database.UserTableMapping;
import com.valvoza.common.entitys.LoginUser;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the screen tests. */
final class Screens {

    /**
     * Only static helpers; the class is never instantiated.
     */
    private Screens() {
    }

    /** Runs the main looper (the back end answers on other threads) until the condition holds. */
    static void await(BooleanSupplier condition) {
        // The budget is 20 seconds. Each round idles the looper first, so posted callbacks run
        // before the check, and the condition is tested at least once even if the deadline has
        // already passed.
        long end = System.currentTimeMillis() + 20_000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // The 10 ms pause gives the back end's threads time to answer; an interrupt fails
                // the test instead of being swallowed.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }

    /** The activity the screen started last, or null; waits for one. */
    static Class<?> awaitStarted(Activity from) {
        // A one-slot array lets the lambda keep the intent. getNextStartedActivity removes what it
        // returns, so each call reports the oldest unread start, and a second call sees the next
        // one.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        // An intent with no component, such as an implicit one, yields null rather than a class.
        return next[0].getComponent() == null ? null : classOf(next[0]);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A signed-in user as the app keeps one (a row in user_table). */
    static void signedIn(String userId, String token) {
        // The row id and the user id are the same value, so the user has a single row.
        LoginUser user = new LoginUser();
        user.setRowId(userId);
        user.setUserId(userId);
        user.setApi_token(token);
        DatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), new UserTableMapping())
                .upgradeTable("user_table", Collections.singletonList(user));
        // Also puts the token into UserManager, which is what the app's requests read, so the row
        // and the session agree.
        UserManager.setApiToken(token);
    }

    static List<LoginUser> users() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), new UserTableMapping())
                .query("user_table", "select * from user_table", null);
    }
}
