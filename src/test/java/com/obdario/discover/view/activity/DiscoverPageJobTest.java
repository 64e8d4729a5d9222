/*
 * Opens the discover tab's DiscoverActivity against FakeServer replies for the discover menu, the
 * top-three rankings and the room list, then finds entries by their text in the window. It checks
 * that menu entries and the ranking row show, and that tapping them starts the screen their link
 * or ranking name points to. It also checks that an entry without a type still shows beside the
 * typed ones. Each test keeps its controller so @After can destroy the screen before signing out.
 */
package com.obdario.discover.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.view.activity.MainTabPageStarter.findText;
import static com.obdario.view.activity.MainTabPageStarter.settle;
import static com.obdario.view.activity.MainTabPageStarter.tabIntent;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obdario.login.FakeServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The discover tab: its entries come from the server's discover menu; an entry opens its link's screen. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPageJobTest {

    static final String DISCOVER = "{\"errno\":0,\"im_type\":\"0\",\"refresh\":60,\"data\":{\"show_ad_banner\":\"0\","
            + "\"show_tv_wall\":\"0\",\"show_lovestory_list\":\"0\",\"menu_list\":["
            + "[{\"type\":\"randomchat\",\"text\":\"语音速配\",\"tag\":\"obdario://randomchat\"},"
            + "{\"type\":\"chat_room\",\"text\":\"聊天室\",\"tag\":\"obdario://chatroom\"}],"
            + "[{\"type\":\"ranks\",\"text\":\"排行榜\",\"tag\":\"obdario://ranks\"},"
            + "{\"type\":\"friend_blog\",\"text\":\"朋友圈\",\"tag\":\"obdario://bloglist\",\"flag\":\"new\"}]]}}";

    /**
     * One ranking, charm, titled 魅力榜 with a single user.
     */
    static final String TOP3 = "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"title\":\"魅力榜\",\"name\":\"charm\","
            + "\"data\":[{\"userid\":\"10010\",\"avatar\":\"\"}]}]}";

    @Test
    public void theServersMenuShowsAndAnEntryOpensItsScreen() throws Exception {
        FakeServer server = FakeServer.install();
        Intent page = tabIntent(server, "discover");
        server.replies.put("/discover.php", DISCOVER);
        server.replies.put("/ranklist_top3.php", TOP3);
        // The room list reply is shared with the chat room list test, so the hall count checked
        // below follows that data.
        server.replies.put("/roomlist.php", com.obdario.chatroom.activity.ChatRoomListPageJobTest.ROOMS);
        // visible() attaches the window, so isShown can be true for the views found below.
        screen = Robolectric.buildActivity(DiscoverActivity.class, page).setup().visible();
        DiscoverActivity shown = screen.get();
        settle();
        assertTrue(server.lastRequestUrls.containsKey("/discover.php"));
        TextView entry = findText(shown.getWindow().getDecorView(), "语音速配");
        assertNotNull(entry);
        assertTrue(entry.isShown());
        // The chat room entry counts the people in the hall rooms of the server's room list.
        assertNotNull(findText(shown.getWindow().getDecorView(), "已有12人在这里嗨~"));
        // The text sits directly in the row view that has the ll_discover id and is clicked here.
        View row = (View) entry.getParent();
        assertEquals(com.seldalia.jinzuan.R.id.ll_discover, row.getId());
        row.performClick();
        Intent next = shadowOf(shown).getNextStartedActivity();
        // The randomchat link is expected to open the match screen.
        assertEquals("com.obdario.match.activity.BoyStartMatchActivity", next.getComponent().getClassName());

        // The ranking entry shows the server's top three per ranking and opens that ranking.
        TextView rank = findText(shown.getWindow().getDecorView(), "魅力榜");
        assertNotNull(rank);
        assertTrue(rank.isShown());
        ((View) rank.getParent()).performClick();
        next = shadowOf(shown).getNextStartedActivity();
        assertEquals("com.obdario.view.activity.RankingActivity", next.getComponent().getClassName());
        // The ranking's name from TOP3 is passed as curShowName to select that ranking.
        assertEquals("charm", next.getStringExtra("curShowName"));
    }

    @Test
    public void anEntryWithoutATypeShowsBesideTheOthers() throws Exception {
        FakeServer server = FakeServer.install();
        Intent page = tabIntent(server, "discover");
        // Inserts a group holding one typeless 活动 entry ahead of the existing groups.
        server.replies.put("/discover.php", DISCOVER.replace("\"menu_list\":[",
                "\"menu_list\":[[{\"text\":\"活动\",\"tag\":\"obdario://bloglist\"}],"));
        server.replies.put("/ranklist_top3.php", TOP3);
        server.replies.put("/roomlist.php", com.obdario.chatroom.activity.ChatRoomListPageJobTest.ROOMS);
        screen = Robolectric.buildActivity(DiscoverActivity.class, page).setup().visible();
        settle();
        TextView entry = findText(screen.get().getWindow().getDecorView(), "活动");
        assertNotNull(entry);
        assertTrue(entry.isShown());
        // The typed entries still show next to the typeless one.
        assertNotNull(findText(screen.get().getWindow().getDecorView(), "语音速配"));
    }

    /** Closed after the test: its fragment stays on the app-wide EventBus and would redraw in a later test. */
    private ActivityController<DiscoverActivity> screen;

    @After
    public void signOut() throws Exception {
        screen.pause().stop().destroy();
        FakeServer.signOut();
    }
}
