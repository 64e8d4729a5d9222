/*
 * Holds one section heading on the profile info page. The name is fixed at construction, while the
 * flash flag and the two tip texts change through setters.
 */
package com.obdario.me.model.bean;

/**
 * 基本资料页的分组标题（"基本资料"、"更多资料"、"我的标签"等）：type 0 为普通标题；
 * bgTwinkle 为滚动定位到这里时闪一下背景；basicInfoTips、moreInfoTips 为奖励提示文字
 */
public class BaseInfoTitleBean {

    private final String name;
    /**
     * There is no setter, so type keeps its default of 0 for every instance.
     */
    private int type;
    private boolean bgTwinkle;
    private String basicInfoTips;
    private String moreInfoTips;

    public BaseInfoTitleBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isBgTwinkle() {
        return bgTwinkle;
    }

    public void setBgTwinkle(boolean bgTwinkle) {
        this.bgTwinkle = bgTwinkle;
    }

    public String getBasicInfoTips() {
        return basicInfoTips;
    }

    public void setBasicInfoTips(String basicInfoTips) {
        this.basicInfoTips = basicInfoTips;
    }

    public String getMoreInfoTips() {
        return moreInfoTips;
    }

    public void setMoreInfoTips(String moreInfoTips) {
        this.moreInfoTips = moreInfoTips;
    }
}
