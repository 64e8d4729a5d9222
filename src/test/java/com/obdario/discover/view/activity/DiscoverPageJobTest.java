package com.obdario.discover.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdario.login.FakeServer;
import com.obdario.view.activity.AppStartPager;
import com.obdario.view.activity.MainTabActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The discover tab: its entries come from the server's discover menu; an entry opens its link's screen. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverPageJobTest {

    static final String MENU = "{\"errno\":0,\"im_type\":\"0\",\"button_tabs\":["
            + "{\"title\":\"缘分\",\"name\":\"yinyuan\"},{\"title\":\"消息\",\"name\":\"message\"},"
            + "{\"title\":\"聊天室\",\"name\":\"chat_room\"},{\"title\":\"发现\",\"name\":\"discover\"},"
            + "{\"title\":\"我\",\"name\":\"my\"}]}";

    /** The tab's page intent, as the main screen makes it after a saved login. */
    public static Intent tabIntent(FakeServer server, String tag) throws Exception {
        server.replies.put("/cde.php", MENU);
        FakeServer.saveLogin("10086", "tk-1");
        AppStartPager start = Robolectric.buildActivity(AppStartPager.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(start).getNextStartedActivity();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        for (int i = 0; i < 100 && main.tabHost.getTabWidget().getTabCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return shadowOf(shadowOf(main.tabHost).getSpecByTag(tag)).getContentAsIntent();
    }

    /** Lets the background requests answer and the main thread run their results and the next frame. */
    public static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    static final String DISCOVER = "{\"errno\":0,\"im_type\":\"0\",\"refresh\":60,\"data\":{\"show_ad_banner\":\"0\","
            + "\"show_tv_wall\":\"0\",\"show_lovestory_list\":\"0\",\"menu_list\":["
            + "[{\"type\":\"randomchat\",\"text\":\"语音速配\",\"tag\":\"obdario://randomchat\"},"
            + "{\"type\":\"chat_room\",\"text\":\"聊天室\",\"tag\":\"obdario://chatroom\"}],"
            + "[{\"type\":\"ranks\",\"text\":\"排行榜\",\"tag\":\"obdario://ranks\"},"
            + "{\"type\":\"friend_blog\",\"text\":\"朋友圈\",\"tag\":\"obdario://bloglist\",\"flag\":\"new\"}]]}}";

    static final String TOP3 = "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"title\":\"魅力榜\",\"name\":\"charm\","
            + "\"data\":[{\"userid\":\"10010\",\"avatar\":\"\"}]}]}";

    public static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theServersMenuShowsAndAnEntryOpensItsScreen() throws Exception {
        FakeServer server = FakeServer.install();
        Intent page = tabIntent(server, "discover");
        server.replies.put("/discover.php", DISCOVER);
        server.replies.put("/ranklist_top3.php", TOP3);
        server.replies.put("/roomlist.php", com.obdario.chatroom.activity.ChatRoomListPageJobTest.ROOMS);
        DiscoverActivity shown = Robolectric.buildActivity(DiscoverActivity.class, page).setup().visible().get();
        settle();
        assertTrue(server.lastRequestUrls.containsKey("/discover.php"));
        TextView entry = findText(shown.getWindow().getDecorView(), "语音速配");
        assertNotNull(entry);
        assertTrue(entry.isShown());
        // The chat room entry counts the people in the hall rooms of the server's room list.
        assertNotNull(findText(shown.getWindow().getDecorView(), "已有12人在这里嗨~"));
        View row = (View) entry.getParent();
        assertEquals(com.seldalia.jinzuan.R.id.ll_discover, row.getId());
        row.performClick();
        Intent next = shadowOf(shown).getNextStartedActivity();
        assertEquals("com.obdario.match.activity.BoyStartMatchActivity", next.getComponent().getClassName());

        // The ranking entry shows the server's top three per ranking and opens that ranking.
        TextView rank = findText(shown.getWindow().getDecorView(), "魅力榜");
        assertNotNull(rank);
        assertTrue(rank.isShown());
        ((View) rank.getParent()).performClick();
        next = shadowOf(shown).getNextStartedActivity();
        assertEquals("com.obdario.view.activity.RankingActivity", next.getComponent().getClassName());
        assertEquals("charm", next.getStringExtra("curShowName"));
    }

    @After
    public void signOut() {
        FakeServer.signOut();
    }
}
