/*
 * Maps the in-room, in-match and other-host flags to an allow decision, using the match setting
 * during a match and the window setting otherwise.
 */
package com.obdario.common.player;

import android.annotation.SuppressLint;

import com.obdario.common.entity.AfterBean;
import com.obdario.control.init.ApplicationBase;

/**
 * 小窗语音策略类，根据通话配置判断是否展示语音小窗
 */
public class SmallAudioPolicy {
    @SuppressLint("StaticFieldLeak")
    private volatile static SmallAudioPolicy instance;
    private SmallAudioPolicy(){

    }
    public static SmallAudioPolicy getInstance(){
        if (instance == null) {
            synchronized (SmallAudioPolicy.class) {
                if (instance == null) {
                    instance = new SmallAudioPolicy();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否允许展示小窗
     */
    public boolean isSmallAudioAllowed(boolean isInRoom, boolean isInMatch, boolean isOtherHost) {
        AfterBean.CallConfig callConfig = ApplicationBase.getAfterBean().getCall_config();
        if (null == callConfig) {
            // Without call config, showing is allowed only in a room, and during a match only when
            // the other side is not host; e.g. in room, in match, other host gives false.
            return isInRoom && (!isInMatch || !isOtherHost);
        }
        // During a match the room is required; small_audio_match "1" allows only when the other
        // side is not host, "2" only when it is, and "3" always.
        if(isInMatch) {//速配场景
            if(!isInRoom) {
                return false;
            }
            if("1".equals(callConfig.getSmall_audio_match())) {
                return !isOtherHost;
            }else if("2".equals(callConfig.getSmall_audio_match())) {
                return isOtherHost;
            }else if("3".equals(callConfig.getSmall_audio_match())) {
                return true;
            }
        }else {//非速配场景
            if ("1".equals(callConfig.getSmall_audio_window())) {//配置为1，则始终展示小窗
                return true;
            }else if ("2".equals(callConfig.getSmall_audio_window())) {
                return !isInRoom;
            }else if ("3".equals(callConfig.getSmall_audio_window())) {
                return isInRoom;
            }
        }
        // Any other config value, null included, denies.
        return false;
    }
}
