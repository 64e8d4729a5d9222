/*
 * Completes a media file download for one blog in MyBlogActivity. When a file with a non-empty
 * path arrives, the path is stored against the blog id as a video path for type 1 or an audio path
 * otherwise. A message carrying the type and path is then posted to the activity's handler. Errors
 * only go to the error-code helper; cancel and finish do nothing.
 */
package com.obdario.dynamic.view;

import android.os.Message;

import com.obdario.control.init.PrefsStore;
import com.obdario.common.util.StringUtils2;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.network.api.HttpNet;

import java.io.File;

import org.xutils.common.Callback;

class BlogImageDownloadCallback implements Callback.CommonCallback<File> {


   final BlogEntity entity;
   final int type;
   final MyBlogActivity activity;

   BlogImageDownloadCallback(MyBlogActivity activity, int type, BlogEntity entity) {
      this.activity = activity;
      this.type = type;
      this.entity = entity;
   }

   @Override
   public void onCancelled(Callback.CancelledException exception) {}

   @Override
   public void onError(Throwable error, boolean isOnCallback) {
      HttpNet.getXutilsErrorCode(error);
   }

   @Override
   public void onFinished() {}

   @Override
   public void onSuccess(File file) {
      if(file != null) {
         String path = file.getPath();
         if(StringUtils2.isNotNullOrEmpty(path)) {
            // Only type 1 is treated as video; every other value, including unexpected ones, is
            // saved as audio.
            if(this.type == 1) {
               PrefsStore.saveVideoPath(this.entity.getId(), path);
            } else {
               PrefsStore.saveAudioPath(this.entity.getId(), path);
            }

            // Message.obtain takes a message from Android's pool. The activity's handler must
            // match what 2023 and read arg1 as the type and obj as the path.
            Message message = Message.obtain();
            message.what = 2023;
            message.arg1 = this.type;
            message.obj = path;
            this.activity.handler.sendMessage(message);
         }
      }

   }
}
