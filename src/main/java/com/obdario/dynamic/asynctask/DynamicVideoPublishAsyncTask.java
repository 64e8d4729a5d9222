/*
 * Publishes a short-video post: in the background it may compress the video, uploads a cover image
 * and then the video to OSS, and calls the publish API; on the main thread it reports the outcome
 * and announces the new post. onPreExecute marks a publish as pending in BlogPublishHelper, and
 * onPostExecute clears that flag at its end. doInBackground sets coverUrl and videoUrl, and
 * onPostExecute reads them to build a local copy of the post. videoPath may be swapped for a
 * compressed file during the run, while sourcePath keeps the original for every fallback.
 */
package com.obdario.dynamic.asynctask;

import android.content.Intent;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.dao.DynamicDraftDao;
import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.blog.BlogPublishHelper;
import com.obdario.common.model.bean.CommonStatus;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StorageManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.bean.DynamicResult;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * description: 上传视频动态
 */

public class DynamicVideoPublishAsyncTask extends BaseAsyncTask<String, Void, DynamicResult> {

    private String topicType;
    private String videoPath;
    private String coverPath;
    private String description;
    private String videoTime;
    private String videoUrl;
    private String coverUrl;
    private int rotation;
    private int width;
    private int height;
    private int bitrate;
    /**
     * Starts true so that, when validity checking is off, a compression that reports success is
     * taken as usable.
     */
    private boolean useCompress  = true;
    private DynamicPositionEntity position;
    /**
     * Original path of the video; videoPath falls back to it whenever the compressed file is
     * rejected or looks broken.
     */
    private String sourcePath;

    public DynamicVideoPublishAsyncTask(String topicType, int width, int height, String videoTime,
                                        String description, int rotation , int bitrate, String videoPath,
                                        String coverPath, DynamicPositionEntity position,
                                        AsyncTaskCallback<DynamicResult> callback) {
        super(callback);
        this.topicType = topicType;
        this.coverPath = coverPath;
        this.videoPath = videoPath;
        this.sourcePath = videoPath;
        this.description = description;
        this.width = width;
        this.height = height;
        this.videoTime = videoTime;
        this.rotation = rotation;
        this.bitrate = bitrate;
        this.position = position;
    }

    @Override
    protected void onPreExecute() {
        // Set before the background work starts so other code can see that an upload is under way;
        // it is reset at the end of onPostExecute.
        BlogPublishHelper.getInstance().setPrevPublishPending(true);
    }

