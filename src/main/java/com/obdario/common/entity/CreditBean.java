/*
 * Holds the user's coin balance as the server sends it: the response extends BaseBean and wraps a
 * data object, so callers call getData() and then read the nested fields.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/** The user's coin balance, with the coin icon and slogan shown next to it. */
public class CreditBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * There is no setter, so this stays null unless the object is filled by writing the field
     * directly; check getData() before reading its fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * The balance is kept as text, so it must be parsed before any arithmetic.
         */
        private String goldcoin;
        private String icon;
        private String gold_slogan;

        public String getGoldcoin() {
            return goldcoin;
        }

        public String getIcon() {
            return icon;
        }

        public String getGold_slogan() {
            return gold_slogan;
        }
    }
}
