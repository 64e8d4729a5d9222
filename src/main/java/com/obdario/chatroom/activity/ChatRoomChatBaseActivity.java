/*
 * An activity base that adds itself to the static ActivityManager2 listener list in onCreate and
 * removes itself in onDestroy, so it receives message callbacks between the two. It reads the
 * stored user id when created, sends an init broadcast on each resume, and on stop, when the app
 * is in the background, clears the location-ready flag and sends a broadcast.
 */
package com.obdario.chatroom.activity;

import android.content.Context;
import android.os.Bundle;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseFragmentActivity;
import com.weihua.tools.SharePreferenceHelp;

public class ChatRoomChatBaseActivity extends BaseFragmentActivity implements ActivityManager2.ActivityListener {
    /**
     * Starts empty and is filled from shared preferences under "userid" in onCreate.
     */
    protected String userId = "";

    public ChatMessageDao getChatDao() {
        return AppUtils.loadCachedConfig(ApplicationBase.instance, "userid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls the two-argument onCreate overload of the base class with false, not
        // super.onCreate(Bundle).
        onCreate(savedInstanceState, false);
        // Paired with the removal in onDestroy, so the shared static list does not keep finished
        // activities.
        ActivityManager2.listeners.add(this);
        this.userId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager2.listeners.remove(this);
    }

    /**
     * Both listener callbacks do nothing here; subclasses override them to react to incoming or
     * read messages.
     */
    @Override
    public void onReceiveMessage(ChatMessage message) {
    }

    @Override
    public void onReadMessage(String msgId) {
    }

    @Override
    protected void onResume() {
        // The init broadcast is sent before super.onResume runs.
        CommonUtils2.sendInitBroadcast((Context) this);
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Only when the whole app has gone to the background, not on every stop of this screen.
        if (DensityUtil.isAppInBackground()) {
            ApplicationBase.locationReady = false;
            CommonUtils.sendBroadcastN(this);
        }
        super.onStop();
    }
}
