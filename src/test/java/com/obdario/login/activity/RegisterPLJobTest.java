/*
 * Sign-up tests run under Robolectric. A login reply marks the user as blank and lists two
 * register steps, so the login opens RegisterPLActivity instead of the main screen.
 * signUpFromStart drives the start page through the code screen, using LoginJobTest's helpers, and
 * returns that intent. A second FakeServer is then installed, because the login gave the download
 * client a new instance. Each step's fragment is found by its class among the activity's
 * fragments. Its inputs are filled in and its Next button is tapped after a pause longer than the
 * double-tap guard. Every test's @After clears the statics.
 */
package com.obdario.login.activity;

import static com.obdario.login.LoginJobTest.follow;
import static com.obdario.login.LoginJobTest.waitFor;
import static com.obdario.login.LoginJobTest.waitForStart;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obdario.control.init.ApplicationBase;
import com.obdario.login.FakeServer;
import com.obdario.login.fragment.RegisterGenderAgeHeightFragment;
import com.obdario.login.fragment.RegisterNicknameFragment;
import com.obdario.login.register.cache.RegisterCache;
import com.obdario.view.activity.AppStartPager;
import com.obdario.view.activity.MainTabActivity;
import com.seldalia.jinzuan.R;
import com.weihua.tools.SharePreferenceHelp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Sign-up: a new user's login reply names register steps; each step is filled in and sent, then the main screen opens. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPLJobTest {

    @Test
    public void aNewUserGoesThroughTheStepsToTheMainScreen() throws Exception {
        // The start config for this test has no retain popup.
        Intent next = signUpFromStart("{\"errno\":0,\"im_type\":\"0\",\"register_mode\":\"0\"}");
        // The login reply's blank flag and register_step list send the user to the register
        // screen.
        assertEquals(RegisterPLActivity.class.getName(), next.getComponent().getClassName());
        // the login's SipManager.setUserInfo gave DownloadManager2 a new client (DownloadManager2.refresh)
        FakeServer steps = FakeServer.install();
        // Each register step sends its values to setinfo.php, so the step screens need this reply
        // to move on.
        steps.replies.put("/setinfo.php", "{\"errno\":0,\"content\":\"\",\"im_type\":\"0\"}");

        RegisterPLActivity register = Robolectric.buildActivity(RegisterPLActivity.class, next).setup().get();
        ViewPager pager = register.findViewById(R.id.vp_register);
        layout(register);
        // The pager must be laid out to a real height before its steps are looked at.
        assertTrue(pager.getHeight() > 1500);

        // Step 1: gender, age and height.
        View step = stepView(register, RegisterGenderAgeHeightFragment.class);
        assertEquals("基本信息", ((TextView) step.findViewById(R.id.tv_title)).getText().toString());
        TextView nextButton = step.findViewById(R.id.btn_next);
        // The label counts two steps, matching the two entries of the login reply's register_step
        // list.
        assertEquals("下一步 (1/2)", nextButton.getText().toString());
        step.findViewById(R.id.iv_sex_female).performClick();
        layout(register);
        assertTrue(nextButton.isShown() && nextButton.getHeight() > 0);
        // a user's tap on Next comes later than the double-tap guard's half second (ClickUtils) after the last one
        Thread.sleep(600);
        nextButton.performClick();
        // Pressing Next first sends setinfo.php, and only then does the pager turn to the second
        // page, index 1.
        waitFor(() -> steps.lastRequestUrls.containsKey("/setinfo.php"));
        waitFor(() -> pager.getCurrentItem() == 1);
        // The female choice is cached as sex "2".
        assertEquals("2", RegisterCache.Companion.getInstance().getSex());

        // Step 2: the nickname.
        layout(register);
        step = stepView(register, RegisterNicknameFragment.class);
        ((EditText) step.findViewById(R.id.edt_nickname)).setText("小雨");
        Thread.sleep(600);
        step.findViewById(R.id.btn_next).performClick();
        // The last step's Next opens the main screen without another pager page.
        Intent main = waitForStart(register);
        assertEquals(MainTabActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("小雨", RegisterCache.Companion.getInstance().getName());
    }

    /** On the first step the back arrow shows the server's leave popup; its 确定离开 closes the sign-up and the popup with it. */
    @Test
    public void theLeavePopupsLeaveClosesTheSignUpAndThePopup() throws Exception {
        // This start config enables the retain popup and gives it both a content text and a gift
        // text.
        String cde = "{\"errno\":0,\"im_type\":\"0\",\"register_mode\":\"0\",\"config\":{\"register_retain_pupop_conf\":"
                + "{\"show_retain_pupop\":\"1\",\"content\":\"再填一步就好\",\"gift_text\":\"新人礼包\"}}}";
        Intent next = signUpFromStart(cde);
        FakeServer steps = FakeServer.install();
        // The register screen fetches the start config again, so the new server needs the same
        // reply.
        steps.replies.put("/cde.php", cde);

        RegisterPLActivity register = Robolectric.buildActivity(RegisterPLActivity.class, next).setup().get();
        // The back arrow shows the popup only from the loaded config, so the test waits until that
        // config is there.
        waitFor(() -> ApplicationBase.getCdeBean().getConfig() != null);
        register.findViewById(R.id.iv_back).performClick();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        // The popup's content view shows gift_text, not the config's content field.
        assertEquals("新人礼包", ((TextView) leave.findViewById(R.id.tv_content)).getText().toString());

        leave.findViewById(R.id.btn_ok).performClick();
        // Leaving finishes the sign-up activity and dismisses the popup in the same tap.
        assertTrue(register.isFinishing());
        assertFalse(leave.isShowing());
    }

    /** A new user's sign-in from the start page (start config cde), up to the screen its login reply's register steps open. */
    private static Intent signUpFromStart(String cde) throws Exception {
        // Clears any saved or cached login so the start page shows the login screens, then
        // registers the three replies this path requests.
        FakeServer server = FakeServer.install();
        ApplicationBase.userLoginInfo = null;
        ApplicationBase.userInfo = null;
        SharePreferenceHelp.getInstance(ApplicationBase.instance).remove("userid");
        server.replies.put("/cde.php", cde);
        server.replies.put("/verifycode.php", "{\"errno\":0,\"content\":\"验证码已发送\",\"im_type\":\"0\"}");
        // A blank flag of "1" with two register steps, each at value "0", is what makes the login
        // open the register screen.
        server.replies.put("/login.php", "{\"errno\":0,\"content\":\"\",\"userid\":\"10087\",\"token\":\"tk-2\",\"isblank\":\"1\","
                + "\"gender\":\"1\",\"avatar\":\"\",\"im_type\":\"0\",\"register_mode\":\"0\",\"register_step\":["
                + "{\"step_name\":\"gender_age_height\",\"step_value\":\"0\"},{\"step_name\":\"nickname\",\"step_value\":\"0\"}]}");

        Activity quick = follow(Robolectric.buildActivity(AppStartPager.class).setup().get(), LoginQuickActivity.class);
        quick.findViewById(R.id.checkBox).performClick();
        quick.findViewById(R.id.other_login_tv).performClick();
        Activity login = follow(quick, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        login.findViewById(R.id.tv_next).performClick();
        Activity code = follow(login, LoginEnterCodeActivity.class);
        waitFor(() -> server.lastRequestUrls.containsKey("/verifycode.php"));
        ((EditText) code.findViewById(R.id.et_code)).setText("123456");
        Intent next = waitForStart(code);
        return next;
    }

    /**
     * Returns the view of the first fragment of the given class in the activity's fragment
     * manager. It throws an AssertionError when no such fragment is attached.
     */
    private static View stepView(RegisterPLActivity register, Class<?> step) {
        for (Fragment fragment : register.getSupportFragmentManager().getFragments()) {
            if (step.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(step.getSimpleName() + " is not shown");
    }

    @After
    public void signOut() throws Exception {
        // Clears the signed-up user's login from the app's statics before the next test.
        FakeServer.signOut();
    }
}
