/*
 * The run keeps a fixed order: pictures are uploaded one by one in list order, then the wedding
 * photo, and only after every upload has produced a name is the story posted. uploadedFiles is the
 * state shared between the upload loop and publishStory. uploadPicture is the single point every
 * upload passes through, so a subclass can change how one path becomes a name without touching the
 * flow. onPostExecute hands the cast result to the base class first, then shows the toast and
 * sends the event.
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
import com.obdario.dynamic.bean.DynamicResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;

/**
 * Publishes a picture post: uploads each picture and the optional wedding photo to OSS, then
 * calls the publish API with their names. Any failed upload returns null, which onPostExecute
 * turns into a failure toast (the same flow as DynamicVideoPublishTask without a video).
 */
public class DynamicPublishTask extends BaseAsyncTask {

    private String storyStatus;
    private int userId;// 用户ID
    private int age;
    private String location;
    private List<String> imageList;
    private String weddingPhoto;// 订婚照片或者结婚照片地址
    private String title;
    private String content;
    private String topic;

    /** The OSS names of the uploaded pictures, sent with the publish request in order. */
    private LinkedList<String> uploadedFiles = new LinkedList<>();

    public DynamicPublishTask(String storyStatus, int userId, int age, String location, List<String> allImageList, String weddingPhoto, String title, String content, String topic, AsyncTaskCallback<DynamicResult> cb) {
        super(cb);
        this.storyStatus = storyStatus;
        this.userId = userId;
        this.age = age;
        this.location = location;
        this.imageList = allImageList;
        this.weddingPhoto = weddingPhoto;
        this.title = title;
        this.content = content;
        this.topic = topic;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        AliOssHelper ossHelper = AliOssHelper.getInstance();
        // Cleared so that only the names from this run reach publishStory and none are left from
        // an earlier run.
        uploadedFiles.clear();
        // When isValid rejects the list, no picture is uploaded and the story is still posted,
        // with an empty uploadedFiles.
        if (DisplayUtils.isValid(imageList)) {
            for (String image : imageList) {
                String name = uploadPicture(ossHelper, image);
                // The first picture that fails ends the whole publish with null; pictures uploaded
                // before it are not removed here and are never sent.
                if (CommonUtils.isBlank(name)) {
                    Logger.log(tag, "图片上传失败:" + image);
                    return null;
                }
                uploadedFiles.add(name);
            }
        }

        // With no wedding photo, the empty string, not null, is what publishStory receives.
        String weddingPhotoFile = "";
        if (CommonUtils.isNotBlank(weddingPhoto)) {
            weddingPhotoFile = uploadPicture(ossHelper, weddingPhoto);
            if (CommonUtils.isBlank(weddingPhotoFile)) {
                Logger.log(tag, "订婚照片或者结婚照片上传失败");
                return null;
            }
        }

        Logger.log(tag, "准备调用发布动态接口, pictures:" + uploadedFiles.size() + ",story_status:" + storyStatus);
        DynamicResult result = null;
        // The ints go over as strings, e.g. userId 42 and age 30 become "42" and "30"; the two
        // empty strings are passed in positions this task does not fill.
        HttpNet.HttpResult rs = ApiRequests.publishStory(userId + "", String.valueOf(age), "", "", location, storyStatus, uploadedFiles, weddingPhotoFile, title, content, topic);
        // A failed request or another status leaves result null, which onPostExecute turns into
        // the failure toast.
        if (rs.success && rs.code == 200) {
            String backData = rs.body;
            Logger.log(tag, "====发布结果====" + backData);
            result = jsonParser.fromJson(backData, DynamicResult.class);
        }
        return result;
    }

    /** Uploads one local picture; its OSS name, or blank when the upload failed. */
    protected String uploadPicture(AliOssHelper ossHelper, String path) {
        return ossHelper.uploadImage("type_blog", ossHelper.buildBlogKey(path), path);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground only ever returns a DynamicResult or null.
        DynamicResult publishResult = (DynamicResult) result;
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
