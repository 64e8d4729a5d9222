/*
 * Publishes a video story in the background. The local video may first be re-encoded with ffmpeg.
 * Then a cover image, the video and an optional wedding photo are uploaded through AliOssHelper,
 * and the resulting names and URLs are posted to publishStory, whose reply is parsed into a
 * DynamicResult. doInBackground runs these steps in order and returns null as soon as an upload
 * comes back blank. onPostExecute then passes the result to the base class, shows a toast and, for
 * a non-null reply, broadcasts the outcome.
 */
package app.async.tasks;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StorageManager;
import com.obdario.dynamic.bean.DynamicResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

public class DynamicVideoPublishTask extends BaseAsyncTask {

    private int userId;// 用户ID
    private int age;
    private String cityName;
    /**
     * doInBackground rewrites videoPath during the run: it becomes the re-encoded copy when
     * compression succeeds and goes back to originalVideoPath when compression fails or the file
     * looks empty. Its final value is both the upload source and the basis of the storage key.
     */
    private String videoPath, location;
    private String storyStatus;
    private String videoCover;
    private String weddingPhoto;// 订婚照片或者结婚照片地址
    private   String title;
    private   String content;
    private   String topic;
    private int rotation;// 旋转角度
    private int bitrate;//比特率

    private String originalVideoPath = "";// 原始视频路径

    /**
     * Receives the uploaded cover name, at most one per run, and is sent to publishStory as the
     * story's image list.
     */
    private LinkedList<String> uploadedFiles = new LinkedList<>();

