/*
 * Tests the home brand list, the detail's size tables and the ruler on a fixed 320x470 dp screen
 * at mdpi, where one dp is one pixel. setUp writes the prefs and the man user directly, so tests
 * can build HomeActivity or BrandDetailActivity without the guide. The helpers read the list and
 * the tables back as plain strings, compute the y of a letter on the index bar, and replay drags
 * as a down, two moves and an up.
 */
package com.privinia.android.sizetool.sizetable;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privinia.android.sizetool.R;
import com.privinia.android.sizetool.TestSupport;
import com.privinia.android.sizetool.activity.AccurateMeasureActivity;
import com.privinia.android.sizetool.activity.BrandDetailActivity;
import com.privinia.android.sizetool.activity.HomeActivity;
import com.privinia.android.sizetool.adapter.BrandListAdapter;
import com.privinia.android.sizetool.bean.BrandBean;
import com.privinia.android.sizetool.plugins.letterlist.MyLetterAlistView;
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
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sizeguide.SizeGuideServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home brand list (BrandFragment in HomeActivity), the brand detail's size tables
 * (SizeTableFragment in BrandDetailActivity) and the accurate measure rulers, against the
 * replacement server's brands: 安踏 李宁 特步 匹克 回力 Nike adidas New Balance Puma Converse Vans ASICS.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h470dp-mdpi")
public class BrandListAndTableTest {

    private SizeGuideServer server;
    /**
     * The id of the man user created in setUp; tests use it to switch that user's measure mode.
     */
    private int userId;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
        server = TestSupport.startServer();
        // The guide's user setup for a man
        PrefsHelper.putValue("noneed_guid", true);
        PrefsHelper.saveUserSex("1");
        // The user is created before its id is stored under the man key; the woman key gets -1.
        userId = DataManager.getInstance().createUser("1").getId();
        PrefsHelper.putValue("man_userid", userId);
        PrefsHelper.putValue("woman_userid", -1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private BrandFragment home() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final BrandFragment fragment = (BrandFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.home_main);
        // The fragment's adapter exists only after the brands have loaded.
        TestSupport.waitFor(() -> fragment.adapter != null);
        return fragment;
    }

