/*
 * Download callback for one blog entity's sound file. On success it builds the local path under
 * the audio directory and stores it against the entity id, as a video path for type 1 or an audio
 * path otherwise. It then posts message 2023 to the fragment's handler, with the type in arg1 and
 * the path in obj. A failure is only logged, and progress is ignored.
 */
package com.obdario.dynamic.fragment;

import android.os.Message;

import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.network.api.DownloadManager2;

class SoundDownloadCallback implements DownloadManager2.DownloadCallback {
    final DynamicListFragment fragment;
    final BlogEntity entity;
    final int type;

    SoundDownloadCallback(DynamicListFragment dynamiclistfragment, BlogEntity blogentity, int i) {
        fragment = dynamiclistfragment;
        entity = blogentity;
        type = i;
    }

    @Override
    public void onDownloadFailed() {
        AppLogs.logErrorDefault("====down File===onDownloadFailed===");

    }

    @Override
    public void onDownloadSuccess() {
        String s = MediaManager.getFileName(entity.getSound());
        String s1 = (new StringBuilder()).append(StorageManager.audioDir).append("/").append(s).toString();
        // The path is built first, but an empty file name stops here, so nothing is saved and no
        // message is sent.
        if (!StringUtils2.isNotNullOrEmpty(s))
            return;
        // For example, type 1 with sound "x.mp3" saves audioDir + "/x.mp3" as the video path, and
        // any other type saves it as the audio path.
        if (type == 1)
            PrefsStore.saveVideoPath(entity.getId(), s1);
        else
            PrefsStore.saveAudioPath(entity.getId(), s1);
        // obtain() takes a pooled Message instead of allocating one; arg1 tells the handler which
        // of the two stored paths was filled.
        Message message = Message.obtain();
        message.what = 2023;
        message.arg1 = type;
        message.obj = s1;
        fragment.handler.sendMessage(message);
    }

    @Override
    public void onProgress(int i) {
    }
}
