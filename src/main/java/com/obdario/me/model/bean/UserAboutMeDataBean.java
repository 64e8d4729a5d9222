/*
 * Holds parsed JSON for a profile introduction. conf gives the limits and options for pictures,
 * text and video, and data gives the current introduction with its pictures, video, review state
 * and placeholder text. Gson fills both by reflection, and a few fields start with defaults that
 * remain when their keys are absent. Limits and flags are strings, so callers parse or compare
 * text. ConfBean, DataBean and each class nested in them implement Serializable.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level result; conf and data are independent, and either is null when its key is missing.
 */
public class UserAboutMeDataBean extends BaseBean {

    private ConfBean conf; // 配置
    private DataBean data;

    public ConfBean getConf() {
        return conf;
    }

    public DataBean getData() {
        return data;
    }

    public void setConf(ConfBean conf) {
        this.conf = conf;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The four PUSH_MODEL texts are the values push_model is compared with. A value outside them
     * is stored unchanged, because nothing here checks it.
     */
    public static class ConfBean implements Serializable {
        public static final String PUSH_MODEL_IMAGE = "1"; // 只发图片
        public static final String PUSH_MODEL_VIDEO = "2"; // 只发视频
        public static final String PUSH_MODEL_ALL_DEFAULT_IMAGE = "3"; // 同时支持但默认发图片
        public static final String PUSH_MODEL_ALL_DEFAULT_VIDEO = "4"; // 同时支持但默认发视频

        private String pic_max;
        private String pic_min;
        private String text_min;
        private String text_max;
        /**
         * Defaults of "1" and "60" apply only when the keys are absent, because Gson runs these
         * initializers through the implicit no-argument constructor. An explicit JSON null
         * replaces them with null. This class does not fix their units.
         */
        private String video_min_time = "1";
        private String video_max_time = "60";
        private String dialog_content;
        // "default" is a Java keyword, so the JSON key is mapped explicitly
        @SerializedName("default")
        private String default_;
        private String show_sync;
        private String default_tick_sync;
        private String top_tag;
        /**
         * A missing key leaves "4". An explicit null leaves null, which equals none of the four
         * constants.
         */
        private String push_model = PUSH_MODEL_ALL_DEFAULT_VIDEO; // 默认使用视频
        /**
         * Fallback tip text, kept until the JSON or setTips_text replaces it.
         */
        private String tips_text = "真实清晰的视频更有吸引力哦~~";
        public String getTips_text() {
            return tips_text;
        }

        public void setTips_text(String tips_text) {
            this.tips_text = tips_text;
        }

        public String getPic_max() {
            return pic_max;
        }

        public void setPic_max(String pic_max) {
            this.pic_max = pic_max;
        }

        public String getPic_min() {
            return pic_min;
        }

        public String getPush_model() {
            return push_model;
        }

        public void setPush_model(String push_model) {
            this.push_model = push_model;
        }

        public void setPic_min(String pic_min) {
            this.pic_min = pic_min;
        }

        public String getText_min() {
            return text_min;
        }

        public void setText_min(String text_min) {
            this.text_min = text_min;
        }

        public String getText_max() {
            return text_max;
        }

        public void setText_max(String text_max) {
            this.text_max = text_max;
        }

        public String getVideo_min_time() {
            return video_min_time;
        }

        public void setVideo_min_time(String video_min_time) {
            this.video_min_time = video_min_time;
        }

        public String getVideo_max_time() {
            return video_max_time;
        }

        public void setVideo_max_time(String video_max_time) {
            this.video_max_time = video_max_time;
        }

        public String getDialog_content() {
            return dialog_content;
        }

        public void setDialog_content(String dialog_content) {
            this.dialog_content = dialog_content;
        }

        /**
         * getDefault_ and setDefault_ read and write the value of the JSON key default.
         */
        public String getDefault_() {
            return default_;
        }

        public void setDefault_(String default_) {
            this.default_ = default_;
        }

        public String getShow_sync() {
            return show_sync;
        }

        public void setShow_sync(String show_sync) {
            this.show_sync = show_sync;
        }

        public String getDefault_tick_sync() {
            return default_tick_sync;
        }

        public void setDefault_tick_sync(String default_tick_sync) {
            this.default_tick_sync = default_tick_sync;
        }

        public String getTop_tag() {
            return top_tag;
        }

        public void setTop_tag(String top_tag) {
            this.top_tag = top_tag;
        }
    }

    /**
     * The saved introduction: description text, pictures, video address, video time and an
     * autoplay flag, all as strings or lists.
     */
    public static class DataBean implements Serializable {
        private String description;
        private List<PicData> pic;
        private String video_url;
        private String video_time;
        private String auto_play; // 是否自动播放
        /**
         * Camel-case name, so its JSON key would be videoLocalPath unlike its snake_case
         * neighbours. setVideoLocalPath lets code store a path without parsing.
         */
        private String videoLocalPath;
        /** The text shown while no introduction is written. */
        private String default_content;
        /** The review state of the introduction. */
        private VerifyBean verify;

        /**
         * default_content and verify have getters only: Gson writes them by reflection, so they
         * come only from JSON and no method in this class sets them.
         */
        public String getDefault_content() {
            return default_content;
        }

        public VerifyBean getVerify() {
            return verify;
        }

        /**
         * The review of the introduction: status "-1" not sent, "0" waiting, "1" passed, "2"
         * refused, and the text to show for it.
         */
        public static class VerifyBean implements Serializable {
            /**
             * Both fields are set only by parsing; status stays null when missing, which matches
             * none of the listed codes.
             */
            private String desc;
            private String status;

            public String getDesc() {
                return desc;
            }

            public String getStatus() {
                return status;
            }
        }

        public String getAuto_play() {
            return auto_play;
        }

        public void setAuto_play(String auto_play) {
            this.auto_play = auto_play;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        /**
         * Returns the stored list itself; it is null when the JSON has no pic key.
         */
        public List<PicData> getPic() {
            return pic;
        }

        public void setPic(List<PicData> pic) {
            this.pic = pic;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_time() {
            return video_time;
        }

        public void setVideo_time(String video_time) {
            this.video_time = video_time;
        }

        public String getVideoLocalPath() {
            return videoLocalPath;
        }

        public void setVideoLocalPath(String videoLocalPath) {
            this.videoLocalPath = videoLocalPath;
        }

        /**
         * One picture: its url, plus width and height as strings, so sizes must be parsed before
         * any arithmetic and may be null.
         */
        public static class PicData implements Serializable {

            private String url;
            private String width;
            private String height;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }
        }
    }
}
