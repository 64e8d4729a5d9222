/*
 * Caches rarely used values for one user: a download state for the audio signature, chat video
 * button flags, several raw JSON or text payloads, display hour counts and timestamps. All state
 * is plain fields behind getters and setters with no checks or conversions. Only
 * signsoundDownloadState (0) and showTitleAnimation ("0") get explicit starting values; everything
 * else starts at its Java default. A fixed serialVersionUID lets instances written to storage be
 * read back after compatible field changes.
 */
package com.rensavio.android.data.entity;

import java.io.Serializable;

/**
 * 存储在某个用户下的不常用变量，比如音频签名的下载状态
 */
public class UserCacheExtEntity implements Serializable {
    /**
     * 音频下载状态 0默认 1下载中 2下载完成 3下载失败
     */
    private int signsoundDownloadState = 0;

    /**
     * Changing this value makes earlier serialized instances fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6047928297973821875L;

    /**
     * Both chat video flags start false and are independent; setting one never changes the other.
     */
    private boolean isShowChatVideoButton;

    private boolean isClosedChatVideoButton;

    /// new chat kit begin

    private String json;

    /**
     * Kept as raw text with no parsing or validation in this class.
     */
    private String differ;

    /**
     * 0 1 2 3        3:直播中(不支持)
     */
    private String showTitleAnimation = "0";

    /**
     * Starts at 0.0 and is neither accumulated nor bounded here; the setter replaces it outright.
     */
    private double addFriendlyValue;

    /**
     * Holds 0 until set; this class defines no time unit or clock for it.
     */
    private long chatKitCtime;

    /**
     * 获取当前用户是否需要解锁才能与其聊天
     */
    private int showFitDegreeHour;

    /**
     * Kept separate from showFitDegreeHour; both default to 0 and nothing here relates one to the
     * other.
     */
    private int showBestFitDegreeHour;
    /**
     * 是否处于打招呼状态
     */
    private boolean isShowAccostTips;

    /**
     * Both card fields start null and are stored as given.
     */
    private String card_location;
    private String card_photo;

    /**
     * 贵族信息
     */
    private String showBecomeGuard;
    //热推
    private String showBoomLight;

    //光环信息
    private String boom_light_data;
    //老夫老妻巅峰匹配
    private String spouseMatching;
    //缘分的强度
    private String friendly_icon_show_degrees;
    //猜你喜欢数据
    private String infoCardJsonData;
    /**
     * 气泡礼物数据
     */
    private String bubbleGiftJsonData;
    //气泡礼物时间戳
    private long bubbleGiftTimestamp;
    /**
     * 水晶花主界面
     */
    private boolean showCrystalFlower;//水晶花是否显示

    public double getAddFriendlyValue() {
        return addFriendlyValue;
    }

    public String getBoom_light_data() {
        return boom_light_data;
    }

    public String getBubbleGiftJsonData() {
        return bubbleGiftJsonData;
    }

    /**
     * 0 means it was never set. Nothing keeps it in step with bubbleGiftJsonData, so updating one
     * leaves the other unchanged.
     */
    public long getBubbleGiftTimestamp() {
        return bubbleGiftTimestamp;
    }

    public String getCard_location() {
        return card_location;
    }

    public String getCard_photo() {
        return card_photo;
    }

    public long getChatKitCtime() {
        return chatKitCtime;
    }

    public String getDiffer() {
        return differ;
    }

    public String getFriendly_icon_show_degrees() {
        return friendly_icon_show_degrees;
    }

    public String getInfoCardJsonData() {
        return infoCardJsonData;
    }

    public String getJson() {
        return json;
    }

    public String getShowBecomeGuard() {
        return showBecomeGuard;
    }

    public int getShowBestFitDegreeHour() {
        return showBestFitDegreeHour;
    }

    public String getShowBoomLight() {
        return showBoomLight;
    }

    public int getShowFitDegreeHour() {
        return showFitDegreeHour;
    }

