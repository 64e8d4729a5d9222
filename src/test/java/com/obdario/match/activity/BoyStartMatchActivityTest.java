/*
 * Checks that the voice match start screen, opened through the randomchat link, fills its avatar
 * row from the users that start.php returns and that its start button leads to the search screen.
 * A second test opens the screen twice in a row and checks that the row fills again. Each test
 * installs FakeServer with a start.php reply, lets DeepLinkHandler resolve the link from a plain
 * host activity, then builds the screen from the intent that was captured. Screen loading is
 * asynchronous, so both tests poll the main looper until the avatar box has children.
 */
package com.obdario.match.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.obdario.common.action.DeepLinkHandler;
import com.obdario.login.FakeServer;
import com.seldalia.jinzuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The voice match start screen as the app opens it (obdario://randomchat): the users start.php gives show as avatars. */
@RunWith(RobolectricTestRunner.class)
public class BoyStartMatchActivityTest {

    @Test
    public void showsTheMatchingUsersAndStartsTheSearch() throws Exception {
        FakeServer server = FakeServer.install();
        // The reply lists two users, and that is where the later expected child count of 2 comes
        // from.
        server.replies.put("/start.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"users\":[{\"userid\":\"11\",\"avatar\":\"\"},{\"userid\":\"12\",\"avatar\":\"\"}]}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The handler must report the link as handled and record the start on the host's shadow;
        // getNextStartedActivity then takes that intent off the queue.
        assertTrue(DeepLinkHandler.handleUrl("obdario://randomchat", from));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals("com.obdario.match.activity.BoyStartMatchActivity", intent.getComponent().getClassName());

        // The screen is opened by the name the link gives, as the app does.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        LinearLayout box = activity.findViewById(R.id.matching_users_box);
        // Runs up to 100 rounds of draining the main looper and sleeping 50 ms, about 5 seconds in
        // all, and stops as soon as the box has any child. If the reply never lands, the count of
        // 0 fails the next assertion.
        for (int i = 0; i < 100 && box.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertEquals(2, box.getChildCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.matching_users_tv).getVisibility());

        // The start label is clicked only after the users are shown, so the search screen starts
        // from a screen that has already loaded.
        activity.findViewById(R.id.start_tv).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(BoySearchingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void openedAgainWithinAMinuteItShowsTheMatchingUsersAgain() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/start.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"users\":[{\"userid\":\"11\",\"avatar\":\"\"},{\"userid\":\"12\",\"avatar\":\"\"}]}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Both openings use the same host and the same start.php reply, a few seconds apart, which
        // is well inside the minute named in the test.
        for (int opening = 1; opening <= 2; opening++) {
            assertTrue(DeepLinkHandler.handleUrl("obdario://randomchat", from));
            Intent intent = shadowOf(from).getNextStartedActivity();
            ActivityController<BoyStartMatchActivity> screen = Robolectric.buildActivity(BoyStartMatchActivity.class, intent).setup();
            LinearLayout box = screen.get().findViewById(R.id.matching_users_box);
            for (int i = 0; i < 100 && box.getChildCount() == 0; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(50);
            }
            assertEquals("opening " + opening, 2, box.getChildCount());
            // The first screen is taken through pause, stop and destroy before the second opening,
            // so the second opening starts after a full teardown rather than beside a live screen.
            screen.pause().stop().destroy();
        }
    }
}
