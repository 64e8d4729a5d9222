package com.obdario.more.view;

import android.view.View;

/**
 * Forwards the click to showMoreDialog on the owning activity.
 */
class GifPhotosClickListener implements View.OnClickListener {
    final GifPhotosActivity activity;

    GifPhotosClickListener(GifPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GifPhotosActivity.showMoreDialog(activity);
    }
}
