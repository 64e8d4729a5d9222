package com.obdario.common.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The charge dialog's content: its top picture, the products to buy, the pay modes offered
 * ("alipay,wxpay") and the prompt shown when it is closed.
 */
public class RechargeBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url;
    private List<RechargeDataBean> data;
    private String pay_modes;
    private SecondPopup second_popup;

    public String getUrl() {
        return url;
    }

    public List<RechargeDataBean> getData() {
        return data;
    }

    public String getPay_modes() {
        return pay_modes;
    }

    public SecondPopup getSecond_popup() {
        return second_popup;
    }

    /** A product of the charge list: its id, texts and whether it is picked by default (1). */
    public static class RechargeDataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String product_id;
        private String title;
        private String price_text;
        private String description;
        @SerializedName("default")
        private int default_;

        public String getProduct_id() {
            return product_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice_text() {
            return price_text;
        }

        public String getDescription() {
            return description;
        }

        public int getDefault_() {
            return default_;
        }
    }
}
