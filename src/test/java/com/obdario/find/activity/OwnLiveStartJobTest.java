package com.obdario.find.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;

import com.obdario.cache.db.CacheManager;
import com.obdario.common.activity.UpLoadingActivity;
import com.obdario.common.player.BeautyModelDownloader;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.player.activity.LiveRoomJobTest;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabActivity;
import com.obdario.view.activity.MainTabPageStarter;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.seldalia.jinzuan.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * One's own live: the live page's live button reaches the main screen, which has the live page ask for the
 * microphone and camera; granted, the live page opens the anchor's screen, which gets its start button
 * from the live configuration (init.php); with after.php's live model, start creates the room and the screen goes live.
 * The loading screen goes on to the anchor's screen with the beauty files saved, or when their fetch fails.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnLiveStartJobTest {

    /** The anchor's screen, reached from the live page's live button with both permissions granted. */
    @SuppressWarnings("unchecked")
    static CapStreamingActivity anchorScreen(FakeServer server) throws Exception {
        // the main screen's after.php gives the live model the anchor's screen streams with
        server.replies.put("/after.php", "{\"errno\":0,\"live_model\":\"1\"}");
        Intent livePage = MainTabPageStarter.tabIntent(server, "live");
        server.replies.put("/init.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"address\":\"杭州\","
                + "\"live_share_main\":{\"title\":\"{anchor_name}的直播\",\"url\":\"https://share/?u={from_userid}\",\"content\":\"\",\"image\":\"\"}}}");
        MainTabActivity main = MainTabActivity.instance;
        // Robolectric's tab host starts no page: the live tab's page is built from its intent and put in
        // the tab host's activity manager under its tab, where a device has it
        FindActivityNew live = Robolectric.buildActivity(FindActivityNew.class, livePage).setup().get();
        Class<?> record = Class.forName("android.app.LocalActivityManager$LocalActivityRecord");
        Constructor<?> make = record.getDeclaredConstructor(String.class, Intent.class);
        make.setAccessible(true);
        Object liveRecord = make.newInstance("live", livePage);
        Field activity = record.getDeclaredField("activity");
        activity.setAccessible(true);
        activity.set(liveRecord, live);
        Field records = LocalActivityManager.class.getDeclaredField("mActivities");
        records.setAccessible(true);
        ((Map<String, Object>) records.get(main.getLocalActivityManager())).put("live", liveRecord);
        MainTabPageStarter.settle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

        live.titleView.getIv_right().performClick();
        ShadowLooper.idleMainLooper();
        String[] asked = shadowOf(live).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.RECORD_AUDIO, asked[0]);
        assertEquals(1, shadowOf(live).getLastRequestedPermission().requestCode);
        // the system's answer: both granted
        live.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent anchor = shadowOf(live).getNextStartedActivity();
        assertEquals(CapStreamingActivity.class.getName(), anchor.getComponent().getClassName());
        assertEquals(1, anchor.getIntExtra("role", 0));

        CapStreamingActivity screen = Robolectric.buildActivity(CapStreamingActivity.class, anchor).setup().visible().get();
        MainTabPageStarter.settle();
        return screen;
    }

    @Test
    public void theLiveButtonOpensTheAnchorScreen() throws Exception {
        FakeServer server = FakeServer.install();
        CapStreamingActivity screen = anchorScreen(server);
        assertTrue(server.lastRequestUrls.containsKey("/init.php"));
        Button start = screen.findViewById(R.id.btn__live_start);
        // the live configuration's share data enables the start button
        assertEquals("开始直播", start.getText().toString());
        assertTrue(start.isEnabled());
        // with the live model the stream manager is ready: start asks the server to create the room
        server.replies.put("/createroom.php", "{\"errno\":0,\"data\":{\"roomid\":\"1001\"}}");
        start.performClick();
        MainTabPageStarter.settle();
        assertTrue(server.lastRequestUrls.containsKey("/createroom.php"));
        // the created room is published through the stream manager: the screen leaves its pre-live page
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.rel_live_before_start_content).getVisibility());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.vp_live_living_content).getVisibility());
    }

    @Test
    public void theTitleComesBackAfterTheBeautyPanel() throws Exception {
        CapStreamingActivity screen = anchorScreen(FakeServer.install());
        MainTabPageStarter.layout(screen);
        View title = screen.findViewById(R.id.et_live_title);
        assertTrue(title.isShown());
        LiveRoomJobTest.onScreen(screen.findViewById(R.id.btn_live_set_beauty)).performClick();
        MainTabPageStarter.settle();
        MainTabPageStarter.layout(screen);
        assertFalse(title.isShown());
        View panel = screen.getSupportFragmentManager().findFragmentByTag("LiveBeautyConfigFragment").getView();
        LiveRoomJobTest.onScreen(panel.findViewById(R.id.live_beauty_set)).performClick();
        MainTabPageStarter.settle();
        assertTrue(title.isShown());
    }

    @Test
    public void aConfigWithNoCarStillEnablesStart() throws Exception {
        FakeServer server = FakeServer.install();
        Intent anchor = anchorScreen(server).getIntent();
        // a user without a car: the live configuration's mycar is null
        server.replies.put("/init.php", "{\"errno\":0,\"data\":{\"mycar\":null,"
                + "\"live_share_main\":{\"title\":\"{anchor_name}的直播\",\"url\":\"https://share/?u={from_userid}\",\"content\":\"\",\"image\":\"\"}}}");
        CapStreamingActivity screen = Robolectric.buildActivity(CapStreamingActivity.class, anchor).setup().visible().get();
        MainTabPageStarter.settle();
        assertTrue(((Button) screen.findViewById(R.id.btn__live_start)).isEnabled());
    }

    /** The beauty files are fetched while the loading screen shows; a failed fetch still opens the anchor's screen. */
    @Test
    public void aFailedBeautyDownloadStillOpensTheAnchorScreen() throws Exception {
        FakeServer.install();
        for (String flag : new String[]{"modelDownloading", "graphicsDownloading"}) { // a fetch whose end an earlier test dropped
            Field downloading = BeautyModelDownloader.class.getDeclaredField(flag);
            downloading.setAccessible(true);
            downloading.set(BeautyModelDownloader.getInstance(), false);
        }
        ActivityController<UpLoadingActivity> screen = Robolectric.buildActivity(UpLoadingActivity.class).setup();
        BeautyModelDownloader.getInstance().isModelMissing(); // starts the fetch, which fails here
        assertEquals(CapStreamingActivity.class.getName(), LoginJobTest.waitForStart(screen.get()).getComponent().getClassName());
        screen.destroy(); // its spinning animation would go on drawing frames into the next test
    }

    /** With the beauty files saved, the loading screen the live button opens goes on to the anchor's screen. */
    @Test
    public void withTheBeautyFilesSavedTheLoadingScreenOpensTheAnchorScreen() throws Exception {
        FakeServer.install();
        File saved = File.createTempFile("beauty", ".bundle");
        for (String key : new String[]{"model", "graphics"}) {
            PreferenceHelper.getInstance().putString("KEY_BEAUTY_DOWNLOAD_" + key, "https://cdn.test/" + key);
            PreferenceHelper.getInstance().putString("KEY_BEAUTY_DOWNLOADED_" + key, "https://cdn.test/" + key);
            PreferenceHelper.getInstance().putString("KEY_BEAUTY_LOCAL_" + key, saved.getPath());
        }
        ActivityController<UpLoadingActivity> screen = Robolectric.buildActivity(UpLoadingActivity.class).setup();
        saved.delete();
        assertEquals(CapStreamingActivity.class.getName(), LoginJobTest.waitForStart(screen.get()).getComponent().getClassName());
        screen.destroy();
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
        ApplicationBase.setAfterBean(null);
        CacheManager.getUserCache("10086").saveAfterBean("");
    }
}
