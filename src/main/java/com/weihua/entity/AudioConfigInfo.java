package com.weihua.entity;

/**
 * The audio adaptation of the call layer as the server stores it ("voice_adapter_new"), read with
 * Gson: P1 to P20, each the value named beside its field, which SipManager applies in order.
 */
public class AudioConfigInfo {

    private int P1;  // AudioRecordSampleRate
    private int P2;  // AudioPlaySampleRate
    private int P3;  // SpeakAudioModeConfType
    private int P4;  // SpeakAudioRoute
    private int P5;  // SpeakEnabledAEC
    private int P6;  // SpeakAECTailLen
    private int P7;  // SpeakEnablePlayAgc
    private int P8;  // SpeakEnableRecordAgc
    private float P9;  // SpeakPlayExtraAmp
    private float P10;  // SpeakRecordExtraAmp
    private int P11;  // InsideAudioModeConfType
    private int P12;  // InsideAudioRoute
    private int P13;  // InsideEnabledAEC
    private int P14;  // InsideAECTailLen
    private int P15;  // InsideEnablePlayAgc
    private int P16;  // InsideEnableRecordAgc
    private float P17;  // InsidePlayExtraAmp
    private float P18;  // InsideRecordExtraAmp
    private int P19;  // SpeakAudioPlayStreamType
    private int P20;  // InsideAudioPlayStreamType

    public int getP1() {
        return P1;
    }

    public int getP2() {
        return P2;
    }

    public int getP3() {
        return P3;
    }

    public int getP4() {
        return P4;
    }

    public int getP5() {
        return P5;
    }

    public int getP6() {
        return P6;
    }

    public int getP7() {
        return P7;
    }

    public int getP8() {
        return P8;
    }

    public float getP9() {
        return P9;
    }

    public float getP10() {
        return P10;
    }

    public int getP11() {
        return P11;
    }

    public int getP12() {
        return P12;
    }

    public int getP13() {
        return P13;
    }

    public int getP14() {
        return P14;
    }

    public int getP15() {
        return P15;
    }

    public int getP16() {
        return P16;
    }

    public float getP17() {
        return P17;
    }

    public float getP18() {
        return P18;
    }

    public int getP19() {
        return P19;
    }

    public int getP20() {
        return P20;
    }
}
