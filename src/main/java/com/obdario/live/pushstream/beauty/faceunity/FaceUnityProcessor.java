/*
 * Beauty processor that becomes ready asynchronously. init stores the BeautyManager, calls its
 * release, then starts a timer that runs every 300 ms after a 300 ms delay until FaceUnityPollTask
 * sees beauty items and sets ready. release stops any polling and, only if ready was reached,
 * clears the flag and pauses the manager.
 */
package com.obdario.live.pushstream.beauty.faceunity;

import android.content.Context;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.beauty.BeautyManager;
import com.obdario.live.pushstream.beauty.BeautyProcessor;

import java.util.Timer;

public class FaceUnityProcessor  implements BeautyProcessor {
   BeautyManager callback;
   /**
    * Volatile because the timer thread writes it while release reads it on the caller's thread.
    */
   volatile boolean ready;
   Timer           pollTimer;

    public void init(Context context, BeautyManager beautyManager) {
        callback = beautyManager;
        callback.release();
        pollTimer = new Timer();
        // Example: if items appear after 700 ms, the runs at 300 and 600 ms find none and the run
        // at 900 ms sets ready.
        pollTimer.schedule(new FaceUnityPollTask(this), 300, 300);
        Logger.log(FaceUnityProcessor.class.getSimpleName(), "FaceUnityProcessor >>>>>>>>>>>>>>> init");
    }

    public void release() {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        synchronized (this) {
            // A processor released before polling succeeded never calls onPause.
            if (!ready) return;
            ready = false;
            Logger.log(getClass().getSimpleName(), "FaceUnityProcessor >>>>>>>>>>>>>>> release");
            callback.onPause();
        }
    }

    public void setFrontCamera(boolean frontCamera) {
        // The front camera maps to 1 and the back camera to 0 in a static DisplayUtils setting,
        // not in this instance.
        DisplayUtils.setFrontCamera(frontCamera?1:0);
    }
}
