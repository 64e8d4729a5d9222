/*
 * Listener for the save-success dialog: its share action calls ShareUtils.openWeChat and cancel
 * does nothing. The dialog passed to the constructor is not kept.
 */
package com.obdario.view.custom.invite;

import com.obdario.common.dialog.SaveSuccessDialog;
import com.obdario.more.util.ShareUtils;

class ShareDialogCallback implements SaveSuccessDialog.SaveSuccessListener {
    ShareDialogCallback(OfficialAccountDialog dialog) {
    }

    @Override
    public void onShare() {
        ShareUtils.openWeChat();
    }

    @Override
    public void cancel() {

    }
}
