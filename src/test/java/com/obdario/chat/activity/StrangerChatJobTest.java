/*
 * Seeds two stored conversations into the message DAO of user 10086, opens the
 * stranger-conversation screen over an installed FakeServer, and checks that its pager lays out
 * the rows and that tapping one starts a chat. The rows are saved before the activity is built so
 * that its first load can find them. The after method deletes them again through the same DAO
 * instance.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.login.FakeServer;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stranger conversations, opened as the message list's stranger row opens them: the stored conversations with users one does not follow. */
@RunWith(RobolectricTestRunner.class)
public class StrangerChatJobTest {

    @Test
    public void theStrangersConversationsShowAndOneOpensItsChat() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "message");
        // Each triple is userid, display name and last message text; 20001 is the row tapped
        // below.
        for (String[] s : new String[][]{{"20001", "路人甲", "你好呀"}, {"20002", "路人乙", "在吗"}}) {
            RecentMessage talk = new RecentMessage();
            talk.setUserid(s[0]);
            talk.setShowName(s[1]);
            talk.setMessage(s[2]);
            RecentMessageDao.getInstance("10086").saveRecentMessage(talk);
        }
        RecentStrangerChatActivityNew shown = Robolectric.buildActivity(RecentStrangerChatActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), RecentStrangerChatActivityNew.class)).setup().visible().get();
        // Settling and laying out come before any measuring: the height checks below would read
        // zero on views that were never laid out.
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(shown);

        ViewPager pager = shown.findViewById(R.id.pager_new_chat_msg);
        assertTrue(pager.getHeight() > 0);
        TextView name = MainTabPageStarter.findText(pager, "路人甲");
        assertNotNull(name);
        assertTrue(name.isShown() && name.getHeight() > 0);
        // The second conversation's message showing too proves that both stored rows are listed,
        // not just the first.
        assertTrue(MainTabPageStarter.findText(pager, "在吗").isShown());

        View row = (View) name.getParent();
        ListView list = (ListView) row.getParent();
        // performItemClick with the row's own position runs the list's item listener as a real tap
        // would; the shadow then records the started intent instead of launching it.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Intent chat = shadowOf(shown).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20001", chat.getStringExtra("userid"));
    }

    @After
    public void signOut() throws Exception {
        // the message database stays open in the process: the stored rows would show in the next test's lists
        RecentMessageDao.getInstance("10086").clearAllMessages();
        FakeServer.signOut();
    }
}
