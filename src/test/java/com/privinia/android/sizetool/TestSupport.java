/*
 * Static helpers shared by the tests. startServer runs SizeGuideServer on a free port and points
 * the JVM's HTTP proxy at it, so the app's plain HTTP requests reach it. resetApp clears two
 * singletons by reflection. waitFor polls a condition while draining the main looper.
 */
package com.privinia.android.sizetool;

import android.os.Looper;

import com.privinia.android.sizetool.plugins.toast.XToast;
import com.privinia.android.sizetool.util.DataManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import sizeguide.SizeGuideServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement size-guide server and points the app at it through the proxy setting,
 * and waits for answers that arrive through the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public static SizeGuideServer startServer() throws IOException {
        // Port 0 lets the server choose a free port, which getPort then reports.
        SizeGuideServer server = SizeGuideServer.start(0);
        // These JVM-wide properties stay set for the rest of the run; nothing here clears them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /**
     * Robolectric keeps the app's static state between tests of one run: drops the DataManager
     * singleton (it holds the previous test's database) and the toast queue (its previous windows).
     */
    public static void resetApp() throws Exception {
        Field instance = DataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target sets the static field; the next getInstance call builds a new manager.
        instance.set(null, null);
        // The nested class is found by its binary name with $, since it is not reachable as a
        // plain import.
        Field toasts = Class.forName(XToast.class.getName() + "$ToastManager").getDeclaredField("instance");
        toasts.setAccessible(true);
        toasts.set(null, null);
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idles before every check so callbacks posted from background threads run; a
            // condition that already holds returns after one pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Gives up after 10 s of real time; the 10 ms sleep gives network threads time to
            // deliver.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
