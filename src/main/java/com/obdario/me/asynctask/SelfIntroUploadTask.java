/*
 * Saves a user's self introduction in three stages. Local pictures are uploaded to object storage
 * and replaced by their keys; a local video may be compressed and is then uploaded; finally the
 * pictures, text and video key are sent to the server. The static uploadingFlags map, keyed by
 * cache key, marks an upload as running until the server call returns, and isUploading lets
 * screens check that flag. When a flagged upload succeeds, the task publishes an event, clears the
 * cached about-me data and shows the server's message.
 */
package com.obdario.me.asynctask;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StorageManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.tencent.bugly.crashreport.BuglyLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import app.log.AppUtils;

public class SelfIntroUploadTask extends BaseAsyncTask {

    private String                                            userId;
    private ArrayList<UserAboutMeDataBean.DataBean.PicData>   pictures;
    private String                                            introText;
    private String                                            videoPath;
    /**
     * The constructor turns null into an empty string, so this field is never null. It keys both
     * uploadingFlags and the cached about-me entry.
     */
    private String                                            cacheKey       = "";
    private int                                               rotation;
    private int                                               videoDuration;
    /**
     * Keeps the path exactly as given, so every later step can fall back to it after videoPath has
     * been switched to a compressed copy.
     */
    private String                                            originalVideoPath;
    /*** 上传标记 **/
    public static  Map<String, Boolean>                       uploadingFlags = new HashMap<>();
    /**
     * Becomes false only when compression is enabled and the compressed file fails the validity
     * check. A false value also triggers the log report after the upload.
     */
    private        boolean                                    allowCompress  = true;

    /**
     * videoHeight and videoWidth are accepted but not stored.
     */
    public SelfIntroUploadTask(AsyncTaskCallback<BaseBean> callback, String userId, ArrayList<UserAboutMeDataBean.DataBean.PicData> pictures, String introText, String videoPath, int videoHeight, int videoWidth, int rotation, int videoDuration, String cacheKey) {
        super(callback);
        this.userId = userId;
        this.pictures = pictures;
        this.introText = introText;
        this.videoPath = videoPath;
        this.originalVideoPath = videoPath;
        this.rotation = rotation;
        this.videoDuration = videoDuration;
        this.cacheKey = CommonUtils.emptyIfNull(cacheKey);

        // Only a non-blank local video path, one not starting with http, sets the flag. Without
        // it, the success event and the cache removal further down do not happen.
        if (CommonUtils.isNotBlank(videoPath) && !videoPath.startsWith("http")) {
            uploadingFlags.put(cacheKey, true);
        }

    }

