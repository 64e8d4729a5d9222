package com.obdario.live.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.view.activity.MainTabPageStarter.findText;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static com.obdario.view.activity.MainTabPageStarter.settle;
import static com.obdario.view.activity.MainTabPageStarter.tabIntent;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.obdario.control.init.PrefsStore;
import com.obdario.gift.cache.GiftFragmentCache;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.login.FakeServer;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowDisplay;

import java.util.concurrent.TimeUnit;

/** A live room opened from the live list: a typed comment is sent and shown, a gift is sent, the anchor's card closes, follows and mutes, back closes a panel before leaving, an air drop is grabbed. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobTest {

    static Intent roomIntent() {
        // the extras the live list gives the player (LiveGridAdapter)
        return new Intent().putExtra("videoPath", "rtmp://live/r1").putExtra("roomName", "晚安电台")
                .putExtra("liveRoomId", "r1").putExtra("liveAnchorId", "30001").putExtra("liveBgPic", "")
                .putExtra("extCapture", false).putExtra("orientation", false)
                .putExtra("avatar", "").putExtra("nickname", "小鹿").putExtra("username", "小鹿");
    }

    static final String GIFTS = "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"id\":\"g1\",\"name\":\"玫瑰\",\"price\":\"10\",\"image\":\"\",\"multi\":\"1\",\"anim_type\":\"0\",\"gift_type\":\"0\"}]}";

    static boolean shows(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** A view the user can see and tap: shown, with a size, inside the 1080x1920 screen. */
    public static View onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= 1920);
        return v;
    }

    /** The soft keyboard opens over the screen's bottom (closes for a negative height): the window's visible part (the display here) loses height px. */
    static void keyboard(PlaybackActivity player, int height) {
        ViewTreeObserver observer = player.getWindow().getDecorView().getViewTreeObserver();
        observer.dispatchOnGlobalLayout();
        Display display = ShadowDisplay.getDefaultDisplay();
        shadowOf(display).setHeight(display.getHeight() - height);
        observer.dispatchOnGlobalLayout();
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        layout(player);
    }

    static PlaybackActivity openRoom(FakeServer server) throws Exception {
        tabIntent(server, "live");
        // the viewer is a manager (role 1) of the anchor's room and doesn't follow the anchor yet; the room gives viewers its menu
        String room = "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"roomid\":\"r1\",\"userid\":\"30001\","
                + "\"nickname\":\"小鹿\",\"usernum\":\"128\",\"status\":\"connected\",\"role\":\"1\",\"isfollow\":\"0\","
                + "\"show_menu\":\"1\",\"hotlist\":[{\"key\":\"gift_effect\",\"name\":\"礼物特效\"}]}}";
        server.replies.put("/joinliveroom.php", room);
        server.replies.put("/getroominfo.php", room);
        server.replies.put("/gift_list", GIFTS);
        server.replies.put("/credit.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"goldcoin\":\"500\"}}");
        PlaybackActivity player = Robolectric.buildActivity(PlaybackActivity.class, roomIntent()).setup().visible().get();
        settle();
        layout(player);
        return player;
    }

    @Test
    public void aCommentAndAGiftAreSent() throws Exception {
        FakeServer server = FakeServer.install();
        PlaybackActivity player = openRoom(server);
        View root = player.findViewById(R.id.rel_live_content_root);

        onScreen(root.findViewById(R.id.tv_input_message)).performClick();
        keyboard(player, 800);
        EditText input = (EditText) onScreen(root.findViewById(R.id.et_input));
        input.setText("主播晚上好");
        onScreen(root.findViewById(R.id.btn_send)).performClick();
        keyboard(player, -800);
        settle();
        layout(player);
        ListView messages = (ListView) onScreen(root.findViewById(R.id.lv_message));
        // the notice header and the comment, seen in the room's list
        assertEquals(2, messages.getAdapter().getCount());
        assertTrue(shows(messages, "主播晚上好"));
        // the entry tapped again shows the input bar at once, at the keyboard's height measured the first time
        onScreen(root.findViewById(R.id.tv_input_message)).performClick();
        layout(player);
        onScreen(input);
        keyboard(player, 800);
        keyboard(player, -800);

        onScreen(root.findViewById(R.id.iv_gift)).performClick();
        settle();
        assertTrue(server.lastRequestUrls.get("/gift_list").contains("comefrom=live"));
        View gifts = player.getSupportFragmentManager().findFragmentByTag("GiftFragment").getView();
        layout(player);
        // the gift panel lies over the room with its pager: the gift's cell can be seen and tapped
        TextView rose = findText(gifts, "玫瑰");
        View cell = (View) rose.getParent();
        assertEquals(R.id.rel_gift_item_root, cell.getId());
        assertTrue(cell.getHeight() < 300);
        onScreen(cell).performClick();
        layout(player);
        // the tapped gift reaches the panel: its number picker shows
        onScreen(gifts.findViewById(R.id.ll_gift_number));
        onScreen(gifts.findViewById(R.id.btn_live_send_gift)).performClick();
        // the first gift (10) is sent to the anchor and taken from the server's balance of 500
        assertEquals("490", PrefsStore.getString("goldcoin", ""));
    }

    static Fragment openCard(PlaybackActivity player, View room) throws Exception {
        onScreen(room.findViewById(R.id.iv_live_avatar)).performClick();
        settle();
        layout(player);
        Fragment card = player.getSupportFragmentManager().findFragmentByTag("LiveUserInfoFragment");
        assertTrue(card.isVisible());
        return card;
    }

    @Test
    public void theAnchorsCardClosesFollowsAndMutes() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/addfollow.php", "{\"errno\":0,\"isfollowed\":\"1\"}");
        server.replies.put("/streamdisabled.php", "{\"errno\":0}");
        PlaybackActivity player = openRoom(server);
        View room = player.findViewById(R.id.rel_live_content_root);
        View follow = onScreen(room.findViewById(R.id.tv_live_focus));

        Fragment card = openCard(player, room);
        onScreen(card.getView().findViewById(R.id.tv_info_close)).performClick();
        settle();
        assertFalse(card.isAdded());

        // a follow from the card hides the room's follow button
        card = openCard(player, room);
        onScreen(card.getView().findViewById(R.id.follow_ll)).performClick();
        settle();
        assertTrue(server.lastRequestUrls.containsKey("/addfollow.php"));
        assertEquals(View.GONE, follow.getVisibility());

        // the manager mutes the anchor from the card: the chooser opens and closes after the mute
        onScreen(card.getView().findViewById(R.id.tv_info_forbidden)).performClick();
        settle();
        layout(player);
        Fragment chooser = player.getSupportFragmentManager().findFragmentByTag("fl_live_manager_choose");
        onScreen(chooser.getView().findViewById(R.id.tv_fobidden_24)).performClick();
        settle();
        assertTrue(server.lastRequestUrls.containsKey("/streamdisabled.php"));
        assertFalse(chooser.isAdded());
    }

    @Test
    public void backClosesTheCardBeforeLeaving() throws Exception {
        PlaybackActivity player = openRoom(FakeServer.install());
        Fragment card = openCard(player, player.findViewById(R.id.rel_live_content_root));
        player.onBackPressed();
        settle();
        assertFalse(card.isAdded());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        settle();
        assertTrue(player.isFinishing());
    }

    @Test
    public void anAirDropIsGrabbed() throws Exception {
        FakeServer server = FakeServer.install();
        tabIntent(server, "live");
        server.replies.put("/joinliveroom.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"roomid\":\"r1\",\"userid\":\"30001\",\"nickname\":\"小鹿\","
                + "\"usernum\":\"128\",\"status\":\"connected\",\"live_hide_status\":\"1\","
                + "\"airdrop_list\":[{\"airdrop_id\":\"a1\",\"status\":\"2\",\"name\":\"星光空投\",\"open_time\":\"1\",\"expire_time\":\"4000000000\"}]}}");
        server.replies.put("/get_airdrop_gift.php", "{\"errno\":0,\"im_type\":\"0\"}");
        PlaybackActivity player = Robolectric.buildActivity(PlaybackActivity.class, roomIntent()).setup().visible().get();
        settle();
        layout(player);
        settle();
        ContentFragment room = (ContentFragment) player.fragments[1];
        room.getView().findViewById(R.id.airdrop_suspend).performClick();
        for (int i = 0; i < 40 && !server.lastRequestUrls.containsKey("/get_airdrop_gift.php"); i++) {
            Thread.sleep(50);
        }
        assertTrue(server.lastRequestUrls.containsKey("/get_airdrop_gift.php"));
    }

    @Test
    public void theRoomsUsersAndHistoryShow() throws Exception {
        FakeServer server = FakeServer.install();
        // the room's users: a viewer, the co-host on the mic with his star value, the anchor's star value and icon, the next star level, the visitors' rule
        server.replies.put("/getliveusers.php", "{\"errno\":0,\"data\":[{\"userid\":\"30003\",\"avatar\":\"\"}],"
                + "\"micinguser\":{\"userid\":\"30002\",\"xingguang_value\":\"1314\"},"
                + "\"liveuser_xingguang\":{\"value\":320,\"level\":2,\"icon\":\"file:///xingguang.png\"},"
                + "\"nextxingguang\":500,\"sillvalue\":0,\"visitant_remark\":\"游客只能观看\"}");
        // the history that the first user list asks for: three likes of the viewer
        server.replies.put("/roommsg.php", "{\"errno\":0,\"messages_text\":[{\"fromid\":\"30003\","
                + "\"msgcontent\":{\"cmd\":\"ClientMsg\",\"MsgType\":\"praise\",\"Message\":\"3\"}}]}");
        PlaybackActivity player = openRoom(server);
        for (int i = 0; i < 40 && !server.lastRequestUrls.containsKey("/roommsg.php"); i++) {
            Thread.sleep(50);
            settle();
        }
        Thread.sleep(500);
        settle();
        layout(player);
        View room = player.findViewById(R.id.rel_live_content_root);
        // the viewer's avatar after the three places kept for visitors
        assertEquals(4, ((ViewGroup) ((ViewGroup) onScreen(room.findViewById(R.id.hlv_live))).getChildAt(0)).getChildCount());
        onScreen(room.findViewById(R.id.ll_vice_xingguang));
        assertEquals("1314", ((TextView) room.findViewById(R.id.tv_xingguang_vice)).getText().toString());
        // the notice header and the history's like
        assertEquals(2, ((ListView) room.findViewById(R.id.lv_message)).getAdapter().getCount());
        // the anchor's star value lacks 180 to the next level
        assertEquals("180", ((TextView) room.findViewById(R.id.tv_live_xingguang_value)).getText().toString());
        // a place kept for visitors opens the visitors' rule
        onScreen(((ViewGroup) ((ViewGroup) room.findViewById(R.id.hlv_live)).getChildAt(0)).getChildAt(0)).performClick();
        settle();
        layout(player);
        assertTrue(shows(player.getSupportFragmentManager().findFragmentByTag("fl_live_vistant").getView(), "游客只能观看"));
    }

    @Test
    public void theMoreButtonOpensTheAudienceMenu() throws Exception {
        PlaybackActivity player = openRoom(FakeServer.install());
        onScreen(player.findViewById(R.id.fl_live_more)).performClick();
        settle();
        layout(player);
        Fragment menu = player.getSupportFragmentManager().findFragmentByTag("LiveMenuFragment");
        assertTrue(menu.isVisible());
        assertTrue(shows(menu.getView(), "礼物特效"));
    }

    /** A gift's combo, left with the screen (the user leaves the app and comes back), still ends 20 s after its next tap: the send button is back. */
    @Test
    public void aGiftComboEndsAfterTheRoomWasLeftAndShownAgain() throws Exception {
        newGiftPanels();
        try {
            comboEndsAfterTheRoomWasLeftAndShownAgain();
        } finally {
            newGiftPanels();
        }
    }

    /** The app-wide GiftFragmentCache keeps the live panel (and its combo) for the next room: the other tests' rooms get a new one. */
    private static void newGiftPanels() throws Exception {
        java.lang.reflect.Field cache = GiftFragmentCache.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    private static void comboEndsAfterTheRoomWasLeftAndShownAgain() throws Exception {
        PlaybackActivity player = openRoom(FakeServer.install());
        onScreen(player.findViewById(R.id.rel_live_content_root).findViewById(R.id.iv_gift)).performClick();
        settle();
        View gifts = player.getSupportFragmentManager().findFragmentByTag("GiftFragment").getView();
        layout(player);
        onScreen((View) findText(gifts, "玫瑰").getParent()).performClick();
        settle();
        layout(player);
        onScreen(gifts.findViewById(R.id.btn_live_send_gift)).performClick();
        settle();
        layout(player);
        View combo = onScreen(gifts.findViewById(R.id.ll_live_send_gift_multi));

        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(player);
        instrumentation.callActivityOnResume(player);
        layout(player);
        long now = SystemClock.uptimeMillis();
        combo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        combo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(21, TimeUnit.SECONDS);
        layout(player);
        assertFalse("the combo never ends", combo.isShown());
        onScreen(gifts.findViewById(R.id.btn_live_send_gift));
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
