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
 * room's list; the gift button opens the room's gift panel with the server's gifts, a member picked from the room's
 * members becomes the receiver and send gives the gift to them.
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
            // the message's row (the list's child that holds it) wraps its content: several rows fit on a screen
            View row = shown;
            while (row.getParent() != room.findViewById(R.id.lv_chatroom_chat)) {
                row = (View) row.getParent();
            }
            assertTrue(row.getHeight() + " px", row.isShown() && row.getHeight() < 400);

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
    public void theGiftPanelListsGiftsAndSendsOneToAPickedMember() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "chat_room");
        server.replies.put("/credit.php", "{\"errno\":0,\"im_type\":\"0\",\"goldcoin\":\"100\"}");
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
        // the gift's cell holds its picture, name and price and takes the tap that selects it
        View cell = (View) rose.getParent();
        assertEquals(R.id.rel_gift_item_root, cell.getId());
        assertTrue(cell.getHeight() < 300);
        cell.performClick();
        // no receiver chosen yet: sending asks for one from the room's members
        panel.getView().findViewById(R.id.btn_live_send_gift).performClick();
        Intent members = org.robolectric.Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(com.obdario.family.activity.kt.GiftMemberListListActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("r1", members.getStringExtra("KEY_ROOM_ID"));
        // a member picked on that screen goes back to the panel, and send gives the gift to them
        server.replies.put("/gift_users.php", "{\"errno\":0,\"im_type\":\"0\",\"type\":[{\"name\":\"女神\",\"key\":\"girl\"}],"
                + "\"data\":{\"girl\":[{\"userid\":\"20\",\"nickname\":\"小红\",\"avatar\":\"\"}]}}");
        com.obdario.family.activity.kt.GiftMemberListListActivity list = Robolectric.buildActivity(com.obdario.family.activity.kt.GiftMemberListListActivity.class, members).setup().visible().get();
        LoginJobTest.waitFor(() -> {
            MainTabPageStarter.layout(list);
            return MainTabPageStarter.findText(list.findViewById(R.id.viewPager), "小红") != null;
        });
        View row = (View) MainTabPageStarter.findText(list.findViewById(R.id.viewPager), "小红").getParent();
        assertTrue(row.isShown() && row.getHeight() > 0);
        row.performClick();
        list.findViewById(R.id.cl_ensure).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(list.isFinishing());
        panel.getView().findViewById(R.id.btn_live_send_gift).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(MainTabPageStarter.findText(panel.getView(), "小红").isShown());
        // a plain gift goes out through LiveGiftSender (no HTTP request): its animation broadcast names gift and receiver
        List<Intent> sent = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents();
        com.obdario.live.entity.LiveGift gift = (com.obdario.live.entity.LiveGift) sent.get(sent.size() - 1).getSerializableExtra("live_gift_for_animation");
        assertEquals("g1", gift.getId());
        assertEquals("20", gift.getGiftReceiverId());
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
