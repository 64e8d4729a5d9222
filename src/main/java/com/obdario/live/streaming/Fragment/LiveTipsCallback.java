/*
 * Handles the live-tips dialog. Confirming requests live data with "1" and the fragment's
 * anchorId, and ignores the ognames argument. Finishing does nothing. Cancelling closes the host
 * activity.
 */
package com.obdario.live.streaming.Fragment;

import com.obdario.live.view.LiveTipsStyleFragment;

class LiveTipsCallback implements LiveTipsStyleFragment.StyleActionCallback {
    final ContentFragment fragment;

    LiveTipsCallback(ContentFragment contentFragment) {
        this.fragment = contentFragment;
    }

    @Override
    public void onConfirm(String ognames) {
        this.fragment.requestLiveData("1", this.fragment.anchorId);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void cancel() {
        this.fragment.getActivity().finish();
    }
}
