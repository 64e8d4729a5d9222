/*
 * Records mono 16 bit PCM from the microphone. start builds and starts an AudioRecord, then a
 * thread of its own reads buffers in a loop while the volatile running flag holds and hands a
 * fresh copy of each to the current listener. stop clears the flag, waits briefly for the thread
 * and releases the recorder. start and stop are synchronized, and each returns at once when the
 * recorder is already started or stopped.
 */
package com.rensavio.video.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * Captures 16 bit PCM from the microphone on a thread of its own and hands every buffer read to
 * the sample listener.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";

    /** Receives the PCM buffers read from the microphone, on the capture thread. */
    public interface AudioSampleListener {
        void onAudioSample(byte[] bytes);
    }

    /**
     * Read by the next start; changing it during a capture does not affect that capture.
     */
    private int sampleRate = 44100;
    private final int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    private AudioSampleListener sampleListener;
    private AudioRecord audioRecord;
    private Thread captureThread;
    private volatile boolean running = false;

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setSampleListener(AudioSampleListener sampleListener) {
        this.sampleListener = sampleListener;
    }

    /** Channels of the captured PCM (the capture is mono). */
    public int getChannelCount() {
        // channelConfig is fixed to mono, so this returns 1.
        return channelConfig == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        // The minimum buffer in bytes for these parameters. Zero or a negative error code means
        // the device cannot record with them, and start gives up without recording.
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        if (bufferSize <= 0) {
            Log.w(TAG, "unsupported audio parameters, sampleRate " + sampleRate);
            return;
        }
        try {
            // The recorder's own buffer is twice the minimum, while each read below asks for only
            // the minimum.
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize * 2);
            // On this and any other failure the recorder is released and cleared. running stays
            // false, so a later start can try again.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Log.w(TAG, "AudioRecord not initialized");
                audioRecord.release();
                audioRecord = null;
                return;
            }
            audioRecord.startRecording();
        } catch (Exception e) {
            Log.w(TAG, "start audio record failed", e);
            if (audioRecord != null) {
                audioRecord.release();
                audioRecord = null;
            }
            return;
        }
        running = true;
        final AudioRecord record = audioRecord;
        // At 44100 Hz mono 16 bit, one second of sound is 88200 bytes, spread over as many reads
        // as this size needs.
        final int readSize = bufferSize;
        captureThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[readSize];
                while (running) {
                    int read = record.read(buffer, 0, buffer.length);
                    // Errors and empty reads hand nothing on; the loop keeps reading while running
                    // holds.
                    if (read <= 0) {
                        continue;
                    }
                    // The buffer is reused by the next read, so each listener call gets its own
                    // array holding exactly the bytes read.
                    byte[] sample = new byte[read];
                    System.arraycopy(buffer, 0, sample, 0, read);
                    // Read once, so a listener cleared through setSampleListener from another
                    // thread is not called after the null check.
                    AudioSampleListener listener = sampleListener;
                    if (listener != null) {
                        listener.onAudioSample(sample);
                    }
                }
            }
        }, "AudioRecorder");
        captureThread.start();
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        if (captureThread != null) {
            try {
                // Waits at most 500 ms for the loop to see running turn false. After that the
                // recorder is stopped and released either way.
                captureThread.join(500);
            } catch (InterruptedException e) {
                // Restores the interrupt flag for the caller.
                Thread.currentThread().interrupt();
            }
            captureThread = null;
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Log.w(TAG, "stop audio record failed", e);
            }
            audioRecord.release();
            audioRecord = null;
        }
    }
}
