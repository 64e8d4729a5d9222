/*
 * Reports the result of a blog file download back to DynamicListFragmentNew's handler, tagged with
 * the item position. On success it saves the file path under the entity id through
 * PrefsStore.saveAudioPath and posts message 2023 with the path. On error it posts 2024; cancel
 * and finish do nothing.
 */
package com.obdario.dynamic.view;

import android.os.Message;

import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.network.api.HttpNet;

import java.io.File;

import org.xutils.common.Callback;

class BlogImageDownloadCallback2 implements Callback.CommonCallback<File> {
    final BlogEntity entity;
    final DynamicListFragmentNew fragment;
    final int position;

    BlogImageDownloadCallback2(DynamicListFragmentNew dynamicListFragmentNew, int i, BlogEntity blogEntity) {
        this.fragment = dynamicListFragmentNew;
        this.position = i;
        this.entity = blogEntity;
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        HttpNet.getXutilsErrorCode(throwable);
        Message message = Message.obtain();
        message.what = 2024;
        message.arg1 = this.position;
        this.fragment.handler.sendMessage(message);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(File file) {
        // A null file or an empty path posts no message at all, so the fragment receives neither
        // 2023 nor 2024.
        if (file != null) {
            String path = file.getPath();
            if (StringUtils2.isNotNullOrEmpty(path)) {
                PrefsStore.saveAudioPath(this.entity.getId(), path);
                Message message = Message.obtain();
                message.what = 2023;
                message.arg1 = this.position;
                message.obj = path;
                this.fragment.handler.sendMessage(message);
            }
        }
    }
}
