/*
 * Opens another user's profile through a real tap on a nearby row, using a userinfo.php reply
 * built with extra fields per test. The first test checks the laid-out profile, then follows the
 * user, opens the report screen from the "more" menu, and confirms a block. The second test walks
 * the avatar verification: the tile opens the set-photo screen, then the camera, whose file is
 * filled with a small JPEG. Finally the photo screen sends the request and the profile reloads.
 * showing() repeats settle and layout until a text appears, and pick() lays out a dialog before
 * tapping an entry.
 */
package com.obdario.nearby.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.camera.CameraActivity;
import com.obdario.cache.db.BlacklistDao;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.view.activity.MainTabPageStarter;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.obdario.view.activity.ShowYourPhotoActivity;
import com.seldalia.jinzuan.R;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/**
 * Another user's profile, opened from a nearby row: name, tags and the bottom bar show; follow, report and block reach
 * the server; its 认证信息 tile leads through the avatar verification, after which the profile reloads the user.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDetailJobTest {

    @Test
    public void theProfileShowsWholeAndFollowsReportsAndBlocks() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/addfollow.php", "{\"errno\":0}");
        server.replies.put("/addblack.php", "{\"errno\":0}");
        // An empty userFields gives the base reply: name, follow state and two basic-info entries.
        UserInfoDetailActivity profile = openFromNearby(server, "");
        // 苏州 is the second basic-info entry; waiting for it means the reply has been drawn.
        showing(profile, "苏州");
        RecyclerView list = profile.findViewById(R.id.userinfoRecyclerView);
        assertTrue(list.getHeight() > 0);
        TextView name = profile.findViewById(R.id.tv_nick_name);
        assertEquals("阿青", name.getText().toString());
        assertTrue(name.isShown());
        View bottomBar = profile.findViewById(R.id.userinfoBottomViewPL);
        // The bottom bar must be drawn, and under 400 px tall, so it does not take over the
        // screen.
        assertTrue(bottomBar.getHeight() > 0 && bottomBar.getHeight() < 400);

        // follow from the bottom bar
        TextView follow = profile.findViewById(R.id.ll_is_follow);
        assertTrue(follow.isShown());
        follow.performClick();
        MainTabPageStarter.settle();
        // The follow tap sends addfollow.php, whose reply is registered above.
        assertTrue(server.lastRequestUrls.containsKey("/addfollow.php"));

        // the "more" menu: report opens the report screen
        View more = profile.findViewById(R.id.iv_more);
        assertTrue(more.isShown());
        more.performClick();
        pick(ShadowDialog.getLatestDialog(), "举报");
        Intent report = shadowOf(profile).getNextStartedActivity();
        // The report screen gets the scene "user" and the profile's user id.
        assertEquals("user", report.getStringExtra("KEY_REPORT_SCENE"));
        assertEquals("20002", report.getStringExtra("userid"));

        // block: confirmed, it sends addblack.php (the result is then read under an emptied key, a (b) case)
        more.performClick();
        pick(ShadowDialog.getLatestDialog(), "拉黑");
        Dialog confirm = ShadowDialog.getLatestDialog();
        MainTabPageStarter.findText(confirm.getWindow().getDecorView(), "确认").performClick();
        // This loop only sleeps and does not idle the main looper, so it waits on the block
        // request being sent with no main-thread work run in between.
        for (int i = 0; i < 100 && !server.lastRequestUrls.containsKey("/addblack.php"); i++) {
            Thread.sleep(50);
        }
        assertTrue(server.lastRequestUrls.containsKey("/addblack.php"));
    }

    @Test
    public void theProfileReloadsAfterTheAvatarIsVerified() throws Exception {
        FakeServer server = FakeServer.install();
        // the start config chooses the camera's (dynamic) avatar verification
        server.replies.put("/abc.php", "{\"errno\":0,\"config\":{\"avatar_verify_type\":\"1\"}}");
        server.replies.put("/avatar_verify.php", "{\"errno\":0,\"content\":\"认证成功\"}");
        // The extra field adds one certification tile whose tag leads to the avatar verification.
        UserInfoDetailActivity profile = openFromNearby(server, ",\"certification_info\":[{\"title\":\"真人认证\",\"tag\":\"obdario://avatar_verify\"}]");
        // the 认证信息 section's tile opens the verification (DeepLinkHandler: SetYourPhotoActivity)
        TextView tile = showing(profile, "真人认证");
        ((View) tile.getParent()).performClick();
        SetYourPhotoActivity set = Robolectric.buildActivity(SetYourPhotoActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        MainTabPageStarter.layout(set);
        View start = set.findViewById(R.id.tv_set_photo_start);
        assertTrue(start.isShown() && start.getHeight() > 0);
        start.performClick();
        // the camera (Robolectric's takes an empty picture: the test's photo stands in its file)
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        MainTabPageStarter.layout(camera);
        View shutter = camera.findViewById(com.luck.picture.lib.R.id.picture);
        assertTrue(shutter.isShown() && shutter.getHeight() > 0);
        shutter.performClick();
        Intent shown = shadowOf(camera).getNextStartedActivity();
        // KEY_PATH names the file the picture is meant in; a 64 by 48 JPEG at quality 90 is
        // written there so the next screen has a real image.
        try (OutputStream out = new FileOutputStream(shown.getStringExtra("KEY_PATH"))) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // verified, the profile asks for the user again and shows the new state
        server.replies.put("/userinfo.php", server.replies.get("/userinfo.php").replace("真人认证", "真人已认证"));
        ShowYourPhotoActivity photo = Robolectric.buildActivity(ShowYourPhotoActivity.class, shown).setup().get();
        LoginJobTest.waitFor(() -> server.lastRequestUrls.containsKey("/avatar_verify.php"));
        assertTrue(server.lastRequestUrls.get("/avatar_verify.php").contains("avatar_verify_type=1"));
        // The profile shows the new title only after it asks for the user again.
        assertTrue(showing(profile, "真人已认证").isShown());
        // the result screen's button closes the verification screens
        showing(photo, "我知道了");
        photo.findViewById(R.id.commonButton).performClick();
        // The result button closes both the photo screen and the set-photo screen.
        assertTrue(photo.isFinishing() && set.isFinishing());
    }

    /** Another user's profile opened from a nearby row; userFields (",\"name\":value...") go into its user-info reply. */
    private static UserInfoDetailActivity openFromNearby(FakeServer server, String userFields) throws Exception {
        // The tab intent is made first, then the list and profile replies are registered, before
        // the nearby screen is built.
        Intent page = MainTabPageStarter.tabIntent(server, "yinyuan");
        server.replies.put("/nearlist.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":[{\"userid\":\"20002\",\"nickname\":\"阿青\"}]}");
        server.replies.put("/userinfo.php", "{\"errno\":0,\"data\":{\"userid\":\"20002\",\"nickname\":\"阿青\",\"isfollowed\":\"0\",\"username\":\"880002\","
                + "\"basic_info\":{\"row_limit\":\"2\",\"info_list\":[{\"text\":\"27岁\"},{\"text\":\"苏州\"}]}" + userFields + "}}");
        NearByActivityNew nearby = Robolectric.buildActivity(NearByActivityNew.class, page).setup().get();
        MainTabPageStarter.settle();
        ((RecyclerView) nearby.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        // The profile is built from the intent the row tap started, so it carries the row's user
        // id.
        return Robolectric.buildActivity(UserInfoDetailActivity.class, shadowOf(nearby).getNextStartedActivity()).setup().get();
    }

    /** The text once it shows on the laid-out screen. */
    private static TextView showing(Activity screen, String text) throws Exception {
        View root = screen.getWindow().getDecorView();
        // At most 20 rounds of settle and layout; the assertion below then fails with the missing
        // text as its message.
        for (int i = 0; i < 20 && MainTabPageStarter.findText(root, text) == null; i++) {
            MainTabPageStarter.settle();
            MainTabPageStarter.layout(screen);
        }
        TextView shown = MainTabPageStarter.findText(root, text);
        assertTrue(text, shown != null && shown.isShown() && shown.getHeight() > 0);
        return shown;
    }

    /**
     * Lays out the dialog's decor 1080 wide and at most 1920 high, finds the entry's text, and
     * clicks its parent row. It asserts that the dialog exists and that the entry is drawn, so a
     * missing menu fails here.
     */
    public static void pick(Dialog menu, String entry) {
        assertNotNull(menu);
        View decor = menu.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        decor.layout(0, 0, 1080, decor.getMeasuredHeight());
        View row = MainTabPageStarter.findText(decor, entry);
        assertTrue(row.isShown() && row.getHeight() > 0);
        ((View) row.getParent()).performClick();
    }

    @After
    public void signOut() throws Exception {
        // the block is kept in the account's blacklist, which the next tests' profiles read
        BlacklistDao.getInstance("10086").remove("20002");
        FakeServer.signOut();
    }
}
