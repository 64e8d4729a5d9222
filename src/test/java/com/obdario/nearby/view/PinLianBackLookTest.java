/*
 * Follows the fate screen's review icon to the back-look list, then into the unlock flow of a
 * hidden user. The reply holds one day with two users; the second has is_show "0", and a popup
 * whose button carries the unlock tag. The test polls the main looper with short sleeps until the
 * list fills, clicks the hidden user, waits for the check dialog, and presses its apply button. It
 * then waits for unlock_user.php to be sent, recorded by the fake server.
 */
package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.login.FakeServer;
import com.seldalia.jinzuan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The fate screen's review icon opens the back-look list: days with their users from reviewlist.php. */
@RunWith(RobolectricTestRunner.class)
public class PinLianBackLookTest {

    @Test
    public void theReviewIconOpensTheBackLookListOfTheServer() throws Exception {
        FakeServer server = FakeServer.install();
        // The second user has is_show "0"; the popup's button tag is what the unlock request
        // follows.
        server.replies.put("/reviewlist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"list\":[{\"dateTime\":\"今天\",\"like\":\"2\",\"unlike\":\"1\","
                + "\"mutual_like\":\"0\",\"accost\":\"1\",\"userlist\":[{\"userid\":\"501\",\"nickname\":\"甲\",\"is_show\":\"1\",\"button\":\"accost\"},"
                + "{\"userid\":\"502\",\"nickname\":\"乙\",\"is_show\":\"0\"}]}],"
                + "\"popup\":{\"content\":\"解锁看看是谁\",\"button\":[{\"text\":\"解锁\",\"tag\":\"obdario://unlock_user\"}]}}}");
        server.replies.put("/near_click_check.php", "{\"errno\":0,\"im_type\":\"0\"}");
        server.replies.put("/unlock_user.php", "{\"errno\":0,\"im_type\":\"0\",\"content\":\"已解锁\"}");

        // The fate screen needs no extras, so it is built without an intent.
        Activity fate = Robolectric.buildActivity(PinLianFateActivity.class).setup().get();
        fate.findViewById(R.id.iv_review).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(fate).getNextStartedActivity();
        assertNotNull("the review icon opened no screen", next);
        assertEquals("com.obdario.nearby.view.PinLianBackLookActivity", next.getComponent().getClassName());

        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity look = Robolectric.buildActivity(screen, next).setup().get();
        RecyclerView list = look.findViewById(R.id.recyclerView);
        // Polls at most 100 rounds of 50 ms, about five seconds, until the reply fills the
        // adapter.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(server.lastRequestUrls.containsKey("/reviewlist.php"));
        // one day title and its two users
        assertEquals(3, list.getAdapter().getItemCount());

        // a locked user: the check passes, the popup's unlock button unlocks that user
        com.chad.library.adapter.base.BaseQuickAdapter adapter = (com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter();
        // a user's tap comes later than the double-tap guard's half second (ClickUtils) after the last one
        Thread.sleep(600);
        // Position 2 is user 502: 0 is the day title and 1 is user 501, so this taps the hidden
        // user.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 2);
        waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.obdario.chat.view.SquareCheckDialog);
        assertTrue(server.lastRequestUrls.containsKey("/near_click_check.php"));
        // Pressing the check dialog's apply button goes on to the unlock request.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_apply).performClick();
        waitFor(() -> server.lastRequestUrls.containsKey("/unlock_user.php"));
    }

    /**
     * Idles the main looper and sleeps 50 ms per round, for at most 100 rounds; it then asserts
     * the condition, so a timeout fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
