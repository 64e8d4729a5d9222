/*
 * Callback that hides the activity's ringImage once an SVGA load reports success. Errors are
 * ignored, so ringImage keeps whatever visibility it had.
 */
package com.obdario.ring.activity;

import android.view.View;

import com.obdario.common.util.SvgaCacheManager;

class OtherRingHideLoadingListener implements SvgaCacheManager.SvgaLoadCallback {

    /**
     * 顶级外部活动
     */
    final OtherRingActivity outerActivity;

    /**
     * OtherRingHideLoadingListener
     */
    OtherRingHideLoadingListener(OtherRingActivity outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onSuccess() {
        // If ringImage is null, a success changes nothing.
        if (outerActivity.ringImage == null) {
            return;
        }
        outerActivity.ringImage.setVisibility(View.GONE);
    }

    @Override
    public void onError() {

    }
}
