/*
 * Opens the post-list pages one at a time against FakeServer replies and checks that real rows are
 * shown. These pages are a single user's feed, a user with no posts who can be invited, one's own
 * posts, the notices list and the older feed's stored-post tab. waitForText does the shared
 * polling and returns the found view or null, which each test asserts on. Every test first calls
 * tabIntent for the blog tab, then registers the list replies it needs before building the page.
 * After each test, the @After method signs out.
 */
package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.obdario.view.activity.MainTabPageStarter.findText;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static com.obdario.view.activity.MainTabPageStarter.settle;
import static com.obdario.view.activity.MainTabPageStarter.tabIntent;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A user's posts, one's own posts and the feed's notices: each list shows the server's rows, not its empty view. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPagesJobTest {

    /**
     * Two posts by the same user 20001. myPostsShow replaces every 20001 with 10086 to turn them
     * into one's own posts.
     */
    static final String BLOGS = "{\"errno\":0,\"im_type\":\"0\",\"data\":["
            + "{\"id\":\"501\",\"userid\":\"20001\",\"nickname\":\"阿青\",\"age\":\"25\",\"gender\":\"2\",\"description\":\"今天去爬山了\",\"comments\":\"2\",\"praises\":\"5\",\"dateline\":\"3小时前\",\"pictures\":[{\"thumb\":\"\",\"large\":\"\"}],\"picture_size\":{\"width\":\"400\",\"height\":\"300\"}},"
            + "{\"id\":\"502\",\"userid\":\"20001\",\"nickname\":\"阿青\",\"age\":\"25\",\"gender\":\"2\",\"description\":\"新买的车\",\"comments\":\"0\",\"praises\":\"1\",\"dateline\":\"昨天\",\"pictures\":[{\"thumb\":\"\",\"large\":\"\"}],\"picture_size\":{\"width\":\"400\",\"height\":\"300\"}}]}";

    /**
     * Polls the page's window for the text, at most 100 rounds of 50 ms, then settles and lays the
     * page out once more. It returns the view, or null if the text never appeared.
     */
    private static TextView waitForText(Activity page, String text) throws Exception {
        for (int i = 0; i < 100 && findText(page.getWindow().getDecorView(), text) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            layout(page);
        }
        settle();
        layout(page);
        return findText(page.getWindow().getDecorView(), text);
    }

    @Test
    public void aUsersPostsShow() throws Exception {
        FakeServer server = FakeServer.install();
        tabIntent(server, "blog");
        server.replies.put("/blog_list.php", BLOGS);
        // as the profile's "newest posts" entry opens it (UserinfoAlbumBlogBinder3)
        Intent intent = new Intent().putExtra("userid", "20001").putExtra("userName", "阿青")
                .putExtra("isFromDetail", true).putExtra("indexFrom", 1).putExtra("isfollowed", "0");
        DynamicListActivity page = Robolectric.buildActivity(DynamicListActivity.class, intent).setup().visible().get();
        TextView post = waitForText(page, "今天去爬山了");
        assertTrue(server.lastRequestUrls.get("/blog_list.php").contains("userid=20001"));
        assertNotNull(post);
        assertTrue(post.isShown() && post.getHeight() > 0);
        // An adapter holding 2 items matches the two BLOGS entries, so no row was dropped while
        // parsing.
        assertEquals(2, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter()).getData().size());
        // the page's own empty view (the list's footer holds a hidden view of the same id)
        View empty = ((android.view.ViewGroup) page.findViewById(R.id.root_box)).getChildAt(1);
        // The second child of root_box must be the empty view, and it must be hidden because rows
        // arrived.
        assertTrue(empty.getId() == R.id.noblog_view && !empty.isShown());
        View row = post;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        // The row is found by climbing to the RecyclerView's child, and it must be between 0 and
        // 700 px high.
        assertTrue("post row " + row.getHeight() + " px high", row.getHeight() > 0 && row.getHeight() < 700);
    }

    @Test
    public void aUserWithoutPostsIsInvitedToPost() throws Exception {
        FakeServer server = FakeServer.install();
        tabIntent(server, "blog");
        // Instead of posts, the list reply holds a single blog_type 3 entry carrying the invite
        // text and the is_show_invite_after flag.
        server.replies.put("/blog_list.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"blog_type\":\"3\",\"userid\":\"20001\","
                + "\"is_show_invite_after\":\"1\",\"noBlogDesc2\":\"邀请TA发动态\"}]}");
        // The invite reply uses errno 3000 and includes a message block naming the target user and
        // its text. The test expects that text to end up as the conversation's message.
        server.replies.put("/invite_publish_blog.php", "{\"errno\":3000,\"content\":\"邀请成功\","
                + "\"message\":{\"touserid\":\"20001\",\"content\":\"期待你的新动态\"}}");
        Intent intent = new Intent().putExtra("userid", "20001").putExtra("userName", "阿青")
                .putExtra("isFromDetail", true).putExtra("indexFrom", 1).putExtra("isfollowed", "0");
        DynamicListActivity page = Robolectric.buildActivity(DynamicListActivity.class, intent).setup().visible().get();
        TextView invite = waitForText(page, "邀请TA发动态");
        assertTrue(invite.getId() == R.id.tv_blog_invite && invite.isShown() && invite.getHeight() > 0);

        invite.performClick();
        // the invite goes to the author as a chat message (ChatModuleManager.sendInviteMessage): the conversation shows it
        com.obdario.chat.dao.RecentMessageDao chats = com.obdario.chat.dao.RecentMessageDao.getInstance("10086");
        // waitFor polls because the conversation is not written at the moment of the click.
        LoginJobTest.waitFor(() -> chats.getRecentMessage("20001") != null);
        assertTrue(server.lastRequestUrls.containsKey("/invite_publish_blog.php"));
        assertEquals("期待你的新动态", chats.getRecentMessage("20001").getMessage());
    }

    @Test
    public void myPostsShow() throws Exception {
        FakeServer server = FakeServer.install();
        tabIntent(server, "blog");
        // Every 20001 becomes 10086, so both posts belong to the user whose page is opened.
        server.replies.put("/blog_list.php", BLOGS.replace("20001", "10086"));
        Intent intent = new Intent().putExtra("userid", "10086").putExtra("userName", "我");
        MyBlogActivity page = Robolectric.buildActivity(MyBlogActivity.class, intent).setup().visible().get();
        TextView post = waitForText(page, "阿青");
        android.widget.ListView list = page.findViewById(R.id.plv_blog_list);
        // the header of one's own page and the two posts
        assertEquals(3, list.getAdapter().getCount());
        assertNotNull(post);
        assertTrue(post.isShown() && post.getHeight() > 0);
        assertTrue(page.findViewById(R.id.plv_blog_list).getHeight() > 0);
        assertFalse(page.findViewById(R.id.noblog_view).isShown());
    }

    @Test
    public void theNoticesShow() throws Exception {
        FakeServer server = FakeServer.install();
        tabIntent(server, "blog");
        // A single notice whose content text is what waitForText looks for.
        server.replies.put("/blog_noticelist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":["
                + "{\"id\":\"n1\",\"blog_id\":\"501\",\"userid\":\"20002\",\"nickname\":\"小周\",\"content\":\"写得真好\",\"type\":1,\"time\":\"1700000000\"}]}");
        // the feed's notice icon opens it (NoticeListClickListener)
        DynamicNoticeListActivity page = Robolectric.buildActivity(DynamicNoticeListActivity.class, new Intent()).setup().visible().get();
        TextView notice = waitForText(page, "写得真好");
        assertNotNull(notice);
        assertTrue(notice.isShown() && notice.getHeight() > 0);
        View list = page.findViewById(R.id.recyclerView);
        assertTrue(list.getHeight() > 0);
    }

    /** The older feed (DynamicListActivityNew) lists a post still stored for upload on its new tab. */
    @Test
    public void aStoredPostShowsOnTheOlderFeedsNewTab() throws Exception {
        FakeServer server = FakeServer.install();
        tabIntent(server, "blog");
        // The stored post has only a local id. It is inserted for account 10086 before the page is
        // built, so the page can read it.
        com.obdario.dynamic.entity.BlogEntity stored = new com.obdario.dynamic.entity.BlogEntity();
        stored.setLocalid("7001");
        com.obdario.localdb.BlogDao.getInstance("10086").insertBlog(stored);
        DynamicListActivityNew page = Robolectric.buildActivity(DynamicListActivityNew.class).setup().visible().get();
        // The second title button switches the page to its new tab, where stored posts are listed.
        page.findViewById(R.id.img_blog_title_two).performClick();
        layout(page);
        // the stored post is the user's own, so its row offers 删除
        TextView delete = findText(page.findViewById(R.id.plv_blog_list), "删除");
        // The stored post is deleted before the assertion, so a failure does not leave it behind
        // for other tests.
        com.obdario.localdb.BlogDao.getInstance("10086").deleteBlog("7001");
        assertTrue(delete != null && delete.isShown());
    }

    /**
     * Runs after each test, pass or fail, and signs the FakeServer out.
     */
    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
