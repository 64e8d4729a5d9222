/*
 * Reacts to event bus messages for the player screen: type 1 (a recalled message) stops playback
 * if it is running, rewinding to the start, and shows the recall dialog.
 */
package com.obdario.ranking.views.activitys;

import androidx.annotation.NonNull;

import com.obdario.common.model.bean.EventMsg;

import io.reactivex.functions.Consumer;

class RecallEventConsumer implements Consumer<EventMsg> {
    final PlayVideoActiviy activity;

    RecallEventConsumer(PlayVideoActiviy act) {
        activity = act;
    }

    @Override
    public void accept(@NonNull EventMsg msg) throws Exception {
        // Other event types are ignored.
        if (msg.getType() == 1) {
            // 收到撤回消息事件, 停止播放并提示
            if (activity.videoView != null && activity.videoView.isPlaying()) {
                activity.videoView.seekTo(0);
                activity.videoView.stop();
            }
            activity.showRetractDialog("消息已撤回");
        }
    }
}
