package com.obdario.chatroom.entity.bean;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

/** Answer of asking for a random chat room. */
public class RandomChatRoomBean extends BaseBean {
}
