package com.obdario.live.entity;

import com.obdario.chat.entity.Gift;
import com.obdario.user.model.UserInfo;
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;

import java.io.Serializable;

/**
 * What the server answers to an accost (greeting) request: the gift that goes with the greeting
 * (gift_info), the greeting text (msg_info), the tips shown with the message, the confirm dialog
 * shown before paying (dialog: text, coin cost, button) and, when set, a two-button dialog that
 * replaces sending (accost_dialog).
 */
public class AccostInfo implements Serializable {
    private Gift gift_info;
    private MsgInfo msg_info;
    private UserInfo.MessageTips message_tips;
    private Dialog dialog;
    private JinzuanCommonDialogButton accost_dialog;

    private static final long serialVersionUID = 1L;

    public Gift getGift_info() {
        return gift_info;
    }

    public MsgInfo getMsg_info() {
        return msg_info;
    }

    public UserInfo.MessageTips getMessage_tips() {
        return message_tips;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public JinzuanCommonDialogButton getAccost_dialog() {
        return accost_dialog;
    }

    /**
     * The greeting message: its id on the server and its text. The text may be replaced by what
     * the user typed before it is sent.
     */
    public static class MsgInfo implements Serializable {
        private String id;
        private String content;

        private static final long serialVersionUID = 1L;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * The confirm dialog before a paid greeting: its text and the coins it costs ("0" or empty when
     * free).
     */
    public static class Dialog implements Serializable {
        private String content;
        private String gold;

        private static final long serialVersionUID = 1L;

        public String getContent() {
            return content;
        }

        public String getGold() {
            return gold;
        }
    }
}
