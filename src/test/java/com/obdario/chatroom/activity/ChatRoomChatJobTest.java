package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.MainTabPageStarter;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A room opened as the room list opens it: a typed message goes out over the IM to the room and shows in the
 * room's list; the gift button opens the room's gift panel with the server's gifts.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomChatJobTest {

    @Test
    public void aTypedMessageIsSentAndShown() throws Exception {
        FakeServer server = FakeServer.install();
        Robolectric.buildActivity(MainTabActivity.class, LoginJobTest.logInFromStart(server, "1")).setup();
        Robolectric.buildActivity(RecentChatActivityNew.class).setup();
        for (int i = 0; i < 12 && NIMClient.getStatus() != StatusCode.LOGINED; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        }
        Intent open = roomIntent();

        List<IMMessage> sent = new CopyOnWriteArrayList<>();
        Observer<IMMessage> status = message -> {
            if (message.getStatus() == MsgStatusEnum.success) {
                sent.add(message);
            }
        };
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(status, true);
        try {
            ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, open).setup().visible().get();
            EditText input = room.findViewById(R.id.input_view).findViewById(R.id.editText);
            input.setText("大家好");
            input.onEditorAction(EditorInfo.IME_ACTION_SEND);
            LoginJobTest.waitFor(() -> !sent.isEmpty());
            assertEquals("roomchat_r1", ((ObdaRioSipMessage) sent.get(0).getAttachment()).getTo());
            assertEquals("", input.getText().toString());
            MainTabPageStarter.layout(room);
            View shown = MainTabPageStarter.findText(room.findViewById(R.id.lv_chatroom_chat), "大家好");
            assertNotNull(shown);
            assertTrue(shown.isShown() && shown.getHeight() > 0);

        } finally {
            NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(status, false);
        }
    }

    /** The extras the room list gives a hall room it opens (RoomListBinder). */
    static Intent roomIntent() {
        return new Intent().putExtra("pic_background", "").putExtra("chatroom_name", "大厅")
                .putExtra("tips_time", "").putExtra("tips_title", "").putExtra("tips_description", "")
                .putExtra("type", 1).putExtra("room_id", "r1").putExtra("key", "g1").putExtra("role", "0")
                .putExtra("count", "12").putExtra("inputmode", "1");
    }

    @Test
    public void theGiftPanelListsTheServersGifts() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "chat_room");
        server.replies.put("/gift_list", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"id\":\"g1\",\"name\":\"玫瑰\",\"price\":\"10\",\"image\":\"\",\"multi\":\"1\",\"gift_type\":\"0\"}]}");
        ChatRoomChatActivity room = Robolectric.buildActivity(ChatRoomChatActivity.class, roomIntent()).setup().visible().get();
        room.findViewById(R.id.imageGift).performClick();
        // the panel opens 100 ms after the tap (BottomInputClickListener)
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/gift_list"));
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(room);
        assertTrue(server.lastRequestUrls.get("/gift_list").contains("roomid=r1&comefrom=chatroom"));
        androidx.fragment.app.Fragment panel = room.getSupportFragmentManager().findFragmentByTag(com.obdario.live.Fragment.GiftChatRoomFragment.class.getName());
        View rose = MainTabPageStarter.findText(panel.getView(), "玫瑰");
        assertTrue(rose.isShown() && rose.getHeight() > 0);
        // no receiver chosen yet: sending asks for one from the room's members
        panel.getView().findViewById(R.id.btn_live_send_gift).performClick();
        Intent members = org.robolectric.Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(com.obdario.family.activity.kt.GiftMemberListListActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("r1", members.getStringExtra("KEY_ROOM_ID"));
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
