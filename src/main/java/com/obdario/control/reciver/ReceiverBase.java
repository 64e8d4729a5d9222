package com.obdario.control.reciver;

import android.content.BroadcastReceiver;

/**
 * 应用内广播接收者的共同父类：子类在 onReceive 中按 action 处理应用自己的广播
 */
public abstract class ReceiverBase extends BroadcastReceiver {
}
