package com.obdario.live.player.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.obdario.view.activity.MainTabPageStarter.findText;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static com.obdario.view.activity.MainTabPageStarter.settle;
import static com.obdario.view.activity.MainTabPageStarter.tabIntent;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdario.control.init.PrefsStore;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.login.FakeServer;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A live room opened from the live list: a typed comment is sent and shown, a gift is sent, an air drop is grabbed. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomJobTest {

    static Intent roomIntent() {
        // the extras the live list gives the player (LiveGridAdapter)
        return new Intent().putExtra("videoPath", "rtmp://live/r1").putExtra("roomName", "晚安电台")
                .putExtra("liveRoomId", "r1").putExtra("liveAnchorId", "30001").putExtra("liveBgPic", "")
                .putExtra("extCapture", false).putExtra("orientation", false)
                .putExtra("avatar", "").putExtra("nickname", "小鹿").putExtra("username", "小鹿");
    }

    static final String GIFTS = "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"id\":\"g1\",\"name\":\"玫瑰\",\"price\":\"10\",\"image\":\"\",\"multi\":\"1\",\"gift_type\":\"0\"}]}";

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

    @Test
    public void aCommentAndAGiftAreSent() throws Exception {
        FakeServer server = FakeServer.install();
        tabIntent(server, "live");
        server.replies.put("/gift_list", GIFTS);
        server.replies.put("/credit.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"goldcoin\":\"500\"}}");
        PlaybackActivity player = Robolectric.buildActivity(PlaybackActivity.class, roomIntent()).setup().visible().get();
        settle();
        layout(player);
        ContentFragment content = (ContentFragment) player.getSupportFragmentManager().findFragmentById(R.id.fl_content_container);
        View root = content.getView();

        View entry = root.findViewById(R.id.tv_input_message);
        assertTrue(entry.getWidth() > 0 && entry.getHeight() > 0);
        entry.performClick();
        ((EditText) root.findViewById(R.id.et_input)).setText("主播晚上好");
        root.findViewById(R.id.btn_send).performClick();
        settle();
        ListView messages = root.findViewById(R.id.lv_message);
        // the notice header and the comment
        assertEquals(2, messages.getAdapter().getCount());
        assertTrue(shows(messages.getAdapter().getView(1, null, messages), "主播晚上好"));

        root.findViewById(R.id.iv_gift).performClick();
        settle();
        assertTrue(server.lastRequestUrls.get("/gift_list").contains("comefrom=live"));
        View gifts = player.getSupportFragmentManager().findFragmentByTag("GiftFragment").getView();
        layout(player);
        // the gift panel lies over the room with its pager: the gift's cell can be seen and tapped
        TextView rose = findText(gifts, "玫瑰");
        View cell = (View) rose.getParent();
        assertEquals(R.id.rel_gift_item_root, cell.getId());
        assertTrue(rose.isShown() && cell.getHeight() > 0 && cell.getHeight() < 300);
        cell.performClick();
        gifts.findViewById(R.id.btn_live_send_gift).performClick();
        // the first gift (10) is sent to the anchor and taken from the server's balance of 500
        assertEquals("490", PrefsStore.getString("goldcoin", ""));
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

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
