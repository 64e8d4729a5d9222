/*
 * Result of an add-friend request, built on BaseBean, made of three optional parts. They are a
 * dialog with body text and one button label, a Gift, and message info with agree and refuse
 * labels, state, expiry, message id and user id. Each part is null until its setter runs, so
 * readers must check it before use. The nested parts are Serializable and hold only plain fields.
 */
package com.obdario.nearby.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.Gift;

import java.io.Serializable;

public class AddFriendResultBean extends BaseBean {
    /**
     * Public code 707 marked 同意请求; this class never reads it itself.
     */
    public static final int AGREE = 707;//同意请求

    private DialogBean dialog;
    private Gift gift_info;
    private MsgInfoBean msg_info;

    public DialogBean getDialog() {
        return dialog;
    }

    public Gift getGift_info() {
        return gift_info;
    }

    public MsgInfoBean getMsg_info() {
        return msg_info;
    }

    public void setDialog(DialogBean dialog) {
        this.dialog = dialog;
    }

    public void setGift_info(Gift gift_info) {
        this.gift_info = gift_info;
    }

    public void setMsg_info(MsgInfoBean msg_info) {
        this.msg_info = msg_info;
    }

    /**
     * Dialog part: one content text and one button label, both null until set.
     */
    public static class DialogBean implements Serializable {


        private String btn_txt;
        private String content;

        public String getBtn_txt() {
            return btn_txt;
        }

        public String getContent() {
            return content;
        }

        public void setBtn_txt(String btn_txt) {
            this.btn_txt = btn_txt;
        }

        public void setContent(String content) {
            this.content = content;
        }

    }

    /**
     * Message part: labels for an agree and a refuse button, the content, and identifiers for the
     * message and the user.
     */
    public static class MsgInfoBean implements Serializable {

        private String btn_agree_txt;
        private String btn_refuse_txt;
        private String content;
        /**
         * expired is an int that reads 0 when never set, while state is a String that reads null
         * when never set.
         */
        private int expired;
        private String message_id;
        private String state;
        private String userId;

        public String getBtn_agree_txt() {
            return btn_agree_txt;
        }

        public String getBtn_refuse_txt() {
            return btn_refuse_txt;
        }

        public String getContent() {
            return content;
        }

        public int getExpired() {
            return expired;
        }

        public String getMessage_id() {
            return message_id;
        }

        public String getState() {
            return state;
        }

        public String getUserId() {
            return userId;
        }

        public void setBtn_agree_txt(String btn_agree_txt) {
            this.btn_agree_txt = btn_agree_txt;
        }

        public void setBtn_refuse_txt(String btn_refuse_txt) {
            this.btn_refuse_txt = btn_refuse_txt;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setExpired(int expired) {
            this.expired = expired;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
