/*
 * Models the invite-friends page response: the top-level bean wraps one DataBean, which holds
 * three lists of nested beans for share channels, scrolling invite messages and rewards. Every
 * nested class implements Serializable with a fixed serialVersionUID, so the whole graph can be
 * written and read back through Java serialization as long as these fields keep their types. Every
 * member is a field with a getter and no setter, so the beans cannot be changed through their own
 * methods.
 */
package com.obdario.view.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.ring.entity.PopupInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 邀请好友页的数据：分享渠道、滚动的邀请动态、奖励项。结果按 JSON 缓存，先显示缓存再显示网络结果
 */
public class InviteFriendBean extends BaseBean {

    /**
     * Fixed at 1 so serialized instances stay readable after compatible class changes; changing it
     * makes earlier serialized data fail to load with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private static final long serialVersionUID = 1L;

        private List<ShareConfigBean> share_config;
        private List<FeelContent> feel_content;
        private List<RewardBean> reward;

        public List<FeelContent> getFeel_content() {
            return feel_content;
        }

        public List<RewardBean> getReward() {
            return reward;
        }

        /**
         * 一个分享渠道：type 为渠道（如 "copy" 复制文字，"douyin" 抖音），tag 为点击打开的链接，
         * copy_text 为复制到剪贴板的文字，popup_info 为复制后弹出的提示
         */
        public static class ShareConfigBean implements Serializable {

            private static final long serialVersionUID = 1L;

            private String type;
            private String text;
            private String img;
            private String tag;
            private String copy_text;
            /**
             * Its type is the nested PopupInfoBean of PopupInfo, so that class must be
             * Serializable whenever this field is non-null, or serializing a ShareConfigBean
             * throws NotSerializableException.
             */
            private PopupInfo.PopupInfoBean popup_info;

            public String getType() {
                return type;
            }

            public String getText() {
                return text;
            }

            public String getImg() {
                return img;
            }

            public String getTag() {
                return tag;
            }

            public String getCopy_text() {
                return copy_text;
            }

            public PopupInfo.PopupInfoBean getPopup_info() {
                return popup_info;
            }
        }

        /** 滚动显示的一条邀请动态（可含表情） */
        public static class FeelContent implements Serializable {

            private static final long serialVersionUID = 1L;

            private String content;

            public String getContent() {
                return content;
            }
        }

        /** 一项邀请奖励，点击交给奖励弹窗 */
        public static class RewardBean implements Serializable {

            private static final long serialVersionUID = 1L;

            /**
             * The reward amount is a string, not a number, so any arithmetic or sorting on it
             * needs explicit parsing and a null check.
             */
            private String reward_num;
            private String reward_text;
            private String txt;

            public String getReward_num() {
                return reward_num;
            }

            public String getReward_text() {
                return reward_text;
            }

            public String getTxt() {
                return txt;
            }
        }
    }
}
