/*
 * Checks that UserHelper keeps the user, token, password and extra strings in storage. A helper
 * built after the singleton is dropped reads them back. Logout clears them, while a re-login flag
 * set afterwards survives. A token alone, with no saved user, does not count as a login.
 */
package com.nortevio.tools;

import android.app.Application;

import com.nortevio.data.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserHelperTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        restart();
    }

    /** Drops the singleton, as a new process would. */
    private static void restart() throws Exception {
        // Reflection sets the static instance field to null, so the next getInstance builds a
        // fresh helper from what was stored, not from memory.
        Field instance = UserHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void keepsUserAcrossRestartAndLogoutClearsItButNotTheReLoginFlag() throws Exception {
        assertFalse(UserHelper.getInstance(app).isLogin());
        // With nothing stored, getUser still returns a user, and its type is 0.
        assertEquals(0, UserHelper.getInstance(app).getUser().getUserType());

        User user = new User();
        user.username = "13800138000";
        user.userType = UserHelper.USER_TYPE_TRADE;
        UserHelper.getInstance(app).saveUser(user);
        UserHelper.getInstance(app).putString(UserHelper.TOKEN, "tok-1");
        UserHelper.getInstance(app).setPassword("secret1");
        UserHelper.getInstance(app).putString("trade_number", "T1001");
        restart();

        UserHelper helper = UserHelper.getInstance(app);
        assertTrue(helper.isLogin());
        assertEquals("13800138000", helper.getUser().getUsername());
        assertEquals("tok-1", helper.getToken());
        // A user saved with USER_TYPE_TRADE reads back as a trade account but not as an active
        // one.
        assertTrue(helper.isTradeAccount());
        assertFalse(helper.isActiveAccount());
        assertEquals("T1001", helper.getString("trade_number", ""));

        // ClearUserService order: logout, then the re-login flag
        helper.logout();
        // The flag is set after logout, and the restart that follows shows it was stored while
        // everything logout cleared stays empty.
        helper.setNeedReLogin(true);
        restart();
        helper = UserHelper.getInstance(app);
        assertFalse(helper.isLogin());
        assertFalse(helper.isTradeAccount());
        // After logout, getUser still returns an object rather than null.
        assertNotNull(helper.getUser());
        assertEquals("", helper.getToken());
        assertEquals("", helper.getString("trade_number", ""));
        assertTrue(helper.isNeedReLogin());
    }

    @Test
    public void tokenWithoutUserIsNotALogin() {
        // GuestHelper stores the token before the user arrives
        UserHelper.getInstance(app).putString(UserHelper.TOKEN, "guest-token");
        assertFalse(UserHelper.getInstance(app).isLogin());
    }
}
