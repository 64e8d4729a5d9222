/*
 * Drives a chat room's ranking page under Robolectric against a FakeServer with a canned reply for
 * room_ranklist.php. The page is opened through ARouter with two tabs and a room id, and each
 * tab's request is checked in turn. The first tab's request must name day and room-7 once the page
 * is up. Moving the ViewPager to the second tab must send a request naming week, and after layout
 * that tab's fragment must show a row from the reply.
 */
package com.obdario.ranking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.login.FakeServer;
import com.obdario.view.activity.MainTabPageStarter;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.rensavio.obdario.commonlibrary.view.tablayout.CustomTabItem;
import com.seldalia.jinzuan.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chat room's ranking (opened as RankRoomClickListener opens it): each tab loads its list from room_ranklist.php when shown. */
@RunWith(RobolectricTestRunner.class)
public class RankRoomJobTest {

    @Test
    public void bothTabsOfARoomLoadTheirRankings() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "chat_room");
        // One reply serves both tabs, so only the request URL tells them apart; the second tab can
        // still find 房榜2 in its rows.
        server.replies.put("/room_ranklist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":["
                + "{\"userid\":\"50001\",\"nickname\":\"房榜1\"},{\"userid\":\"50002\",\"nickname\":\"房榜2\"}]}");
        // Each item gets its shown title in the constructor and its request name through setName;
        // that name (day, week) is what the request's name= must carry.
        ArrayList<CustomTabItem> tabs = new ArrayList<>();
        for (String[] t : new String[][]{{"day", "日榜"}, {"week", "周榜"}}) {
            CustomTabItem item = new CustomTabItem(t[1]);
            item.setName(t[0]);
            tabs.add(item);
        }
        ARouter.getInstance().build("/app/RankRoomActivity").withSerializable("KEY_TABS", tabs)
                .withString("KEY_ROOM_ID", "room-7").navigation();
        // The page is reached through the intent recorded on the application's shadow, which is
        // then built with Robolectric to get a live activity.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RankRoomActivity shown = Robolectric.buildActivity(RankRoomActivity.class, opened).setup().visible().get();
        MainTabPageStarter.settle();
        // The second check reads the same key for week, so this key holds the most recent URL for
        // the path; this check has to run before the tab switch.
        assertTrue(server.lastRequestUrls.get("/room_ranklist.php").contains("roomid=room-7&name=day"));

        ViewPager pager = shown.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        MainTabPageStarter.settle();
        assertTrue(server.lastRequestUrls.get("/room_ranklist.php").contains("name=week"));
        // The pager height and the row's isShown are only meaningful after a layout pass.
        MainTabPageStarter.layout(shown);
        assertTrue(pager.getHeight() > 0);
        // getItem(1) is the second tab's fragment; its view is searched for the reply's second
        // nickname.
        TextView row = MainTabPageStarter.findText(((BaseFragmentPagerAdapter<?>) pager.getAdapter()).getItem(1).getView(), "房榜2");
        assertNotNull(row);
        assertTrue(row.isShown());
    }

    /**
     * Runs after each test so the next one starts signed out.
     */
    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
