package com.obdario.chatroom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obdario.chat.activity.ChatImagePagerActivity;
import com.obdario.chat.activity.RecentChatActivityNew;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.login.FakeServer;
import com.obdario.chat.ChatReceiveJobTest;
import com.obdario.login.LoginJobTest;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.MainTabPageStarter;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.seldalia.jinzuan.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * A hall room entered from the chat-room tab's list (the IM logged in): a typed message goes out over the IM to the
 * room and shows; a member's rows act on taps and long-presses; a voice message plays; a picked picture is uploaded,
 * sent and shown; the gift panel gives a gift to a picked member, the gift shows in the list and goes out over the IM;
 * the + panel's entries act.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomChatJobTest {

    /** The IM messages that went out. */
    private final List<IMMessage> sent = new CopyOnWriteArrayList<>();
    private final Observer<IMMessage> status = message -> {
        if (message.getStatus() == MsgStatusEnum.success) {
            sent.add(message);
        }
    };

    @Test
    public void aTypedMessageIsSentAndShown() throws Exception {
        ChatRoomChatActivity room = enterFromList(FakeServer.install());
        EditText input = room.findViewById(R.id.input_view).findViewById(R.id.editText);
        input.setText("大家好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        LoginJobTest.waitFor(() -> !sent.isEmpty());
        assertEquals("roomchat_r1", ((ObdaRioSipMessage) sent.get(0).getAttachment()).getTo());
        assertEquals("", input.getText().toString());
        View shown = shownText(room, "大家好");
        // the message's row (the list's child that holds it) wraps its content: several rows fit on a screen
        View row = shown;
        while (row.getParent() != room.findViewById(R.id.lv_chatroom_chat)) {
            row = (View) row.getParent();
        }
        assertTrue(row.getHeight() + " px", row.isShown() && row.getHeight() < 400);
    }

    @Test
    public void aMembersRowsActOnTapsAndLongPresses() throws Exception {
        ChatRoomChatActivity room = enterFromList(FakeServer.install());
        fromMember("LongText", "有人吗", 7);
        View text = shownText(room, "有人吗");
        // the avatar opens the member's profile
        View avatar = rowView(text, R.id.left_iv_headpic);
        avatar.performClick();
        Intent profile = shadowOf(room).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("20", profile.getStringExtra("userid"));
        // a long-press on it mentions the member in the input
        avatar.performLongClick();
        assertEquals("@小红", ((EditText) room.findViewById(R.id.editText)).getText().toString());
        // a long-press on the text opens its menu; 复制 copies it
        text.performLongClick();
        ShadowLooper.idleMainLooper();
        tap(MainTabPageStarter.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制"));
        assertEquals("有人吗", ((ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
        // a member's picture opens the picture pager; a long-press offers to collect it
        fromMember("Image", "m20", 1);
        LoginJobTest.waitFor(() -> {
            MainTabPageStarter.layout(room);
            return lastRow(room) != null && lastRow(room).findViewById(R.id.left_message_pic).isShown();
        });
        View picture = lastRow(room).findViewById(R.id.left_message_pic);
        assertTrue(picture.getHeight() > 0);
        picture.performClick();
        assertEquals(ChatImagePagerActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        picture.performLongClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(MainTabPageStarter.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "添加到表情"));
    }

    @Test
    public void aVoiceMessagePlays() throws Exception {
        ChatRoomChatActivity room = enterFromList(FakeServer.install());
        fromMember("Sound", "v20", 2);
        LoginJobTest.waitFor(() -> {
            MainTabPageStarter.layout(room);
            return lastRow(room) != null && lastRow(room).findViewById(R.id.left_rel_sound_layout).isShown();
        });
        // a tap downloads the voice from the server's host (FileDownloader, over HttpURLConnection, which the test's
        // FakeServer does not answer): the file stands where that download puts it, as its end marks it
        File voice = new File(room.getCacheDir(), "v20.amr");
        new FileOutputStream(voice).close();
        ChatMessage message = room.messageAdapter.getMessageList().get(room.messageAdapter.getCount() - 1);
        message.setLocalFileName(voice.getPath());
        message.setState(5);
        // Robolectric's MediaPlayer plays only media it is told of, for the time it is told
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        lastRow(room).findViewById(R.id.left_rel_sound_layout).performClick();
        LoginJobTest.waitFor(() -> room.isPlayingVoice);
        assertEquals(room.messageAdapter.getCount() - 1, room.messageAdapter.playingPosition);
        // played to its end: the row stops playing
        LoginJobTest.waitFor(() -> {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            return !room.isPlayingVoice;
        });
        assertEquals(-1, room.messageAdapter.playingPosition);
    }

    @Test
    public void aPickedPictureIsUploadedSentAndShown() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/upload_file.php", "{\"errno\":0,\"im_type\":\"1\",\"mid\":\"m1\"}");
        server.replies.put("/sts.php", "{\"errno\":0,\"im_type\":\"1\",\"data\":{\"AccessKeyId\":\"ak\","
                + "\"AccessKeySecret\":\"sk\",\"SecurityToken\":\"st\",\"Expiration\":\"2099-01-01T00:00:00Z\"}}");
        ChatRoomChatActivity room = enterFromList(server);
        File picture = new File(room.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        View gallery = room.findViewById(R.id.imageGallery);
        assertTrue(gallery.isShown());
        gallery.performClick();
        Intent picker = shadowOf(room).getNextStartedActivityForResult().intent;
        shadowOf(room).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/upload_file.php"));
        LoginJobTest.waitFor(() -> !sent.isEmpty());
        assertTrue(server.lastRequestUrls.get("/upload_file.php").contains("mediatype=image"));
        assertTrue(server.lastRequestUrls.get("/upload_file.php").contains("roomid=r1"));
        JSONObject image = clientMsg(sent.get(0));
        assertEquals("Image", image.getString("MsgType"));
        assertEquals("m1", image.getString("Message"));
        // its row shows as sent (the picture itself loads from "file:/" + its path, which the JVM reads against its
        // working directory, not the device's root: no bitmap here)
        MainTabPageStarter.layout(room);
        View row = lastRow(room).findViewById(R.id.right_rel);
        assertTrue(row.isShown() && row.getHeight() > 0);
    }

    @Test
    public void aPictureWhoseUploadFailsShowsAsFailed() throws Exception {
        FakeServer server = FakeServer.install();
        ChatRoomChatActivity room = enterFromList(server);
        File picture = new File(room.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // no storage credentials (sts.php unanswered): the storage upload fails; then, with them, the server
        // refuses to register the stored file: either way the row offers 重发
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                server.replies.put("/sts.php", "{\"errno\":0,\"im_type\":\"1\",\"data\":{\"AccessKeyId\":\"ak\","
                        + "\"AccessKeySecret\":\"sk\",\"SecurityToken\":\"st\",\"Expiration\":\"2099-01-01T00:00:00Z\"}}");
                server.replies.put("/upload_file.php", "{\"errno\":1,\"im_type\":\"1\",\"content\":\"上传失败\"}");
            }
            room.findViewById(R.id.imageGallery).performClick();
            Intent picker = shadowOf(room).getNextStartedActivityForResult().intent;
            shadowOf(room).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            ChatMessage message = room.messageAdapter.getMessageList().get(room.messageAdapter.getCount() - 1);
            LoginJobTest.waitFor(() -> message.getState() == 4);
            MainTabPageStarter.settle();
            MainTabPageStarter.layout(room);
            assertTrue(MainTabPageStarter.findText(lastRow(room), "重发").isShown());
        }
        assertTrue(sent.isEmpty());
    }

    @Test
    public void theGiftPanelGivesAGiftThatShowsAndGoesOut() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/credit.php", "{\"errno\":0,\"im_type\":\"1\",\"goldcoin\":\"100\"}");
        server.replies.put("/gift_list", "{\"errno\":0,\"im_type\":\"1\",\"data\":[{\"id\":\"g1\",\"name\":\"玫瑰\",\"price\":\"10\",\"image\":\"\",\"multi\":\"1\",\"gift_type\":\"0\"}]}");
        ChatRoomChatActivity room = enterFromList(server);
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
        Intent members = shadowOf(room).getNextStartedActivity();
        assertEquals(com.obdario.family.activity.kt.GiftMemberListListActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("r1", members.getStringExtra("KEY_ROOM_ID"));
        // a member picked on that screen goes back to the panel, and send gives the gift to them
        server.replies.put("/gift_users.php", "{\"errno\":0,\"im_type\":\"1\",\"type\":[{\"name\":\"女神\",\"key\":\"girl\"}],"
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
        // a plain gift goes out through LiveGiftSender (no HTTP request): the room's IM gift message to 小红 ...
        assertEquals("r1", com.obdario.chatroom.state.ChatRoomManager.getInstance().getRoomId());
        LoginJobTest.waitFor(() -> !sent.isEmpty());
        ObdaRioSipMessage gift = (ObdaRioSipMessage) sent.get(0).getAttachment();
        assertTrue(gift.getTo(), gift.getTo().startsWith("roomchat_r1_"));
        assertEquals("20", new JSONObject(clientMsg(sent.get(0)).getString("Message")).getJSONArray("Forward").getString(0));
        // ... shows in the room's list
        assertEquals(6, room.messageAdapter.getMessageList().get(room.messageAdapter.getCount() - 1).getCommType());
        MainTabPageStarter.layout(room);
        assertTrue(lastRow(room).isShown() && lastRow(room).getHeight() > 0);
        // ... and its animation broadcast names gift and receiver
        List<Intent> broadcasts = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents();
        com.obdario.live.entity.LiveGift animated = null;
        for (Intent intent : broadcasts) {
            if (intent.hasExtra("live_gift_for_animation")) {
                animated = (com.obdario.live.entity.LiveGift) intent.getSerializableExtra("live_gift_for_animation");
            }
        }
        assertEquals("g1", animated.getId());
        assertEquals("20", animated.getGiftReceiverId());
    }

    @Test
    public void thePlusPanelsEntriesAct() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/roomusers.php", "{\"errno\":0,\"im_type\":\"1\",\"type\":[],\"data\":{}}");
        ChatRoomChatActivity room = enterFromList(server);
        room.findViewById(R.id.imageMore).performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        MainTabPageStarter.layout(room);
        GridView grid = room.findViewById(R.id.functionGridView);
        assertTrue(grid.isShown() && grid.getHeight() > 0);
        assertEquals(7, grid.getAdapter().getCount());
        // 骰子: a die thrown goes out to the room and shows
        tapEntry(grid, "骰子");
        LoginJobTest.waitFor(() -> !sent.isEmpty());
        assertEquals("1", clientMsg(sent.get(0)).getJSONObject("userExt").getJSONObject("game").getString("type"));
        MainTabPageStarter.layout(room);
        View die = lastRow(room).findViewById(R.id.iv_right_game);
        assertTrue(die.isShown() && die.getHeight() > 0);
        // 真心话 draws a question for the room
        tapEntry(grid, "真心话");
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/question.php"));
        assertTrue(server.lastRequestUrls.get("/question.php").contains("roomid=r1"));
        // 游戏 lists the games; 位置 picks a place
        tapEntry(grid, "游戏");
        assertEquals(com.obdario.chat.activity.GameListActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        tapEntry(grid, "位置");
        assertEquals(com.obdario.common.activity.kt.SelectLocationActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // @消息 opens the room's members to pick whom to remind
        tapEntry(grid, "@消息");
        Intent members = shadowOf(room).getNextStartedActivity();
        assertEquals(ChatRoomUsersActivity.class.getName(), members.getComponent().getClassName());
        ChatRoomUsersActivity users = Robolectric.buildActivity(ChatRoomUsersActivity.class, members).setup().visible().get();
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/roomusers.php"));
        assertTrue(server.lastRequestUrls.get("/roomusers.php").contains("room_id=r1"));
        assertTrue(MainTabPageStarter.findText(users.getWindow().getDecorView(), "选择要提醒的人").isShown());
        // the list's back button leaves it
        MainTabPageStarter.layout(users);
        View back = users.findViewById(R.id.button_left);
        assertTrue(back.isShown() && back.getHeight() > 0);
        back.performClick();
        assertTrue(users.isFinishing());
    }

    /** The chat-room tab's list (the server's rooms) with the IM logged in; its hall row tapped opens the room. */
    private ChatRoomChatActivity enterFromList(FakeServer server) throws Exception {
        Robolectric.buildActivity(MainTabActivity.class, LoginJobTest.logInFromStart(server, "1")).setup();
        Robolectric.buildActivity(RecentChatActivityNew.class).setup();
        for (int i = 0; i < 12 && NIMClient.getStatus() != StatusCode.LOGINED; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        }
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(status, true);
        // the server's replies keep the cloud IM (im_type 1)
        server.replies.put("/roomlist.php", ChatRoomListPageJobTest.ROOMS.replace("\"im_type\":\"0\"", "\"im_type\":\"1\""));
        ChatRoomListActivity list = Robolectric.buildActivity(ChatRoomListActivity.class).setup().visible().get();
        MainTabPageStarter.settle();
        View hall = (View) MainTabPageStarter.findText(list.findViewById(R.id.recyclerView_roomlist), "大厅").getParent();
        assertTrue(hall.isShown());
        hall.performClick();
        return Robolectric.buildActivity(ChatRoomChatActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
    }

    /** Member 20 (小红) says something in room r1, as the IM brings a room message (from the member's room channel). */
    private static void fromMember(String msgType, String body, int commType) {
        String clientMsg = ChatMessageUtil.toClientMsgJson(ChatMessageUtil.buildMessage("20", "r1", "小红", "20" + System.nanoTime(), body, commType, "", 3L, 1, "send"), msgType, "0");
        ChatReceiveJobTest.sendFrom("roomchat_r1_20", clientMsg, "0");
    }

    private static JSONObject clientMsg(IMMessage message) throws Exception {
        return new JSONObject(new String(Base64.decode(((ObdaRioSipMessage) message.getAttachment()).getBody(), Base64.NO_WRAP)));
    }

    /** The room's list shows the text (laid out at a phone's size). */
    private static View shownText(ChatRoomChatActivity room, String text) throws Exception {
        LoginJobTest.waitFor(() -> {
            MainTabPageStarter.layout(room);
            return MainTabPageStarter.findText(room.findViewById(R.id.lv_chatroom_chat), text) != null;
        });
        View shown = MainTabPageStarter.findText(room.findViewById(R.id.lv_chatroom_chat), text);
        assertTrue(shown.isShown() && shown.getHeight() > 0);
        return shown;
    }

    /** The view of id in the list's row that holds v. */
    private static View rowView(View v, int id) {
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    private static View lastRow(ChatRoomChatActivity room) {
        ListView list = room.findViewById(R.id.lv_chatroom_chat);
        return list.getChildAt(list.getChildCount() - 1);
    }

    /** A tap on v, taken by the nearest view that handles taps. */
    private static void tap(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static void tapEntry(GridView grid, String title) {
        View entry = MainTabPageStarter.findText(grid, title);
        assertTrue(title, entry.isShown());
        while (entry.getParent() != grid) {
            entry = (View) entry.getParent();
        }
        grid.performItemClick(entry, grid.indexOfChild(entry), 0);
    }

    @After
    public void signOut() throws Exception {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(status, false);
        FakeServer.signOut();
    }
}
