/*
 * Bottom-anchored dialog with a cancel button and two actions. The first action downloads an
 * image, whose URL comes from the app config, into a temporary file. SaveQrCallback then copies it
 * into the camera folder and shows a result dialog. Without write permission, the user is routed
 * to a permission screen instead. The second action opens the configured page URL in another app,
 * but only when an id follows "/u/" in that URL.
 */
package com.obdario.view.custom.invite;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.dialog.CircleProgressDialog;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.StorageManager;
import com.obdario.control.init.ApplicationBase;

import java.io.File;

/**
 * 公众号Dialog
 */
public class OfficialAccountDialog extends BaseDialog {

    private View contentView;
    CircleProgressDialog loadingDialog;

    @SuppressLint("InflateParams")
    public OfficialAccountDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);//通过修改window属性完成效果
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_about_focus, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(contentView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        contentView.findViewById(R.id.ll_wx).setOnClickListener(v -> {
            // On this path, this dialog is dismissed first. SaveQrCallback later reaches
            // loadingDialog through this instance to close it.
            if (PermissionUtils.hasPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                dismiss();
                loadingDialog = new CircleProgressDialog(getContext());
                loadingDialog.startProgress(70L);
                FileDownloader fd = new FileDownloader(ApplicationBase.getConfig().getWechat_official_account_ercode(), new SaveQrCallback(this), true);
                // A millisecond timestamp in the file name keeps repeated downloads from sharing
                // one temp file.
                fd.setFilePath(StorageManager.tempDir + "/photo_" + System.currentTimeMillis() + ".jpg");
                fd.startDownloadAsync();
            } else {
                // Nothing is downloaded here. The permission name is passed as a parameter to the
                // permission route.
                AppUtils.navigateWithParam("/app/PermissionsActivity", "KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        });
        contentView.findViewById(R.id.ll_wb).setOnClickListener(v -> {

            String weiboUrl = ApplicationBase.getConfig().getWeibo_page_url();
            String weiboId = "";
            if (!CommonUtils.isEmpty(weiboUrl)) {
                // Example: a URL ending in "/u/12345" yields "12345". If "/u/" is absent, sits at
                // index 0 or ends the URL, the id stays empty and nothing opens.
                int position = weiboUrl.lastIndexOf("/u/");
                if (position > 0
                        && weiboUrl.length() > position + 3) {
                    weiboId = weiboUrl.substring(position + 3);
                }
            }
            // The id only decides whether to open; openWeiboPage opens the full configured URL.
            if (CommonUtils.isNotEmpty(weiboId)) {
                try {
                    openWeiboPage();
                } catch (Exception e) {
                    openWeiboPage();
                }
            }
        });
    }

    /**
     * 直接打开微博页面
     */
    private void openWeiboPage() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse(ApplicationBase.getConfig().getWeibo_page_url()));
            // NEW_TASK is needed to start an activity from a context that may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        } catch (Exception e) {
            // If no app can handle the URL or the start throws, a fixed toast is shown instead.
            ToastUtils.showToast("\u6253\u5f00\u5931\u8d25");
        }
    }

    /**
     * Removes the file if it exists and ignores the result of delete. SaveQrCallback calls it
     * after copying the download.
     */
    void deleteFile(String pathName) {
        File file = new File(pathName);
        if (file.exists())
            file.delete();
    }

}
