/*
 * Toggles game audio. Each tap flips visibleFlag, and on a game page with a JavaScript bridge it
 * resumes or pauses the audio and switches the icon to match.
 */
package com.obdario.view.activity;

import android.view.View;

import com.seldalia.jinzuan.R;

class SetHelpMusicToggleListener implements android.view.View.OnClickListener {
    final SetHelpActivity activity;

    SetHelpMusicToggleListener(SetHelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.visibleFlag = !activity.visibleFlag;
        // Off a game page, or without a bridge, the flag still flips but no call is sent and the
        // icon does not change.
        if(activity.isGameWeb && activity.jsInterface!=null){
            activity.jsInterface.nativeCallWeb(activity.visibleFlag?"ALSdk.gameAudioResume()":"ALSdk.gameAudioPause()");
            activity.audioImage.setImageResource(activity.visibleFlag?R.drawable.icon_muisc:R.drawable.icon_muisc_close);
        }
    }
}
