/*
 * Finishes BoomLightShowActivity when the BoomLightView reports onHidden; onHeartEnd does nothing,
 * so only hiding ends the screen.
 */
package com.obdario.chat.activity;

import com.obdario.chat.view.BoomLightView;

class BoomLightFinishListener implements BoomLightView.BoomLightCallback {
    final BoomLightShowActivity activity;

    BoomLightFinishListener(BoomLightShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHidden() {
        activity.finish();
    }

    @Override
    public void onHeartEnd() {
    }

}
