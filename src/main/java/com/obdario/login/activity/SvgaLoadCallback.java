/*
 * Parse callback for an SVGA animation on UserDetailActivity5. On success it wraps the parsed
 * video entity in an SVGADrawable, puts it on svgaImage and starts playback; parse errors are
 * ignored.
 */
package com.obdario.login.activity;

import androidx.annotation.NonNull;

class SvgaLoadCallback implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {
    final UserDetailActivity5 activity;

    SvgaLoadCallback(UserDetailActivity5 userdetailactivity5) {
        activity = userdetailactivity5;
    }

    @Override
    public void onComplete(@NonNull com.opensource.svgaplayer.SVGAVideoEntity svgavideoentity) {
        com.opensource.svgaplayer.SVGADrawable svgadrawable = new com.opensource.svgaplayer.SVGADrawable(svgavideoentity);
        // The null check skips display when svgaImage is not bound by the time parsing completes.
        if (activity.svgaImage != null) {
            activity.svgaImage.setImageDrawable(svgadrawable);
            activity.svgaImage.startAnimation();
        }
    }

    @Override
    public void onError() {
    }
}
