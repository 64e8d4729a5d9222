/*
 * Tests car verification from the verification center. The car row is clicked and must send the
 * status check for car_verify and open PLCarVerifyActivity. The test then acts as the camera by
 * writing a JPEG to the file behind the form's EXTRA_OUTPUT address. It answers the brand picker
 * with a brand and a model, and expects submit to become enabled. Finally it checks that the form
 * was sent, that the oss directory exists under files and that the form is finishing.
 */
package com.obdario.me.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.obdario.view.activity.MainTabPageStarter.layout;
import static com.obdario.view.activity.MainTabPageStarter.settle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.obdario.login.FakeServer;
import com.obdario.me.model.bean.CarBrandData;
import com.obdario.view.activity.MainTabPageStarter;
import com.seldalia.jinzuan.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The verification center's car row opens the car form (obdario://car_verify); a photo and a car model are sent. */
@RunWith(RobolectricTestRunner.class)
public class VerifyJobTest {

    @Test
    public void aVerifyRowOpensItsFormAndAPhotoIsSubmitted() throws Exception {
        FakeServer server = FakeServer.install();
        MainTabPageStarter.tabIntent(server, "my");
        // Two rows are served with the car row first, so child 0 is the car row.
        server.replies.put("/get_verifyinfo.php", "{\"errno\":0,\"page_title\":\"认证中心\",\"list\":["
                + "{\"title\":\"车辆认证\",\"status\":\"0\",\"button_desc\":\"去认证\",\"tag\":\"obdario://car_verify\"},"
                + "{\"title\":\"学历认证\",\"status\":\"0\",\"button_desc\":\"去认证\",\"tag\":\"obdario://education_verify\"}]}");
        server.replies.put("/check_verify_status.php", "{\"errno\":0}");
        server.replies.put("/verify_init.php", "{\"errno\":0,\"data\":{\"title\":\"上传行驶证\"}}");
        // The upload needs these credentials before the photo can go to storage.
        server.replies.put("/sts.php", "{\"errno\":0,\"data\":{\"AccessKeyId\":\"ak-1\",\"AccessKeySecret\":\"sk-1\","
                + "\"SecurityToken\":\"st-1\",\"Expiration\":\"2030-01-01T00:00:00Z\"}}");
        server.replies.put("/user_car_verify.php", "{\"errno\":0,\"content\":\"提交成功\"}");

        AuthenticationCenterActivity center = Robolectric.buildActivity(AuthenticationCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthenticationCenterActivity.class)).setup().get();
        settle();
        layout(center);
        RecyclerView rows = center.findViewById(R.id.recyclerView);
        assertEquals(2, rows.getChildCount());
        View car = rows.getChildAt(0).findViewById(R.id.cl_root);
        // The car row must have height but take less than half of the list, so both rows fit.
        assertTrue(car.getHeight() > 0 && car.getHeight() < rows.getHeight() / 2);
        car.performClick();
        settle();
        // The status check must name car_verify, the same name as the car row's link.
        assertTrue(server.lastRequestUrls.get("/check_verify_status.php").contains("comefrom=car_verify"));
        Intent form = shadowOf(center).getNextStartedActivity();
        assertEquals(PLCarVerifyActivity.class.getName(), form.getComponent().getClassName());

        PLCarVerifyActivity verify = Robolectric.buildActivity(PLCarVerifyActivity.class, form).setup().get();
        settle();
        View submit = verify.findViewById(R.id.btn_submit);
        // Submit stays disabled until both a photo and a car are chosen.
        assertFalse(submit.isEnabled());
        // the photo: the camera writes it where the form asked
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Drains the started-activity queue so that the next intent read is the camera's, not one
        // started during setup.
        while (shadowOf(verify).getNextStartedActivity() != null) {
            // screens the main screen opened
        }
        verify.findViewById(R.id.auth_pic_1).findViewById(R.id.iv_auth_pic).performClick();
        Intent camera = shadowOf(verify).getNextStartedActivity();
        assertEquals(camera.toString(), MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the file behind the form's FileProvider address (file_paths.xml: files, cache, external)
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        List<String> segments = output.getPathSegments();
        // The first path segment picks the root: files maps to getFilesDir, cache to getCacheDir,
        // and anything else to external storage. The remaining segments form the relative path, so
        // files/a/b.jpg becomes filesDir/a/b.jpg.
        File root = "files".equals(segments.get(0)) ? verify.getFilesDir()
                : "cache".equals(segments.get(0)) ? verify.getCacheDir() : Environment.getExternalStorageDirectory();
        try (OutputStream out = new FileOutputStream(new File(root, TextUtils.join("/", segments.subList(1, segments.size()))))) {
            // A 64×48 bitmap is written as a JPEG at quality 90, giving the form a real image file
            // to read.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data is null because the photo is read from the EXTRA_OUTPUT file, not from
        // the result intent.
        shadowOf(verify).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        verify.findViewById(R.id.ll_choose_car).performClick();
        Intent brands = shadowOf(verify).getNextStartedActivity();
        // The picker's result gives a brand parsed with Gson plus the model A6L. With the photo
        // already taken, this is what enables submit.
        shadowOf(verify).receiveResult(brands, Activity.RESULT_OK, new Intent()
                .putExtra("me_KEY_RESULT_CAR_BRAND", new Gson().fromJson("{\"name\":\"奥迪\",\"image\":\"\"}", CarBrandData.class))
                .putExtra("me_KEY_RESULT_CAR_MODEL", "A6L"));
        assertTrue(submit.isEnabled());
        submit.performClick();
        settle();
        assertTrue(server.lastRequestUrls.containsKey("/user_car_verify.php"));
        // the photo went to the storage host (the in-process OSS) before the form was sent
        assertTrue(new File(verify.getFilesDir(), "oss").exists());
        // The form finishes itself after a successful submission.
        assertTrue(verify.isFinishing());
    }

    @After
    public void signOut() throws Exception {
        FakeServer.signOut();
    }
}
