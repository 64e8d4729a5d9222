/*
 * Click listener that finishes the owning GifPhotosActivity on any click; the clicked view is not
 * examined.
 */
package com.obdario.more.view;

import android.view.View;

class GifPhotosFinishListener implements View.OnClickListener {
    final GifPhotosActivity activity;

    GifPhotosFinishListener(GifPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
