package com.obdario.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabActivity;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.seldalia.jinzuan.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * From the app's start with a login (the server choosing the cloud IM, im_type 1): the message list connects
 * to the IM (its reconnect logs in), a chat is opened as the list opens one, a text is typed and sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSendJobTest {

    @Test
    public void aTypedTextIsSentAndShownInTheList() throws Exception {
        FakeServer server = FakeServer.install();
        Robolectric.buildActivity(MainTabActivity.class, LoginJobTest.logInFromStart(server, "1")).setup();
        // The main screen's "message" tab page; it connects the IM while it is not logged in.
        Robolectric.buildActivity(RecentChatActivityNew.class).setup();
        for (int i = 0; i < 12 && NIMClient.getStatus() != StatusCode.LOGINED; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        }
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());

        List<IMMessage> sent = new CopyOnWriteArrayList<>();
        Observer<IMMessage> status = message -> {
            if (message.getStatus() == MsgStatusEnum.success) {
                sent.add(message);
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(status, true);
        try {
            // The extras the message list passes (RecentMsgFragment.startNewChat).
            Intent intent = new Intent().putExtra("userid", "10010").putExtra("friendShowName", "Lan").putExtra("distance", "1.2km");
            NewChatActivity chat = Robolectric.buildActivity(NewChatActivity.class, intent).setup().get();
            ((EditText) chat.findViewById(R.id.et_input_text)).setText("hello there");
            chat.findViewById(R.id.btn_send).performClick();

            LoginJobTest.waitFor(() -> !sent.isEmpty());
            ObdaRioSipMessage attachment = (ObdaRioSipMessage) sent.get(0).getAttachment();
            assertEquals("10010", attachment.getTo());
            assertEquals("10086", attachment.getFrom());
            assertEquals("", ((EditText) chat.findViewById(R.id.et_input_text)).getText().toString());
            ShadowLooper.idleMainLooper();
            assertTrue("the sent text is not in the list", shows(chat.findViewById(R.id.lv_message_list), "hello there"));
        } finally {
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(status, false);
        }
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The login lives on in the app's statics into the next test. */
    @After
    public void signOut() {
        FakeServer.signOut();
    }
}
