/*
 * Exercises the home feed page against FakeServer replies keyed by request path. openFeed is the
 * shared entry point, also used by the details and publish tests. It registers a one-tab config
 * and a default post list, builds DynamicListActivity from the blog tab's intent and polls until
 * the first post shows. The tests then click a post row and the publish button and follow the
 * started intents. They also open the feed with a timed publish button held in ApplicationBase,
 * and drive the share sheet from a picked contact through to the line bound for the chat list.
 */
package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.view.activity.MainTabPageStarter.findText;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static com.obdario.view.activity.MainTabPageStarter.settle;
import static com.obdario.view.activity.MainTabPageStarter.tabIntent;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obdario.cache.db.CacheManager;
import com.obdario.chat.activity.fragment.RecentMsgFragment;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.utils.formTag;
import com.obdario.common.dialog.PlDynamicShareDialog;
import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.login.FakeServer;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The feed tab (DynamicListActivity, the home feed): the server's posts show in the list; a post opens its details, the publish button the editor; a post's share sheet shows the note editor for a picked contact. */
@RunWith(RobolectricTestRunner.class)
public class DynamicListJobTest {

    /**
     * Two posts: the first has one picture and a picture size, the second has two pictures and no
     * size. Callers derive variants with String.replace, such as adding share_enable or changing
     * the first post's text.
     */
    static final String POSTS = "{\"errno\":0,\"im_type\":\"0\",\"data\":["
            + "{\"id\":\"501\",\"userid\":\"20001\",\"nickname\":\"阿青\",\"age\":\"25\",\"gender\":\"2\",\"description\":\"今天去爬山了\",\"comments\":\"2\",\"praises\":\"5\",\"dateline\":\"3小时前\",\"pictures\":[{\"thumb\":\"\",\"large\":\"\"}],\"picture_size\":{\"width\":\"400\",\"height\":\"300\"}},"
            + "{\"id\":\"502\",\"userid\":\"20002\",\"nickname\":\"小周\",\"age\":\"28\",\"gender\":\"1\",\"description\":\"新买的车\",\"comments\":\"0\",\"praises\":\"1\",\"dateline\":\"昨天\",\"pictures\":[{\"thumb\":\"\",\"large\":\"\"},{\"thumb\":\"\",\"large\":\"\"}]}]}";

    /** The feed tab's page, started from its tab's intent, once its rows show. */
    static DynamicListActivity openFeed(FakeServer server) throws Exception {
        // The tab config lists a single tab named blog, the name passed to tabIntent, and the next
        // line confirms that it resolves to DynamicListActivity.
        server.replies.put("/cde.php", "{\"errno\":0,\"im_type\":\"0\",\"button_tabs\":[{\"title\":\"动态\",\"name\":\"blog\"}]}");
        // putIfAbsent keeps a post list that the caller registered before calling, as the share
        // test does; otherwise POSTS is served.
        server.replies.putIfAbsent("/blog_list.php", POSTS);
        Intent page = tabIntent(server, "blog");
        assertEquals(DynamicListActivity.class.getName(), page.getComponent().getClassName());
        DynamicListActivity blog = Robolectric.buildActivity(DynamicListActivity.class, page).setup().visible().get();
        // Polls the whole window for the first post's author, at most 100 rounds of 50 ms, about 5
        // seconds.
        for (int i = 0; i < 100 && findText(blog.getWindow().getDecorView(), "阿青") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            layout(blog);
        }
        // After the text appears, settle and one more layout give the list a final pass before
        // callers measure rows or click them.
        settle();
        layout(blog);
        return blog;
    }

