/*
 * Checks DeepLinkHandler's link routing against a real Robolectric activity. handleUrl should
 * return true when it acts on an app or webview link itself, by starting a screen or finishing the
 * activity. It should return false for a plain web address or the empty string, and start nothing.
 * Started screens are read back from the activity's shadow, and decodeUrlParam is checked for
 * exact-name, percent-decoded lookups.
 */
package com.obdario.common.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DeepLinkHandlerTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity and no
     * started intents carry over. The activity is built through setup so it can start screens and
     * be finished.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void appLinkOpensItsScreenWithTheQueryAsExtras() {
        assertTrue(DeepLinkHandler.handleUrl("obdario://userinfo?userid=123", activity));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.obdario.nearby.view.UserInfoDetailActivity", intent.getComponent().getClassName());
        assertEquals("123", intent.getStringExtra("userid"));
    }

    @Test
    public void relationTagGoesUnderTheExtraTheScreenReads() {
        DeepLinkHandler.handleUrl("obdario://relation?tag=3", activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The tag=3 query value should arrive as the int 3. The default 2 differs from it, so a
        // missing or misnamed extra fails the check.
        assertEquals(3, intent.getIntExtra("me_KEY_RELATION_TAG", 2));
    }

    @Test
    public void webviewLinkOpensTheWebPage() {
        assertTrue(DeepLinkHandler.handleUrl("webview://http://m.example.test/a.php?screentype=full", activity));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeepLinkHandler.WEB_ACTIVITY, intent.getComponent().getClassName());
        assertEquals("http://m.example.test/a.php?screentype=full", intent.getStringExtra("url"));
        assertTrue(intent.getBooleanExtra("common_key_full_screen_web", false));
    }

    @Test
    public void plainWebAddressIsLeftToTheCaller() {
        assertFalse(DeepLinkHandler.handleUrl("https://m.example.test/", activity));
        assertFalse(DeepLinkHandler.handleUrl("", activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closeFinishesTheScreen() {
        assertTrue(DeepLinkHandler.handleUrl("obdario://close", activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void decodeUrlParamReadsOneDecodedParameter() {
        assertEquals("1", DeepLinkHandler.decodeUrlParam("https://h/x?a=2&show_official=1", "show_official"));
        assertEquals("a b", DeepLinkHandler.decodeUrlParam("https://h/x?t=a%20b", "t"));
        // show_officialx is a different name, so the lookup for show_official finds nothing and
        // gives null.
        assertNull(DeepLinkHandler.decodeUrlParam("https://h/x?show_officialx=1", "show_official"));
    }
}
