/*
 * Plays the praise animation over the love icon on the scrolling dynamic screen. It places the
 * animation view so a 37 dp box is centred on the icon, hides the icon while the SVGA file plays,
 * and shows the icon again when playback finishes. If the icon is already null, nothing happens.
 */
package com.obdario.dynamic.view;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.obdario.common.util.SvgaCacheManager;
import com.opensource.svgaplayer.SVGACallback;

class PraiseAnimationRunnable implements Runnable {
    final DynamicScrollActivity activity;
    PraiseAnimationRunnable(DynamicScrollActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        //点赞动画效果
        //设置点赞图标位置为点赞按钮位置
        if (activity.loveIcon == null) {
            return;
        }
        int[] location = new int[2];
        activity.loveIcon.getLocationInWindow(location);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) activity.praiseAnimation.getLayoutParams();
        // Each margin is the icon's window position, minus half of 37 dp, plus half the icon's
        // size. For example, an icon at (300, 1500) that is 48 px square, with 37 dp equal to 111
        // px: top = 1500 - 55 + 24 = 1469 and left = 300 - 55 + 24 = 269, because integer division
        // turns 111/2 into 55.
        layoutParams.topMargin = location[1] - DisplayUtils.dpToPx(activity.praiseAnimation.getContext(), 37) / 2 + activity.loveIcon.getHeight() / 2;
        layoutParams.leftMargin = location[0] - DisplayUtils.dpToPx(activity.praiseAnimation.getContext(), 37) / 2 + activity.loveIcon.getWidth() / 2;
        activity.praiseAnimation.setLayoutParams(layoutParams);
        activity.praiseAnimation.setVisibility(View.VISIBLE);
        activity.loveIcon.setVisibility(View.INVISIBLE);

        //播放点赞效果
        SvgaCacheManager.getInstance().playSvgaView(
                activity.loveIcon.getContext(),
                activity.praiseAnimation,
                "dynamic_praise.svga",
                new SVGACallback() {
                    @Override
                    public void onFinished() {
                        // The icon is checked again because it may have been cleared while the
                        // animation played; if it was, neither view is changed.
                        if (activity.loveIcon != null) {
                            activity.loveIcon.setVisibility(View.VISIBLE);
                            activity.praiseAnimation.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }
                });
    }
}
