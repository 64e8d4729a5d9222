/*
 * At animation end, removes the given ImageView from the window's decor view and makes the
 * activity's searchIcon visible.
 */
package com.obdario.nearby.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class NearByAnimEndListener extends AnimatorListenerAdapter {
    final NearByActivityNew activity;
    final ImageView view;

    NearByAnimEndListener(NearByActivityNew activity, ImageView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        ((ViewGroup)this.activity.getWindow().getDecorView()).removeView(this.view);
        this.activity.searchIcon.setVisibility(View.VISIBLE);
    }
}
