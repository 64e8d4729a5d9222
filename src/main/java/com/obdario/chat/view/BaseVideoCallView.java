/*
 * Listens for message read and receive events through the static ActivityManager2.listeners list.
 * Received messages are only logged. The view registers itself when constructed and on attach, and
 * unregisters on detach.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.weihua.tools.SharePreferenceHelp;

public class BaseVideoCallView extends FrameLayout implements ActivityManager2.ActivityListener {

    public BaseVideoCallView(@NonNull Context context) {
        this(context, null);
    }

    public BaseVideoCallView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each instance adds itself to the static ActivityManager2.listeners list when
     * constructed, so it receives onReadMessage and onReceiveMessage.
     */
    public BaseVideoCallView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /**
         * 消息读取状态的监听
         */
        ActivityManager2.listeners.add(this);
        SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    }

    @Override
    public void onReadMessage(String msgId) {

    }

    @Override
    public void onReceiveMessage(ChatMessage chatMessage) {
        // chatMessage must not be null, because toString is called on it.
        AppLogs.printLog("Jordan","chatMessage==="+chatMessage.toString());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The contains check prevents a second entry, since the constructor already registered the
        // view; it re-adds the view after a detach and reattach.
        if (!ActivityManager2.listeners.contains(this)) {
            ActivityManager2.listeners.add(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removal from the static list happens on every detach, so a detached view stops getting
        // message events until it is attached again.
        ActivityManager2.listeners.remove(this);
        super.onDetachedFromWindow();
    }
}
