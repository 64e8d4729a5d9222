package com.obdario.chat.activity;

import android.os.Bundle;

import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.BaseActivity;
import com.weihua.tools.SharePreferenceHelp;

/**
 * Base for one-to-one chat screens: knows the signed-in user and gets incoming messages and read
 * receipts while it lives.
 */
public class ChatBaseActivity extends BaseActivity implements ActivityManager2.ActivityListener {
    /** The signed-in user's id, read in onCreate. */
    protected String loginUserId = "";

    /** The signed-in user's message store. */
    public ChatMessageDao getChatDao() {
        return ChatMessageDao.getInstance(loginUserId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener list is static, so the removal in onDestroy must stay.
        ActivityManager2.listeners.add(this);
        loginUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager2.listeners.remove(this);
    }

    @Override
    public void onReceiveMessage(ChatMessage message) {
    }

    @Override
    public void onReadMessage(String msgId) {
    }
}
