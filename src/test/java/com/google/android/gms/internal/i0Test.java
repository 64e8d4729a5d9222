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
        JSONObject answer = i0.a("{\"errno\":0,\"content\":\"ok\",\"data\":{\"a\":1}}", false);
        assertEquals(0, i0.a(answer, "errno", -1));
        assertEquals("ok", i0.c(answer, "content"));
        assertEquals(1, i0.b(answer, "data").optInt("a"));

        JSONObject broken = i0.a("<html>502</html>", false);
        assertEquals(-1, i0.a(broken, "errno", -1));
        assertEquals("", i0.c(broken, "content"));
        assertNull(i0.a("<html>502</html>", true));
    }

    @Test
    public void onlyTheAppsOwnAccountsHaveNoProfile() {
        assertTrue(i0.g("8000"));
        assertTrue(i0.g("10000"));
        assertFalse(i0.g("10001"));
        assertFalse(i0.g(""));
        assertFalse(i0.g(null));
    }

    @Test
    public void balanceMustPayEveryGreeting() {
        assertTrue(i0.a("60", "20", 3));
        assertFalse(i0.a("50", "20", 3));
        assertFalse(i0.a("", "20", 1));
    }
}
