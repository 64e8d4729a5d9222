/*
 * Announcement-dialog listener that, on confirm, opens the match screen through DeepLinkHandler
 * and then stores "1" under the "first_match_show" preference key.
 */
package com.obdario.common.action;

import android.content.Context;

import com.obdario.common.dialog.AnnounceDialog;
import com.obdario.control.init.PrefsStore;

final class FirstMatchDialogListener implements AnnounceDialog.AnnounceListener{

    final Context context;

    FirstMatchDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onEnsure() {
        // The flag is written after the screen is started, so an exception thrown while opening it
        // leaves the flag unset.
        DeepLinkHandler.openMatchActivity(context);
        PrefsStore.saveString("first_match_show", "1");
    }

}
