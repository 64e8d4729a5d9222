/*
 * Describes one share option on the invite-friends screen. It holds display text, an image, a
 * link, the text to copy and a popup description. Every field is read-only and exposed through
 * getters.
 */
package com.obdario.me.model.bean;

import com.obdario.ring.entity.PopupInfo;
import java.io.Serializable;

/**
 * 邀请好友的一个分享渠道：type 为渠道（"copy" 复制文字，"douyin" 抖音），tag 为点击打开的链接，copy_text 为复制到剪贴板的文字，popup_info 为复制后弹出的提示
 */
public class InviteFriendShareBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private String text;
    private String img;
    private String tag;
    private String copy_text;
    /**
     * This field is typed as the nested PopupInfo.PopupInfoBean, so this bean depends on that
     * class for the popup's fields.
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
