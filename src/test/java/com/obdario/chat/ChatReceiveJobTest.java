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
import com.obdario.chat.activity.NewChatActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A fresh login with the server choosing the cloud IM (im_type 1) logs the IM in by itself; a message 10010 sends
 * to 10086 over it is stored and shows in the open chat and in the message list.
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

    private static MainTabActivity loggedIn() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/cde.php", MainTabPageStarter.MENU.replace("\"im_type\":\"0\"", "\"im_type\":\"1\""));
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, LoginJobTest.logInFromStart(server, "1")).setup().get();
        for (int i = 0; i < 12 && NIMClient.getStatus() != StatusCode.LOGINED; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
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
        ObdaRioSipMessage attachment = new ObdaRioSipMessage(Base64.encodeToString(payload.getBytes(), Base64.NO_WRAP));
        attachment.setFrom("10010");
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
