package com.obdario.discover.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * The top three of each ranking shown on the discover screen: per ranking (data) its title, its
 * name (which opens the ranking page at it) and its leaders.
 */
public class RanklistTop3Bean extends BaseBean {
    private List<RankDataBean> data;

    public List<RankDataBean> getData() {
        return data;
    }

    /**
     * One ranking and its top users.
     */
    public static class RankDataBean implements Serializable {
        private String title;
        private String name;
        private List<RankUserInfoBean> data;

        private static final long serialVersionUID = 1L;

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }

        public List<RankUserInfoBean> getData() {
            return data;
        }

        /**
         * A ranked user, and for gift rankings the user who sent the gifts (from_userid,
         * from_avatar).
         */
        public static class RankUserInfoBean implements Serializable {
            private String userid;
            private String avatar;
            private String from_userid;
            private String from_avatar;

            private static final long serialVersionUID = 1L;

            public String getUserid() {
                return userid;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getFrom_userid() {
                return from_userid;
            }

            public String getFrom_avatar() {
                return from_avatar;
            }
        }
    }
}