    /**
     * @param urls   字符串数组
     */
    @Override
    protected DynamicResult doInBackground(String... urls) throws JSONException {
        //上传视频到阿里云之前先上传一张图片来作为视频封面
        Logger.log(TAG,"videoCover:"+coverPath);
        Logger.log(TAG,"videoPath:"+videoPath);
        // bitrate is in bits per second; dividing by 1000 gives kbps, the unit of the 2000
        // threshold used below.
        Logger.log(TAG,"bitrate:"+(bitrate/1000));
        String outcome = null;
        String suffix = null;
        // Set when the video should be compressed. After compression it stays true only while the
        // compressed file is the one to upload, and it then marks that file for deletion after the
        // upload.
        boolean isFormatMp4 = false;
        // This command string is only written to the log; the compression itself is done by
        // compressVideo(videoPath, outcome, null).
        StringBuilder compressCmd = new StringBuilder("ffmpeg -y -i ").append(videoPath);
        // The output name inserts "_f" before the extension, so "/sdcard/a/clip.mp4" becomes
        // "/sdcard/a/clip_f.mp4". A path without a dot skips compression entirely.
        int index = videoPath.lastIndexOf(".");
        if (index > -1) {
            suffix = videoPath.substring(index);
            outcome = new StringBuilder(videoPath.substring(0, index)).append("_f").append(suffix).toString();

            // For camera-roll videos, the output goes into the temp directory of StorageManager,
            // named after the display path with "_f" added, rather than next to the source.
            if (videoPath.contains("/DCIM/Camera")) {
                String displayPath = DisplayUtils.getDisplayPath(videoPath);
                if (CommonUtils.isNotBlank(displayPath)) {
                    int phoneCameraIndex = displayPath.lastIndexOf(".");
                    if (phoneCameraIndex > -1) {
                        String phoneCameraOutcome = new StringBuilder(displayPath.substring(0, phoneCameraIndex)).append("_f").append(suffix).toString();

                        outcome = StorageManager.tempDir + "/" + phoneCameraOutcome;
                    }
                }
            }

            // A 90-degree rotation triggers compression with the rotate metadata reset to 0.
            // Because the bitrate cap sits in the else branch, a rotated high-bitrate video gets
            // the rotate option but not the 2000k cap.
            if (rotation == 90) {
                isFormatMp4 = true;
                Logger.log(0, TAG, "动态视频上传", "rotation 不为0:" + rotation);
                compressCmd.append(" -metadata:s:v rotate=0 ");
            } else if ((bitrate / 1000) > 2000) {
                compressCmd.append(" -b:v 2000k -bufsize 2000k ");
                isFormatMp4 = true;
            }
            // A bitrate of 0 also forces compression. For example, 3,500,000 bps gives 3500 kbps
            // and is compressed, while 1,500,000 bps at rotation 0 is not.
            if (bitrate / 1000 > 2000 || bitrate == 0) {
                isFormatMp4 = true;
            }
            compressCmd.append(outcome);

            // A server config whose video_compress_type is "0" turns compression off, overriding
            // every rule above.
            if (ApplicationBase.getCdeBean() != null && ApplicationBase.getCdeBean().getConfig() != null
                && "0".equals(ApplicationBase.getCdeBean().getConfig().getVideo_compress_type())) {
                isFormatMp4 = false;
            }
            if (!isFormatMp4) {
                Logger.log(0, TAG, "动态视频上传", "不压缩");
            } else {
                Logger.log(0, TAG, "动态视频上传", "准备执行命令" + compressCmd.toString());
                boolean isSuccess = CommonUtils2.compressVideo(videoPath, outcome, null);
                if (isSuccess) {
                    // When the validity check is enabled, a compressed file that fails it is
                    // discarded; otherwise the success of compressVideo is enough.
                    if (CommonUtils2.isVideoCompressEnabled()) {
                        useCompress = CommonUtils2.isVideoValid(outcome);
                    }
                    if (useCompress) {
                        long sourceVideoSize = -1;
                        File sourceVideoFile = new File(videoPath);
                        if (sourceVideoFile.exists()) {
                            sourceVideoSize = sourceVideoFile.length();
                            Logger.log(TAG, "源视频大小：" + sourceVideoSize);
                        }
                        long compressVideoSize = -1;
                        File compressVideoFile = new File(outcome);
                        if (compressVideoFile.exists()) {
                            compressVideoSize = compressVideoFile.length();
                            Logger.log(TAG, "压缩视频大小：" + compressVideoSize);
                        }
                        // The compressed file is used only if both sizes are known and it is
                        // strictly smaller. A 40 MB source with a 12 MB output keeps the output; a
                        // 10 MB source with a 12 MB output falls back to the source and clears the
                        // flag, so the source is never deleted.
                        if (sourceVideoSize != -1 && compressVideoSize != -1 && sourceVideoSize > compressVideoSize) {
                            videoPath = outcome;
                            Logger.log(TAG, "使用压缩视频：" + compressVideoSize);
                        } else {
                            videoPath = sourcePath;
                            Logger.log(TAG, "使用源视频：" + sourceVideoSize);
                            isFormatMp4 = false;
                        }
                        Logger.log(0, TAG, "动态视频上传", "压缩成功");
                    } else {
                        // An invalid compressed file is deleted and the source is uploaded
                        // instead; a failure to delete is only printed.
                        videoPath = sourcePath;
                        try {
                            StorageManager.getInstance().deleteFile(outcome);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isFormatMp4 = false;
                        Logger.log(0, TAG, "动态视频上传", "压缩失败");
                    }
                } else {
                    // If compressVideo itself fails, the failure is reported and the source is
                    // uploaded uncompressed.
                    Logger.log(0, TAG, "动态视频上传", "压缩失败");

                    CommonUtils.reportHint("ffmepg 压缩失败");
                    videoPath = sourcePath;
                    isFormatMp4 = false;
                }
            }
        } else {
            // A path with no extension is logged and uploaded as is, without compression.
            CommonUtils.reportBuglyLog("动态", "DynamicVideoPublishAsyncTask index -1,上传文件名:" + videoPath);
            isFormatMp4 = false;
        }

        // 文件大小异常时回退到源视频
        long fileSize  = -1;
        // Final check on whichever file was picked: a size under 5 bytes, or an error reading the
        // size, reverts to the source and cancels the later deletion.
        try {
            File file = new File(videoPath);
            fileSize =  StorageManager.getInstance().getFileSize(file);
            if (fileSize < 5) {
                videoPath = sourcePath;
                isFormatMp4 = false;
                CommonUtils.reportHint("文件大小异常------->fileSize：" + fileSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
            videoPath = sourcePath;
            isFormatMp4 = false;
        }

        //上传封面到OSS
        String videoOssFileKey = AliOssHelper.getInstance().buildBlogKey(videoPath);
        // The cover key is the video key plus ".jpg", so the cover and the video share a base key.
        // The cover is uploaded first, and a blank URL ends the task with null.
        String ossKey = new StringBuilder(videoOssFileKey).append(".jpg").toString();
        Logger.log(0, TAG, "动态视频上传", "封面图上传" + ossKey);
        String cosImagePath = AliOssHelper.getInstance().uploadImage("type_blog", ossKey, coverPath);
        Logger.log(0, TAG, "动态视频上传", "封面图上传完成:" + cosImagePath);
        if (CommonUtils.isBlank(cosImagePath)) {
            return null;
        }
        coverUrl = cosImagePath;
        //上传视频到OSS
        Logger.log(0, TAG, "动态视频上传", "准备上传视频文件:" + videoOssFileKey + ",path:" + videoPath);
        // A blank video URL also ends the task with null, which onPostExecute shows as a failure
        // toast.
        String cosVideoPath = AliOssHelper.getInstance().uploadVideo("type_blog", videoOssFileKey, videoPath);
        Logger.log(0, TAG, "动态视频上传", "videoUrl:" + cosVideoPath);
        if(CommonUtils.isBlank(cosVideoPath)){
            return null;
        }
        // Only a compressed temporary file is deleted here, because the flag is false whenever
        // videoPath points at the source.
        if (isFormatMp4) {
            StorageManager.getInstance().deleteFile(videoPath);
        }
        videoUrl = cosVideoPath;
        Logger.log(TAG, "准备调用发布动态接口, videoUrl:" + cosVideoPath + ",topic_type:" + topicType);
        //调用发布接口
        HttpNet.HttpResult response = ApiRequests.publishBlog(String.valueOf(width), String.valueOf(height), "", "",cosVideoPath,
                videoTime, description, null, 0, "", "svideo", "", topicType, String.valueOf(bitrate),position);
        // The body is parsed into DynamicResult only for a success with HTTP 200; any other
        // response returns null.
        if (response.success && response.code == 200) {
            String responseStr = response.body;
            Logger.log(TAG, "====发布结果====" + responseStr);
            return jsonParser.fromJson(responseStr, DynamicResult.class);
        }
        return null;

    }

    @Override
    protected void onPostExecute(DynamicResult result) {
        super.onPostExecute(result);
        // A result counts as published only with a non-blank blog id; a null result or one without
        // an id gets the failure toast.
        if (result != null && CommonUtils.isNotBlank(result.getBlog_id())) {
            // VIP-related error codes go to the common status handler instead of the success path,
            // with no event, draft clearing or broadcast.
            if (CommonUtils2.isVipStatusCode(result.getErrno())) {
                CommonUtils2.handleCommonStatus(CommonStatus.create(result.getErrno()).setMessage(result.getContent()));
            } else {
                ToastUtils.showMessage(result.getContent());
                // Subscribers are notified through event "EVENT_CODE_0023" carrying true.
                EventMessage<Boolean> eventMessage = new EventMessage<>("EVENT_CODE_0023", true);
                EventPublisher.getInstance().sendEvent(eventMessage);

                // Only the first saved draft is touched: its description is cleared and the draft
                // is saved again, not removed.
                DynamicDraftEntity entity = DynamicDraftDao.getInstance().findFirst();
                if (entity != null) {
                    entity.setDynamicDesc("");
                    DynamicDraftDao.getInstance().saveDraft(entity);
                }
                Logger.info("删除草稿==" + "DynamicVideoPublishAsyncTask");


                // Builds a local BlogEntity from the server id, the logged-in user's profile and
                // the uploaded URLs, so that receivers can show the new post. Any exception while
                // building sets it to null and skips the broadcast.
                BlogEntity blogEntity = null;
                try {
                    String id = result.getBlog_id();
                    blogEntity = new BlogEntity();
                    blogEntity.setId(id);
                    blogEntity.setBlog_type("0");
                    blogEntity.setIsUploadSuccess(0);
                    blogEntity.setUserid(ApplicationBase.getUserInfo().getUserid());
                    blogEntity.setAge(ApplicationBase.getUserInfo().getAge());
                    blogEntity.setAvatar(ApplicationBase.getUserInfo().getAvatar());
                    blogEntity.setNickname(ApplicationBase.getUserInfo().getNickname());
                    blogEntity.setAvatar_verify(ApplicationBase.getUserInfo().getAvatar_verify());
                    blogEntity.setGender(ApplicationBase.getUserInfo().getGender());
                    blogEntity.setDescription(description);

                    // The single picture is the cover image, sized with the video's width and
                    // height.
                    blogEntity.setPic_nums(1);
                    Pic_Size pictureSize = new Pic_Size();
                    pictureSize.setWidth(String.valueOf(width));
                    pictureSize.setHeight(String.valueOf(height));
                    blogEntity.setPicture_size(pictureSize);
                    if (CommonUtils.isNotBlank(coverUrl)) {
                        ArrayList<BlogImageEntity> imageEntities = new ArrayList<>();
                        BlogImageEntity entityImage = new BlogImageEntity();
                        entityImage.setThumb(coverUrl);
                        entityImage.setLarge(coverUrl);
                        entityImage.setPicture_size(pictureSize);
                        imageEntities.add(entityImage);
                        blogEntity.setPictures(imageEntities);
                    }

                    if (CommonUtils.isNotBlank(videoUrl)) {
                        blogEntity.setVideo_url(videoUrl);
                    }

                    blogEntity.setVideo_time(videoTime);
                    blogEntity.setGifts("0");
                    blogEntity.setComments("0");

                    // The current location text has one trailing "市" removed, so "杭州市" becomes
                    // "杭州"; when it is blank, the profile location is used instead.
                    String location = ApplicationBase.locationDesc;
                    if (CommonUtils.isBlank(location)) {
                        location = ApplicationBase.getUserInfo().getLocation();
                    } else {
                        if (location.endsWith("市")) {
                            location = location.substring(0, location.length() - 1);
                        }
                    }
                    blogEntity.setLocation(location);
                    blogEntity.setDateline("刚刚");
                    blogEntity.setHot("0");
                    blogEntity.setMember_list(null);
                    // timestamp holds seconds since the epoch, while publictime holds
                    // milliseconds.
                    blogEntity.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
                    blogEntity.setPublictime(System.currentTimeMillis());
                    blogEntity.setSharetotal(blogEntity.getSharetotal());
                } catch (Exception e) {
                    Logger.info("===change===e==" + e.getMessage());
                    blogEntity = null;
                }

                if (blogEntity != null) {
                    Intent intent = new Intent(BroadcastActions.ACTION_BLOG_PUBLISHED);
                    intent.putExtra("blogEntity", blogEntity);
                    ApplicationBase.instance.sendBroadcast(intent);
                }

            }
        } else {
            ToastUtils.showMessage("动态发布失败，请重试");
        }
        // Reached on every path through this method, so the pending flag is cleared after failure
        // as well as after success.
        BlogPublishHelper.getInstance().setPrevPublishPending(false);
    }

}
