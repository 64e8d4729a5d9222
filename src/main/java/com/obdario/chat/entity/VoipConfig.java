package com.obdario.chat.entity;

import java.io.Serializable;
import java.util.List;

/** Call settings from the server: whether calls are on, waiting and alert times for voice and video calls, the gold a call needs, the tips shown and the ad lines of the call screen. */
public class VoipConfig implements Serializable {
    private int voip_enable;
    private int wait_time;
    private int alert_time;
    private int video_wait_time;
    private int video_alert_time;
    private int limit_gold;
    private String voip_tips;
    private String video_voip_tips;
    private String set_mobile_tips;
    private List<String> voip_ad;

    private static final long serialVersionUID = 1L;

    public int getVoip_enable() {
        return voip_enable;
    }

    public int getWait_time() {
        return wait_time;
    }

    public int getAlert_time() {
        return alert_time;
    }

    public int getVideo_wait_time() {
        return video_wait_time;
    }

    public int getVideo_alert_time() {
        return video_alert_time;
    }

    public int getLimit_gold() {
        return limit_gold;
    }

    public String getVoip_tips() {
        return voip_tips;
    }

    public void setVoip_tips(String voip_tips) {
        this.voip_tips = voip_tips;
    }

    public String getVideo_voip_tips() {
        return video_voip_tips;
    }

    public String getSet_mobile_tips() {
        return set_mobile_tips;
    }

    public List<String> getVoip_ad() {
        return voip_ad;
    }

}
