/*
 * Task callback that casts its result to String; a non-String result throws ClassCastException.
 */
package com.obdario.common.activity;

import com.obdario.common.asynctask.CallbackAsyncTask;

class VideoTaskResultHandler extends CallbackAsyncTask.ProgressCallback {
   VideoTaskResultHandler(CommonVideoPlayActivity activity) {
   }

   @Override
   protected void onPostExecute(Object data) {
      String result = (String)data;
   }
}
