package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.mvp.Presenter;

/**
 * <p>Title: IntimacyBaseView</p>
 * <p>Description: 聊天亲密度基类</p>
 */
public interface IntimacyBaseView extends Presenter {}