    public String getShowTitleAnimation() {
        return showTitleAnimation;
    }

    /**
     * The field note lists 0 to 3, but the value is returned as stored, so it can lie outside that
     * range.
     */
    public int getSignsoundDownloadState() {
        return signsoundDownloadState;
    }

    public String getSpouseMatching() {
        return spouseMatching;
    }

    /**
     * The accessor pair follows bean naming, so the property reads as closedChatVideoButton while
     * the field keeps its is prefix.
     */
    public boolean isClosedChatVideoButton() {
        return isClosedChatVideoButton;
    }

    public boolean isShowAccostTips() {
        return isShowAccostTips;
    }

    public boolean isShowChatVideoButton() {
        return isShowChatVideoButton;
    }

    /**
     * Here the field has no is prefix, but the getter adds one, unlike the neighbouring boolean
     * fields.
     */
    public boolean isShowCrystalFlower() {
        return showCrystalFlower;
    }

    public void setAddFriendlyValue(double addFriendlyValue) {
        this.addFriendlyValue = addFriendlyValue;
    }

    public void setBoom_light_data(String boom_light_data) {
        this.boom_light_data = boom_light_data;
    }

    public void setBubbleGiftJsonData(String bubbleGiftJsonData) {
        this.bubbleGiftJsonData = bubbleGiftJsonData;
    }

    public void setBubbleGiftTimestamp(long bubbleGiftTimestamp) {
        this.bubbleGiftTimestamp = bubbleGiftTimestamp;
    }

    public void setCard_location(String card_location) {
        this.card_location = card_location;
    }

    public void setCard_photo(String card_photo) {
        this.card_photo = card_photo;
    }

    public void setChatKitCtime(long chatKitCtime) {
        this.chatKitCtime = chatKitCtime;
    }

    /**
     * Assigns without this because the parameter name differs from the field name by the dropped
     * is prefix.
     */
    public void setClosedChatVideoButton(boolean closedChatVideoButton) {
        isClosedChatVideoButton = closedChatVideoButton;
    }

    public void setDiffer(String differ) {
        this.differ = differ;
    }

    public void setFriendly_icon_show_degrees(String friendly_icon_show_degrees) {
        this.friendly_icon_show_degrees = friendly_icon_show_degrees;
    }

    public void setInfoCardJsonData(String infoCardJsonData) {
        this.infoCardJsonData = infoCardJsonData;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setShowAccostTips(boolean showAccostTips) {
        isShowAccostTips = showAccostTips;
    }

    public void setShowBecomeGuard(String showBecomeGuard) {
        this.showBecomeGuard = showBecomeGuard;
    }

    public void setShowBestFitDegreeHour(int showBestFitDegreeHour) {
        this.showBestFitDegreeHour = showBestFitDegreeHour;
    }

    public void setShowBoomLight(String showBoomLight) {
        this.showBoomLight = showBoomLight;
    }

    public void setShowChatVideoButton(boolean showChatVideoButton) {
        isShowChatVideoButton = showChatVideoButton;
    }

    public void setShowCrystalFlower(boolean showCrystalFlower) {
        this.showCrystalFlower = showCrystalFlower;
    }

    public void setShowFitDegreeHour(int showFitDegreeHour) {
        this.showFitDegreeHour = showFitDegreeHour;
    }

    /**
     * Accepts null or any text, replacing the "0" default with no check against the listed 0 to 3
     * values.
     */
    public void setShowTitleAnimation(String showTitleAnimation) {
        this.showTitleAnimation = showTitleAnimation;
    }

    /**
     * Stores any int without checking it against the documented states, for example 7 is kept as
     * is.
     */
    public void setSignsoundDownloadState(int signsoundDownloadState) {
        this.signsoundDownloadState = signsoundDownloadState;
    }

    public void setSpouseMatching(String spouseMatching) {
        this.spouseMatching = spouseMatching;
    }
}
