package app.async.tasks;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.dynamic.bean.DynamicResult;

import java.util.List;

/**
 * Same flow as DynamicPublishTask, but a picture whose path starts with "http" is treated as
 * already hosted and sent as is, without upload.
 */
public class DynamicPublishUrlTask extends DynamicPublishTask {

    public DynamicPublishUrlTask(String storyStatus, int userId, int age, String location, List<String> allImageList, String weddingPhoto, String title, String content, String topic, AsyncTaskCallback<DynamicResult> cb) {
        super(storyStatus, userId, age, location, allImageList, weddingPhoto, title, content, topic, cb);
    }

    @Override
    protected String uploadPicture(AliOssHelper ossHelper, String path) {
        if (CommonUtils.isNotBlank(path) && path.startsWith("http")) {
            return path;
        }
        return super.uploadPicture(ossHelper, path);
    }
}
