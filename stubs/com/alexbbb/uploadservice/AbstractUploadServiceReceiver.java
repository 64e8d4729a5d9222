// Stand-in for android-upload-service 1.x (com.alexbbb.uploadservice): reads UploadService's status broadcasts and tells the subclass of progress, errors and completion.
package com.alexbbb.uploadservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public abstract class AbstractUploadServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !UploadService.ACTION.equals(intent.getAction())) {
            return;
        }
        String id = intent.getStringExtra(UploadService.EXTRA_ID);
        switch (intent.getIntExtra(UploadService.EXTRA_STATUS, 0)) {
            case UploadService.STATUS_IN_PROGRESS:
                onProgress(id, intent.getIntExtra(UploadService.EXTRA_PROGRESS, 0));
                break;
            case UploadService.STATUS_COMPLETED:
                onCompleted(id, intent.getIntExtra(UploadService.EXTRA_RESPONSE_CODE, 0), intent.getStringExtra(UploadService.EXTRA_RESPONSE_MESSAGE));
                break;
            case UploadService.STATUS_ERROR:
                Object error = intent.getSerializableExtra(UploadService.EXTRA_EXCEPTION);
                onError(id, error instanceof Exception ? (Exception) error : new Exception("upload failed"));
                break;
            default:
                break;
        }
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter(UploadService.ACTION);
        // On Android 13 and later this stub registers the receiver as not exported, so only this
        // app's broadcasts reach it; the 1.x library registers with no such flag.
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    public abstract void onProgress(String uploadId, int progress);

    public abstract void onError(String uploadId, Exception exception);

    public abstract void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage);
}
