/*
 * Opens the ranking tab's page using the intent the main screen gives it, with replies for the
 * configuration and the ranking list. It then checks which views show, that a list row opens a
 * user's profile, and that the title's right icon opens the rules page.
 */
package com.obdario.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.login.FakeServer;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ranking tab: its tabs come from the configuration (abc.php), a list from ranklist.php; a row opens the profile, the question mark the rules. */
@RunWith(RobolectricTestRunner.class)
public class RankingPageJobTest {

    @Test
    public void theRankingsLoadAndARowOpensTheProfile() throws Exception {
        FakeServer server = FakeServer.install();
        // tabIntent installs its own menu reply first; the configuration and list replies are set
        // after it but before the ranking page is built, so the page's requests get them.
        Intent page = MainTabPageStarter.tabIntent(server, "ranks");
        server.replies.put("/abc.php", "{\"errno\":0,\"im_type\":\"0\",\"blog_tabs\":[],"
                + "\"ranklist\":[{\"name\":\"rich\",\"title\":\"富豪榜\"},{\"name\":\"charm\",\"title\":\"魅力榜\"}]}");
        StringBuilder users = new StringBuilder();
        // Builds five users with ids 40001 to 40005, whose nicknames end in their number 1 to 5.
        for (int i = 1; i <= 5; i++) {
            users.append(i > 1 ? "," : "").append("{\"userid\":\"4000").append(i).append("\",\"nickname\":\"榜").append(i).append("\"}");
        }
        server.replies.put("/ranklist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[" + users + "]}");

        RankingActivity shown = Robolectric.buildActivity(RankingActivity.class, page).setup().get();
        MainTabPageStarter.settle();

        assertTrue(server.lastRequestUrls.containsKey("/abc.php"));
        assertTrue(server.lastRequestUrls.containsKey("/ranklist.php"));
        assertTrue(shown.findViewById(R.id.indicator).isShown());
        // The refresh layout must stay hidden while the indicator and the list show.
        assertTrue(!shown.findViewById(R.id.refreshLayout).isShown());
        RecyclerView list = shown.findViewById(R.id.recyclerView);
        assertTrue(list.isShown());
        // the top three stand in the header, the rest in rows
        TextView fourth = list.getChildAt(1).findViewById(R.id.tv_nickname);
        assertEquals("榜4", fourth.getText().toString());
        assertTrue(fourth.isShown());

        list.getChildAt(1).performClick();
        // getNextStartedActivity consumes the intent, so the later check sees only the intent the
        // question mark starts.
        Intent opened = shadowOf(shown).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), opened.getComponent().getClassName());

        // the title's question mark opens the ranking rules
        shown.findViewById(R.id.iv_right).performClick();
        assertEquals(SetHelpActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
