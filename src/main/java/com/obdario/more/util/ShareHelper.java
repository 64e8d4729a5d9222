/*
 * Downloads, watermarks and saves images, posters and videos to the device, then opens a dialog
 * offering to continue sharing on a chosen platform. A caller configures the helper through its
 * setters and calls startWatermarkTask. The resulting watermark bean arrives in doAfterAscTask,
 * which picks a flow by comparing sourceName with screen class names or the keys "save_image" and
 * "save_video". Image flows download with FileDownloader and then decode, edit and write the
 * bitmap in an AsyncTask. The video flow reports progress through ShareHandler messages. A shared
 * progress dialog and progress counter link these steps.
 */
package com.obdario.more.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.internal.AppHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.seldalia.jinzuan.R;
import com.obdario.common.dialog.CircleProgressDialog;
import com.obdario.common.dialog.SaveSuccessDialog;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.callback.ResultCallback;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.BitmapUtils;
import com.obdario.control.util.StringUtil2;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.view.DynamicListFragmentNew;
import com.obdario.dynamic.view.Dynamic_Details_Activity;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.dynamic.view.MyBlogActivity;
import com.obdario.dynamic.view.MyRelativeBlogActivity;
import com.obdario.live.player.activity.PLVideoTextureViewActivity;
import com.obdario.more.asynctask.WatermarkAsyncTask;
import com.obdario.more.view.PhotosActivity;
import com.obdario.callback.AscTaskCallback;
import com.obdario.view.model.bean.InvitePosterBean;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.List;

/**
 * Holds all per-share state in mutable fields that the setters fill in before startWatermarkTask
 * runs, because doAfterAscTask and the background tasks read them later instead of taking
 * parameters.
 */
public class ShareHelper implements AscTaskCallback {
    /**
     * Handler() with no arguments binds to the Looper of the constructing thread, so ShareHelper
     * must be created on a thread that has one (normally the main thread) for the video progress
     * messages to be delivered.
     */
    ShareHelper.ShareHandler handler = new ShareHelper.ShareHandler();
    Activity activity;
    String sourceName;
    String shareEnabled;
    String wxAppId;
    int shareType;
    /**
     * Replaced by every showProgress call and dismissed by dismissProgress; it stays null until
     * showProgress succeeds, so each use checks it first.
     */
    CircleProgressDialog progressDialog;
    private String watermarkLabel;
    private String imageUrl;
    private String watermarkText;
    /**
     * Set only in doAfterAscTask; saveWatermarkedBitmap dereferences it without a null check, so
     * the image watermark paths depend on that callback having run.
     */
    WatermarkAsyncTask.WatermarkBean watermarkBean;
    private String videoUrl;
    private String sourceTag;
    private String qrText;
    private String tips = "";
    private List<BlogImageEntity> blogImages;
    /**
     * Upper bound for download-driven progress updates, starting at 80; ShareHandler later ticks
     * it toward 100 while the watermark is applied, sets it to 100 on success and to 0 on failure.
     */
    int progress = 80;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShareEnabled(String shareEnabled) {
        this.shareEnabled = shareEnabled;
    }

    public void setWatermarkText(String watermarkText) {
        this.watermarkText = watermarkText;
    }

