/*
 * Follows one's own album from the profile. The grid loads from the photo list reply. A long press
 * on a photo leads through a menu and a confirm dialog to a delete request. A picked picture is
 * copied by convertLocalMedia, and the upload screen fetches credentials, uploads, reports the
 * file and then finishes. Each step waits through LoginJobTest.waitFor for a condition that the
 * server's recorded requests or the views show.
 */
package com.obdario.view.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;

import com.google.android.gms.internal.AppHelper;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.login.FakeServer;
import com.obdario.login.LoginJobTest;
import com.obdario.nearby.view.UserInfoDetailJobTest;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.view.Container_Activity;
import com.obdario.view.ViewEventTag;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * One's own album (the profile's album entry): photo_list.php fills the grid; a picked picture is copied into
 * files/thumb and uploaded (sts.php, the OSS put, photo_upload_file.php), and the upload screen closes when done.
 */
@RunWith(RobolectricTestRunner.class)
public class UserAlbumJobTest {

    @Test
    public void theOwnAlbumShowsAndAPhotoUploads() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/photo_list.php", "{\"errno\":0,\"im_type\":\"0\",\"avatar_share\":\"0\",\"photos\":["
                + "{\"id\":\"501\",\"thumb\":\"\",\"large\":\"\",\"status\":\"0\"}]}");
        // The sts.php reply gives the credentials that the upload screen asks for before the file
        // is reported.
        server.replies.put("/sts.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"AccessKeyId\":\"ak\","
                + "\"AccessKeySecret\":\"sk\",\"SecurityToken\":\"st\",\"Expiration\":\"2099-01-01T00:00:00Z\"}}");
        server.replies.put("/photo_upload_file.php", "{\"errno\":0,\"im_type\":\"0\",\"data\":{\"id\":502,\"description\":\"\",\"status\":\"0\"}}");
        // Called for its saved login and started main screen; the intent it returns is not used.
        MainTabPageStarter.tabIntent(server, "my");

        // as the own profile's album entry opens it (UserinfoHeaderViewJZ, EventActivityLauncher)
        Intent album = AppHelper.userAlbumIntent("10086", false, "小林").putExtra("EventChildTag", ViewEventTag.View_UserPhoto.toString());
        Container_Activity shown = Robolectric.buildActivity(Container_Activity.class, album).setup().get();
        GridView grid = shown.findViewById(R.id.user_photo_gridview);
        LoginJobTest.waitFor(() -> {
            System.gc(); // the album task holds its callback weakly
            MainTabPageStarter.layout(shown);
            return grid.getChildCount() > 0 && ((DragUserAlbumInfo) grid.getAdapter().getItem(0)).m_id == 501;
        });
        assertTrue(server.lastRequestUrls.get("/photo_list.php").contains("userid=10086"));
        // Six cells come back although the reply holds one photo, so the adapter's count includes
        // cells beyond the loaded photos.
        assertEquals(6, grid.getAdapter().getCount());
        assertTrue(grid.getHeight() > 0);
        View first = grid.getChildAt(0).findViewById(R.id.iv_album);
        assertTrue(first.isShown() && first.getHeight() > 0);

        // a long press on the photo offers 查看大图 / 删除照片; 删除照片, confirmed, asks the server to delete it
        server.replies.put("/photo_delete.php", "{\"errno\":0,\"im_type\":\"0\",\"content\":\"删除成功\"}");
        View cell = grid.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // A down event with no up, at the cell's centre in the grid's own coordinates (getLeft and
        // getTop are relative to the grid). Idling past the tap and long-press timeouts then lets
        // the long press fire.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout(), TimeUnit.MILLISECONDS);
        // pick chooses the named entry from the menu dialog the long press opened.
        UserInfoDetailJobTest.pick(ShadowDialog.getLatestDialog(), "删除照片");
        MainTabPageStarter.settle();
        // The confirm dialog is the latest one, and its delete button is found by its text.
        View delete = MainTabPageStarter.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertTrue(delete.isShown() && delete.getWidth() > 0);
        delete.performClick();
        LoginJobTest.waitFor(() -> server.lastRequestForms.containsKey("/photo_delete.php"));
        // The delete form must carry the listed photo's id, 501, as the value of some field.
        assertTrue(server.lastRequestForms.get("/photo_delete.php").contains("=501"));

        // a picture from the gallery, copied for upload as the picker's result is (convertLocalMedia)
        File picture = new File(shown.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<DragUserAlbumInfo> photos = View_UserAlbumManager.instance.convertLocalMedia(Collections.singletonList(media));
        assertEquals(1, photos.size());
        // m_saveName must name a file that exists, the copy made for upload.
        assertTrue(new File(photos.get(0).m_saveName).isFile());

        // The upload starts from setup alone, with the converted photos passed in the selectPhotos
        // extra.
        ActivityController<View_UserAlbumUpload> upload = Robolectric.buildActivity(View_UserAlbumUpload.class,
                new Intent().putExtra("selectPhotos", photos).putExtra("onleForMe", false)).setup();
        // The upload screen finishing marks the upload as done.
        LoginJobTest.waitFor(() -> upload.get().isFinishing());
        assertTrue(server.lastRequestUrls.containsKey("/sts.php"));
        // The report of the uploaded file must carry a file_url under album/l/.
        assertTrue(server.lastRequestUrls.get("/photo_upload_file.php").contains("file_url=album/l/"));
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
