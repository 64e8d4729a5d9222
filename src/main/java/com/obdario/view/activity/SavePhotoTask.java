/*
 * Mirrors the photo at the activity's imagePath on a background thread, saves the mirrored copy as
 * a new JPEG in the image directory, deletes the source file and points imagePath at the copy.
 * Back on the main thread, a blank result shows a toast. Otherwise the new path goes through an
 * RxJava chain that compresses it with LubanCompressFunction on the IO scheduler and passes the
 * result to CompressedFileConsumer on the main thread.
 */
package com.obdario.view.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.font.PathConstant;
import com.obdario.common.util.BitmapUtil;

/**
*  将拍摄的照片镜像处理后重新保存
 */
class SavePhotoTask extends AsyncTask<String, Void, String> {
   final ShowYourPhotoActivity activity;

   SavePhotoTask(ShowYourPhotoActivity activity) {
      this.activity = activity;
   }

   @Override
   protected String doInBackground(String... params) {
      // If the file cannot be decoded, savedPath stays null, and onPostExecute treats that as
      // failure.
      Bitmap bitmap = BitmapFactory.decodeFile(this.activity.imagePath);
      String savedPath = null;
      if (bitmap == null) {
         String message = AppUtils.newStringBuilder("拍照失败,bitmap==null,authenticationPath:").append(this.activity.imagePath).toString();
         CommonUtils.reportBuglyLog("", message);
      } else {
         Bitmap mirrored = this.activity.mirrorBitmap(bitmap);

         try {
            // Each run lowers the activity's shared photoQuality by 20, so repeated runs keep
            // reducing it.
            this.activity.photoQuality = this.activity.photoQuality - 20;
            // The millisecond timestamp is the file name; imagePath is then rebuilt from
            // IMAGE_DIR, the same name and a .jpg suffix.
            String fileName = "" + System.currentTimeMillis();
            BitmapUtil.saveBitmap(mirrored, PathConstant.IMAGE_DIR, fileName);
            // The source file is deleted only after saveBitmap returns; if an exception is thrown,
            // savedPath stays null and the old path remains.
            DisplayUtils.deleteFile(this.activity.imagePath);
            this.activity.imagePath = PathConstant.IMAGE_DIR + fileName + ".jpg";
            Logger.log(this.activity.TAG, "" + this.activity.imagePath);
            savedPath = this.activity.imagePath;
         } catch (Exception e) {
            AppUtils.logExceptionLocalized(e, AppUtils.newStringBuilder(""), "");
         }
      }

      return savedPath;
   }

   @Override
   protected void onPostExecute(String path) {
      super.onPostExecute(path);
      if (CommonUtils.isBlank(path)) {
         ToastUtils.showToast("");
      } else {
         // The chain starts from imagePath, which doInBackground has already switched to the
         // mirrored copy; stream errors are only printed.
         io.reactivex.Flowable.just(this.activity.imagePath).observeOn(io.reactivex.schedulers.Schedulers.io()).map(new LubanCompressFunction(this)).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new CompressedFileConsumer(this), new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
               throwable.printStackTrace();
            }
         });
      }
   }
}
