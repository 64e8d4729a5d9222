/*
 * Full-screen capture screen that takes one photo with CameraKitView, saves it as a JPEG under
 * PathConstant.PHOTO_DIR, and passes the path and a top margin to the ShowYourPhotoActivity route
 * before finishing. onCreate picks the layout by userCamera, shows an optional guide overlay from
 * KEY_BOOLEAN, and shows one of two example images chosen by KEY_DATA. The lifecycle overrides
 * forward each callback to the CameraKitView when it exists, and the view relies on these to open
 * and release the camera. enableOnClick gates the capture button; it is cleared after a successful
 * capture and set again in onStop.
 */
package com.luck.picture.lib.camera;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.font.PathConstant;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.camerakit.CameraKitView;
import com.luck.picture.lib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@Route(path = "/picture/CameraActivity")
public class CameraActivity extends AppCompatActivity {

    public static final String TAG = "CameraActivity";
    private CameraKitView cameraKitView;
    private ImageView imageView,imageExample;
    /**
     * Selects the layout in onCreate: 0 binds a CameraKitView, 1 hosts Camera2BasicFragment in the
     * container and leaves cameraKitView null.
     */
    private int userCamera = 0;
    private boolean enableOnClick = true;
    /**
     * Read from KEY_BOOLEAN. It shows the imageBg overlay and lets its top position feed the
     * margin passed on after capture.
     */
    private boolean showLine = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setTransparentStatusBar(this);
        //0使用CameraKitView,1使用Camera2BasicFragment
        if (0 == userCamera) {
            setContentView(R.layout.activity_camera_kit);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor("#ff000000"));
            }
            showLine = getIntent().getBooleanExtra("KEY_BOOLEAN", false);
            cameraKitView = (CameraKitView) findViewById(R.id.camera);
            imageView = (ImageView) findViewById(R.id.imageBg);
            if (showLine) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
            enableOnClick = true;
            findViewById(R.id.picture).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (enableOnClick) {
                        takePhoto();
                    }
                }
            });
            findViewById(R.id.textCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            imageExample=(ImageView)findViewById(R.id.imageExample);
            // KEY_DATA true shows the yourself_show_man_small example, and false or missing shows
            // yourself_show_mm_small.
            if(getIntent().getBooleanExtra("KEY_DATA",false)==true){
                imageExample.setImageResource(R.drawable.yourself_show_man_small);
            }else{
                imageExample.setImageResource(R.drawable.yourself_show_mm_small);
            }
        } else if (1 == userCamera) {
            setContentView(R.layout.activity_camera);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setStatusBarColor(Color.parseColor("#ff000000"));
            }
            // The fragment is added only on first creation because after recreation the
            // FragmentManager restores it itself.
            if (null == savedInstanceState) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, Camera2BasicFragment.newInstance()).commit();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // The null checks in every lifecycle override cover mode 1, where no CameraKitView is
        // bound.
        if(cameraKitView!=null){
            cameraKitView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(cameraKitView!=null){
            cameraKitView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(cameraKitView!=null){
            cameraKitView.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(cameraKitView!=null){
            cameraKitView.onStart();
        }
    }

    @Override
    protected void onStop() {
        if(cameraKitView!=null){
            cameraKitView.onStop();
        }
        super.onStop();
        // Re-enables the capture button, since a successful capture clears it.
        enableOnClick = true;
    }

    /**
     * 拍照
     */
    protected void takePhoto() {
        Logger.log(TAG, "takePhoto");
        cameraKitView.captureImage(new CameraKitView.ImageCallback() {
            @Override
            public void onImage(CameraKitView cameraKitView, byte[] capturedImage) {
                Logger.log(TAG, "takePhoto onImage");
                long currentTime = System.currentTimeMillis();
                // Named from the current time in milliseconds and the user id, so each capture
                // gets a new file in PHOTO_DIR.
                File file = new File(PathConstant.PHOTO_DIR, currentTime + "_" + UserManager.getInstance().getUserId() + "_pic.jpg");
                //写入文件
                try {
                    // An IOException is logged and the path below is not passed on.
                    FileOutputStream outputStream = new FileOutputStream(file.getPath());
                    try {
                        outputStream.write(capturedImage);
                    } finally {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.log(TAG,"E"+e.getLocalizedMessage());
                    return;
                } finally {
                    Logger.log(TAG,"takePhoto onImage finally");
                }
                Logger.log(TAG,"top:"+imageView.getTop());
                // The margin defaults to 32dp converted to pixels. Only when the overlay is shown
                // and its top is positive does the overlay's real top replace it.
                int top = DisplayUtils.dpToPx(AppContext.context, 32);
                if (showLine) {
                    if (imageView.getTop() > 0) {
                        top = imageView.getTop();
                    } else {
                        top = DisplayUtils.dpToPx(AppContext.context, 32);
                    }
                }
                // The next screen receives the absolute file path and the pixel margin; this
                // activity then finishes instead of returning a result.
                ARouter.getInstance().build("/app/ShowYourPhotoActivity")
                        .withString("KEY_PATH", file.getAbsolutePath())
                        .withInt("KEY_TOP_MARGIN", top)
                        .navigation();
                CameraActivity.this.finish();
                // Cleared after finishing so a click arriving before the activity closes does not
                // start a second capture.
                enableOnClick = false;
            }
        });
    }

}
