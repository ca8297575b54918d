/*
 * Drives the app's screens end to end under Robolectric against a local SizeGuideServer. Each test
 * starts from a reset app and a running server, and the guide creates a man user who has not yet
 * measured. Tests move between screens with open, which takes the intent the previous activity's
 * shadow recorded and builds the target from it. They pick brand rows by title, find toasts by
 * walking every window's views, and read the latest popup from the application shadow. Measure
 * state is written straight through DataManager before a result is delivered: mode 2 is paired
 * with saveAccurate and mode 1 with lazy shoes.
 */
package com.privinia.android.sizetool.activity;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.TestSupport;
import com.privinia.android.sizetool.bean.BrandBean;
import com.privinia.android.sizetool.bean.LazyShoesBean;
import com.privinia.android.sizetool.service.UpdateService;
import com.privinia.android.sizetool.util.DataManager;
import com.privinia.android.sizetool.util.PrefsHelper;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import sizeguide.SizeGuideServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * Started in setUp and stopped in tearDown; a test that restarts the server reassigns this
     * field, so tearDown stops the instance that is currently running.
     */
    private SizeGuideServer server;
    /**
     * Set by homeList on every call, and read by openDetail and the share test for the intents it
     * started.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        // The reset runs before the server start and the guide, so the user setup below happens on
        // a freshly reset app.
        TestSupport.resetApp();
        server = TestSupport.startServer();
        // The guide's last page with "man" chosen creates the user.
        Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.vp_guide)).setCurrentItem(2, false);
        guide.findViewById(R.id.ll_man).performClick();
        // Choosing the sex must start SelectMeasureActivity; open asserts this, and finishing it
        // at once leaves the user created but unmeasured, which unmeasuredUserIsOfferedMeasuring
        // relies on.
        open(guide, SelectMeasureActivity.class).finish();
    }

    @After
    public void tearDown() {
        // Stops whichever server the field holds, including one restarted inside a test.
        server.stop();
    }

    private static int uid() {
        // The man user's id as stored by the guide, or -1 when no id has been stored.
        return PrefsHelper.getValueIntDefault("man_userid", -1);
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be opened only once; if nothing was started, the intent is null and
        // getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The target is built from the recorded intent, so extras set by the caller reach the new
        // activity.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private ListView homeList() {
        // Builds a new HomeActivity on each call and replaces the home field.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ListView list = home.findViewById(R.id.lv_brand);
        // The brand list fills from the server in the background, so the caller gets the list only
        // once it has at least one row.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    private static void tap(ListView list, String title) {
        // Searches linearly and clicks the first row whose brand_title equals the title; position
        // and id are both the index i.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(((BrandBean.Datas) list.getAdapter().getItem(i)).getBrand_title())) {
                // The row view is freshly inflated by the adapter, because the list may not have
                // laid out any child for that position.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // No row matched, so the test fails with the title as its message.
        fail(title);
    }

    private BrandDetailActivity openDetail(String title) {
        tap(homeList(), title);
        return open(home, BrandDetailActivity.class);
    }

    private static boolean toastShows(String message) {
        // Checks every window root that is currently shown, so a toast counts only while its
        // window is visible.
        for (View root : android.view.WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown() && hasText(root, message)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasText(View view, String message) {
        // Depth-first search for a TextView whose whole text equals the message; a partial match
        // does not count.
        if (view instanceof TextView && message.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // The instanceof check in the condition makes a leaf view run no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), message)) {
                return true;
            }
        }
        return false;
    }

    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Asserting isShowing makes a popup left over from an earlier step fail instead of being
        // read again.
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void userSizeShowsMeasureTakesNewOneAndOpensAbout() {
        homeList();
        // The home menu's icon item opens the user's size screen.
        shadowOf(home).clickMenuItem(R.id.action_icon);
        UserSizeActivity activity = open(home, UserSizeActivity.class);
        assertEquals(activity.getString(R.string.user_size), activity.getTitle().toString());
        // Right after setUp the user has no measurement, so the no-measure text is shown.
        assertEquals(activity.getString(R.string.user_size_no_measure), text(activity, R.id.tv_user_measure));

        activity.findViewById(R.id.tv_remeasure).performClick();
        // The for-result intent is kept so receiveResult can send answers back to this same
        // request below.
        Intent select = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectMeasureActivity.class.getName(), select.getComponent().getClassName());
        // The mode and the accurate values are saved before result code 2 is delivered, and the
        // screen shows them on receiving it; 10f is shown as "10.0", so values print with one
        // decimal.
        DataManager.getInstance().updateUser(uid(), null, null, 2);
        DataManager.getInstance().saveAccurate(25.5f, 10f, 24f);
        shadowOf(activity).receiveResult(select, 2, new Intent());
        assertEquals("脚长 25.5 CM\n脚宽 10.0 CM\n脚围 24.0 CM", text(activity, R.id.tv_user_measure));

        // A lazy measurement lists each shoe that has a brand.
        List<LazyShoesBean> shoes = new ArrayList<>(DataManager.getInstance().getLazyShoes());
        // Only shoes that have a brand are listed, so this second shoe is the only line; the
        // expected text is the brand name, two spaces, the size type, a space and the size.
        shoes.get(1).setBrand("6");
        shoes.get(1).setBrand_name("Nike");
        shoes.get(1).setSize_type("EUR");
        shoes.get(1).setSize("42");
        DataManager.getInstance().updateUser(uid(), null, null, 1);
        DataManager.getInstance().saveLazyShoes(shoes);
        shadowOf(activity).receiveResult(select, 1, new Intent());
        assertEquals("Nike  EUR 42", text(activity, R.id.tv_user_measure));

        activity.findViewById(R.id.tv_about).performClick();
        AboutActivity about = open(activity, AboutActivity.class);
        // The version text is read from the about screen as built.
        assertEquals("Ver1.0", text(about, R.id.tv_version));
    }

    @Test
    public void standardTableFills() {
        // Built directly, without the home screen, since only the standard-size link is needed.
        UserSizeActivity user = Robolectric.buildActivity(UserSizeActivity.class).setup().get();
        user.findViewById(R.id.tv_standard_size).performClick();
        StandardSizeActivity activity = open(user, StandardSizeActivity.class);
        ListView table = activity.findViewById(R.id.listView);
        TestSupport.waitFor(() -> table.getAdapter() != null && table.getAdapter().getCount() > 2);
        // The loading indicator must be gone once the table has filled.
        assertEquals(View.GONE, activity.findViewById(R.id.ry_cpgressbar_loading).getVisibility());
        // The size system header is searched over the whole window by exact text.
        assertTrue(hasText(activity.getWindow().getDecorView(), "（EUR）"));
    }

    @Test
    public void aboutOffersNewerReleaseElseSaysNewestOrNetworkError() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView copyright = about.findViewById(R.id.tv_copyright);
        Spanned spanned = (Spanned) copyright.getText();
        spanned.getSpans(0, spanned.length(), AboutLinkSpan.class)[0].onClick(copyright);
        Intent browser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.sizetool.example", browser.getDataString());

        about.findViewById(R.id.tv_update).performClick();
        // With the server's default update data, the check offers a newer release in a dialog.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Runs the work the positive button posted, so the download service has been started
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(about).getNextStartedService();
        assertEquals(UpdateService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://dl.sizeguide.example/app/sizetool.apk", download.getDataString());

        // Clearing the shadow's dialog record means the assertNull below sees only a dialog from
        // the next check.
        ShadowDialog.reset();
        // With this release info the check must report the newest version by toast and open no
        // dialog.
        server.setData("update.json", "{\"error_code\":\"0\",\"data\":{\"version\":\"1.0\",\"version_code\":10,"
                + "\"support_lowest_version_code\":1,\"min_sdk\":15,\"content\":\"\",\"app_url\":\"\"}}");
        about.findViewById(R.id.tv_update).performClick();
        TestSupport.waitFor(() -> toastShows(about.getString(R.string.about_newest_version)));
        assertNull(ShadowDialog.getLatestDialog());

        // With the server down, the third check must end in the network-error toast.
        server.stop();
        about.findViewById(R.id.tv_update).performClick();
        TestSupport.waitFor(() -> toastShows(about.getString(R.string.network_error)));
    }

    @Test
    public void measuredUserGetsAdviceAndSizeSystemSwitchesIt() {
        // Accurate mode with a 26 cm foot length.
        DataManager.getInstance().updateUser(uid(), null, null, 2);
        DataManager.getInstance().saveAccurate(26f, 9.6f, 24.5f);
        BrandDetailActivity detail = openDetail("Nike");
        assertEquals("Nike", detail.getTitle().toString());
        // The advice fills after the brand's sizes load, so the checks wait for a non-empty size.
        TestSupport.waitFor(() -> text(detail, R.id.tv_user_size).length() > 0);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_hasmeasure).getVisibility());
        // The default size system is US with advice "8"; picking grid item 2 changes it to "41" in
        // EU.
        assertEquals("8", text(detail, R.id.tv_user_size));
        assertEquals("US", text(detail, R.id.tv_size_type));
        assertEquals(detail.getString(R.string.brand_size_width), text(detail, R.id.tv_info));
        assertTrue(text(detail, R.id.tv_width).length() > 0);
        assertEquals("脚长 26.0 CM",
                ((TextView) detail.accurateLengthView.findViewById(R.id.tv_length)).getText().toString());

        detail.findViewById(R.id.tv_size_type).performClick();
        // The label of item 2 is checked before clicking, so the index is known to be the EU
        // system.
        GridView grid = popup().findViewById(R.id.gv_size_type);
        assertEquals("EU-欧码", grid.getAdapter().getItem(2));
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals("41", text(detail, R.id.tv_user_size));
        assertEquals("EU", text(detail, R.id.tv_size_type));

        // The man user starts on the men's table; the woman button hides it and shows the women's
        // one.
        assertFalse(detail.manSizeFragment.isHidden());
        detail.findViewById(R.id.rb_woman).performClick();
        assertTrue(detail.manSizeFragment.isHidden());
        assertFalse(detail.womanSizeFragment.isHidden());
    }

    @Test
    public void lazyUserSeesTheLengthOnceAShoeOfTheBrandGivesIt() {
        // Lazy mode while no saved shoe has this brand's id yet.
        DataManager.getInstance().updateUser(uid(), null, null, 1);
        BrandDetailActivity detail = openDetail("Nike");
        TextView often = detail.lazyLengthView.findViewById(R.id.tv_often);
        TextView size = detail.lazyLengthView.findViewById(R.id.tv_size);
        // Without a shoe of this brand the often-worn line shows the no-size text and the size
        // line stays hidden.
        TestSupport.waitFor(() -> detail.getString(R.string.ppw_no_size).contentEquals(often.getText()));
        assertEquals(View.GONE, size.getVisibility());

        List<LazyShoesBean> shoes = new ArrayList<>(DataManager.getInstance().getLazyShoes());
        // The first shoe gets brand id 6 and size EUR 42; it is saved before the screen is told to
        // reload.
        shoes.get(0).setBrand("6");
        shoes.get(0).setSize_type("EUR");
        shoes.get(0).setSize("42");
        DataManager.getInstance().saveLazyShoes(shoes);
        detail.lazyLengthView.findViewById(R.id.tv_change_lazy).performClick();
        // The change link starts an activity for result, and answering it with code 1 makes the
        // detail read the lazy shoes again.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, 1, new Intent());
        // After the reload the often-worn line starts with the shoe's size and the derived size
        // line appears.
        TestSupport.waitFor(() -> often.getText().toString().startsWith("常穿 42"));
        assertEquals(View.VISIBLE, size.getVisibility());
        assertTrue(size.getText().toString().startsWith("约为 "));
    }

    @Test
    public void unmeasuredUserIsOfferedMeasuring() {
        BrandDetailActivity detail = openDetail("Nike");
        // An unmeasured user sees the no-measure panel in place of the advice panel.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_nomasure).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_hasmeasure).getVisibility());
        detail.findViewById(R.id.ll_goto_measure).performClick();
        // The measure link starts SelectMeasureActivity for a result.
        Intent select = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(SelectMeasureActivity.class.getName(), select.getComponent().getClassName());
    }

    @Test
    public void failedLoadShowsRetryAndRetryLoads() throws Exception {
        // The intent is taken from home, and the server is stopped before the detail is built, so
        // its first load fails.
        tap(homeList(), "Nike");
        Intent intent = shadowOf(home).getNextStartedActivity();
        server.stop();
        BrandDetailActivity detail = Robolectric.buildActivity(BrandDetailActivity.class, intent).setup().get();
        View failed = detail.findViewById(R.id.loading_faild);
        TestSupport.waitFor(() -> failed.getVisibility() == View.VISIBLE);
        // an upward drag on the table that has no rows
        ListView table = detail.manSizeFragment.getView().findViewById(R.id.listView);
        table.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 300, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 50, 100, 0));
        table.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 100, 0));

        // Restarted and reassigned, so tearDown stops this instance.
        server = TestSupport.startServer();
        detail.findViewById(R.id.tv_retry_load).performClick();
        // The retry hides the failure view at once, before the new load finishes.
        assertEquals(View.GONE, failed.getVisibility());
        TestSupport.waitFor(() -> table.getAdapter() != null && table.getAdapter().getCount() > 2);
        // It stays hidden once the load has filled the table.
        assertEquals(View.GONE, failed.getVisibility());
    }

    @Test
    public void shareDoneUnlocksBrandsCancelledDoesNot() {
        ListView list = homeList();
        // The try block makes sure the static share status is put back even if an assertion fails.
        try {
            // This brand is locked, so tapping it shows the share popup instead of opening the
            // detail.
            tap(list, "匹克");
            popup().findViewById(R.id.tv_share_wechat).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A cancelled share shows the cancel toast, keeps the brands locked and opens no
            // detail.
            assertEquals("取消分享", ShadowToast.getTextOfLatestToast());
            assertFalse(PrefsHelper.getBoolean("brand_isunlock"));
            assertNull(shadowOf(home).getNextStartedActivity());

            // Status 200 makes the next share complete.
            UMServiceFactory.setShareStatusForTest(200);
            tap(list, "匹克");
            popup().findViewById(R.id.tv_share_qq).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A completed share sets the unlock pref, after which tapping the same brand opens its
            // detail.
            assertTrue(PrefsHelper.getBoolean("brand_isunlock"));
            tap(list, "匹克");
            BrandDetailActivity detail = open(home, BrandDetailActivity.class);

            // The detail's share item: links are copied or handed to the system chooser.
            TestSupport.waitFor(() -> detail.shareToolUrl != null);
            shadowOf(detail).clickMenuItem(R.id.action_icon);
            // The copy item puts shareToolUrl into the clipboard as the first item's text.
            popup().findViewById(R.id.tv_copy_line_tofriends).performClick();
            ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(detail.shareToolUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            shadowOf(detail).clickMenuItem(R.id.action_icon);
            // The more item wraps a text intent in ACTION_CHOOSER; its EXTRA_TEXT must end with
            // the tool page link.
            popup().findViewById(R.id.tv_share_more).performClick();
            Intent chooser = shadowOf(detail).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(shared.endsWith("http://www.sizeguide.example/tool/chima/xie.html"));
        } finally {
            // Puts back the cancelled status so later tests again start with shares that do not
            // complete.
            UMServiceFactory.setShareStatusForTest(UMServiceFactory.STATUS_CANCELLED);
        }
    }
}
