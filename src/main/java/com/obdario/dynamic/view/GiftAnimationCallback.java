/*
 * Waits for the end of a praise animation in the dynamic list. When it finishes, the static icon
 * returns in place of the SVGA view and the fragment's updatePraise runs with the stored
 * operation; other events are ignored.
 */
package com.obdario.dynamic.view;

import android.view.View;
import android.widget.ImageView;

import com.obdario.dynamic.entity.BlogEntity;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

class GiftAnimationCallback implements SVGACallback {
    final DynamicListFragmentNew fragment;
    final ImageView icon;
    final SVGAImageView svgaView;
    final BlogEntity entity;
    final String operation;

    GiftAnimationCallback(DynamicListFragmentNew fragment, ImageView icon, SVGAImageView svgaView, BlogEntity entity, String operation) {
        this.fragment = fragment;
        this.icon = icon;
        this.svgaView = svgaView;
        this.entity = entity;
        this.operation = operation;
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        // With a null icon the SVGA view stays visible, but the praise update still runs.
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
            svgaView.setVisibility(View.GONE);
        }

        fragment.updatePraise(entity, operation);
    }

    @Override
    public void onStep(int i, double v) {

    }
}
