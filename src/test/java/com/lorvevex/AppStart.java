/*
 * Starts the app the way a launcher would and leaves results you can inspect. The feedback server
 * is started and its URL is put in the system property the app reads. The activity named by the
 * package's launch intent is built and resumed, its window is drawn to a PNG, and the text of
 * every visible TextView is printed depth-first.
 */
package com.lorvevex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import feedbackserver.FeedbackServer;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: runs the app in its host, Robolectric, as a launcher would start it. It
 * starts the feedback stand-in server and points ApiClient at it, launches the launcher activity,
 * draws the screen to target/screen.png and prints the texts on the screen. Its name keeps it out
 * of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FeedbackServer server = new FeedbackServer(context.getString(R.string.feedback_api_key),
                Paths.get("target", "feedback.txt"));
        // Set before any activity starts, so the first ApiClient that gets built already uses this
        // server's URL.
        System.setProperty("worldclock.api.url", server.start());

        // The class comes from the manifest through the launch intent, so this follows any change
        // of launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, resume and visible; the idle after it runs the work the
        // activity posted while starting.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. The native graphics mode set on the
        // class is what makes draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getSimpleName() + "; screen drawn to target/screen.png; its texts:");
        printTexts(screen);
        server.stop();
    }

    private static void printTexts(View view) {
        // Skips a view and its whole subtree when it is not VISIBLE or has zero width, so hidden
        // or collapsed texts are not printed.
        if (view.getVisibility() != View.VISIBLE || view.getWidth() == 0) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
