/*
 * Upload callback bound to one task and to the IICallReceiver whose DAOs, handler and upload list
 * it updates. On success it stores the returned path and posts a message to the handler. On
 * failure it marks the task and the current blog for retry and clears the pending uploads.
 */
package com.obdario.model.receiver;

import android.net.Uri;
import android.os.Message;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.dynamic.entity.TaskEntity;

/**
 * 任务上传回调
 */
class TaskUploadCallback implements AliOssHelper.UploadCallback {
    final IICallReceiver receiver;
    final TaskEntity task;

    TaskUploadCallback(IICallReceiver receiver,TaskEntity task) {
        this.receiver=receiver;
        this.task = task;
    }

    @Override
    public void onUploadSuccess(String path, Uri uri, String objectKey) {
        // 将成功的网络地址保存到数据库
        receiver.taskDao.updateTaskPath(task.getTaskId(),path);

        task.setNetPath(path);
        task.setUpState(2);

        // The handler gets what 4 with the task type as obj, after the task already holds the new
        // path and upState 2.
        Message m = new Message();
        m.what = 4;
        m.obj = task.getTaskType();
        receiver.messageHandler.sendMessage(m);
    }

    @Override
    public void onUploadFailure(Uri uri, String objectKey) {
        receiver.networkConnected=false;
        // 将失败的任务设置失败状态到数据库
        receiver.taskDao.updateTaskState(task.getTaskId(),20);
        // With no currentBlog, the retry row uses id 0 and a count of 1; otherwise it uses the
        // blog's id and its retry time plus one.
        receiver.blogDao.updateRetry(receiver.currentBlog != null ? receiver.currentBlog.getTaskId() : 0, String.valueOf(System.currentTimeMillis()),
                receiver.currentBlog != null ? receiver.currentBlog.getRetrytime() + 1 : 1);
        receiver.resetBlogTask(task.getTaskType());
        if (receiver.uploadTasks != null)
            receiver.uploadTasks.clear();
        ToastUtils.showToast("发布失败，动态已存至草稿");
    }

}
