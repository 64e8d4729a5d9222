package com.obdario.login.activity;

import androidx.annotation.NonNull;

class SvgaLoadCallback implements com.opensource.svgaplayer.f.d {
    final UserDetailActivity5 activity;

    SvgaLoadCallback(UserDetailActivity5 userdetailactivity5) {
        activity = userdetailactivity5;
    }

    @Override
    public void a(@NonNull com.opensource.svgaplayer.h svgavideoentity) {
        com.opensource.svgaplayer.d svgadrawable = new com.opensource.svgaplayer.d(svgavideoentity);
        if (activity.svgaImage != null) {
            activity.svgaImage.setImageDrawable(svgadrawable);
            activity.svgaImage.d();
        }
    }

    @Override
    public void onError() {
    }
}
