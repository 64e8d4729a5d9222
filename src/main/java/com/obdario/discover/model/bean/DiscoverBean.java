package com.obdario.discover.model.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper. data carries the discover page setup, and refresh is kept as received.
 */
public class DiscoverBean extends BaseBean implements Serializable{

    private DataBean data;
    private int refresh;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    /**
     * The show_* values stay strings exactly as received. Nothing here turns them into booleans.
     */
    public static class DataBean implements Serializable {
        private String show_ad_banner;
        private String show_tv_wall;
        private String show_lovestory_list;
        private String love_story_icon;
        private String love_story_image;
        /**
         * A list of lists of menu entries. Nothing here flattens it or checks inner lists for
         * null.
         */
        private List<List<DiscoverDataBean>> menu_list;

        public String getShow_ad_banner() {
            return show_ad_banner;
        }

        public void setShow_ad_banner(String show_ad_banner) {
            this.show_ad_banner = show_ad_banner;
        }

        public String getShow_tv_wall() {
            return show_tv_wall;
        }

        public void setShow_tv_wall(String show_tv_wall) {
            this.show_tv_wall = show_tv_wall;
        }

        public String getLove_story_icon() {
            return love_story_icon;
        }

        public void setLove_story_icon(String love_story_icon) {
            this.love_story_icon = love_story_icon;
        }

        public String getLove_story_image() {
            return love_story_image;
        }

        public void setLove_story_image(String love_story_image) {
            this.love_story_image = love_story_image;
        }

        public String getShow_lovestory_list() {
            return show_lovestory_list;
        }

        public void setShow_lovestory_list(String show_lovestory_list) {
            this.show_lovestory_list = show_lovestory_list;
        }

        public List<List<DiscoverDataBean>> getMenu_list() {
            return menu_list;
        }

        public void setMenu_list(List<List<DiscoverDataBean>> menu_list) {
            this.menu_list = menu_list;
        }
    }

    /**
     * One discover menu entry. DiscoverDataBeanBinder uses type to pick a fallback icon and a
     * per-type badge, and uses flag "new" for the red point. On click it opens tag as a deep link.
     * isMatching switches the row to a spinning animation.
     */
    public static class DiscoverDataBean implements Serializable {
        private boolean isLastItem;
        private boolean isMatching;
        private String tag;
        private String flag;
        private String text;
        private String type;
        private String icon;
        private String subicon;
        private String subtext;
        /**
         * Primitive fields default to 0 or false when the data leaves them out.
         */
        private int newCount;
        private int newPoint;

        public boolean isLastItem() {
            return isLastItem;
        }

        public void setLastItem(boolean lastItem) {
            isLastItem = lastItem;
        }

        public boolean isMatching() {
            return isMatching;
        }

        public void setMatching(boolean matching) {
            isMatching = matching;
        }

        public int getNewCount() {
            return newCount;
        }

        public void setNewCount(int newCount) {
            this.newCount = newCount;
        }

        public int getNewPoint() {
            return newPoint;
        }

        public void setNewPoint(int newPoint) {
            this.newPoint = newPoint;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSubicon() {
            return subicon;
        }

        public void setSubicon(String subicon) {
            this.subicon = subicon;
        }

        public String getSubtext() {
            return subtext;
        }

        public void setSubtext(String subtext) {
            this.subtext = subtext;
        }
    }
}
