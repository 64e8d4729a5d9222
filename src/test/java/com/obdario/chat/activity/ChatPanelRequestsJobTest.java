/*
 * Checks the chat tools that talk to the server, reusing openChat, tap and entry from
 * ChatInputBarJobTest. Each test puts fake replies in place and triggers a + panel entry or a bar
 * button. It then waits for the request the fake server records and checks the message appended to
 * the chat's adapter and its row. last reads the newest adapter message, and assertRowShows lays
 * the chat out and looks for a visible row holding a text. The chat with 10010 is deleted from the
 * DAO of 10086 after each test.
 */
package com.obdario.chat.activity;

import static com.obdario.chat.activity.ChatInputBarJobTest.entry;
import static com.obdario.chat.activity.ChatInputBarJobTest.openChat;
import static com.obdario.chat.activity.ChatInputBarJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.utils.formTag;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabPageStarter;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The private chat's requests from the + panel (话匣子, 游戏, 爱情树) and the bar (真心话, 快捷), in the chat
 * with 10010 as the message list opens it: each goes to the server, and what comes back shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatPanelRequestsJobTest {

    /**
     * The current time in seconds, taken once when the class loads and used as the created time in
     * the replies.
     */
    private static final String NOW = String.valueOf(System.currentTimeMillis() / 1000);

    @Test
    public void chatBoxGameAndLoveTreeFromThePlusPanel() throws Exception {
        FakeServer server = FakeServer.install();
        // The chat box reply carries one card, 一起看电影, which the new row must show.
        server.replies.put("/chatterbox_send.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"title\":\"心动盲盒\",\"desc\":\"摇一摇\","
                + "\"card_list\":[\"一起看电影\"],\"box_info\":{\"status\":\"0\",\"cteated_at\":\"" + NOW + "\",\"expire_time\":\"600\"}}}");
        // The game reply has createtime NOW and gametime 60.
        server.replies.put("/check_send.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"gameName\":\"你画我猜\",\"createtime\":\"" + NOW
                + "\",\"gametime\":\"60\"}}");
        // An errno 0 reply with no data. The test expects the message count to stay the same after
        // it.
        server.replies.put("/get_treeport.php", "{\"errno\":0,\"content\":\"\"}");
        NewChatActivity chat = openChat(server, new Intent());
        tap(chat, chat.findViewById(R.id.imageMore));
        MainTabPageStarter.layout(chat);
        GridView grid = chat.panelView.findViewById(R.id.functionGridView);

        entry(chat, grid, "话匣子");
        LoginJobTest.waitFor(() -> server.lastRequestForms.containsKey("/chatterbox_send.php"));
        // The whole form must be exactly userid_to=10010.
        assertEquals("userid_to=10010", server.lastRequestForms.get("/chatterbox_send.php"));
        LoginJobTest.waitFor(() -> ChatMessageHelper.isChatBoxMessage(last(chat)));
        assertRowShows(chat, "一起看电影");

        entry(chat, grid, "游戏");
        LoginJobTest.waitFor(() -> server.lastRequestForms.containsKey("/check_send.php"));
        assertTrue(server.lastRequestForms.get("/check_send.php").contains("userid=10010"));
        LoginJobTest.waitFor(() -> ChatMessageHelper.isH5GameMessage(last(chat)));
        // The game message that is shown must have gamestatus 1.
        assertEquals("1", last(chat).getUserExt().getH5Game().getGamestatus());
        assertRowShows(chat, "你画我猜");

        // The message count before 爱情树, compared again after its request and a settle.
        int shown = chat.messageAdapter.getMessages().size();
        entry(chat, grid, "爱情树");
        LoginJobTest.waitFor(() -> server.lastRequestForms.containsKey("/get_treeport.php"));
        assertEquals("to=10010", server.lastRequestForms.get("/get_treeport.php"));
        MainTabPageStarter.settle();
        assertEquals(shown, chat.messageAdapter.getMessages().size());
    }

    /** The chat box sent from the + panel leaves the conversation's entry, whose line (as the message pop-up binds it) reads [摇骰子]. */
    @Test
    public void aSentChatBoxReadsAsADiceGameInTheConversationsLine() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/chatterbox_send.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"title\":\"心动盲盒\",\"desc\":\"摇一摇\","
                + "\"card_list\":[\"一起看电影\"],\"box_info\":{\"status\":\"0\",\"cteated_at\":\"" + NOW + "\",\"expire_time\":\"600\"}}}");
        NewChatActivity chat = openChat(server, new Intent());
        tap(chat, chat.findViewById(R.id.imageMore));
        MainTabPageStarter.layout(chat);
        entry(chat, chat.panelView.findViewById(R.id.functionGridView), "话匣子");
        LoginJobTest.waitFor(() -> ChatMessageHelper.isChatBoxMessage(last(chat)));
        MainTabPageStarter.settle();
        // The conversation entry for 10010, read from the DAO of 10086 after the send.
        RecentMessage recent = RecentMessageDao.getInstance("10086").getRecentMessageByUserId("10010");
        RensaVioEmojiTextView line = new RensaVioEmojiTextView(chat);
        // Only the text that bindRecentMessage writes into the first view is checked. The two
        // plain TextViews take whatever else it binds.
        formTag.getInstance().bindRecentMessage(line, new TextView(chat), new TextView(chat), recent);
        assertEquals("[摇骰子]", line.getText().toString());
    }

    @Test
    public void truthKitAndQuickPhrasesFromTheBar() throws Exception {
        FakeServer server = FakeServer.install();
        // chatkits.php returns a type 12 question with two answers. The new message must count as
        // a type 12 kits message, and its row must show the question.
        server.replies.put("/chatkits.php", "{\"errno\":0,\"content\":\"\",\"data\":{\"type\":\"12\",\"title\":\"默契问答\","
                + "\"question\":\"周末最想做什么？\",\"anlist\":[\"看电影\",\"爬山\"]}}");
        server.replies.put("/get_quick_message.php", "{\"errno\":0,\"content\":\"\",\"data\":[{\"content\":\"你好呀\"},{\"content\":\"在吗\"}]}");
        NewChatActivity chat = openChat(server, new Intent());

        tap(chat, chat.findViewById(R.id.imageTruth));
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/chatkits.php"));
        // The truth request names the partner as touid.
        assertTrue(server.lastRequestUrls.get("/chatkits.php").contains("touid=10010"));
        LoginJobTest.waitFor(() -> ChatMessageHelper.isKitsType12Message(last(chat)));
        assertRowShows(chat, "周末最想做什么？");

        tap(chat, chat.findViewById(R.id.quick_message_btn));
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/get_quick_message.php"));
        // The quick message request names the partner as to_userid.
        assertTrue(server.lastRequestUrls.get("/get_quick_message.php").contains("to_userid=10010"));
        MainTabPageStarter.layout(chat);
        View phrase = MainTabPageStarter.findText(chat.quickMessageLayout, "在吗");
        tap(chat, phrase);
        assertEquals("在吗", last(chat).getBody());
        // Sending a phrase hides the phrase layout with GONE.
        assertEquals(View.GONE, chat.quickMessageLayout.getVisibility());
    }

    private static ChatMessage last(NewChatActivity chat) {
        List<ChatMessage> shown = chat.messageAdapter.getMessages();
        // Returns null for an empty list instead of throwing, so the waits above can poll before
        // any message exists.
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    /** The message list shows a row with the text, laid out on the screen. */
    private static void assertRowShows(NewChatActivity chat, String text) throws Exception {
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(chat);
        View row = MainTabPageStarter.findText(chat.listView, text);
        // The row must be found, shown and have a positive height, not just exist in the adapter.
        assertTrue(text + " not shown", row != null && row.isShown() && row.getHeight() > 0);
    }

    @After
    public void signOut() throws Exception {
        ChatMessageDao.getInstance("10086").deleteAllByUser("10010");
        FakeServer.signOut();
    }
}
