package com.obdario.nearby.view.userinfoview;

import android.view.View;

import com.seldalia.jinzuan.R;
import com.obdario.live.utils.AnimUtils;
import com.obdario.user.model.UserGuardInfo;

/**
 * Runs when the guard angel label's frame animation ends: while the guard info is still marked
 * playing (AnimPlay 1) and the label shows, the animation starts again. Setting AnimPlay to -1
 * (as the profile does when it closes) ends the loop.
 */
class GuardAngelAnimTask implements Runnable {
    final UserinfoGuardAngelView3 angelView;
    final UserGuardInfo guardInfo;

    GuardAngelAnimTask(UserinfoGuardAngelView3 angelView, UserGuardInfo guardInfo) {
        this.angelView = angelView;
        this.guardInfo = guardInfo;
    }

    @Override
    public void run() {
        if (guardInfo.getAnimPlay() == 1 && angelView.animView.getVisibility() == View.VISIBLE) {
            AnimUtils.playFrameAnimation(R.drawable.list_guard_angel, angelView.animView, null, this);
        }
    }
}
