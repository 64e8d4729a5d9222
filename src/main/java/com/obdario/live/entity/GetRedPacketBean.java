package com.obdario.live.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * Reply of asking a live room for its pending red packet: where its countdown shows (position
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

        private static final long serialVersionUID = 1L;

        public String getPosition() {
            return position;
        }
    }
}
