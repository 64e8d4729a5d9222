/*
 * End-to-end login tests run under Robolectric. They start at AppStartPager, go through the
 * quick-login and phone screens and the SMS code screen, and end at the screen the server's login
 * reply opens. FakeServer answers each request by path inside the process. Workers send requests
 * off the main thread, so the helpers repeatedly idle the main looper and sleep until a request or
 * an activity start appears. The static helpers (logInFromStart, follow, waitForStart, waitFor)
 * are shared with other test classes. The @After method clears the app's static login state,
 * because it would otherwise carry over into the next test.
 */
package com.obdario.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import android.app.Dialog;
import android.app.NotificationManager;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.common.dialog.AgreementDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.login.pref.LoginPrefs;
import com.obdario.model.service.IICallService;
import com.obdario.view.activity.LoginNewActivity;
import com.obdario.view.activity.MainTabPageStarter;
import com.obdario.login.activity.LoginActivity;
import com.obdario.login.activity.LoginEnterCodeActivity;
import com.obdario.login.activity.LoginQuickActivity;
import com.obdario.view.activity.AppStartPager;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.SetHelpActivity;
import com.obdario.web.RensaVioWebView;
import com.seldalia.jinzuan.R;
import com.weihua.tools.SharePreferenceHelp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The phone login from the app's start: number, SMS code, the server's login reply, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void aCodeLoginOpensTheMainScreenAndTheNextStartToo() throws Exception {
        // Each test installs its own FakeServer, which swaps the static clients. The replies of an
        // earlier test's server do not apply.
        FakeServer server = FakeServer.install();
        Intent next = logInFromStart(server, "0");
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // The login request carries the typed phone number in its URL.
        assertTrue(server.lastRequestUrls.get("/login.php").contains("mobile=13800000000"));
        assertEquals("10086", ApplicationBase.getUserLoginInfo().getUserid());
        // The main screen is built from the intent the login started, the way the app would open
        // it.
        Robolectric.buildActivity(MainTabActivity.class, next).setup();

        // The next start goes straight to the main screen.
        follow(Robolectric.buildActivity(AppStartPager.class).setup().get(), MainTabActivity.class);
    }

    @Test
    public void theCallServiceStartedOnTheWayToTheMainScreenPostsItsForegroundNotificationToAChannelThatExists() throws Exception {
        FakeServer server = FakeServer.install();
        Intent next = logInFromStart(server, "0");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        // Each getNextStartedService call removes one started service. The loop skips the others
        // until it finds IICallService or runs out (null).
        Intent start = shadowOf(main.getApplication()).getNextStartedService();
        while (start != null && !IICallService.class.getName().equals(start.getComponent().getClassName())) {
            start = shadowOf(main.getApplication()).getNextStartedService();
        }
        assertNotNull("no IICallService was started", start);
        // Creating the service from its own start intent is what makes it post its foreground
        // notification.
        IICallService service = Robolectric.buildService(IICallService.class, start).create().get();
        // The system rejects (and the app crashes on) a foreground notification whose channel does not exist.
        String channel = shadowOf(service).getLastForegroundNotification().getChannelId();
        assertTrue("foreground notification's channel: " + channel,
                channel != null && service.getSystemService(NotificationManager.class).getNotificationChannel(channel) != null);
    }

    @Test
    public void theCallServiceStartedWithASavedLoginLoadsTheUser() throws Exception {
        FakeServer server = FakeServer.install();
        Intent next = logInFromStart(server, "0");
        Robolectric.buildActivity(MainTabActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        // The user-info reply is registered only now, and the cached user is cleared below. The
        // wait can pass only once the service's own request has loaded this nickname.
        server.replies.put("/userinfo.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"userid\":\"10086\","
                + "\"username\":\"880001\",\"nickname\":\"小林\",\"gender\":\"1\"}}");
        ApplicationBase.userInfo = null;
        // as ApplicationBase.restartServices starts it
        Robolectric.buildService(IICallService.class, new Intent(ApplicationBase.instance, IICallService.class)).create();
        waitFor(() -> ApplicationBase.userInfo != null && "小林".equals(ApplicationBase.userInfo.getNickname()));
    }

    @Test
    public void aSignInIconOnTheOtherLoginScreenAsksForTheAgreementFirst() throws Exception {
        FakeServer.install();
        // The login prefs are set as the start config would set them, before the login screens
        // read them.
        LoginPrefs.getInstance().setLoginCheckbox("1"); // the server's checkbox.check, as the start config saves it
        shadowOf(ApplicationBase.instance).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // the phone login as the password screen opens it; its back arrow opens the other-login screen
        Activity phone = Robolectric.buildActivity(LoginActivity.class,
                new Intent(ApplicationBase.instance, LoginActivity.class)).setup().get();
        phone.findViewById(R.id.iv_left).performClick();
        Activity other = follow(phone, LoginNewActivity.class);
        // The screen is laid out so the list has sized children. The assertion below requires the
        // icon to be shown with a nonzero height.
        MainTabPageStarter.layout(other);
        View weChat = ((RecyclerView) other.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.iv_icon);
        assertTrue(weChat.isShown() && weChat.getHeight() > 0);
        weChat.performClick();

        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement instanceof AgreementDialog && agreement.isShowing());
        // Before the agreement is accepted, no login type has been saved.
        assertEquals("", PrefsStore.getString("LOGIN_TYPE", ""));
        // Accepting marks the agreement as checked and saves the login type of the tapped icon.
        agreement.findViewById(R.id.tv_yes).performClick();
        assertTrue(LoginPrefs.getInstance().isAgreementChecked());
        assertEquals("weixin", PrefsStore.getString("LOGIN_TYPE", ""));
    }

    /** The quick-login screen's 《用户协议》 and 《隐私条款》 open their pages over https, as the page's headers carry the user's id and token. */
    @Test
    public void theAgreementLinksOpenTheirPagesOverHttps() throws Exception {
        FakeServer.install();
        Activity quick = follow(Robolectric.buildActivity(AppStartPager.class).setup().get(), LoginQuickActivity.class);
        TextView privacy = quick.findViewById(R.id.tv_privacy);
        Spanned text = (Spanned) privacy.getText();
        // The ClickableSpan covering the link's first character is found and clicked directly.
        int at = text.toString().indexOf("《用户协议》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(privacy);
        Activity page = follow(quick, SetHelpActivity.class);
        WebView web = ((RensaVioWebView) page.findViewById(R.id.set_help_webview)).getAndroidWebView();
        // The policy link loads its page over https.
        assertEquals("https://user.service.example/policy.php", shadowOf(web).getLastLoadedUrl());
        at = text.toString().indexOf("《隐私条款》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(privacy);
        // follow consumes the started intent each time, so this call sees the second
        // SetHelpActivity, the one the privacy link opened.
        page = follow(quick, SetHelpActivity.class);
        web = ((RensaVioWebView) page.findViewById(R.id.set_help_webview)).getAndroidWebView();
        assertEquals("https://user.service.example/privacy.php", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void anEmptyReplyToASignUpCodeTakesTheWaitingCircleAway() throws Exception {
        // FakeServer answers an unknown path with a 404 and an empty body. An empty reply is
        // exactly the case this test needs.
        FakeServer server = FakeServer.install(); // no reply for /register.php: its body comes empty
        // A login saved earlier would send the start page past the login screens, so it is cleared
        // first.
        ApplicationBase.userLoginInfo = null;
        SharePreferenceHelp.getInstance(ApplicationBase.instance).remove("userid");
        server.replies.put("/verifycode.php", "{\"errno\":0,\"content\":\"验证码已发送\",\"im_type\":\"0\"}");
        Activity quick = follow(Robolectric.buildActivity(AppStartPager.class).setup().get(), LoginQuickActivity.class);
        quick.findViewById(R.id.checkBox).performClick();
        quick.findViewById(R.id.other_login_tv).performClick();
        LoginActivity login = (LoginActivity) follow(quick, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        login.findViewById(R.id.tv_next).performClick();
        ShadowLooper.idleMainLooper();
        // the code screen of a sign-up, which sends the code to register.php
        Intent next = shadowOf(login).getNextStartedActivity().putExtra("login_edit_code_type", "1");
        Activity code = Robolectric.buildActivity(LoginEnterCodeActivity.class, next).setup().get();
        // The code is typed only after the code request has been sent. The code screen sends that
        // request from a worker.
        waitFor(() -> server.lastRequestUrls.containsKey("/verifycode.php"));
        firstEditText(code.findViewById(R.id.codelayout)).setText("123456");
        // Typing the code shows a waiting dialog while the sign-up request is in flight.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        waitFor(() -> server.lastRequestUrls.containsKey("/register.php"));
        // Once the empty reply to the sign-up request is handled, the waiting dialog must be
        // hidden again.
        waitFor(() -> !waiting.isShowing());
    }

    /**
     * Logs user 10086 in from the app's start by phone number and SMS code, the server naming the IM kind
     * imType in its replies; answers the intent of the screen the login opens (the main screen).
     */
    public static Intent logInFromStart(FakeServer server, String imType) throws Exception {
        // Calls the full overload with no extra login-reply fields.
        return logInFromStart(server, imType, "");
    }

    /** The same, the login reply carrying loginFields (",\"name\":value..." JSON members) too. */
    public static Intent logInFromStart(FakeServer server, String imType, String loginFields) throws Exception {
        // No login yet: one that an earlier test of this JVM made stays in the app's static fields (Robolectric
        // keeps them between tests), the cached user in ApplicationBase and the session store's user id.
        ApplicationBase.userLoginInfo = null;
        // The cached user is cleared as well, so nothing of an earlier test's user is left here.
        ApplicationBase.userInfo = null;
        SharePreferenceHelp.getInstance(ApplicationBase.instance).remove("userid");
        server.replies.put("/verifycode.php", "{\"errno\":0,\"content\":\"验证码已发送\",\"im_type\":\"" + imType + "\"}");
        // loginFields is spliced in before the closing brace, so it must start with a comma.
        // FakeServer.sign later adds time and md5 before that same brace.
        server.replies.put("/login.php", "{\"errno\":0,\"content\":\"\",\"userid\":\"10086\",\"token\":\"tk-1\",\"isblank\":\"0\",\"gender\":\"1\",\"avatar\":\"\",\"im_type\":\"" + imType + "\"" + loginFields + "}");

        // With no saved user, the start page opens the quick-login screen.
        Activity quick = follow(Robolectric.buildActivity(AppStartPager.class).setup().get(), LoginQuickActivity.class);
        // The checkbox is ticked before the other-login link is used.
        quick.findViewById(R.id.checkBox).performClick();
        quick.findViewById(R.id.other_login_tv).performClick();
        LoginActivity login = (LoginActivity) follow(quick, LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        // Tapping next on the phone screen opens the SMS code screen.
        login.findViewById(R.id.tv_next).performClick();
        Activity code = follow(login, LoginEnterCodeActivity.class);
        waitFor(() -> server.lastRequestUrls.containsKey("/verifycode.php"));
        EditText codeInput = firstEditText(code.findViewById(R.id.codelayout));
        // Typing the code is the last step of the login; the code screen then sends the login
        // request by itself.
        codeInput.setText("123456");

        // Returns the intent the code screen starts after the login reply, without building that
        // screen.
        return waitForStart(code);
    }

    /**
     * Idles the main looper so pending starts are recorded. It then takes the next activity that
     * from started, asserts its class, and returns that activity created and set up. Each call
     * consumes one started intent.
     */
    public static Activity follow(Activity from, Class<? extends Activity> expected) {
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " opened no screen", next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), for an activity that from starts after work
     * on other threads. It fails with an AssertionError when none appears.
     */
    public static Intent waitForStart(Activity from) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
    }

    /**
     * Retries up to 200 rounds of idling the main looper and sleeping 50 ms (about 10 s). The
     * final assertTrue turns a condition that never held into a test failure.
     */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the first EditText in depth-first child order under view, or null when there is
     * none.
     */
    private static EditText firstEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The login lives on in the app's statics into the next test. */
    @After
    public void signOut() throws Exception {
        // Clears the login, the start config and any running tasks that this test left in the
        // app's statics.
        FakeServer.signOut();
    }
}
