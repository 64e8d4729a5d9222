package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.view.activity.MainTabPageStarter;
import com.obdario.login.FakeServer;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message tab: the user's stored conversations fill the list; a conversation opens its chat. */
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
        talk.setNewNum(2);
        talk.setDistance(1.5);
        RecentMessageDao.getInstance("10086").saveRecentMessage(talk);

        RecentChatActivityNew shown = Robolectric.buildActivity(RecentChatActivityNew.class, page).setup().visible().get();
        MainTabPageStarter.settle();
        RecyclerView list = shown.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView name = MainTabPageStarter.findText(list, "Lan");
        assertNotNull(name);
        assertTrue(name.isShown());
        assertTrue(MainTabPageStarter.findText(list, "see you tonight").isShown());
        assertTrue(MainTabPageStarter.findText(list, "2").isShown());

        list.getChildAt(0).performClick();
        Intent next = shadowOf(shown).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10010", next.getStringExtra("userid"));
        assertEquals("Lan", next.getStringExtra("friendShowName"));
        assertEquals("1.5km", next.getStringExtra("distance"));

        shown.findViewById(R.id.iv_top_search).performClick();
        assertEquals(MessageSearchActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
