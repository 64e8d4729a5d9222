/*
 * Touch listener for UserDetailActivity2 that scales getNameView to 120% on press and back to
 * normal on release. On release, when showRandomNickname is set, it submits the current text of
 * sexView through submitGender.
 */
package com.obdario.login.activity;

import android.view.MotionEvent;
import android.view.View;

class ScaleTouchListener implements View.OnTouchListener {
    final UserDetailActivity2 activity;

    ScaleTouchListener(UserDetailActivity2 userdetailactivity2) {
        activity = userdetailactivity2;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.getNameView.setScaleX(1.2F);
            activity.getNameView.setScaleY(1.2F);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            activity.getNameView.setScaleX(1.0F);
            activity.getNameView.setScaleY(1.0F);
            if (activity.showRandomNickname) {
                activity.submitGender(activity.sexView.getText().toString());
            }
        }
        // Consuming the DOWN event keeps the later UP event coming to this listener.
        return true;
    }
}
