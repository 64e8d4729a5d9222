/*
 * Carries two numeric codes as strings, one for video resolution and one for frame rate, and turns
 * them into the Agora encoder's VideoDimensions and FRAME_RATE values. Each conversion parses its
 * code, picks a constant from a fixed table, falls back to a default when the code is missing or
 * unmatched, and logs the result before returning it.
 */
package com.rensavio.im.data.avc;

import com.rensavio.android.sdk.utils.log.Logger;

import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE;

import java.io.Serializable;

public class VideoConfigData implements Serializable {
    public static final String TAG="VideoConfigData";
    private static final long serialVersionUID = 1494408498254002934L;

    /**
     * The first argument is the resolution code and is stored in frame_rate; the second is the
     * frame-rate code and is stored in bit_rate, which matches how the two conver2 methods read
     * them.
     */
    public VideoConfigData(String deimensions, String frameRate) {
        this.frame_rate = deimensions;
        this.bit_rate = frameRate;
    }

    private String frame_rate;//分辨率
    private String bit_rate;//帧率

    public String getDeimensions() {
        return frame_rate;
    }

    public String getFrameRate() {
        return bit_rate;
    }

    public void setDimensions(String deimensions) {
        this.frame_rate = deimensions;
    }

    public void setFrameRate(String frameRate) {
        this.bit_rate = frameRate;
    }
    /**
     * Maps codes 1 to 6 onto 1, 7, 10, 15, 24 and 30 fps, so "3" gives FRAME_RATE_FPS_10. A null
     * or non-numeric bit_rate leaves the default code 4 in place, and any number outside 1 to 6,
     * such as "9", matches no branch; both cases end at FRAME_RATE_FPS_15, so the result is never
     * null.
     */
    public  FRAME_RATE conver2FrameRate(){
        int frame  = 4;
        try {
            frame = Integer.parseInt(bit_rate);
        }catch (Exception ignored){}
        FRAME_RATE frameRate=null;
        if (frame == 1) {
            frameRate=VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_1;
        } else if (frame == 2) {
            frameRate=VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7;
        } else if (frame == 3) {
            frameRate=VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10;
        } else if (frame == 4) {
            frameRate=VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
        } else if (frame == 5) {
            frameRate=FRAME_RATE.FRAME_RATE_FPS_24;
        } else if (frame == 6) {
            frameRate=FRAME_RATE.FRAME_RATE_FPS_30;
        }
        if (frameRate==null){
            frameRate=FRAME_RATE.FRAME_RATE_FPS_15;
        }
        Logger.info(TAG,"视频参数-frame_rate:"+frameRate.getValue());
        return frameRate;
    }

    /**
     * Maps codes 1 to 16 onto the listed sizes from VD_120x120 up to VD_1280x720, so "13" gives
     * VD_640x480. A null or non-numeric frame_rate keeps the default code 16 and yields 1280x720.
     * A parsed number outside 1 to 16, such as "0", instead yields a VideoDimensions built by its
     * no-argument constructor.
     */
    public  VideoEncoderConfiguration.VideoDimensions conver2VideoDimensions(){
        int width=16;
        try {
            width = Integer.parseInt(frame_rate);
        }catch (Exception ignored){}
        VideoEncoderConfiguration.VideoDimensions videoDimensions=null;
        if (width == 1) {
            videoDimensions = VideoEncoderConfiguration.VD_120x120;
        } else if (width == 2) {
            videoDimensions = VideoEncoderConfiguration.VD_160x120;
        } else if (width == 3) {
            videoDimensions = VideoEncoderConfiguration.VD_180x180;
        } else if (width == 4) {
            videoDimensions = VideoEncoderConfiguration.VD_240x180;
        } else if (width == 5) {
            videoDimensions = VideoEncoderConfiguration.VD_320x180;
        } else if (width == 6) {
            videoDimensions = VideoEncoderConfiguration.VD_240x240;
        } else if (width == 7) {
            videoDimensions = VideoEncoderConfiguration.VD_320x240;
        } else if (width == 8) {
            videoDimensions = VideoEncoderConfiguration.VD_424x240;
        } else if (width == 9) {
            videoDimensions = VideoEncoderConfiguration.VD_360x360;
        } else if (width == 10) {
            videoDimensions = VideoEncoderConfiguration.VD_480x360;
        } else if (width == 11) {
            videoDimensions = VideoEncoderConfiguration.VD_640x360;
        } else if (width == 12) {
            videoDimensions = VideoEncoderConfiguration.VD_480x480;
        } else if (width == 13) {
            videoDimensions = VideoEncoderConfiguration.VD_640x480;
        } else if (width == 14) {
            videoDimensions = VideoEncoderConfiguration.VD_840x480;
        } else if (width == 15) {
            videoDimensions = VideoEncoderConfiguration.VD_960x720;
        } else if (width == 16) {
            videoDimensions = VideoEncoderConfiguration.VD_1280x720;
        }
        if (videoDimensions==null){
            videoDimensions=new VideoEncoderConfiguration.VideoDimensions();
        }
        Logger.info(TAG,"视频参数-width:"+videoDimensions.width+",height:"+videoDimensions.height);
        return videoDimensions;
    }
}
