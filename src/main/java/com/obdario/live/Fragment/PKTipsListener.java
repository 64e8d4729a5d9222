/*
 * Handles the PK tips dialog of GiftPKFragment. Confirming stops the conference and hides the
 * panel, but only when the host activity is a CapStreamingActivity; cancelling does nothing.
 */
package com.obdario.live.Fragment;

import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.view.LiveTipsFragmentDialog;

class PKTipsListener implements LiveTipsFragmentDialog.TipDialogListener {
    final GiftPKFragment fragment;

    PKTipsListener(GiftPKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String text) {
        if (fragment.getActivity() instanceof CapStreamingActivity) {
            ((CapStreamingActivity) fragment.getActivity()).stopConferenceIfSdk();
            fragment.hidePanel();
        }
    }

    @Override
    public void cancel() {
    }

}
