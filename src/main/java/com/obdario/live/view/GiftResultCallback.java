/*
 * Receives the gift request result for LiveAdFragmentDialog and passes the result's image and this
 * gift's count to the dialog's loadGiftBitmap; errors are ignored.
 */
package com.obdario.live.view;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.model.entity.H5GiftBean;

class GiftResultCallback implements AsyncTaskCallback {
    final LiveAdFragmentDialog dialog;
    final H5GiftBean gift;

    GiftResultCallback(LiveAdFragmentDialog dialog, H5GiftBean gift) {
        this.dialog = dialog;
        this.gift = gift;
    }

    @Override
    public void doAfterAscTaskSuccess(Object data) {
        GiftResult result = (GiftResult) data;
        // The bitmap is loaded only while the dialog is attached: added, not detached, and either
        // not being removed or still marked resumed.
        if (dialog.isAdded() && !dialog.isDetached() && (!dialog.isRemoving() || dialog.resumed)) {
            dialog.loadGiftBitmap(result.data.getImage(), gift.getGiftCount());
        }

    }

    @Override
    public void doAfterAscTaskError(NetError error) {
    }
}
