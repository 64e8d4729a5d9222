/*
 * Drives the fate screens under Robolectric against FakeServer. PinLianFateActivity loads cards
 * from /nearfeed.php, and its like and dislike buttons send /addfavorite.php and /unfavorite.php.
 * A block event for a card's user sends /unfavorite.php and drops that card. A like refused with
 * errno 730 opens TaskCenterDialog, whose sign-in task reaches /user_signin.php and then
 * SignSuccessDialog. YinYuan2Activity and JinZuanFateActivity show /nearlist.php users, and
 * JinZuan builds its tabs from a tab-list event when its own config request fails. Server checks
 * go through the private waitFor, which advances the main looper rather than waiting on real time
 * alone.
 */
package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.daily.view.SignSuccessDialog;
import com.obdario.login.FakeServer;
import com.obdario.taskcenter.TaskCenterDialog;
import com.obdario.view.activity.MainTabPageStarter;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.tablayout.RensaVioTabLayout;
import com.seldalia.jinzuan.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The fate screens (nothing in the build starts them; opened as their class): a card of nearfeed.php is liked
 * (addfavorite.php) and the next one skipped (unfavorite.php); the stacked cards and JinZuan's list show nearlist.php's users.
 */
@RunWith(RobolectricTestRunner.class)
public class FateCardsJobTest {

