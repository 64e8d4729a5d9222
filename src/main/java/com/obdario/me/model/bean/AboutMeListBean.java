/*
 * Models an "about me" list whose outer bean holds a list of AboutMeBean entries. Each entry
 * carries its own title, texts, icons, colors, an optional video, a list of PictureBean images, a
 * CheckRule and a VerifyBean review status. Data moves only through setters and getters, and no
 * entry is created, sorted or validated here. The nested classes are static and Serializable, so
 * entries, their pictures and their status can be serialized along with the list.
 */
package com.obdario.me.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.common.entity.CheckRule;

import java.io.Serializable;
import java.util.List;

/**
 * 关于我
 */
public class AboutMeListBean extends BaseBean implements Serializable {

    /**
     * Null until setData is called. The list reference is kept as given, so edits made by whoever
     * holds it are seen here.
     */
    private List<AboutMeBean> data;

    public List<AboutMeBean> getData() {
        return data;
    }

    public void setData(List<AboutMeBean> data) {
        this.data = data;
    }

    /**
     * Review status of one entry. status is a String, so compare it with equals against the
     * constants here, not with ==, because two equal strings need not be the same object.
     */
    public static class VerifyBean implements Serializable {
        /**
         * 审核状态 -1未提交， 0审核中， 1审核通过， 2审核拒绝
         */
        public static final String STATUS_NOT_COMMIT = "-1";
        public static final String STATUS_WAITING = "0";
        public static final String STATUS_PASS = "1";
        public static final String STATUS_NO_PASS = "2";
        private String desc;
        /**
         * An unset status is null and matches none of the four constants; for example,
         * STATUS_PASS.equals(status) gives false without throwing.
         */
        private String status;

        public String getDesc() {
            return desc;
        }

        public String getStatus() {
            return status;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
    /**
     * Width and height are strings, so a caller needing numbers must parse them, and
     * Integer.parseInt on null or empty text throws NumberFormatException.
     */
    public static class PictureBean implements Serializable {
        private String height;
        private String url;
        private String width;

        public String getHeight() {
            return height;
        }

        public String getUrl() {
            return url;
        }

        public String getWidth() {
            return width;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setWidth(String width) {
            this.width = width;
        }
    }
    /**
     * One entry of the list. cate_type, auto_play and the color and icon fields are raw strings
     * with no checks, and pic and verify stay null unless set.
     */
    public static class AboutMeBean implements Serializable {
        /**
         * Its type must be serializable too, or serializing an entry that holds a non-null rule
         * fails.
         */
        private CheckRule about_me_rule;
        private String auto_play;
        private String cate_icon;
        private String cate_type;
        private String default_content;
        private String description;
        private String guide_color;
        private String guide_icon;
        private String guide_text;
        /**
         * Kept in the order given. An empty list and null are different states here.
         */
        private List<PictureBean> pic;
        private String title;
        private VerifyBean verify;
        private String video_url;

        public CheckRule getAbout_me_rule() {
            return about_me_rule;
        }

        public String getAuto_play() {
            return auto_play;
        }

        public String getCate_icon() {
            return cate_icon;
        }

        public String getCate_type() {
            return cate_type;
        }

        public String getDefault_content() {
            return default_content;
        }

        public String getDescription() {
            return description;
        }

        public String getGuide_color() {
            return guide_color;
        }

        public String getGuide_icon() {
            return guide_icon;
        }

        public String getGuide_text() {
            return guide_text;
        }

        public List<PictureBean> getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public VerifyBean getVerify() {
            return verify;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setAbout_me_rule(CheckRule about_me_rule) {
            this.about_me_rule = about_me_rule;
        }

        public void setAuto_play(String auto_play) {
            this.auto_play = auto_play;
        }

        public void setCate_icon(String cate_icon) {
            this.cate_icon = cate_icon;
        }

        public void setCate_type(String cate_type) {
            this.cate_type = cate_type;
        }

        public void setDefault_content(String default_content) {
            this.default_content = default_content;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setGuide_color(String guide_color) {
            this.guide_color = guide_color;
        }

        public void setGuide_icon(String guide_icon) {
            this.guide_icon = guide_icon;
        }

        public void setGuide_text(String guide_text) {
            this.guide_text = guide_text;
        }

        public void setPic(List<PictureBean> pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVerify(VerifyBean verify) {
            this.verify = verify;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }
    }
}
