package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/** The rewards of the "my rewards" page, and the tabs it shows them under. */
public class MyRewardListBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<RewardListBean> list;

        public List<RewardListBean> getList() {
            return list;
        }
    }

    /** A tab of the page: its title and its reward type ("money", "gold"). */
    public static class ListTabBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String title;
        private String type;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }
}
