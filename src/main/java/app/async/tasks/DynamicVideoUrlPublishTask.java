/*
 * Publishes a video story like the plain publish task, but accepts a video or wedding photo that
 * is already a remote URL, and sends the result to updateStory. A videoPath starting with "http"
 * is used as the video URL directly, skipping compression and both uploads. Otherwise the same
 * compress, cover-upload and video-upload steps run. A wedding photo starting with "http" is
 * passed through likewise; otherwise it is uploaded when not blank. onPostExecute reports the
 * parsed DynamicResult by toast and by event.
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

public class DynamicVideoUrlPublishTask extends BaseAsyncTask {

    private int userId;// 用户ID
    private int age;
    private String cityName;
    /**
     * In the local branch, videoPath is switched to the re-encoded copy on success and back to
     * originalVideoPath on failure or when the file looks empty. Its final value is the upload
     * source and the basis of the storage key.
     */
    private String videoPath, location;
    private String storyStatus;
    private String videoCover;
    private String weddingPhoto;// 订婚照片或者结婚照片地址
    private String title;
    private String content;
    private String topic;
    private int rotation;// 旋转角度
    private int bitrate;//比特率
    private String originalVideoPath = "";// 原始视频路径
    /**
     * Stays empty when the video is already a URL, because only the local branch adds the uploaded
     * cover. updateStory then receives an empty image list.
     */
    private LinkedList<String> uploadedFiles = new LinkedList<>();

    public DynamicVideoUrlPublishTask(String storyStatus, int userId, int age, String cityName, String videoPath, String location, List<String> allImageList, int rotation, int bitrate, String weddingPhoto, String title, String content, String topic, AsyncTaskCallback<DynamicResult> cb) {
        super(cb);
        // the first argument is sent in the request's title slot; the title argument is not used
        this.title = storyStatus;
        this.videoPath = videoPath;
        this.originalVideoPath = videoPath;
        this.location = location;
        this.userId = userId;
        this.age = age;
        this.cityName = cityName;
        this.rotation = rotation;
        this.bitrate = bitrate;
        // Only the first image becomes the cover. With an invalid list, videoCover stays null; it
        // is read only when the video is local.
        if (DisplayUtils.isValid(allImageList)){
            videoCover=allImageList.get(0);
        }
        this.uploadedFiles.clear();
        this.weddingPhoto = weddingPhoto;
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
        String keyCover = "";
        String coverName = "";
        String videoUrl = "";
        // The URL branch never reads this flag. The local branch sets it before the delete step on
        // every path.
        boolean isCompress = true; // 是否需要进行压缩
        // Only a non-blank path starting with "http" skips every storage step. Anything else,
        // including a blank path, goes through the local branch.
        if (CommonUtils.isNotBlank(videoPath)&&videoPath.startsWith("http")){
            videoUrl = videoPath;
        }else {



            StringBuilder commandBuilder = new StringBuilder(); // 命令行
            commandBuilder.append("ffmpeg -y -i ").append(videoPath);

            //上传阿里云存储
            AliOssHelper ossHelper = AliOssHelper.getInstance();
            // The extension is taken from the last dot in the whole path. Without a dot,
            // compression is skipped and the path is reported through reportBuglyLog.
            int index = videoPath.lastIndexOf(".");
            String outputVideoPath = "";
            String suffix = "";
            if (index > -1) {
                suffix = videoPath.substring(index);

                StringBuilder sb = new StringBuilder();
                // For example, /v/clip.mp4 gives the output path /v/clip_f.mp4.
                sb.append(videoPath.substring(0, index)).append("_f").append(suffix);
                outputVideoPath = sb.toString();// 最后用于上传的视频路径


                // A rotation of 90 clears the rotate metadata; otherwise a bitrate above 2000 kbps
                // is capped at 2000k. With integer division, 2,000,999 bps counts as 2000 and is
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

                // This check overrides the branch above for a high or zero bitrate. Rotation 0
                // with bitrate 0 compresses, while 1,500,000 bps (1500) does not.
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
                    // delete after upload leaves the caller's file alone.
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
                // A size under 5 bytes, or an error while reading the size, falls back to the
                // original video and clears isCompress.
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

             String  key = ossHelper.buildBlogKey(videoPath);
             // The cover shares the video's key with ".jpg" appended.
             keyCover = key + ".jpg";// 封面
            Logger.log(0, tag, "动态视频上传", "封面图上传" + keyCover);

            // A blank cover name aborts with null before the video upload, and onPostExecute then
            // shows the failure toast.
            coverName = ossHelper.uploadImage("type_blog", keyCover, videoCover);
            Logger.log(0, tag, "动态视频上传", "封面图上传完成:" + coverName);
            if (CommonUtils.isBlank(coverName)) {
                return null;
            }

            uploadedFiles.add(coverName);

            // 准备上传视频了
            Logger.log(0, tag, "动态视频上传", "准备上传视频文件:" + key + ",path:" + videoPath);
            videoUrl = ossHelper.uploadVideo("type_blog", key, videoPath);
            Logger.log(0, tag, "动态视频上传", "videoUrl:" + videoUrl);
            if (CommonUtils.isBlank(videoUrl)) {
                return null;
            }
            // Reached with isCompress true only when videoPath is the re-encoded copy, so only
            // that copy is deleted.
            if (isCompress) {
                StorageManager.getInstance().deleteFile(videoPath);
            }
        }
        String weddingPhotoFile = "";
        // A wedding photo that is already a URL is sent unchanged. A blank one is skipped, and an
        // empty string is sent.
        if (CommonUtils.isNotBlank(weddingPhoto)&&weddingPhoto.startsWith("http")){
            weddingPhotoFile = weddingPhoto;
        }else {

            if (CommonUtils.isNotBlank(weddingPhoto)) {

                // The helper is fetched again here because the reference above exists only inside
                // the local-video branch.
                AliOssHelper ossHelper = AliOssHelper.getInstance();
                String keyWeddingPhoto = ossHelper.buildBlogKey(weddingPhoto);
                Logger.log(0, tag, "订婚照片或者结婚照片上传", weddingPhoto + ",图上传" + keyWeddingPhoto);
                weddingPhotoFile = ossHelper.uploadImage("type_blog", keyWeddingPhoto, weddingPhoto);
                // A failed photo upload aborts with null, even after the video is already stored.
                if (CommonUtils.isBlank(weddingPhotoFile)) {

                    Logger.log(tag, "订婚照片或者结婚照片上传失败");
                    return null;
                }
            }
        }
        // 阿里云存储结束
        Logger.log(tag, "准备调用发布动态接口, videoUrl:" + videoUrl + ",story_status:" + storyStatus);
        DynamicResult result = null;
        // This request takes no story status, unlike publishStory.
        HttpNet.HttpResult rs = ApiRequests.updateStory(userId + "", String.valueOf(age), videoUrl, cityName, location, uploadedFiles, weddingPhotoFile, title, content, topic);
        // Only a successful request with code 200 is parsed; every other outcome returns null.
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
        // The result, null included, goes to the base class before the toast and event.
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
