/*
 * Feeds camera preview frames and audio buffers into a VideoRecorder, changing each video frame in
 * place first. configure must succeed before anything is encoded: it records the preview size and
 * format, prepares the recorder, and only then creates the two single-thread executors. Video
 * frames and audio buffers are therefore each processed in arrival order, but independently of
 * each other. encodeFrame mirrors front-camera frames and reorders chroma through rotateFrame
 * before handing them on. stop shuts both queues on a separate thread, waits for them, releases
 * the recorder and then reports through the callback.
 */
package com.obdario.chat.utils;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;

import com.rensavio.video.recorder.RecorderCallbacks;
import com.rensavio.video.recorder.VideoRecorder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class CameraPreviewEncoder {

    /**
     * Used by both executor threads and the stop thread; configure prepares it and stop releases
     * it.
     */
    private VideoRecorder encoder = new VideoRecorder();
    private ExecutorService encodeExecutor;
    private ExecutorService feedExecutor;
    private Camera.CameraInfo cameraInfo;
    private int previewWidth;
    private int previewHeight;
    private int previewFormat;
    /**
     * Read only inside configure and passed to the recorder's setRotation, so setDisplayRotation
     * must be called before configure; if it never is, -1 is passed.
     */
    private int displayRotation = -1;
    private int sampleRate = -1;
    /**
     * A value of -1 makes configure pick its default bit rate; no shown code sets another value.
     */
    private int bitRate = -1;
    private String outputPath = "";

    public String getOutputPath() {
        return outputPath;
    }

    /**
     * Returns at once if configure has not succeeded or stop has begun, so the frame is dropped
     * rather than queued. The array is altered in place when the task runs, so the caller must not
     * refill it before then.
     */
    public void encodeFrame(final byte[] frame) {

        if (encodeExecutor == null || encodeExecutor.isShutdown()) return;
        encodeExecutor.execute(() -> {
            try {
                // shutdown still lets tasks that are already queued run, so this second check
                // makes frames queued before stop return without being encoded.
                if (encodeExecutor == null || encodeExecutor.isShutdown()) return;

                rotateFrame(frame, previewFormat);
                encoder.encodeVideoFrame(frame);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void encodeAudio(final byte[] audio) {
        try {
            // If stop shuts the executor between this check and execute, execute throws
            // RejectedExecutionException, and the outer catch handles it.
            if (feedExecutor == null || feedExecutor.isShutdown()) return;
            feedExecutor.execute(() -> {
                try {
                    if (feedExecutor == null || feedExecutor.isShutdown()) return;

                    encoder.encodeAudioFrame(audio);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDisplayRotation(int displayRotation) {
        this.displayRotation = displayRotation;
    }

    /**
     * Returns false for formats other than NV21 and YV12, or when the recorder fails to prepare,
     * and in that case creates no executors. encodeFrame and encodeAudio then stay no-ops.
     */
    public boolean configure(Camera.CameraInfo cameraInfo, int imageWidth, int imageHeight, int imageFormat, int sampleRate, String outputPath) {

        this.cameraInfo = cameraInfo;
        this.previewWidth = imageWidth;
        this.previewHeight = imageHeight;
        this.previewFormat = imageFormat;

        int f;

        // encoder color format: YUV420 semi-planar for NV21, YUV420 planar for YV12
        if (imageFormat == ImageFormat.NV21) {
            f = 21;
        } else if (imageFormat == ImageFormat.YV12) {
            f = 19;
        } else {
            return false;
        }

        // 码率
        int bitRate = this.bitRate;
        if (bitRate == -1) {
            // Both branches yield 10,000,000, so the default does not depend on the SDK level.
            bitRate = Build.VERSION.SDK_INT > Build.VERSION_CODES.O ? (10 * 1000 * 1000) : ((10 * 1000 * 1000));
        }


        // sample rate
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
            // The stored rate is 16000 on every SDK level; prepare receives both this stored value
            // and the caller's sampleRate argument.
            this.sampleRate = 16000;
        } else {
            this.sampleRate = 16000;
        }

        // Stored before prepare, so getOutputPath returns this path even when prepare then fails.
        this.outputPath = outputPath;

        try {
            encoder.setRotation(displayRotation);
            encoder.prepare(imageWidth, imageHeight, f, bitRate,
                    this.sampleRate, sampleRate, outputPath);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        encodeExecutor = Executors.newSingleThreadExecutor();
        feedExecutor = Executors.newSingleThreadExecutor();
        return true;
    }

    /**
     * Runs the shutdown on a fresh thread so the caller is not blocked by the waits. Each executor
     * gets up to 3 seconds to finish before the recorder is released, and the callback is skipped
     * if any step throws.
     */
    public void stop(final RecorderCallbacks.StopCallback s) {
        try {
            ExecutorService stopExecutor = Executors.newSingleThreadExecutor();
            stopExecutor.execute(() -> {
                try {
                    if (encodeExecutor != null) {
                        encodeExecutor.shutdown();
                        encodeExecutor.awaitTermination(3_000, TimeUnit.MILLISECONDS);
                    }

                    if (feedExecutor != null) {
                        feedExecutor.shutdown();
                        feedExecutor.awaitTermination(3_000, TimeUnit.MILLISECONDS);
                    }
                    encoder.release();

                    s.onStopped();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Lets the one-off thread end once its single task has finished.
            stopExecutor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors front-camera frames left to right, then reorders chroma: NV21 pairs go from VU to
     * UV, and YV12 planes go from Y,V,U to Y,U,V. All offsets assume a tightly packed buffer of
     * w*h*3/2 bytes, with rows exactly w bytes wide.
     */
    private void rotateFrame(byte[] input, int format) {

        if (format == ImageFormat.NV21) {
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                byte tmp;
                int w = previewWidth;
                int h = previewHeight;

                // mirror each Y row
                for (int line = 0; line < h; line++) {
                    int lx, rx;
                    lx = line * w;
                    // rx starts one past the end of the row; the pre-decrement in the loop moves
                    // it onto the last unswapped byte before each swap.
                    rx = (line + 1) * w;

                    // swap left and right
                    for (; lx < --rx; lx++) {
                        tmp = input[lx];
                        input[lx] = input[rx];
                        input[rx] = tmp;
                    }
                }

                // mirror each interleaved VU row, moving the pairs together
                int vuStart = w * h;
                // Chroma has h/2 rows, each w bytes wide and holding w/2 VU pairs. rx steps back
                // two bytes to the start of the last pair, so each V and U are moved together and
                // keep their order.
                for (int line = 0; line < h / 2; line++) {
                    int lx, rx;
                    lx = line * w;
                    rx = (line + 1) * w;

                    while (true) {
                        rx -= 2;
                        if (lx >= rx) {
                            break;
                        }
                        tmp = input[lx + vuStart];
                        input[lx + vuStart] = input[rx + vuStart];
                        input[rx + vuStart] = tmp;

                        tmp = input[lx + vuStart + 1];
                        input[lx + vuStart + 1] = input[rx + vuStart + 1];
                        input[rx + vuStart + 1] = tmp;
                        lx += 2;
                    }
                }
            }

            // For a w*h*3/2 frame, two thirds of the length is w*h, where chroma starts; for
            // example, 640x480 gives 460800*2/3 = 307200. Swapping each byte pair after that point
            // turns VU order into UV.
            int vLength = input.length * 2 / 3;
            for (int i = vLength; i < input.length - 1; i += 2) {
                byte temp = input[i];
                input[i] = input[i + 1];
                input[i + 1] = temp;
            }

        } else if (format == ImageFormat.YV12) {

            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                byte tmp;
                int w = previewWidth;
                int h = previewHeight;

                // 左右前置翻转
                for (int line = 0; line < h; line++) {

                    // left x, right x
                    int lx, rx;
                    lx = line * w + 0;
                    rx = line * w + w;

                    // swap left and right
                    while (lx < --rx) {
                        tmp = input[lx];
                        input[lx++] = input[rx];
                        input[rx] = tmp;
                    }
                }

                // lv
                int vStart = w * h;
                // V rows are only w/2 bytes wide, so row offsets use w/2.
                for (int line = 0; line < h / 2; line++) {

                    int lx, rx;
                    lx = line * w / 2 + 0;
                    rx = (line + 1) * w / 2;

                    // swap left and right
                    while (lx < --rx) {
                        tmp = input[lx + vStart];
                        input[lx++ + vStart] = input[rx + vStart];
                        input[rx + vStart] = tmp;
                    }
                }

                // lu [v1, v2, v3, v4 ... u1, u2 ...]
                int uStart = (w * h) / 4 * 5;
                // uStart = w*h + w*h/4, which skips the Y plane and the quarter-size V plane; for
                // example, 640x480 gives 307200 + 76800 = 384000.
                for (int line = 0; line < h / 2; line++) {
                    int lx, rx;
                    lx = line * w / 2 + 0;
                    rx = (line + 1) * w / 2;
                    // swap left and right
                    while (lx < --rx) {
                        tmp = input[lx + uStart];
                        input[lx++ + uStart] = input[rx + uStart];
                        input[rx + uStart] = tmp;
                    }
                }
            }

            // 对于YV12，只需要交换倒数1/3部分
            int bound = input.length * 2 / 3;
            // center is the size of one chroma plane, w*h/4. Swapping that many bytes exchanges
            // the whole V plane with the U plane, for example 76800 bytes at 640x480.
            int center = bound / 4;
            byte vg;
            for (int i = bound; i < bound + center; i++) {
                vg = input[i];
                input[i] = input[i + center];
                input[i + center] = vg;
            }
        }
    }
}
