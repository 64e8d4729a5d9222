/*
 * Checks the earn-coins screen and the share page under Robolectric, with FakeServer answering
 * /task. The first test switches between the two task tabs and item-clicks a task row, expecting
 * ShareUsActivity to be the next started activity. The second seeds the share ways in shared
 * preferences and reads the label and first prize that the share page builds from them. Each test
 * first calls MainTabPageStarter.tabIntent with the server and the "my" tab, and settle and layout
 * are called so that loaded rows have real sizes.
 */
package com.obdario.more.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdario.control.init.ApplicationBase;
import com.weihua.tools.SharePreferenceHelp;

import com.obdario.login.FakeServer;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The earn-coins tasks (nothing in the build opens them): the task lists from /task, the tabs switch lists, a share task's row opens the share page. */
@RunWith(RobolectricTestRunner.class)
public class FreeEarnCoinJobTest {

    @Test
    public void aTabSwitchesAndATaskRowOpensItsScreen() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        // newbie holds one share task (go_to share) and daily holds one sign-in task. The
        // assertions below find the daily entry's name in lv_newbie_task and the newbie entry in
        // row 0 of lv_daily_task.
        server.replies.put("/task", "{\"errno\":0,\"im_type\":\"0\","
                + "\"newbie\":[{\"tid\":\"1\",\"name\":\"分享给好友\",\"goldcoin\":\"10金币\",\"status\":\"0\",\"go_to\":\"share\"}],"
                + "\"daily\":[{\"tid\":\"2\",\"name\":\"每日签到\",\"goldcoin\":\"5金币\",\"status\":\"1\"}]}");
        // visible() attaches the window, so the isShown and height checks below mean something.
        FreeEarnCoinActivity shown = Robolectric.buildActivity(FreeEarnCoinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FreeEarnCoinActivity.class)).setup().visible().get();
        // settle lets the /task reply arrive, and layout then gives the lists' rows their sizes.
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(shown);
        ListView daily = shown.findViewById(R.id.lv_daily_task);
        ListView newbie = shown.findViewById(R.id.lv_newbie_task);

        View newbieTab = shown.findViewById(R.id.rl_newbie);
        // The tab must be on screen with a height, not merely present, before it is clicked.
        assertTrue(newbieTab.isShown() && newbieTab.getHeight() > 0);
        newbieTab.performClick();
        assertTrue(newbie.isShown());
        // The tabs are exclusive: showing one list hides the other.
        assertTrue(!daily.isShown());
        // The layout is run again because rows of a list that was hidden have no sizes yet.
        MainTabPageStarter.layout(shown);
        assertTrue(MainTabPageStarter.findText(newbie, "每日签到").isShown());
        shown.findViewById(R.id.rl_daily).performClick();
        assertTrue(daily.isShown());
        MainTabPageStarter.layout(shown);

        // the row's gold button leaves the rest of the row to the row's own click
        View row = daily.getChildAt(0);
        assertTrue(MainTabPageStarter.findText(row, "分享给好友").isShown());
        assertTrue(row.findViewById(R.id.btn_goldcoin).getWidth() < row.getWidth());
        // Position 0 is the share task, and clicking it as an item must start ShareUsActivity,
        // which shadowOf reports as the next started activity without running it.
        daily.performItemClick(row, 0, 0);
        assertEquals(ShareUsActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSharePageShowsTheFirstWaysOwnPrizeBesideSixWays() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        // the share ways as the app keeps them (six: every slot of the page is used)
        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("shareInfo", "{\"errno\":0,\"data\":["
                + "{\"type\":\"weixin\",\"prize\":\"送10金币\"},{\"type\":\"weixin_moments\",\"prize\":\"送20金币\"},"
                + "{\"type\":\"qq\",\"prize\":\"送30金币\"},{\"type\":\"sms\",\"prize\":\"送40金币\"},"
                + "{\"type\":\"sina_weibo\",\"prize\":\"送50金币\"},{\"type\":\"qzone\",\"prize\":\"送60金币\"}]}");
        ShareUsActivity shown = Robolectric.buildActivity(ShareUsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareUsActivity.class)).setup().get();
        // txt5 is the sixth slot and holds the label for the sixth type, qzone, while txt00 holds
        // the prize of the first type, weixin.
        assertEquals("QQ空间", ((TextView) shown.findViewById(R.id.txt5)).getText().toString());
        assertEquals("送10金币", ((TextView) shown.findViewById(R.id.txt00)).getText().toString());
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
