/*
 * Robolectric test of the secretary chat for account 10086. It stores two received messages from
 * 9002 and a list row for it, opens the message tab, and taps the row to get ChatActivity's
 * intent. It then builds the chat and checks that the stored messages show. An empty Send must add
 * nothing, and a typed question must add one row and be stored as the page's last message. The
 * @After step deletes 9002's messages and row.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.login.FakeServer;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The secretary's chat (9002), opened from its row of the message list: its stored messages show, a typed question
 * goes out with Send and is stored, and Send with nothing typed adds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretaryChatJobTest {

    @Test
    public void aTypedQuestionIsSentToTheSecretary() throws Exception {
        FakeServer server = FakeServer.install();
        Intent page = MainTabPageStarter.tabIntent(server, "message");
        ChatMessageDao dao = ChatMessageDao.getInstance("10086");
        for (String said : new String[] {"欢迎来到金钻", "有问题随时问我"}) {
            // The ids are "s-" plus each text's hash, so the two stored messages stay apart.
            ChatMessage message = ChatMessageUtil.buildMessage("9002", "10086", "小秘书", "s-" + said.hashCode(), said, 0, "", 0L, 5, "receiver");
            dao.saveMessage(message);
        }
        // Without this row the list has no 小秘书 entry for tap to find.
        RecentChatPageJobTest.saveRow("9002", "小秘书");
        RecentChatActivityNew recent = Robolectric.buildActivity(RecentChatActivityNew.class, page).setup().visible().get();
        MainTabPageStarter.settle();
        Intent open = RecentChatPageJobTest.tap(recent, recent.findViewById(R.id.recyclerView), "小秘书");
        // The secretary opens ChatActivity, not the NewChatActivity an ordinary conversation
        // opens.
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9002", open.getStringExtra("userid"));

        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, open).setup().visible().get();
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(chat);
        ListView list = chat.findViewById(R.id.lv_message_list);
        assertEquals(3, list.getAdapter().getCount()); // the two messages and the footer
        for (String said : new String[] {"欢迎来到金钻", "有问题随时问我"}) {
            TextView row = MainTabPageStarter.findText(list, said);
            assertTrue(said, row != null && row.isShown() && row.getHeight() > 0);
        }

        // Send with nothing typed adds nothing (sendMessage drops empty text)
        ChatInputBarJobTest.tap(chat, chat.findViewById(R.id.btn_send));
        // Still the two messages and the footer.
        assertEquals(3, list.getAdapter().getCount());

        ((EditText) chat.findViewById(R.id.et_input_text)).setText("怎么充值");
        ChatInputBarJobTest.tap(chat, chat.findViewById(R.id.btn_send));
        MainTabPageStarter.layout(chat);
        // The two stored messages, the sent one, and the footer make 4.
        assertEquals(4, list.getAdapter().getCount());
        TextView sent = MainTabPageStarter.findText(list, "怎么充值");
        assertTrue("the sent row not shown", sent != null && sent.isShown() && sent.getHeight() > 0);
        // The newest stored message for 9002 is the question just sent.
        assertEquals("怎么充值", dao.getMessagePage("9002", "9002", 0, 10).getLast().getBody());
        // Two received plus one sent makes 3 stored, so the empty Send stored nothing.
        assertEquals(3, dao.getMessagePage("9002", "9002", 0, 10).size());
    }

    @After
    public void signOut() throws Exception {
        // the databases stay open in the process: the rows would show in the next test's lists
        ChatMessageDao.getInstance("10086").deleteAllByUser("9002");
        // The list row stored by saveRow is removed as well.
        RecentMessageDao.getInstance("10086").deleteRecentMessage("9002");
        FakeServer.signOut();
    }
}
