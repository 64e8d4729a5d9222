/*
 * Holds one shared AudioConfig and a static switch that routes call audio between the loudspeaker
 * and the earpiece. setSpeakerOn puts the system audio manager into communication mode before it
 * sets the speakerphone. It does nothing when the application context or the audio service is
 * missing. AudioConfig is a plain holder of values that are set one by one. Of its fields, only
 * the two play stream types can be read back here.
 */
package com.calmevik.weihua.sua;

import android.content.Context;
import android.media.AudioManager;

import com.obdario.control.init.ApplicationBase;

/**
 * The audio side of the call layer: the audio adaptation of this device ({@link #audioConfig},
 * applied by the SIP stack when it resets its sound parameters) and the loudspeaker switch.
 */
public class MyAudioMng {

    /** The audio adaptation in use; SipManager fills it from the stored or bundled adaptation. */
    public static final AudioConfig audioConfig = new AudioConfig();

    /** Routes the call audio to the loudspeaker (true) or to the earpiece (false). */
    public static void setSpeakerOn(boolean on) {
        // With no application context there is no audio service to reach, so the call returns and
        // leaves the current route unchanged.
        Context context = ApplicationBase.instance;
        if (context == null) {
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // The mode is communication for both routes, unlike SoundManager.setSpeakerOn, which uses
        // normal mode for the loudspeaker; only the speakerphone flag tells the two routes apart.
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(on);
    }

    /**
     * Sample rates, audio modes and routes, echo cancelling, gain control and extra amplification,
     * for the loudspeaker ("speak") and the earpiece ("inside").
     */
    public static class AudioConfig {
        /**
         * The two sample rates are shared by both routes. Every field after them comes once per
         * route, as a matching speak and inside pair.
         */
        private int audioRecordSampleRate;
        private int audioPlaySampleRate;
        private int speakAudioModeConfType;
        private int speakAudioRoute;
        /**
         * The echo cancelling and gain control switches are kept as ints, in the form the
         * adaptation supplies them. The tail length belongs to the echo cancelling of the same
         * route.
         */
        private int speakEnabledAEC;
        private int speakAECTailLen;
        private int speakEnablePlayAgc;
        private int speakEnableRecordAgc;
        /**
         * The extra amplification factors are floats stored as given, with no range check.
         */
        private float speakPlayExtraAmp;
        private float speakRecordExtraAmp;
        private int insideAudioModeConfType;
        private int insideAudioRoute;
        private int insideEnabledAEC;
        private int insideAECTailLen;
        private int insideEnablePlayAgc;
        private int insideEnableRecordAgc;
        private float insidePlayExtraAmp;
        private float insideRecordExtraAmp;
        /**
         * The stream types are the only fields this class lets callers read. They tell which
         * Android audio stream a route plays on.
         */
        private int speakAudioPlayStreamType;
        private int insideAudioPlayStreamType;

        /**
         * Like every setter here, it stores the value without validation, so an adaptation with a
         * bad value passes it straight on to whoever applies the config.
         */
        public void setAudioRecordSampleRate(int audioRecordSampleRate) {
            this.audioRecordSampleRate = audioRecordSampleRate;
        }

        public void setAudioPlaySampleRate(int audioPlaySampleRate) {
            this.audioPlaySampleRate = audioPlaySampleRate;
        }

        public void setSpeakAudioModeConfType(int speakAudioModeConfType) {
            this.speakAudioModeConfType = speakAudioModeConfType;
        }

        public void setSpeakAudioRoute(int speakAudioRoute) {
            this.speakAudioRoute = speakAudioRoute;
        }

        public void setSpeakEnabledAEC(int speakEnabledAEC) {
            this.speakEnabledAEC = speakEnabledAEC;
        }

        public void setSpeakAECTailLen(int speakAECTailLen) {
            this.speakAECTailLen = speakAECTailLen;
        }

        public void setSpeakEnablePlayAgc(int speakEnablePlayAgc) {
            this.speakEnablePlayAgc = speakEnablePlayAgc;
        }

        public void setSpeakEnableRecordAgc(int speakEnableRecordAgc) {
            this.speakEnableRecordAgc = speakEnableRecordAgc;
        }

        public void setSpeakPlayExtraAmp(float speakPlayExtraAmp) {
            this.speakPlayExtraAmp = speakPlayExtraAmp;
        }

        public void setSpeakRecordExtraAmp(float speakRecordExtraAmp) {
            this.speakRecordExtraAmp = speakRecordExtraAmp;
        }

        public void setInsideAudioModeConfType(int insideAudioModeConfType) {
            this.insideAudioModeConfType = insideAudioModeConfType;
        }

        public void setInsideAudioRoute(int insideAudioRoute) {
            this.insideAudioRoute = insideAudioRoute;
        }

        public void setInsideEnabledAEC(int insideEnabledAEC) {
            this.insideEnabledAEC = insideEnabledAEC;
        }

        public void setInsideAECTailLen(int insideAECTailLen) {
            this.insideAECTailLen = insideAECTailLen;
        }

        public void setInsideEnablePlayAgc(int insideEnablePlayAgc) {
            this.insideEnablePlayAgc = insideEnablePlayAgc;
        }

        public void setInsideEnableRecordAgc(int insideEnableRecordAgc) {
            this.insideEnableRecordAgc = insideEnableRecordAgc;
        }

        public void setInsidePlayExtraAmp(float insidePlayExtraAmp) {
            this.insidePlayExtraAmp = insidePlayExtraAmp;
        }

        public void setInsideRecordExtraAmp(float insideRecordExtraAmp) {
            this.insideRecordExtraAmp = insideRecordExtraAmp;
        }

        public int getSpeakAudioPlayStreamType() {
            return speakAudioPlayStreamType;
        }

        public void setSpeakAudioPlayStreamType(int speakAudioPlayStreamType) {
            this.speakAudioPlayStreamType = speakAudioPlayStreamType;
        }

        public int getInsideAudioPlayStreamType() {
            return insideAudioPlayStreamType;
        }

        public void setInsideAudioPlayStreamType(int insideAudioPlayStreamType) {
            this.insideAudioPlayStreamType = insideAudioPlayStreamType;
        }
    }
}
