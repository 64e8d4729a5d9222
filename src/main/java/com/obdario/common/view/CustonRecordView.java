package com.obdario.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONObject;

import app.audio.SoundManager;

/**
 * Records the voice signature: showRecordDialog() opens a dialog whose button starts and stops the
 * recording; a recorded clip is uploaded (upmedia.php, with its length in seconds) and the
 * server's answer goes to the OnUploadListener on the main thread. Its soundManager also plays
 * clips; playing and paused tell the state of that playback.
 */
public class CustonRecordView extends FrameLayout {

    /** Hears the server's answer to an uploaded clip (null when the upload failed). */
    public interface OnUploadListener {
        void onFinished(JSONObject json);
    }

    public SoundManager soundManager = new SoundManager();
    /** Playback through the loudspeaker (true) or the earpiece. */
    public boolean speakerOn = true;
    public boolean playing;
    public boolean paused;
    /** The length of the last recording, in seconds. */
    public int recordSeconds;
    public ImageView playIcon;
    /** The listener of this view's own recording and playback; soundManager has it unless a user swapped it. */
    public SoundManager.SoundListener defaultListener;

    private OnUploadListener uploadListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Dialog recordDialog;
    private TextView timeView;
    private Button recordButton;

    public CustonRecordView(Context context) {
        super(context);
        playIcon = new ImageView(context);
        addView(playIcon);
        defaultListener = new SoundManager.SoundListener() {
            @Override
            public void RecordEventActivated(final SoundManager.RecordThread thread, final boolean success) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (recordButton != null) {
                            recordButton.setText("开始录音");
                        }
                        if (success) {
                            upload(thread.getOutputPath(), recordSeconds);
                        }
                    }
                });
            }

            @Override
            public void RecordTimerChange(SoundManager.RecordThread thread, final long millis, float volume) {
                recordSeconds = (int) (millis / 1000L);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (timeView != null) {
                            timeView.setText(recordSeconds + "\"");
                        }
                    }
                });
            }

            @Override
            public void TrackEventActivated(SoundManager.PlayThread thread, int state) {
                // 1 playing, 3 paused; 2 (ended), 4 (stopped) and -1 (failed) end the playback.
                playing = state == 1;
                paused = state == 3;
            }

            @Override
            public void TrackTimerChange(SoundManager.PlayThread thread, long millis, float percent) {
            }
        };
        soundManager.listener = defaultListener;
    }

    public void setOnUploadListener(OnUploadListener listener) {
        this.uploadListener = listener;
    }

    /** Opens the recording dialog: its button starts the recording and stops it again. */
    public void showRecordDialog() {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        timeView = new TextView(context);
        timeView.setText("0\"");
        timeView.setGravity(Gravity.CENTER);
        layout.addView(timeView);
        recordButton = new Button(context);
        recordButton.setText("开始录音");
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (soundManager.isRecording()) {
                    soundManager.stopRecording();
                    if (recordDialog != null) {
                        recordDialog.dismiss();
                    }
                } else {
                    soundManager.stopPlayback();
                    soundManager.listener = defaultListener;
                    recordSeconds = 0;
                    soundManager.startRecording();
                    recordButton.setText("停止录音");
                }
            }
        });
        layout.addView(recordButton);
        recordDialog = new Dialog(context);
        recordDialog.setContentView(layout);
        recordDialog.setOnDismissListener(dialog -> {
            if (soundManager.isRecording()) {
                soundManager.stopRecording();
            }
        });
        recordDialog.show();
    }

    private void upload(final String path, final int seconds) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = null;
                HttpNet.HttpResult result = ApiRequests.uploadMedia(path, String.valueOf(seconds));
                if (result.success && result.code == 200 && result.body != null) {
                    try {
                        json = new JSONObject(result.body);
                    } catch (Exception e) {
                        json = null;
                    }
                }
                final JSONObject answer = json;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uploadListener != null) {
                            uploadListener.onFinished(answer);
                        }
                    }
                });
            }
        }).start();
    }

    /** Stops recording and playback. */
    public void release() {
        soundManager.stopRecording();
        soundManager.stopPlayback();
        playing = false;
        paused = false;
        if (recordDialog != null && recordDialog.isShowing()) {
            recordDialog.dismiss();
        }
    }
}
