/*
 * Robolectric tests that open FamilyAtMeActivity for room r1 against a FakeServer and check how
 * the @me rows from the canned /assignme_message_list.php reply appear in the
 * PullToRefreshListView. Each test installs the fake server, calls MainTabPageStarter.tabIntent,
 * registers the reply and only then builds the activity, so the load made while the activity is
 * built already gets the canned page. signOut runs after every test so login state does not carry
 * into the next one.
 */
package com.obdario.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obdario.chatroom.entity.SendBean;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.login.FakeServer;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The family room's @me screen, opened with the room's SendBean: the @me messages from assignme_message_list.php as chat rows. */
@RunWith(RobolectricTestRunner.class)
public class FamilyAtMeJobTest {

    /**
     * Two well-formed entries, with the newer createTime first, must both render, and the list and
     * its rows must have sensible sizes.
     */
    @Test
    public void theAtMeMessagesShowAsRows() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "chat_room");
        // Registered before the activity is built; a reply put in later would miss the first load.
        server.replies.put("/assignme_message_list.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":["
                + "{\"fromid\":\"70001\",\"msgcontent\":{\"cmd\":\"ClientMsg\",\"msgType\":\"Text\",\"message\":\"@你 来玩\",\"nickname\":\"老王\",\"createTime\":\"1700000000\"}},"
                + "{\"fromid\":\"70002\",\"msgcontent\":{\"cmd\":\"ClientMsg\",\"msgType\":\"Text\",\"message\":\"@你 晚上好\",\"nickname\":\"小李\",\"createTime\":\"1699990000\"}}]}");
        SendBean room = new SendBean();
        room.init.room_id = "r1";
        // The room's SendBean travels as the extra under "family_at_me_sendbean_key".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyAtMeActivity.class).putExtra("family_at_me_sendbean_key", room);
        // visible() attaches the window, so isShown() and the view heights checked below are real
        // values rather than zero.
        FamilyAtMeActivity shown = Robolectric.buildActivity(FamilyAtMeActivity.class, intent).setup().visible().get();
        MainTabPageStarter.settle();
        ShadowLooper.idleMainLooper();
        // An idle looper means no posted work is left that could change the rows after the checks.
        assertTrue(ShadowLooper.shadowMainLooper().isIdle());

        ListView list = ((PullToRefreshListView) shown.findViewById(R.id.xlv_at_me)).getRefreshableView();
        // The fake server answers every offset with this page, and the list loads older pages while its top shows.
        assertTrue(list.getAdapter().getCount() >= 2);
        // The list takes the full height of the mViewPager view.
        assertEquals(shown.findViewById(R.id.mViewPager).getHeight(), list.getHeight());
        assertTrue(MainTabPageStarter.findText(list, "@你 晚上好").isShown());
        assertTrue(MainTabPageStarter.findText(list, "小李").isShown());
        // A fresh layout pass gives the row its final measured height before it is read.
        MainTabPageStarter.layout(shown);
        // The found text view sits deep inside its row; the climb stops at the list's direct
        // child, which is the whole row.
        View row = MainTabPageStarter.findText(list, "@你 晚上好");
        while (row.getParent() != list) row = (View) row.getParent();
        // The row must be between 0 and 400 px high exclusive; the message carries the measured
        // height when it fails.
        assertTrue("message row " + row.getHeight() + " px", row.getHeight() > 0 && row.getHeight() < 400);
    }

    @Test
    public void anEntryWithoutContentLeavesTheOthersShown() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "chat_room");
        // The first entry has only a fromid and no msgcontent, but the entry after it must still
        // render.
        server.replies.put("/assignme_message_list.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"fromid\":\"70003\"},"
                + "{\"fromid\":\"70002\",\"msgcontent\":{\"cmd\":\"ClientMsg\",\"msgType\":\"Text\",\"message\":\"@你 晚上好\",\"nickname\":\"小李\",\"createTime\":\"1699990000\"}}]}");
        SendBean room = new SendBean();
        room.init.room_id = "r1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyAtMeActivity.class).putExtra("family_at_me_sendbean_key", room);
        FamilyAtMeActivity shown = Robolectric.buildActivity(FamilyAtMeActivity.class, intent).setup().visible().get();
        MainTabPageStarter.settle();
        ListView list = ((PullToRefreshListView) shown.findViewById(R.id.xlv_at_me)).getRefreshableView();
        assertTrue(MainTabPageStarter.findText(list, "@你 晚上好").isShown());
    }

    @After
    public void signOut() throws Exception {
        // Clears the login that FakeServer set up.
        FakeServer.signOut();
    }
}
