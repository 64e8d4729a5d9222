/*
 * Drives the voice match from the nearby tab. The test taps the title bar text 语音速配, builds
 * whatever screen that intent names, checks the start button has text and real size, and clicks
 * it. It then builds the search screen with microphone permission granted. Finally it checks that
 * the search asked start.php, set the static rematch flag and loaded its match list over https.
 * The @After hook resets BoySearchingActivity's two static flags and signs out, because static
 * fields outlive the activity and would carry over into later tests.
 */
package com.obdario.match.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obdario.login.FakeServer;
import com.obdario.nearby.view.NearByActivityNew;
import com.obdario.view.activity.MainTabPageStarter;
import com.obdario.web.RensaVioWebView;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The voice match from the nearby title bar: the start screen's labelled button opens the search, which asks start.php for a match. */
@RunWith(RobolectricTestRunner.class)
public class VoiceMatchJobTest {

    @Test
    public void aVoiceMatchIsStarted() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/start.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"users\":[{\"userid\":\"11\",\"avatar\":\"\"}]}}");
        NearByActivityNew nearby = Robolectric.buildActivity(NearByActivityNew.class, MainTabPageStarter.tabIntent(server, "yinyuan")).setup().get();
        MainTabPageStarter.settle();
        MainTabPageStarter.findText(nearby.getWindow().getDecorView(), "语音速配").performClick();
        Intent intent = shadowOf(nearby).getNextStartedActivity();
        Activity start = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        MainTabPageStarter.settle();
        // Without this layout pass the start button would have a height of 0 and the size check
        // below would fail.
        MainTabPageStarter.layout(start);
        TextView startButton = start.findViewById(R.id.start_tv);
        assertTrue(startButton.getText().length() > 0 && startButton.isShown() && startButton.getHeight() > 0);

        startButton.performClick();
        Intent searching = shadowOf(start).getNextStartedActivity();
        assertEquals(BoySearchingActivity.class.getName(), searching.getComponent().getClassName());
        // Microphone permission is granted before the search screen is built, so the screen finds
        // it already held when it is created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Clearing the request log means the start.php check below only sees a request the search
        // screen made, not the one the start screen sent earlier.
        server.lastRequestUrls.clear();
        BoySearchingActivity search = Robolectric.buildActivity(BoySearchingActivity.class, searching).setup().get();
        MainTabPageStarter.settle();
        assertTrue(server.lastRequestUrls.containsKey("/start.php"));
        assertTrue(BoySearchingActivity.pendingRematch);
        // the list of matches under the search carries the user's token in its address: it loads over https
        WebView list = (WebView) ((RensaVioWebView) search.findViewById(R.id.bottom_tv)).getX5WebView().getChildAt(0);
        assertTrue(shadowOf(list).getLastLoadedUrl().startsWith("https://chat.service.example/matchlist.php?"));
    }

    @After
    public void signOut() throws Exception {
        // Both flags are static, so they are put back to false here so the next test starts from
        // the same state.
        BoySearchingActivity.pendingRematch = false;
        BoySearchingActivity.isActive = false;
        FakeServer.signOut();
    }
}
