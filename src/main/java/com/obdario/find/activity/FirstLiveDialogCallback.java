/*
 * When the first-live guide is confirmed, this starts live through a broadcast and stores
 * "first_live_show" as "1". From then on FindActivityNew's start button skips the guide and
 * broadcasts directly.
 */
package com.obdario.find.activity;

import android.content.Intent;

import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.dialog.AnnounceDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;

class FirstLiveDialogCallback implements AnnounceDialog.AnnounceListener {
    FirstLiveDialogCallback(FindActivityNew activity) {
    }

    @Override
    public void onEnsure() {
        ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_START_LIVE));
        PrefsStore.saveString("first_live_show", "1");
    }
}
