package app.audio;

/**
 * The app's one voice recorder for the signature clip: starts and stops a recording and tells
 * its listener the time recorded and, at the end, the file and whether it was made. Records
 * through a {@link SoundManager}; the listener is called on the recording thread.
 */
public class AudioCapture {

    private static final AudioCapture INSTANCE = new AudioCapture();

    private final SoundManager recorder = new SoundManager();
    private CaptureListener listener;

    private AudioCapture() {
        recorder.listener = new SoundManager.SoundListener() {
            @Override
            public void RecordEventActivated(SoundManager.RecordThread thread, boolean success) {
                CaptureListener l = listener;
                if (l != null) {
                    l.onComplete(thread.getOutputPath(), success);
                }
            }

            @Override
            public void RecordTimerChange(SoundManager.RecordThread thread, long millis, float volume) {
                CaptureListener l = listener;
                if (l != null) {
                    l.onProgress(millis);
                }
            }

            @Override
            public void TrackEventActivated(SoundManager.PlayThread thread, int state) {
            }

            @Override
            public void TrackTimerChange(SoundManager.PlayThread thread, long millis, float percent) {
            }
        };
    }

    public static AudioCapture getInstance() {
        return INSTANCE;
    }

    /** Who hears the recording (null: no one). */
    public void setListener(CaptureListener listener) {
        this.listener = listener;
    }

    public void startCapture() {
        recorder.startRecording();
    }

    public void stopCapture() {
        recorder.stopRecording();
    }

    public interface CaptureListener {
        /** The recording ended; success tells whether a clip was written to savePath. */
        void onComplete(String savePath, boolean success);

        /** Milliseconds recorded so far. */
        void onProgress(long millisecond);
    }
}
