/*
 * Timer task that checks on each run whether the beauty manager has items, then marks the
 * processor ready and cancels the processor's timer.
 */
package com.obdario.live.pushstream.beauty.faceunity;

import java.util.Timer;
import java.util.TimerTask;

class FaceUnityPollTask extends TimerTask {

    final FaceUnityProcessor processor;

    FaceUnityPollTask(FaceUnityProcessor processor) {
        this.processor = processor;
    }

    // 美颜管理器就绪后标记为已就绪，并停止轮询
    @Override
    public void run() {
        if (processor.callback.hasBeautyItems()) {
            // The processor's lock is the same one FaceUnityProcessor.release holds while it
            // checks and clears ready.
            synchronized (processor) {
                Timer timer = processor.pollTimer;
                // A null timer means release already ran, so the task stops itself without setting
                // ready.
                if (timer == null) {
                    cancel();
                    return;
                }
                processor.ready = true;
                timer.cancel();
                processor.pollTimer = null;
            }
        }
    }
}