    /**
     * Climbs from any view inside a row to the RecyclerView's direct child. The view must sit
     * inside a RecyclerView, otherwise the climb reaches a parent that is not a View.
     */
    static View rowOf(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    @Test
    public void thePostsShowAPostOpensItsDetailsAndPublishOpensTheEditor() throws Exception {
        FakeServer server = FakeServer.install();
        // The permission reply is registered before the feed opens, so the publish click later in
        // this test finds an answer.
        server.replies.put("/check_permissions.php", "{\"errno\":0,\"im_type\":\"0\"}");
        DynamicListActivity blog = openFeed(server);
        RecyclerView list = blog.findViewById(R.id.recyclerView);
        // The list must be taller than 1000 px while one post row stays under 1000 px, so a single
        // row cannot be filling the list.
        assertTrue(list.isShown() && list.getHeight() > 1000);
        TextView name = findText(list, "阿青");
        assertTrue(name.isShown());
        assertTrue(findText(list, "今天去爬山了").isShown());
        View row = rowOf(name);
        assertTrue("post row " + row.getHeight() + " px", row.getHeight() > 0 && row.getHeight() < 1000);

        row.performClick();
        Intent details = shadowOf(blog).getNextStartedActivity();
        assertEquals(Dynamic_Details_Activity.class.getName(), details.getComponent().getClassName());
        // The details intent carries the clicked post as a serialized BlogEntity, and its id 501
        // is the first entry of POSTS.
        assertEquals("501", ((com.obdario.dynamic.entity.BlogEntity) details.getSerializableExtra("entity")).getId());

        // The publish button: the server's permission check lets the user write a post.
        View publish = blog.findViewById(R.id.rel_btn);
        assertTrue(publish.isShown() && publish.getWidth() > 0);
        publish.performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity can still
        // take it once the loop ends.
        for (int i = 0; i < 100 && shadowOf(blog).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(server.lastRequestUrls.containsKey("/check_permissions.php"));
        Intent editor = shadowOf(blog).getNextStartedActivity();
        assertEquals(Dynamic_PublicActivity.class.getName(), editor.getComponent().getClassName());
        // One level on: the publish screen asks for the topics to pick from.
        Robolectric.buildActivity(Dynamic_PublicActivity.class, editor).setup();
        for (int i = 0; i < 40 && !server.lastRequestUrls.containsKey("/topic_list.php"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(server.lastRequestUrls.containsKey("/topic_list.php"));
    }

    /** after.php times only the my-posts publish button (release_button_conf.my_blog): the feed still opens with its posts. */
    @Test
    public void theFeedOpensWhenOnlyMyPostsPublishButtonIsTimed() throws Exception {
        FakeServer server = FakeServer.install();
        // The after.php reply carries only a my_blog repeat count of 2 under release_button_conf.
        // It is both served and parsed into ApplicationBase, so the page sees it whether it
        // fetches or reads the stored bean.
        String after = "{\"errno\":0,\"im_type\":\"0\",\"release_button_conf\":{\"my_blog\":{\"repeat_num\":\"2\"}}}";
        server.replies.put("/after.php", after);
        ApplicationBase.setAfterBean(new Gson().fromJson(after, AfterBean.class));
        try {
            DynamicListActivity blog = openFeed(server);
            assertTrue(findText(blog.findViewById(R.id.recyclerView), "阿青").isShown());
        } finally {
            // Resets ApplicationBase and the user cache's saved bean even when the assertion
            // fails, so later tests do not open with a timed publish button.
            ApplicationBase.setAfterBean(null);
            CacheManager.getUserCache("10086").saveAfterBean("");
        }
    }

    /** A post's share opens the share sheet; a contact picked on the full contact list (its back result) swaps the share grid for the note editor, whose 确定 shares the post: the conversation's line (as the message pop-up binds it) reads after.php's share text. */
    @Test
    public void aContactPickedOnTheFullListShowsTheNoteEditor() throws Exception {
        FakeServer server = FakeServer.install();
        // Only post 501 gets share_enable 1, inserted right after its id field. openFeed's
        // putIfAbsent keeps this list instead of POSTS.
        server.replies.put("/blog_list.php", POSTS.replace("\"id\":\"501\",", "\"id\":\"501\",\"share_enable\":\"1\","));
        server.replies.put("/check_status.php", "{\"errno\":0,\"im_type\":\"0\"}");
        RecentMessage friend = new RecentMessage();
        friend.setUserid("20002");
        friend.setShowName("小周");
        // Saves a conversation with user 20002 under account 10086, so the contact exists for the
        // share and its line can be looked up afterwards.
        RecentMessageDao.getInstance("10086").saveRecentMessage(friend);
        // the sheet reads an earlier test's chat list when one is left behind
        RecentMsgFragment.instance = null;
        DynamicListActivity blog = openFeed(server);
        // The share flag is set after the feed has opened, and notifyDataSetChanged rebinds the
        // rows so the share control is bound with the flag on.
        ApplicationBase.getCdeBean().setBlog_share_enable("1");
        RecyclerView list = blog.findViewById(R.id.recyclerView);
        list.getAdapter().notifyDataSetChanged();
        layout(blog);
        rowOf(findText(list, "阿青")).findViewById(R.id.layout_blog_share).performClick();
        // Waits for the latest dialog to be a PlDynamicShareDialog specifically, not just any
        // dialog.
        for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof PlDynamicShareDialog); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.findViewById(R.id.recyclerView_share).isShown());

        PlDynamicShareDialog.BackResult back = new PlDynamicShareDialog.BackResult();
        back.setType("1");
        back.setUserid("20002");
        // Rather than opening the full contact list, the test publishes the back result that list
        // returns: event code dynamic_EVENT_CODE_004 with type 1 and user 20002.
        EventPublisher.getInstance().sendEvent(new EventMessage("dynamic_EVENT_CODE_004", back));
        // One idle pass lets the event's handling run on the main looper before the sheet's views
        // are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(sheet.findViewById(R.id.group_edit).isShown());
        assertFalse(sheet.findViewById(R.id.recyclerView_share).isShown());

        // The share text is set just before 确定, and it stays set until the conversation line has
        // been bound.
        ApplicationBase.setAfterBean(new Gson().fromJson("{\"msglist_share_blog_send_text\":\"分享了一条动态给TA\"}", AfterBean.class));
        sheet.findViewById(R.id.tv_ok).performClick();
        RensaVioEmojiTextView line = new RensaVioEmojiTextView(blog);
        // Binds the stored conversation for user 20002 the way the message pop-up does. The fresh
        // emoji view receives the message line, and the two plain TextViews take the other fields.
        formTag.getInstance().bindRecentMessage(line, new TextView(blog), new TextView(blog), RecentMessageDao.getInstance("10086").getRecentMessageByUserId("20002"));
        ApplicationBase.setAfterBean(null);
        assertEquals("分享了一条动态给TA", line.getText().toString());
        // Removes the saved conversation so other tests do not find it in the chat list.
        RecentMessageDao.getInstance("10086").deleteRecentMessage("20002");
    }

    /**
     * Runs after each test, pass or fail, so each test installs its own FakeServer from a
     * signed-out state.
     */
    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
