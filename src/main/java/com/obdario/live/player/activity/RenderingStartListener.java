/*
 * Aliyun player callback for PLVideoTextureViewActivity. When the first frame renders, it hides
 * the current room's iv_bg cover and iv_pause icon so the video shows through; it does nothing
 * while no room holds the player.
 */
package com.obdario.live.player.activity;

import android.view.View;

import com.aliyun.player.IPlayer;
import com.seldalia.jinzuan.R;

class RenderingStartListener implements IPlayer.OnRenderingStartListener {

    final PLVideoTextureViewActivity activity;

    RenderingStartListener(PLVideoTextureViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRenderingStart() {
        if (this.activity.currentRoom != null) {
            this.activity.currentRoom.findViewById(R.id.iv_bg).setVisibility(View.GONE);
            this.activity.currentRoom.iv_pause.setVisibility(View.GONE);
        }
    }
}
