package app.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.obdario.control.init.ApplicationBase;

import java.io.File;

/**
 * Records voice clips and plays sound files, one recording and one playback at a time, each on
 * its own thread. The {@link #listener} hears both from those threads (not the main thread):
 * times are in milliseconds; playback states are 1 playing (started or resumed), 3 paused,
 * 2 played to the end, 4 stopped by the caller, -1 failed.
 */
public class SoundManager {

    /** How often the timer callbacks come, in milliseconds. */
    private static final long TICK_MILLIS = 100L;

    public SoundListener listener;

    private boolean speakerOn = true;
    private RecordThread recordThread;
    private PlayThread playThread;

    /** Playback through the loudspeaker (true) or the earpiece (false), for the next and the running play. */
    public void setSpeakerOn(boolean on) {
        speakerOn = on;
        Context context = ApplicationBase.instance;
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(on ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(on);
        }
    }

    /** Stops any playback and plays the file at path (a local path or an address). */
    public synchronized void playFile(String path) {
        stopPlayback();
        playThread = new PlayThread(path, speakerOn ? AudioManager.STREAM_MUSIC : AudioManager.STREAM_VOICE_CALL);
        playThread.start();
    }

    public synchronized void stopPlayback() {
        if (playThread != null) {
            playThread.finish(4);
            playThread = null;
        }
    }

    /**
     * Marks the playback as stopped by the caller: true ends a running playback (the listener hears
     * state 4); a stopped playback cannot be taken up again, so false changes nothing.
     */
    public synchronized void setStopped(boolean stopped) {
        if (stopped) {
            stopPlayback();
        }
    }

    public synchronized void pausePlayback() {
        if (playThread != null) {
            playThread.setPaused(true);
        }
    }

    public synchronized void resumePlayback() {
        if (playThread != null) {
            playThread.setPaused(false);
        }
    }

    public synchronized boolean isPlaying() {
        return playThread != null && playThread.isAlive() && !playThread.paused;
    }

    /** Stops any recording and records a new clip into the app's cache (see {@link RecordThread#getOutputPath()}). */
    public synchronized void startRecording() {
        stopRecording();
        recordThread = new RecordThread(newRecordFile());
        recordThread.start();
    }

    /** Ends the recording; the listener then hears whether a clip was made. */
    public synchronized void stopRecording() {
        if (recordThread != null) {
            recordThread.finish();
            recordThread = null;
        }
    }

    public synchronized boolean isRecording() {
        return recordThread != null && recordThread.isAlive();
    }

    private static File newRecordFile() {
        Context context = ApplicationBase.instance;
        File dir = new File(context != null ? context.getCacheDir() : new File(System.getProperty("java.io.tmpdir")), "voice");
        dir.mkdirs();
        return new File(dir, "voice_" + System.currentTimeMillis() + ".amr");
    }

    /** What a SoundManager tells about its recording and playback. */
    public interface SoundListener {
        /** The recording ended: true when a clip was written to the thread's output path. */
        void RecordEventActivated(RecordThread thread, boolean success);

        /** Recording time so far and the loudness of the voice (0 to 1). */
        void RecordTimerChange(RecordThread thread, long millis, float volume);

        /** The playback state changed (see {@link SoundManager}). */
        void TrackEventActivated(PlayThread thread, int state);

        /** Playback position and how much of the sound has been played (0 to 1). */
        void TrackTimerChange(PlayThread thread, long millis, float percent);
    }

    /** Records one clip (AMR) until {@link #stopRecording()}. */
    public class RecordThread extends Thread {
        private final File output;
        private volatile boolean running = true;

        RecordThread(File output) {
            this.output = output;
        }

        public String getOutputPath() {
            return output.getAbsolutePath();
        }

        void finish() {
            running = false;
            interrupt();
        }

        @Override
        public void run() {
            MediaRecorder recorder = new MediaRecorder();
            boolean success = false;
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(output.getAbsolutePath());
                recorder.prepare();
                recorder.start();
                long start = System.currentTimeMillis();
                while (running) {
                    try {
                        Thread.sleep(TICK_MILLIS);
                    } catch (InterruptedException e) {
                        break;
                    }
                    SoundListener l = listener;
                    if (l != null && running) {
                        l.RecordTimerChange(this, System.currentTimeMillis() - start, recorder.getMaxAmplitude() / 32767f);
                    }
                }
                recorder.stop();
                success = output.length() > 0;
            } catch (Exception e) {
                // no microphone or no permission: no clip
                success = false;
            } finally {
                recorder.release();
            }
            if (!success) {
                output.delete();
            }
            SoundListener l = listener;
            if (l != null) {
                l.RecordEventActivated(this, success);
            }
        }
    }

    /** Plays one sound file to its end or until stopped. */
    public class PlayThread extends Thread {
        private final String path;
        private final int streamType;
        private volatile boolean running = true;
        private volatile boolean paused;
        private volatile int endState = 2;
        private MediaPlayer player;

        PlayThread(String path, int streamType) {
            this.path = path;
            this.streamType = streamType;
        }

        synchronized void setPaused(boolean pause) {
            paused = pause;
            if (player == null) {
                return;
            }
            try {
                if (pause) {
                    player.pause();
                } else {
                    player.start();
                }
            } catch (IllegalStateException e) {
                // not prepared yet or already ended
                return;
            }
            SoundListener l = listener;
            if (l != null) {
                l.TrackEventActivated(this, pause ? 3 : 1);
            }
        }

        void finish(int state) {
            endState = state;
            running = false;
            interrupt();
        }

        @Override
        public void run() {
            MediaPlayer mp = new MediaPlayer();
            int state;
            try {
                mp.setAudioStreamType(streamType);
                mp.setDataSource(path);
                mp.prepare();
                synchronized (this) {
                    player = mp;
                    if (!paused) {
                        mp.start();
                    }
                }
                SoundListener l = listener;
                if (l != null) {
                    l.TrackEventActivated(this, paused ? 3 : 1);
                }
                int duration = Math.max(mp.getDuration(), 1);
                while (running) {
                    try {
                        Thread.sleep(TICK_MILLIS);
                    } catch (InterruptedException e) {
                        break;
                    }
                    int position = mp.getCurrentPosition();
                    boolean ended;
                    synchronized (this) {
                        ended = !paused && !mp.isPlaying();
                    }
                    l = listener;
                    if (l != null && running) {
                        l.TrackTimerChange(this, position, Math.min(1f, position / (float) duration));
                    }
                    if (ended) {
                        break;
                    }
                }
                state = endState;
                mp.stop();
            } catch (Exception e) {
                state = running ? -1 : endState;
            } finally {
                synchronized (this) {
                    player = null;
                }
                mp.release();
            }
            SoundListener l = listener;
            if (l != null) {
                l.TrackEventActivated(this, state);
            }
        }
    }
}
