/*
 * Robolectric tests of message search for account 10086. Each stores a conversation with user
 * 20001 and messages containing 火锅 through the DAOs, opens the message tab, and taps search to
 * reach MessageSearchActivity. They then type into its box and poll the activity's items list
 * until results arrive. One test follows a two-hit result into MessageMoreSearchActivity and on to
 * the chat. Another opens the chat straight from a single hit. The last replaces one word with
 * another at once and checks the second is still searched. The @After step deletes the stored
 * rows.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.login.FakeServer;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Message search from the message tab: a typed word finds a conversation's messages; its row opens them all, and a message opens the chat at it. */
@RunWith(RobolectricTestRunner.class)
public class MessageSearchJobTest {

    @Test
    public void aWordFindsTheMessagesThatShowTheirRows() throws Exception {
        FakeServer server = FakeServer.install();
        Intent page = MainTabPageStarter.tabIntent(server, "message");
        // A stored conversation row for 20001 gives the search a conversation whose messages it
        // can match.
        RecentMessage talk = new RecentMessage();
        talk.setUserid("20001");
        talk.setShowName("阿福");
        talk.setMessage("周末去吃火锅");
        RecentMessageDao.getInstance("10086").saveRecentMessage(talk);
        int n = 0;
        // Both bodies contain 火锅, so the word finds two messages in one conversation.
        for (String body : new String[]{"今晚吃火锅吗", "周末去吃火锅"}) {
            ChatMessage msg = new ChatMessage();
            // n is incremented before use, so the ids are m1 and m2.
            msg.setMsgID("m" + (++n));
            msg.setRoomID("");
            msg.setFromUserid("20001");
            msg.setToUserid("10086");
            msg.setCommType(7);
            msg.setBody(body);
            // m1 is stored 1 s in the past and m2 2 s in the past, so m1 is the newer message.
            msg.setCreateTime(System.currentTimeMillis() - 1000 * n);
            ChatMessageDao.getInstance("10086").saveMessage(msg);
        }
        RecentChatActivityNew list = Robolectric.buildActivity(RecentChatActivityNew.class, page).setup().get();
        list.findViewById(R.id.iv_top_search).performClick();
        MessageSearchActivity search = Robolectric.buildActivity(MessageSearchActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
        // The search box is reached by position: content, then its root, then the first child
        // twice. A change to that layout breaks this path, which searchInput repeats.
        EditText input = (EditText) ((ViewGroup) ((ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
        input.setText("火锅");
        // Up to 100 settles while items is still empty, since the results are not there right
        // after setText.
        for (int i = 0; i < 100 && search.items.isEmpty(); i++) {
            MainTabPageStarter.settle();
        }
        MainTabPageStarter.layout(search);
        View found = search.findViewById(R.id.rel_search_title);
        // On failure the message shows what items held.
        assertTrue(search.items.toString(), found.isShown() && found.getHeight() > 0);
        // With two hits the title row opens the more-search screen, built next from the started
        // intent.
        found.performClick();
        MessageMoreSearchActivity more = Robolectric.buildActivity(MessageMoreSearchActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().visible().get();
        for (int i = 0; i < 100 && more.items.isEmpty(); i++) {
            MainTabPageStarter.settle();
        }
        MainTabPageStarter.layout(more);

        // The message rows are the second child of the more-search screen's root.
        RecyclerView rows = (RecyclerView) ((ViewGroup) ((ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        int shown = 0;
        // Only children holding rel_search_msg are counted; other children are skipped.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.rel_search_msg);
            if (row != null) {
                // Each row is visible, laid out, and shorter than the list, so no single row fills
                // it.
                assertTrue(row.isShown() && row.getHeight() > 0 && row.getHeight() < rows.getHeight());
                assertTrue(((TextView) row.findViewById(R.id.tv_msg)).getText().toString().contains("火锅"));
                shown++;
            }
        }
        // Both stored messages show as rows.
        assertEquals(2, shown);

        // Tapping the last laid-out message row must open the chat with 20001.
        rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.rel_search_msg).performClick();
        Intent chat = shadowOf(more).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20001", chat.getStringExtra("userid"));
    }

    @Test
    public void aSingleHitShowsItsMessageAndOpensTheChatAtIt() throws Exception {
        // A single stored message gives a single hit, whose title row shows the message text
        // itself.
        MessageSearchActivity search = openSearch("今晚吃火锅吗");
        EditText input = searchInput(search);
        input.setText("火锅");
        for (int i = 0; i < 100 && search.items.isEmpty(); i++) {
            MainTabPageStarter.settle();
        }
        MainTabPageStarter.layout(search);
        View found = search.findViewById(R.id.rel_search_title);
        // The hit's row shows the whole body, not just the typed word.
        assertEquals("今晚吃火锅吗", ((TextView) found.findViewById(R.id.tv_msg)).getText().toString());
        found.performClick();
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20001", chat.getStringExtra("userid"));
    }

    @Test
    public void aWordTypedWhileASearchRunsIsSearchedToo() throws Exception {
        MessageSearchActivity search = openSearch("今晚吃火锅吗");
        EditText input = searchInput(search);
        // 汤圆 is replaced by 火锅 before any pending work runs, so the second word arrives while the
        // first search is still pending. Nothing stored contains 汤圆.
        input.setText("汤圆");
        input.setText("火锅");
        // Stops after 30 settles or once items holds a SearchMsgItemInfoBean, matched by the name
        // in its toString. That is, it waits for a message hit for 火锅.
        for (int i = 0; i < 30 && !search.items.toString().contains("SearchMsgItemInfoBean"); i++) {
            MainTabPageStarter.settle();
        }
        MainTabPageStarter.layout(search);
        // rel_search_title exists only if the 火锅 search produced a row.
        assertTrue(search.items.toString(), search.findViewById(R.id.rel_search_title) != null);
        assertEquals("火锅", input.getText().toString());
    }

    /**
     * Stores one conversation and one message m1 with the given body, opens the message tab, taps
     * its search icon and returns the built search screen. The caller types the word itself.
     */
    private MessageSearchActivity openSearch(String body) throws Exception {
        FakeServer server = FakeServer.install();
        Intent page = MainTabPageStarter.tabIntent(server, "message");
        RecentMessage talk = new RecentMessage();
        talk.setUserid("20001");
        talk.setShowName("阿福");
        talk.setMessage(body);
        RecentMessageDao.getInstance("10086").saveRecentMessage(talk);
        ChatMessage msg = new ChatMessage();
        msg.setMsgID("m1");
        msg.setRoomID("");
        msg.setFromUserid("20001");
        msg.setToUserid("10086");
        msg.setCommType(7);
        msg.setBody(body);
        msg.setCreateTime(System.currentTimeMillis() - 1000);
        ChatMessageDao.getInstance("10086").saveMessage(msg);
        RecentChatActivityNew list = Robolectric.buildActivity(RecentChatActivityNew.class, page).setup().get();
        list.findViewById(R.id.iv_top_search).performClick();
        return Robolectric.buildActivity(MessageSearchActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().visible().get();
    }

    /**
     * Same positional path to the search box as in the first test.
     */
    private static EditText searchInput(MessageSearchActivity search) {
        return (EditText) ((ViewGroup) ((ViewGroup) ((ViewGroup) search.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getChildAt(0);
    }

    @After
    public void signOut() throws Exception {
        // the message database stays open in the process: the stored rows would show in the next test's lists
        RecentMessageDao.getInstance("10086").clearAllMessages();
        // Removes the messages stored from 20001.
        ChatMessageDao.getInstance("10086").deleteAllByUser("20001");
        FakeServer.signOut();
    }
}
