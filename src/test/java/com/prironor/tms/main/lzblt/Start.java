/*
 * Drives the app from a cold launch to a stable screen inside Robolectric, with native graphics so
 * drawing yields real pixels. The LAUNCHER activity is found through the package manager and
 * built. Each activity that the current screen starts is then built in turn, with settle() pumping
 * the main looper between steps so that replies from the stub server get applied. Once no new
 * activity has appeared for a few rounds, a recursive walk prints the visible texts of the last
 * screen. Its decor view is then laid out at 480x800 and drawn into a PNG.
 */
package com.prironor.tms.main.lzblt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import tmsstub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (mvn -q test -Pstart), not a test: starts the stub server, points the app's
 * server setting at it, launches the manifest's LAUNCHER activity, runs the main looper until the
 * app settles, prints the resumed screen's class and texts and writes its picture to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // This must run before the app builds any Retrofit instance, so that replies are posted to
        // the main looper, where settle() runs them.
        StubTestBase.deliverRetrofitRepliesOnMainLooper();
        MainApplication.getInstance().setIp(StubServer.start());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Only the first activity that matches the launcher intent is used.
        Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        // There are at most 50 rounds. A round with no new intent ends the loop only once step
        // exceeds 5. For example, a splash that starts the next screen after a delay is still
        // caught in rounds 0 to 5.
        for (int step = 0; step < 50; step++) {
            settle();
            // Starts made through the application context are checked first, then starts made by
            // the current activity.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                if (step > 5) break;
                continue;
            }
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        // One more settle lets the last-built screen receive its own replies before it is read.
        settle();
        System.out.println("Resumed activity: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("Texts on screen:" + texts);
        // The decor view has no real window size here, so it is measured and laid out by hand at
        // exactly 480 by 800 before drawing. An unmeasured view would draw nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + png.getAbsolutePath());
    }

    /** Runs the main looper, and the time the app waits on, until the server's replies have come. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            // Each of the 20 rounds advances the looper clock by 200 ms, which is 4 s of app time
            // in total. It then sleeps 50 ms of real time so that network threads can post their
            // replies for the next round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty TextViews are left out, and each text starts its own indented line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), out);
        }
    }
}
