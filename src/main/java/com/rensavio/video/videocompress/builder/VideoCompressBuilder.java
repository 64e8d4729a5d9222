package com.rensavio.video.videocompress.builder;

import com.obdario.common.util.CommonUtils2;

/**
 * Describes the compression of a recorded video (input, output, mode, output size, bit rate in
 * kbit/s, listener); build() gives the job and start() runs it on the calling thread, so callers
 * start it off the main thread. The picture is re-encoded by the app's video compressor
 * ({@link CommonUtils2#compressVideo}), which works at its own bit rate.
 */
public class VideoCompressBuilder {
    private int mode;
    private String inputPath;
    private String outputPath;
    private int outputSize;
    private int bitrate;
    private OnVideoCompressListener listener;

    public VideoCompressBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public VideoCompressBuilder setInputPath(String inputPath) {
        this.inputPath = inputPath;
        return this;
    }

    public VideoCompressBuilder setOutputPath(String outputPath) {
        this.outputPath = outputPath;
        return this;
    }

    public VideoCompressBuilder setOutputSize(int outputSize) {
        this.outputSize = outputSize;
        return this;
    }

    public VideoCompressBuilder setBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    public VideoCompressBuilder setListener(OnVideoCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public Job build() {
        return new Job(inputPath, outputPath, listener);
    }

    /** One compression, run by start(). */
    public static class Job {
        private final String inputPath;
        private final String outputPath;
        private final OnVideoCompressListener listener;

        Job(String inputPath, String outputPath, OnVideoCompressListener listener) {
            this.inputPath = inputPath;
            this.outputPath = outputPath;
            this.listener = listener;
        }

        public void start() {
            boolean done = inputPath != null && outputPath != null
                    && CommonUtils2.compressVideo(inputPath, outputPath, null);
            if (listener == null) {
                return;
            }
            if (done) {
                listener.onSuccess(outputPath);
            } else {
                listener.onFailure(inputPath);
            }
        }
    }
}