    public DynamicVideoPublishTask(String storyStatus, int userId, int age, String cityName, String videoPath, String location, List<String> allImageList, int rotation, int bitrate, String weddingPhoto, String title, String content, String topic, AsyncTaskCallback<DynamicResult> cb) {
        super(cb);
        this.storyStatus = storyStatus;
        this.videoPath = videoPath;
        this.originalVideoPath = videoPath;
        this.location = location;
        this.userId = userId;
        this.age = age;
        this.cityName = cityName;
        this.rotation = rotation;
        this.bitrate = bitrate;
        // Only the first image of allImageList becomes the cover. With an invalid list, videoCover
        // stays null and is still handed to the cover upload.
        if (DisplayUtils.isValid(allImageList)){
            videoCover=allImageList.get(0);
        }
        this.uploadedFiles.clear();
        this.weddingPhoto = weddingPhoto;
        this.title = title;
        this.content = content;
        this.topic = topic;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        Logger.log(tag, "videoCover:" + videoCover);
        Logger.log(tag, "videoPath:" + videoPath);
        Logger.log(tag, "bitrate:" + bitrate / 1000);
        StringBuilder commandBuilder = new StringBuilder(); // 命令行
        commandBuilder.append("ffmpeg -y -i ").append(videoPath);

        //上传阿里云存储
        AliOssHelper ossHelper = AliOssHelper.getInstance();
        // The extension is found from the last dot in the whole path. Without a dot the video is
        // uploaded unchanged, and the path is reported through reportBuglyLog.
        int index = videoPath.lastIndexOf(".");
        boolean isCompress = true; // 是否需要进行压缩

        if (index > -1) {
            String suffix = videoPath.substring(index);

            StringBuilder sb = new StringBuilder();
            // The re-encoded copy sits beside the source with "_f" before the extension, e.g.
            // /v/clip.mp4 gives /v/clip_f.mp4.
            sb.append(videoPath.substring(0, index)).append("_f").append(suffix);
            String outputVideoPath = sb.toString();// 最后用于上传的视频路径

            // A rotation of 90 clears the rotate metadata. Otherwise a bitrate above 2000 kbps is
            // capped at 2000k. Because of integer division, 2,000,999 bps counts as 2000 and is
            // not capped.
            if (rotation == 90) {
                // 提示错误
                Logger.log(0, tag, "动态视频上传", "rotation 不为0:" + rotation);
                commandBuilder.append(" -metadata:s:v rotate=0 ");
                isCompress = true;
            } else if (bitrate / 1000 > 2000) {
                commandBuilder.append(" -b:v 2000k -bufsize 2000k ");
                isCompress = true;
            } else {
                isCompress = false;
            }

            // This check forces compression for a high or zero bitrate whatever the branch above
            // chose. Rotation 0 with bitrate 0 still compresses, while rotation 0 with 1,500,000
            // bps (1500) stays uncompressed.
            if (bitrate / 1000 > 2000 || bitrate == 0) {
                isCompress = true;
            }

            commandBuilder.append(outputVideoPath);
            String[] command = null;

            if (!isCompress) {
                Logger.log(0, tag, "动态视频上传", "不压缩");
            } else {
                Logger.log(0, tag, "动态视频上传", "准备执行命令" + commandBuilder.toString());
                // On failure the original path is restored and isCompress is cleared, so the
                // delete after upload cannot remove the caller's source file.
                if (CommonUtils2.compressVideo(videoPath, outputVideoPath, command)) {
                    videoPath = outputVideoPath;// 这时候使用压缩后的视频进行上传
                    Logger.log(0, tag, "动态视频上传", "压缩成功");
                } else {
                    Logger.log(0, tag, "动态视频上传", "压缩失败");

                    CommonUtils.reportHint("ffmepg 压缩失败");
                    videoPath = originalVideoPath;// 这时候使用原始视频路径
                    isCompress = false;
                }
            }
        } else {
            CommonUtils.reportBuglyLog("动态", "DynamicVideoPublishAsyncTask index -1,上传文件名:" + videoPath);
            isCompress = false;
        }

        // 防止是空视频
        try {
            // A size under 5 bytes, or any error while reading the size, falls back to the
            // original video and clears isCompress, for the same protection against deleting the
            // source.
            long fileSize = StorageManager.getInstance().getFileSize(new File(videoPath));
            if (fileSize < 5) {
                videoPath = originalVideoPath;
                isCompress = false;
                CommonUtils.reportHint("文件大小异常------->fileSize：" + fileSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
            videoPath = originalVideoPath;
            isCompress = false;
        }

        // The video key also names the cover, which is stored under the same key with ".jpg"
        // appended.
        String key = ossHelper.buildBlogKey(videoPath);
        String keyCover = key + ".jpg";// 封面
        Logger.log(0, tag, "动态视频上传", "封面图上传" + keyCover);

        // The cover goes up before the video. A blank name aborts with null before any video
        // upload, and onPostExecute then shows the failure toast.
        String coverName = ossHelper.uploadImage("type_blog", keyCover, videoCover);
        Logger.log(0, tag, "动态视频上传", "封面图上传完成:" + coverName);
        if (CommonUtils.isBlank(coverName)) {
            return null;
        }

        uploadedFiles.add(coverName);

        // 准备上传视频了
        Logger.log(0, tag, "动态视频上传", "准备上传视频文件:" + key + ",path:" + videoPath);
        String videoUrl = ossHelper.uploadVideo("type_blog", key, videoPath);
        Logger.log(0, tag, "动态视频上传", "videoUrl:" + videoUrl);
        if (CommonUtils.isBlank(videoUrl)) {
            return null;
        }
        // isCompress is true here only when videoPath is the re-encoded copy, so only that copy is
        // deleted after a successful upload.
        if (isCompress) {
            StorageManager.getInstance().deleteFile(videoPath);
        }

        String weddingPhotoFile = "";
        // The wedding photo is optional: a blank value is skipped and an empty string is sent. A
        // failed upload aborts with null, after the cover and video are already stored.
        if (CommonUtils.isNotBlank(weddingPhoto)) {

            String keyWeddingPhoto = ossHelper.buildBlogKey(weddingPhoto);
            Logger.log(0, tag, "订婚照片或者结婚照片上传", weddingPhoto + ",图上传" + keyWeddingPhoto);
            weddingPhotoFile = ossHelper.uploadImage("type_blog", keyWeddingPhoto, weddingPhoto);
            if (CommonUtils.isBlank(weddingPhotoFile)) {

                Logger.log(tag, "订婚照片或者结婚照片上传失败");
                return null;
            }
        }

        // 阿里云存储结束
        Logger.log(tag, "准备调用发布动态接口, videoUrl:" + videoUrl + ",story_status:" + storyStatus);
        DynamicResult result = null;
        // Only a successful request with code 200 is parsed; any other outcome returns null. The
        // numeric user id and age are sent as strings.
        HttpNet.HttpResult rs = ApiRequests.publishStory(userId + "", String.valueOf(age), videoUrl, cityName, location, storyStatus, uploadedFiles, weddingPhotoFile, title, content, topic);
        if (rs.success && rs.code == 200) {
            String backData = rs.body;
            Logger.log(tag, "====发布结果====" + backData);
            result = jsonParser.fromJson(backData, DynamicResult.class);
        }
        return result;
    }

    @Override
    protected void onPostExecute(Object result) {
        DynamicResult publishResult = (DynamicResult) result;
        // The result, null included, goes to the base class before the toast and event below.
        super.onPostExecute(publishResult);
        if (null != publishResult) {
            ToastUtils.show(publishResult.content);
            // 此处发送消息通知相关页面，发布成功或发布失败
            EventMessage<Boolean> eventMessage = new EventMessage<Boolean>("EVENT_CODE_0023", publishResult.errno == 0);
            EventPublisher.getInstance().sendEvent(eventMessage);
        } else {
            ToastUtils.show("发布失败，请重试");
        }
    }

}
