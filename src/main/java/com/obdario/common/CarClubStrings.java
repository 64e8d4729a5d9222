/*
 * Holds display strings for the default branding. When CommonConfig.variant is 1, each getter
 * swaps its string for the variant-1 text. The swap overwrites the field itself, so a string once
 * replaced stays replaced for this instance. CommonConfig hands out one shared instance, so the
 * change is seen app-wide.
 */
package com.obdario.common;

public class CarClubStrings {

    //车缘小助手
    private String assistantName = "车缘小助手";
    //车缘ID
    private String clubId = "车缘ID";
    //车缘特权
    private String privilegeName = "车缘特权";
    //车缘会员
    private String memberLabel = "车缘会员";
    //欢迎加入车缘
    private String welcomeText = "欢迎加入车缘";
    //在车缘中，我抢到了
    private String grabJustNowText = "我刚刚在车缘里抢到了";
    private String grabTotalText = "我在车缘中一共抢到了";
    //分享车缘，提升经验值
    private String shareText = "分享车缘提升经验值";

    public CarClubStrings() {
    }

    public String getAssistantName() {
        // Variant is checked on every call, so setting it to 1 later still takes effect at the
        // next call. Setting variant back does not restore the default text.
        if(CommonConfig.variant == 1) {
            assistantName = "小秘书";
        }
        return assistantName;
    }

    /** The name under the system account (user 8000) that the picture tips dialog shows: the assistant. */
    public String getGuardName() {
        return getAssistantName();
    }

    public String getClubId() {
        if(CommonConfig.variant == 1) {
            // For variant 1 this assigns the same text the field already starts with, so this
            // getter returns the same value either way.
            clubId = "车缘ID";
        }
        return clubId;
    }

    public String getPrivilegeName() {
        if(CommonConfig.variant == 1) {
            privilegeName = "特权";
        }
        return privilegeName;
    }

    public String getMemberLabel() {
        if(CommonConfig.variant == 1) {
            memberLabel = "会员";
        }
        return memberLabel;
    }

    public String getWelcomeText() {
        if(CommonConfig.variant == 1) {
            welcomeText = "欢迎加入";
        }
        return welcomeText;
    }

    public String getGrabJustNowText() {
        if(CommonConfig.variant == 1) {
            grabJustNowText = "我刚刚在直播里抢到了";
        }
        return grabJustNowText;
    }

    public String getGrabTotalText() {
        if(CommonConfig.variant == 1) {
            grabTotalText = "我在直播中一共抢到了";
        }
        return grabTotalText;
    }

    public String getShareText() {
        if(CommonConfig.variant == 1) {
            shareText = "分享APP提升经验值";
        }
        return shareText;
    }
}
