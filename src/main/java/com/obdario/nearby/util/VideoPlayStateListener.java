package com.obdario.nearby.util;

import com.aliyun.player.bean.InfoBean;

/**
 * What a list row's video player reports, with the adapter position of its row: a tap on the
 * video, player info (progress, buffering), that it is ready to play, that playback started or
 * stopped, and a double tap on the video.
 */
public interface VideoPlayStateListener {

    void onVideoEvent(int adapterPosition);

    void onInfo(int adapterPosition, InfoBean info);

    void onPrepared(int adapterPosition);

    void onPlayStateChanged(int adapterPosition, boolean isPlaying);

    void onDoubleClick(int adapterPosition);
}
