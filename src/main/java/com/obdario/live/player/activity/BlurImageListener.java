/*
 * Image-loader callback for a PlaybackActivity that, once an image has loaded, puts a blurred copy
 * into the activity's audienceBgView, or a gray background color when blurring yields nothing.
 * When the activity's fettle is "pking" it also moves that view down below a fixed top band. Only
 * the completion callback acts; the cancel, failure and start callbacks are empty.
 */
package com.obdario.live.player.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BlurImageListener implements ImageLoadingListener {
    final PlaybackActivity activity;

    BlurImageListener(PlaybackActivity activity)
    {
        this.activity = activity;
    }

    public void onLoadingCancelled(String imageUri, View view)
    {
    }

    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        if (loadedImage != null)
        {
            Bitmap blur = null;
            try {
                // Any exception from BitmapUtil.blur (called with 10) is swallowed after a
                // System.gc() request, which leaves blur null so the gray fallback below is used.
                blur = BitmapUtil.blur(loadedImage, 10);
            } catch (Exception e){
                System.gc();
            }
            if (blur != null) {
                activity.audienceBgView.setImageBitmap(blur);
            } else {
                activity.audienceBgView.setBackgroundColor(ResourceUtils.getColorFromApp(R.color.gray));
            }

            if ("pking".equals(activity.fettle) && activity.audienceBgView != null) {
                // The top margin is 116 dip in pixels plus the status bar height; for example, 348
                // px plus a 72 px status bar gives 420 px. The cast needs the view's parent to be
                // a RelativeLayout.
                int blurImageViewHeightParams = DensityUtil.dip2px(activity, 116);
                int translucentTop = DensityUtil.getStatusBarHeight();
                int height = blurImageViewHeightParams + translucentTop;
                RelativeLayout.LayoutParams layout_params = (RelativeLayout.LayoutParams) activity.audienceBgView.getLayoutParams();
                layout_params.topMargin = height;
                activity.audienceBgView.setLayoutParams(layout_params);
            }
        }
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
    }

    public void onLoadingStarted(String imageUri, View view)
    {
    }
}
