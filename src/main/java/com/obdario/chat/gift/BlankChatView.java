/*
 * View bound to a ChatBaseView presenter that declares no callbacks of its own.
 */
package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;

public interface BlankChatView extends BaseView2<ChatBaseView> {}
