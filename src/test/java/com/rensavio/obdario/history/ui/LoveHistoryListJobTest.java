/*
 * Walks the love-story screens against canned server replies. The route opens the list activity,
 * whose pager shows the stories from story_list.php in a recycler view, and the publish button
 * starts ShareHappinessActivity. Tapping a row starts the detail activity, which requests
 * story_detail.php and lists the story with its comments. The title in the detail then starts the
 * poster's profile with the user id and a story origin. Each reply is placed in the fake server's
 * map before the screen that asks for it is built, and the session ends after each test.
 */
package com.rensavio.obdario.history.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obdario.login.FakeServer;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The love-story wall (opened by its route, as the discover, nearby and feed banners open it): its tabs from story_init.php, each tab's stories from story_list.php; a story opens its detail (story_detail.php) with its comments (story_comment_list.php); 投稿 opens the publish step. */
@RunWith(RobolectricTestRunner.class)
public class LoveHistoryListJobTest {

    @Test
    public void theStoriesShowTheirRows() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "discover");
        // The tabs are keyed by path alone, so the one story_list.php reply serves every tab, and
        // whichever tab the pager shows lists the same two stories.
        server.replies.put("/story_init.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"title\":\"爱情故事\","
                + "\"tab\":[{\"name\":\"new\",\"title\":\"最新\",\"default_show\":1},{\"name\":\"hot\",\"title\":\"最热\"}]}}");
        server.replies.put("/story_list.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":["
                + "{\"id\":\"s1\",\"userid\":\"60001\",\"nickname\":\"阿青\",\"description\":\"我们在车站认识\",\"comments\":\"12\",\"in_audit\":\"0\"},"
                + "{\"id\":\"s2\",\"userid\":\"60002\",\"nickname\":\"小满\",\"description\":\"一起去看海\",\"comments\":\"3\"}]}");

        // Under Robolectric, navigation only records the started intent on the application, so the
        // intent is taken back and the activity is built from it with setup() and visible().
        ARouter.getInstance().build("/love/LoveHistoryListActivity").navigation();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LoveHistoryListActivity shown = Robolectric.buildActivity(LoveHistoryListActivity.class, opened).setup().visible().get();
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(shown);

        assertTrue(server.lastRequestUrls.containsKey("/story_list.php"));
        ViewPager pager = shown.findViewById(R.id.viewPager);
        TextView row = MainTabPageStarter.findText(pager, "我们在车站认识");
        assertNotNull(row);
        // isShown needs the view and every ancestor to be visible and attached, which is why the
        // activity was made visible.
        assertTrue(row.isShown());
        android.view.ViewParent list = row.getParent();
        // The text view sits some levels down inside a row, so its parents are climbed until the
        // list that holds it is reached.
        while (!(list instanceof RecyclerView)) {
            list = list.getParent();
        }
        // There are two items, one for each story in the story_list.php reply.
        assertEquals(2, ((RecyclerView) list).getAdapter().getItemCount());
        assertTrue(MainTabPageStarter.findText((RecyclerView) list, "一起去看海").isShown());
        // "12" is the first story's comments count from the reply.
        assertTrue(MainTabPageStarter.findText((RecyclerView) list, "12").isShown());

        android.view.View publish = shown.findViewById(R.id.rel_btn);
        // A height above zero shows that the button was laid out and is not just present.
        assertTrue(publish.isShown() && publish.isEnabled() && publish.getHeight() > 0);
        publish.performClick();
        assertEquals(ShareHappinessActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The detail replies are in place before the row is clicked, because the detail activity
        // is built right after the click and requests them.
        server.replies.put("/story_detail.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"id\":\"s1\",\"userid\":\"60001\","
                + "\"nickname\":\"阿青\",\"description\":\"我们在车站认识\"},\"share\":{\"title\":\"爱情故事\"}}");
        server.replies.put("/story_comment_list.php", "{\"errno\":0,\"im_type\":\"0\",\"slogan\":\"祝福他们\","
                + "\"data\":[{\"id\":\"c1\",\"userid\":\"60003\",\"nickname\":\"路人\",\"content\":\"真好\"}]}");
        ((RecyclerView) list).findContainingItemView(row).performClick();
        // The detail was started from the list activity, so its intent is read from that
        // activity's shadow rather than the application's.
        Intent detailIntent = shadowOf(shown).getNextStartedActivity();
        LoveHistoryDetailActivity detail = Robolectric.buildActivity(LoveHistoryDetailActivity.class, detailIntent).setup().visible().get();
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(detail);
        assertTrue(server.lastRequestUrls.containsKey("/story_detail.php"));
        RecyclerView details = detail.findViewById(R.id.recyclerView);
        assertTrue(MainTabPageStarter.findText(details, "我们在车站认识").isShown());
        assertTrue(MainTabPageStarter.findText(details, "真好").isShown());
        // A limit of 300 pixels checks that the row holding the one short comment stays short.
        assertTrue(details.findContainingItemView(MainTabPageStarter.findText(details, "真好")).getHeight() < 300);
        assertTrue(detail.findViewById(R.id.textSend).isShown());

        // the title (the poster's name) opens the poster's profile (UserDetailClickListener)
        android.view.View title = detail.findViewById(R.id.ll_title);
        assertTrue(title.isShown() && title.getWidth() > 0);
        title.performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.obdario.nearby.view.UserInfoDetailActivity", profile.getComponent().getClassName());
        // The id 60001 is the poster's userid from the story detail reply, and comefrom marks that
        // the profile was opened from a story.
        assertEquals("60001", profile.getStringExtra("userid"));
        assertEquals("story", profile.getStringExtra("comefrom"));
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
