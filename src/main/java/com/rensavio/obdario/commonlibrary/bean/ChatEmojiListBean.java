package com.rensavio.obdario.commonlibrary.bean;

import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFunctionBean;

import java.util.List;

/** The server's list of the emoji panel's extensions (emoji kinds) for a chat. */
public class ChatEmojiListBean extends BaseObjectDataBean<List<EmojiFunctionBean>> {
}
