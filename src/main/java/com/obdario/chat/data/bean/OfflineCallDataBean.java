/*
 * Holds an offline call response: the BaseBean fields plus one nested DataBean whose fields are
 * all strings with plain getters and setters and no checks. getData() returns null until setData
 * is called, so callers must null-check before reading call fields. Values such as expiredTime and
 * state are kept as raw strings, so any parsing or comparison happens in the caller.
 */
package com.obdario.chat.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

public class OfflineCallDataBean extends BaseBean {

    /**
     * Null until set; there is no default instance, so a response without this object leaves it
     * null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable on its own, so it can be passed by Java serialization apart from the outer
     * bean.
     */
    public static class DataBean implements Serializable {

        private String audioModel;
        private String callType;
        private String callee;
        /**
         * Kept as text with no format check, so a malformed or empty value surfaces only where a
         * caller converts it.
         */
        private String expiredTime;
        private String msgRoomId;
        private String roomId;
        private String roomToken;
        private String state;
        private String videoModel;

        private String cId;

        public String getAudioModel() {
            return audioModel;
        }

        public String getCallType() {
            return callType;
        }

        public String getCallee() {
            return callee;
        }

        public String getExpiredTime() {
            return expiredTime;
        }

        public String getMsgRoomId() {
            return msgRoomId;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getRoomToken() {
            return roomToken;
        }

        public String getState() {
            return state;
        }

        public String getVideoModel() {
            return videoModel;
        }

        /**
         * The lowercase c after get keeps the field's exact casing in the accessor pair.
         */
        public String getcId() {
            return cId;
        }

        public void setAudioModel(String audioModel) {
            this.audioModel = audioModel;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        public void setCallee(String callee) {
            this.callee = callee;
        }

        public void setExpiredTime(String expiredTime) {
            this.expiredTime = expiredTime;
        }

        public void setMsgRoomId(String msgRoomId) {
            this.msgRoomId = msgRoomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setRoomToken(String roomToken) {
            this.roomToken = roomToken;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setVideoModel(String videoModel) {
            this.videoModel = videoModel;
        }

        public void setcId(String cId) {
            this.cId = cId;
        }
    }
}
