/*
 * Hands a downloaded package to the system installer and then closes without showing a screen. The
 * file named by the "m_strFileApk" extra is opened only when the path is non-empty and the file
 * exists. From Android N on, the file goes out as a FileProvider content URI with read permission
 * granted; on older versions it goes out as a plain file URI.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

import com.obdario.control.tools.AppUtils;

/**
 * 安装下载好的升级包：extra "m_strFileApk" 为 apk 路径，打开系统安装界面后关闭
 */
public class InstallApkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String apkPath = getIntent().getStringExtra("m_strFileApk");
        if (!TextUtils.isEmpty(apkPath) && new File(apkPath).exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // This activity finishes at once, so the installer is started in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(apkPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Android N and later do not allow file URIs to leave the app; the authority must
                // match the provider declared under this package name.
                Uri uriForFile = FileProvider.getUriForFile(this, AppUtils.getAppPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }
        // Finishes in every case, including when the path is empty or the file is missing.
        finish();
    }
}
