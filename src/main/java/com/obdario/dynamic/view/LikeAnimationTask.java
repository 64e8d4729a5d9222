/*
 * Plays the praise SVGA animation over a praise icon. The SVGAImageView is taken from the icon's
 * tag and placed at the icon's window x, the icon is hidden while it plays, and
 * LikeAnimationCallback restores the icon and updates the praise state at the end.
 */
package com.obdario.dynamic.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.dynamic.entity.BlogEntity;
import com.opensource.svgaplayer.SVGAImageView;

class LikeAnimationTask implements Runnable {
    final Dynamic_Details_Activity activity;
    final ImageView view;
    final BlogEntity entity;
    final String extra;

    LikeAnimationTask(Dynamic_Details_Activity activity, ImageView view, BlogEntity entity, String extra) {
        this.activity = activity;
        this.view = view;
        this.entity = entity;
        this.extra = extra;
    }

    @Override
    public void run() {
        if (view == null) {
            return;
        }

        // Runs only when the icon's tag holds an SVGAImageView. Otherwise nothing plays and
        // updatePraiseState is not called from here.
        if (view.getTag() != null && view.getTag() instanceof SVGAImageView) {
            SVGAImageView svgaView = (SVGAImageView) view.getTag();

            int[] location = new int[2];
            // Window coordinates give the icon's left edge for placing the overlay.
            view.getLocationInWindow(location);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) svgaView.getLayoutParams();
            layoutParams.bottomMargin = activity.getResources().getDimensionPixelOffset(R.dimen.dynamic_like_animation_bottom);
            int iconSize = activity.getResources().getDimensionPixelSize(R.dimen.dynamic_like_animation_size);
            // Width of the icon's content area, without its padding.
            int iconView = view.getWidth() - view.getPaddingRight() - view.getPaddingLeft();
            // Shifts the overlay left by half the size difference. Example: icon at x 100, overlay
            // size 120, content width 60 gives leftMargin 100 - (60 - 30) = 70.
            layoutParams.leftMargin = (location[0] - ((iconSize / 2) - (iconView / 2)));
            svgaView.setLayoutParams(layoutParams);

            svgaView.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, keeps the icon's space so the layout does not shift while the
            // overlay plays.
            view.setVisibility(View.INVISIBLE);

            SvgaCacheManager.getInstance().playSvgaView(view.getContext(), svgaView,
                    "dynamic_praise.svga", new LikeAnimationCallback(this, svgaView));
        }
    }
}
