/*
 * Works out which of the requested permissions are not yet granted, asks for those in a single
 * system request, and closes as soon as the answer is known. finishWith is the single exit: it
 * marks the startup request as done, sets the result and closes without animation.
 */
package com.obdario.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请权限的透明页：KEY_PERMISSION 为要申请的权限（多个用 "-" 连接），没有时申请启动所需的
 * 读取手机状态与存储权限。全部允许时返回 RESULT_OK，否则 RESULT_CANCELED（调用方以请求码 9911 等待）。
 */
@Route(path = "/app/PermissionsActivity")
public class PermissionsActivity extends Activity {

    /** 启动时的权限申请已结束（已允许或已询问过），登录页据此继续 */
    public static boolean sRequestAllowed = false;

    private static final int REQUEST_CODE = 9911;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Below Android 6.0 missingPermissions returns nothing, so the first branch finishes as
        // granted.
        String[] missing = missingPermissions(requestedPermissions());
        if (missing.length == 0) {
            finishWith(true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(missing, REQUEST_CODE);
        } else {
            finishWith(true);
        }
    }

    private String[] requestedPermissions() {
        String permission = getIntent().getStringExtra("KEY_PERMISSION");
        if (TextUtils.isEmpty(permission)) {
            return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        // Example: "android.permission.CAMERA-android.permission.RECORD_AUDIO" gives two
        // permissions.
        return permission.split("-");
    }

    private String[] missingPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                // Blank pieces, such as the one in "a--b", are skipped.
                if (!TextUtils.isEmpty(permission) && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        return missing.toArray(new String[0]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // An empty result array, as when the request is interrupted, counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
                break;
            }
        }
        finishWith(granted);
    }

    private void finishWith(boolean granted) {
        if (TextUtils.isEmpty(getIntent().getStringExtra("KEY_PERMISSION"))) {
            // Set for the startup request whether or not it was granted, because it only marks
            // that the asking is over.
            sRequestAllowed = true;
        }
        setResult(granted ? RESULT_OK : RESULT_CANCELED);
        finish();
        // Removes the closing transition for this transparent page.
        overridePendingTransition(0, 0);
    }
}
