/*
 * Round-trips login data through the SPUtils preference store and checks how object values are
 * written, replaced and removed. The first test writes an object, two strings and a boolean, then
 * calls SPUtils.init again on the same file to read them back as the next start would. The second
 * checks that a non-Serializable object leaves the old value, that null removes it, and that a
 * missing key or a plain string read as an object gives null. Robolectric supplies the application
 * context init needs.
 */
package com.gardarel.agencylib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.gardarel.agency.bean.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** The preference store the login (A9), the next start (A3) and the cached screens read from. */
@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    /** Key under which the app keeps the logged-in user (BaseApplication, MyFragment, logout screens). */
    private static final String LOGIN_INFO = "login_info_20221204";

    @Test
    public void whatTheLoginStoresReadsBackAfterARestart() {
        UserBean user = new UserBean();
        user.setUserName("13800000001");
        user.setDisplayName("张三");
        SPUtils.setObjectValue(LOGIN_INFO, user);
        SPUtils.setStringValue(SPUtils.LOGIN_TOKEN, "tok");
        SPUtils.setStringValue(SPUtils.HEADER_TOKEN, "Bearer x");
        SPUtils.setBooleanValue(SPUtils.FRIST_OPEN, false);

        // The next start opens the file as BaseApplication does.
        SPUtils.init(RuntimeEnvironment.getApplication(), "JIKE_SP_DATA", Context.MODE_PRIVATE);
        UserBean back = (UserBean) SPUtils.getObjectValue(LOGIN_INFO);
        // A different instance shows the user was rebuilt from the store rather than handed back
        // from memory.
        assertNotSame(user, back);
        assertEquals("13800000001", back.getUserName());
        assertEquals("张三", back.getDisplayName());
        assertEquals("tok", SPUtils.getStringValue(SPUtils.LOGIN_TOKEN, ""));
        assertEquals("Bearer x", SPUtils.getStringValue(SPUtils.HEADER_TOKEN, ""));
        // Each default differs from the stored value, so a lost key fails its assertion.
        assertFalse(SPUtils.getBooleanValue(SPUtils.FRIST_OPEN, true));
    }

    @Test
    public void nullRemovesAndMissingOrUnreadableObjectsGiveNull() {
        SPUtils.setObjectValue("historicalAddrs", new ArrayList<>(Arrays.asList("深圳")));
        // Not Serializable: the stored value stays.
        SPUtils.setObjectValue("historicalAddrs", new Object());
        assertEquals(Arrays.asList("深圳"), SPUtils.getObjectValue("historicalAddrs"));

        SPUtils.setObjectValue("historicalAddrs", null);
        assertNull(SPUtils.getObjectValue("historicalAddrs"));
        assertNull(SPUtils.getObjectValue("never_stored"));
        SPUtils.setStringValue("splash_ad_msg", "not an object");
        assertNull(SPUtils.getObjectValue("splash_ad_msg"));
    }
}
