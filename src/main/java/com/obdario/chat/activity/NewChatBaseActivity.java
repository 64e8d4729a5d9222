package com.obdario.chat.activity;

import com.obdario.view.BaseFragmentActivity;

/**
 * Base of the one-to-one chat screen: keeps the running chat screen where the rest of the app
 * reaches it (gift sending, call tips, downloads, dialogs).
 */
public abstract class NewChatBaseActivity extends BaseFragmentActivity {

    /** The chat screen that is open, null when none is. */
    public static NewChatActivity instance;
    /** Same screen, as read by the call receiver. */
    public static NewChatActivity currentChat;
    /** Same screen, as read by the message adapter. */
    public static NewChatActivity currentActivity;
}
