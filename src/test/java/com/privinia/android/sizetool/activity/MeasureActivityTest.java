/*
 * Robolectric tests of the measuring flow. SelectMeasureActivity hands off to the lazy or accurate
 * screen. LazyMeasureActivity takes a brand from BrandPickActivity, then a size type, size and
 * width from the size table the server returns, and saves a LazyShoesBean. AccurateMeasureActivity
 * reads three RulerViews and refuses a girth below twice the width. Each test starts with a man
 * user. Saving sends result code 1 for lazy and 2 for accurate and sets DataManager's measure way
 * to the same number.
 */
package com.privinia.android.sizetool.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.TestSupport;
import com.privinia.android.sizetool.bean.BrandBean;
import com.privinia.android.sizetool.bean.LazyShoesBean;
import com.privinia.android.sizetool.bean.db.DBAccurateBean;
import com.privinia.android.sizetool.plugins.toast.XToast;
import com.privinia.android.sizetool.sizetable.BrandFragment;
import com.privinia.android.sizetool.util.DataManager;
import com.privinia.android.sizetool.util.PrefsHelper;
import com.privinia.android.sizetool.view.RulerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import sizeguide.SizeGuideServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeasureActivityTest {

    private SizeGuideServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        context = RuntimeEnvironment.getApplication();
        // 与 GuideActivity 选择“男”时相同
        PrefsHelper.saveUserSex("1");
        // createUser returns the new user, whose id is stored as man_userid.
        PrefsHelper.putValue("man_userid", DataManager.getInstance().createUser("1").getId());
    }

    @After
    public void tearDown() {
        // XToast keeps its toast across tests; take it down while its window is still this test's
        XToast.cancelAll();
        // Idling runs the removal that the cancel posts while the window still belongs to this
        // test.
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Runs the activity through resume so its views and menus exist before the test touches
        // them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void chooseInLatestDialog(int position) {
        // The choices appear as AlertDialog lists; clicking with the adapter's own row view acts
        // like tapping that row in the newest dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void choiceOpensEachMeasureScreenAndPassesItsResultOn() {
        SelectMeasureActivity select = start(SelectMeasureActivity.class, SelectMeasureActivity.createIntent(context, 2));
        ShadowActivity shadow = shadowOf(select);

        select.findViewById(R.id.ll_lazy_measure).performClick();
        ShadowActivity.IntentForResult lazy = shadow.getNextStartedActivityForResult();
        assertEquals(LazyMeasureActivity.class.getName(), lazy.intent.getComponent().getClassName());
        // The number given to createIntent reaches the measure screen as the intent_type extra.
        assertEquals(2, lazy.intent.getIntExtra("intent_type", 0));
        // Back from the measure screen: the choice stays
        shadow.receiveResult(lazy.intent, Activity.RESULT_CANCELED, null);
        assertFalse(select.isFinishing());

        select.findViewById(R.id.ll_accurate_measure).performClick();
        ShadowActivity.IntentForResult accurate = shadow.getNextStartedActivityForResult();
        assertEquals(AccurateMeasureActivity.class.getName(), accurate.intent.getComponent().getClassName());
        // Result 2 from the accurate screen is passed on: the choice screen finishes with the same
        // code.
        shadow.receiveResult(accurate.intent, 2, null);
        assertTrue(select.isFinishing());
        assertEquals(2, shadow.getResultCode());
    }

    @Test
    public void lazyMeasurePicksBrandSizeAndWidthAndSaves() {
        SelectMeasureActivity select = start(SelectMeasureActivity.class, SelectMeasureActivity.createIntent(context, 1));
        select.findViewById(R.id.ll_lazy_measure).performClick();
        LazyMeasureActivity lazy = start(LazyMeasureActivity.class,
                shadowOf(select).getNextStartedActivityForResult().intent);
        // pageViews, shoes, viewPager and the page text views are read directly, as this test
        // shares the activity's package.
        View page = lazy.pageViews.get(0);

        // 品牌：从选择品牌页点选
        page.findViewById(R.id.ll_brand).performClick();
        ShadowActivity.IntentForResult pickStart = shadowOf(lazy).getNextStartedActivityForResult();
        // The brand picker is started with request code 0.
        assertEquals(0, pickStart.requestCode);
        BrandPickActivity pick = start(BrandPickActivity.class, pickStart.intent);
        final BrandFragment fragment = (BrandFragment) pick.getSupportFragmentManager().findFragmentById(R.id.fl_brand_pick);
        // The adapter is only set once the brand list has come back from the server.
        TestSupport.waitFor(() -> fragment.adapter != null);
        ListView brandList = (ListView) fragment.getView().findViewById(R.id.lv_brand);
        BrandBean.Datas brand = (BrandBean.Datas) fragment.adapter.getItem(0);
        brandList.performItemClick(null, 0, 0);
        assertTrue(pick.isFinishing());
        // The picker finishes with code 1 and a result intent; the test hands that result to the
        // lazy screen itself.
        assertEquals(1, shadowOf(pick).getResultCode());
        shadowOf(lazy).receiveResult(pickStart.intent, 1, shadowOf(pick).getResultIntent());
        assertEquals(brand.getBrand_title(), ((TextView) page.findViewById(R.id.tv_brand)).getText().toString());

        // 尺码表到达后选尺码类型、尺码和楦型
        final LazyShoesBean shoe = lazy.shoes.get(0);
        // The size table arrives asynchronously after the brand is set; only then is the width row
        // shown.
        TestSupport.waitFor(() -> shoe.getBrandSize() != null);
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_brand_width_size).getVisibility());
        page.findViewById(R.id.ll_brand_size).performClick();
        // Two dialogs in a row: size type at index 1, then size at index 2 of that type's list;
        // the width dialog after them picks index 1.
        chooseInLatestDialog(1);
        chooseInLatestDialog(2);
        page.findViewById(R.id.ll_brand_width_size).performClick();
        chooseInLatestDialog(1);
        String sizeType = shoe.getBrandSize().get(1).getEn_name();
        String size = shoe.getBrandSize().get(1).getList()[2];
        String width = shoe.getWidthSize().get(1).getData();
        final String widthName = shoe.getWidthSize().get(1).getCn_name();
        // The size row shows the type's en_name, a space and the chosen size.
        assertEquals(sizeType + " " + size, ((TextView) page.findViewById(R.id.tv_size)).getText().toString());

        // Saving finishes with code 1 and opens HomeActivity with the float hint extra.
        shadowOf(lazy).clickMenuItem(R.id.action_text);
        assertTrue(lazy.isFinishing());
        assertEquals(1, shadowOf(lazy).getResultCode());
        Intent home = shadowOf(lazy).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra("intent_is_need_float", false));

        assertEquals(1, DataManager.getInstance().getMeasureWay());
        LazyShoesBean saved = DataManager.getInstance().getLazyShoes().get(0);
        assertEquals(brand.getBrand_id(), saved.getBrand());
        assertEquals(brand.getBrand_title(), saved.getBrand_name());
        assertEquals("1", saved.getGroup());
        assertEquals(sizeType, saved.getSize_type());
        assertEquals(size, saved.getSize());
        assertEquals(width, saved.getWidth_size());
        assertEquals(1, saved.getSizeTypePosition());
        assertEquals(2, saved.getSizePosition());
        assertEquals(1, saved.getWidthPosition());
        // The saved shoe keeps the chosen values and positions but not the size table itself.
        assertNull(saved.getBrandSize());

        // 再次进入时已选的鞋填在各页，打开指定的页
        LazyMeasureActivity again = start(LazyMeasureActivity.class, LazyMeasureActivity.createIntent(context, 2, 1));
        assertEquals(1, again.viewPager.getCurrentItem());
        assertTrue(again.previousText.isEnabled() && again.nextText.isEnabled());
        final View first = again.pageViews.get(0);
        assertEquals(brand.getBrand_title(), ((TextView) first.findViewById(R.id.tv_brand)).getText().toString());
        assertEquals(sizeType + " " + size, ((TextView) first.findViewById(R.id.tv_size)).getText().toString());
        // The width name is filled in asynchronously, so the test waits for it.
        TestSupport.waitFor(() -> widthName.equals(((TextView) first.findViewById(R.id.tv_width_size)).getText().toString()));
    }

    @Test
    public void lazySaveWithNothingChosenKeepsTheScreen() {
        // Page 0 disables previous; saving with nothing chosen keeps the screen open and records
        // no measure way.
        LazyMeasureActivity lazy = start(LazyMeasureActivity.class, LazyMeasureActivity.createIntent(context, 2, 0));
        assertFalse(lazy.previousText.isEnabled());
        shadowOf(lazy).clickMenuItem(R.id.action_text);
        assertFalse(lazy.isFinishing());
        assertEquals(0, DataManager.getInstance().getMeasureWay());
    }

    @Test
    public void accurateMeasureRefusesNarrowGirthAndSavesGoodOne() {
        SelectMeasureActivity select = start(SelectMeasureActivity.class, SelectMeasureActivity.createIntent(context, 1));
        select.findViewById(R.id.ll_accurate_measure).performClick();
        AccurateMeasureActivity accurate = start(AccurateMeasureActivity.class,
                shadowOf(select).getNextStartedActivityForResult().intent);
        ((RulerView) accurate.findViewById(R.id.ruler_length)).setDefaultValue(26.5f);
        ((RulerView) accurate.findViewById(R.id.ruler_width)).setDefaultValue(12f);
        RulerView round = (RulerView) accurate.findViewById(R.id.ruler_round);

        // 脚围 23.9 < 2 × 12：拒绝，什么都不存
        round.setDefaultValue(23.9f);
        // The save is refused: the screen stays and no accurate record is written, so the length
        // stays 0.
        shadowOf(accurate).clickMenuItem(R.id.action_text);
        assertFalse(accurate.isFinishing());
        assertEquals(0, DataManager.getInstance().getMeasureWay());
        assertEquals(0f, DataManager.getInstance().getAccurate().getLength(), 0f);

        // 24.5 is at least 2 × 12 = 24, so this save goes through.
        round.setDefaultValue(24.5f);
        shadowOf(accurate).clickMenuItem(R.id.action_text);
        assertTrue(accurate.isFinishing());
        assertEquals(2, shadowOf(accurate).getResultCode());
        assertEquals(2, DataManager.getInstance().getMeasureWay());
        DBAccurateBean saved = DataManager.getInstance().getAccurate();
        // A tolerance is used since the rulers hold float values.
        assertEquals(26.5f, saved.getLength(), 0.001f);
        assertEquals(12f, saved.getWidth(), 0.001f);
        assertEquals(24.5f, saved.getRound(), 0.001f);

        Intent homeIntent = shadowOf(accurate).getNextStartedActivity();
        HomeActivity home = start(HomeActivity.class, homeIntent);
        // HomeActivity opened after the save shows the float hint.
        assertEquals(View.VISIBLE, home.findViewById(R.id.fl_float).getVisibility());
    }
}
