/*
 * Touch listener for UserDetailActivity5 that enlarges tvGetName to 120% on press and restores it
 * on release. On release, if nicknameRandom is set, it also calls reportGender with the activity's
 * gender.
 */
package com.obdario.login.activity;

import android.view.MotionEvent;
import android.view.View;

class ButtonScaleTouchListener implements View.OnTouchListener {
    final UserDetailActivity5 activity;

    ButtonScaleTouchListener(UserDetailActivity5 userdetailactivity5) {
        activity = userdetailactivity5;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.tvGetName.setScaleX(1.2F);
            activity.tvGetName.setScaleY(1.2F);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.tvGetName.setScaleX(1.0F);
            activity.tvGetName.setScaleY(1.0F);
            if (activity.nicknameRandom) {
                activity.reportGender(activity.gender);
            }
        }
        // Returning true consumes the event, so the view gets no ordinary click from this touch.
        return true;
    }
}
