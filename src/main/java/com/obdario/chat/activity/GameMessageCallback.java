/*
 * Receives ticks and expiry of game-invitation messages from ChatMessageExpiry and applies them to
 * NewChatActivity on the UI thread. A tick writes the remaining seconds into the message's game
 * time view. Expiry of a message whose game status is "1" may add a time-end tip, then sets the
 * status to "4", saves the message and refreshes the adapter. Both callbacks post to
 * runOnUiThread, so they can be invoked from any thread.
 */
package com.obdario.chat.activity;

import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chat.utils.ChatMessageExpiry;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.control.init.ApplicationBase;

class GameMessageCallback implements ChatMessageExpiry.ExpiryListener {
    final NewChatActivity activity;

    GameMessageCallback(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageTick(final ChatMessage chatMessage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null message or one with no attached time view has nothing to update.
                if (chatMessage == null) {
                    return;
                }
                TextView chat_game_time = chatMessage.getGameTimeView();
                if (chat_game_time == null) {
                    return;
                }
                // The text changes only while seconds remain, so 15 shows "15s" and at 0 the last
                // shown value stays.
                if (activity.gameTimer != null && activity.gameTimer.getRemainingSeconds(chatMessage) > 0) {
                    chat_game_time.setText(activity.gameTimer.getRemainingSeconds(chatMessage) + "s");
                }
            }
        });
    }

    @Override
    public void onMessageExpired(final ChatMessage chatMessage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each check returns early, so a message without user extension or game data is
                // left unchanged.
                if (activity.messageAdapter == null) {
                    return;
                }
                if (chatMessage == null) {
                    return;
                }
                if (chatMessage.getUserExt() == null) {
                    return;
                }
                if (chatMessage.getUserExt().getH5Game() == null) {
                    return;
                }
                GameEntity.Game game = chatMessage.getUserExt().getH5Game();

                // Only status "1" is handled; after it is set to "4" below, a repeated expiry of
                // the same message returns here, so the tip is added once.
                if (!"1".equals(game.getGamestatus())) {
                    return;
                }
                addTimeEndTip(chatMessage);
                game.setGamestatus("4");
                // Saving through the DAO keeps the new status across a reload of the list.
                activity.getMessageDao().addOrUpdate(chatMessage);
                activity.refreshAdapter(activity.messageAdapter);
            }
        });
    }

    /**
     * A tip message is added only when the expired message is last in the list, was sent by this user, and the
     * configured tip text is not blank (also for an invitation the list finds expired, NewChatActivity's action 20).
     */
    void addTimeEndTip(ChatMessage chatMessage) {
        // In a list of 5 messages only an expired message at index 4 qualifies.
        if (activity.messageAdapter.getMessages().indexOf(chatMessage) == activity.messageAdapter.getMessages().size() - 1) {
            if (ChatMessageHelper.isSentMessage(chatMessage)) {
                String tips = ApplicationBase.getAfterBean().getGameinvitation_timeend_tips();
                if (CommonUtils.isNotBlank(tips)) {
                    String msgid = ChatModuleManager.getInstance().generateMsgId();
                    // The tip is a new message in this chat between chatUserId and myUserId with a
                    // freshly generated message id; the remaining arguments are fixed values.
                    ChatMessage message = ChatMessageUtil.buildMessage(NewChatActivity.chatUserId,
                            activity.myUserId,
                            "",
                            msgid,
                            tips,
                            8,
                            "",
                            0,
                            3,
                            "receiver");
                    // The tip is stored and appended before the caller's refresh shows it.
                    activity.messageDao.saveMessage(message);
                    activity.messageAdapter.getMessages().add(message);
                }
            }
        }
    }

}
