package com.obdario.match.entity;

import com.obdario.chat.entity.DialogButton;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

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
     * The match's state (status), and the dialog the server may send with it: its text, its link
     * (tag) and its buttons.
     */
    public static class DataBean extends DialogButton {
        private static final long serialVersionUID = 1L;
    }
}
