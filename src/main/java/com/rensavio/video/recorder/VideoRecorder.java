package com.rensavio.video.recorder;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes camera preview frames (H.264) and 16 bit PCM (AAC) into an mp4 file.
 * <p>
 * encodeVideoFrame/encodeAudioFrame take data already in the encoder's layout; writeVideoFrame
 * takes the camera's preview format as given to start and converts it first.
 */
public class VideoRecorder {

    private static final String TAG = "VideoRecorder";
    private static final String VIDEO_MIME = "video/avc";
    private static final String AUDIO_MIME = "audio/mp4a-latm";
    private static final int FRAME_RATE = 25;
    private static final int I_FRAME_INTERVAL = 1;
    private static final int AUDIO_BIT_RATE = 64 * 1000;
    private static final int DEFAULT_BIT_RATE = 10 * 1000 * 1000;
    private static final int DEFAULT_SAMPLE_RATE = 16000;
    private static final long TIMEOUT_US = 10 * 1000;

    private MediaCodec videoCodec;
    private MediaCodec audioCodec;
    private MediaMuxer muxer;
    private final Object muxerLock = new Object();
    private int videoTrack = -1;
    private int audioTrack = -1;
    private boolean muxerStarted = false;

    private int rotation = 0;
    private int width;
    private int height;
    private int previewFormat = ImageFormat.NV21;
    private int sampleRate = DEFAULT_SAMPLE_RATE;
    private int channelCount = 1;
    private long videoStartNs = -1;
    private long audioBytes = 0;
    private String outputPath;
    private volatile boolean prepared = false;

    /** Orientation hint in degrees, taken over when the file is prepared. */
    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** The file of the last prepared recording, null before the first one. */
    public String getOutputPath() {
        return outputPath;
    }

