/*
 * Runs the main screen's start against FakeServer with an abc.php reply that carries an upgrade,
 * then checks the event_tag of the last ACTION_EVENT broadcast. It then opens
 * VersionUpgradeActivity directly and checks that it shows the reply's title and description. The
 * @After hook clears the static upgrade flag and signs out, so neither leaks into later tests.
 */
package com.obdario.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static com.obdario.view.activity.MainTabPageStarter.settle;

import android.content.Intent;
import android.widget.TextView;

import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.login.FakeServer;
import com.obdario.more.entity.Upgrade;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's config refresh (MenuInfoTask) fetches the server config (abc.php); an upgrade in its reply
 * is announced (ACTION_EVENT, event_tag 8), on which IICallReceiver opens VersionUpgradeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class VersionUpgradeJobTest {

    @Test
    public void anUpgradeInTheStartConfigShowsTheUpgradeScreen() throws Exception {
        FakeServer server = FakeServer.install();
        // The reply is registered before tabIntent and settle, so it is in place when the refresh
        // asks for it. The upgrade flag 1, title and description under data are the values the
        // upgrade screen shows below.
        server.replies.put("/abc.php", "{\"errno\":0,\"config\":{\"first_payment\":{},\"my_menu\":{\"share\":\"\"}},"
                + "\"msg_unlock\":{},\"randomchat\":{},\"vip_img\":{},\"priv_img\":{},\"gift_tag_img\":{},\"share_conf\":{},"
                + "\"nearlist\":[],\"medal_img\":[],\"ranklist\":\"[]\",\"blog_tabs\":\"[]\","
                + "\"blog_conf\":{\"video\":{\"min_duration\":\"3\",\"max_duration\":\"60\"}},"
                + "\"data\":{\"upgrade\":1,\"title\":\"发现新版本\",\"description\":\"修复了已知问题\",\"version\":\"2.1.0\","
                + "\"download\":\"https://download.example/app.apk\"}}");
        MainTabPageStarter.tabIntent(server, "my");
        settle();

        Intent announced = null;
        // Keeps the last ACTION_EVENT among all recorded broadcasts and skips other actions. If
        // none was sent, announced stays null and the next check fails.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (BroadcastActions.ACTION_EVENT.equals(sent.getAction())) {
                announced = sent;
            }
        }
        assertEquals(8, announced.getIntExtra("event_tag", 0));
        // as IICallReceiver's ACTION_EVENT branch opens it for event_tag 8
        Intent upgrade = new Intent(RuntimeEnvironment.getApplication(), VersionUpgradeActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        VersionUpgradeActivity shown = Robolectric.buildActivity(VersionUpgradeActivity.class, upgrade).setup().get();
        layout(shown);
        assertEquals("发现新版本", ((TextView) shown.findViewById(R.id.txt_version_upgrade)).getText().toString());
        TextView content = shown.findViewById(R.id.tv_upgrade_content);
        assertEquals("修复了已知问题", content.getText().toString());
        // Both the description and the right-hand button must be visible, not just filled in.
        assertTrue(content.isShown() && shown.findViewById(R.id.tv_upgrade_right).isShown());
    }

    @After
    public void signOut() throws Exception {
        // Upgrade.update is static, so it is reset here or the next test would start with the
        // upgrade flag still set.
        Upgrade.update = 0;
        FakeServer.signOut();
    }
}
