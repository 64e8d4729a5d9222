/*
 * Routes each tap on the chat's bottom input bar, identified by an intent code, to the matching
 * action on the chat activity: calls, camera, gallery, emoji and plus panels, gifts, airdrop, chat
 * kit, location and love import. Some entries first check a per-user preference that still holds
 * its default "0"; on the first tap they overwrite it and call refreshPoints, so that refresh
 * happens only once. The panel entries set the container height, swap in the panel fragment and
 * hide the keyboard. When the tap was not a touch, they show the keyboard instead.
 */
package com.obdario.chat.activity;

import android.view.View;

import com.rensavio.android.sdk.helper.NetworkUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.emoji.EmojiFragment;
import com.google.android.gms.internal.AppHelper;
import com.obdario.chat.activity.fragment.FunctionPanelFragment;
import com.obdario.chat.gift.ChatPresenter;
import com.obdario.chat.view.ChatBottomInputView;
import com.obdario.emoji.store.EmojiStore;

// 点击底部库导航回调监听.
class ChatBottomInputClickListener implements ChatBottomInputView.OnClickFunctionListener {
    final NewChatActivity activity;

    ChatBottomInputClickListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, int intentCode, boolean isTriggeredByTouch) {
        // Codes not listed here fall to the default and do nothing.
        switch (intentCode) {
            case 1:
                activity.requestAudioCall();
                break;
            case 9:
                activity.openCamera();
                break;
            case 2:
                // The gallery key is scoped to both the signed-in user and the chat partner, so
                // the first-tap handling repeats for each conversation.
                String pointUp2 = PreferenceHelper.getInstance().getStringOr("chat_KEY_CHAT_BOTTOM_POINT_GALLERY_" + UserManager.getInstance().getUserId() + "_" + NewChatActivity.chatUserId, "0");
                if ("0".equals(pointUp2)) {
                    PreferenceHelper.getInstance().putString("chat_KEY_CHAT_BOTTOM_POINT_GALLERY_" + UserManager.getInstance().getUserId() + "_" + NewChatActivity.chatUserId, "1");
                    activity.refreshPoints();
                }
                // Open panels are hidden before the gallery opens, so no panel stays over the
                // screen it launches.
                activity.hideMorePanels();
                activity.openGallery();
                break;
            case 3:
                // When the tap was not a touch, this entry only brings the keyboard back, with no
                // panel change.
                if (isTriggeredByTouch) {
                    // Unlike the gallery key, this key is scoped only to the signed-in user, so
                    // the first-tap refresh happens once across all chats.
                    String pointUp1 = PreferenceHelper.getInstance().getStringOr("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_" + UserManager.getInstance().getUserId(), "0");
                    if ("0".equals(pointUp1)) {
                        PreferenceHelper.getInstance().putString("chat_KEY_CHAT_BOTTOM_POINT_EMOJI_" + UserManager.getInstance().getUserId(), "");
                        activity.refreshPoints();
                    }
                    // Switch to emoji panel.
                    activity.panelContainer.setPanelHeight(activity.emojiPanelHeight);
                    NewChatActivity.showPanelFragment(activity, EmojiFragment.class);
                    AppHelper.hideKeyboard(activity, activity.inputField);
                    activity.prepareEmojiPanel();
                    // 显示提示标识
                    if (activity.showPanelTip) {
                        activity.panelTipView.setVisibility(View.VISIBLE);
                    }
                    activity.inputBar.setPanelVisible(true);
                    EmojiStore.getInstance().refresh();
                } else {
                    AppHelper.showKeyboard(activity, activity.inputField);
                }
                // Runs in both branches, so the panel state is marked open even when only the
                // keyboard was shown.
                activity.updatePanelState(true);
                break;
            case 4:
                if (isTriggeredByTouch) {
                    // Switch to plus panel.
                    activity.prepareEmojiPanel();
                    // 显示提示标识
                    if (activity.showPanelTip) {
                        activity.panelTipView.setVisibility(View.VISIBLE);
                    }
                    activity.inputBar.setPanelVisible(true);
                    // The plus panel gets its own height before its fragment replaces whatever
                    // panel was showing.
                    activity.panelContainer.setPanelHeight(activity.plusPanelHeight);
                    NewChatActivity.showPanelFragment(activity, FunctionPanelFragment.class);
                    AppHelper.hideKeyboard(activity, activity.inputField);
                } else {
                    AppHelper.showKeyboard(activity, activity.inputField);
                }
                activity.updatePanelState(true);
                break;
            case 0:
                NewChatActivity.openGiftPanel(activity);
                activity.updatePanelState(true);
                break;
            case 10:
                // Without a connection the call is never requested and the method returns at once.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    ToastUtils.showMessage("");
                    return;
                }
                activity.requestVideoCall();
                break;
            case 6:
                activity.openAirDrop();
                break;
            case 7: // 真心话: a chat kit for the user chatted with (showChatKit)
                ((ChatPresenter) activity.presenter).loadChatKit(NewChatActivity.chatUserId, "");
                break;
            case 8:
                activity.openLocationPicker();
                break;
            case 11: // 恋爱导入
                // This key joins the user id directly with no separator, so it differs in form
                // from the other bottom-bar keys.
                String pointUp3 = PreferenceHelper.getInstance().getStringOr("chat_KEY_CHAT_BOTTOM_LOVE_IMPORT_ICON" + UserManager.getInstance().getUserId(), "0");
                if ("0".equals(pointUp3)) {
                    PreferenceHelper.getInstance().putString("chat_KEY_CHAT_BOTTOM_LOVE_IMPORT_ICON" + UserManager.getInstance().getUserId(), "");
                    activity.refreshPoints();
                }
                activity.openLoveImport();
                break;
            default:
                break;
        }

    }

}
