/*
 * Confirm handler for the video-match guide dialog: it starts video talk matching, then stores "1"
 * under the first_video_match_show preference key.
 */
package com.obdario.nearby.view;

import com.obdario.common.dialog.AnnounceDialog;
import com.obdario.control.init.PrefsStore;

class NearByVideoMatchGuideListener implements AnnounceDialog.AnnounceListener {
    final NearByActivityNew nearByActivity;

    NearByVideoMatchGuideListener(NearByActivityNew activity) {
        this.nearByActivity = activity;
    }

    @Override
    public void onEnsure() {
        this.nearByActivity.startVideoTalkMatch();
        PrefsStore.saveString("first_video_match_show", "1");
    }
}
