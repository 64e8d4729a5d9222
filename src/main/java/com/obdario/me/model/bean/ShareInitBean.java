/*
 * Holds share and invite settings parsed from JSON. The outer object keeps everything under data,
 * and data carries titles, texts, image fields, an invite code, rules, per-channel share texts,
 * ranking tabs and lists, and nested settings for link and poster sharing. Gson fills these
 * classes by reflection, matching each snake_case field to the JSON key with the same spelling
 * unless an annotation says otherwise. No value is checked or converted, and only popup_invited
 * has a starting value, so every other absent key leaves null. Callers read the tree through the
 * getters after parsing, and the setters let code build or patch a bean by hand.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.annotations.SerializedName;
import com.obdario.login.data.bean.RegisterInviteConf;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level wrapper; data stays null when the JSON has no data key or its value is null, so
 * callers must check it before reading any nested field.
 */
public class ShareInitBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, so a whole DataBean can be written with Java serialization. That works only if
     * every non-null field's runtime type is serializable too. ShareCfg and the three classes
     * nested below meet this, but the other referenced types must meet it as well, or writing
     * throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * ShareCfg is declared on the outer class, not inside DataBean, so outside code names it
         * ShareInitBean.ShareCfg.
         */
        private ShareCfg share_cfg;
        private String title;
        private String title_desc;
        private String subtitle;
        /**
         * These four image-related fields are kept exactly as received; nothing here checks their
         * form or supplies a fallback.
         */
        private String share_title_bg;
        private String share_bg;
        private String share_button;
        private String share_red_bg;
        private String condition_text;
        private String reward_text;
        private RewardTitleBean reward_text_info;
        private UrlShareConfBean url_share_conf;
        private PromoteLooperBean banner;
        /**
         * Starts as an empty string, not null. Gson creates DataBean through its implicit
         * no-argument constructor, so this initializer runs and a missing key leaves "" in place.
         * An explicit JSON null still replaces it with null. Adding a constructor with parameters
         * and no no-argument constructor would stop the initializer from running during parsing.
         */
        private String popup_invited = "";
        private String invite_code;
        private String activity_rules;
        /**
         * The list getters return the stored list itself, not a copy, so a caller that adds or
         * removes items changes this bean; each list is null, not empty, when its key is missing.
         */
        private List<PromoteShareThirdBean> share_type_conf;
        private List<InviteRewardDescBean> desc_list;
        private List<RankListTabBean> ranklist_tab;
        private List<KXQInviteRakingBean> invitation_ranklist;
        /**
         * Its type comes from the login package, so any change to RegisterInviteConf changes how
         * this key is parsed here.
         */
        private RegisterInviteConf invite_code_popup_conf;
        private PosterShareConfBean poster_share_conf;

        public ShareCfg getShare_cfg() {
            return share_cfg;
        }

        public void setShare_cfg(ShareCfg share_cfg) {
            this.share_cfg = share_cfg;
        }

        /**
         * Returns "" rather than null unless the JSON held an explicit null or setPopup_invited
         * was given null.
         */
        public String getPopup_invited() {
            return popup_invited;
        }

        public void setPopup_invited(String popup_invited) {
            this.popup_invited = popup_invited;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle_desc() {
            return title_desc;
        }

        public void setTitle_desc(String title_desc) {
            this.title_desc = title_desc;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getShare_title_bg() {
            return share_title_bg;
        }

        public void setShare_title_bg(String share_title_bg) {
            this.share_title_bg = share_title_bg;
        }

        public String getShare_bg() {
            return share_bg;
        }

        public void setShare_bg(String share_bg) {
            this.share_bg = share_bg;
        }

        public String getShare_button() {
            return share_button;
        }

        public void setShare_button(String share_button) {
            this.share_button = share_button;
        }

        public String getShare_red_bg() {
            return share_red_bg;
        }

        public void setShare_red_bg(String share_red_bg) {
            this.share_red_bg = share_red_bg;
        }

        public String getCondition_text() {
            return condition_text;
        }

        public void setCondition_text(String condition_text) {
            this.condition_text = condition_text;
        }

        public String getReward_text() {
            return reward_text;
        }

        public void setReward_text(String reward_text) {
            this.reward_text = reward_text;
        }

        public RewardTitleBean getReward_text_info() {
            return reward_text_info;
        }

        public void setReward_text_info(RewardTitleBean reward_text_info) {
            this.reward_text_info = reward_text_info;
        }

        public UrlShareConfBean getUrl_share_conf() {
            return url_share_conf;
        }

        public void setUrl_share_conf(UrlShareConfBean url_share_conf) {
            this.url_share_conf = url_share_conf;
        }

        public PromoteLooperBean getBanner() {
            return banner;
        }

        public void setBanner(PromoteLooperBean banner) {
            this.banner = banner;
        }

        public String getInvite_code() {
            return invite_code;
        }

        public void setInvite_code(String invite_code) {
            this.invite_code = invite_code;
        }

        public String getActivity_rules() {
            return activity_rules;
        }

        public void setActivity_rules(String activity_rules) {
            this.activity_rules = activity_rules;
        }

        public List<PromoteShareThirdBean> getShare_type_conf() {
            return share_type_conf;
        }

        public void setShare_type_conf(List<PromoteShareThirdBean> share_type_conf) {
            this.share_type_conf = share_type_conf;
        }

        public List<InviteRewardDescBean> getDesc_list() {
            return desc_list;
        }

        public void setDesc_list(List<InviteRewardDescBean> desc_list) {
            this.desc_list = desc_list;
        }

        public List<RankListTabBean> getRanklist_tab() {
            return ranklist_tab;
        }

        public void setRanklist_tab(List<RankListTabBean> ranklist_tab) {
            this.ranklist_tab = ranklist_tab;
        }

        public List<KXQInviteRakingBean> getInvitation_ranklist() {
            return invitation_ranklist;
        }

        public void setInvitation_ranklist(List<KXQInviteRakingBean> invitation_ranklist) {
            this.invitation_ranklist = invitation_ranklist;
        }
        public RegisterInviteConf getInvite_code_popup_conf() {
            return invite_code_popup_conf;
        }

        public void setInvite_code_popup_conf(RegisterInviteConf invite_code_popup_conf) {
            this.invite_code_popup_conf = invite_code_popup_conf;
        }

        public PosterShareConfBean getPoster_share_conf() {
            return poster_share_conf;
        }

        public void setPoster_share_conf(PosterShareConfBean poster_share_conf) {
            this.poster_share_conf = poster_share_conf;
        }

        /**
         * One entry of ranklist_tab: three strings read straight from JSON. Several entries may
         * each carry a default value; nothing in this class picks one of them.
         */
        public static class RankListTabBean implements Serializable {

            // "default" is a Java keyword, so the JSON key is mapped explicitly
            @SerializedName("default")
            private String defaultX;
            private String name;
            private String title;

            /**
             * Accessor names follow the Java field, so the JSON key default is read through
             * getDefaultX. The field can be renamed without breaking parsing as long as the
             * annotation stays.
             */
            public String getDefaultX() {
                return defaultX;
            }

            public void setDefaultX(String defaultX) {
                this.defaultX = defaultX;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * Link-share settings: a title, two text fields, a picture, the target url and an appid,
         * all kept as received and null when absent.
         */
        public static class UrlShareConfBean implements Serializable {

            private String title;
            private String content;
            private String share_content;
            private String pic;
            private String url;
            private String appid;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getShare_content() {
                return share_content;
            }

            public void setShare_content(String share_content) {
                this.share_content = share_content;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }
        }
        /**
         * Poster-share settings. poster_button_hide is a string, so callers compare its text
         * rather than read a boolean, and a missing key yields null rather than any flag text.
         */
        public static class PosterShareConfBean implements Serializable {

            private String poster_button_hide;
            private String poster_invite_code;
            private String poster_qrcode_url;
            /**
             * Strings in JSON order; null when the key is absent, so callers must check before
             * iterating or indexing.
             */
            private List<String> poster_list;

            public String getPoster_button_hide() {
                return poster_button_hide;
            }

            public void setPoster_button_hide(String poster_button_hide) {
                this.poster_button_hide = poster_button_hide;
            }

            public String getPoster_invite_code() {
                return poster_invite_code;
            }

            public void setPoster_invite_code(String poster_invite_code) {
                this.poster_invite_code = poster_invite_code;
            }

            public String getPoster_qrcode_url() {
                return poster_qrcode_url;
            }

            public void setPoster_qrcode_url(String poster_qrcode_url) {
                this.poster_qrcode_url = poster_qrcode_url;
            }

            public List<String> getPoster_list() {
                return poster_list;
            }

            public void setPoster_list(List<String> poster_list) {
                this.poster_list = poster_list;
            }
        }
    }

    /**
     * Per-channel share texts: each of the four channel prefixes has a _desc string and a _btn
     * string, read by Gson from keys with the same spelling. Only DataBean.share_cfg refers to
     * this class here.
     */
    public static class ShareCfg implements Serializable{

        private String wx_desc;
        private String qq_desc;
        private String qq_zone_desc;
        private String pyq_desc;
        private String wx_btn;
        private String qq_btn;
        private String qq_zone_btn;
        private String pyq_btn;

        public String getWx_desc() {
            return wx_desc;
        }

        public void setWx_desc(String wx_desc) {
            this.wx_desc = wx_desc;
        }

        public String getQq_desc() {
            return qq_desc;
        }

        public void setQq_desc(String qq_desc) {
            this.qq_desc = qq_desc;
        }

        public String getQq_zone_desc() {
            return qq_zone_desc;
        }

        public void setQq_zone_desc(String qq_zone_desc) {
            this.qq_zone_desc = qq_zone_desc;
        }

        public String getPyq_desc() {
            return pyq_desc;
        }

        public void setPyq_desc(String pyq_desc) {
            this.pyq_desc = pyq_desc;
        }

        public String getWx_btn() {
            return wx_btn;
        }

        public void setWx_btn(String wx_btn) {
            this.wx_btn = wx_btn;
        }

        public String getQq_btn() {
            return qq_btn;
        }

        public void setQq_btn(String qq_btn) {
            this.qq_btn = qq_btn;
        }

        public String getQq_zone_btn() {
            return qq_zone_btn;
        }

        public void setQq_zone_btn(String qq_zone_btn) {
            this.qq_zone_btn = qq_zone_btn;
        }

        public String getPyq_btn() {
            return pyq_btn;
        }

        public void setPyq_btn(String pyq_btn) {
            this.pyq_btn = pyq_btn;
        }
    }
}
