/*
 * Manual run rather than an assertion test. It starts the server and resolves the launcher intent,
 * then builds each activity in turn from the intent the previous one started, until one starts
 * none. It then idles the main looper for three seconds of real time and prints the last
 * activity's class, its title and the text of every visible TextView, depth first.
 */
package com.privinia.android.sizetool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sizeguide.SizeGuideServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start in its host here: starts the replacement server, points the app at it, launches
 * the manifest's launcher activity under MainApplication (following the screens it opens), lets the
 * main looper settle and prints the texts the screen shows. Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        SizeGuideServer server = TestSupport.startServer();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = null;
            // The chain ends when an activity starts nothing or starts an intent with no explicit
            // component.
            while (intent != null && intent.getComponent() != null) {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class);
                activity = Robolectric.buildActivity(type, intent).setup().get();
                // getNextStartedActivity consumes the intent it returns, so each activity is
                // followed only once.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            long end = System.currentTimeMillis() + 3000;
            // Idles every 50 ms for three seconds so that network replies from background threads
            // reach their callbacks before printing.
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
            print(activity.getWindow().getDecorView());
        } finally {
            // The server is stopped even if building an activity throws.
            server.stop();
        }
    }

    private static void print(View view) {
        // A view that is not shown or lies entirely off screen is skipped along with all its
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Any TextView subclass counts, buttons included; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
