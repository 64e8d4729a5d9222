package com.obdario.live.streaming.view.record;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.view.Surface;

import com.obdario.live.streaming.view.record.screen.RecordProgressListener;

import java.nio.ByteBuffer;

/**
 * Records the screen of a MediaProjection into an mp4 file: the screen through a virtual display
 * into a video encoder, and, when an audio config is given, the microphone into an AAC encoder.
 * It runs on a thread of its own from start() until quit() and tells its callback when it starts,
 * after each video frame written, and when it stops.
 */
public class ScreenRecorder {
    private static final long TIMEOUT_US = 10000L;

    private final VideoEncodeConfig videoConfig;
    private final AudioEncodeConfig audioConfig;
    private final int dpi;
    private final MediaProjection projection;
    private final String dstPath;
    private RecordProgressListener callback;
    private volatile boolean quit;
    private Thread thread;

    public ScreenRecorder(VideoEncodeConfig video, AudioEncodeConfig audio, int dpi, MediaProjection projection, String dstPath) {
        this.videoConfig = video;
        this.audioConfig = audio;
        this.dpi = dpi;
        this.projection = projection;
        this.dstPath = dstPath;
    }

    public void setCallback(RecordProgressListener callback) {
        this.callback = callback;
    }

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        quit = false;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                record();
            }
        }, "ScreenRecorder");
        thread.start();
    }

    /** Ends the recording; the file is finished on the recording thread. */
    public void quit() {
        quit = true;
    }

    private void record() {
        MediaCodec videoEncoder = null;
        MediaCodec audioEncoder = null;
        AudioRecord audioRecord = null;
        VirtualDisplay display = null;
        MediaMuxer muxer = null;
        Throwable error = null;
        boolean muxerStarted = false;
        try {
            videoEncoder = MediaCodec.createEncoderByType(videoConfig.mimeType);
            videoEncoder.configure(videoConfig.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            Surface surface = videoEncoder.createInputSurface();
            videoEncoder.start();
            display = projection.createVirtualDisplay("ScreenRecorder-display", videoConfig.width, videoConfig.height, dpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, surface, null, null);
            if (audioConfig != null) {
                int channelMask = audioConfig.channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
                int bufferSize = AudioRecord.getMinBufferSize(audioConfig.sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, audioConfig.sampleRate, channelMask,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
                audioEncoder = MediaCodec.createEncoderByType(audioConfig.mimeType);
                audioEncoder.configure(audioConfig.toFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioEncoder.start();
                audioRecord.startRecording();
            }
            muxer = new MediaMuxer(dstPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            if (callback != null) {
                callback.onStart();
            }

            int videoTrack = -1;
            int audioTrack = audioEncoder == null ? -2 : -1;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean videoEnded = false;
            boolean endSignalled = false;
            while (!videoEnded) {
                if (quit && !endSignalled) {
                    videoEncoder.signalEndOfInputStream();
                    endSignalled = true;
                }
                if (audioEncoder != null && !quit) {
                    int inIndex = audioEncoder.dequeueInputBuffer(0);
                    if (inIndex >= 0) {
                        ByteBuffer in = audioEncoder.getInputBuffer(inIndex);
                        in.clear();
                        int read = audioRecord.read(in, in.capacity());
                        long ptsUs = System.nanoTime() / 1000L;
                        audioEncoder.queueInputBuffer(inIndex, 0, Math.max(read, 0), ptsUs, 0);
                    }
                }
                if (audioEncoder != null) {
                    int outIndex = audioEncoder.dequeueOutputBuffer(info, 0);
                    if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        audioTrack = muxer.addTrack(audioEncoder.getOutputFormat());
                    } else if (outIndex >= 0) {
                        if (muxerStarted && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                            muxer.writeSampleData(audioTrack, audioEncoder.getOutputBuffer(outIndex), info);
                        }
                        audioEncoder.releaseOutputBuffer(outIndex, false);
                    }
                }
                int outIndex = videoEncoder.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    videoTrack = muxer.addTrack(videoEncoder.getOutputFormat());
                } else if (outIndex >= 0) {
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        videoEnded = true;
                    }
                    if (muxerStarted && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        muxer.writeSampleData(videoTrack, videoEncoder.getOutputBuffer(outIndex), info);
                        if (callback != null) {
                            callback.onRecordingProgress(info.presentationTimeUs / 1000L);
                        }
                    }
                    videoEncoder.releaseOutputBuffer(outIndex, false);
                }
                if (!muxerStarted && videoTrack >= 0 && audioTrack != -1) {
                    muxer.start();
                    muxerStarted = true;
                }
            }
        } catch (Throwable e) {
            error = e;
        } finally {
            if (display != null) {
                display.release();
            }
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (Exception ignored) {
                }
                audioRecord.release();
            }
            if (audioEncoder != null) {
                try {
                    audioEncoder.stop();
                } catch (Exception ignored) {
                }
                audioEncoder.release();
            }
            if (videoEncoder != null) {
                try {
                    videoEncoder.stop();
                } catch (Exception ignored) {
                }
                videoEncoder.release();
            }
            if (muxer != null) {
                try {
                    if (muxerStarted) {
                        muxer.stop();
                    }
                } catch (Exception e) {
                    if (error == null) {
                        error = e;
                    }
                } finally {
                    muxer.release();
                }
            }
            projection.stop();
            synchronized (this) {
                thread = null;
            }
            if (callback != null) {
                callback.onRecordingStopped(error);
            }
        }
    }
}
