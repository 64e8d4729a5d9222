/*
 * Opens the visitor list page after a signed-in start, with one visitor in the list reply. It
 * waits for that visitor's row to lay out, checks the request's type, and checks that tapping the
 * row starts the profile page with the visitor's user id.
 */
package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.view.activity.MainTabPageStarter.findText;

import android.content.Intent;
import android.view.View;

import com.obdario.login.FakeServer;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My visitors (the "my" menu's visit entry): visitorlist.php fills the rows; a row opens that visitor's profile. */
@RunWith(RobolectricTestRunner.class)
public class VisitorRecordJobTest {

    @Test
    public void aVisitorRowOpensTheProfile() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/visitorlist.php", "{\"errno\":0,\"im_type\":\"0\",\"is_nobility\":\"1\",\"data\":["
                + "{\"userid\":\"20001\",\"nickname\":\"小雨\",\"visit_time\":\"3分钟前\",\"gender\":\"0\"}]}");
        // Called for its saved login and started main screen; the intent it returns is not used.
        MainTabPageStarter.tabIntent(server, "my");

        // as MeMenuBinder opens it
        VisitorRecordActivity shown = Robolectric.buildActivity(VisitorRecordActivity.class,
                new Intent().putExtra("title", "我的访客")).setup().get();
        View nickname = null;
        // Repeats settle and relayout up to 20 times, until the visitor's nickname is found in the
        // pager and is shown.
        for (int i = 0; i < 20 && (nickname == null || !nickname.isShown()); i++) {
            MainTabPageStarter.settle();
            MainTabPageStarter.layout(shown);
            nickname = findText(shown.findViewById(R.id.pager), "小雨");
        }
        assertTrue(server.lastRequestUrls.get("/visitorlist.php").contains("type=visitme"));
        assertTrue(nickname.isShown());
        // The row root is two levels above the nickname text, so the id check below also fixes how
        // the item layout nests.
        View row = (View) nickname.getParent().getParent();
        assertEquals(R.id.cl_item_root, row.getId());
        assertTrue(row.getHeight() > 0);

        row.performClick();
        Intent opened = shadowOf(shown).getNextStartedActivity();
        assertEquals("com.obdario.nearby.view.UserInfoDetailActivity", opened.getComponent().getClassName());
        // The profile intent must carry the visitor's id from the reply under the "userid" extra.
        assertEquals("20001", opened.getStringExtra("userid"));
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
