/*
 * Lets a live room report its lifecycle changes, each sent LiveGift and text messages to whatever
 * object implements these six methods.
 */
package com.obdario.common.interfaces;

import com.obdario.live.entity.LiveGift;

/**
 * <pre>
 * Class : 直播房间监听器
 * Describe : 直播房间监听器
 * </pre>
 */
public interface LiveRoomListener {

    public void onStart();

    public void onPause();

    public void onResume();

    public void onGiftSend(LiveGift liveGift);

    public void onMessage(String msg);

    public void onClose();
}
