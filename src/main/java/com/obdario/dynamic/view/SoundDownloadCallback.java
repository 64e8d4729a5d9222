package com.obdario.dynamic.view;

import com.obdario.control.init.PrefsStore;

import org.xutils.common.Callback;

import java.io.File;

/**
 * The blog's voice downloaded for the details screen: its local path is kept on the screen and
 * stored under the blog id, so the next tap plays the file.
 */
class SoundDownloadCallback implements Callback.CommonCallback<File> {
    final Dynamic_Details_Activity activity;

    SoundDownloadCallback(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(File file) {
        if (file != null && file.exists()) {
            activity.localSoundPath = file.getPath();
            PrefsStore.saveAudioPath(activity.blogId, file.getPath());
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
    }

    @Override
    public void onCancelled(CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
