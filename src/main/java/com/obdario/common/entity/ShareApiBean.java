/*
 * Models a share configuration response as a BaseBean subclass. Its config holds one app setting,
 * a list of app settings and a list of share entries. The three beans are plain holders with
 * paired accessors and no logic. Every reference field starts as null, so a response lacking
 * config or any list leaves that getter returning null.
 */
package com.obdario.common.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ShareApiBean extends BaseBean {
    private ConfigBean config;

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public static class ConfigBean implements Serializable {

        /**
         * A single AppConfigBean and a list of the same type are kept side by side, and the class
         * does not relate them. A reader must decide which to use when both are set.
         */
        private AppConfigBean app_config;
        private List<AppConfigBean> app_configs;
        private List<ShareBean> share_user_conf;

        public AppConfigBean getApp_config() {
            return app_config;
        }

        public void setApp_config(AppConfigBean app_config) {
            this.app_config = app_config;
        }

        public List<AppConfigBean> getApp_configs() {
            return app_configs;
        }

        public void setApp_configs(List<AppConfigBean> app_configs) {
            this.app_configs = app_configs;
        }

        public List<ShareBean> getShare_user_conf() {
            return share_user_conf;
        }

        public void setShare_user_conf(List<ShareBean> share_user_conf) {
            this.share_user_conf = share_user_conf;
        }

        public static class AppConfigBean implements Serializable{

            private String corpId;
            private String appId;
            private String type;
            private String url;

            public String getCorpId() {
                return corpId;
            }

            public void setCorpId(String corpId) {
                this.corpId = corpId;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

    }
    /**
     * Declared in ShareApiBean rather than ConfigBean. ConfigBean can still name it simply because
     * nested types see each other's names inside the enclosing class, while outside code writes
     * ShareApiBean.ShareBean.
     */
    public static class ShareBean implements Serializable{

        private String img;
        private String tag;
        private String text;
        private String subtext;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getSubtext() {
            return subtext;
        }

        public void setSubtext(String subtext) {
            this.subtext = subtext;
        }
    }
}
