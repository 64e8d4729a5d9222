/*
 * Lets the user pick a gallery image or, once the camera permission is granted, take a photo, then
 * sends the picture through a square crop and returns the cropped file's path to the caller.
 * onCreate makes two temp JPEG paths that are used for the whole flow. Request codes link the
 * steps: 1 is the camera, 2 the gallery pick and 3 the crop, and the results of 1 and 2 both lead
 * into cropPicture. A permission result is only recorded when it arrives and is acted on in the
 * next onResume.
 */
package com.obdario.common.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.dialog.MenuDialog;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.StringUtil2;

import java.io.File;

public class ChoosePictureDialogActivity extends Activity implements View.OnClickListener {
    /**
     * Only its title and subtitle fields are used here, as the two temp file paths.
     */
    MenuDialog picturePaths;
    /**本地图片*/
    private TextView localPictureView;
    /**拍照*/
    private TextView cameraView;
    /**权限请求结果的请求码，在 onResume 中处理。*/
    private int pendingPermissionRequest = -1;

    /**
     * Launches CropPhoto with request code 3 for a 1:1 crop, scaled to
     * ApplicationBase.getImageMaxSize() on each side at quality 85. The result is written to the
     * subtitle path rather than returned as data. If no activity takes the intent, the user stays
     * on this screen.
     */
    public void cropPicture(Uri selectedImage) {
        int dip = ApplicationBase.getImageMaxSize();
        try {
            Intent intent = new Intent(ChoosePictureDialogActivity.this, CropPhoto.class);
            intent.setDataAndType(selectedImage, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 85);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", dip);
            intent.putExtra("outputY", dip);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                    .fromFile(new File(picturePaths.subtitle)));
            startActivityForResult(intent, 3);
        } catch (ActivityNotFoundException anfe) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled step leaves the screen open, and this early return also skips the super call
        // at the end.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        try {
            Uri currImageURI;
            // The camera wrote its photo to the title path, so the crop reads that file instead of
            // the returned intent.
            if (requestCode == 1) {
                currImageURI = Uri.fromFile(new File(picturePaths.title));
                cropPicture(currImageURI);
            } else if (requestCode == 3) {
                // The cropped file's path goes back with result code 1002 under KEY_TEMP_PATH.
                // With null data the screen stays open.
                if (data != null && !StringUtil2
                        .isEmpty(picturePaths.subtitle)) {
                    currImageURI = Uri.fromFile(new File(picturePaths.subtitle));
                    if (currImageURI == null) {
                        return;
                    }
                    Intent i = new Intent();
                    i.putExtra("KEY_TEMP_PATH", picturePaths.subtitle);
                    setResult(1002, i);
                    finish();
                }
            } else if (requestCode == 2 && data != null) {
                Uri newUri = data.getData();
                cropPicture(newUri);
            }
        } catch (Exception e) {
            Log.e("ChoosePictureDialog", "Failed to handle result for request " + requestCode, e);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_local_picture) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(Intent.createChooser(intent,
                    getResources().getString(R.string.public_user_head_set_photo)), 2);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CommonUtils.unlockOrientation(this);
        // The no-title feature has to be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        /** 设置全屏显示   */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_choose_picture);
        localPictureView = findViewById(R.id.tv_local_picture);
        localPictureView.setOnClickListener(this);
        cameraView = findViewById(R.id.tv_camera);
        cameraView.setOnClickListener(this);
        // title is where the camera writes its photo, subtitle where the crop writes its result.
        picturePaths = new MenuDialog(this);
        picturePaths.title = MediaManager.newTempJpgPath();
        picturePaths.subtitle = MediaManager.newTempJpgPath();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code is kept. onResume asks the system for the grant again, so grantResults is
        // not read.
        pendingPermissionRequest = requestCode;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Code 1 is the camera. A grant takes the photo into the title path with request code 1. A
        // refusal shows the permission dialog again with the same code.
        if (pendingPermissionRequest == 1) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                /*拍照*/
                DensityUtil.takePhoto(ChoosePictureDialogActivity.this, picturePaths.title, 1);
            } else {
                com.obdario.common.util.CommonUtils.showPermissionDialog(ChoosePictureDialogActivity.this, 1,
                        "\u661f\u9014\u9700\u8981\u83b7\u53d6\u7167\u76f8\u673a\u6743\u9650\uff0c\u624d\u80fd\u62cd\u7167\u3002\n\n\u8bf7\u5728\u8bbe\u7f6e-\u5e94\u7528-\u661f\u9014-\u6743\u9650\u4e2d\u5f00\u542f\u76f8\u5173\u6743\u9650",
                        new String[]{Manifest.permission.CAMERA});
            }
        }

        // Cleared so that later resumes don't repeat the camera or the dialog.
        pendingPermissionRequest = -1;
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests are dropped whenever CommonUtils.needsOrientationFix is true for
        // this activity.
        if (CommonUtils.needsOrientationFix(this))
            return;
        super.setRequestedOrientation(requestedOrientation);
    }
}
