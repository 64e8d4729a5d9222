/*
 * Drives the private chat screen against the fake server with the cloud IM logged in, and judges
 * what went out by the IM's own message-status events rather than by the screen. Each test first
 * calls loggedInWithIm, which logs in, clears the chat with 10010 and registers the observer; it
 * then stores or types messages, opens the chat and acts on the laid-out list rows and the
 * long-press menu. Outgoing messages are read back by decoding the Base64 ClientMsg in their
 * attachment body. The @After step unregisters the observer and signs out, so a later test's
 * instance gets no events from this one.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.MainTabPageStarter;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.seldalia.jinzuan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The private chat's message rows, the IM logged in (im_type 1): a failed message's 重发 sends it again; a
 * long-pressed message's menu copies, deletes and retracts, and the retract notice's 重新编辑 puts the text back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRowActionsJobTest {

    /**
     * Messages the IM reported as successfully sent, in report order; a copy-on-write list lets
     * the test thread poll its size and read it while the observer adds to it.
     */
    private final List<IMMessage> sent = new CopyOnWriteArrayList<>();
    /**
     * Only the success status counts, so a message shows up here once it is delivered, not while
     * sending or after a failure.
     */
    private final Observer<IMMessage> observer = message -> {
        if (message.getStatus() == MsgStatusEnum.success) {
            sent.add(message);
        }
    };

    @Test
    public void failedMessagesAreSentAgainFromTheirFailedLabel() throws Exception {
        // A stored failed text and a stored failed image are each resent by tapping their failed
        // label; the resend keeps the message id and its row, and the stored state changes from 4
        // to 0.
        FakeServer server = loggedInWithIm();
        // The image resend needs storage credentials from sts.php before it can upload the file.
        server.replies.put("/sts.php", "{\"errno\":0,\"im_type\":\"1\",\"data\":{\"AccessKeyId\":\"ak\","
                + "\"AccessKeySecret\":\"sk\",\"SecurityToken\":\"st\",\"Expiration\":\"2099-01-01T00:00:00Z\"}}");
        // The upload's mid m9 is what the resent image message carries as its Message, as checked
        // further down.
        server.replies.put("/upload_file.php", "{\"errno\":0,\"im_type\":\"1\",\"mid\":\"m9\"}");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "failed.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40x30 PNG on disk, so the stored image message has a file the resend can read
            // and upload.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // commType 7 for the text and 1 for the image, matching the LongText and Image types the
        // resends are checked for.
        ChatMessage text = storeFailed("t", "are you there?", 7, "");
        ChatMessage image = storeFailed("i", "", 1, picture.getPath());
        NewChatActivity chat = openChat();
        // The row count before any resend, to show further down that a resend reuses its row
        // instead of adding one.
        int rows = chat.messageAdapter.getCount();

        // The text row's failed label is item_read_state; the image row's, tapped next, is
        // right_message_pic_readState_iv.
        ChatInputBarJobTest.tap(chat, label(chat, R.id.item_read_state));
        LoginJobTest.waitFor(() -> sent.size() == 1);
        JSONObject out = clientMsg(sent.get(0));
        assertEquals("LongText", out.getString("MsgType"));
        // The resend carries the stored message's own id, so the receiver sees the same message,
        // not a new one.
        assertEquals(text.getMsgID(), out.getString("MsgID"));
        assertEquals("are you there?", out.getString("Message"));

        ChatInputBarJobTest.tap(chat, label(chat, R.id.right_message_pic_readState_iv));
        LoginJobTest.waitFor(() -> sent.size() == 2);
        out = clientMsg(sent.get(1));
        assertEquals("Image", out.getString("MsgType"));
        assertEquals(image.getMsgID(), out.getString("MsgID"));
        assertEquals("m9", out.getString("Message"));
        assertEquals("no second row", rows, chat.messageAdapter.getCount());
        // State 0 in the store after the resend, where storeFailed saved it with 4.
        assertEquals(0, ChatMessageDao.getInstance("10086").getMessage(text.getMsgID()).getState());
    }

    /** A phone's screen (1080x1920 px), as the screen is laid out: the menu's window places it by the bubble's place. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void theMenuCopiesDeletesAndRetractsAndTheRetractNoticeEditsAgain() throws Exception {
        loggedInWithIm();
        NewChatActivity chat = openChat();
        // Both messages go out through the send button; waiting for two successes makes sure both
        // are delivered and inside their retract window.
        for (String typed : new String[] {"first words", "second words"}) {
            chat.inputEditText.setText(typed);
            ChatInputBarJobTest.tap(chat, chat.sendButton);
        }
        LoginJobTest.waitFor(() -> sent.size() == 2);

        // copy, delete, retract: an own message inside its retract window
        List<TextView> entries = longPress(chat, "first words");
        // Copy, delete and retract; the retract entry, index 2, is used below.
        assertEquals(3, entries.size());
        assertEquals(chat.getString(R.string.chating_dialog_menu_copy), entries.get(0).getText().toString());
        assertEquals(chat.getString(R.string.chating_dialog_menu_del), entries.get(1).getText().toString());
        tapEntry(entries.get(0));
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("first words", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Taken before the delete: afterwards index 0 holds the second message, which the retract
        // check relies on.
        String firstId = chat.messageAdapter.getMessages().get(0).getMsgID();
        // A fresh long press for each action, as each menu is opened by its own press.
        tapEntry(longPress(chat, "first words").get(1));
        assertEquals(1, chat.messageAdapter.getCount());
        // The delete removes the message from the store too, not only from the list.
        assertEquals(null, ChatMessageDao.getInstance("10086").getMessage(firstId));

        tapEntry(longPress(chat, "second words").get(2));
        LoginJobTest.waitFor(() -> sent.size() == 3);
        JSONObject retract = clientMsg(sent.get(2));
        // With the first message deleted, index 0 is the second message, so the retract names the
        // message it was made on.
        assertEquals(chat.messageAdapter.getMessages().get(0).getMsgID(), retract.getString("MsgID"));
        assertEquals(1, retract.getJSONObject("userExt").getInt("retract"));

        // the row shows the notice; its 重新编辑 puts the text back into the input
        MainTabPageStarter.layout(chat);
        TextView notice = (TextView) ChatInputBarJobTest.find(chat.listView, R.id.retract);
        assertNotNull("no retract notice", notice);
        assertEquals("你撤回了一条消息 重新编辑", notice.getText().toString());
        Spanned spanned = (Spanned) notice.getText();
        // The notice reads 8 characters, a space at index 8, then 重新编辑 at 9 to 12, so the span
        // over 9 to 13 covers exactly that link.
        ClickableSpan[] links = spanned.getSpans(9, 13, ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(notice);
        assertEquals("second words", chat.inputEditText.getText().toString());
    }

    /** Long-presses the text bubble that shows text; the menu shows, its entries as they show. */
    private static List<TextView> longPress(NewChatActivity chat, String text) throws Exception {
        MainTabPageStarter.layout(chat);
        TextView bubble = MainTabPageStarter.findText(chat.listView, text);
        // A positive width means the bubble is laid out, which the menu window needs to place
        // itself by the bubble.
        assertTrue(text + " not shown", bubble != null && bubble.isShown() && bubble.getWidth() > 0);
        bubble.performLongClick();
        MainTabPageStarter.settle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("no menu", menu != null && menu.isShowing());
        // Entries are read from the menu list's child views, so only bound and shown entries
        // count.
        RecyclerView row = menu.getContentView().findViewById(R.id.menu_view);
        List<TextView> entries = new java.util.ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            entries.add((TextView) row.getChildAt(i).findViewById(R.id.item_text_view));
        }
        return entries;
    }

    private static void tapEntry(TextView entry) throws Exception {
        // The tap goes to the entry's item view, the parent of its text, and only if that view is
        // shown with a real size.
        View item = (View) entry.getParent();
        assertTrue("entry not shown", item.isShown() && item.getWidth() > 0 && item.getHeight() > 0);
        item.performClick();
        MainTabPageStarter.settle();
    }

    /** The failed-send label (its icon, chat_message_send_fail) of the laid-out list's row that shows it. */
    private static View label(NewChatActivity chat, int id) {
        MainTabPageStarter.layout(chat);
        View label = ChatInputBarJobTest.find(chat.listView, id);
        assertNotNull("no failed-send label shown", label);
        return label;
    }

    /** An own message to 10010 whose send failed (state 4), stored as the chat screens store one. */
    private static ChatMessage storeFailed(String id, String body, int commType, String file) {
        // State 4 marks the send as failed; the file path is empty for text and the picture's path
        // for the image.
        ChatMessage m = ChatMessageUtil.buildMessage("10086", "10010", "Me", id + System.nanoTime(), body, commType, file, 0L, 4, "send");
        ChatMessageDao.getInstance("10086").saveMessage(m);
        return m;
    }

    /** A login from the app's start with the server choosing the cloud IM; the IM's sends are observed. */
    private FakeServer loggedInWithIm() throws Exception {
        FakeServer server = FakeServer.install();
        // The menu reply with im_type switched from 0 to 1, so the login chooses the cloud IM.
        server.replies.put("/cde.php", MainTabPageStarter.MENU.replace("\"im_type\":\"0\"", "\"im_type\":\"1\""));
        Robolectric.buildActivity(MainTabActivity.class, LoginJobTest.logInFromStart(server, "1")).setup();
        // Up to 12 rounds of one simulated second each on the main looper, i.e. at most 12 s, for
        // the IM login to finish.
        for (int i = 0; i < 12 && NIMClient.getStatus() != StatusCode.LOGINED; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        // Cleared after login, so messages of earlier tests do not show in this chat.
        ChatMessageDao.getInstance("10086").deleteAllByUser("10010");
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(observer, true);
        return server;
    }

    /** The chat with 10010 as the message list opens it (RecentMsgFragment.startNewChat's extras). */
    private static NewChatActivity openChat() throws Exception {
        Intent intent = new Intent().putExtra("userid", "10010").putExtra("friendShowName", "Lan").putExtra("distance", "1.2km");
        // visible() attaches the window, so rows can be laid out and report isShown.
        NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, intent).setup().visible().get();
        MainTabPageStarter.settle();
        return chat;
    }

    /** The ClientMsg an IM message carries (Base64 in its attachment's body). */
    private static JSONObject clientMsg(IMMessage message) throws Exception {
        String body = ((ObdaRioSipMessage) message.getAttachment()).getBody();
        return new JSONObject(new String(Base64.decode(body, Base64.NO_WRAP)));
    }

    @After
    public void signOut() throws Exception {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(observer, false);
        FakeServer.signOut();
    }
}
