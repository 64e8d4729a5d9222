/*
 * Models the options of the airdrop dialog as the server sends them, plus checked flags that the
 * dialog changes while the user picks. Levels, gender limits and time settings are three lists
 * whose items each carry a mutable checked flag; every other field is only read. For levels,
 * is_checked is the server's text and checked the dialog's boolean, and nothing here copies one
 * into the other.
 */
package com.obdario.airdrop.entity;

import java.io.Serializable;
import java.util.List;

/** The airdrop dialog: title, button, description link, gold icon, the airdrops with their levels, the gender limits and the time settings to choose from. */
public class AirDropListBean implements Serializable {
    private String title;
    private String button_text;
    private String dec_url;
    private String gold_icon;
    /**
     * Each list is null when the response omits it, so callers check before iterating.
     */
    private List<AirDropListData> airdrop_list;
    private List<GenderLimitBean> gender_limit;
    private List<TimeSetBean> time_set;

    public String getTitle() {
        return title;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getDec_url() {
        return dec_url;
    }

    public String getGold_icon() {
        return gold_icon;
    }

    public List<AirDropListData> getAirdrop_list() {
        return airdrop_list;
    }

    public List<GenderLimitBean> getGender_limit() {
        return gender_limit;
    }

    public List<TimeSetBean> getTime_set() {
        return time_set;
    }

    /** An airdrop level; is_checked "1" marks the one chosen at first, checked is the choice in the dialog. */
    public static class AirDropListData implements Serializable {
        private String level;
        private String is_checked;
        /**
         * A boolean field starts false, so until something sets it no level is checked, whatever
         * is_checked says.
         */
        private boolean checked;

        public String getLevel() {
            return level;
        }

        public String getIs_checked() {
            return is_checked;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Sets one item only; keeping a single choice means clearing the others in the list as
         * well.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public static class GenderLimitBean implements Serializable {
        private String value;
        private boolean checked;

        public String getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public static class TimeSetBean implements Serializable {
        private String value;
        /**
         * AirDropDialogTimeAdapter turns this flag into its row's selected state.
         */
        private boolean checked;

        public String getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
