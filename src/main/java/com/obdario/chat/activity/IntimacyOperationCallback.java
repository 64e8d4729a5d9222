/*
 * Load callback for an SVGA asset: success hides the flower layout and the flower SVGA view;
 * errors are ignored.
 */
package com.obdario.chat.activity;

import android.view.View;

import com.obdario.common.util.SvgaCacheManager;

class IntimacyOperationCallback implements SvgaCacheManager.SvgaLoadCallback {
    final IntimacyChatActivity activity;

    IntimacyOperationCallback(IntimacyChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The layout becomes INVISIBLE, keeping its space, while the SVGA view is GONE.
        activity.flowerLayout.setVisibility(View.INVISIBLE);
        activity.flowerSvgaImageView.setVisibility(View.GONE);
    }

    @Override
    public void onError() {

    }
}
