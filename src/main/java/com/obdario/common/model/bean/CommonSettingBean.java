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
        /** What to tell after turning it on, and after turning it off. */
        private OpenCloseTips open;
        private OpenCloseTips close;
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

        public OpenCloseTips getOpen() {
            return open;
        }

        public OpenCloseTips getClose() {
            return close;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        /** The tip dialog shown when the switch is turned on or off: title, text under it, button. */
        public static class OpenCloseTips implements Serializable {

            private static final long serialVersionUID = 1L;

            private String title;
            private String title_sub;
            private String button;

            public String getTitle() {
                return title;
            }

            public String getTitle_sub() {
                return title_sub;
            }

            public String getButton() {
                return button;
            }
        }
    }
}
