/*
 * Receives game events that JsAndroidInterface forwards from page script, one method per bridge
 * call.
 */
package com.obdario.common.interfaces;

/**
 * 游戏的js回调
 */
public interface JsCallback {

	void onJoinComplete();
	void onRestartComplete();
	void onToast(String message);
	void onGiftPlay(String message);
	void onMessage(String message);
	void onFinish();
	void onFinishToSingle();
}