    /**
     * Starts a recording of camera preview frames of the given size and format (NV21 or YV12) with
     * 16 kHz audio of the given channel count. Returns false when the format is not supported or
     * the encoders cannot be set up.
     */
    public boolean start(Camera.CameraInfo cameraInfo, int width, int height, int imageFormat, int channelCount, String outputPath) {
        int colorFormat;
        if (imageFormat == ImageFormat.NV21) {
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        } else if (imageFormat == ImageFormat.YV12) {
            colorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        } else {
            return false;
        }
        this.previewFormat = imageFormat;
        try {
            prepare(width, height, colorFormat, DEFAULT_BIT_RATE, DEFAULT_SAMPLE_RATE, channelCount, outputPath);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "start failed", e);
            release();
            return false;
        }
    }

    /**
     * Sets up both encoders and the muxer for outputPath.
     *
     * @param colorFormat MediaCodecInfo colour format of the frames passed to encodeVideoFrame
     */
    public synchronized void prepare(int width, int height, int colorFormat, int bitRate, int sampleRate, int channelCount, String outputPath) throws IOException {
        this.width = width;
        this.height = height;
        this.sampleRate = sampleRate > 0 ? sampleRate : DEFAULT_SAMPLE_RATE;
        this.channelCount = channelCount == 2 ? 2 : 1;
        this.outputPath = outputPath;
        videoStartNs = -1;
        audioBytes = 0;
        videoTrack = -1;
        audioTrack = -1;
        muxerStarted = false;

        MediaFormat videoFormat = MediaFormat.createVideoFormat(VIDEO_MIME, width, height);
        videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate > 0 ? bitRate : DEFAULT_BIT_RATE);
        videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
        videoCodec = MediaCodec.createEncoderByType(VIDEO_MIME);
        videoCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        MediaFormat audioFormat = MediaFormat.createAudioFormat(AUDIO_MIME, this.sampleRate, this.channelCount);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BIT_RATE);
        audioCodec = MediaCodec.createEncoderByType(AUDIO_MIME);
        audioCodec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

        muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        if (rotation > 0) {
            muxer.setOrientationHint(rotation);
        }
        videoCodec.start();
        audioCodec.start();
        prepared = true;
    }

    /** Converts a preview frame (format given to start) to the encoder layout and encodes it. */
    public void writeVideoFrame(byte[] frame) {
        if (!prepared) {
            return;
        }
        convertFrame(frame);
        encodeVideoFrame(frame);
    }

    /** Encodes a PCM buffer. */
    public void writeAudioSample(byte[] pcm) {
        encodeAudioFrame(pcm);
    }

    /** Encodes a frame already in the colour format given to prepare. */
    public void encodeVideoFrame(byte[] frame) {
        MediaCodec codec = videoCodec;
        if (!prepared || codec == null) {
            return;
        }
        synchronized (codec) {
            long now = System.nanoTime();
            if (videoStartNs < 0) {
                videoStartNs = now;
            }
            queueInput(codec, frame, (now - videoStartNs) / 1000, false);
            drain(codec, true, false);
        }
    }

    /** Encodes 16 bit PCM; timestamps follow from the bytes already encoded. */
    public void encodeAudioFrame(byte[] pcm) {
        MediaCodec codec = audioCodec;
        if (!prepared || codec == null) {
            return;
        }
        synchronized (codec) {
            long ptsUs = audioBytes * 1000000L / (2L * channelCount * sampleRate);
            audioBytes += pcm.length;
            queueInput(codec, pcm, ptsUs, false);
            drain(codec, false, false);
        }
    }

    /**
     * Finishes the file on a background thread and then runs onStopped there.
     */
    public void stop(final Runnable onStopped) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                release();
                if (onStopped != null) {
                    onStopped.run();
                }
            }
        }, "VideoRecorder-stop").start();
    }

    /** Ends both streams, finishes the file and releases encoders and muxer. */
    public synchronized void release() {
        boolean wasPrepared = prepared;
        prepared = false;
        if (videoCodec != null) {
            synchronized (videoCodec) {
                if (wasPrepared) {
                    finishStream(videoCodec, true);
                }
                releaseCodec(videoCodec);
            }
            videoCodec = null;
        }
        if (audioCodec != null) {
            synchronized (audioCodec) {
                if (wasPrepared) {
                    finishStream(audioCodec, false);
                }
                releaseCodec(audioCodec);
            }
            audioCodec = null;
        }
        synchronized (muxerLock) {
            if (muxer != null) {
                try {
                    if (muxerStarted) {
                        muxer.stop();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "muxer stop failed", e);
                }
                muxer.release();
                muxer = null;
            }
            muxerStarted = false;
        }
    }

    private void finishStream(MediaCodec codec, boolean video) {
        try {
            long ptsUs = video
                    ? (videoStartNs < 0 ? 0 : (System.nanoTime() - videoStartNs) / 1000)
                    : audioBytes * 1000000L / (2L * channelCount * sampleRate);
            int index = codec.dequeueInputBuffer(TIMEOUT_US * 10);
            if (index >= 0) {
                codec.queueInputBuffer(index, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
            drain(codec, video, index >= 0);
        } catch (Exception e) {
            Log.w(TAG, "finish stream failed", e);
        }
    }

    private static void releaseCodec(MediaCodec codec) {
        try {
            codec.stop();
        } catch (Exception e) {
            Log.w(TAG, "codec stop failed", e);
        }
        codec.release();
    }

    @SuppressWarnings("deprecation")
    private void queueInput(MediaCodec codec, byte[] data, long ptsUs, boolean endOfStream) {
        int index = codec.dequeueInputBuffer(endOfStream ? TIMEOUT_US * 10 : TIMEOUT_US);
        if (index < 0) {
            return;
        }
        ByteBuffer buffer = codec.getInputBuffers()[index];
        buffer.clear();
        int length = 0;
        if (data != null) {
            length = Math.min(data.length, buffer.remaining());
            buffer.put(data, 0, length);
        }
        codec.queueInputBuffer(index, 0, length, ptsUs, endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
    }

    @SuppressWarnings("deprecation")
    private void drain(MediaCodec codec, boolean video, boolean untilEnd) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        ByteBuffer[] outputs = codec.getOutputBuffers();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, untilEnd ? TIMEOUT_US : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!untilEnd) {
                    return;
                }
                continue;
            } else if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputs = codec.getOutputBuffers();
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                addTrack(codec.getOutputFormat(), video);
            } else if (index >= 0) {
                ByteBuffer data = outputs[index];
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    // the config data went to the muxer with the output format
                    info.size = 0;
                }
                if (info.size > 0) {
                    writeSample(data, info, video);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    private void addTrack(MediaFormat format, boolean video) {
        synchronized (muxerLock) {
            if (muxer == null || muxerStarted) {
                return;
            }
            if (video) {
                videoTrack = muxer.addTrack(format);
            } else {
                audioTrack = muxer.addTrack(format);
            }
            // the muxer starts once both tracks are known
            if (videoTrack >= 0 && audioTrack >= 0) {
                muxer.start();
                muxerStarted = true;
            }
        }
    }

    private void writeSample(ByteBuffer data, MediaCodec.BufferInfo info, boolean video) {
        synchronized (muxerLock) {
            // samples coming before the muxer has both tracks are dropped
            if (muxer == null || !muxerStarted) {
                return;
            }
            data.position(info.offset);
            data.limit(info.offset + info.size);
            muxer.writeSampleData(video ? videoTrack : audioTrack, data, info);
        }
    }

    /**
     * NV21 (Y, then V/U pairs) becomes YUV420 semi-planar (U/V pairs); YV12 (Y, V plane, U plane)
     * becomes YUV420 planar (Y, U plane, V plane).
     */
    private void convertFrame(byte[] frame) {
        int ySize = width * height;
        if (frame.length < ySize * 3 / 2) {
            return;
        }
        if (previewFormat == ImageFormat.NV21) {
            for (int i = ySize; i < ySize * 3 / 2 - 1; i += 2) {
                byte tmp = frame[i];
                frame[i] = frame[i + 1];
                frame[i + 1] = tmp;
            }
        } else if (previewFormat == ImageFormat.YV12) {
            int planeSize = ySize / 4;
            for (int i = 0; i < planeSize; i++) {
                byte tmp = frame[ySize + i];
                frame[ySize + i] = frame[ySize + planeSize + i];
                frame[ySize + planeSize + i] = tmp;
            }
        }
    }
}
