/*
 * Drives the post editor opened from the feed's publish button. The first test writes text,
 * answers the picker with a real PNG file and opens and closes its preview. It then submits and
 * waits for the publish request, counts the files stored under the oss directory, and waits for
 * the feed to show the new post from its next list reply. The second test fills the content to its
 * maximum length and types over a selection through an input connection, checking the replacement
 * and the length. Both tests reach the editor the same way: click the publish button, poll for the
 * started intent, then build the editor from it.
 */
package com.obdario.dynamic.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.view.activity.MainTabPageStarter.findText;
import static com.obdario.view.activity.MainTabPageStarter.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.live.player.activity.LiveRoomJobTest;
import com.obdario.login.FakeServer;
import com.seldalia.jinzuan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** A post with text and one picture from the album, written from the feed (the picked picture's preview opens and its 返回 closes it): the picture goes to the storage host, the post is published and the feed shows it. */
@RunWith(RobolectricTestRunner.class)
public class DynamicPublishJobTest {

    @Test
    public void aPostWithAPictureIsUploadedAndPublished() throws Exception {
        FakeServer server = FakeServer.install();
        // The sts reply supplies the credential fields the picture upload reads before it stores
        // the file.
        server.replies.put("/sts.php", "{\"errno\":0,\"data\":{\"AccessKeyId\":\"id\",\"AccessKeySecret\":\"secret\","
                + "\"SecurityToken\":\"token\",\"Expiration\":\"2099-01-01T00:00:00Z\"}}");
        // The publish reply returns a new post id, and the feed is expected to ask for its list
        // again afterwards.
        server.replies.put("/blog_publish.php", "{\"errno\":0,\"content\":\"发布成功\",\"blogid\":\"601\"}");
        server.replies.put("/check_permissions.php", "{\"errno\":0,\"im_type\":\"0\"}");
        DynamicListActivity feed = DynamicListJobTest.openFeed(server);
        feed.findViewById(R.id.rel_btn).performClick();
        // Polls up to about 5 seconds for the permission check to start the editor. peek leaves
        // the intent queued for the build below.
        for (int i = 0; i < 100 && shadowOf(feed).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Dynamic_PublicActivity editor = Robolectric.buildActivity(Dynamic_PublicActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        layout(editor);

        ((EditText) editor.findViewById(R.id.et_public_content)).setText("周末去海边");
        ((RecyclerView) editor.findViewById(R.id.rv_public_images)).getChildAt(0).performClick(); // the add cell
        // The picker intent is captured only so the test can answer it with a result.
        ShadowActivity.IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
        File picture = new File(editor.getCacheDir(), "sea.png");
        // Writes a real 40×30 PNG into the cache directory, so the picked media's path points to a
        // decodable file.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Delivers RESULT_OK with the selection list under PictureConfig's result key, in the
        // shape the picker returns.
        shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        layout(editor);
        ((RecyclerView) editor.findViewById(R.id.rv_public_images)).getChildAt(0).performClick(); // the picked picture: its preview
        // The preview is built from the intent the editor started for a result when the picked
        // picture was clicked.
        Multipic_LookBigImage preview = Robolectric.buildActivity(Multipic_LookBigImage.class,
                shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
        layout(preview);
        LiveRoomJobTest.onScreen(preview.findViewById(R.id.rl_leftButton)).performClick(); // 返回
        // Clicking 返回 must finish the preview.
        assertTrue(preview.isFinishing());

        assertTrue(editor.findViewById(R.id.tv_public_submit).getWidth() > 0);
        server.replies.put("/blog_list.php", DynamicListJobTest.POSTS.replace("今天去爬山了", "周末去海边")); // the feed's next answer
        editor.findViewById(R.id.tv_public_submit).performClick();
        // The editor finishes as soon as submit is clicked; the upload and the publish request
        // happen after that.
        assertTrue(editor.isFinishing());
        // Allows 200 rounds, about 10 seconds, since the picture upload comes before the publish
        // request.
        for (int i = 0; i < 200 && !server.lastRequestUrls.containsKey("/blog_publish.php"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        String publish = server.lastRequestUrls.get("/blog_publish.php");
        assertTrue("the post was not published", publish != null);
        File stored = new File(editor.getFilesDir(), "oss");
        // The oss directory under the files dir is counted recursively, and exactly one file means
        // the one picture was stored.
        assertEquals("the picture stored on the storage host", 1, count(stored));
        // the feed asks for its posts again and the new one shows
        for (int i = 0; i < 100 && findText(feed.getWindow().getDecorView(), "周末去海边") == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            layout(feed);
        }
        assertTrue(findText(feed.getWindow().getDecorView(), "周末去海边").isShown());
    }

    @Test
    public void aWordTypedOverASelectionOfAFullPostReplacesIt() throws Exception {
        FakeServer server = FakeServer.install();
        server.replies.put("/check_permissions.php", "{\"errno\":0,\"im_type\":\"0\"}");
        DynamicListActivity feed = DynamicListJobTest.openFeed(server);
        feed.findViewById(R.id.rel_btn).performClick();
        for (int i = 0; i < 100 && shadowOf(feed).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Dynamic_PublicActivity editor = Robolectric.buildActivity(Dynamic_PublicActivity.class, shadowOf(feed).getNextStartedActivity()).setup().get();
        layout(editor);
        EditText content = editor.findViewById(R.id.et_public_content);
        StringBuilder full = new StringBuilder("周末去海边");
        // Pads the text with a filler character until it reaches maxTextLength. For example, a
        // limit of 10 gives the 5-character start plus 5 fillers.
        while (full.length() < editor.maxTextLength) {
            full.append('啊');
        }
        content.setText(full);
        // the user selects 周末 and types 周日 over it
        content.setSelection(0, 2);
        // commitText goes through an input connection the way a keyboard does, instead of setText.
        // Replacing 2 selected characters with 2 new ones leaves the length at the maximum, so the
        // limit must not refuse the edit.
        content.onCreateInputConnection(new EditorInfo()).commitText("周日", 1);
        assertEquals("周日去海边", content.getText().toString().substring(0, 5));
        assertEquals(editor.maxTextLength, content.length());
    }

    /**
     * Counts regular files under dir by recursing into subdirectories. A missing or unreadable
     * dir, for which listFiles returns null, counts as 0.
     */
    private static int count(File dir) {
        int n = 0;
        File[] files = dir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            n += f.isDirectory() ? count(f) : 1;
        }
        return n;
    }

    /**
     * Runs after each test, pass or fail, and signs the FakeServer out.
     */
    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
