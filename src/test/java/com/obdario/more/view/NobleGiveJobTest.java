/*
 * Walks two noble flows under Robolectric against FakeServer replies, building MeActivity with the
 * "my" tab intent first in both tests. The first test goes from PrivilegeActivity's 开通 to
 * ChooseRechargeWayActivity, then from its give button to FriendsActivity started for a result. It
 * feeds the picked friend back by hand and checks that the /order_commit.php form names that
 * friend's username. The second test opens MyNobleActivity twice and holds the second server
 * reply, so the page must show what the first visit kept.
 */
package com.obdario.more.view;

import static com.obdario.login.LoginJobTest.waitFor;
import static com.obdario.view.activity.MainTabPageStarter.findText;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static com.obdario.view.activity.MainTabPageStarter.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.common.action.DeepLinkHandler;
import com.obdario.login.FakeServer;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** A noble bought for a friend: the noble page's 开通 opens the payment screen, its 赠送 opens the friend picker, the friend tapped comes back as the number, and the order names him. */
@RunWith(RobolectricTestRunner.class)
public class NobleGiveJobTest {

    @Test
    public void aFriendPickedForTheNobleIsTheOrdersReceiver() throws Exception {
        FakeServer server = FakeServer.install();
        // the noble page is reached from the "my" tab
        Robolectric.buildActivity(com.obdario.me.view.activity.MeActivity.class, MainTabPageStarter.tabIntent(server, "my")).setup();
        // The friend's username 880001 differs from both the userid and the nickname, so the
        // assertions show which field is passed back.
        server.replies.put("/friendlist.php", "{\"errno\":0,\"version\":1,\"data\":[{\"userid\":\"30001\",\"username\":\"880001\",\"nickname\":\"阿青\"}]}");
        // An empty alipay_sign is enough here, because the test only checks the order form that
        // was sent.
        server.replies.put("/order_commit.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"paymode\":\"alipay\",\"alipay_sign\":\"\"}}");
        server.replies.put("/nobility_info.php", "{\"errno\":0,\"data\":[{\"title\":\"子爵\",\"level\":\"2\",\"btn_txt\":\"开通\","
                + "\"info\":{\"product_id\":\"n2\",\"price_text\":\"¥30\",\"pay_modes\":\"alipay\",\"description\":\"\"}}]}");
        // the noble page's 开通 opens the payment screen
        PrivilegeActivity privilege = Robolectric.buildActivity(PrivilegeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrivilegeActivity.class)).setup().get();
        settle();
        layout(privilege);
        findText(privilege.getWindow().getDecorView(), "开通").performClick();
        // The started intent is only recorded, so the next screen is built from it by hand.
        Intent noble = shadowOf(privilege).getNextStartedActivity();
        ChooseRechargeWayActivity way = Robolectric.buildActivity(ChooseRechargeWayActivity.class, noble).setup().get();
        layout(way);
        View give = way.findViewById(R.id.tv_give);
        assertTrue(give.isShown() && give.getHeight() > 0);
        give.performClick();
        // The picker is started for a result, so the kept intent is used again below to deliver
        // the reply.
        ShadowActivity.IntentForResult pick = shadowOf(way).getNextStartedActivityForResult();
        assertEquals(FriendsActivity.class.getName(), pick.intent.getComponent().getClassName());

        FriendsActivity picker = Robolectric.buildActivity(FriendsActivity.class, pick.intent).setup().get();
        settle();
        layout(picker);
        View friendRow = findText(picker.getWindow().getDecorView(), "阿青");
        // findText returns the nickname's text view, and climbing to the RecyclerView's direct
        // child reaches the row, whose click picks the friend.
        while (!(friendRow.getParent() instanceof RecyclerView)) {
            friendRow = (View) friendRow.getParent();
        }
        friendRow.performClick();
        // The picker finishes itself once a friend is picked.
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed to the payment screen here, as a result
        // delivery would do.
        shadowOf(way).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The number field holds the username, not the userid.
        assertEquals("880001", ((TextView) way.findViewById(R.id.et_ms_number)).getText().toString());

        way.findViewById(R.id.rl_alipay).performClick();
        waitFor(() -> server.lastRequestUrls.containsKey("/order_commit.php"));
        // The picked friend reaches the order as to_username, read with the same ? prefix trick
        // used on form bodies.
        assertEquals("880001", Uri.parse("?" + server.lastRequestForms.get("/order_commit.php")).getQueryParameter("to_username"));
    }

    @Test
    public void theMyNoblePageShowsTheCachedRankAtOnce() throws Exception {
        FakeServer server = FakeServer.install();
        Robolectric.buildActivity(com.obdario.me.view.activity.MeActivity.class, MainTabPageStarter.tabIntent(server, "my")).setup();
        // Level 2 with one rights entry: the expiry text and the single grid item are what the
        // second visit must show.
        server.replies.put("/mynobility.php", "{\"errno\":0,\"data\":{\"level\":\"2\",\"name\":\"子爵\",\"privilege_num\":\"8\","
                + "\"expired\":\"2027-01-01\",\"rights_data\":[{\"name\":\"专属座驾\"}]}}");
        // the first visit (link noble_buy) loads the rank from the server, which keeps it
        DeepLinkHandler.handleUrl("obdario://noble_buy", RuntimeEnvironment.getApplication());
        // handleUrl starts the screen from the application context, so the started intent is read
        // from the application's shadow.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyNobleActivity.class.getName(), opened.getComponent().getClassName());
        MyNobleActivity first = Robolectric.buildActivity(MyNobleActivity.class, opened).setup().get();
        // Waiting for the request and then settling lets the reply be kept before the first page
        // is finished.
        waitFor(() -> server.lastRequestUrls.containsKey("/mynobility.php"));
        settle();
        first.finish();

        // the next visit shows the kept rank while the server has not answered yet
        CountDownLatch hold = new CountDownLatch(1);
        // The next /mynobility.php reply waits on this latch, so the second visit cannot rely on a
        // fresh reply.
        server.holds.put("/mynobility.php", hold);
        MyNobleActivity again = Robolectric.buildActivity(MyNobleActivity.class, opened).setup().get();
        // This is the expiry from the first reply with 到期 appended.
        assertEquals("2027-01-01到期", ((TextView) again.findViewById(R.id.myExprice)).getText().toString());
        assertEquals(1, ((android.widget.GridView) again.findViewById(R.id.rights_grid)).getAdapter().getCount());
        // Releases the held reply, so the request thread is not left blocked after the test.
        hold.countDown();
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
        // userInfo is static, so it is cleared to keep any value from carrying over into later
        // tests in the same process.
        com.obdario.control.init.ApplicationBase.userInfo = null;
    }
}
