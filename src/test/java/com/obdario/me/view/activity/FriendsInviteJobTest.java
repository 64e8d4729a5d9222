/*
 * Tests the invite pages. The first test loads the friends invite page through its link, with
 * canned share_init and share_list replies and QQ registered as installed. It checks that the
 * reward rows and the invited-friend rows are shown and fit the screen, and that each share target
 * in the sheet gives its result. The other two tests open InviteFriendsActivity with one share way
 * and then with two, and expect the poster share dialog either straight from the invite button or
 * from the listed way. The sheet helper lays a dialog out at a fixed width so that child positions
 * and widths can be asserted.
 */
package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.dialog.SaveSuccessDialog;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The invite page (link obdario://user_invite_friend): rewards, invited friends and the share targets; WeChat is not installed here, QQ's SDK stand-in refuses. */
@RunWith(RobolectricTestRunner.class)
public class FriendsInviteJobTest {

    @Test
    public void theInvitePageShowsAllItsRowsAndAShareTargetIsTapped() throws Exception {
        FakeServer server = FakeServer.install();
        // Only the call matters here; its returned intent is not used.
        MainTabPageStarter.tabIntent(server, "my");
        // The reply gives two reward rows, two rank tabs and two share types, wx then qq. The
        // counts of 2 asserted later come from these lists, and the share sheet keeps this order.
        server.replies.put("/share_init.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"invite_code\":\"AB12\","
                + "\"desc_list\":[{\"reward_num\":\"10\",\"reward_text\":\"元\",\"txt\":\"好友注册\"},{\"reward_num\":\"20\",\"reward_text\":\"元\",\"txt\":\"好友充值\"}],"
                + "\"ranklist_tab\":[{\"name\":\"my\",\"title\":\"我的邀请\",\"default\":\"1\"},{\"name\":\"income\",\"title\":\"我的收益\"}],"
                + "\"url_share_conf\":{\"title\":\"来玩\",\"url\":\"https://invite.example/AB12\",\"content\":\"一起\",\"pic\":\"\"},"
                + "\"share_type_conf\":[{\"type\":\"wx\",\"share_type\":\"link\"},{\"type\":\"qq\",\"share_type\":\"link\"}]}}");
        // One itemType 1 header row carries the day, and two itemType 3 rows carry the nicknames.
        // The test looks for all three texts in the pager.
        server.replies.put("/share_list.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"list\":[{\"itemType\":1,\"day\":\"今天\"},"
                + "{\"itemType\":3,\"nickname\":\"小北\",\"day\":\"今天\",\"time\":\"10:00\"},{\"itemType\":3,\"nickname\":\"小南\",\"day\":\"今天\",\"time\":\"11:00\"}]}}");
        // Only QQ's package is registered with the package manager. WeChat's is not, which is why
        // tapping the first target produces the not-installed toast.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);

        // The application context is passed as the starting point, so the started intent is read
        // from the application's shadow, not from an activity's.
        DeepLinkHandler.handleUrl("obdario://user_invite_friend", RuntimeEnvironment.getApplication());
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Calling visible() attaches the window, which isShown needs before it can be true.
        FriendsInviteActivity shown = Robolectric.buildActivity(FriendsInviteActivity.class, opened).setup().visible().get();
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(shown);

        RecyclerView rewards = shown.findViewById(R.id.rv_reward);
        assertEquals(2, rewards.getChildCount());
        // Each reward text must be shown with a positive right edge, and its parent row must end
        // inside the list's width, so no reward row runs off the side.
        for (String reward : new String[]{"好友注册", "好友充值"}) {
            TextView text = MainTabPageStarter.findText(rewards, reward);
            assertTrue(reward, text.isShown() && text.getRight() > 0);
            assertTrue(reward, ((View) text.getParent()).getRight() <= rewards.getWidth());
        }
        ViewPager tabs = shown.findViewById(R.id.view_pager);
        assertTrue(tabs.getHeight() > 0);
        // The rows live in the ViewPager's current page. The pager must have height, or the texts
        // would be present but never shown.
        for (String row : new String[]{"今天", "小北", "小南"}) {
            TextView text = MainTabPageStarter.findText(tabs, row);
            assertNotNull(row, text);
            assertTrue(row, text.isShown() && text.getHeight() > 0);
        }

        // the share sheet lists both targets; WeChat answers that it is not installed, QQ's SDK refuses
        shown.findViewById(R.id.tv_invite).performClick();
        RecyclerView targets = sheet().findViewById(R.id.share_rv);
        assertEquals(2, targets.getChildCount());
        // The second target's right edge inside the list width means both targets fit side by side
        // at 1080 px.
        assertTrue(targets.getChildAt(1).getRight() <= targets.getWidth());
        // Child 0 is wx, in the order share_type_conf gives.
        targets.getChildAt(0).performClick();
        MainTabPageStarter.settle();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // The sheet is opened again and the second target, qq, is tapped this time.
        shown.findViewById(R.id.tv_invite).performClick();
        sheet().<RecyclerView>findViewById(R.id.share_rv).getChildAt(1).performClick();
        // Idling the main looper lets the result broadcast be sent before the broadcast list is
        // read.
        ShadowLooper.idleMainLooper();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, so earlier ones sent during the test don't
        // matter.
        Intent result = sent.get(sent.size() - 1);
        assertEquals(BroadcastActions.ACTION_RESULT, result.getAction());
        // The extra key is read exactly as the app spells it. The default of -1 makes a missing
        // extra fail, and 0 is the expected result code.
        assertEquals(0, result.getIntExtra("reslut", -1));
    }

    @Test
    public void aPosterShareOnTheInviteFriendsPageOffersToShareOn() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        // the page's one share way: the poster share to a WeChat friend
        server.replies.put("/invite_friend_detail.php", "{\"errno\":0,\"data\":{\"is_matchmaker\":\"1\",\"remain_num\":\"3\","
                + "\"content\":\"邀请好友来玩\",\"invite_data\":[{\"text\":\"微信好友\","
                + "\"tag\":\"obdario://poster_share?tips=%E5%8E%BB%E5%BE%AE%E4%BF%A1%E7%B2%98%E8%B4%B4&method=weixin_friend\"}]}}");
        // The page takes its kind from the me_INVITE_FRIEND_TYPE extra, set here to friend.
        InviteFriendsActivity page = Robolectric.buildActivity(InviteFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendsActivity.class).putExtra("me_INVITE_FRIEND_TYPE", "friend")).setup().get();
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(page);
        View invite = page.findViewById(R.id.invite_tv);
        // The button must be shown and enabled, so the click below is one a user could really
        // make.
        assertTrue(invite.isShown() && invite.isEnabled());
        invite.performClick();

        // the share dialog shows the tips and offers to go on to WeChat
        LoginJobTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SaveSuccessDialog);
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("去微信粘贴", ((TextView) shown.findViewById(R.id.tv_save_desc)).getText().toString());
        assertEquals("继续分享到微信", ((TextView) shown.findViewById(R.id.tv_share)).getText().toString());
    }

    @Test
    public void aPosterShareTappedInTheInviteDialogOffersToShareOn() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        // two share ways, so the invite button opens the dialog that lists them
        server.replies.put("/invite_friend_detail.php", "{\"errno\":0,\"data\":{\"is_matchmaker\":\"1\",\"remain_num\":\"3\","
                + "\"content\":\"邀请好友来玩\",\"invite_data\":[{\"text\":\"复制链接\",\"type\":\"copy\",\"tag\":\"\",\"copy_text\":\"AB12\"},"
                + "{\"text\":\"微信好友\",\"tag\":\"obdario://poster_share?tips=%E5%8E%BB%E5%BE%AE%E4%BF%A1%E7%B2%98%E8%B4%B4&method=weixin_friend\"}]}}");
        InviteFriendsActivity page = Robolectric.buildActivity(InviteFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InviteFriendsActivity.class).putExtra("me_INVITE_FRIEND_TYPE", "friend")).setup().get();
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(page);
        page.findViewById(R.id.invite_tv).performClick();
        MainTabPageStarter.settle();

        RecyclerView ways = sheet().findViewById(R.id.share_rv);
        // Two ways in the reply give two rows in reply order: copy link at index 0 and the WeChat
        // poster share at index 1.
        assertEquals(2, ways.getChildCount());
        assertEquals("微信好友", ((TextView) ways.getChildAt(1).findViewById(R.id.tv_share_name)).getText().toString());
        ways.getChildAt(1).performClick();

        // the share dialog shows the tips and offers to go on to WeChat
        LoginJobTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SaveSuccessDialog);
        View shown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("去微信粘贴", ((TextView) shown.findViewById(R.id.tv_save_desc)).getText().toString());
    }

    /** The share sheet shown, laid out at a phone's width. */
    private static View sheet() {
        // Every caller needs the sheet already open. The assertion stops a stale, dismissed dialog
        // from being measured.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        // The width is exactly 1080 and the height at most 1920. The decor view is then laid out
        // at the height it measured, so children have real bounds for the width checks.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return root;
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
