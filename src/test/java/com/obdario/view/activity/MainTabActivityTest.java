/*
 * Starts the app from AppStartPager with a saved login and follows it into MainTabActivity, whose
 * tabs come from the button_tabs list in the cde.php reply. Each test polls up to 100 times,
 * idling the main looper and sleeping 50 ms, until the expected tabs exist before asserting. Tab
 * selection is checked by comparing tabLayout with tabHost's current tag, and pages are started
 * from each tab spec's intent, with pageClass finding the activity class by name. The feed tests
 * check that a re-tap of the blog tab sends a fresh blog_list.php request and that a stored count
 * of new posts shows the tab's red dot.
 */
package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.obdario.control.init.PrefsStore;
import com.obdario.login.FakeServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** A saved login starts into the main screen; the server's menu (button_tabs) gives its tabs; the feed tab tapped again refreshes the feed. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    @Test
    public void theMenuReplyShowsTheTabsAndATabSwitchesThePage() throws Exception {
        FakeServer server = FakeServer.install();
        // Nine entries in reply order; blog carries a flag field, and svideo is the one left out
        // below.
        server.replies.put("/cde.php", "{\"errno\":0,\"im_type\":\"0\",\"button_tabs\":["
                + "{\"title\":\"缘分\",\"name\":\"yinyuan\"},{\"title\":\"直播\",\"name\":\"live\"},"
                + "{\"title\":\"排行\",\"name\":\"ranks\"},{\"title\":\"微视频\",\"name\":\"svideo\"},"
                + "{\"title\":\"消息\",\"name\":\"message\"},{\"title\":\"聊天室\",\"name\":\"chat_room\"},"
                + "{\"title\":\"发现\",\"name\":\"discover\"},{\"title\":\"动态\",\"name\":\"blog\",\"flag\":\"new\"},"
                + "{\"title\":\"我\",\"name\":\"my\"}]}");
        // Must be saved before AppStartPager is built; the next checks need that page to start
        // MainTabActivity.
        FakeServer.saveLogin("10086", "tk-1");

        AppStartPager start = Robolectric.buildActivity(AppStartPager.class).setup().get();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The intent AppStartPager started is reused to build MainTabActivity, so its extras reach
        // the main screen.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();

        // At most 100 polls of 50 ms, about five seconds, for all 8 tabs; if they never arrive the
        // loop just ends and the list check below fails.
        for (int i = 0; i < 100 && main.tabIds.size() < 8; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // svideo has no page in this build, so it gets no tab.
        assertEquals(Arrays.asList("yinyuan", "live", "ranks", "message", "chat_room", "discover", "blog", "my"), main.tabIds);
        assertEquals(8, main.tabLayout.getTabCount());
        // The first listed tab is current at start.
        assertEquals("yinyuan", main.tabHost.getCurrentTabTag());

        // Positions follow tabIds without svideo: index 3 is message and index 7 is my, and
        // selecting in tabLayout must switch tabHost.
        main.tabLayout.getTabAt(3).select();
        assertEquals("message", main.tabHost.getCurrentTabTag());
        main.tabLayout.getTabAt(7).select();
        assertEquals("my", main.tabHost.getCurrentTabTag());
        // view_click in the tab's custom view must be shown; it is the view the re-tap test
        // clicks.
        assertTrue(main.tabLayout.getTabAt(7).getCustomView().findViewById(com.seldalia.jinzuan.R.id.view_click).isShown());

        // Robolectric's TabHost keeps the tab specs but starts no page inside it: each page is
        // started from its spec's intent.
        for (String tag : main.tabIds) {
            // Two shadows: the TabHost's shadow gives the spec by tag, and the spec's shadow gives
            // the intent it would launch.
            Intent page = shadowOf(shadowOf(main.tabHost).getSpecByTag(tag)).getContentAsIntent();
            Activity shown = Robolectric.buildActivity(pageClass(page), page).setup().get();
            ShadowLooper.idleMainLooper();
            // The tag is the failure message, naming which page finished itself at start.
            assertFalse(tag, shown.isFinishing());
        }
    }

    @Test
    public void reTappingTheFeedTabRefreshesTheFeed() throws Exception {
        FakeServer server = FakeServer.install();
        // Only a blog tab here, so it sits at index 0 and is current from the start.
        server.replies.put("/cde.php", "{\"errno\":0,\"im_type\":\"0\",\"button_tabs\":[{\"title\":\"动态\",\"name\":\"blog\"}]}");
        server.replies.put("/blog_list.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"id\":\"501\",\"userid\":\"20001\","
                + "\"nickname\":\"阿青\",\"description\":\"今天去爬山了\",\"dateline\":\"3小时前\"}]}");
        FakeServer.saveLogin("10086", "tk-1");
        AppStartPager start = Robolectric.buildActivity(AppStartPager.class).setup().get();
        ShadowLooper.idleMainLooper();
        // visible() is needed so the tab's click view can report isShown.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(start).getNextStartedActivity()).setup().visible().get();
        for (int i = 0; i < 100 && !main.tabIds.contains("blog"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The feed tab's page: the home feed (DynamicListActivity, indexFrom 0), whose list answers a re-tap.
        Intent page = shadowOf(shadowOf(main.tabHost).getSpecByTag("blog")).getContentAsIntent();
        Robolectric.buildActivity(pageClass(page), page).setup().visible();
        // Waits for the feed page's own first blog_list.php request; once it is removed below,
        // only a request caused by the re-tap can pass the final check.
        for (int i = 0; i < 100 && !server.lastRequestUrls.containsKey("/blog_list.php"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        MainTabPageStarter.settle();
        server.lastRequestUrls.remove("/blog_list.php");

        android.view.View tab = main.tabLayout.getTabAt(0).getCustomView().findViewById(com.seldalia.jinzuan.R.id.view_click);
        assertTrue(tab.isShown());
        // The tab is already the current one, so this click is a re-tap.
        tab.performClick();
        for (int i = 0; i < 100 && !server.lastRequestUrls.containsKey("/blog_list.php"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(server.lastRequestUrls.containsKey("/blog_list.php"));
    }

    @Test
    public void newFollowedPostsShowTheFeedTabsDot() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/cde.php", "{\"errno\":0,\"im_type\":\"0\",\"button_tabs\":[{\"title\":\"动态\",\"name\":\"blog\"}]}");
        FakeServer.saveLogin("10086", "tk-1");
        // The key joins new_dynamic_count with the saved user id 10086, so it must match the id
        // given to saveLogin.
        PrefsStore.saveInt("new_dynamic_count10086", 2); // two new posts of followed users, none counted on the tab
        AppStartPager start = Robolectric.buildActivity(AppStartPager.class).setup().get();
        ShadowLooper.idleMainLooper();
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, shadowOf(start).getNextStartedActivity()).setup().visible().get();
        for (int i = 0; i < 100 && !main.tabIds.contains("blog"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(main.tabLayout.getTabAt(0).getCustomView().findViewById(com.seldalia.jinzuan.R.id.iv_red_point).isShown());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> pageClass(Intent page) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(page.getComponent().getClassName());
    }

    @After
    public void signOut() throws Exception {
        // Runs after each test so the next one starts signed out.
        FakeServer.signOut();
    }
}
