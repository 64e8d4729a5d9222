/*
 * Records a short video clip while the start button is held. Touching down starts VideoRecorder
 * and AudioRecorder, and camera frames and audio samples are written while the recording flag is
 * set. Lifting the finger, or reaching the 9 s limit, stops the recording. Sliding up more than
 * 100 px enters a cancel zone, and the file is then deleted when recording finishes. Clips shorter
 * than 2 s are also deleted; otherwise the path goes to the host activity if it implements
 * VideoRecordCallback, and the fragment removes itself. The camera is opened in onCreate and the
 * recorder UI is built only if that worked. Pausing discards a recording in progress and dismisses
 * the fragment.
 */
package com.obdario.chat.activity.fragment;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.video.recorder.AudioRecorder;
import com.rensavio.video.recorder.VideoRecorder;
import com.rensavio.video.view.CameraPreviewView;
import com.obdario.me.view.view.RecordProgressBar;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.util.StorageManager;
import com.obdario.control.tools.AppLogs;
import com.obdario.view.BaseFragment;

import app.log.AppUtils;

import java.lang.ref.WeakReference;

/**
 * 录制小视频
 */
public class SmallVideoRecorderFragment extends com.obdario.view.BaseFragment
        implements View.OnTouchListener,
        View.OnClickListener,
        CameraPreviewView.PreviewListener,
        AudioRecorder.AudioSampleListener, Camera.PreviewCallback {

    /** 时间显示 */
    private RecordProgressBar progressBar;
    /** 摄像头预览 */
    private CameraPreviewView previewView;
    /** 开始 */
    private View startButton;
    /** 切换摄像头 */
    private View toggleCameraButton;
    /** 关闭 */
    private ImageView closeButton;
    /** 松开取消提示 */
    private View releaseCancelTipView;
    /** 取消录制提示 */
    private View cancelTipView;

    /** 开始录制时间 */
    private long recordStartTime = 0;
    /**
     * Y of ACTION_DOWN, the baseline for the swipe-to-cancel distance.
     */
    private float touchStartY;

    /** 是否在取消区域 */
    private boolean inCancelZone = true;

    /** 显示方向 */
    private int displayRotation = -1;

    /** 摄像头数据 */
    private Camera camera;
    /**
     * Reused object, refilled by openCamera for the current cameraId and passed to
     * VideoRecorder.start.
     */
    private Camera.CameraInfo cameraInfo;

    /** 视频录制 */
    private VideoRecorder videoRecorder = new VideoRecorder();
    /** 音频采集 */
    private AudioRecorder audioRecorder = new AudioRecorder();
    /** 音频参数 */
    private int audioChannelCount = 1;

    /** 预览数据 */
    private Camera.Size previewSize;
    /**
     * Preview format read together with previewSize; it sets the frame buffer size and is passed
     * to the video recorder.
     */
    private int previewFormat;
    /** 各种摄像头ID */
    private int cameraId;
    /**
     * -1 means the device has no such camera; the toggle button is hidden unless both are found.
     */
    private int frontCameraId;
    private int backCameraId;

    /** 录制参数 */
    private int maxDurationMs = 9 * 1000;

    /** 正在录制 */
    private volatile boolean recording = false;
    /** 松开手指，停止录制 */
    private volatile boolean stopRequested = false;

    /**
     * Implemented by the host activity to receive the path of a finished clip of at least 2 s.
     */
    public interface VideoRecordCallback {
        void onVideoRecorded(String videoPath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // camera is null when onCreate could not open one, so only the base view is returned,
        // without the recorder UI.
        if (null == camera) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        View view = inflater.inflate(R.layout.fragment_small_video_recorder, container, false);

        cancelTipView = view.findViewById(R.id.cancelTipTextView);
        releaseCancelTipView = view.findViewById(R.id.releaseToCancelTipTextView);
        progressBar = (RecordProgressBar) view.findViewById(R.id.recordProgressBar);
        // The bar takes whole seconds: 9000 / 1000 = 9.
        progressBar.setRunningTime(maxDurationMs / 1000);

        previewView = (CameraPreviewView) view.findViewById(R.id.camera_preview);
        previewView.setPreviewListener(this);

        // 隐藏放大提示
        Handler handler = new Handler();
        // The zoom tip is hidden after 3 s; the weak reference keeps the pending post from holding
        // the view alive.
        handler.postDelayed(new HideViewRunnable(view.findViewById(R.id.zoomTipTextView)), 3 * 1000);

        startButton = view.findViewById(R.id.button_start);
        startButton.setOnTouchListener(this);
        // openCamera needs previewView, so it can run only after the preview view is looked up
        // above.
        openCamera();

        toggleCameraButton = view.findViewById(R.id.toggleCameraButton);
        toggleCameraButton.setOnClickListener(this);
        toggleCameraButton.setVisibility(frontCameraId == -1 || backCameraId == -1 ? View.GONE : View.VISIBLE);

        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Removes this fragment, then lets a chat activity close its input panels and
                // scroll to the bottom.
                getActivity().getSupportFragmentManager().beginTransaction().remove(SmallVideoRecorderFragment.this).commitAllowingStateLoss();
                if (getActivity() instanceof NewChatActivity) {
                    NewChatActivity chatActivity = (NewChatActivity) getActivity();
                    chatActivity.closeInputPanels();
                    chatActivity.scrollToBottom(false);
                }
            }
        });

        return view;
    }
    /**
     * Fills cameraInfo for the current cameraId, computes the display rotation used when recording
     * starts, and hands the camera to the preview view. It expects camera and cameraId to be set
     * already.
     */
    private void openCamera() {
        if (null == cameraInfo) {
            cameraInfo = new Camera.CameraInfo();
        }
        Camera.getCameraInfo(cameraId, cameraInfo);
        displayRotation = DisplayUtils.getDisplayRotation(getActivity(), cameraId, camera);
        previewView.setCamera(camera, cameraId);
    }

    /**
     * 录制结束时回调
     */
    private void onRecordFinished() {
        // Runs on the UI thread after the video file is finalized. A null output path means there
        // is nothing to keep or delete.
        String videoPath = videoRecorder.getOutputPath();
        AppLogs.logWithLevel(Log.WARN, "Ryan", "videoPath--" + videoPath);
        if (null == videoPath) {
            return;
        }

        // 取消了录制，删除文件
        if (inCancelZone) {
            DisplayUtils.deleteFile(videoPath);
        } else {

            // Example: a finger lifted at 1500 ms shows a too-short toast, deletes the file and
            // leaves the fragment open; at 3000 ms the path goes to the activity and the fragment
            // closes.
            long pastTime = System.currentTimeMillis() - recordStartTime;

            AppLogs.logWithLevel(Log.WARN, "SmallVideoRecorderFragment", "pastTime = " + pastTime);

            if (pastTime < 2000) {
                // 时间太短，删除文件
                showToastRes(R.string.record_time_too_short);
                DisplayUtils.deleteFile(videoPath);
                return;
            }
            FragmentActivity activity = getActivity();
            // Without an activity nobody can receive the clip, so the file is deleted.
            if (null == activity) {
                DisplayUtils.deleteFile(videoPath);
            } else {
                if (activity instanceof VideoRecordCallback) {
                    ((VideoRecordCallback) activity).onVideoRecorded(videoPath);
                }
            }
            dismissSelf();
        }
    }

    /**
     * 停止录制；松开手指后结束录制并处理文件
     */
    private void stopRecording() {
        // Stopping has two parts. The first stops audio and resets the UI when recording is true;
        // the second finalizes the video only when stopRequested is set. When the 9 s limit calls
        // this from onPreviewFrame, stopRequested is still false, so video finalization waits
        // until ACTION_UP or ACTION_CANCEL sets it.
        if (recording) {
            recording = false;
            progressBar.stop();

            cancelTipView.setVisibility(View.GONE);
            releaseCancelTipView.setVisibility(View.GONE);

            audioRecorder.stop();
        }
        if (stopRequested) {
            try {
                // The completion runnable moves to the UI thread before onRecordFinished touches
                // views, and it is skipped if the activity is gone or finishing.
                videoRecorder.stop(new Runnable() {
                    @Override
                    public void run() {
                        if (null == getActivity()
                                || getActivity().isFinishing()) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onRecordFinished();
                            }
                        });
                    }
                });
            } catch (Exception e) {
                AppUtils.logErrorMessage(e, AppUtils.newStringBuilder("视频录制异常 stop "), "视频");
            }
        }
    }

    /**
     * getFragmentManager is null when the fragment is not attached, so dismissal is skipped then.
     */
    public void dismissSelf() {
        if (null == getFragmentManager()) {
            return;
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
    }

    @Override
    public void onPreviewReady() {

    }

    @Override
    public void onCameraStateChanged(boolean error) {

    }

    @Override
    public void onPreviewStopped() {

    }

    /**
     * Audio samples are dropped unless a recording is in progress.
     */
    @Override
    public void onAudioSample(byte[] bytes) {
        if (recording) {
            try {
                videoRecorder.writeAudioSample(bytes);
            } catch (Exception e) {
                AppUtils.logErrorMessage(e, AppUtils.newStringBuilder("视频录制异常 onRecordSample "), "视频");
            }
        }
    }

    /**
     * Runs once per camera; onClick resets previewSize so that a new camera gets its own buffer. A
     * non-null previewSize is also what lets ACTION_DOWN start recording. Example: 640x480 NV21 at
     * 12 bits per pixel needs 640*480*12/8 = 460800 bytes, with a view ratio of 480/640 = 0.75.
     */
    @Override
    public void setupPreviewBuffers() {

        if (null == previewSize) {
            previewSize = camera.getParameters().getPreviewSize();
            previewFormat = camera.getParameters().getPreviewFormat();
            camera.setPreviewCallback(this);
            camera.setPreviewCallbackWithBuffer(this);
            camera.addCallbackBuffer(new byte[previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(previewFormat) / 8]);
            previewView.setViewWHRatio(previewSize.height * 1.0f / previewSize.width);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        try {
            if (!recording) {
                return;
            }

            long pastTime = System.currentTimeMillis() - recordStartTime;

            try {
                videoRecorder.writeVideoFrame(data);
            } catch (Exception e) {
                CommonUtils.reportBuglyLog("视频", "视频录制异常 onPreviewFrame " + e.getLocalizedMessage());
            }

            // Example: at pastTime 9000 ms with maxDurationMs 9000 the check fails, and recording
            // stops.
            if (pastTime < maxDurationMs) {
                return;
            }
            stopRecording();

        } finally {
            camera.addCallbackBuffer(data);
        }
    }

    /**
     * Only the toggle button has this click listener. The current camera is released and
     * previewSize is cleared so that setupPreviewBuffers runs again for the new camera.
     */
    @Override
    public void onClick(View v) {
        previewView.releaseCamera();
        previewSize = null;

        // 基于假设只有前后摄像头两种
        cameraId = (cameraId == frontCameraId) ? backCameraId : frontCameraId;

        Camera camera = DisplayUtils.openCameraById(cameraId);
        if (null == camera) {
            showToastRes(R.string.open_camera_failed);
            return;
        }
        // The field is replaced only when the new camera opened.
        this.camera = camera;

        openCamera();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every event so that the button keeps receiving MOVE, UP and CANCEL
        // after DOWN.
        int action = event.getAction();
        AppUtils.logIntWithTag("onTouch action: ", action, Log.WARN, "SmallVideoRecorderFragment");
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each touch-down resets the cancel zone and the baseline, even when recording
                // does not start.
                inCancelZone = false;
                touchStartY = event.getY();
                if (recording) {
                    showToastRes(R.string.recording_now);
                } else if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    // sd卡不可用
                    showToastRes(R.string.sdcard_unavailable);
                } else if (null == previewSize) {
                    showToastText("获取摄像头数据失败");
                } else {
                    videoRecorder.setRotation(displayRotation);
                    // The output file is named by the current time in milliseconds under the
                    // small-video folder. The flags below are set only when start succeeds.
                    if (videoRecorder.start(
                            cameraInfo,
                            previewSize.width,
                            previewSize.height,
                            previewFormat,
                            audioChannelCount,
                            DisplayUtils.buildFilePath(StorageManager.smallVideoDir, null, Long.toString(System.currentTimeMillis())))) {

                        recordStartTime = System.currentTimeMillis();
                        // stopRequested is cleared before recording turns true, so the frame
                        // callback cannot see a leftover stop request from the previous clip.
                        stopRequested = false;
                        recording = true;
                        audioRecorder.start();
                        progressBar.start();

                    } else {
                        recording = false;
                        showToastText("开启失败");
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:

                float deltaY = event.getY() - touchStartY;
                // Example: down at y=500 and moved to y=380 gives deltaY -120, which is below
                // -100, so the touch enters the cancel zone. The tips switch only on entry, while
                // moving back below the threshold resets them on every move.
                if (deltaY < -100) {
                    if (!inCancelZone) {
                        inCancelZone = true;
                        cancelTipView.setVisibility(View.GONE);
                        releaseCancelTipView.setVisibility(View.VISIBLE);
                        progressBar.showCancelState();
                    }
                } else {
                    inCancelZone = false;
                    cancelTipView.setVisibility(View.VISIBLE);
                    releaseCancelTipView.setVisibility(View.GONE);
                    progressBar.showRecordingState();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // UP and CANCEL both request a full stop, which finalizes the file and calls
                // onRecordFinished.
                stopRequested = true;
                stopRecording();
                break;
        }
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each ID is -1 when absent. The front camera is preferred, with the back camera as the
        // fallback.
        frontCameraId = DisplayUtils.getFrontCameraId();
        backCameraId = DisplayUtils.getBackCameraId();
        cameraId = (frontCameraId == -1) ? backCameraId : frontCameraId;

        // The open happens inside the condition and is skipped when no ID was found. On failure
        // camera stays null, so onCreateView returns the base view, and the fragment dismisses
        // itself.
        if (cameraId == -1 || null == (camera = DisplayUtils.openCameraById(cameraId))) {
            showToastRes(R.string.open_camera_failed);
            dismissSelf();
            return;
        }

        // The channel count is read after the sample rate is set, and it is passed to the video
        // recorder at start.
        audioRecorder.setSampleRate(16000);
        audioRecorder.setSampleListener(this);
        audioChannelCount = audioRecorder.getChannelCount();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing mid-recording marks the clip as cancelled so onRecordFinished also deletes it,
        // and the current output file is deleted here as well.
        if (null != videoRecorder && recording) {
            inCancelZone = true;
            stopRequested = true;
            stopRecording();

            DisplayUtils.deleteFile(videoRecorder.getOutputPath());
        }
        if (null != previewView) {
            previewView.releaseCamera();
        }
        // The fragment is dismissed on every pause, not only while recording.
        dismissSelf();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Listeners are detached and the camera released so no touch or click reaches a recorder
        // whose view is gone.
        if (null != startButton) {
            startButton.setOnTouchListener(null);
        }
        if (null != toggleCameraButton) {
            toggleCameraButton.setOnClickListener(null);
        }
        if (null != previewView) {
            previewView.releaseCamera();
        }
    }

    /**
     * Hides a view after a delay, holding it only weakly so the pending post does not keep the
     * view alive; if the view is gone, the run does nothing.
     */
    static class HideViewRunnable implements Runnable {

        private WeakReference<View> viewRef;

        public HideViewRunnable(View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            View v = viewRef.get();
            if (null != v) {
                v.setVisibility(View.INVISIBLE);
            }
        }
    }
}
