/*
 * When the player in DynamicScrollActivity renders its first frame, hides the current video item's
 * cover image and pause icon. It acts only when the current blog has a non-blank video URL and the
 * holder at currentPosition is a VideoBinder.ViewHolder. It then also hides the activity's no-data
 * image.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.aliyun.player.IPlayer;
import com.obdario.dynamic.adapter.VideoBinder;

class RenderingStartListener2 implements IPlayer.OnRenderingStartListener {

    final DynamicScrollActivity activity;

    RenderingStartListener2(DynamicScrollActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenderingStart() {
        if(!CommonUtils.isBlank(this.activity.getCurrentBlog().getVideo_url())) {
            // instanceof is false for null, so a position with no bound holder ends here. The
            // holder is looked up again below, and that second result is null-checked.
            if(this.activity.recyclerView.findViewHolderForAdapterPosition(this.activity.currentPosition) instanceof VideoBinder.ViewHolder) {
                VideoBinder.ViewHolder holder = (VideoBinder.ViewHolder)this.activity.recyclerView.findViewHolderForAdapterPosition(this.activity.currentPosition);
                if(holder != null) {
                    if(holder.scaleImage != null) {
                        holder.scaleImage.setVisibility(View.GONE);
                    }

                    if(holder.pauseIcon != null) {
                        holder.pauseIcon.setVisibility(View.GONE);
                    }

                    // Runs whenever a holder was found, even if neither the cover nor the icon
                    // view exists.
                    this.activity.hideNotDataImage();
                    Logger.log(0, "DynamicScrollActivity", "阿里", "封面隐藏");
                }
            }
        }

    }
}
