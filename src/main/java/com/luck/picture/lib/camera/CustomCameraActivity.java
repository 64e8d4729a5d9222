/*
 * Capture screen that returns its result to the caller instead of navigating onward. It takes one
 * photo with CameraKitView, writes it to the path from KEY_CAMERAPATH or to a generated file under
 * PathConstant.CAMERA_DIR, and finishes with RESULT_OK and that path in KEY_CUSTOMCAMERAPATH.
 * onCreate first makes room for the navigation bar through handleNavigation, which measures the
 * bar height once, caches it in UserManager and applies it through setNavigationHeight. The
 * starting lens comes from KEY_FACING, a switch button toggles it between 0 and 1, and the
 * lifecycle overrides forward each callback to the CameraKitView.
 */
package com.luck.picture.lib.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.font.PathConstant;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.camerakit.CameraKitView;
import com.luck.picture.lib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CustomCameraActivity extends AppCompatActivity {
    /**
     * Same tag string as CameraActivity, so both screens log under one tag.
     */
    public static final String TAG = "CameraActivity";
    private CameraKitView cameraKitView;
    private int userCamera = 0;
    private boolean enableOnClick = true;
    private View navigationView;
    /**
     * Initial CameraKitView facing from KEY_FACING, defaulting to 1. The switch button only ever
     * sets 0 or 1.
     */
    private int facing = 1;
    private ImageView iv_camera_switch;
    /**
     * Destination file for the capture. It is also the exact string returned to the caller, so a
     * caller-supplied path comes back unchanged.
     */
    private String cameraPath;

    /**
     * With a spacer view, its height is set to the cached navigation bar height. Without one, the
     * bar height is added to the bottom padding of the content's first child.
     */
    private void setNavigationHeight(View navigationView, View decorView) {
        if (navigationView != null) {
            ViewGroup.LayoutParams layoutParams = navigationView.getLayoutParams();
            layoutParams.height = UserManager.getInstance().getNavigationBarHeight();
            navigationView.setLayoutParams(layoutParams);
        } else if (decorView != null) {
            View view = decorView.findViewById(android.R.id.content);
            if (view instanceof FrameLayout) {
                FrameLayout content = (FrameLayout) view;
                if (content.getChildCount() > 0) {
                    View decorCount = content.getChildAt(0);
                    int paddingLeft = decorCount.getPaddingLeft();
                    int paddingTop = decorCount.getPaddingTop();
                    int paddingRight = decorCount.getPaddingRight();
                    int paddingBottom = decorCount.getPaddingBottom();
                    // The bar height is added to the existing bottom padding rather than replacing
                    // it. For example, 10px padding and a 126px bar give 136px.
                    decorCount.setPadding(paddingLeft, paddingTop, paddingRight,
                            paddingBottom + UserManager.getInstance().getNavigationBarHeight());
                }
            }
        }
    }

    /**
     * Does nothing below Lollipop. The spacer keeps its layout height there.
     */
    protected void handleNavigation(View navigationView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // -1 表示导航栏高度尚未获取
            if (UserManager.getInstance().getNavigationBarHeight() == -1) {
                // The height is measured in a posted runnable, after the decor view is attached,
                // then cached so later screens skip the measurement.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        UserManager.getInstance()
                                .setNavigationBarHeight(BarUtils.getNavigationBarHeightOfView(getWindow().getDecorView()));
                        // Uses the decorView captured before posting, which the fallback branch of
                        // setNavigationHeight needs.
                        setNavigationHeight(navigationView, decorView);
                    }
                });
            } else {
                setNavigationHeight(navigationView, decorView);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BarUtils.setTransparentStatusBar(this);
        setContentView(R.layout.activity_custom_camera);
        navigationView = findViewById(R.id.navigationView);
        handleNavigation(navigationView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.parseColor("#ff000000"));
        }
        cameraPath = getIntent().getStringExtra("KEY_CAMERAPATH");
        facing = getIntent().getIntExtra("KEY_FACING", 1);
        // A blank or missing KEY_CAMERAPATH falls back to CAMERA_DIR plus the current time in
        // milliseconds and "_pic.jpg".
        if (CommonUtils.isBlank(cameraPath)) {
            long currentTime = System.currentTimeMillis();
            cameraPath = PathConstant.CAMERA_DIR + "/" + currentTime + "_pic.jpg";
        }
        cameraKitView = (CameraKitView) findViewById(R.id.camera);
        // The facing is applied before the camera starts in onStart/onResume.
        cameraKitView.setFacing(facing);

        iv_camera_switch = (ImageView) findViewById(R.id.iv_camera_switch);
        iv_camera_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between facing 1 and facing 0 on the live view. Any value other than 1
                // switches to 1.
                if (1 == cameraKitView.getFacing()) {
                    cameraKitView.setFacing(0);
                } else {
                    cameraKitView.setFacing(1);
                }
            }
        });
        enableOnClick = true;
        findViewById(R.id.picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag blocks new captures once one has completed, until onStop sets it again.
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
    }

    @Override
    protected void onPause() {
        if (cameraKitView != null) {
            cameraKitView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (cameraKitView != null) {
            cameraKitView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cameraKitView != null) {
            cameraKitView.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (cameraKitView != null) {
            cameraKitView.onStart();
        }
    }

    @Override
    protected void onStop() {
        if (cameraKitView != null) {
            cameraKitView.onStop();
        }
        super.onStop();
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
                // Writes to the path chosen in onCreate, so a caller-supplied path receives the
                // JPEG bytes directly.
                File file = new File(cameraPath);
                //写入文件
                try (FileOutputStream outputStream = new FileOutputStream(file.getPath())) {
                    // FileOutputStream truncates any existing file at cameraPath. An IOException
                    // is logged, and the screen finishes with RESULT_CANCELED instead of the path.
                    outputStream.write(capturedImage);
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.log(TAG, "E" + e.getLocalizedMessage());
                    setResult(Activity.RESULT_CANCELED);
                    finish();
                    return;
                } finally {
                    Logger.log(TAG, "takePhoto onImage finally");
                }
                // The caller reads the saved path from KEY_CUSTOMCAMERAPATH when the result is
                // RESULT_OK.
                Intent intent = new Intent();
                intent.putExtra("KEY_CUSTOMCAMERAPATH", cameraPath);
                setResult(Activity.RESULT_OK, intent);
                finish();
                // Cleared after finish so a late click cannot start another capture while the
                // screen closes.
                enableOnClick = false;
            }
        });
    }

}
