/*
 * Announcement-dialog listener that, on confirm, opens the video match screen through
 * DeepLinkHandler and then stores "1" under the "first_video_match_show" preference key.
 */
package com.obdario.common.action;

import android.content.Context;

import com.obdario.common.dialog.AnnounceDialog;
import com.obdario.control.init.PrefsStore;

final class FirstVideoMatchDialogListener implements AnnounceDialog.AnnounceListener{

    final Context context;

    FirstVideoMatchDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onEnsure() {
        // The flag is saved only after this call returns, so if it throws, the preference is not
        // written.
        DeepLinkHandler.openVideoMatchActivity(context);
        PrefsStore.saveString("first_video_match_show", "1");
    }
}
