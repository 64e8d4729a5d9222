/*
 * Lets the verification forms get one proof photo, either chosen from the gallery or taken with
 * the camera, and show it in authPicture. showPicSourceDialog offers the two sources. The gallery
 * answers under PictureConfig.CHOOSE_REQUEST, while openCamera writes to capturePath and answers
 * under the caller's request code. onActivityResult stores the final file in picPath, shows it and
 * calls the subclass's updateSubmitState, so a form can judge completeness only after picPath is
 * set. A subclass must assign authPicture before any result comes back, since both result paths
 * write to it.
 */
package com.obdario.me.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.PathConstant;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialogListBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CommonListDialog;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.obdario.control.tools.MediaManager;
import com.obdario.me.view.view.kt.AuthPictureView;
import com.obdario.view.BaseObdaRioActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The proof photo of the verification forms (job, single, income, house, car): picked from the album
 * (PictureConfig.CHOOSE_REQUEST) or taken with the camera (request 100) and compressed, then shown in
 * authPicture; the form rechecks its submit button.
 */
public abstract class BaseVerifyPhotoActivity extends BaseObdaRioActivity {

    protected AuthPictureView authPicture;
    /**
     * Path of the photo now shown. It stays an empty string until the first successful pick or
     * compression.
     */
    protected String picPath = "";
    /**
     * Where the camera writes its full-size image. It is kept between openCamera and
     * onActivityResult so the compression step knows which file to read.
     */
    private String capturePath = "";

    /** Submit is enabled once the form is complete. */
    abstract void updateSubmitState();

    /** Asks where the photo comes from: 1 the album (result 188), 2 the camera (result requestCode). */
    void showPicSourceDialog(final int requestCode) {
        List<CommonDialogListBinder.CommonListDialogBean> items = new ArrayList<>();
        items.add(new CommonDialogListBinder.CommonListDialogBean(1, "相册"));
        items.add(new CommonDialogListBinder.CommonListDialogBean(2, "拍照"));
        CommonListDialog dialog = new CommonListDialog(this);
        dialog.setCancelText("关闭");
        dialog.setShowCancel(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setItems(items);
        dialog.setItemClickListener(new BaseItemBinder.OnItemClickListener<CommonDialogListBinder.CommonListDialogBean>() {
            @Override
            public void OnItemClick(View view, CommonDialogListBinder.CommonListDialogBean bean) {
                if (bean == null) {
                    return;
                }
                if (bean.getMenuId() == 1) {
                    // The gallery allows a single image and offers no camera of its own. Its
                    // answer always comes back as CHOOSE_REQUEST, whatever requestCode the dialog
                    // was opened with.
                    PictureSelector.create(BaseVerifyPhotoActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .theme(R.style.picture_default_style)
                            .maxSelectNum(1)
                            .selectionMode(PictureConfig.SINGLE)
                            .isCamera(false)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                } else if (bean.getMenuId() == 2) {
                    openCamera(requestCode);
                }
            }
        });
        dialog.show();
    }

    /** Takes a photo with the system camera; the request code comes back in onActivityResult. */
    void openCamera(int requestCode) {
        // Both permissions are joined with "-" into one string, which PermissionUtils checks and
        // the permissions page receives. If either is missing, the camera is not opened: the user
        // is sent to the permissions page under request 9911 and has to pick the source again
        // afterwards.
        String permissions = Manifest.permission.CAMERA + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (!PermissionUtils.hasPermissions(this, permissions)) {
            ARouter.getInstance().build("/app/PermissionsActivity")
                    .withString("KEY_PERMISSION", permissions)
                    .navigation(this, 9911);
            return;
        }
        // A fresh temp path is used on each call, so an earlier capture is not overwritten.
        // createFile makes the file before the camera writes into it.
        capturePath = MediaManager.newTempJpgPath();
        CommonUtils.createFile(capturePath);
        File file = new File(capturePath);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture changes nothing: picPath and the shown photo keep their
        // previous values.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            // An empty selection, or a first item with a blank path, is ignored in the same way.
            if (CommonUtils.isEmpty(images) || CommonUtils.isBlank(images.get(0).getPath())) {
                return;
            }
            picPath = images.get(0).getPath();
            authPicture.setPicData(picPath);
            updateSubmitState();
        } else if (requestCode == 100) {
            // Only request code 100 is handled as a camera result, so a photo taken under any
            // other code is not picked up here. Compression runs on the io scheduler, and the
            // callbacks switch to the main thread because they touch views.
            Flowable.just(capturePath).observeOn(Schedulers.io()).map(new Function<String, File>() {
                @Override
                public File apply(String path) throws Exception {
                    // Luban writes the compressed copy into PathConstant.compressDir, and the
                    // first output file becomes the result.
                    return Luban.with(getBaseContext()).setTargetDir(PathConstant.compressDir).ignoreBy(100).load(path).get().get(0);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<File>() {
                @Override
                public void accept(File file) {
                    picPath = file.getAbsolutePath();
                    // refreshMedia is given the original capture path, while picPath points at the
                    // compressed copy.
                    DisplayUtils.refreshMedia(capturePath);
                    authPicture.setPicData(picPath);
                    updateSubmitState();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    // A failed compression only prints the stack trace. picPath, the shown photo
                    // and the submit state stay as they were.
                    throwable.printStackTrace();
                }
            });
        }
    }
}
