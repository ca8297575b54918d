/*
 * Checks DataManager's storage of users, accurate measurements and lazy shoes under Robolectric,
 * starting each test from the app state TestSupport.resetApp leaves. The login helper stands in
 * for a sign-in by writing the current sex and that sex's user id into PrefsHelper. Each test pins
 * one expected rule. User ids count from 1, and a null sex is stored as "1". Empty arguments to
 * updateUser leave fields as they were. Each user has one accurate row that is overwritten in
 * place. A saved list of two shoes reads back as three blank defaults, and the JSON omits shoes
 * that have no brand.
 */
package com.privinia.android.sizetool.util;

import com.google.gson.Gson;
import com.privinia.android.sizetool.TestSupport;
import com.privinia.android.sizetool.app.MainApplication;
import com.privinia.android.sizetool.bean.LazyShoesBean;
import com.privinia.android.sizetool.bean.db.DBAccurateBean;
import com.privinia.android.sizetool.bean.db.DBUserBean;
import com.privinia.android.sizetool.plugins.db.DbManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private DataManager dm;

    @Before
    public void setUp() throws Exception {
        // Runs before getInstance so the DataManager works on the reset state;
        // createUserNumbersUsersFromOne expects id 1, which holds only if no users survive from an
        // earlier test.
        TestSupport.resetApp();
        dm = DataManager.getInstance();
    }

    private void login(String sex, int uid) {
        PrefsHelper.saveUserSex(sex);
        // Sex "1" writes man_userid and any other value writes woman_userid, so login("1", 1) and
        // login("2", 1) both select user 1, but under different keys.
        PrefsHelper.putValue("1".equals(sex) ? "man_userid" : "woman_userid", uid);
    }

    @Test
    public void createUserNumbersUsersFromOne() {
        assertEquals(1, dm.createUser("2").getId());
        assertEquals(2, dm.createUser(null).getId());
        assertEquals("2", dm.getUser(1).getSex());
        assertEquals("1", dm.getUser(2).getSex());
        assertEquals(2, dm.getAllUsers().size());
    }

    @Test
    public void updateUserInsertsMissingRowAndKeepsValuesForEmptyArguments() {
        dm.updateUser(1, "2", "amy", 1);
        // An empty sex, a null name and a measure way of -1 are expected to keep what the call
        // above stored, as the asserts that follow check.
        dm.updateUser(1, "", null, -1);
        DBUserBean user = dm.getUser(1);
        assertEquals("2", user.getSex());
        assertEquals("amy", user.getUname());
        login("2", 1);
        // getMeasureWay is read only after login, which selects the user whose way it returns; the
        // value 1 comes from the first updateUser call.
        assertEquals(1, dm.getMeasureWay());
        dm.updateUser(1, null, "bob", 2);
        assertEquals("bob", dm.getUser(1).getUname());
        assertEquals(2, dm.getMeasureWay());
        assertEquals(1, dm.getAllUsers().size());
    }

    @Test
    public void saveAccurateUpdatesTheCurrentUsersRow() {
        login("1", 1);
        dm.saveAccurate(25.5f, 10f, 24f);
        dm.saveAccurate(26f, 10.5f, 25f);
        DBAccurateBean accurate = dm.getAccurate();
        assertEquals(26f, accurate.getLength(), 0);
        assertEquals(10.5f, accurate.getWidth(), 0);
        assertEquals(25f, accurate.getRound(), 0);
        // Opens the database named "dbname" directly to check that the second saveAccurate
        // replaced the first row rather than adding a second one.
        assertEquals(1, DbManager.create(MainApplication.getAppContext(), "dbname", false)
                .findAll(DBAccurateBean.class).size());
        login("1", 2);
        // User 2 has no accurate row; the test expects a bean with length 0 rather than null,
        // since it calls getLength on the result.
        assertEquals(0f, dm.getAccurate().getLength(), 0);
    }

    @Test
    public void lazyShoesFallBackToThreeDefaultsAndJsonSkipsShoesWithoutBrand() {
        login("2", 1);
        LazyShoesBean shoe = new LazyShoesBean("2");
        shoe.setBrand("7");
        shoe.setSize("38");
        // Only the first of these two shoes has a brand; the asserts below expect the list to read
        // back as three blank defaults of group "2", and the JSON as "[]".
        dm.saveLazyShoes(Arrays.asList(shoe, new LazyShoesBean("2")));
        List<LazyShoesBean> shoes = dm.getLazyShoes();
        assertEquals(3, shoes.size());
        for (LazyShoesBean s : shoes) {
            assertEquals("", s.getBrand());
            assertEquals("2", s.getGroup());
        }
        assertEquals("[]", dm.getLazyShoesJson());

        // With three shoes the list is kept as saved: index 2 is the branded shoe again. The JSON
        // holds only the two branded entries, and the second of them carries size "38".
        dm.saveLazyShoes(Arrays.asList(shoe, new LazyShoesBean("2"), shoe));
        assertEquals("7", dm.getLazyShoes().get(2).getBrand());
        List<?> json = new Gson().fromJson(dm.getLazyShoesJson(), List.class);
        assertEquals(2, json.size());
        assertEquals("38", ((java.util.Map<?, ?>) json.get(1)).get("size"));
    }
}
