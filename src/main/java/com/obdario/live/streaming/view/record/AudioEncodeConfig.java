package com.obdario.live.streaming.view.record;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/** How the microphone is encoded along with the screen: sample rate, channels, bit rate, codec type. */
public class AudioEncodeConfig {
    public final int sampleRate;
    public final int channelCount;
    public final int bitRate;
    public final String mimeType;

    public AudioEncodeConfig(int sampleRate, int channelCount, int bitRate, String mimeType) {
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.bitRate = bitRate;
        this.mimeType = mimeType;
    }

    MediaFormat toFormat() {
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        return format;
    }
}
