/*
 * Runnable posted to the video view that starts the given file looping; it clears the cover
 * background, mutes the audio when CommonUtils2 reports the checked condition, attaches the
 * activity's callback, then runs reset, setDataSource, setLooping, prepare and start in that
 * order. Any exception is printed and shown as a play-failed toast.
 */
package com.obdario.ranking.views.activitys;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;

class StartPlaybackTask implements Runnable {
    final PlayVideoActiviy activity;
    final String filePath;

    StartPlaybackTask(PlayVideoActiviy act, String path) {
        this.activity = act;
        this.filePath = path;
    }

    @Override
    public void run() {
        try {
            activity.rootBox.setBackground(null);
            // 满足条件时静音播放
            if (CommonUtils2.checkCallInProgressWithIntercept("0")) {
                activity.videoView.setVolume(0f, 0f);
            }
            activity.videoView.setCallBack(activity.playCallback);
            // Reset first, since onCreate already gave the player a data source and it must be
            // cleared before a new one is set.
            activity.videoView.reset();
            activity.videoView.setDataSource(filePath);
            activity.videoView.setLooping(true);
            activity.videoView.prepare();
            activity.videoView.start();
        } catch (Exception e) {
            e.printStackTrace();
            activity.showShortToast(R.string.play_video_failed);
        }
    }
}
