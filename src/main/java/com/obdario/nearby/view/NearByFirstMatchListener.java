/*
 * Confirm handler for the first voice-match dialog: it starts voice matching on the activity, then
 * saves "1" under the first_match_show preference key.
 */
package com.obdario.nearby.view;

import com.obdario.common.dialog.AnnounceDialog;
import com.obdario.control.init.PrefsStore;

class NearByFirstMatchListener implements AnnounceDialog.AnnounceListener {
    final NearByActivityNew nearByActivity;

    NearByFirstMatchListener(NearByActivityNew activity) {
        this.nearByActivity = activity;
    }

    @Override
    public void onEnsure() {
        this.nearByActivity.startVoiceMatch();
        PrefsStore.saveString("first_match_show", "1");
    }
}
