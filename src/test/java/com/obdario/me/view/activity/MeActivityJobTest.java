/*
 * Tests the "my" tab and the screens it leads to. The first test serves a menu, user info and
 * follow counts, holds the menu reply until MeActivity is set up, then polls until the header and
 * menu rows show. It follows the settings, visitor, follows and profile entries to their target
 * screens, and checks that the settings screen requests its own entries. The other tests pull to
 * refresh the visitor list after a failed load and the fans list, and play a voice in the like
 * list's second tab. The @After hook signs out and clears the static userInfo.
 */
package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.view.activity.MainTabPageStarter.findText;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static com.obdario.view.activity.MainTabPageStarter.pageClass;
import static com.obdario.view.activity.MainTabPageStarter.tabIntent;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.common.util.StorageManager;
import com.obdario.login.FakeServer;
import com.obdario.me.view.fragment.FollowMeFragment;
import com.obdario.me.view.fragment.VisitorFragment;
import com.obdario.more.view.LikeListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obdario.view.activity.MainTabPageStarter;
import com.obdario.view.activity.VisitorRecordActivity;
import com.seldalia.jinzuan.R;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The "my" tab: the profile header and the server's menu; an entry and the follows count open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MeActivityJobTest {

    @Test
    public void theMenuFromTheServerShowsAndAnEntryOpensItsScreen() throws Exception {
        FakeServer server = FakeServer.install();
        // The menu config is a list of groups. Here one group holds a visit entry with an empty
        // tag and a settings entry whose tag is the common_setting link.
        server.replies.put("/cde.php", "{\"errno\":0,\"im_type\":\"0\",\"button_tabs\":["
                + "{\"title\":\"我\",\"name\":\"my\"}],\"config\":{\"my_menu_new\":[["
                + "{\"type\":\"visit\",\"text\":\"我的访客\",\"tag\":\"\"},"
                + "{\"type\":\"settings\",\"text\":\"设置\",\"tag\":\"obdario://common_setting\"}]]}}");
        server.replies.put("/visitor_new_count.php", "{\"errno\":0,\"im_type\":\"0\",\"edit_userinfo_text\":\"完善资料\"}");
        // The username 880001 becomes the ID line asserted below, and the userid 10086 is the
        // extra the profile intent must carry.
        server.replies.put("/userinfo.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"userid\":\"10086\","
                + "\"username\":\"880001\",\"nickname\":\"小林\",\"gender\":\"1\"}}");
        // This single like_data entry, 我关注 with total 3, becomes the follows row that later opens
        // RelationActivity.
        server.replies.put("/after.php", "{\"errno\":0,\"like_data\":[{\"key\":\"myfollow\",\"text\":\"我关注\",\"total\":\"3\"}]}");

        Intent page = tabIntent(server, "my");
        // the page asks for the menu again; it comes once the page is up and listening for it
        CountDownLatch menu = new CountDownLatch(1);
        // The menu reply is held behind the latch and is released only after setup returns, so it
        // reaches a page that is already up.
        server.holds.put("/cde.php", menu);
        MeActivity me = Robolectric.buildActivity(MeActivity.class, page).setup().get();
        menu.countDown();
        RecyclerView list = me.findViewById(R.id.recyclerView_menu);
        TextView id = me.findViewById(R.id.tv_id);
        // Waits until the nickname and the follows row are in the list and the ID text is filled.
        // It allows up to 100 rounds of 50 ms, laying the page out each round so later isShown
        // checks hold.
        for (int i = 0; i < 100 && (findText(list, "小林") == null || findText(list, "我关注") == null || id.getText().length() == 0); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            layout(me);
        }
        assertEquals("车缘ID：880001", id.getText().toString());
        assertNotNull(findText(list, "小林"));
        View settings = findText(list, "设置");
        assertTrue(settings.isShown());

        ((View) settings.getParent()).performClick();
        Intent set = shadowOf(me).getNextStartedActivity();
        assertEquals("com.obdario.more.view.CommonSettingActivity", set.getComponent().getClassName());
        ((View) findText(list, "我的访客").getParent()).performClick();
        Intent visit = shadowOf(me).getNextStartedActivity();
        assertEquals(VisitorRecordActivity.class.getName(), visit.getComponent().getClassName());
        View follows = (View) findText(list, "我关注").getParent();
        assertEquals(R.id.cl_root, follows.getId());
        // The row must be the cl_root item, shown and shorter than 400 px, so the follows count
        // sits in a compact row.
        assertTrue(follows.isShown() && follows.getHeight() < 400);
        follows.performClick();
        Intent relation = shadowOf(me).getNextStartedActivity();
        assertEquals(RelationActivity.class.getName(), relation.getComponent().getClassName());
        // The header background opens the profile, and the userid it sends is the one from the
        // userinfo reply.
        me.findViewById(R.id.view_bg).performClick();
        Intent profile = shadowOf(me).getNextStartedActivity();
        assertEquals("com.obdario.nearby.view.UserInfoDetailActivity", profile.getComponent().getClassName());
        assertEquals("10086", profile.getStringExtra("userid"));
        // One level on: the settings screen asks the server for its entries.
        Robolectric.buildActivity(pageClass(set), set).setup();
        com.obdario.login.LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/common_setting.php"));
    }

    @Test
    public void aVisitorRefreshThatFailsCanBePulledAgain() throws Exception {
        FakeServer server = FakeServer.install(); // no reply for /visitorlist_new.php: the request fails
        tabIntent(server, "my");
        RelationActivity relation = Robolectric.buildActivity(RelationActivity.class,
                new Intent().putExtra("me_KEY_RELATION_TAG", 3)).setup().get();
        MainTabPageStarter.settle();
        SmartRefreshLayout refresh = null;
        // If no fragment is a VisitorFragment, refresh stays null and the first pull throws.
        for (Fragment page : relation.getSupportFragmentManager().getFragments()) {
            if (page instanceof VisitorFragment) {
                refresh = page.getView().findViewById(R.id.ll_refresh);
            }
        }
        // Two pulls are made, and the path is removed from the log before each, so the check after
        // each pull proves a new request was sent. The assertion on autoRefresh's return is what
        // shows the second pull was accepted after the first failed.
        for (int pull = 0; pull < 2; pull++) {
            server.lastRequestUrls.remove("/visitorlist_new.php");
            assertTrue("pull " + pull, refresh.autoRefresh(0));
            MainTabPageStarter.settle();
            assertTrue("pull " + pull, server.lastRequestUrls.containsKey("/visitorlist_new.php"));
        }
    }

    @Test
    public void aFansRefreshAsksForTheFirstPageAfresh() throws Exception {
        FakeServer server = FakeServer.install(); // each reply carries the server's time
        server.replies.put("/funslist.php", "{\"errno\":0,\"count\":1,\"data\":[{\"userid\":\"20001\",\"nickname\":\"小雨\"}]}");
        tabIntent(server, "my");
        // With no extras, the fragments are searched for a FollowMeFragment, and only that one is
        // refreshed.
        RelationActivity relation = Robolectric.buildActivity(RelationActivity.class).setup().get();
        MainTabPageStarter.settle();
        for (Fragment page : relation.getSupportFragmentManager().getFragments()) {
            if (page instanceof FollowMeFragment) {
                assertTrue(((SmartRefreshLayout) page.getView().findViewById(R.id.ll_refresh)).autoRefresh(0));
            }
        }
        MainTabPageStarter.settle();
        // The form sent on refresh must carry lasttime=0 rather than a time from the earlier
        // reply. The form itself is the failure message, so a failure shows what was sent.
        assertTrue(server.lastRequestForms.get("/funslist.php"), server.lastRequestForms.get("/funslist.php").contains("lasttime=0"));
    }

    @Test
    public void aVoiceTappedInTheMatchedTabPlaysOnItsRow() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/favoritedlist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"userid\":\"20001\",\"nickname\":\"小雨\"}]}");
        tabIntent(server, "my");
        // Registers a 60000 ms clip at the audio directory's voice.amr with no preparation delay,
        // so the shadow media player can prepare and play that file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StorageManager.audioDir + "/voice.amr"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // as the menu's 谁喜欢我 opens it (MeTopMenuBinder, DeepLinkHandler)
        LikeListActivity likes = Robolectric.buildActivity(LikeListActivity.class).setup().get();
        MainTabPageStarter.settle();
        // The reply is swapped after the first load, so the second tab gets a row with a voice and
        // a length of 5 seconds.
        server.replies.put("/favoritedlist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"userid\":\"20002\",\"nickname\":\"阿青\","
                + "\"signsound\":\"/v/voice.amr\",\"signsoundtime\":\"5\"}]}");
        likes.findViewById(R.id.layout_title_tab2).performClick();
        MainTabPageStarter.settle();
        layout(likes);
        ViewGroup pager = likes.findViewById(R.id.pager);
        // The label joins a play mark with the length from signsoundtime, and the mark changes to
        // a stop mark once the voice plays.
        assertEquals("▶ 5\"", voiceOf(pager, "阿青").getText().toString());
        voiceOf(pager, "阿青").performClick();
        MainTabPageStarter.settle();
        layout(likes);
        assertEquals("■ 5\"", voiceOf(pager, "阿青").getText().toString());
    }

    /** The voice button of the like list page whose row shows name. */
    private static TextView voiceOf(ViewGroup pager, String name) {
        // Scans the pager's pages in order and returns the voice button of the first page that
        // shows the name. If none does, it fails with an AssertionError rather than returning
        // null.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (findText(pager.getChildAt(i), name) != null) {
                return pager.getChildAt(i).findViewById(R.id.tv_like_voice);
            }
        }
        throw new AssertionError(name + " is not shown");
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
        // userInfo is static, so it is cleared here so the next test doesn't start with this
        // test's profile.
        com.obdario.control.init.ApplicationBase.userInfo = null;
    }
}
