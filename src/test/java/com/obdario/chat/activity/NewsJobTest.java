/*
 * Robolectric test that stores two messages from account 9005 to user 10086 through
 * ChatMessageDao, each carrying news data with a banner title. It then opens NewsActivity with the
 * extras the message row passes. Once the screen has settled and laid out, it checks that each
 * title shows in the message list as a visible row with height. The @After step deletes 9005's
 * messages.
 */
package com.obdario.chat.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.live.entity.UserExt;
import com.obdario.login.FakeServer;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The system news (account 9005), opened as the message list's row opens it: the stored news messages show as rows. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobTest {

    @Test
    public void theStoredNewsShowTheirRows() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "message");
        for (String title : new String[]{"春季新版上线", "周末活动预告"}) {
            ChatMessage news = new ChatMessage();
            // The id comes from the title's hash, so the two news get different ids and a rerun
            // gives the same ones.
            news.setMsgID("news-" + title.hashCode());
            news.setRoomID("");
            news.setFromUserid("9005");
            news.setToUserid("10086");
            news.setCommType(7);
            news.setBody(title);
            news.setCreateTime(System.currentTimeMillis());
            UserExt ext = new UserExt();
            UserExt.NewsData data = new UserExt.NewsData();
            // The banner title matches the body, so the row's text is the title whichever of the
            // two the row shows.
            data.setBanner_title(title);
            ext.setNews_data(data);
            news.setUserExt(ext);
            // saveMessage reports success, so a failed store fails here rather than at the row
            // check.
            assertTrue(ChatMessageDao.getInstance("10086").saveMessage(news));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
                .putExtra("userid", "9005").putExtra("friendShowName", "新闻").putExtra("distance", "0.01km");
        NewsActivity shown = Robolectric.buildActivity(NewsActivity.class, intent).setup().visible().get();
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(shown);

        ListView list = shown.findViewById(R.id.lv_message_list);
        // The list only has height after the layout step above.
        assertTrue(list.getHeight() > 0);
        for (String title : new String[]{"春季新版上线", "周末活动预告"}) {
            TextView row = MainTabPageStarter.findText(list, title);
            // The missing title is named in the failure message.
            assertNotNull(title, row);
            assertTrue(row.isShown() && row.getHeight() > 0);
        }
    }

    @After
    public void signOut() throws Exception {
        // the message database stays open in the process: the stored rows would show in the next test's lists
        ChatMessageDao.getInstance("10086").deleteAllByUser("9005");
        // Runs after the 9005 messages are deleted, so the next test starts signed out and with no
        // news rows.
        FakeServer.signOut();
    }
}
