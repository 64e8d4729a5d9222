/*
 * Read-only reply model of the exchange screen: top-level fields describe the user's points and
 * data holds the exchangeable items as nested ExchangeBeans. With no setters or constructor,
 * fields stay null unless a reflection-based parser such as Gson fills them.
 */
package com.obdario.more.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分兑换页：当前积分、积分图标、积分明细链接和可兑换的项目
 */
public class ExchangeResult extends BaseBean {

    private static final long serialVersionUID = 1L;

    /**
     * Points are kept as text, so any arithmetic needs parsing first.
     */
    private String jifen;
    private String jifen_icon;
    private String jifen_detail_tag;
    private List<ExchangeBean> data;

    public String getJifen() {
        return jifen;
    }

    public String getJifen_icon() {
        return jifen_icon;
    }

    public String getJifen_detail_tag() {
        return jifen_detail_tag;
    }

    public List<ExchangeBean> getData() {
        return data;
    }

    /** 一个兑换项：price_txt 积分兑换 money_txt */
    public static class ExchangeBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Price and reward are held as Strings too, like jifen.
         */
        private String id;
        private String icon;
        private String description;
        private String money_txt;
        private String price_txt;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getDescription() {
            return description;
        }

        public String getMoney_txt() {
            return money_txt;
        }

        public String getPrice_txt() {
            return price_txt;
        }
    }
}
