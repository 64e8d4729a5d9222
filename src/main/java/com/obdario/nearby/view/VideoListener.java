package com.obdario.nearby.view;

import com.aliyun.player.bean.InfoBean;
import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.nearby.adapter.JinZuanFateListAdapterNew;
import com.obdario.nearby.util.VideoPlayStateListener;

/**
 * What the fate list's video cards report: a tap opens the user's detail, a double tap sends an
 * accost, a ready player on the page now shown starts playing, and a video that starts playing
 * pauses the background music and signature sound.
 */
class VideoListener implements VideoPlayStateListener {
    final JinZuanFateFragment fragment;

    VideoListener(JinZuanFateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onVideoEvent(int adapterPosition) {
        if (JinZuanFateFragment.checkValidPosition(fragment, adapterPosition)) {
            JinZuanFateFragment.openUserDetail(fragment, fragment.adapter.getData().get(adapterPosition));
        }
    }

    @Override
    public void onInfo(int adapterPosition, InfoBean info) {
        Logger.logTag(fragment.TAG, "video info, position = " + adapterPosition);
    }

    @Override
    public void onPrepared(int adapterPosition) {
        // Only the page in view starts by itself, and only while the tab is shown.
        if (!fragment.getUserVisibleHint() || fragment.recyclerView == null) {
            return;
        }
        if (!(fragment.recyclerView.getLayoutManager() instanceof androidx.recyclerview.widget.LinearLayoutManager)) {
            return;
        }
        int position = ((androidx.recyclerview.widget.LinearLayoutManager) fragment.recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (position == adapterPosition && fragment.videoPlayHelper != null) {
            JinZuanFateListAdapterNew.VideoViewHolder holder = JinZuanFateFragment.findVideoViewHolder(fragment, adapterPosition);
            if (holder != null) {
                fragment.videoPlayHelper.setPosition(adapterPosition);
                fragment.videoPlayHelper.playHolder(holder);
            }
        }
    }

    @Override
    public void onPlayStateChanged(int adapterPosition, boolean isPlaying) {
        if (isPlaying) {
            fragment.releasePlayers();
        }
    }

    @Override
    public void onDoubleClick(int adapterPosition) {
        if (JinZuanFateFragment.checkValidPosition(fragment, adapterPosition)) {
            JinZuanFateFragment.sendAccostTo(fragment, fragment.adapter.getData().get(adapterPosition));
        }
    }
}
