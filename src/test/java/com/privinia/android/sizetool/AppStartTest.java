/*
 * Launches the activity the manifest marks as launcher and checks where it leads. With no
 * "noneed_guid" preference it shows a three-page guide and starts nothing. Tapping woman on the
 * last page finishes it and opens SelectMeasureActivity, after storing sex "2", a new woman user
 * and the flag. With the flag already set, the launcher forwards straight to HomeActivity and
 * finishes.
 */
package com.privinia.android.sizetool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.privinia.android.sizetool.activity.HomeActivity;
import com.privinia.android.sizetool.activity.SelectMeasureActivity;
import com.privinia.android.sizetool.util.DataManager;
import com.privinia.android.sizetool.util.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetApp();
    }

    private Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the launcher from the package manager rather than naming a class, so the test
        // follows whatever the manifest declares.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() drives create, start, resume and visible before the activity is returned.
        return Robolectric.buildActivity(type, launcher).setup().get();
    }

    @Test
    public void firstLaunchShowsGuideAndSexChoiceLeadsToMeasuring() throws Exception {
        Activity guide = launch();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        // The guide must not navigate anywhere on its own.
        assertNull(shadowOf(guide).getNextStartedActivity());

        // Jumps to the last page (index 2 of 3) without animation, which is where the sex choice
        // is tapped.
        pager.setCurrentItem(2, false);
        guide.findViewById(R.id.ll_woman).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SelectMeasureActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertEquals("2", PrefsHelper.getUserSex());
        // The woman user's id is stored as an Integer; -1 is only the default used when nothing
        // was stored.
        int id = PrefsHelper.<Integer>getValueIntDefault("woman_userid", -1);
        assertEquals("2", DataManager.getInstance().getUser(id).getSex());
        assertTrue(PrefsHelper.getBoolean("noneed_guid"));
    }

    @Test
    public void laterLaunchGoesStraightHome() throws Exception {
        // Set before launching so that the launcher activity already sees it while it is created.
        PrefsHelper.putValue("noneed_guid", true);
        Activity guide = launch();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
