/*
 * Drives two settings screens against FakeServer under Robolectric. In the first, a
 * common-settings switch the user taps is sent to /setconfig.php and redrawn as on. In the second,
 * the notification reset on SystemSettingsActivity turns call notices on in three places: the
 * checkbox, the form that is sent and the cached user set. Each test installs the server and saves
 * the 10086 login first, and the @After sign-out undoes this so that tests do not share a session.
 */
package com.obdario.more.view;

import static com.obdario.login.LoginJobTest.waitFor;
import static com.obdario.view.activity.MainTabPageStarter.findText;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.obdario.login.FakeServer;
import com.obdario.usercenter.cache.UserCacheHelper;
import com.obdario.view.activity.SystemSettingsActivity;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The common settings: a switch turned on by the user is sent to the server and shows on. */
@RunWith(RobolectricTestRunner.class)
public class CommonSettingJobTest {

    @Test
    public void aSettingChangedIsSent() throws Exception {
        FakeServer server = FakeServer.install();
        FakeServer.saveLogin("10086", "tk-1");
        // The config is a list of groups of items, and its single item has status 0, which the
        // test expects to show as an unchecked box.
        server.replies.put("/common_setting.php", "{\"errno\":0,\"im_type\":\"0\",\"config\":[[{\"key\":\"accept_today_luck\","
                + "\"name\":\"接收今日运势\",\"msg\":\"\",\"status\":\"0\"}]]}");
        // A plain errno 0 reply lets the change succeed, so the box can redraw as checked.
        server.replies.put("/setconfig.php", "{\"errno\":0,\"im_type\":\"0\",\"content\":\"\"}");

        // opened as the Me page's settings entry (obdario://common_setting) opens it
        CommonSettingActivity settings = Robolectric.buildActivity(CommonSettingActivity.class,
                new Intent().setClassName(RuntimeEnvironment.getApplication(), CommonSettingActivity.class.getName())).setup().get();
        // The rows come from a request answered off the main thread, so each poll lays the
        // activity out again until the row's label exists.
        RecyclerView list = settings.findViewById(R.id.rv);
        waitFor(() -> {
            layout(settings);
            return findText(list, "接收今日运势") != null;
        });
        // findText returns the label, and its parent is taken as the row so that the checkbox is
        // looked up in that same row.
        View row = (View) findText(list, "接收今日运势").getParent();
        CheckBox box = row.findViewById(R.id.cb_check);
        assertTrue(box.isShown());
        assertFalse(box.isChecked());

        // Only a press at (5, 5) inside the box is dispatched, with no release, so the waits below
        // pass only if that press alone sends the change.
        long now = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        waitFor(() -> server.lastRequestUrls.containsKey("/setconfig.php"));
        // The row is looked up again on every poll because the list may rebind or replace its row
        // views after the reply, which would leave the earlier box reference on an old view.
        waitFor(() -> {
            layout(settings);
            return ((CheckBox) ((View) findText(list, "接收今日运势").getParent()).findViewById(R.id.cb_check)).isChecked();
        });
    }

    /** The notification settings' reset turns call notices on: its box shows them on, and they are sent and saved on. */
    @Test
    public void theNotificationResetTurnsCallNoticesOn() throws Exception {
        FakeServer server = FakeServer.install();
        FakeServer.saveLogin("10086", "tk-1");
        // Only /setconfig.php is answered here. The screen takes its starting values from the
        // userSet extra, which is the cached settings of the saved login and is read again by the
        // last assertion.
        server.replies.put("/setconfig.php", "{\"errno\":0,\"im_type\":\"0\",\"content\":\"\"}");

        // opened as the more settings' new-message entry (rl_new_im) opens it
        SystemSettingsActivity system = Robolectric.buildActivity(SystemSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SystemSettingsActivity.class)
                        .putExtra("userSet", UserCacheHelper.getUserSet("10086"))).setup().get();
        View reset = system.findViewById(R.id.ll_notice_system_reset);
        assertTrue(reset.isShown());
        // the sending thread must not end the app
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // The previous default handler is kept so that the finally block can restore it for later
        // tests. Until then, exceptions from any thread are collected instead of ending the run.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            reset.performClick();
            waitFor(() -> server.lastRequestForms.containsKey("/setconfig.php"));
            // Seeing the request does not mean the sending thread has finished, so this pause
            // gives it time to throw afterwards if it is going to.
            Thread.sleep(500);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // On failure, the message lists the exceptions that were collected.
        assertTrue("the settings thread threw " + crashes, crashes.isEmpty());

        assertTrue(((CheckBox) system.findViewById(R.id.receive_message_call_checkbox)).isChecked());
        // The form body is url-encoded pairs, and prefixing ? turns it into a query string that
        // Uri can split by key.
        assertEquals("1", Uri.parse("?" + server.lastRequestForms.get("/setconfig.php")).getQueryParameter("voice_video_notice"));
        // This reads the user cache, so it checks that the value was saved and not only sent.
        assertEquals(1, UserCacheHelper.getUserSet("10086").voice_video_notice);
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
