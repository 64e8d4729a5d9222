/*
 * Handles the result of one blog file download. A non-empty path is stored in preferences under
 * the entity id and then passed to the activity's uiHandler3. Errors only reach the HttpNet error
 * helper, and cancel and finish do nothing.
 */
package com.obdario.dynamic.view;

import android.os.Message;

import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.network.api.HttpNet;

import java.io.File;

import org.xutils.common.Callback;

/**
 * 文件下载回调
 */
class BlogFileDownloadCallback implements Callback.CommonCallback<File> {
    /** 关联活动 */
    final MyRelativeBlogActivity activity;
    /** 文件类型 */
    final int type;
    /** 关联实体 */
    final BlogEntity entity;

    /**
     * 构造函数
     *
     */
    BlogFileDownloadCallback(MyRelativeBlogActivity activity, int type, BlogEntity entity) {
        this.activity = activity;
        this.type = type;
        this.entity = entity;
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        HttpNet.getXutilsErrorCode(throwable);
    }

    @Override
    public void onSuccess(File file) {
        if (file != null) {
            String path = file.getPath();
            if (StringUtils2.isNotNullOrEmpty(path)) {
                // Type 1 is saved as a video path; any other value, such as 2, is saved as an
                // audio path.
                if(type == 1) {
                    PrefsStore.saveVideoPath(entity.getId(), path);
                } else {
                    PrefsStore.saveAudioPath(entity.getId(), path);
                }

                // The message carries what 2023, the type in arg1 and the path in obj, so the
                // handler gets both without the entity.
                Message m = Message.obtain();
                m.what = 2023;
                m.arg1 = type;
                m.obj = path;
                activity.uiHandler3.sendMessage(m);
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        // 取消下载
    }

    @Override
    public void onFinished() {

    }
}
