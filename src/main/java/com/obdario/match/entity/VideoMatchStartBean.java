package com.obdario.match.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * Reply of starting a video match: errno, the message (content) and the match's state in data
 * (status "0" when no match could start).
 */
public class VideoMatchStartBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The match's state.
     */
    public static class DataBean implements Serializable {
        private String status;

        private static final long serialVersionUID = 1L;

        public String getStatus() {
            return status;
        }
    }
}
