/*
 * Opens the camera to take one photo into a new file in the app's cache and reports the outcome to
 * the app as an ACTION_PHOTO_PATH broadcast. onCreate starts the capture with a FileProvider URI
 * as the output. onSaveInstanceState and the saved-state branch of onCreate carry the file path
 * across recreation, so onActivityResult can still find the file. Every path that ends the screen
 * sends exactly one broadcast: a path or an empty string.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.obdario.broadcast.action.BroadcastActions;

import java.io.File;

/**
 * Takes one photo with the camera and tells the screen that asked for it through the
 * ACTION_PHOTO_PATH broadcast ("path"; empty when no photo was taken), then closes.
 */
public class MyCameraQiniuActivity extends Activity {

    private static final int REQUEST_TAKE_PHOTO = 1;

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the screen is recreated while the camera is open, only the path is restored; the
        // camera is not started again, and its result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("photoPath");
            photoFile = path == null ? null : new File(path);
            return;
        }
        // Falls back to internal cache when external cache is not available; mkdirs does nothing
        // if the folder already exists.
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "camera");
        dir.mkdirs();
        // The millisecond timestamp gives each photo its own file name.
        photoFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // The camera app needs write permission on the URI to save the photo into it.
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(capture, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            // When no app can take photos, an empty path is reported and the screen closes.
            sendPhotoPath("");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoPath", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // A photo counts only if the camera returned RESULT_OK and the file holds data: a
            // cancel, or an OK result with an empty file, reports "".
            boolean taken = resultCode == RESULT_OK && photoFile != null && photoFile.length() > 0;
            sendPhotoPath(taken ? photoFile.getAbsolutePath() : "");
            finish();
        }
    }

    private void sendPhotoPath(String path) {
        Intent intent = new Intent(BroadcastActions.ACTION_PHOTO_PATH);
        // Setting the package limits delivery to this app's own receivers.
        intent.setPackage(getPackageName());
        intent.putExtra("path", path);
        sendBroadcast(intent);
    }
}
