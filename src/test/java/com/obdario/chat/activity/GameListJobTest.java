/*
 * Robolectric test that gives the fake server nine games, opens GameListActivity directly and
 * checks the result once it has laid out. Nine games at eight a page make two pages. The test
 * checks the pager's page count, that the first and last games of page one show with real height,
 * and that the indicator holds one dot per page.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obdario.login.FakeServer;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat's game list (nothing in the build opens it): the games from get_game_list.php, eight a page. */
@RunWith(RobolectricTestRunner.class)
public class GameListJobTest {

    @Test
    public void theGamesShowTheirRows() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "message");
        StringBuilder games = new StringBuilder();
        // Builds nine entries, 游戏1 to 游戏9, with a comma before every entry but the first so the
        // JSON array stays valid.
        for (int i = 1; i <= 9; i++) {
            games.append(i > 1 ? "," : "").append("{\"name\":\"游戏").append(i).append("\",\"icon\":\"\"}");
        }
        // The reply is registered before the activity is built, so the request made during setup
        // finds it.
        server.replies.put("/get_game_list.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"game_list\":[" + games + "]}}");
        GameListActivity shown = Robolectric.buildActivity(GameListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameListActivity.class)).setup().visible().get();
        // The height checks below only hold once pending work has run and the views have been
        // measured and laid out.
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(shown);

        ViewPager pager = shown.findViewById(R.id.viewpager);
        // Nine games over eight a page: eight on page one and one on page two, so the count is 2.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pager.getHeight() > 0);
        TextView game = MainTabPageStarter.findText(pager, "游戏1");
        assertNotNull(game);
        assertTrue(game.isShown() && game.getHeight() > 0);
        // 游戏8 is the last game on the first page, so it shows alongside 游戏1.
        assertTrue(MainTabPageStarter.findText(pager, "游戏8").isShown());
        // two pages: two dots
        assertEquals(2, ((android.view.ViewGroup) shown.findViewById(R.id.ll_indicator)).getChildCount());
    }

    @After
    public void signOut() throws Exception {
        // Runs after each test so the next one starts from its own install and login.
        FakeServer.signOut();
    }
}
