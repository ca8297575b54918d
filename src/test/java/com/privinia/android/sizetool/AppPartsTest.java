/*
 * Robolectric tests of three app-wide pieces: the uncaught-exception handler that
 * MainApplication.onCreate installs, XToast's queue and priority rules, and the channel values
 * returned by UmengStats. setUp saves the JVM's default handler and clears the DataManager and
 * toast singletons. tearDown puts the saved handler back, so a handler installed by one test never
 * reaches the next.
 */
package com.privinia.android.sizetool;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.privinia.android.sizetool.app.MainApplication;
import com.privinia.android.sizetool.plugins.toast.XToast;
import com.privinia.android.sizetool.util.FileUtils;
import com.privinia.android.sizetool.util.UmengStats;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {

    /**
     * The process-wide default handler before the test; onCreate replaces it, so it must be
     * restored afterwards.
     */
    private Thread.UncaughtExceptionHandler saved;

    @Before
    public void setUp() throws Exception {
        saved = Thread.getDefaultUncaughtExceptionHandler();
        TestSupport.resetApp();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    @Test
    public void crashIsWrittenToLogDirAndHandedOn() throws Exception {
        final Throwable[] handed = new Throwable[1];
        // Installed before onCreate so that the app's handler finds this one as the handler to
        // pass the crash on to, which the assertion on handed checks.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed[0] = e);
        ((MainApplication) RuntimeEnvironment.getApplication()).onCreate();
        RuntimeException crash = new RuntimeException("boom-123");

        // Calls the installed handler directly, so nothing actually crashes and the test thread
        // keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handed[0]);
        File[] logs = new File(FileUtils.getLogDir()).listFiles();
        // One crash must give exactly one log file, which also means the log directory is expected
        // to start empty.
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), "UTF-8").contains("boom-123"));
    }

    private static boolean showing(XToast toast, String text) {
        // A toast counts as showing only if it is visible and its message view holds the expected
        // text.
        return toast.isShowing() && text.contentEquals(((TextView) findText(toast)).getText());
    }

    private static View findText(XToast toast) {
        try {
            // Reads XToast's private messageView by reflection; a missing field turns into an
            // AssertionError.
            java.lang.reflect.Field f = XToast.class.getDeclaredField("messageView");
            f.setAccessible(true);
            return (View) f.get(toast);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void priorityToastReplacesAndTimedToastsQueue() {
        Context context = RuntimeEnvironment.getApplication();
        XToast first = XToast.create(context, "first");
        XToast second = XToast.create(context, "second");
        first.show();
        // Shown while first is still visible, so second waits in the queue instead of appearing.
        second.show();
        assertTrue(showing(first, "first"));
        assertFalse(second.isShowing());

        // Advances the main looper's clock by 2300 ms, which the assertions show is long enough
        // for first's timed display to end and second to take its place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertFalse(first.isShowing());
        assertTrue(showing(second, "second"));

        // A priority toast takes the screen at once and hides the current one, instead of queueing
        // behind it.
        XToast urgent = XToast.create(context, "urgent").setPriority(true);
        urgent.show();
        assertFalse(second.isShowing());
        assertTrue(showing(urgent, "urgent"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertFalse(urgent.isShowing());
    }

    @Test
    public void channelIdIsTheManifestChannelsNumber() {
        // Both values are expected to come from the manifest: the channel name and the number that
        // goes with it.
        assertEquals("privinia_download", UmengStats.getChannel());
        assertEquals("4", UmengStats.getChannelId());
    }
}
