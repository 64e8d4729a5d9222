/*
 * Checks PreferenceHelper against Robolectric's application in two ways. Values written through
 * one helper are read back through that helper, through a static helper that reads the same file
 * by name, and from a second file with a _legacy suffix. UserManager's login data is seen by a
 * fresh helper and survives a re-init, and clearLoginInfo then ends it. Each test first clears the
 * helper's static instance field, because every test gets a new application in the same process.
 */
package com.rensavio.obdario.commonlibrary.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PreferenceHelperTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The static context points at this test's application before any helper or UserManager is
        // used.
        AppContext.context = app;
        // One process, one application: the shared helper made in an earlier test's application goes.
        java.lang.reflect.Field instance = PreferenceHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Passing null as the target works because the field is static; if the field kept its
        // value, a helper holding the previous test's application would be reused.
        instance.set(null, null);
    }

    @Test
    public void valuesWrittenAreReadBackFromTheAppFileAndKeptInTheLegacyCopy() {
        PreferenceHelper prefs = new PreferenceHelper();
        prefs.putString("common_key_log_level", "2");
        prefs.putInt("count", 7);
        prefs.putBoolean("flag", true);

        assertEquals("2", prefs.getStringOr("common_key_log_level", "0"));
        assertEquals(7, prefs.getIntOr("count", 0));
        assertTrue(prefs.getBoolean("flag", false));
        // A key that was never written gives back the default passed in.
        assertEquals("fallback", prefs.getStringOr("missing", "fallback"));
        // The helpers read the same file by its name.
        String file = app.getPackageName() + "_preferences";
        assertEquals("2", DisplayUtils.getPref(app, file, "common_key_log_level", "0"));
        // The legacy copy is written beside it.
        assertEquals("2", app.getSharedPreferences(file + "_legacy", Context.MODE_PRIVATE)
                .getString("common_key_log_level", null));
    }

    @Test
    public void theSessionSurvivesARestartAndEndsWithClearLoginInfo() {
        UserManager users = UserManager.getInstance();
        users.init(app);
        users.setUserId("42");
        users.setToken("token-42");

        // What a new process reads at start-up.
        PreferenceHelper fresh = new PreferenceHelper();
        assertEquals("42", fresh.getStringOr("common_key_user_id", ""));
        // Calling init again makes UserManager read its state back from the stored preferences, as
        // it would on a new start.
        users.init(app);
        assertTrue(users.isLogin());
        // The database name is the user id followed by _users.db, so id 42 gives 42_users.db.
        assertEquals("42_users.db", users.getDbName());
        assertEquals("", users.getLogFlag());

        users.clearLoginInfo();
        // Re-initialising after the clear means the checks read what is stored: logged out and
        // restricted.
        users.init(app);
        assertFalse(users.isLogin());
        assertTrue(users.isRestricted());
    }
}
