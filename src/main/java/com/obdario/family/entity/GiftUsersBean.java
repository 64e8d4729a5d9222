package com.obdario.family.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The chat room members a gift can go to, grouped in tabs: type lists the tabs (name shown, key of
 * the group) and data holds the boys, girls and visitors.
 */
public class GiftUsersBean extends BaseBean {

    private List<TypeBean> type;
    private DataBean data;

    public List<TypeBean> getType() {
        return type;
    }

    public DataBean getData() {
        return data;
    }

    public static class TypeBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private String name;
        private String key;

        public String getName() {
            return name;
        }

        public String getKey() {
            return key;
        }
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<GiftUsersMember> boy;
        private List<GiftUsersMember> girl;
        private List<GiftUsersMember> visitor;

        public List<GiftUsersMember> getBoy() {
            return boy;
        }

        public List<GiftUsersMember> getGirl() {
            return girl;
        }

        public List<GiftUsersMember> getVisitor() {
            return visitor;
        }
    }
}
