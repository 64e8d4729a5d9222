package com.obdario.dynamic.entity;

import com.obdario.common.ExpandEmojiTextHelper;
import java.io.Serializable;
import java.util.List;

/**
 * The head of a topic's blog list: title, slogan (with the measured expand state of its text, kept
 * only in memory), the number taking part (desc), picture and avatar, the button of the topic page
 * (text and link), and its tabs with the one selected.
 */
public class BlogTopicDetail implements Serializable {
    private String title;
    private String slogan;
    private String desc;
    private String pic;
    private String avatar;
    private String button_text;
    private String button_tag;
    private List<BlogTopicTab> topicTabs;
    private String selectTopicTab;
    private transient ExpandEmojiTextHelper.ExpandState measureInfo;

    private static final long serialVersionUID = 1L;

    public String getTitle() {
        return title;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getButton_text() {
        return button_text;
    }

    public String getButton_tag() {
        return button_tag;
    }

    public List<BlogTopicTab> getTopicTabs() {
        return topicTabs;
    }

    public void setTopicTabs(List<BlogTopicTab> topicTabs) {
        this.topicTabs = topicTabs;
    }

    public String getSelectTopicTab() {
        return selectTopicTab;
    }

    public void setSelectTopicTab(String selectTopicTab) {
        this.selectTopicTab = selectTopicTab;
    }

    public ExpandEmojiTextHelper.ExpandState getMeasureInfo() {
        return measureInfo;
    }

    public void setMeasureInfo(ExpandEmojiTextHelper.ExpandState measureInfo) {
        this.measureInfo = measureInfo;
    }
}
