/*
 * Wraps a response extending BaseBean whose nested data object carries the CompanyBean items,
 * reached through getData().getItems().
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/** Companies found for the typed name. */
public class CompanyListBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<CompanyBean> items;

        /**
         * Returns null rather than an empty list when the items field was never set, and getData()
         * likewise.
         */
        public List<CompanyBean> getItems() {
            return items;
        }
    }
}
