/*
 * Launches the app's launcher activity under Robolectric with native graphics, prints the visible
 * non-empty texts of its view tree, and saves a PNG of the whole window. The launcher comes from
 * the package manager's launch intent, so it follows the manifest. The back end is started first,
 * so the screen's requests reach a running server.
 */
package com.valvoza.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvoza.testsupport.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): brings the back-end stand-in up, starts the app in Robolectric from
 * the manifest's launcher, prints the screen's visible texts and writes it to
 * ${build.dir}/screen.png (target/ by default). Run it with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Backend.get starts the server on its first call; the printed base URL is where the app's
        // requests go.
        System.out.println("Back end: " + Backend.get().baseUrl());
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws if the launcher class is not an Activity, so a wrong manifest entry
        // fails here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
        // A condition that is always true makes await idle the main looper once and return,
        // letting posted work run before the screen is read.
        Screens.await(() -> true);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + launcher.getSimpleName());
        printTexts(root);
        // The bitmap is as large as the laid-out decor view; a width or height of zero would make
        // createBitmap throw. Native graphics mode is what gives real pixels when the view is
        // drawn.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The build.dir property picks the folder and defaults to target.
        File png = new File(System.getProperty("build.dir", "target"), "screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // Depth first: a text view is printed only if it is shown and its text is non-empty, and
        // each view group is walked child by child in order.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
