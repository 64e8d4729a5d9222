/*
 * Resets the heartbeat view to its static drawable when the animation finishes, so a one-shot
 * heartbeat ends on the still image. The other callbacks do nothing.
 */
package com.obdario.accost;

import com.seldalia.jinzuan.R;
import com.opensource.svgaplayer.SVGACallback;

class HeartbeatFinishCallback implements SVGACallback {

    final HeartbeatAnimationLoader this$0;

    HeartbeatFinishCallback(HeartbeatAnimationLoader heartbeatAnimationLoader) {
        super();
        this.this$0 = heartbeatAnimationLoader;
    }

    @Override
    public void onRepeat() { }

    @Override
    public void onStep(int frame, double percentage) { }

    @Override
    public void onFinished() {
        this.this$0.heartView.setImageResource(R.drawable.heartbeat);
    }

    @Override
    public void onPause() { }
}
