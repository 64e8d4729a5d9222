package com.obdario.login.data.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * Answer of the face check of an uploaded photo: errno 0 when a face is found. DialogBean is the
 * popup shown when the check fails: its text, button text and the link the button opens (tag).
 */
public class UserFaceDetectResultBean extends BaseBean {

    public static class DialogBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String content;
        private String btn_txt;
        private String tag;

        public String getContent() {
            return content;
        }

        public String getBtn_txt() {
            return btn_txt;
        }

        public String getTag() {
            return tag;
        }
    }
}
