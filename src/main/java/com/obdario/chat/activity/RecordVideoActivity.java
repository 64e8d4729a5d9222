/*
 * Records a video through MovieRecorderView and plays the recorded file back on a SurfaceView with
 * one MediaPlayer. The buttons and the surface callback are separate listener classes given this
 * activity, and playback goes through playVideo. The player is created in onCreate, stopped with
 * its position saved in onPause, and released in onDestroy, after which it cannot be used.
 */
package com.obdario.chat.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.Toast;

import com.seldalia.jinzuan.R;
import com.obdario.chat.view.MovieRecorderView;
import com.obdario.view.BaseActivity;

public class RecordVideoActivity extends BaseActivity {

    MovieRecorderView movieRecorderView;

    private Button startButton;// 开始拍摄

    private Button stopButton;// 停止拍摄

    private Button playButton;// 播放

    private Button pauseButton;// 暂停

    private SurfaceView surfaceView;// 显示视频的控件

    MediaPlayer mediaPlayer;// 播放视频的工具

    /**
     * Playback position in milliseconds, saved when the activity pauses during playback.
     */
    int position;// 记录的时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.moive_recorder_view);

        movieRecorderView = (MovieRecorderView) findViewById(R.id.moive_rv);

        startButton = (Button) findViewById(R.id.start_btn);
        stopButton = (Button) findViewById(R.id.stop_btn);

        playButton = (Button) findViewById(R.id.play_btn);
        pauseButton = (Button) findViewById(R.id.pause_btn);

        // 录制视频

        startButton.setOnClickListener(new RecordVideoClickListener(this));

        stopButton.setOnClickListener(new RecordVideoStopClickListener(this));

        playButton.setOnClickListener(new RecordVideoPlayClickListener(this));
        pauseButton.setOnClickListener(new RecordVideoPlayToggleListener(this));

        mediaPlayer = new MediaPlayer();
        surfaceView = (SurfaceView) this.findViewById(R.id.play_surfaceV);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(new RecordVideoSurfaceCallback(this));

    }

    @Override
    protected void onPause() {

        // Only a playing player is stopped, and its position is read first because stop ends
        // playback.
        if (mediaPlayer.isPlaying()) {

            position = mediaPlayer.getCurrentPosition();
            mediaPlayer.stop();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        mediaPlayer.release();

        super.onDestroy();
    }

    /** Close button: leaves the recorder screen. */
    void onCloseClick() {
        finish();
    }

    final void playVideo() {

        try {

            Log.d("play:", "");

            // reset returns the player to its idle state, so setDataSource works whether the
            // player was stopped, playing or finished before.
            mediaPlayer.reset();

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

            String path = movieRecorderView.getmVecordFile().getAbsolutePath();

            mediaPlayer.setDataSource(path);

            Log.d("play:", path);

            // The display is set before prepare so frames render to the surface; prepare is
            // synchronous and blocks until the file is ready.
            mediaPlayer.setDisplay(this.surfaceView.getHolder());
            mediaPlayer.prepare();

            mediaPlayer.start();

        } catch (Exception e) {

            // Any failure in these steps is logged and shown as a short toast instead of crashing
            // the screen.
            Log.e("play:", "unable to play video", e);
            Toast.makeText(this, "视频播放失败", Toast.LENGTH_SHORT).show();
        }

    }

}
