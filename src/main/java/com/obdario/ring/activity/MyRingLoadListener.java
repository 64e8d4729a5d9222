package com.obdario.ring.activity;

import android.view.View;

import com.obdario.common.util.SvgaCacheManager;

/**
 * Once the animated ring is shown, the static ring image under it is hidden.
 */
class MyRingLoadListener implements SvgaCacheManager.SvgaLoadCallback {
    final MyRingActivity outerActivity;

    MyRingLoadListener(MyRingActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onSuccess() {
        if (outerActivity.ringImage == null) {
            return;
        }
        outerActivity.ringImage.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
    }
}
