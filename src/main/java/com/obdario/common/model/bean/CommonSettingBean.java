package com.obdario.common.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/** The switches of the common settings screen, in groups. */
public class CommonSettingBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<List<ConfigData>> config;

    public List<List<ConfigData>> getConfig() {
        return config;
    }

    /** One switch: its key, name and explanation, the server's state ("1" on) and what to ask before turning it off. */
    public static class ConfigData implements Serializable {

        private static final long serialVersionUID = 1L;

        private String key;
        private String name;
        private String msg;
        private String status;
        private String notice_msg;
        /** The state shown; set by the screen. */
        private transient boolean checked;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getMsg() {
            return msg;
        }

        public String getStatus() {
            return status;
        }

        public String getNotice_msg() {
            return notice_msg;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
