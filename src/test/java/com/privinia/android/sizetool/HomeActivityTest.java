/*
 * HomeActivity tests against the local SizeGuideServer, which TestSupport reaches through the JVM
 * proxy properties. They cover several areas: the rule in UpdateUtils.shouldShowUpdate and how
 * refusals are remembered, and UpdateService downloads with their success and retry notifications
 * and cache file permissions. They also cover the Volley dispatcher threads tied to the screen,
 * the 12-hour share info refresh, the float hint and the double-back exit. Each test starts with
 * fresh singletons and a man user. Network answers arrive on background threads, so the tests wait
 * while idling the main looper.
 */
package com.privinia.android.sizetool;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.android.sizetool.activity.HomeActivity;
import com.privinia.android.sizetool.plugins.toast.XToast;
import com.privinia.android.sizetool.service.UpdateService;
import com.privinia.android.sizetool.util.DataManager;
import com.privinia.android.sizetool.util.FileUtils;
import com.privinia.android.sizetool.util.PrefsHelper;
import com.privinia.android.sizetool.utils.UpdateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermissions;

import sizeguide.SizeGuideServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HomeActivity against the replacement server, whose update.json offers version 11 (the app is 10)
 * with app_url APK_URL, and whose share.json names APK_URL and SHARE_PIC.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static final String APK_URL = "http://dl.sizeguide.example/app/sizetool.apk";
    private static final String SHARE_PIC = "http://img.sizeguide.example/logo/share.png";
    /**
     * One day in milliseconds, used to age lastUpdateTime so a waiting interval counts as passed.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private SizeGuideServer server;
    private Context app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        // 与 GuideActivity 选“男”时相同
        PrefsHelper.saveUserSex("1");
        // createUser returns the new user and only its id is stored; -1 for the woman id marks
        // that no woman user exists.
        PrefsHelper.putValue("man_userid", DataManager.getInstance().createUser("1").getId());
        PrefsHelper.putValue("woman_userid", -1);
    }

    @After
    public void tearDown() {
        server.stop();
        // a toast left for the next test's resetApp would be removed under another looper
        XToast.cancelAll();
        // Runs the work the cancel posts on the main looper before this test's looper goes away.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MaterialDialog awaitDialog(MaterialDialog previous) {
        // Waits for a dialog other than previous; passing null accepts any dialog. The offer only
        // appears after update.json comes back from the server.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog() != previous);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** dialog buttons report through the main looper */
    private static void click(MaterialDialog dialog, DialogAction button) {
        dialog.getActionButton(button).performClick();
        // Idling runs the button's callback, so the caller can assert on its effects right after.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void settle(long ms) {
        // Waits ms of real time while still idling the main looper, so any reply that arrives gets
        // handled; used where the test expects nothing to change.
        long end = System.currentTimeMillis() + ms;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void updateRule() {
        // installed versionCode 10 (manifest), device SDK 35
        assertTrue(UpdateUtils.shouldShowUpdate(9, 99, true, app));
        // The same version as the installed 10 is not offered, and version 11 is not offered with
        // 99 as the second argument either, though it is newer.
        assertFalse(UpdateUtils.shouldShowUpdate(10, 1, false, app));
        assertFalse(UpdateUtils.shouldShowUpdate(11, 99, false, app));
        // Simulates a stored refusal of version 11 with interval 3 made just now.
        PrefsHelper.saveVersionCode(11);
        PrefsHelper.saveUpdateInterval(3);
        PrefsHelper.saveLastUpdateTime();
        // A version above the refused 11 is offered even while the saved wait is still running.
        assertTrue(UpdateUtils.shouldShowUpdate(12, 1, false, app));
    }

    @Test
    public void offerShowsDialogAndYesStartsDownload() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        // The offer dialog is built from update.json, which names version 11.
        MaterialDialog dialog = awaitDialog(null);
        assertTrue(dialog.isShowing());

        click(dialog, DialogAction.POSITIVE);
        // Yes starts UpdateService with the APK address from update.json as the intent's data.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateService.class.getName(), service.getComponent().getClassName());
        assertEquals(APK_URL, service.getDataString());
    }

    @Test
    public void noIsRememberedAndTheSameVersionWaitsLongerEachTime() {
        Robolectric.buildActivity(HomeActivity.class).setup();
        MaterialDialog first = awaitDialog(null);
        // No stores the offered version 11 with interval 0 and the refusal time.
        click(first, DialogAction.NEGATIVE);
        assertEquals(11, PrefsHelper.getVersionCode());
        assertEquals(0, PrefsHelper.getUpdateInterval());
        // Right after a refusal the same version is not offered again.
        assertFalse(UpdateUtils.shouldShowUpdate(11, 15, false, app));

        // after one day it is offered again; a second "否" doubles the wait
        PrefsHelper.putValue("lastUpdateTime", System.currentTimeMillis() - DAY - 1000);
        Robolectric.buildActivity(HomeActivity.class).setup();
        // awaitDialog(first) makes sure this is the new activity's dialog and not the one already
        // clicked.
        click(awaitDialog(first), DialogAction.NEGATIVE);
        assertEquals(1, PrefsHelper.getUpdateInterval());
        PrefsHelper.putValue("lastUpdateTime", System.currentTimeMillis() - DAY - 1000);
        // At interval 1 one day is no longer enough; two days are, as the next assertion shows.
        assertFalse(UpdateUtils.shouldShowUpdate(11, 15, false, app));
        PrefsHelper.putValue("lastUpdateTime", System.currentTimeMillis() - 2 * DAY - 1000);
        assertTrue(UpdateUtils.shouldShowUpdate(11, 15, false, app));
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted under id 1, which the success run and the failure run both
        // use, so each run replaces the last.
        return shadowOf(manager).getNotification(1);
    }

    private static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    private void runUpdateService(String url) {
        Intent intent = new Intent(app, UpdateService.class).setData(Uri.parse(url));
        // handleIntent runs the IntentService's work on the test thread, so the download has
        // finished when this returns.
        Robolectric.buildIntentService(UpdateService.class, intent).create().handleIntent();
    }

    @Test
    public void updateServiceDownloadsAndOpensInstallerOrOffersRetry() throws Exception {
        runUpdateService(APK_URL);
        // The download target is whatever getCacheFile gives for the URL; its bytes must match the
        // resource the server serves.
        File apk = FileUtils.getCacheFile(app, APK_URL);
        try (InputStream served = SizeGuideServer.class.getResourceAsStream("data/sizetool.apk")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
        // A finished download opens the installer: ACTION_VIEW on the file's Uri with the
        // package-archive type.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(app.getString(R.string.update_success), text(notification()));

        String missing = "http://dl.sizeguide.example/app/missing.apk";
        runUpdateService(missing);
        // A failed download starts no installer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Notification failed = notification();
        assertEquals(app.getString(R.string.update_failed), text(failed));
        // Tapping the failure notification restarts the service with the same URL.
        PendingIntent retry = failed.contentIntent;
        assertTrue(shadowOf(retry).isServiceIntent());
        assertEquals(missing, shadowOf(retry).getSavedIntent().getDataString());

        // Without external storage the internal cache is used: others may read the file (the
        // installer does) but not write it, and that holds when getCacheFile returns.
        Context noExternal = new ContextWrapper(app) {
            @Override
            public File getExternalCacheDir() {
                return null;
            }
        };
        // For this URL the internal file is the cache directory's sizetool.apk, the last segment
        // of the path.
        File internal = new File(app.getCacheDir(), "sizetool.apk");
        assertTrue(internal.createNewFile());
        // Starts the file owner-only, so the assertion shows that getCacheFile itself widens it to
        // rw-r--r--.
        Files.setPosixFilePermissions(internal.toPath(), PosixFilePermissions.fromString("rw-------"));
        assertEquals(internal, FileUtils.getCacheFile(noExternal, APK_URL));
        assertEquals("rw-r--r--", PosixFilePermissions.toString(Files.getPosixFilePermissions(internal.toPath())));
    }

    private static int requestThreads() {
        // Counts every Volley cache and network dispatcher thread alive in the JVM, including
        // those from earlier tests, hence the comparison with before.
        int count = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof com.android.volley.NetworkDispatcher || thread instanceof com.android.volley.CacheDispatcher) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void closedHomeStopsTheRequestThreadsOfItsScreenAndList() {
        int before = requestThreads();
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // the activity's queue and its brand list fragment's: a cache and four network dispatchers each
        assertEquals(before + 10, requestThreads());
        // Threads stop asynchronously after destroy, so the test polls until the count is back to
        // where it started.
        home.pause().stop().destroy();
        TestSupport.waitFor(() -> requestThreads() == before);
    }

    @Test
    public void shareInfoIsStoredAndFetchedAtMostEvery12Hours() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The share fetch starts with the screen; an empty share_pic_url means it has not been
        // stored yet.
        TestSupport.waitFor(() -> !PrefsHelper.getString("share_pic_url").isEmpty());
        assertEquals(APK_URL, PrefsHelper.getString("share_url"));
        assertEquals(SHARE_PIC, PrefsHelper.getString("share_pic_url"));
        long fetched = PrefsHelper.<Long>getValueLongDefault("share_last_date", 0L);
        // share_last_date is set to the fetch time, within 10 seconds of now.
        assertTrue(System.currentTimeMillis() - fetched < 10000);

        // New server data, so that any refetch would show up in the stored values.
        server.setData("share.json", "{\"error_code\":\"0\",\"data\":{\"app_url\":\"http://x.example/new\","
                + "\"pic\":\"http://x.example/new.png\"}}");
        long elevenHoursAgo = System.currentTimeMillis() - 11 * 3600 * 1000L;
        PrefsHelper.putValue("share_last_date", elevenHoursAgo);
        // Resuming is what triggers the check; at 11 hours nothing is fetched.
        home.pause().resume();
        // Gives a request that should not happen time to land before the assertions.
        settle(500);
        assertEquals(APK_URL, PrefsHelper.getString("share_url"));
        // The unchanged timestamp shows that no fetch took place.
        assertEquals(elevenHoursAgo, (long) PrefsHelper.<Long>getValueLongDefault("share_last_date", 0L));

        // Exactly 12 hours old is old enough: resuming now stores the new values.
        PrefsHelper.putValue("share_last_date", System.currentTimeMillis() - 12 * 3600 * 1000L);
        home.pause().resume();
        TestSupport.waitFor(() -> "http://x.example/new".equals(PrefsHelper.getString("share_url")));
        assertEquals("http://x.example/new.png", PrefsHelper.getString("share_pic_url"));
    }

    @Test
    public void floatHintAfterFirstMeasureIsClosedByATap() {
        // The extra that the measure screens send after saving is what shows the fl_float hint.
        Intent intent = new Intent(app, HomeActivity.class).putExtra("intent_is_need_float", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        View hint = home.findViewById(R.id.fl_float);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        assertEquals(View.GONE, hint.getVisibility());
    }

    private boolean toastShowing(String message) {
        WindowManager windows = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Searches every window the window manager holds for an XToast text view with the message,
        // since toasts are separate windows.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            TextView text = (TextView) view.findViewById(R.id.xtoast_text);
            if (text != null && message.contentEquals(text.getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void backOnceShowsToastTwiceWithin2sLeaves() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first back press only shows the toast; a second one within 2 s finishes the
        // activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertTrue(toastShowing(app.getString(R.string.doublepress_exit)));
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
