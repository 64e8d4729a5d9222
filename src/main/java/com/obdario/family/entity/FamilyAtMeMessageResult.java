/*
 * Holds one parsed page of the messages that mention the user. The BaseBean fields sit alongside a
 * data list of DataBean entries. Each entry pairs who sent the message (fromid, role) with a
 * nested MsgcontentBean that keeps the message's own fields. All values are Strings apart from
 * userExt, a UserExt object. All three levels are Serializable, so a page or a single entry can be
 * passed along after parsing. The setters let code build or adjust entries without a server reply.
 */
package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.live.entity.UserExt;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the chat room messages that mention the user: for each, the sender's id and role in
 * the room and the message as the room sent it (command, type, text, time, length, sender's name
 * and extras).
 */
public class FamilyAtMeMessageResult extends BaseBean {

    /**
     * This stays null when the reply carries no data, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        /**
         * The fixed serialVersionUID keeps serialized entries readable across compatible field
         * changes.
         */
        private static final long serialVersionUID = 1L;

        private String fromid;
        /**
         * role is a String with no getter-side conversion, so compare it as text.
         */
        private String role;
        /**
         * The message body is a separate nested object, so getMsgcontent() can be null even when
         * fromid is set.
         */
        private MsgcontentBean msgcontent;

        public String getFromid() {
            return fromid;
        }

        public String getRole() {
            return role;
        }

        public MsgcontentBean getMsgcontent() {
            return msgcontent;
        }

        public void setFromid(String fromid) {
            this.fromid = fromid;
        }

        public void setMsgcontent(MsgcontentBean msgcontent) {
            this.msgcontent = msgcontent;
        }

        /**
         * Holds the message fields as the room sent them. Numeric-looking values such as
         * createTime and filelength are Strings, so they need parsing before they can be compared
         * or used in arithmetic.
         */
        public static class MsgcontentBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String cmd;
            private String msgType;
            private String message;
            private String createTime;
            private String filelength;
            private String nickname;
            private String msgID;
            /**
             * userExt stays null when the message carries no extras.
             */
            private UserExt userExt;

            public String getCmd() {
                return cmd;
            }

            public String getMsgType() {
                return msgType;
            }

            public String getMessage() {
                return message;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getFilelength() {
                return filelength;
            }

            public String getNickname() {
                return nickname;
            }

            public String getMsgID() {
                return msgID;
            }

            public UserExt getUserExt() {
                return userExt;
            }

            public void setCmd(String cmd) {
                this.cmd = cmd;
            }

            public void setMsgType(String msgType) {
                this.msgType = msgType;
            }

            public void setMessage(String message) {
                this.message = message;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setFilelength(String filelength) {
                this.filelength = filelength;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setMsgID(String msgID) {
                this.msgID = msgID;
            }

            public void setUserExt(UserExt userExt) {
                this.userExt = userExt;
            }
        }
    }
}
