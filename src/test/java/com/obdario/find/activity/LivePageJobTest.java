/*
 * Robolectric tests of the live tab (FindActivityNew) and of a FamilyListFragment, driven by
 * canned FakeServer replies. The live tests build the page, settle it, tap reload so that abc.php
 * supplies the tabs, and then check that getstreamlist.php was asked for the default tab's rooms.
 * They go on to check the room cards, the title's ranking and live buttons, and the player intent
 * that a picture tap starts. The family-list test checks the URL of the first request.
 */
package com.obdario.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.chatroom.entity.binder.FamilyListFragment;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.login.FakeServer;
import com.obdario.view.activity.MainTabPageStarter;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The live tab: with no tabs cached it offers a reload, which fetches the configuration (abc.php);
 * the default tab's rooms come from getstreamlist.php, and a room's picture opens its player.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePageJobTest {

    @Test
    public void theTabsAndRoomsLoadAndARoomOpensItsPlayer() throws Exception {
        FakeServer server = FakeServer.install();
        Intent page = MainTabPageStarter.tabIntent(server, "live");
        // Two live_tabs; "recommend" carries is_default 1, so it is the tab whose rooms get
        // loaded.
        server.replies.put("/abc.php", "{\"errno\":0,\"im_type\":\"0\",\"ranklist\":[],\"blog_tabs\":[],"
                + "\"live_tabs\":[{\"name\":\"recommend\",\"title\":\"推荐\",\"colnum\":2,\"is_default\":1},"
                + "{\"name\":\"follow\",\"title\":\"关注\",\"colnum\":2}]}");
        // Two rooms; r1 is the first one and is the one checked below.
        server.replies.put("/getstreamlist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":["
                + "{\"roomid\":\"r1\",\"roomname\":\"晚安电台\",\"userid\":\"30001\",\"nickname\":\"小鹿\",\"usernum\":\"128\",\"address\":\"杭州\",\"playurl\":\"rtmp://live/r1\"},"
                + "{\"roomid\":\"r2\",\"roomname\":\"唱歌\",\"userid\":\"30002\",\"nickname\":\"阿木\",\"usernum\":\"56\",\"address\":\"成都\",\"playurl\":\"rtmp://live/r2\"}]}");

        FindActivityNew shown = Robolectric.buildActivity(FindActivityNew.class, page).setup().get();
        MainTabPageStarter.settle();
        View reload = shown.findViewById(R.id.tv_reload);
        // With no tabs cached, the reload view is what the page shows first.
        assertTrue(reload.isShown());
        reload.performClick();
        MainTabPageStarter.settle();

        assertTrue(server.lastRequestUrls.containsKey("/abc.php"));
        // lastRequestUrls maps each path to its latest full URL; the livetype parameter names the
        // default tab.
        assertTrue(server.lastRequestUrls.get("/getstreamlist.php").contains("livetype=recommend"));
        // One tab for each of the two live_tabs entries.
        assertEquals(2, shown.titleView.getTab_layout().getTabCount());
        RecyclerView rooms = shown.findViewById(R.id.recyclerView);
        assertTrue(rooms.isShown());
        // the banner header and the two rooms
        assertEquals(3, rooms.getAdapter().getItemCount());
        // Child 0 is the banner header, so child 1 is the first room, r1.
        TextView nickname = rooms.getChildAt(1).findViewById(R.id.tv_live_nickname);
        assertEquals("小鹿", nickname.getText().toString());
        assertTrue(nickname.isShown());

        // the title's ranking icon opens the rank index (its route) when the server's config says 1
        // (the setting lives on from earlier tests in PreferenceHelper's first context)
        PreferenceHelper.getInstance().putDefaultString("rank_rank_list_show_type", "1");
        shown.titleView.getIvRightSub().performClick();
        assertEquals("com.obdario.ranking.activity.RankIndexActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        rooms.getChildAt(1).findViewById(R.id.iv_live_pic).performClick();
        // The picture starts the player through the activity, so its shadow records the intent.
        Intent opened = shadowOf(shown).getNextStartedActivity();
        assertEquals(PlaybackActivity.class.getName(), opened.getComponent().getClassName());
        // The room id from getstreamlist.php reaches the player as the "liveRoomId" extra.
        assertEquals("r1", opened.getStringExtra("liveRoomId"));

        // the title's live button asks the main screen to start a live of one's own
        shown.titleView.getIv_right().performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the latest broadcast is checked, because earlier steps may have sent others.
        assertEquals(BroadcastActions.ACTION_START_LIVE, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void aRoomRecommendedWithoutALevelShowsWithoutABadge() throws Exception {
        FakeServer server = FakeServer.install();
        Intent page = MainTabPageStarter.tabIntent(server, "live");
        server.replies.put("/abc.php", "{\"errno\":0,\"im_type\":\"0\",\"ranklist\":[],\"blog_tabs\":[],"
                + "\"live_tabs\":[{\"name\":\"recommend\",\"title\":\"推荐\",\"colnum\":2,\"is_default\":1}]}");
        // is_recommend is 1 but the entry has no level field.
        server.replies.put("/getstreamlist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":["
                + "{\"roomid\":\"r1\",\"roomname\":\"晚安电台\",\"userid\":\"30001\",\"nickname\":\"小鹿\",\"is_recommend\":\"1\",\"playurl\":\"rtmp://live/r1\"}]}");

        FindActivityNew shown = Robolectric.buildActivity(FindActivityNew.class, page).setup().get();
        MainTabPageStarter.settle();
        shown.findViewById(R.id.tv_reload).performClick();
        MainTabPageStarter.settle();

        View room = ((RecyclerView) shown.findViewById(R.id.recyclerView)).getChildAt(1);
        assertEquals("小鹿", ((TextView) room.findViewById(R.id.tv_live_nickname)).getText().toString());
        // Without a level, the hot-recommend badge stays GONE even though the room is recommended.
        assertEquals(View.GONE, room.findViewById(R.id.iv_hot_recommed).getVisibility());
    }

    @Test
    public void aFamilyListGivenItsTypeAsksForThatTypesFirstPage() throws Exception {
        FakeServer server = FakeServer.install();
        // Stores user "10086" with token "tk-1", so the fragment's request can be made as a
        // signed-in user.
        FakeServer.saveLogin("10086", "tk-1");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        FamilyListFragment list = new FamilyListFragment(host);
        // The type is set before the fragment is attached to the host's content.
        list.setType("new");
        host.setContentView(list);
        MainTabPageStarter.settle();

        // requestUrls holds every URL sent, not only the latest one for each path; the first page
        // is offset 0 with 20 items of type "new".
        assertTrue(server.requestUrls.stream().anyMatch(url -> url.contains("/family_list.php?") && url.contains("offset=0&limit=20&type=new")));
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
