/*
 * Checks the greetings screen end to end. It requests accostlist.php from the fake server and
 * shows the one greeting as a row that carries the sender's nickname. Tapping that row starts the
 * private chat with that sender. The message tab is opened before the greetings screen is built,
 * and each test signs out afterwards.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.login.FakeServer;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The greetings (the message list's accost entry): accostlist.php fills the received tab; a row opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class AccostListJobTest {

    @Test
    public void aGreetingRowShowsAndOpensTheChat() throws Exception {
        FakeServer server = FakeServer.install();
        // The reply has one sender, userid 20001, with one greeting, so the list must end with
        // exactly one row and its click must carry 20001.
        server.replies.put("/accostlist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"userinfo\":{\"userid\":\"20001\","
                + "\"avatar\":\"\",\"nickname\":\"小雨\"},\"accost_data\":[{\"from\":\"20001\",\"to\":\"10086\","
                + "\"timestr\":\"1700000000\",\"Message\":\"你好呀\",\"body\":{\"MsgID\":\"10000\"}}]}]}");
        MainTabPageStarter.tabIntent(server, "message");

        // as the message list's greeting row opens it (RecentMsgItemClickListener)
        AccostListActivity shown = Robolectric.buildActivity(AccostListActivity.class).setup().get();
        RecyclerView list = null;
        // Up to 20 rounds settle pending work and lay the screen out until the pager's
        // RecyclerView has a child. The list is looked up again each round because it may still be
        // null. If it never fills, the assertions below fail.
        for (int i = 0; i < 20 && (list == null || list.getChildCount() == 0); i++) {
            MainTabPageStarter.settle();
            MainTabPageStarter.layout(shown);
            list = shown.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        }
        // Only the presence of the request is checked here, not its parameters.
        assertTrue(server.lastRequestUrls.get("/accostlist.php") != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        // isShown together with a positive height shows that the row was laid out visibly, not
        // just bound by the adapter.
        assertTrue(row.isShown() && row.getHeight() > 0);
        assertTrue(MainTabPageStarter.findText(row, "小雨") != null);

        row.performClick();
        // The chat that the click started is identified by its class name and its userid extra.
        Intent chat = shadowOf(shown).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20001", chat.getStringExtra("userid"));
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
