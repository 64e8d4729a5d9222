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
public class i0Test {

    @Test
    public void serverAnswerIsReadWithDefaultsForMissingFields() {
        JSONObject answer = i0.parseJson("{\"errno\":0,\"content\":\"ok\",\"data\":{\"a\":1}}", false);
        assertEquals(0, i0.jsonInt(answer, "errno", -1));
        assertEquals("ok", i0.jsonString(answer, "content"));
        assertEquals(1, i0.jsonObject(answer, "data").optInt("a"));

        JSONObject broken = i0.parseJson("<html>502</html>", false);
        assertEquals(-1, i0.jsonInt(broken, "errno", -1));
        assertEquals("", i0.jsonString(broken, "content"));
        assertNull(i0.parseJson("<html>502</html>", true));
    }

    @Test
    public void onlyTheAppsOwnAccountsHaveNoProfile() {
        assertTrue(i0.isSystemAccount("8000"));
        assertTrue(i0.isSystemAccount("10000"));
        assertFalse(i0.isSystemAccount("10001"));
        assertFalse(i0.isSystemAccount(""));
        assertFalse(i0.isSystemAccount(null));
    }

    @Test
    public void balanceMustPayEveryGreeting() {
        assertTrue(i0.canAfford("60", "20", 3));
        assertFalse(i0.canAfford("50", "20", 3));
        assertFalse(i0.canAfford("", "20", 1));
    }
}