    public void setWatermarkLabel(String watermarkLabel) {
        this.watermarkLabel = watermarkLabel;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    /**
     * Stores an empty string for null or empty input, so showSavedDialog can append tips without a
     * null check.
     */
    public void setTips(String tips) {
        this.tips = TextUtils.isEmpty(tips) ? "" : tips;
    }

    public void setQrText(String qrText) {
        this.qrText = qrText;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Skips the dialog when no activity is set or the activity is finishing, because a dialog
     * cannot be attached to a window that is going away.
     */
    public void showProgress(long delayMills) {
        if (this.activity == null) {
            return;
        }

        if (this.activity.isFinishing()) {
            return;
        }

        this.progressDialog = new CircleProgressDialog(this.activity);
        this.progressDialog.startProgress(delayMills);
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public String getSourceTag() {
        return this.sourceTag;
    }

    /**
     * Safe to call whether or not showProgress created a dialog; callers use it on every failure
     * branch.
     */
    public void dismissProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

    }

    /**
     * Passes this helper as the task callback, so the result comes back through doAfterAscTask;
     * activity, sourceName and the URLs must be set before this call.
     */
    public void startWatermarkTask(String sourceTag, String videoUrl) {
        WatermarkAsyncTask watermarkAsyncTask = new WatermarkAsyncTask(this);
        watermarkAsyncTask.start(new String[]{sourceTag, videoUrl});
    }

    /**
     * Ignores any bean that is not a WatermarkBean. Otherwise it stores the bean and routes by
     * sourceName: screen class names go to image or video sharing, "save_image" saves one image,
     * and "save_video" downloads the video. Unknown names do nothing.
     */
    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // The class-name branches rely on setSourceName receiving the fully qualified name from
        // getName(), not a simple name.
        if (baseBean instanceof WatermarkAsyncTask.WatermarkBean) {
            this.watermarkBean = (WatermarkAsyncTask.WatermarkBean) baseBean;
            if (PhotosActivity.class.getName().equals(this.sourceName)) {
                this.shareImage(0);
            } else if (PLVideoTextureViewActivity.class.getName().equals(this.sourceName)) {
                this.downloadVideoWithWatermark();
            } else if (MyBlogActivity.class.getName().equals(this.sourceName)) {
                this.shareVideo();
            } else if (MyRelativeBlogActivity.class.getName().equals(this.sourceName)) {
                this.shareVideo();
            } else if (DynamicListFragmentNew.class.getName().equals(this.sourceName)) {
                this.shareVideo();
            } else if (Multipic_LookBigImage.class.getName().equals(this.sourceName)) {
                this.shareImage(0);
            } else if (Dynamic_Details_Activity.class.getName().equals(this.sourceName)) {
                this.shareVideo();
            } else if ("save_image".equals(this.sourceName)) {
                if (!TextUtils.isEmpty(this.imageUrl) && !this.imageUrl.contains("file://")) {
                    this.showProgress(70L);
                    String filePathX = buildImagePath(0);
                    // Downloads into the temp directory because buildImagePath(0) selects tempDir;
                    // the watermarked copy is written elsewhere later.
                    FileDownloader downloader = new FileDownloader(this.imageUrl, new ImageDownloadCallback(this, 0), true);
                    downloader.setFilePath(filePathX);
                    downloader.startDownloadAsync();
                } else if (this.imageUrl != null && this.imageUrl.contains("file://")) {
                    String filePath = this.imageUrl.replace("file://", "");
                    if (!TextUtils.isEmpty(filePath)) {
                        new ImageSaveTask(0).execute(new String[]{filePath});
                    } else {
                        AppHelper.showToast("保存失败！");
                        this.dismissProgress();
                    }
                } else {
                    // No progress dialog was shown on this branch, so there is nothing to dismiss.
                    AppHelper.showToast("保存失败！");
                }
            } else if ("save_video".equals(this.sourceName) && !TextUtils.isEmpty(this.videoUrl)) {
                // A zero delay is passed here, unlike the 70 used for images.
                this.showProgress(0L);
                WatermarkAsyncTask.WatermarkBean mWatermarkBean = this.watermarkBean;
                // Videos that still need a watermark are downloaded to the temp dir first
                String temp = (mWatermarkBean == null || TextUtils.isEmpty(this.watermarkBean.getInvite_code()) ? 1 : 0) == 0 ? StorageManager.tempDir + "/" + System.currentTimeMillis() + ".mp4" : StorageManager.cameraDir + "/" + System.currentTimeMillis() + ".mp4";
                // The target name uses the current millisecond time, so two saves in the same
                // millisecond would pick the same file.
                FileDownloader downloader1 = new FileDownloader(this.videoUrl, new VideoDownloadCallback(this), true);
                downloader1.setFilePath(temp);
                downloader1.startDownloadAsync();
            }
        }

    }

    public void setBlogImages(List<BlogImageEntity> images) {
        this.blogImages = images;
    }

    /**
     * type 0 saves with the account watermark from watermarkBean; any other type adds the QR code
     * and text watermark. Without the storage permission, the permission screen opens and nothing
     * is saved.
     */
    public void shareImage(int type) {
        // The permission check comes first because every branch writes to external storage.
        if (PermissionUtils.hasPermissions(AppContext.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (!TextUtils.isEmpty(this.imageUrl)) {
                AppLogs.log(5, "ShareHelper", "imageUrl==" + this.imageUrl);
                this.showProgress(70L);
                // A local file with type 0 skips the download and goes straight to the save task.
                if (type == 0 && this.imageUrl.startsWith("file://")) {
                    (new ImageSaveTask(type)).execute(new String[]{this.imageUrl.replaceFirst("file://", "/")});
                } else {
                    // buildImagePath sends type 0 downloads to tempDir and other types to
                    // cameraDir.
                    String filePathX = buildImagePath(type);
                    FileDownloader downloader = new FileDownloader(this.imageUrl, new ResultCallback() {
                        @Override
                        public void onProgress(int progress) {
                        }

                        @Override
                        public void onResult(String result) {
                            // An empty result from the downloader counts as a failed download; the
                            // progress dialog must be closed here or it stays on screen.
                            if (!TextUtils.isEmpty(result)) {
                                (new ShareHelper.ImageSaveTask(type)).execute(new String[]{result});
                            } else {
                                AppHelper.showToast("分享失败");
                                ShareHelper.this.dismissProgress();
                            }

                        }

                        // Error codes only close the dialog, with no toast, unlike the
                        // empty-result branch above.
                        @Override
                        public void onResultCode(String msg, int errorCode) {
                            ShareHelper.this.dismissProgress();
                        }
                    }, true);
                    downloader.setFilePath(filePathX);
                    downloader.startDownloadAsync();
                }
            } else {
                AppHelper.showToast("分享失败");
            }
        } else {
            // Routes through ARouter to the permission screen with the permission name as an
            // extra; the caller has to start the share again after it is granted.
            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE").navigation();
        }

    }

    /**
     * Waits 500 ms on an io() thread, then builds the dialog on the main thread. The path is
     * handed to the dialog listener and may be empty when no single file applies. Nothing is shown
     * if the activity has been cleared.
     */
    public void showSavedDialog(String path) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                // Short pause before the dialog is shown
                try {
                    Thread.sleep(500L);
                } catch (InterruptedException interruptedException) {
                }
                e.onNext(0);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                if (ShareHelper.this.activity != null) {
                    SaveSuccessDialog saveSuccessDialog = new SaveSuccessDialog(ShareHelper.this.activity);
                    saveSuccessDialog.setCanceledOnTouchOutside(false);
                    String btn = "";
                    SaveSuccessDialog.SaveSuccessInfo saveSuccessInfo = new SaveSuccessDialog.SaveSuccessInfo();
                    saveSuccessInfo.setTitle("已保存至相册");
                    // Tips from the watermark bean take priority over the tips set through
                    // setTips.
                    if (ShareHelper.this.watermarkBean != null && !TextUtils.isEmpty(ShareHelper.this.watermarkBean.getTips())) {
                        saveSuccessInfo.setDesc(ShareHelper.this.watermarkBean.getTips());
                    } else {
                        // btn is still empty at this point, so the description is just the tips
                        // string.
                        saveSuccessInfo.setDesc(btn + ShareHelper.this.tips);
                    }

                    // shareType 1 to 5 picks the button text, icon and background for one
                    // platform; any other value leaves those fields unset on the info object.
                    switch(ShareHelper.this.shareType) {
                        case 1:
                            btn = "继续分享到微信";
                            saveSuccessInfo.setShareText(btn);
                            saveSuccessInfo.setIconRes(R.drawable.fx_share_icon_weixin);
                            saveSuccessInfo.setBackgroundRes(R.drawable.shape_share_wx_bg);
                            break;
                        case 2:
                            btn = "继续分享到QQ好友";
                            saveSuccessInfo.setShareText(btn);
                            saveSuccessInfo.setIconRes(R.drawable.fx_share_icon_qq);
                            saveSuccessInfo.setBackgroundRes(R.drawable.shape_share_qq_bg);
                            break;
                        case 3:
                            btn = "继续分享到新浪微博";
                            saveSuccessInfo.setShareText(btn);
                            saveSuccessInfo.setIconRes(R.drawable.fx_share_icon_weibo);
                            saveSuccessInfo.setBackgroundRes(R.drawable.shape_share_wb_bg);
                            break;
                        case 4:
                            btn = "继续分享到朋友圈";
                            saveSuccessInfo.setShareText(btn);
                            saveSuccessInfo.setIconRes(R.drawable.fx_share_icon_pyq);
                            saveSuccessInfo.setBackgroundRes(R.drawable.shape_share_pyq_bg);
                            break;
                        case 5:
                            btn = "继续分享到QQ空间";
                            saveSuccessInfo.setShareText(btn);
                            saveSuccessInfo.setIconRes(R.drawable.fx_share_icon_qqzone);
                            saveSuccessInfo.setBackgroundRes(R.drawable.shape_share_qq_zone_bg);
                            break;
                    }

                    // The path is passed on so the follow-up share can use the saved file.
                    saveSuccessDialog.setListener(new SavedDialogListener(ShareHelper.this, path));
                    saveSuccessDialog.showWithInfo(saveSuccessInfo);
                }

            }
        });
    }

    /**
     * A blog post with a video URL takes the video download path; otherwise its images are shared
     * one by one, starting at index 0 with type 0.
     */
    private void shareVideo() {
        if (!TextUtils.isEmpty(this.videoUrl)) {
            this.downloadVideoWithWatermark();
        } else {
            this.showProgress(70L);
            this.shareBlogImage(0, 0);
        }

    }

    /**
     * Downloads the video into cameraDir and then applies the watermark. Download progress moves
     * the dialog up to the progress cap, and ShareHandler messages move it on while the watermark
     * is processed. Does nothing when videoUrl is empty.
     */
    public void downloadVideoWithWatermark() {
        if (!TextUtils.isEmpty(this.videoUrl)) {
            this.showProgress(0L);
            FileDownloader downloader = new FileDownloader(this.videoUrl, new ResultCallback() {
                @Override
                public void onResultCode(String msg, int errorCode) {
                    AppHelper.showToast("保存失败！");
                    ShareHelper.this.dismissProgress();
                }

                @Override
                public void onStatus(int progress) {
                    AppLogs.log(5, "ShareHelper", "progress==" + progress);
                    // Download progress is applied only while it is below the cap held in progress
                    // (80 at first) and the dialog reports an interval of zero or less. A download
                    // at 95 percent therefore leaves the view where it was.
                    if (ShareHelper.this.activity != null && ShareHelper.this.progressDialog != null && ShareHelper.this.progressDialog.getProgressView() != null && ShareHelper.this.progressDialog.getInterval() <= 0L && progress < ShareHelper.this.progress) {
                        ShareHelper.this.progressDialog.getProgressView().setValue((float)progress);
                    }
                }

                @Override
                public void onResult(final String path) {
                    AppLogs.log(5, "ShareHelper", "视频文件已经下载完成 downloadComplete==" + path + "，准备添加水印");
                    // Message 2 starts ShareHandler's one-per-second progress ticks, which run
                    // until they reach 100 or the dialog is cleared.
                    Message message = ShareHelper.this.handler.obtainMessage();
                    message.what = 2;
                    ShareHelper.this.handler.sendMessage(message);

                    try {
                        // Watermark processing reports back through onComplete; its onError is
                        // left empty, so only onComplete moves the flow forward.
                        CommonUtils2.processVideoWatermark(path, ShareHelper.this.watermarkBean, new WatermarkCallback() {
                            @Override
                            public void onComplete(boolean processComplete) {
                                Message message;
                                // The downloaded file is deleted in both outcomes. Message 3
                                // resets the progress and shows a failure toast; message 1
                                // completes the flow.
                                if (!processComplete) {
                                    StorageManager.getInstance().deleteFile(path);
                                    message = ShareHelper.this.handler.obtainMessage();
                                    message.what = 3;
                                    message.obj = ShareHelper.this.getSourceName();
                                    ShareHelper.this.handler.sendMessage(message);
                                } else {
                                    AppLogs.log(5, "ShareHelper", "水印添加完成");
                                    StorageManager.getInstance().deleteFile(path);
                                    message = ShareHelper.this.handler.obtainMessage();
                                    message.what = 1;
                                    message.obj = ShareHelper.this.getSourceName();
                                    ShareHelper.this.handler.sendMessage(message);
                                }

                            }

                            @Override
                            public void onError(String msg) {
                            }
                        });
                    } catch (IOException ioException) {
                        // When processCheck throws IOException, the downloaded file is kept, the
                        // media scanner is told about it and the saved dialog opens with no path.
                        ShareHelper.this.dismissProgress();
                        Intent intent1 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path)));
                        ApplicationBase.instance.sendBroadcast(intent1);
                        ShareHelper.this.showSavedDialog("");
                    }

                }
            }, true);
            // Written straight to cameraDir, unlike the image downloads with type 0, which go to
            // tempDir.
            downloader.setFilePath(StorageManager.cameraDir + "/" + System.currentTimeMillis() + ".mp4");
            downloader.startDownloadAsync();
        }
    }

    /**
     * Type 0 files go to tempDir and any other type to cameraDir, e.g. type 1 gives cameraDir +
     * "/obdario_<millis>.jpg".
     */
    public static String buildImagePath(int type) {
        return type == 0 ? StorageManager.tempDir + "/obdario_" + System.currentTimeMillis() + ".jpg" : StorageManager.cameraDir + "/obdario_" + System.currentTimeMillis() + ".jpg";
    }

    public void handleBlogEntity(BlogEntity data) {
    }

    /**
     * Downloads the poster image to a temp file and hands it to PosterSaveTask. saveToAlbum
     * selects the success toast over the share dialog and picks the wording of the failure toasts.
     */
    public void savePoster(final InvitePosterBean.DataBean.PosterBean posterBean, final boolean saveToAlbum) {
        if (PermissionUtils.hasPermissions(AppContext.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (!TextUtils.isEmpty(this.imageUrl)) {
                this.showProgress(70L);
                // posterBean is captured here and parsed only inside PosterSaveTask, so a null
                // bean reaches that task unchanged.
                FileDownloader downloader = new FileDownloader(this.imageUrl, new ResultCallback() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onResult(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            (new ShareHelper.PosterSaveTask(result, posterBean, saveToAlbum)).execute(new Void[0]);
                        } else {
                            // The failure text depends on whether the user was saving or sharing.
                            if (saveToAlbum) {
                                ToastUtils.showToast("保存失败");
                            } else {
                                ToastUtils.showToast("分享失败");
                            }

                            ShareHelper.this.dismissProgress();
                        }

                    }

                    @Override
                    public void onResultCode(String msg, int errorCode) {
                        ShareHelper.this.dismissProgress();
                    }
                }, true);
                // Poster downloads always go to tempDir, and PosterSaveTask deletes the file once
                // the edited copy is written.
                downloader.setFilePath(StorageManager.tempDir + "/obdario_" + System.currentTimeMillis() + ".jpg");
                downloader.startDownloadAsync();
            } else if (saveToAlbum) {
                ToastUtils.showToast("保存失败");
            } else {
                ToastUtils.showToast("分享失败");
            }
        } else {
            ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", "android.permission.WRITE_EXTERNAL_STORAGE").navigation();
        }

    }

    /**
     * Processes blogImages one index at a time. Each finished image starts the next index, and an
     * index past the end closes the dialog and shows the saved dialog. With three images, indices
     * 0, 1 and 2 are processed and index 3 ends the chain.
     */
    public void shareBlogImage(final int i, int type) {
        AppLogs.log(5, "Robin", "i==" + i);
        // A null list or an index at or beyond the size is treated as the end of the chain, so an
        // empty list goes straight to the saved dialog.
        if (this.blogImages != null && this.blogImages.size() > i) {
            BlogImageEntity imageEntity = this.blogImages.get(i);
            // An entry without a large-image URL stops the whole chain and skips the remaining
            // images without any message.
            if (imageEntity == null || TextUtils.isEmpty(imageEntity.getLarge())) {
                this.dismissProgress();
                return;
            }

            AppLogs.log(5, "ShareHelper", "entity.getLarge()==" + imageEntity.getLarge());
            final int finalType = type;
            // The file is named only once the entry is known to be valid, so invalid entries leave
            // no file behind.
            String filePath = buildImagePath(type);
            FileDownloader downloader = new FileDownloader(imageEntity.getLarge(), new ResultCallback() {
                @Override
                public void onResultCode(String msg, int errorCode) {
                    ShareHelper.this.dismissProgress();
                }

                @Override
                public void onResult(String result) {
                    // The index is carried into the task so its onPostExecute can move to the next
                    // image.
                    if (!TextUtils.isEmpty(result)) {
                        (new ShareHelper.BlogImageShareTask(i, finalType)).execute(new String[]{result});
                    } else {
                        AppHelper.showToast("分享失败");
                        ShareHelper.this.dismissProgress();
                    }

                }

                @Override
                public void onProgress(int progress) {
                }
            }, true);
            downloader.setFilePath(filePath);
            downloader.startDownloadAsync();
        } else {
            // The saved dialog gets an empty path because several files were saved, not one.
            this.dismissProgress();
            this.showSavedDialog("");
        }

    }

    // Shares the saved image to the platform picked by shareType, then closes the activity unless it came from the web
    static void shareToPlatform(ShareHelper helper, String path) {
        // Types 1 and 4 share the WeChat branch. Direct sending happens only when shareEnabled is
        // exactly "1" and a path is present; otherwise the target app is just opened. Type 3
        // always opens Weibo only.
        switch (helper.shareType) {
            case 1:
            case 4:
                if ("1".equals(helper.shareEnabled) && CommonUtils.isNotEmpty(path)) {
                    // registerApp is called with the same app id before sending, and the SDK needs
                    // this before it will accept the message.
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(helper.activity, helper.wxAppId, true);
                    iwxapi.registerApp(helper.wxAppId);
                    // The last argument is true only for type 4, which is the only difference
                    // between types 1 and 4.
                    ShareUtils.sendBitmapMessage(iwxapi, BitmapUtils.loadBitmap(path), "", helper.shareType == 4);
                } else {
                    ShareUtils.openWeChat();
                }
                break;
            case 2:
                if ("1".equals(helper.shareEnabled) && CommonUtils.isNotEmpty(path)) {
                    ShareUtils.shareLocalImageToQQ(helper.activity, path);
                } else {
                    ShareUtils.openQQ();
                }
                break;
            case 3:
                ShareUtils.openWeibo();
                break;
            case 5:
                if ("1".equals(helper.shareEnabled) && CommonUtils.isNotEmpty(path)) {
                    ShareUtils.publishToQzone2(helper.activity, path);
                } else {
                    ShareUtils.openQQ();
                }
                break;
            default:
                break;
        }
        if (helper.activity != null && !"web".equals(helper.sourceName)) {
            helper.activity.finish();
        }
    }

    /**
     * Stamps the invite code and watermark from watermarkBean onto the bitmap and saves it in
     * cameraDir as "obdario_<millis>.jpg". It returns the path from StorageManager.saveBitmap.
     */
    static String saveWatermarkedBitmap(ShareHelper helper, Bitmap bitmap) {
        Bitmap watermarked = CommonUtils2.addImageWatermark(helper.watermarkBean.getInvite_code(), bitmap, helper.watermarkBean.getWatermark());
        return StorageManager.saveBitmap(StorageManager.cameraDir + "/", "obdario_" + System.currentTimeMillis() + ".jpg", watermarked);
    }

    /**
     * The result of delete() is ignored, so a file that cannot be deleted stays on disk without
     * any report.
     */
    private void deleteFile(String mFilePath) {
        File file = new File(mFilePath);
        if (file.exists()) {
            file.delete();
        }

    }

    /**
     * Runs one step of the shareBlogImage chain off the main thread. Its result is a saved path,
     * or an empty string when the file cannot be decoded.
     */
    private class BlogImageShareTask extends AsyncTask {
        private int index;
        private int mode;

        public BlogImageShareTask(int index, int mode) {
            this.index = index;
            this.mode = mode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            String[] paths = (String[]) objects;
            if (paths.length > 0) {
                // A non-zero mode returns the downloaded file unchanged, without watermark or
                // cleanup.
                if (this.mode != 0) {
                    return paths[0];
                }
                // decodeFile returns null for a missing or undecodable file, and that leads to the
                // empty-string failure result.
                Bitmap imageBitmap = BitmapFactory.decodeFile(paths[0]);
                if (imageBitmap != null) {
                    String result = ShareHelper.saveWatermarkedBitmap(ShareHelper.this, imageBitmap);
                    // The downloaded temp file is removed only after the watermarked copy has been
                    // written.
                    ShareHelper.this.deleteFile(paths[0]);
                    return result;
                }
            }

            return "";
        }

        @Override
        protected void onPostExecute(Object o) {
            String path = (String) o;
            super.onPostExecute(path);
            if (!StringUtil2.isEmpty(path)) {
                Intent intent1 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(path)));
                ApplicationBase.instance.sendBroadcast(intent1);
                // Every later image is processed with mode 0, whatever mode the first call used.
                ShareHelper.this.shareBlogImage(++this.index, 0);
            } else {
                AppHelper.showToast("分享失败");
                ShareHelper.this.dismissProgress();
            }

        }
    }

    /**
     * Turns one downloaded or local image into a saved JPEG. Mode 0 applies the account watermark;
     * any other mode draws a QR code and text watermark. onPostExecute either shows a toast or
     * opens the saved dialog.
     */
    class ImageSaveTask extends AsyncTask {
        private int mode;

        public ImageSaveTask(int type) {
            this.mode = type;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            String[] paths = (String[]) objects;
            if (paths.length > 0) {
                // Mode 0 requires watermarkBean to be set, because saveWatermarkedBitmap reads it.
                if (this.mode == 0) {
                    Bitmap imageBitmap = BitmapFactory.decodeFile(paths[0]);
                    if (imageBitmap != null) {
                        String path = ShareHelper.saveWatermarkedBitmap(ShareHelper.this, imageBitmap);
                        AppLogs.log(5, "ShareHelper", "deleteFile==" + paths[0]);
                        if (!TextUtils.isEmpty(ShareHelper.this.imageUrl) && !ShareHelper.this.imageUrl.contains("file://")) {
                            ShareHelper.this.deleteFile(paths[0]);
                        }
                        return path;
                    }
                } else {
                    Bitmap imageBitmap = BitmapFactory.decodeFile(paths[0]);
                    if (imageBitmap != null) {
                        Bitmap bitmap = null;
                        if (CommonUtils.isNotEmpty(ShareHelper.this.qrText)) {
                            // The QR content is URL-decoded first and drawn at a fixed 246 by 246
                            // pixels.
                            Bitmap qrBitmap = AppHelper.createQrCode(URLDecoder.decode(ShareHelper.this.qrText), 246, 246);
                            // Centres the QR code horizontally and places it 120 pixels above the
                            // bottom edge. For a 1080 x 1920 image, left is (1080 - 246) / 2 = 417
                            // and top is 1920 - 246 - 120 = 1554.
                            bitmap = BitmapUtil.mergeBitmap(imageBitmap, qrBitmap, (imageBitmap.getWidth() - 246) / 2, imageBitmap.getHeight() - 246 - 120);
                        }

                        if (CommonUtils.isNotEmpty(ShareHelper.this.watermarkText)) {
                            if (bitmap == null) {
                                bitmap = imageBitmap;
                            }

                            // Text goes on top of the QR-merged bitmap when there is one,
                            // otherwise on the original, at size 60.
                            bitmap = BitmapUtil.addText(bitmap, URLDecoder.decode(ShareHelper.this.watermarkText), 60.0F);
                        }

                        if (bitmap == null) {
                            bitmap = imageBitmap;
                        }

                        return ShareHelper.this.saveBitmapToFile(bitmap);
                    }
                }
            }

            return "";
        }

        @Override
        protected void onPostExecute(Object o) {
            String result = (String) o;
            super.onPostExecute(result);
            ShareHelper.this.dismissProgress();
            // For "save_image" the outcome is shown only as a toast; other sources open the saved
            // dialog with the new path.
            if ("save_image".equals(ShareHelper.this.getSourceName())) {
                if (!StringUtil2.isEmpty(result)) {
                    BitmapUtil.notifyGallery(ApplicationBase.instance, result);
                    AppHelper.showToast("保存成功！");
                } else {
                    AppHelper.showToast("保存失败！");
                }
            } else if (!StringUtil2.isEmpty(result)) {
                BitmapUtil.notifyGallery(ApplicationBase.instance, result);
                ShareHelper.this.showSavedDialog(result);
            } else {
                AppHelper.showToast("保存失败！");
            }

        }
    }

    /**
     * Composes an invite poster: an optional QR code placed from the poster bean's x, y, w and h,
     * plus an optional text watermark using m. The result is saved through saveBitmapToFile.
     */
    public class PosterSaveTask extends AsyncTask {
        private int posterX;
        private int posterY;
        private int posterW;
        private int posterH;
        private int posterM;
        private boolean saveToAlbum;
        private String imagePath;

        public PosterSaveTask(String imagePath, InvitePosterBean.DataBean.PosterBean posterBean, boolean saveToAlbum) {
            this.imagePath = imagePath;
            // Each value is parsed with StringUtil2.toInt; with a null bean every placement field
            // stays 0.
            if (posterBean != null) {
                this.posterX = StringUtil2.toInt(posterBean.getX());
                this.posterY = StringUtil2.toInt(posterBean.getY());
                this.posterW = StringUtil2.toInt(posterBean.getW());
                this.posterH = StringUtil2.toInt(posterBean.getH());
                this.posterM = StringUtil2.toInt(posterBean.getM());
            }

            this.saveToAlbum = saveToAlbum;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            String result = "";
            Bitmap imageBitmap = BitmapFactory.decodeFile(this.imagePath);
            if (imageBitmap != null) {
                Bitmap bitmap = null;
                if (CommonUtils.isNotEmpty(ShareHelper.this.qrText)) {
                    String content = URLDecoder.decode(ShareHelper.this.qrText);
                    int width = this.posterW;
                    int height = this.posterH;
                    // A zero or negative size falls back to 50 pixels, so a missing w or h still
                    // gives a 50 by 50 QR code.
                    if (width <= 0) {
                        width = 50;
                    }
                    if (height <= 0) {
                        height = 50;
                    }
                    Bitmap qrBitmap;
                    try {
                        if (content != null && !"".equals(content) && content.length() >= 1) {
                            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
                            // UTF-8 keeps non-ASCII content intact, and a margin of "0" removes
                            // the quiet zone so the code fills exactly width by height.
                            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                            hst.put(EncodeHintType.MARGIN, "0");
                            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hst);
                            // Pixels are stored row by row, so (x, y) maps to index y * width + x;
                            // for width 50, the point (3, 2) lands at 103.
                            int[] pixels = new int[width * height];

                            for (int y = 0; y < height; ++y) {
                                for (int x = 0; x < width; ++x) {
                                    if (matrix.get(x, y)) {
                                        // -16777216 is opaque black (0xFF000000) for set modules,
                                        // and -1 is opaque white for the rest.
                                        pixels[y * width + x] = -16777216;
                                    } else {
                                        pixels[y * width + x] = -1;
                                    }
                                }
                            }

                            qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                        } else {
                            qrBitmap = null;
                        }
                    } catch (WriterException e) {
                        Log.i("log", "生成二维码错误" + e.getMessage());
                        qrBitmap = null;
                    }
                    int left = this.posterX;
                    // posterY is measured from the bottom edge. For an image 1334 high, h 200 and
                    // y 100, top is 1334 - 200 - 100 = 1034.
                    int top = imageBitmap.getHeight() - height - this.posterY;
                    bitmap = BitmapUtil.mergeBitmap(imageBitmap, qrBitmap, left, top);
                }

                if (CommonUtils.isNotEmpty(ShareHelper.this.watermarkText)) {
                    if (bitmap == null) {
                        bitmap = imageBitmap;
                    }

                    // Any failure while adding text is swallowed, and the bitmap from before this
                    // step is kept.
                    try {
                        bitmap = BitmapUtil.addTextWatermark(bitmap, URLDecoder.decode(ShareHelper.this.watermarkText), ShareHelper.this.watermarkLabel, this.posterM);
                    } catch (Exception exception) {
                    }
                }

                if (bitmap == null) {
                    bitmap = imageBitmap;
                }

                result = ShareHelper.this.saveBitmapToFile(bitmap);
                // The downloaded temp file is deleted only when it could be decoded; an
                // undecodable download stays on disk.
                ShareHelper.this.deleteFile(this.imagePath);
            }

            return result;
        }

        @Override
        protected void onPostExecute(Object o) {
            String path = (String)o;
            super.onPostExecute(path);
            ShareHelper.this.dismissProgress();
            if (!StringUtil2.isEmpty(path)) {
                BitmapUtil.notifyGallery(ApplicationBase.instance, path);
                // Saving to the album ends with a toast, while sharing opens the dialog with the
                // saved path.
                if (this.saveToAlbum) {
                    ToastUtils.showToast("已保存至相册");
                } else {
                    ShareHelper.this.showSavedDialog(path);
                }
            } else {
                ToastUtils.showToast("保存失败！");
            }

        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into an "obdario" folder under the user storage
     * path, named by the current milliseconds. Returns the absolute path.
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        File file = new File(UserManager.getInstance().getStoragePath(), "obdario");
        if (!file.exists()) {
            // mkdir creates only the last folder level, so the storage path itself must already
            // exist.
            file.mkdir();
        }

        File fileX = new File(file, System.currentTimeMillis() + ".jpg");
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(fileX);
            // The return value of compress is not checked, so a file is reported as saved once the
            // stream closes without an exception.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            os.flush();
            os.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            return "";
        }
        // An empty path is returned when the file cannot be written, and callers report that as
        // a failure.
        return fileX.getAbsolutePath();
    }

    /**
     * Receives the video watermark progress messages on the handler's thread. Message 1 means
     * success, 2 advances the progress by one each second, and 3 means failure. Each branch does
     * nothing once the activity or dialog is gone.
     */
    class ShareHandler extends Handler {
        ShareHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch(msg.what) {
                // Success sets the progress to 100, closes the dialog and scans the saved media.
                // "save_video" then gets a toast, while other sources get the saved dialog.
                case 1:
                    if (ShareHelper.this.activity != null && ShareHelper.this.progressDialog != null) {
                        ShareHelper.this.progress = 100;
                        ShareHelper.this.progressDialog.getProgressView().setValue((float) ShareHelper.this.progress);
                        ShareHelper.this.dismissProgress();
                        Object payload = msg.obj;
                        // msg.obj is filled by getSourceName() in the senders, and any String
                        // found here is treated as a file path for the scan broadcast.
                        if (payload instanceof String) {
                            String temp = (String) payload;
                            Intent intent1 = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(temp)));
                            ApplicationBase.instance.sendBroadcast(intent1);
                        }

                        // "save_video" ends with a toast, and every other source gets the saved
                        // dialog.
                        if (!"save_video".equals(ShareHelper.this.getSourceName())) {
                            ShareHelper.this.showSavedDialog("");
                        } else {
                            AppHelper.showToast("保存成功！");
                        }
                    }
                    break;
                // Each tick adds one and schedules the next tick in 1000 ms, so starting from 80
                // the counter reaches 100 after at most 20 ticks, about 20 seconds.
                case 2:
                    if (ShareHelper.this.progress < 100 && ShareHelper.this.activity != null && ShareHelper.this.progressDialog != null) {
                        ++ShareHelper.this.progress;
                        ShareHelper.this.progressDialog.getProgressView().setValue((float) ShareHelper.this.progress);
                        // Rescheduling stops once progress reaches 100, or when message 1 or 3 has
                        // cleared things, since message 3 sets progress to 0 and dismisses the
                        // dialog.
                        ShareHelper.this.handler.sendEmptyMessageDelayed(2, 1000L);
                    }
                    break;
                // Failure resets both the counter and the view to 0 before the failure toast, so
                // the next run starts its ticks from 0 rather than 80.
                case 3:
                    if (ShareHelper.this.activity != null && ShareHelper.this.progressDialog != null) {
                        ShareHelper.this.progress = 0;
                        ShareHelper.this.progressDialog.getProgressView().setValue(0.0F);
                        ShareHelper.this.dismissProgress();
                        AppHelper.showToast("保存失败！");
                    }
            }

        }
    }
}
