/*
 * Exercises the card rows of the private chat with 10010. Each test stores messages straight into
 * the message DAO of 10086, opens the chat through ChatInputBarJobTest.openChat, and finds a row
 * by the ChatMessage in its tag. It then taps a button in that row and waits until the fake server
 * has recorded the expected request. sent joins a path's last URL and form, so one contains check
 * covers either. The stored messages outlive a test, so the @After step deletes the chat with
 * 10010 before signing out.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.live.entity.UserExt;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The card rows of the private chat with 10010 (stored before the chat opens, as the IM stores them) and their
 * buttons: a received chat box fetches its cards and its 摇骰子 takes it; a family invitation joins; a sent ring is
 * given again; friend requests are agreed and refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCardButtonsJobTest {

    @Test
    public void aReceivedChatBoxFillsWithItsCardsAndItsButtonTakesIt() throws Exception {
        FakeServer server = FakeServer.install();
        // box is left with its outer object open; each use appends the closing brace. cteated_at
        // is the current second and expire_time is 600.
        String box = "{\"box_id\":\"b7\",\"title\":\"Dice\",\"desc\":\"Roll with me\",\"box_info\":{\"status\":\"0\","
                + "\"cteated_at\":\"" + System.currentTimeMillis() / 1000 + "\",\"expire_time\":\"600\"}";
        // card_list sits inside the data object, after box's own fields. The row is later expected
        // to show the text 咖啡.
        server.replies.put("/chatterbox_info.php", "{\"errno\":0,\"data\":" + box + ",\"card_list\":[\"茶或咖啡-3\"]}}");
        server.replies.put("/chatterbox_receive.php", "{\"errno\":0}");
        // commType 7 with a userExt of type 9 whose chatBox is the same box. The trailing "}}"
        // closes the box and then the userExt.
        ChatMessage message = store("10010", 7, "", "{\"type\":\"9\",\"chatBox\":" + box + "}}");
        NewChatActivity chat = ChatInputBarJobTest.openChat(server, new Intent());
        MainTabPageStarter.layout(chat);
        // The chat fetches the box's info without any tap, so the test waits until the recorded
        // request names box_id=b7.
        LoginJobTest.waitFor(() -> sent(server, "/chatterbox_info.php").contains("box_id=b7"));
        ChatMessageDao dao = ChatMessageDao.getInstance("10086");
        // The fetched cards end up on the stored message, so the DAO is polled until card_list is
        // set; only then is the row inspected.
        LoginJobTest.waitFor(() -> dao.getMessage(message.getMsgID()).getUserExt().getChatBox().getCard_list() != null);

        View row = row(chat, message.getMsgID());
        assertTrue(MainTabPageStarter.findText(row, "咖啡").isShown());
        // tv_ok is the row's action button, and its text must be 摇骰子 before it is tapped.
        View roll = row.findViewById(R.id.tv_ok);
        assertEquals("摇骰子", ((android.widget.TextView) roll).getText().toString());
        ChatInputBarJobTest.tap(chat, roll);
        // The take request names the box as boxid and the message by its stored id.
        LoginJobTest.waitFor(() -> sent(server, "/chatterbox_receive.php").contains("boxid=b7&msg_id=" + message.getMsgID()));
    }

    @Test
    public void aFamilyInvitationJoinsAndASentRingIsGivenAgain() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/auto_join_family.php", "{\"errno\":0}");
        server.replies.put("/ring_giving.php", "{\"errno\":0,\"content\":\"戒指已送出\"}");
        // A message from 10010 with a type 16 familyInvite. Tapping its card must join family f9
        // with invite_id 10010.
        ChatMessage invite = store("10010", 7, "", "{\"type\":\"16\",\"familyInvite\":{\"id\":\"f9\",\"title\":\"Moon family\","
                + "\"title_sub\":\"Come in\",\"button\":\"加入\"}}");
        // This one comes from 10086, so store addresses it to 10010. Its reSend button must send
        // ring order o5 to 10010 again.
        ChatMessage ring = store("10086", 7, "", "{\"type\":\"20\",\"sendRing\":{\"rid\":\"r1\",\"oid\":\"o5\",\"name\":\"Moon ring\","
                + "\"tale\":\"Forever\"}}");
        NewChatActivity chat = ChatInputBarJobTest.openChat(server, new Intent());

        View card = row(chat, invite.getMsgID()).findViewById(R.id.child_layout);
        assertNotNull(MainTabPageStarter.findText(card, "Moon family"));
        ChatInputBarJobTest.tap(chat, card);
        LoginJobTest.waitFor(() -> sent(server, "/auto_join_family.php").contains("id=f9&invite_id=10010"));

        View again = row(chat, ring.getMsgID()).findViewById(R.id.reSend);
        ChatInputBarJobTest.tap(chat, again);
        LoginJobTest.waitFor(() -> sent(server, "/ring_giving.php").contains("oid=o5&userid=10010"));
        // The content of the ring_giving reply is the text the toast must show.
        LoginJobTest.waitFor(() -> "戒指已送出".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void friendRequestsAreAgreedAndRefused() throws Exception {
        FakeServer server = FakeServer.install();
        // The msg parameter is 1 for agree and 2 for refuse, as the two waits below check.
        server.replies.put("/add_friend.php", "{\"errno\":0,\"msg_info\":{\"content\":\"Friends now\",\"expired\":600}}");
        String request = "{\"type\":\"\",\"msgInfo\":{\"content\":\"Be friends?\",\"btn_agree_txt\":\"同意\","
                + "\"btn_refuse_txt\":\"拒绝\",\"state\":\"0\",\"expired\":600}}";
        // The same request is stored twice with commType 6: once with an empty body and once with
        // a gift json as body. Each shape's button is tried.
        ChatMessage plain = store("10010", 6, "", request);
        ChatMessage withGift = store("10010", 6, "{\"id\":\"g1\",\"name\":\"Rose\",\"num\":\"1\"}", request);
        NewChatActivity chat = ChatInputBarJobTest.openChat(server, new Intent());

        ChatInputBarJobTest.tap(chat, row(chat, plain.getMsgID()).findViewById(R.id.agree_button));
        LoginJobTest.waitFor(() -> sent(server, "/add_friend.php").contains("touserid=10010&msg=1"));
        ChatMessageDao dao = ChatMessageDao.getInstance("10086");
        // The answer is kept on the stored message as state 1. The refused request below ends at
        // state 2.
        LoginJobTest.waitFor(() -> "1".equals(dao.getMessage(plain.getMsgID()).getUserExt().getMsgInfo().getState()));
        // the chat reloads: the answered request shows its buttons no more
        MainTabPageStarter.settle();
        assertFalse(row(chat, plain.getMsgID()).findViewById(R.id.agree_button).isShown());

        ChatInputBarJobTest.tap(chat, row(chat, withGift.getMsgID()).findViewById(R.id.refuse_button));
        LoginJobTest.waitFor(() -> sent(server, "/add_friend.php").contains("touserid=10010&msg=2"));
        LoginJobTest.waitFor(() -> "2".equals(dao.getMessage(withGift.getMsgID()).getUserExt().getMsgInfo().getState()));
    }

    /** A message of 10010's chat as the IM stores it (from 10010, or sent by 10086), its userExt given as json. */
    private static ChatMessage store(String from, int commType, String body, String userExt) {
        // Whether 10086 wrote the message decides the receiver and the direction tag passed to
        // buildMessage.
        boolean sent = "10086".equals(from);
        // The fourth argument is made unique with System.nanoTime, so two messages stored in one
        // test never share it.
        ChatMessage message = ChatMessageUtil.buildMessage(from, sent ? "10010" : "10086", "Lan", "c" + System.nanoTime(),
                body, commType, "", 0L, 5, sent ? "send" : "receiver");
        message.setCreateTime(System.currentTimeMillis());
        // Gson parses the userExt json into UserExt, so the field names in the test strings must
        // match that class.
        message.setUserExt(new Gson().fromJson(userExt, UserExt.class));
        ChatMessageDao.getInstance("10086").saveMessage(message);
        return message;
    }

    /** The laid-out list's row of a message. */
    private static View row(NewChatActivity chat, String msgId) throws Exception {
        // Laying the chat out first makes the ListView create child rows for the current data.
        // Only laid-out children are searched.
        MainTabPageStarter.layout(chat);
        ListView list = chat.findViewById(R.id.lv_message_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            // Rows are matched through the ChatMessage in their tag; rows whose tag is anything
            // else are skipped.
            if (tag instanceof ChatMessage && msgId.equals(((ChatMessage) tag).getMsgID())) {
                return list.getChildAt(i);
            }
        }
        // A message whose row is not among the list's current children also ends here.
        throw new AssertionError("no row shows " + msgId);
    }

    /** The address and form of a path's last request. */
    private static String sent(FakeServer server, String path) {
        // Missing parts become empty strings, so a path that was never requested yields a single
        // space and any contains check on it fails.
        return server.lastRequestUrls.getOrDefault(path, "") + " " + server.lastRequestForms.getOrDefault(path, "");
    }

    /** The stored messages live on in the process from test to test: the chat with 10010 is left empty. */
    @After
    public void signOut() throws Exception {
        ChatMessageDao.getInstance("10086").deleteAllByUser("10010");
        FakeServer.signOut();
    }
}
