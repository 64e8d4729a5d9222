package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/** The user agreement the user has to read again after it changed. */
public class AgreementBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private Agreement data;

    public Agreement getData() {
        return data;
    }

    public static class Agreement implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        /** Simple HTML. */
        private String content;
        /** Stored once read, to ask again only for a newer version. */
        private String user_privacy_version;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getUser_privacy_version() {
            return user_privacy_version;
        }
    }
}
