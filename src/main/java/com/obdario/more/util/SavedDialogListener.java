package com.obdario.more.util;

import com.obdario.common.dialog.SaveSuccessDialog;

/**
 * The "continue sharing" button of the saved dialog: shares the saved file to the platform that
 * shareType picked. Closing the dialog does nothing more.
 */
class SavedDialogListener implements SaveSuccessDialog.SaveSuccessListener {

    final ShareHelper helper;
    private final String path;

    SavedDialogListener(ShareHelper helper, String path) {
        this.helper = helper;
        this.path = path;
    }

    @Override
    public void onShare() {
        ShareHelper.shareToPlatform(helper, path);
    }

    @Override
    public void cancel() {
    }
}
