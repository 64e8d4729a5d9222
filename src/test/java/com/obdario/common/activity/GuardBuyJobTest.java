/*
 * Drives two guard screens against FakeServer, installing the server and its canned replies before
 * each screen loads. The guard dialog is opened through ShowGuardDialogActivity.startGuardDialog,
 * and its buy button must send watch_user.php the shown user's id and then close the dialog.
 * GuardDetailActivity must show one laid-out row per guard in the get_userinfo_guard.php reply.
 */
package com.obdario.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static com.obdario.view.activity.MainTabPageStarter.settle;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.login.FakeServer;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.GuardDetailActivity;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A profile's guard angel opens the guard dialog (as UserinfoGuardAngelView3 does); its buy button asks watch_user.php for that user. */
@RunWith(RobolectricTestRunner.class)
public class GuardBuyJobTest {

    @Test
    public void aGuardIsBoughtForTheShownUser() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        // Here data is a single object whose button_desc becomes the buy button's label, which is
        // checked below.
        server.replies.put("/get_userinfo_guard.php", "{\"errno\":0,\"data\":{\"avatar\":\"\",\"watch_avatar\":\"\","
                + "\"desc\":\"成为TA的守护天使\",\"button_desc\":\"购买守护\",\"button_subtitle\":\"520金币\"}}");
        server.replies.put("/watch_user.php", "{\"errno\":0,\"content\":\"守护成功\",\"data\":{}}");
        UserInfo shown = new UserInfo();
        shown.setUserid("20001");

        // The dialog is started from the application context, and Robolectric only records that
        // start. The recorded intent is therefore taken and the activity is built from it.
        ShowGuardDialogActivity.startGuardDialog(shown, null, "1", "1", RuntimeEnvironment.getApplication());
        settle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ShowGuardDialogActivity dialog = Robolectric.buildActivity(ShowGuardDialogActivity.class, opened).setup().get();
        layout(dialog);
        View buy = dialog.findViewById(R.id.dialog_guardian_layout);
        assertEquals("购买守护", ((TextView) dialog.findViewById(R.id.guardian_bt_tv)).getText().toString());
        // isShown alone passes for a zero-size view, so a positive height is required too. This
        // proves the button was laid out where it can be tapped.
        assertTrue(buy.isShown() && buy.getHeight() > 0);

        buy.performClick();
        settle();
        // lastRequestUrls holds the URL requested for each path; it is parsed here to read the
        // query.
        Uri asked = Uri.parse(server.lastRequestUrls.get("/watch_user.php"));
        assertEquals("20001", asked.getQueryParameter("userid"));
        assertEquals("other_user", asked.getQueryParameter("comefrom"));
        // A successful purchase is expected to close the dialog.
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void theGuardListShowsItsGuards() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        // For the guard list, the same path returns an array of three guards instead of an object.
        server.replies.put("/get_userinfo_guard.php", "{\"errno\":0,\"data\":[{\"userid\":\"1\",\"nickname\":\"甲\"},"
                + "{\"userid\":\"2\",\"nickname\":\"乙\"},{\"userid\":\"3\",\"nickname\":\"丙\"}]}");
        UserInfo shown = new UserInfo();
        shown.setUserid("20001");
        // as the profile's guard angel (UserinfoGuardAngelView3) opens the guard page
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), GuardDetailActivity.class)
                .putExtra("userid", "20001").putExtra("userinfo", shown);
        GuardDetailActivity page = Robolectric.buildActivity(GuardDetailActivity.class, opened).setup().get();
        settle();
        layout(page);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Three child views means every guard got a row. The third row must also be laid out with
        // a height and show the third nickname.
        assertEquals(3, list.getChildCount());
        assertTrue(list.getHeight() > 0 && list.getChildAt(2).isShown() && list.getChildAt(2).getHeight() > 0);
        assertEquals("丙", ((TextView) list.getChildAt(2).findViewById(R.id.tv_nickname)).getText().toString());
    }

    @After
    public void signOut() throws Exception {
        // Signing out after each test keeps the signed-in state from reaching the next one.
        FakeServer.signOut();
    }
}