    @Test
    public void pinLianCardsAreLikedAndSkipped() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "yinyuan");
        // Three users, with 小雨 as the card shown first.
        server.replies.put("/nearfeed.php", "{\"errno\":0,\"data\":[{\"userinfo\":{\"userid\":\"30001\",\"nickname\":\"小雨\"}},"
                + "{\"userinfo\":{\"userid\":\"30002\",\"nickname\":\"阿青\"}},{\"userinfo\":{\"userid\":\"30003\",\"nickname\":\"小林\"}}]}");
        server.replies.put("/addfavorite.php", "{\"errno\":0}");
        server.replies.put("/unfavorite.php", "{\"errno\":0}");
        PinLianFateActivity fate = Robolectric.buildActivity(PinLianFateActivity.class).setup().get();
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(fate);
        // The card area must have a height before its buttons are tried.
        View card = fate.findViewById(R.id.userinfoRecyclerView);
        assertTrue(card.isShown() && card.getHeight() > 0);
        TextView name = MainTabPageStarter.findText(fate.getWindow().getDecorView(), "小雨");
        assertTrue(name.isShown() && name.getHeight() > 0);

        View like = fate.findViewById(R.id.btn_like);
        assertTrue(like.isShown() && like.getHeight() > 0);
        like.performClick();
        // waitFor also settles after the request, so the next card is in place before the skip.
        waitFor(server, "/addfavorite.php");
        View skip = fate.findViewById(R.id.btn_dislike);
        assertTrue(skip.isShown() && skip.getHeight() > 0);
        skip.performClick();
        waitFor(server, "/unfavorite.php");
    }

    @Test
    public void aUserBlockedOnTheProfileLeavesTheCards() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "yinyuan");
        server.replies.put("/nearfeed.php", "{\"errno\":0,\"data\":[{\"userinfo\":{\"userid\":\"30001\",\"nickname\":\"小雨\"}},"
                + "{\"userinfo\":{\"userid\":\"30002\",\"nickname\":\"阿青\"}},{\"userinfo\":{\"userid\":\"30003\",\"nickname\":\"小林\"}}]}");
        server.replies.put("/unfavorite.php", "{\"errno\":0}");
        PinLianFateActivity fate = Robolectric.buildActivity(PinLianFateActivity.class).setup().get();
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(fate);
        assertTrue(MainTabPageStarter.findText(fate.getWindow().getDecorView(), "小雨").isShown());

        // the profile's block (拉黑) of the card's user tells the cards, which skip that user
        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0057", "30001"));
        waitFor(server, "/unfavorite.php");
        MainTabPageStarter.layout(fate);
        // After a fresh layout, the blocked user's name is gone from the whole window.
        assertNull(MainTabPageStarter.findText(fate.getWindow().getDecorView(), "小雨"));
    }

    @Test
    public void aLikeWithoutTasksDoneOpensTheTaskCenterWhoseSignInSigns() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "yinyuan");
        server.replies.put("/nearfeed.php", "{\"errno\":0,\"data\":[{\"userinfo\":{\"userid\":\"30001\",\"nickname\":\"小雨\"}}]}");
        // errno 730 refuses the like with a message, and the screen then asks /task_center.php for
        // tasks.
        server.replies.put("/addfavorite.php", "{\"errno\":730,\"content\":\"先完成任务吧\"}");
        // A single task whose tag is the user_sign link and whose button text is 去签到.
        server.replies.put("/task_center.php", "{\"errno\":0,\"gold\":{\"total\":\"20\"},\"task\":[{\"id\":\"t1\",\"title\":\"每日签到\","
                + "\"btn_txt\":\"去签到\",\"tag\":\"obdario://user_sign\",\"cate_type\":\"1\"}]}");
        server.replies.put("/user_signin.php", "{\"errno\":0,\"popup_info\":{\"message\":\"签到成功\"}}");
        PinLianFateActivity fate = Robolectric.buildActivity(PinLianFateActivity.class).setup().get();
        MainTabPageStarter.settle();
        // the loading animation plays for 5 s before the cards and their guide fade in
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        MainTabPageStarter.layout(fate);
        fate.findViewById(R.id.btn_like).performClick();
        waitFor(server, "/addfavorite.php");
        waitFor(server, "/task_center.php");

        Dialog tasks = ShadowDialog.getLatestDialog();
        // The latest dialog must be the task center, and it must still be showing.
        assertTrue(tasks instanceof TaskCenterDialog && tasks.isShowing());
        View decor = tasks.getWindow().getDecorView();
        // The dialog's window is separate from the activity's views, so it is measured and laid
        // out here at 1080×1920 to give isShown and the height check real sizes.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        TextView go = MainTabPageStarter.findText(decor, "去签到");
        assertTrue(go.isShown() && go.getHeight() > 0);
        // The task's tag leads to the sign-in, which sends /user_signin.php and shows
        // SignSuccessDialog.
        go.performClick();
        waitFor(server, "/user_signin.php");
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignSuccessDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void yinYuanCardsShowTheUsers() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "yinyuan");
        // Two users, and the first name must be visible with a height.
        server.replies.put("/nearlist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"userid\":\"20001\",\"nickname\":\"小雨\",\"age\":\"24\"},"
                + "{\"userid\":\"20002\",\"nickname\":\"阿青\",\"age\":\"27\"}]}");
        YinYuan2Activity fate = Robolectric.buildActivity(YinYuan2Activity.class).setup().get();
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(fate);
        TextView name = MainTabPageStarter.findText(fate.getWindow().getDecorView(), "小雨");
        assertTrue(name.isShown() && name.getHeight() > 0);
    }

    @Test
    public void jinZuanListShowsTheUsers() throws Exception {
        FakeServer server = FakeServer.install();
        // String.replace changes every ]} in MENU, adding a nearlist tab list with one entry, and
        // that entry gives the screen its tab.
        server.replies.put("/cde.php", MainTabPageStarter.MENU.replace("]}", "],\"nearlist\":[{\"title\":\"推荐\",\"name\":\"推荐\",\"type\":\"0\"}]}"));
        MainTabPageStarter.tabIntent(server, "yinyuan");
        server.replies.put("/nearlist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"userid\":\"20001\",\"nickname\":\"小雨\"},{\"userid\":\"20002\",\"nickname\":\"阿青\"}]}");
        // the first page shows the drag guide, whose nudge replays while it shows: frames come only as the clock moves on
        ShadowChoreographer.setPaused(true);
        JinZuanFateActivity fate = Robolectric.buildActivity(JinZuanFateActivity.class).setup().get();
        // Up to 100 rounds, each of 100 ms of main-looper time and a 50 ms real sleep, stopping
        // once the first name appears; the layout in each round gives new rows their sizes.
        for (int i = 0; i < 100 && MainTabPageStarter.findText(fate.getWindow().getDecorView(), "小雨") == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            MainTabPageStarter.layout(fate);
        }
        RecyclerView list = fate.findViewById(R.id.mainDataRv);
        assertTrue(list.isShown() && list.getHeight() > 0);
        // Two users give two adapter items.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView name = MainTabPageStarter.findText(list, "小雨");
        assertTrue(name.isShown() && name.getHeight() > 0);
    }

    @Test
    public void jinZuanTabsThatComeBeforeAnyConfigTabsAreBuilt() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "yinyuan");
        server.replies.remove("/cde.php"); // the screen's own config request fails: it has no tab list yet
        // The choreographer is paused as in jinZuanListShowsTheUsers, so frames come only as the
        // clock is moved.
        ShadowChoreographer.setPaused(true);
        JinZuanFateActivity fate = Robolectric.buildActivity(JinZuanFateActivity.class).setup().get();
        MainTabPageStarter.settle();
        // A two-entry tab list sent as the event's JSON, from which the screen, lacking any
        // config, must build its tabs.
        EventPublisher.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_020",
                "[{\"title\":\"推荐\",\"name\":\"推荐\",\"type\":\"0\"},{\"title\":\"同城\",\"name\":\"同城\",\"type\":\"1\"}]"));
        MainTabPageStarter.settle();
        // One tab per entry in the event.
        assertEquals(2, ((RensaVioTabLayout) fate.findViewById(R.id.tabLayout)).getTabCount());
    }

    /** The verdict is sent once the card's animation has run. */
    private static void waitFor(FakeServer server, String path) throws Exception {
        // At most 50 rounds, each moving the main clock 200 ms (10 s in all) and sleeping 50 ms so
        // that request threads can run.
        for (int i = 0; i < 50 && !server.lastRequestUrls.containsKey(path); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // The path is the failure message if it was never requested.
        assertTrue(path, server.lastRequestUrls.containsKey(path));
        // Two more seconds and a settle let the reply's handling and any animation that follows
        // finish before the test goes on.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainTabPageStarter.settle();
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
