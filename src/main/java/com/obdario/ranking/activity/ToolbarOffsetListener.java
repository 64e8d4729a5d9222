/*
 * Fades LoveHomeActivity's title bar as its AppBarLayout collapses, but only while
 * appBarScrollable is true. The absolute offset picks one of three states. Up to 10px, the bar is
 * transparent with white icons and title. Up to the activity's scroll range, the bar, title and
 * status bar share an alpha that grows with the offset, and the icons are dark. Beyond that range,
 * everything is opaque white with a black title.
 */
package com.obdario.ranking.activity;

import android.graphics.Color;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.seldalia.jinzuan.R;

class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {


    private final LoveHomeActivity activity;

    ToolbarOffsetListener(LoveHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (!activity.appBarScrollable) {
            return;
        }
        // Offsets of magnitude 10 or less count as fully expanded.
        if (Math.abs(offset) <= 10) {
            activity.titleBar.setBackgroundColor(activity.getResources().getColor(R.color.common_transparent));
            activity.leftButton.setImageResource(R.drawable.common_selector_return_icon_white);
            activity.titleText.setTextColor(activity.getResources().getColor(R.color.white));
            activity.rightButton.setImageResource(R.drawable.ms_selector_help_white);
            // From API 23 the status bar is transparent with light icons. Below that, the spacer
            // is black, because those versions cannot darken the status bar icons.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                activity.statusBarView.setBackgroundColor(activity.getResources().getColor(R.color.common_transparent));
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                activity.statusBarView.setBackgroundResource(R.color.black);
            }
        } else if (Math.abs(offset) <= LoveHomeActivity.getScrollRange(activity)) {
            // With a scroll range of 400 and an offset of -100, alpha is 100/400*255 = 63.75,
            // truncated to 63. The 1f factor keeps the division in floating point so it does not
            // truncate to 0.
            int alpha = (int) (Math.abs(offset) / (LoveHomeActivity.getScrollRange(activity) * 1f) * 255);
            activity.titleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
            activity.leftButton.setImageResource(R.drawable.common_selector_return_icon);
            activity.rightButton.setImageResource(R.drawable.ms_selector_help_black);
            activity.titleText.setTextColor(Color.argb(alpha, 0, 0, 0));
            // LIGHT_STATUS_BAR darkens the status icons over the fading white spacer.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                activity.statusBarView.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.statusBarView.setBackgroundResource(R.color.black);
            }
        } else {
            // Past the scroll range the bar is fully collapsed, so every color is opaque.
            activity.titleBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
            activity.leftButton.setImageResource(R.drawable.common_selector_return_icon);
            activity.rightButton.setImageResource(R.drawable.ms_selector_help_black);
            activity.titleText.setTextColor(Color.argb(255, 0, 0, 0));
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                activity.statusBarView.setBackgroundColor(Color.argb(255, 255, 255, 255));
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                activity.statusBarView.setBackgroundResource(R.color.black);
            }
        }
    }
}
