/*
 * Checks the post details and comment-list pages through Robolectric, with FakeServer replies
 * keyed by request path. The first test opens the feed with DynamicListJobTest.openFeed and clicks
 * a post row. It then builds the details page from the captured intent, waits for the post and its
 * comment, and sends a new comment through the page's own input bar. The second test builds
 * MyBlogActivity directly, follows its comments row into Dynamic_CommentsList, checks the
 * long-press menu and waits for the like request. After each test, the @After method signs out.
 */
package com.obdario.dynamic.view;

import static com.obdario.view.activity.MainTabPageStarter.findText;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static com.obdario.view.activity.MainTabPageStarter.tabIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdario.login.FakeServer;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A feed post's details: opened from the feed, it shows the post and its comments; a typed comment is sent and shows; one's comment list: a long-press shows the comment's menu, like is sent. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailsJobTest {

    @Test
    public void thePostAndCommentsShowAndACommentIsSent() throws Exception {
        // All three replies are registered before any page starts, so every request made during
        // the test finds an answer, including the publish sent only when send is clicked.
        FakeServer server = FakeServer.install();
        // The post id 501 matches the first feed row clicked below and the blog_id that the
        // comments request must carry.
        server.replies.put("/blog_detail.php", "{\"errno\":0,\"im_type\":\"0\",\"id\":\"501\",\"userid\":\"20001\",\"nickname\":\"阿青\",\"gender\":\"2\","
                + "\"description\":\"今天去爬山了，山顶的风很大\",\"comments\":\"1\",\"praises\":\"5\",\"shares\":\"0\",\"dateline\":\"3小时前\","
                + "\"pictures\":[{\"thumb\":\"\",\"large\":\"\"}],\"picture_size\":{\"width\":\"800\",\"height\":\"600\"}}");
        server.replies.put("/comment_new_list.php", "{\"errno\":0,\"im_type\":\"0\",\"count\":\"1\",\"data\":["
                + "{\"id\":\"9001\",\"blog_id\":\"501\",\"userid\":\"20003\",\"nickname\":\"老王\",\"gender\":\"1\",\"content\":\"风景真好\",\"dateline\":\"1小时前\"}]}");
        server.replies.put("/comment_publish.php", "{\"errno\":0,\"im_type\":\"0\",\"content\":\"评论成功\",\"blog_common_data\":"
                + "{\"id\":\"9002\",\"blog_id\":\"501\",\"userid\":\"10086\",\"nickname\":\"我\",\"content\":\"下次带上我\",\"dateline\":\"刚刚\"}}");

        DynamicListActivity blog = DynamicListJobTest.openFeed(server);
        // rowOf climbs from the author's name to the RecyclerView's direct child, so the click
        // reaches the row's own handler and not just the name label.
        DynamicListJobTest.rowOf(findText(blog.findViewById(R.id.recyclerView), "阿青")).performClick();
        Intent open = shadowOf(blog).getNextStartedActivity();

        // The details page is built from the intent the feed started, so it receives the post
        // extras the feed put in it.
        Dynamic_Details_Activity details = Robolectric.buildActivity(Dynamic_Details_Activity.class, open).setup().get();
        ListView list = details.findViewById(R.id.pinnedListView);
        // Polls until both the post text and the comment are present: at most 100 rounds of idling
        // the main looper and sleeping 50 ms, about 5 seconds, so work on other threads can post
        // its results back.
        for (int i = 0; i < 100 && (findText(list, "风景真好") == null || findText(list, "今天去爬山了，山顶的风很大") == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            layout(details);
        }
        assertTrue(list.isShown());
        assertTrue(findText(list, "今天去爬山了，山顶的风很大").isShown());
        list.setSelection(list.getCount() - 1); // the user scrolls down to the comments
        layout(details);
        assertTrue(findText(list, "风景真好").isShown());
        // Climbs from the comment text to the list's direct child, so the height checked below is
        // the whole row's.
        View comment = findText(list, "风景真好");
        while (comment.getParent() != list) comment = (View) comment.getParent();
        // A height between 0 and 300 px fails both for a collapsed row and for a row stretched to
        // fill the screen.
        assertTrue("comment row " + comment.getHeight() + " px", comment.getHeight() > 0 && comment.getHeight() < 300);
        // The comments request must name the post from the detail reply, blog_id=501.
        assertTrue(server.lastRequestUrls.get("/comment_new_list.php").contains("blog_id=501"));

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // the user reads before typing (no fast second click)
        // the page's own input bar (the flat header layouts in the list hold copies of these ids)
        EditText input = details.commentInput;
        input.setText("下次带上我");
        TextView send = details.sendText;
        assertTrue(send.isShown());
        send.performClick();
        // Each round selects the first item after the headers, where the new comment is expected,
        // so that its row is laid out and findText can reach it.
        for (int i = 0; i < 100 && findText(list, "下次带上我") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            list.setSelection(list.getHeaderViewsCount() + 1); // the new comment stands first, under the tab row
            layout(details);
        }
        assertTrue(server.lastRequestUrls.containsKey("/comment_publish.php"));
        assertTrue(findText(list, "下次带上我").isShown());
        // After a successful send, the input must be left empty.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void theCommentListLongPressShowsTheMenuAndLikeIsSent() throws Exception {
        FakeServer server = FakeServer.install();
        tabIntent(server, "blog");
        // The one comment starts with zero praises, so the like click below is its first like.
        server.replies.put("/comment_list.php", "{\"errno\":0,\"im_type\":\"0\",\"count\":\"1\",\"data\":["
                + "{\"id\":\"9001\",\"blog_id\":\"501\",\"userid\":\"20003\",\"nickname\":\"老王\",\"content\":\"风景真好\",\"praises\":\"0\",\"praises_num\":\"0\"}]}");
        server.replies.put("/blog_comment_praises.php", "{\"errno\":0,\"im_type\":\"0\",\"my_praises\":\"1\",\"praises\":\"1\"}");

        // one's own posts (MyBlogActivity, opened as its class: nothing in the build starts it); its 评论 row opens the comment list
        MyBlogActivity mine = Robolectric.buildActivity(MyBlogActivity.class, new Intent().putExtra("userid", "10086")).setup().visible().get();
        layout(mine);
        View commentsRow = mine.findViewById(R.id.rl_more_comment);
        // A shown row with a height proves the comments entry is actually laid out on the page,
        // not only present in the tree.
        assertTrue(commentsRow.isShown() && commentsRow.getHeight() > 0);
        commentsRow.performClick();
        // The comment list is built from the intent MyBlogActivity started, so it gets the extras
        // that the row click put there.
        Dynamic_CommentsList comments = Robolectric.buildActivity(Dynamic_CommentsList.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        for (int i = 0; i < 100 && findText(comments.getWindow().getDecorView(), "风景真好") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            layout(comments);
        }
        TextView comment = findText(comments.getWindow().getDecorView(), "风景真好");
        assertTrue(comment.isShown());
        comment.performLongClick();
        // getLatestDialog returns the most recently shown dialog, which the long-press must have
        // opened.
        android.app.Dialog menu = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        View decor = menu.getWindow().getDecorView();
        // The dialog's window is not laid out by the page helper, so its decor is measured at
        // exactly 1080 px wide and at most 1920 px high, then laid out at its measured height
        // before its text is checked.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
        assertTrue(findText(decor, "回复").isShown());
        menu.dismiss();

        View commentRow = comment;
        while (commentRow.findViewById(R.id.comments_praise_icon) == null) commentRow = (View) commentRow.getParent();
        View like = commentRow.findViewById(R.id.comments_praise_icon);
        assertTrue(like.isShown() && like.getWidth() > 0);
        like.performClick();
        // Waits only for the like request to reach the server, at most about 5 seconds.
        for (int i = 0; i < 100 && !server.lastRequestUrls.containsKey("/blog_comment_praises.php"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(server.lastRequestUrls.containsKey("/blog_comment_praises.php"));
    }

    /**
     * Runs after each test, pass or fail, so the next test starts from a signed-out FakeServer.
     */
    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
