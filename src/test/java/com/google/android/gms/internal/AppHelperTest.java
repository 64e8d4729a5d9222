/*
 * Checks three AppHelper helpers under Robolectric: reading a server answer as JSON with defaults
 * for missing fields, which account numbers count as system accounts, and whether a balance pays
 * for several greetings.
 */
package com.google.android.gms.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AppHelperTest {

    @Test
    public void serverAnswerIsReadWithDefaultsForMissingFields() {
        JSONObject answer = AppHelper.parseJson("{\"errno\":0,\"content\":\"ok\",\"data\":{\"a\":1}}", false);
        assertEquals(0, AppHelper.jsonInt(answer, "errno", -1));
        assertEquals("ok", AppHelper.jsonString(answer, "content"));
        assertEquals(1, AppHelper.jsonObject(answer, "data").optInt("a"));

        // With the flag false, text that is not JSON still gives an object, so the readers fall
        // back to their defaults (-1 as passed, "" for a string); with the flag true it gives
        // null.
        JSONObject broken = AppHelper.parseJson("<html>502</html>", false);
        assertEquals(-1, AppHelper.jsonInt(broken, "errno", -1));
        assertEquals("", AppHelper.jsonString(broken, "content"));
        assertNull(AppHelper.parseJson("<html>502</html>", true));
    }

    @Test
    public void onlyTheAppsOwnAccountsHaveNoProfile() {
        assertTrue(AppHelper.isSystemAccount("8000"));
        assertTrue(AppHelper.isSystemAccount("10000"));
        assertFalse(AppHelper.isSystemAccount("10001"));
        assertFalse(AppHelper.isSystemAccount(""));
        assertFalse(AppHelper.isSystemAccount(null));
    }

    @Test
    public void balanceMustPayEveryGreeting() {
        // 60 covers 20 × 3 = 60 exactly, so equality passes; 50 falls short, and an empty balance
        // is refused.
        assertTrue(AppHelper.canAfford("60", "20", 3));
        assertFalse(AppHelper.canAfford("50", "20", 3));
        assertFalse(AppHelper.canAfford("", "20", 1));
    }
}
