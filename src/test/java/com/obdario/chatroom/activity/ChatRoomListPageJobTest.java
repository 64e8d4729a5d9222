/*
 * Runs the chat-room tab's ChatRoomListActivity against FakeServer's canned replies. Each test
 * installs the server, builds the tab's intent and registers a reply for /roomlist.php (and
 * /family_list.php for the pull) before building the activity. It then reads the RecyclerView's
 * items or the intent a tap starts. Building the activity is what sends the room-list request, as
 * the request check right after it shows. The after method signs out so no session carries into
 * the next test.
 */
package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.view.activity.MainTabPageStarter;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat room tab: the server's room list fills the list; a room opens its chat room screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomListPageJobTest {

    /**
     * Two rooms: r1 of type hall with 12 of 30 users, and r2 of type 0, already full at 30 of 30;
     * both carry im_type 0. The chat-room test reuses this text with im_type switched to 1.
     */
    public static final String ROOMS = "{\"errno\":0,\"im_type\":\"0\",\"config\":{},\"data\":["
            + "{\"room_id\":\"r1\",\"type\":\"hall\",\"name\":\"大厅\",\"group_key\":\"g1\","
            + "\"users\":{\"count\":\"12\",\"max\":\"30\",\"color\":\"#ff0000\"},"
            + "\"tips\":{\"time\":\"\",\"title\":\"\",\"description\":\"\"}},"
            + "{\"room_id\":\"r2\",\"type\":\"0\",\"name\":\"同城\",\"group_key\":\"g2\","
            + "\"users\":{\"count\":\"30\",\"max\":\"30\",\"color\":\"#ff0000\"},"
            + "\"tips\":{\"time\":\"\",\"title\":\"\",\"description\":\"\"}}]}";

    @Test
    public void theServersRoomsShowAndARoomOpensItsChat() throws Exception {
        FakeServer server = FakeServer.install();
        Intent page = MainTabPageStarter.tabIntent(server, "chat_room");
        server.replies.put("/roomlist.php", ROOMS);
        ChatRoomListActivity shown = Robolectric.buildActivity(ChatRoomListActivity.class, page).setup().visible().get();
        MainTabPageStarter.settle();
        assertTrue(server.lastRequestUrls.containsKey("/roomlist.php"));

        RecyclerView list = shown.findViewById(R.id.recyclerView_roomlist);
        // Both rooms become items, the full r2 included.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView name = MainTabPageStarter.findText(list, "大厅");
        assertNotNull(name);
        assertTrue(name.isShown());
        // The users count 12 shows with the 人 suffix, so the label is built from users.count.
        assertNotNull(MainTabPageStarter.findText(list, "12人"));

        View room = (View) name.getParent();
        // The name's parent must be the rel_roomlist row, the view whose click opens the room.
        assertEquals(R.id.rel_roomlist, room.getId());
        room.performClick();
        Intent next = shadowOf(shown).getNextStartedActivity();
        assertEquals(ChatRoomChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("r1", next.getStringExtra("room_id"));
        // The hall room is expected to send type 1; getIntExtra's default of 0 makes a missing
        // extra fail here.
        assertEquals(1, next.getIntExtra("type", 0));
        ChatRoomChatActivity chat = Robolectric.buildActivity(ChatRoomChatActivity.class, next).setup().visible().get();
        MainTabPageStarter.settle();
        // The chat screen, built from that very intent, accepts it and stays open.
        assertFalse(chat.isFinishing());
    }

    /** A pull on the list asks for the families (FamilyQueryAsyncTask): they show after the rooms. */
    @Test
    public void aPullShowsTheFamilies() throws Exception {
        FakeServer server = FakeServer.install();
        Intent page = MainTabPageStarter.tabIntent(server, "chat_room");
        server.replies.put("/roomlist.php", ROOMS);
        server.replies.put("/family_list.php", "{\"errno\":0,\"im_type\":\"0\",\"family_list\":[{\"id\":\"f1\",\"name\":\"星光家族\",\"introduce\":\"一起聊\"}]}");
        ChatRoomListActivity shown = Robolectric.buildActivity(ChatRoomListActivity.class, page).setup().visible().get();
        MainTabPageStarter.settle();
        SmartRefreshLayout pull = shown.findViewById(R.id.smartRefreshLayout);
        // autoRefresh with a zero delay starts the pull at once, and the pull requests the first
        // family page.
        pull.autoRefresh(0);
        RecyclerView list = shown.findViewById(R.id.recyclerView_roomlist);
        // Three items: the two rooms plus the one family from the reply, appended after them.
        LoginJobTest.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(server.lastRequestUrls.get("/family_list.php").contains("offset=0"));
        MainTabPageStarter.layout(shown);
        TextView family = MainTabPageStarter.findText(list, "星光家族");
        assertTrue(family.isShown() && family.getHeight() > 0);
    }

    /** The server hides "my family" and it is the only room: the list shows empty, the screen stays. */
    @Test
    public void aHiddenFamilyAsTheOnlyRoomLeavesAnEmptyList() throws Exception {
        FakeServer server = FakeServer.install();
        Intent page = MainTabPageStarter.tabIntent(server, "chat_room");
        // The config's show_myfamily.roomchat_list_show of 0 hides the myfamily room, and with it
        // the only entry.
        server.replies.put("/roomlist.php", "{\"errno\":0,\"im_type\":\"0\","
                + "\"config\":{\"show_myfamily\":{\"roomchat_list_show\":\"0\"}},\"data\":["
                + "{\"room_id\":\"f1\",\"type\":\"myfamily\",\"name\":\"我的家族\",\"group_key\":\"g1\","
                + "\"users\":{\"count\":\"3\",\"max\":\"30\",\"color\":\"#ff0000\"}}]}");
        ChatRoomListActivity shown = Robolectric.buildActivity(ChatRoomListActivity.class, page).setup().visible().get();
        MainTabPageStarter.settle();
        assertTrue(server.lastRequestUrls.containsKey("/roomlist.php"));
        RecyclerView list = shown.findViewById(R.id.recyclerView_roomlist);
        assertEquals(0, list.getAdapter().getItemCount());
        // An empty list leaves the activity open rather than closing it.
        assertFalse(shown.isFinishing());
    }

    @After
    public void signOut() throws Exception {
        // Runs after every test, so the next one installs the fake server from a signed-out state.
        FakeServer.signOut();
    }
}
