/*
 * Robolectric tests of RecentChatActivityNew as the message tab. Conversations stored through
 * RecentMessageDao for account 10086, plus the fake server's room list, fill its RecyclerView.
 * Tapping a row climbs from the found text to the list's direct child and clicks it, then the
 * started intent is checked. saveRow and tap are package-level helpers also used by
 * SecretaryChatJobTest. Conversations are cleared before each test and the user signed out after.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListPageJobTest;
import com.obdario.family.activity.FamilyActivity;
import com.obdario.view.activity.VisitorRecordActivity;
import com.obdario.view.activity.MainTabPageStarter;
import com.obdario.login.FakeServer;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message tab: the fixed rows and the user's stored conversations fill the list; each opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class RecentChatPageJobTest {

    @Test
    public void theConversationsShowAndOneOpensItsChat() throws Exception {
        FakeServer server = FakeServer.install();
        Intent page = MainTabPageStarter.tabIntent(server, "message");
        RecentMessage talk = new RecentMessage();
        talk.setUserid("10010");
        talk.setShowName("Lan");
        talk.setMessage("see you tonight");
        // Two unread messages, shown below as the text "2".
        talk.setNewNum(2);
        // A distance of 1.5 reaches the chat intent as "1.5km".
        talk.setDistance(1.5);
        RecentMessageDao.getInstance("10086").saveRecentMessage(talk);

        RecentChatActivityNew shown = Robolectric.buildActivity(RecentChatActivityNew.class, page).setup().visible().get();
        MainTabPageStarter.settle();
        RecyclerView list = shown.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount()); // the family entry and the conversation
        TextView name = MainTabPageStarter.findText(list, "Lan");
        assertNotNull(name);
        assertTrue(name.isShown());
        assertTrue(MainTabPageStarter.findText(list, "see you tonight").isShown());
        // The unread count is shown as its own text.
        assertTrue(MainTabPageStarter.findText(list, "2").isShown());

        Intent next = tap(shown, list, "Lan");
        assertEquals(NewChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10010", next.getStringExtra("userid"));
        assertEquals("Lan", next.getStringExtra("friendShowName"));
        // 1.5 from the stored row plus the unit gives "1.5km".
        assertEquals("1.5km", next.getStringExtra("distance"));

        // The top search icon starts MessageSearchActivity.
        shown.findViewById(R.id.iv_top_search).performClick();
        assertEquals(MessageSearchActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    /** The server's hall room and the user without a family give the fixed rows; the system accounts open their screens. */
    @Test
    public void theFixedRowsShowAndOpenTheirScreens() throws Exception {
        FakeServer server = FakeServer.install();
        Intent page = MainTabPageStarter.tabIntent(server, "message");
        // Inserts total_count "12" right after errno in the shared room list reply. The hall row
        // then reads 已有12人在这里嗨~. The replace works only while ROOMS starts with {"errno":0,.
        server.replies.put("/roomlist.php", ChatRoomListPageJobTest.ROOMS.replace("{\"errno\":0,", "{\"errno\":0,\"total_count\":\"12\","));
        // The news account 9005 and the visitor account 9001 get stored rows, so their entries
        // appear.
        saveRow("9005", "新闻");
        saveRow("9001", "访客");

        RecentChatActivityNew shown = Robolectric.buildActivity(RecentChatActivityNew.class, page).setup().visible().get();
        MainTabPageStarter.settle();
        RecyclerView list = shown.findViewById(R.id.recyclerView);
        assertTrue(MainTabPageStarter.findText(list, "已有12人在这里嗨~").isShown());

        // Each tap is checked by the class of the screen it starts.
        assertEquals(ChatRoomChatActivity.class.getName(), tap(shown, list, "大厅").getComponent().getClassName());
        assertEquals(FamilyActivity.class.getName(), tap(shown, list, "家族").getComponent().getClassName());
        assertEquals(NewsActivity.class.getName(), tap(shown, list, "新闻").getComponent().getClassName());
        assertEquals(VisitorRecordActivity.class.getName(), tap(shown, list, "访客").getComponent().getClassName());
    }

    /**
     * Stores a row with only an id, a name and the current time, and no message text.
     */
    static void saveRow(String userId, String name) {
        RecentMessage row = new RecentMessage();
        row.setUserid(userId);
        row.setShowName(name);
        row.setCreateTime(System.currentTimeMillis());
        RecentMessageDao.getInstance("10086").saveRecentMessage(row);
    }

    /** Taps the shown row that holds the text; the screen it starts. */
    static Intent tap(RecentChatActivityNew shown, RecyclerView list, String text) {
        View row = MainTabPageStarter.findText(list, text);
        assertTrue(text, row.isShown());
        // findText must have returned a view inside list. The loop climbs until its parent is the
        // list itself, so the click lands on the row.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        row.performClick();
        // The screen the click started, or null if it started none.
        return shadowOf(shown).getNextStartedActivity();
    }

    /** Conversations stored by an earlier test (a received message, say) live on in the app's database. */
    @Before
    public void clearConversations() {
        // Conversations stored by any earlier test are removed so the item counts match.
        RecentMessageDao.getInstance("10086").clearAllMessages();
    }

    @After
    public void signOut() throws Exception {
        // Runs after each test so the next one starts from its own install and login.
        FakeServer.signOut();
    }
}
