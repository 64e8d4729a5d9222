/*
 * Receives the decoded accost animation, turns the target into a hidden static heartbeat and plays
 * the animation on the overlay view that AccostManager.playAccostAnimation added. The fields are
 * read by AccostAnimationFinishCallback, which removes the overlay and restores the target when
 * playback ends.
 */
package com.obdario.accost;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.seldalia.jinzuan.R;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;

class AccostAnimationLoader implements com.opensource.svgaplayer.SVGAParser.ParseCompletion {

    final SVGAImageView animView;
    final SVGAImageView targetView;
    final Context context;
    final ViewGroup group;
    final FinishCallback finishCallback;

    AccostAnimationLoader(AccostManager accostManager, SVGAImageView targetView, SVGAImageView animView, Context context, ViewGroup viewGroup, FinishCallback finishCallback) {
        super();
        this.targetView = targetView;
        this.animView = animView;
        this.context = context;
        this.group = viewGroup;
        this.finishCallback = finishCallback;
    }

    @Override
    public void onComplete(@NonNull SVGAVideoEntity videoEntity) {
        targetView.stopAnimation();
        targetView.clear();
        targetView.setImageResource(R.drawable.heartbeat);
        // INVISIBLE rather than GONE keeps the target's layout space, so the overlay, which was
        // placed from the target's window position, still lines up.
        targetView.setVisibility(View.INVISIBLE);
        SVGADrawable drawable = new SVGADrawable(videoEntity);
        animView.setImageDrawable(drawable);
        animView.startAnimation();
        animView.setCallback(new AccostAnimationFinishCallback(this));
    }

    @Override
    public void onError() { }
}
