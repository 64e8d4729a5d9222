/*
 * When the player renders its first frame, hides the cover image and play icon of the row at the
 * fragment's current play position, then logs that the cover was hidden. If that row's holder is
 * not currently laid out, nothing changes.
 */
package com.obdario.dynamic.view;

import android.view.View;

import com.rensavio.android.sdk.utils.log.Logger;
import com.aliyun.player.IPlayer;
import com.obdario.dynamic.adapter.BaseVideoHolder;

class RenderingStartListener implements IPlayer.OnRenderingStartListener {
    final DynamicListFragmentNew fragment;

    RenderingStartListener(DynamicListFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRenderingStart() {
        // The cast requires the row at the current play position to use a BaseVideoHolder.
        BaseVideoHolder holder = (BaseVideoHolder) fragment.recyclerView.findViewHolderForLayoutPosition(fragment.currentPlayPosition);
        if (holder != null) {
            if (null != holder.getCoverView()) {
                holder.getCoverView().setVisibility(View.GONE);
            }
            if (null != holder.getPlayIcon()) {
                holder.getPlayIcon().setVisibility(View.GONE);
            }
            Logger.log(0, "DynamicListFragmentNew", "阿里", "封面隐藏");
        }
    }
}