    @Override protected Object doInBackground(Object[] objs) throws JSONException {

        Logger.info(tag, "开始提交自我介绍");
        // Each local picture is uploaded in list order and its URL is replaced by the storage key.
        // The first failure ends the task with null, and pictures handled before it keep their new
        // keys.
        if (pictures != null && pictures.size() > 0) {

            for (UserAboutMeDataBean.DataBean.PicData picData : pictures) {
                // Entries that are already remote (http URLs) are left as they are.
                if (picData.getUrl().startsWith("http")) {
                    continue;
                }

                String localPath = picData.getUrl();
                String key = null;
                if (!CommonUtils.isBlank(localPath)) {
                    key = AliOssHelper.getInstance().buildObjectKey("user", localPath);
                    // A blank upload result means failure, so the key is dropped and the check
                    // below ends the task.
                    if (CommonUtils.isBlank(AliOssHelper.getInstance().uploadImage("type_user", key, localPath))) {
                        key = null;
                    }
                }
                if (CommonUtils.isBlank(key)) {
                    return null;
                }
                picData.setUrl(key);
            }

        }

        Logger.info(tag, "图片上传成功");


        String videoKey;
        if (CommonUtils.isNotBlank(videoPath)) {
            // A remote video is used as its own key and is not uploaded again.
            if (videoPath.startsWith("http")) {
                videoKey = videoPath;
            } else {
                Logger.info(tag, "开始上传视频");

                // Marks whether a compressed copy is in use. A value of 1 asks for compression
                // and, if the copy is kept, for the local file to be deleted after upload; 0 means
                // the original is uploaded and left in place.
                int k = 0;
                String originalMp4Path = "";

                // Without a dot in the path no compressed name can be built, so compression is
                // skipped and the original is uploaded.
                int index = videoPath.lastIndexOf(".");
                if (index > -1) {
                    String extension = videoPath.substring(index);
                    // Example: /x/a.mp4 becomes /x/a_f.mp4, next to the source.
                    originalMp4Path = videoPath.substring(0, index) + "_f" + extension;

                    // For files under /DCIM/Camera the copy goes into the temp directory instead,
                    // named from the converted path with the original extension.
                    if (videoPath.contains("/DCIM/Camera")) {
                        String convertedPath = DisplayUtils.convertPath(videoPath);
                        if (CommonUtils.isNotBlank(convertedPath)) {
                            int convertedIndex = convertedPath.lastIndexOf(".");
                            if (convertedIndex > -1) {
                                originalMp4Path = StorageManager.tempDir + "/" + convertedPath.substring(0, convertedIndex) + extension;
                            }
                        }
                    }

                    Logger.info(tag, "开始压缩视频");

                    // Compression is wanted for a rotation of 90 or when videoDuration / 1000
                    // exceeds 2000; because integer division truncates, that holds from 2,001,000
                    // upward.
                    if (rotation == 90 || videoDuration / (1000) > 2000) {
                        k = 1;
                    }
                    // A duration of 0 also asks for compression.
                    if (videoDuration / (1000) > 2000 || videoDuration == 0) {
                        k = 1;
                    }
                    // A config value of "0" for video_compress_type overrides the checks above and
                    // turns compression off.
                    if (ApplicationBase.getCdeBean() != null && ApplicationBase.getCdeBean().getConfig() != null && "0".equals(ApplicationBase.getCdeBean().getConfig().getVideo_compress_type())) {
                        k = 0;
                    }
                    if (k != 0) {
                        // The copy is kept only if compression succeeds, passes the optional
                        // validity check and is strictly smaller than the source; otherwise
                        // videoPath returns to the original. Example: a source of 10,000,000 bytes
                        // and a copy of 4,000,000 keep the copy, while a copy of 12,000,000 falls
                        // back to the source.
                        if (CommonUtils2.compressVideo(videoPath, originalMp4Path, null)) {
                            if (CommonUtils2.isVideoCompressEnabled()) {
                                allowCompress = CommonUtils2.isVideoValid(originalMp4Path);
                            }
                            if (allowCompress) {
                                File file = new File(videoPath);
                                long sourceVideoSize = -1L;
                                if (file.exists()) {
                                    sourceVideoSize = file.length();
                                    Logger.info(tag, "源视频大小：" + sourceVideoSize);
                                }
                                file = new File(originalMp4Path);
                                long compressVideoSize = -1L;
                                if (file.exists()) {
                                    compressVideoSize = file.length();
                                    Logger.info(tag, "压缩视频大小：" + compressVideoSize);
                                }

                                // A size of -1 marks a missing file, so a missing source or copy
                                // also falls back to the original.
                                if (sourceVideoSize != -1 && compressVideoSize != -1 && sourceVideoSize > compressVideoSize) {
                                    videoPath = originalMp4Path;
                                    Logger.info(tag, "使用压缩视频：" + compressVideoSize);
                                } else {
                                    videoPath = originalVideoPath;
                                    Logger.info(tag, "使用源视频：" + sourceVideoSize);
                                    k = 0;
                                }
                            } else {
                                videoPath = originalVideoPath;
                                try {
                                    StorageManager.getInstance().deleteFile(originalMp4Path);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                k = 0;
                            }
                        } else {
                            videoPath = originalVideoPath;
                            k = 0;
                        }
                    }
                }


                Logger.info(tag, "压缩视频成功");

                try {
                    // A size below 5, as reported by getFileSize, or an error while reading it
                    // switches the upload back to the original path.
                    if (StorageManager.getInstance().getFileSize(new File(videoPath)) < 5) {
                        videoPath = originalVideoPath;
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    videoPath = originalVideoPath;
                }
                Logger.info(tag, "");

                // The key is built from whichever path was finally chosen.
                videoKey = AliOssHelper.getInstance().buildObjectKey("user", videoPath);
                String uploadResult = AliOssHelper.getInstance().uploadVideo("type_user", videoKey, videoPath);
                if(!allowCompress)
                {
                    BuglyLog.e("", uploadResult + "   自我介绍  本地路径" + videoPath);
                    CommonUtils.reportBuglyLog("","");
                }
                Logger.info(tag, "");
                // After a successful upload the local file is deleted only when k is not 0. A
                // failed upload leaves videoKey empty, and the save goes on without a video.
                if (!CommonUtils.isBlank(uploadResult)) {
                    if (k != 0) {
                        StorageManager.getInstance().deleteFile(videoPath);
                    }
                } else {
                    videoKey = "";
                }
            }
        } else {
            videoKey = "";
        }


        Logger.info(tag, "视频上传成功");

        // This server call runs even when the video upload failed, in which case the video key is
        // empty.
        HttpNet.HttpResult httpResult = ApiRequests.setUserAboutMe(userId, pictures, introText, videoKey, cacheKey);
        String result = null;
        if (httpResult.success) {
            if (httpResult.code == 200) {
                result = httpResult.body;
            }
        }
        // The flag is read before it is cleared, so the success actions below run only for a task
        // that set it.
        boolean isUploading = false;
        if (uploadingFlags.containsKey(cacheKey) && uploadingFlags.get(cacheKey) != null) {
            isUploading = uploadingFlags.get(cacheKey).booleanValue();
        }
        // The flag is cleared whether or not the request succeeded, so isUploading reports false
        // from this point on.
        if (isUploading) {
            uploadingFlags.put(cacheKey, false);
        }

        Logger.info(tag, "接口请求成功");


        if (CommonUtils.isNotBlank(result)) {
            BaseBean basebean = AppUtils.parseJsonObject(result, BaseBean.class);

            // An errno of 0 means success. The event, the removal of KEY_GET_USER_ABOUT_ME_DATA
            // plus cacheKey from the cache, and the toast happen only for a flagged upload.
            if (isUploading && basebean != null && basebean.errno == 0) {
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0068", ""));
                CacheDatabase.getInstance().remove(AppUtils.newStringBuilder("KEY_GET_USER_ABOUT_ME_DATA").append(cacheKey).toString());
                ToastUtils.showToast(basebean.getContent());
            }

            // Any parsed reply is returned, including error codes, so the callback has to check
            // errno itself.
            return basebean;
        }
        return null;
    }


    /**
     * Reports whether an upload for the key is running; if so, it shows a toast before returning
     * true. A missing or null entry counts as not uploading.
     */
    public static boolean isUploading(String cacheKey) {
        boolean isUploading = false;
        if (uploadingFlags.containsKey(cacheKey) && uploadingFlags.get(cacheKey) != null) {
            isUploading = uploadingFlags.get(cacheKey).booleanValue();
        }
        if (isUploading) {
            ToastUtils.showToast("");
            return true;
        }
        return false;
    }

}
