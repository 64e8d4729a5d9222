package com.obdario.chat.data.bean;

import com.obdario.common.model.bean.RechargeBean;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;
import java.io.Serializable;

/** Answer of the talk-time check before and during a call: the talk status ("3": out of money, with the recharge popup), the recharge settings and an optional dialog. */
public class TalkTimeResult extends BaseBean {
    public String talk_status;
    public NoMoneyData popup_info;
    public String new_charge_popup;
    public RechargeBean popup_conf;
    public JinzuanCommonDialogButton data;

    /** The out-of-money notice of a running call: message, button text, seconds left and the recharge popup; endTime is the wall-clock end (ms) set on arrival. */
    public static class NoMoneyData implements Serializable {
        private String msg;
        private String button_text;
        private String countdown_time;
        private String new_charge_popup;
        private RechargeBean popup_conf;
        private long endTime;

        public String getMsg() {
            return msg;
        }

        public String getButton_text() {
            return button_text;
        }

        public String getCountdown_time() {
            return countdown_time;
        }

        public String getNew_charge_popup() {
            return new_charge_popup;
        }

        public void setNew_charge_popup(String new_charge_popup) {
            this.new_charge_popup = new_charge_popup;
        }

        public RechargeBean getPopup_conf() {
            return popup_conf;
        }

        public void setPopup_conf(RechargeBean popup_conf) {
            this.popup_conf = popup_conf;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
}
