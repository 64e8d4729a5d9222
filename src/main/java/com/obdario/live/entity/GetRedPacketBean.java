package com.obdario.live.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * Reply of asking a live room for its pending red packet: its countdown, picture and link, and where its countdown shows (position
 * "left_3" or "right_5"; anything else hides it).
 */
public class GetRedPacketBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The pending red packet.
     */
    public static class DataBean implements Serializable {
        private String position;
        /** Seconds until the packet can be opened. */
        private long countdown;
        /** Picture of the packet. */
        private String icon;
        /** Link a click on the packet opens. */
        private String url;

        private static final long serialVersionUID = 1L;

        public String getPosition() {
            return position;
        }

        public long getCountdown() {
            return countdown;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }
    }
}
