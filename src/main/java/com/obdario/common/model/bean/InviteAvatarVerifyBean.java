package com.obdario.common.model.bean;

import com.obdario.chat.entity.UserInfoCardBean;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/** The answer to inviting a chat partner to verify the avatar: the message, and the partner's updated info card. */
public class InviteAvatarVerifyBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private UserInfoCardBean card_info;

    public UserInfoCardBean getCard_info() {
        return card_info;
    }
}
