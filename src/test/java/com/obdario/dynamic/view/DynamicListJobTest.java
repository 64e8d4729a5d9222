package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.view.activity.MainTabPageStarter.findText;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static com.obdario.view.activity.MainTabPageStarter.settle;
import static com.obdario.view.activity.MainTabPageStarter.tabIntent;

import android.content.Intent;
import android.view.View;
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

/** The feed tab: the server's posts show in the list; a post opens its details, the write button the publish screen. */
@RunWith(RobolectricTestRunner.class)
public class DynamicListJobTest {

    @Test
    public void thePostsShowAndAPostOpensItsDetails() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/cde.php", "{\"errno\":0,\"im_type\":\"0\",\"button_tabs\":["
                + "{\"title\":\"动态\",\"name\":\"blog\"}]}");
        server.replies.put("/svideo_list.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":["
                + "{\"id\":\"501\",\"userid\":\"20001\",\"nickname\":\"阿青\",\"age\":\"25\",\"gender\":\"2\",\"description\":\"今天去爬山了\",\"comments\":\"2\",\"praises\":\"5\",\"dateline\":\"3小时前\",\"pictures\":[{\"thumb\":\"\",\"large\":\"\"}]},"
                + "{\"id\":\"502\",\"userid\":\"20002\",\"nickname\":\"小周\",\"age\":\"28\",\"gender\":\"1\",\"description\":\"新买的车\",\"comments\":\"0\",\"praises\":\"1\",\"dateline\":\"昨天\",\"pictures\":[{\"thumb\":\"\",\"large\":\"\"},{\"thumb\":\"\",\"large\":\"\"}]}]}");
        server.replies.put("/user_perm.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"blog_publish\":{\"perm\":\"1\",\"url\":\"\"}}}");

        Intent page = tabIntent(server, "blog");
        DynamicListActivityNew blog = Robolectric.buildActivity(DynamicListActivityNew.class, page).setup().get();
        ListView list = ((com.obdario.common.view.pulltorefresh.library.PullToRefreshListView) blog.findViewById(R.id.plv_blog_list)).getRefreshableView();
        for (int i = 0; i < 100 && findText(list, "阿青") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            layout(blog);
        }
        settle(); // the other replies (the publish permission) too
        layout(blog);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        TextView name = findText(list, "阿青");
        assertTrue(name.isShown());
        assertNotNull(findText(list, "共2张"));

        View row = name;
        while (row.getParent() != list) row = (View) row.getParent();
        int pos = list.getPositionForView(row);
        list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
        Intent details = shadowOf(blog).getNextStartedActivity();
        assertEquals(Dynamic_Details_Activity.class.getName(), details.getComponent().getClassName());
        assertEquals("501", ((com.obdario.dynamic.entity.BlogEntity) details.getSerializableExtra("entity")).getId());

        // The publish button: the server's permission (perm 1) lets the user write a post.
        blog.findViewById(R.id.rightButton).performClick();
        Intent publish = shadowOf(blog).getNextStartedActivity();
        assertEquals(Dynamic_PublicActivity.class.getName(), publish.getComponent().getClassName());
        // One level on: the publish screen asks for the topics to pick from.
        Robolectric.buildActivity(Dynamic_PublicActivity.class, publish).setup();
        for (int i = 0; i < 40 && !server.lastRequestUrls.containsKey("/topic_list.php"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(server.lastRequestUrls.containsKey("/topic_list.php"));
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
