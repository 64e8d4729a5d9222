/*
 * Reacts to the soft keyboard opening and closing on the chat screen. On show it resets two input
 * buttons, scrolls the message list to its last item and shows bottomView. On hide it shows the
 * banner, drops input focus and notifies the presenter if one is set.
 */
package com.obdario.chatroom.activity;

import android.view.View;

import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;

class KeyboardHeightListener extends AutoHeightLayout.AutoHeightListener {

    final ChatRoomChatActivity activity;

    KeyboardHeightListener(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int height) {
        Logger.debug("ChatRoomChatActivity", "弹出");
        activity.bottomInputView.setButtonState(false, 3);
        activity.bottomInputView.setButtonState(false, 4);
        // 滚动到列表底部
        activity.messageListView.setSelection(activity.messageListView.getCount() - 1);
        activity.bottomView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onKeyboardHidden(int height) {
        Logger.debug("ChatRoomChatActivity", "关闭");
        activity.setBannerShown(true);
        activity.inputEditText.clearFocus();
        // bottomView stays visible while a panel is open, so closing the keyboard does not hide
        // it.
        if (!activity.isPanelShown) {
            activity.bottomView.setVisibility(View.GONE);
        }
        if (activity.chatPresenter != null) {
            activity.chatPresenter.onKeyboardHidden();
        }
    }
}