    /**
     * Titles in the adapter's current order, which reflects any active search filter.
     */
    private static List<String> rows(BrandListAdapter adapter) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(((BrandBean.Datas) adapter.getItem(i)).getBrand_title());
        }
        return rows;
    }

    @Test
    public void listShowsEveryBrandUnderItsPinyinLetter() {
        BrandFragment fragment = home();
        ListView list = (ListView) fragment.rootView.findViewById(R.id.lv_brand);
        assertEquals(fragment.adapter, list.getAdapter());
        // Chinese titles go under the first letter of their pinyin; within a letter the server's order stays
        assertEquals(Arrays.asList("安踏", "adidas", "ASICS", "Converse", "回力", "李宁", "Nike",
                "New Balance", "匹克", "Puma", "特步", "Vans"), rows(fragment.adapter));
        // Each row contributes its letter when that letter is shown, else "-"; in "A--CHLN-P-TV"
        // the letter shows only on the first row of each letter, at positions 0, 3, 4, 5, 6, 8, 10
        // and 11.
        StringBuilder headers = new StringBuilder();
        for (int i = 0; i < fragment.adapter.getCount(); i++) {
            View row = fragment.adapter.getView(i, null, list);
            TextView letter = (TextView) row.findViewById(R.id.tv_letter);
            headers.append(letter.getVisibility() == View.VISIBLE ? letter.getText() : "-");
            // only the locked brands (匹克, New Balance) carry the lock while not all are unlocked
            BrandBean.Datas brand = (BrandBean.Datas) fragment.adapter.getItem(i);
            // The lock icon is visible exactly when is_unlock is "0", and hidden for every other
            // brand.
            assertEquals(brand.getBrand_title(), "0".equals(brand.getIs_unlock()) ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.iv_lock).getVisibility());
        }
        assertEquals("A--CHLN-P-TV", headers.toString());
    }

    @Test
    public void searchFiltersByPinyinPrefixOrPartOfTheNameAndClearingRestores() {
        BrandFragment fragment = home();
        // "an": 安踏 by its pinyin ANTA, New Balance and Vans by their names
        fragment.searchEdit.setText("an");
        assertEquals(Arrays.asList("安踏", "New Balance", "Vans"), rows(fragment.adapter));
        // the pinyin must start with the query: 安踏 (ANTA) is not found by "ta"
        fragment.searchEdit.setText("ta");
        assertEquals(0, fragment.adapter.getCount());
        fragment.searchEdit.setText("DIDA");
        assertEquals(Arrays.asList("adidas"), rows(fragment.adapter));

        View clear = fragment.rootView.findViewById(R.id.iv_delete);
        clear.performClick();
        assertEquals("", fragment.searchEdit.getText().toString());
        // Clearing restores all 12 brands, and the clear button is disabled while the search is
        // empty.
        assertEquals(12, fragment.adapter.getCount());
        assertEquals(false, clear.isEnabled());
    }

    @Test
    public void touchingALetterSelectsItsFirstBrandAndALetterWithoutBrandsChangesNothing() {
        BrandFragment fragment = home();
        ListView list = (ListView) fragment.rootView.findViewById(R.id.lv_brand);
        MyLetterAlistView letters = (MyLetterAlistView) fragment.rootView.findViewById(R.id.letterListView);

        touchLetter(letters, "L");
        // Touching L scrolls the list so that its first brand, at position 5, becomes the first
        // visible row.
        TestSupport.waitFor(() -> list.getFirstVisiblePosition() == 5);
        assertEquals("李宁", ((BrandBean.Datas) list.getItemAtPosition(5)).getBrand_title());

        // Z has no brands, so the first visible position stays at 5.
        touchLetter(letters, "Z");
        TestSupport.waitFor(() -> true);
        assertEquals(5, list.getFirstVisiblePosition());

        // after a search the overlay shows the letter of the found brand: 安踏 New Balance Vans
        fragment.searchEdit.setText("an");
        touchLetter(letters, "N");
        assertEquals("N", ((TextView) ReflectionHelpers.getField(fragment, "overlayText")).getText().toString());
    }

    private static void touchLetter(View letters, String letter) {
        // the bar shows A–Z and # from top to bottom
        String bar = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
        // The y is the centre of the letter's slot in 27 equal slots; for L at index 11 it is
        // 11.5/27 of the bar's height.
        float y = (bar.indexOf(letter) + 0.5f) * letters.getHeight() / bar.length();
        long now = SystemClock.uptimeMillis();
        // Down and up at the same point make a tap, with no movement between them.
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
    }

    @Test
    public void tableHasTheLongestColumnsRowsAndMarksTheAdvisedRowForTheUsersSexOnly() {
        DataManager.getInstance().updateUser(userId, null, null, 2);
        // Accurate mode with a 25.2 cm foot length.
        DataManager.getInstance().saveAccurate(25.2f, 10f, 25f);
        // Converse: the men's UK column has 8 sizes, the others 11; 25.2 cm falls in the 25.5 cm row
        SizeTableFragment[] tables = detailTables("Converse", "10");
        SizeTableFragment man = tables[0], woman = tables[1];
        final ListView manList = (ListView) man.getView().findViewById(R.id.listView);
        final ListView womanList = (ListView) woman.getView().findViewById(R.id.listView);
        TestSupport.waitFor(() -> manList.getAdapter() != null && womanList.getAdapter() != null);

        List<String> manRows = tableRows(manList);
        // The table has as many rows as its longest column, here 11, and a shorter column shows
        // "/" in the rows it lacks.
        assertEquals(11, manRows.size());
        assertEquals("*6.5|40|6.5|255|25.5", manRows.get(3));
        assertEquals("9.5|44|/|285|28.5", manRows.get(9));
        for (int i = 0; i < manRows.size(); i++) {
            // Exactly row 3, the 25.5 cm row, is marked for the man user.
            assertEquals(i == 3, manRows.get(i).startsWith("*"));
        }
        List<String> womanRows = tableRows(womanList);
        // The women's table has 9 rows and none is marked, since the user is a man.
        assertEquals(9, womanRows.size());
        assertEquals("5.5|36|3.5|225|22.5", womanRows.get(1));
        assertEquals("9|40|/|260|26.0", womanRows.get(8));
        for (String row : womanRows) {
            assertEquals(false, row.startsWith("*"));
        }

    }

    @Test
    public void aTableShorterThanTheScreenShowsItsRowsBetweenTheSpacers() {
        // One brand id 1 with one table holding a single column of two lengths.
        server.setData("sizes.json", "{\"brands\":{\"1\":\"t\"},\"tables\":{\"t\":{\"1\":{\"size_list\":"
                + "[{\"cn_name\":\"脚长\",\"en_name\":\"CM\",\"list\":[\"25.0\",\"25.5\"]}]}}}}");
        SizeTableFragment table = detailTables("安踏", "1")[0];
        final ListView list = (ListView) table.getView().findViewById(R.id.listView);
        // Four children: the top spacer, the two rows and the bottom spacer.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getChildCount() == 4);
        // the spacer above the rows at the top, the one below them after the last row
        assertEquals(0, list.getChildAt(0).getTop());
        // The bottom spacer starts no higher than the end of the last row.
        assertTrue(list.getChildAt(3).getTop() >= list.getChildAt(2).getBottom());
    }

    /** The men's and the women's size table of a brand's detail screen */
    private static SizeTableFragment[] detailTables(String title, String brandId) {
        BrandDetailActivity activity = Robolectric.buildActivity(BrandDetailActivity.class,
                BrandDetailActivity.newIntent(RuntimeEnvironment.getApplication(), title, brandId, "")).setup().get();
        SizeTableFragment[] tables = new SizeTableFragment[2];
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SizeTableFragment) {
                // sexType "1" goes to index 0 and "2" to index 1; any other value makes parseInt
                // throw or leaves the array index out of range.
                tables[Integer.parseInt(((SizeTableFragment) f).sexType) - 1] = (SizeTableFragment) f;
            }
        }
        return tables;
    }

    @Test
    public void arrowsSayWhetherMoreLiesToTheRight() {
        SizeTableFragment table = detailTables("安踏", "1")[0];
        // The arrows are set only after the size list has loaded.
        TestSupport.waitFor(() -> table.sizeList != null);
        // five size columns and four widths of 90 dp do not fit 320 dp
        assertEquals(View.VISIBLE, table.rightArrow.getVisibility());
        assertEquals(View.VISIBLE, table.widthRightArrow.getVisibility());
        View excel = table.getView().findViewById(R.id.hsv_excel);
        // Scrolling past the end clamps to the right edge; the arrow updates after the touch ends,
        // so the looper is run 200 ms forward before checking.
        excel.scrollTo(10000, 0);
        long now = SystemClock.uptimeMillis();
        excel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, table.rightArrow.getVisibility());
        excel.scrollTo(0, 0);
        excel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, table.rightArrow.getVisibility());

        View widths = table.getView().findViewById(R.id.hlv_width);
        widths.scrollTo(10000, 0);
        // The width list updates its arrow on the scroll alone, with no touch needed.
        assertEquals(View.GONE, table.widthRightArrow.getVisibility());
        widths.scrollTo(0, 0);
        assertEquals(View.VISIBLE, table.widthRightArrow.getVisibility());
    }

    /** Each row's cells joined by "|", starting with "*" when the row is marked (green) */
    private static List<String> tableRows(ListView list) {
        // The list's adapter is wrapped by the header and footer spacers, so rows are read from
        // the wrapped adapter, where positions are table rows only.
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        int green = list.getResources().getColor(R.color.main_green);
        List<String> rows = new ArrayList<String>();
        for (int r = 0; r < adapter.getCount(); r++) {
            LinearLayout row = (LinearLayout) adapter.getView(r, null, list);
            StringBuilder text = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                TextView cell = (TextView) row.getChildAt(c);
                text.append(c == 0 ? "" : "|").append(cell.getText());
            }
            // A row counts as marked when its first cell's text colour is main_green.
            boolean marked = ((TextView) row.getChildAt(0)).getCurrentTextColor() == green;
            rows.add((marked ? "*" : "") + text);
        }
        return rows;
    }

    @Test
    public void rulerDragChangesTheValueWithinMinAndMax() {
        AccurateMeasureActivity activity = Robolectric.buildActivity(AccurateMeasureActivity.class,
                AccurateMeasureActivity.createIntent(RuntimeEnvironment.getApplication(), 2)).setup().get();
        RulerView length = (RulerView) activity.findViewById(R.id.ruler_length);
        // Mode 2 starts the length ruler at 20 cm.
        assertEquals(20f, length.getValue(), 0f);
        // 0.1 cm per 8 dp: dragging the ruler 80 px to the left moves it one centimetre up
        drag(length, 200, 120);
        // At mdpi 8 px is 0.1 cm, so 200 to 120 is 80 px left, +1 cm gives 21; 100 to 300 is 200
        // px right, -2.5 gives 18.5; 5000 px left would give 81 but stops at the 32.5 maximum, and
        // the long drag right stops at the 7.5 minimum.
        assertEquals(21f, length.getValue(), 0f);
        drag(length, 100, 300);
        assertEquals(18.5f, length.getValue(), 0f);
        drag(length, 5000, 0);
        assertEquals(32.5f, length.getValue(), 0f);
        drag(length, 0, 50000);
        assertEquals(7.5f, length.getValue(), 0f);
    }

    private static void drag(View view, float fromX, float toX) {
        // The midpoint move makes the drag arrive in two steps; y stays at 10 so only x changes
        // the value.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, 10, 0));
    }
}
