/*
 * Handles the download result for OfficialAccountDialog. A non-empty result is a file path: on an
 * IO thread it is decoded and saved again under the camera directory, the temp file is deleted,
 * and the saved path is handed to the main thread. There the loading dialog is closed and a media
 * scan is requested. Unless the hosting Activity is finishing or destroyed, a success dialog is
 * then shown, and its button goes to ShareDialogCallback. An empty result or any failure shows a
 * fixed toast and closes the loading dialog.
 */
package com.obdario.view.custom.invite;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.dialog.SaveSuccessDialog;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.callback.ResultCallback;
import com.obdario.control.init.ApplicationBase;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

class SaveQrCallback extends ResultCallback {
    final OfficialAccountDialog dialog;

    SaveQrCallback(OfficialAccountDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(String result) {
        if (CommonUtils.isNotEmpty(result)) {
            Observable.create((ObservableOnSubscribe<String>) emitter -> {
                // Runs on a background thread. If the file cannot be decoded, an error is emitted
                // and the failure handler below runs.
                Bitmap bmp = BitmapFactory.decodeFile(result);
                if (bmp != null) {
                    // The copy gets its own timestamped name, and the temp file is deleted only
                    // after saveBitmap returns.
                    String savedPath = StorageManager.saveBitmap(StorageManager.cameraDir + "/", "photo_" + System.currentTimeMillis() + ".jpg", bmp);
                    dialog.deleteFile(result);
                    //延时500毫秒
                    Thread.sleep(500L);
                    emitter.onNext(savedPath);
                } else {
                    emitter.onError(new IllegalStateException("decode failed"));
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<String>) path -> {
                if (dialog.loadingDialog != null) dialog.loadingDialog.dismiss();
                BitmapUtil.notifyMediaScan(ApplicationBase.appContext, path);
                // The success dialog is skipped while the Activity is going away, since showing it
                // there would fail. The dismissal and media scan above still run.
                if (dialog.getContext() instanceof Activity) {
                    Activity activity = (Activity) dialog.getContext();
                    if (activity.isFinishing() || activity.isDestroyed()) return;
                }
                SaveSuccessDialog saveDialog = new SaveSuccessDialog(dialog.getContext());
                saveDialog.setCanceledOnTouchOutside(false);
                // Texts, icon and background are fixed resources, and the dialog's button is wired
                // to ShareDialogCallback.
                SaveSuccessDialog.SaveSuccessInfo successInfo = new SaveSuccessDialog.SaveSuccessInfo();
                successInfo.setTitle("\u5df2\u4fdd\u5b58\u81f3\u76f8\u518c");
                successInfo.setDesc("\u4e8c\u7ef4\u7801\u5df2\u4fdd\u5b58\u81f3\u76f8\u518c\uff0c\u70b9\u51fb\u4e0b\u65b9\u6309\u94ae\u6253\u5f00\u5fae\u4fe1\u626b\u7801\uff0c\u5373\u53ef\u5173\u6ce8\u793a\u4f8b\u516c\u4f17\u53f7\u3002");
                successInfo.setShareText("\u53bb\u5fae\u4fe1\u626b\u7801");
                successInfo.setIconRes(R.drawable.fx_share_icon_weixin);
                successInfo.setBackgroundRes(R.drawable.shape_share_wx_bg);
                saveDialog.setListener(new ShareDialogCallback(dialog));
                saveDialog.showWithInfo(successInfo);
            }, throwable -> {
                // Also reached when saveBitmap or the sleep throws, because RxJava routes
                // exceptions from create to this handler.
                ToastUtils.showToast("\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25");
                if (dialog.loadingDialog != null) dialog.loadingDialog.dismiss();
            });
        } else {
            // No path came back, so the download is treated as failed.
            ToastUtils.showToast("\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25");
            if (dialog.loadingDialog != null) dialog.loadingDialog.dismiss();
        }
    }

    @Override
    public void onProgress(int progress) {
        ToastUtils.showToast("\u56fe\u7247\u4e0b\u8f7d\u5931\u8d25");
        if (dialog.loadingDialog != null) dialog.loadingDialog.dismiss();
    }

    @Override
    public void onStatus(int status) {

    }
}
