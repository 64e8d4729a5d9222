/*
 * Receives a compressed image file and makes it the activity's current photo. It deletes the
 * previously stored file, stores the new path, starts the authenticity check through the presenter
 * and shows the decoded image in the header view. All state it reads and writes lives on the
 * activity reached through its SavePhotoTask host.
 */
package com.obdario.view.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.control.util.BitmapUtils;
import com.obdario.me.contract.ProfilePresenter;
import com.obdario.me.contract.UserInfoPresenter;

import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * Replaces the stored photo with the compressed file, uploads it and shows it.
 */
class CompressedFileConsumer implements Consumer {
    final SavePhotoTask host;

    CompressedFileConsumer(SavePhotoTask host) {
        this.host = host;
    }

    @Override
    public void accept(Object compressedFile) throws Exception {
        // The incoming value is cast to File, so any other type throws ClassCastException out of
        // accept.
        File file = (File) compressedFile;
        Logger.debug(this.host.activity.TAG, new StringBuilder("新文件,authenticationPath:")
                .append(file.getAbsolutePath())
                .toString());
        // The previous file is deleted before imagePath is overwritten, because the old
        // path cannot be reached after that.
        DisplayUtils.deleteFile(this.host.activity.imagePath);
        this.host.activity.imagePath = file.getAbsolutePath();
        Logger.debug(this.host.activity.TAG, "压缩完成，准备上传");
        // uploadMode is set to 0 before the check request starts.
        this.host.activity.uploadMode = 0;
        ProfilePresenter presenter = this.host.activity.presenter;
        String authImagePath = this.host.activity.imagePath;
        ((UserInfoPresenter) presenter).verifyAuthenticity(authImagePath, "1");
        if (!TextUtils.isEmpty(this.host.activity.imagePath)) {
            Bitmap decodeFile = BitmapUtils.decodeFile(this.host.activity.imagePath);
            // If decoding returns null, the view keeps the image it already had.
            if (decodeFile != null) {
                this.host.activity.imgOfMyAuthHead.setImageBitmap(decodeFile);
            }
        }
    }
}
