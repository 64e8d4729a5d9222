package com.obdario.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.view.activity.MainTabPageStarter;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabActivity;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.seldalia.jinzuan.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.robolectric.Shadows.shadowOf;

/**
 * A fresh login with the server choosing the cloud IM (im_type 1) logs the IM in by itself; a message 10010 sends
 * to 10086 over it is stored and shows in the open chat and in the message list. In the chat: older messages,
 * a voice clip played, a gift's share, the user's new blog, back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatReceiveJobTest {

    /** Well before the message list's reconnect (which this test never opens), the IM is logged in. */
    @Test
    public void theImLogsInRightAfterTheLogin() throws Exception {
        FakeServer server = FakeServer.install();
        Robolectric.buildActivity(MainTabActivity.class, LoginJobTest.logInFromStart(server, "1")).setup();
        LoginJobTest.waitFor(() -> NIMClient.getStatus() == StatusCode.LOGINED);
    }

    @Test
    public void aReceivedMessageShowsInTheOpenChat() throws Exception {
        loggedIn();
        Intent intent = new Intent().putExtra("userid", "10010").putExtra("friendShowName", "Lan").putExtra("distance", "1.2km");
        ActivityController<NewChatActivity> open = Robolectric.buildActivity(NewChatActivity.class, intent).setup();
        NewChatActivity chat = open.get();
        MainTabPageStarter.settle();

        String msgId = receiveFrom10010("are you free tonight?");
        LoginJobTest.waitFor(() -> shows(lastRow(chat), "are you free tonight?"));
        MainTabPageStarter.settle();
        assertEquals("shown once", 1, rowsShowing(chat, "are you free tonight?"));
        assertTrue("not stored", ChatMessageDao.getInstance("10086").isMessageExist(msgId));
        open.destroy(); // else it stays a message listener of the next tests and reads their messages
    }

    /** The message shows in the list; the message page's title and the bottom bar's message badge count it. */
    @Test
    public void aReceivedMessageShowsInTheMessageList() throws Exception {
        MainTabActivity main = loggedIn();
        RecentChatActivityNew page = Robolectric.buildActivity(RecentChatActivityNew.class).setup().visible().get();
        MainTabPageStarter.settle();

        receiveFrom10010("see you at eight");
        RecyclerView list = page.findViewById(R.id.recyclerView);
        LoginJobTest.waitFor(() -> MainTabPageStarter.findText(list, "see you at eight") != null);
        assertTrue(MainTabPageStarter.findText(list, "see you at eight").isShown());
        MainTabPageStarter.settle();
        // The unread messages counted over the stored conversations (an earlier test's may stay in the JVM's store).
        int unread = ChatModuleManager.getInstance().getBadgeCount();
        assertTrue(unread > 0);
        assertEquals("消息 (" + unread + ")", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        TextView badge = MainTabPageStarter.findText(main.findViewById(R.id.tab_layout), String.valueOf(unread));
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    /** 25 messages stored: the chat opens with the newest 20; scrolled to its top, the 5 older ones come before them. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void scrollingToTheTopLoadsOlderMessages() throws Exception {
        loggedIn();
        for (int i = 0; i < 25; i++) {
            store(7, "line " + i, "", i);
        }
        NewChatActivity chat = openChat();
        ListView list = chat.findViewById(R.id.lv_message_list);
        LoginJobTest.waitFor(() -> list.getAdapter().getCount() == 20);
        MainTabPageStarter.settle();
        assertTrue("no rows shown", list.getHeight() > 0 && list.getChildCount() > 0);
        list.smoothScrollToPosition(19);
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        list.smoothScrollToPosition(0);
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 25; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        assertEquals(25, list.getAdapter().getCount());
        assertTrue(shows(list.getAdapter().getView(0, null, list), "line 0"));
    }

    /** A received voice clip (downloaded) tapped in its row plays: it is marked played and its row shows the playing animation. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aReceivedVoiceMessagePlaysWhenTapped() throws Exception {
        loggedIn();
        java.io.File clip = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.amr");
        new java.io.FileOutputStream(clip).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        String msgId = store(2, "v1", clip.getPath(), 0).getMsgID();
        NewChatActivity chat = openChat();
        ListView list = chat.findViewById(R.id.lv_message_list);
        LoginJobTest.waitFor(() -> list.getChildCount() == 1);
        MainTabPageStarter.settle();
        View bubble = list.getChildAt(0).findViewById(R.id.ll_sound_layout);
        assertTrue("no voice bubble shown", bubble.isShown() && bubble.getWidth() > 0);
        bubble.performClick();
        MainTabPageStarter.settle();
        assertEquals(6, ChatMessageDao.getInstance("10086").getMessage(msgId).getState());
        assertTrue("not playing", list.getChildAt(0).findViewById(R.id.iv_progressbar).isShown());
    }

    /** A received gift's share icon opens the gift screen with that gift for its sender. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void aReceivedGiftsShareOpensTheGiftScreen() throws Exception {
        loggedIn();
        store(6, "{\"id\":\"g7\",\"name\":\"Rose\",\"image\":\"\",\"price\":\"10\",\"allow_share\":\"1\"}", "", 0);
        NewChatActivity chat = openChat();
        ListView list = chat.findViewById(R.id.lv_message_list);
        LoginJobTest.waitFor(() -> list.getChildCount() == 1);
        MainTabPageStarter.settle();
        View share = list.getChildAt(0).findViewById(R.id.share_btn);
        assertTrue("no share icon shown", share.isShown() && share.getWidth() > 0);
        share.performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10010", next.getStringExtra("receiver_id"));
        GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class, next).setup().get();
        assertTrue(shows(detail.findViewById(R.id.gift_name), "Rose"));
    }

    /** Opening the chat asks for the user's newest blog (blog_new.php); it shows as a blog notice row. */
    @Test
    public void theUsersNewBlogShowsWhenTheChatOpens() throws Exception {
        loggedIn();
        server.replies.put("/blog_new.php", "{\"errno\":0,\"id\":\"b9\",\"pictures\":\"\",\"description\":\"Spring walk\",\"dateline\":\"today\",\"tips\":\"new blog\"}");
        NewChatActivity chat = openChat();
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/blog_new.php"));
        LoginJobTest.waitFor(() -> rowsShowing(chat, "Spring walk") == 1); // its row, not necessarily the last: once in a run of the chat tests another row came after it
    }

    /** The title's back leaves the chat. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void backLeavesTheChat() throws Exception {
        loggedIn();
        NewChatActivity chat = openChat();
        MainTabPageStarter.settle();
        View back = chat.findViewById(R.id.leftImage);
        assertTrue(back.isShown() && back.getWidth() > 0);
        back.performClick();
        assertTrue(chat.isFinishing());
    }

    /** A message 10010 sent earlier, stored as received (state 5) i ms after now. */
    private static ChatMessage store(int commType, String body, String file, int i) {
        ChatMessage m = ChatMessageUtil.buildMessage("10010", "10086", "Lan", "s" + i + "_" + System.nanoTime(), body, commType, file, 3000L, 5, "receiver");
        // as the IM delivers one: with its (here empty) user extension
        m.setUserExt(new com.obdario.live.entity.UserExt());
        m.getUserExt().setType("");
        m.setGiftCancled("0");
        m.setCreateTime(System.currentTimeMillis() + i);
        ChatMessageDao.getInstance("10086").saveMessage(m);
        return m;
    }

    /** The chat with 10010 as the message list opens it, shown. */
    private static NewChatActivity openChat() {
        Intent intent = new Intent().putExtra("userid", "10010").putExtra("friendShowName", "Lan").putExtra("distance", "1.2km");
        return Robolectric.buildActivity(NewChatActivity.class, intent).setup().visible().get();
    }

    /** The server of the last login. */
    private static FakeServer server;

    private static MainTabActivity loggedIn() throws Exception {
        server = FakeServer.install();
        server.replies.put("/cde.php", MainTabPageStarter.MENU.replace("\"im_type\":\"0\"", "\"im_type\":\"1\""));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, LoginJobTest.logInFromStart(server, "1")).setup().get();
        for (int i = 0; i < 12 && NIMClient.getStatus() != StatusCode.LOGINED; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        // the chat with 10010 starts empty (the stored messages live on in the process from test to test)
        ChatMessageDao.getInstance("10086").deleteAllByUser("10010");
        return main;
    }

    /**
     * 10010's text to 10086 as the IM carries it (its ClientMsg in Base64, as NimModuleService.sendMessage2 sends);
     * the in-process IM hands a message addressed to the logged-in account to its receive observers.
     */
    private static String receiveFrom10010(String text) {
        String msgId = "10010" + System.nanoTime();
        String clientMsg = ChatMessageUtil.toClientMsgJson(
                ChatMessageUtil.buildMessage("10010", "10086", "Lan", msgId, text, 7, "", 0L, 1, "send"), "LongText", "1");
        sendFrom10010(clientMsg, "0");
        return msgId;
    }

    /** Sends 10010's payload (Base64 in an ObdaRioSipMessage of msgType) to 10086 through the in-process IM. */
    public static void sendFrom10010(String payload, String msgType) {
        sendFrom("10010", payload, msgType);
    }

    /** Sends the payload from the given account (a user, or a room member's channel) to 10086 through the in-process IM. */
    public static void sendFrom(String from, String payload, String msgType) {
        ObdaRioSipMessage attachment = new ObdaRioSipMessage(Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP));
        attachment.setFrom(from);
        attachment.setTo("10086");
        attachment.setMsgType(msgType);
        attachment.setTimestr(String.valueOf(System.currentTimeMillis()));
        NIMClient.getService(MsgService.class).sendMessage(
                MessageBuilder.createCustomMessage("10086", SessionTypeEnum.P2P, "", attachment), false)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                    }

                    @Override
                    public void onFailed(int code) {
                        throw new AssertionError("the IM did not take it: " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        throw new AssertionError(exception);
                    }
                });
    }

    private static View lastRow(NewChatActivity chat) {
        ListView list = chat.findViewById(R.id.lv_message_list);
        ListAdapter adapter = list.getAdapter();
        return adapter.getCount() == 0 ? null : adapter.getView(adapter.getCount() - 1, null, list);
    }

    private static int rowsShowing(NewChatActivity chat, String text) {
        ListView list = chat.findViewById(R.id.lv_message_list);
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows += shows(list.getAdapter().getView(i, null, list), text) ? 1 : 0;
        }
        return rows;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
