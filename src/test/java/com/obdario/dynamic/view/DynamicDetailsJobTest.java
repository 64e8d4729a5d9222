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

/** A feed post's details: opened from the feed, it shows the post and its comments; a typed comment is sent and shows. */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailsJobTest {

    @Test
    public void thePostAndCommentsShowAndACommentIsSent() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/cde.php", "{\"errno\":0,\"im_type\":\"0\",\"button_tabs\":[{\"title\":\"动态\",\"name\":\"blog\"}]}");
        server.replies.put("/svideo_list.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":["
                + "{\"id\":\"501\",\"userid\":\"20001\",\"nickname\":\"阿青\",\"gender\":\"2\",\"description\":\"今天去爬山了\",\"comments\":\"1\",\"praises\":\"5\",\"dateline\":\"3小时前\",\"pictures\":[{\"thumb\":\"\",\"large\":\"\"}]}]}");
        server.replies.put("/blog_detail.php", "{\"errno\":0,\"im_type\":\"0\",\"id\":\"501\",\"userid\":\"20001\",\"nickname\":\"阿青\",\"gender\":\"2\","
                + "\"description\":\"今天去爬山了，山顶的风很大\",\"comments\":\"1\",\"praises\":\"5\",\"shares\":\"0\",\"dateline\":\"3小时前\","
                + "\"pictures\":[{\"thumb\":\"\",\"large\":\"\"}],\"picture_size\":{\"width\":\"800\",\"height\":\"600\"}}");
        server.replies.put("/comment_new_list.php", "{\"errno\":0,\"im_type\":\"0\",\"count\":\"1\",\"data\":["
                + "{\"id\":\"9001\",\"blog_id\":\"501\",\"userid\":\"20003\",\"nickname\":\"老王\",\"gender\":\"1\",\"content\":\"风景真好\",\"dateline\":\"1小时前\"}]}");
        server.replies.put("/comment_publish.php", "{\"errno\":0,\"im_type\":\"0\",\"content\":\"评论成功\",\"blog_common_data\":"
                + "{\"id\":\"9002\",\"blog_id\":\"501\",\"userid\":\"10086\",\"nickname\":\"我\",\"content\":\"下次带上我\",\"dateline\":\"刚刚\"}}");

        Intent page = tabIntent(server, "blog");
        DynamicListActivityNew blog = Robolectric.buildActivity(DynamicListActivityNew.class, page).setup().get();
        ListView feed = ((com.obdario.common.view.pulltorefresh.library.PullToRefreshListView) blog.findViewById(R.id.plv_blog_list)).getRefreshableView();
        for (int i = 0; i < 100 && findText(feed, "阿青") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            layout(blog);
        }
        View row = findText(feed, "阿青");
        while (row.getParent() != feed) row = (View) row.getParent();
        int pos = feed.getPositionForView(row);
        feed.performItemClick(row, pos, feed.getItemIdAtPosition(pos));
        Intent open = shadowOf(blog).getNextStartedActivity();

        Dynamic_Details_Activity details = Robolectric.buildActivity(Dynamic_Details_Activity.class, open).setup().get();
        ListView list = details.findViewById(R.id.pinnedListView);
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
        View comment = findText(list, "风景真好");
        while (comment.getParent() != list) comment = (View) comment.getParent();
        assertTrue("comment row " + comment.getHeight() + " px", comment.getHeight() > 0 && comment.getHeight() < 300);
        assertTrue(server.lastRequestUrls.get("/comment_new_list.php").contains("blog_id=501"));

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); // the user reads before typing (no fast second click)
        // the page's own input bar (the flat header layouts in the list hold copies of these ids)
        EditText input = details.commentInput;
        input.setText("下次带上我");
        TextView send = details.sendText;
        assertTrue(send.isShown());
        send.performClick();
        for (int i = 0; i < 100 && findText(list, "下次带上我") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            list.setSelection(list.getHeaderViewsCount() + 1); // the new comment stands first, under the tab row
            layout(details);
        }
        assertTrue(server.lastRequestUrls.containsKey("/comment_publish.php"));
        assertTrue(findText(list, "下次带上我").isShown());
        assertEquals("", input.getText().toString());
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
