/*
 * Handles the long-press menu for one conversation and dispatches on the option id. 0 asks whether
 * to delete the chat, 1 asks whether to batch-delete, 3 pins, 2 unpins, and 4 and 5 hand off to
 * the fragment. The fragment, option dialog and message are kept in package-private fields, which
 * the two delete listeners read back through this object. Pinning and unpinning save the state,
 * write it to the DAO by room ID for rooms or by user ID for other chats, update the in-memory
 * flag and refresh the list.
 */
package com.obdario.chat.activity.fragment;

import android.text.TextUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.dialog.CenterOptionDialog;
import com.obdario.common.entity.MsgListCfg;
import com.obdario.common.util.ResourceUtils;
import com.obdario.control.init.ApplicationBase;

/**
 * 会话长按菜单的选项回调
 */
class RecentMsgOptionListener implements CenterOptionDialog.OnOptionSelectListener {
    /**
     * Read directly by RecentMsgDeleteCancelListener and RecentMsgDeleteConfirmListener.
     */
    final RecentMsgFragment fragment;
    final com.obdario.common.dialog.CenterOptionDialog dialog;
    final RecentMessage message;

    RecentMsgOptionListener(RecentMsgFragment fragment, com.obdario.common.dialog.CenterOptionDialog dialog, RecentMessage message) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onOptionSelect(com.obdario.common.dialog.CenterOptionDialog.Option option) {
        // A tap that comes right after another is dropped, so a double tap cannot open two dialogs
        // or pin twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (option == null) {
            return;
        }
        int index = (int) dialog.getExtra();
        RecentMessage mMessage = (RecentMessage) dialog.getTag2();
        switch (option.getId()) {
            case 0: {
                // Inside this case the name dialog means the new CustomDialog, not the option
                // dialog field.
                CustomDialog dialog = new CustomDialog(fragment.getContext());
                dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new RecentMsgDeleteCancelListener(this));
                // Title, message and button texts come from the server delete style when it is
                // present; otherwise a fixed title and default buttons are used.
                if (ApplicationBase.getMsgListCfg() != null && ApplicationBase.getMsgListCfg().getDelete_message_style_conf() != null) {
                    MsgListCfg.DeleteMessageListConf.ButtonConfBean styleConf = ApplicationBase.getMsgListCfg().getDelete_message_style_conf();
                    dialog.setTitle(CommonUtils.emptyIfNull(styleConf.getTitle()));
                    dialog.setMessage(CommonUtils.emptyIfNull(styleConf.getDesc()));
                    // Only a list of exactly two buttons is used, with the text at index 1 passed
                    // first and the one at index 0 second. A list of one or three buttons falls
                    // back to the defaults.
                    if (styleConf.getButton() != null && styleConf.getButton().size() == 2) {
                        dialog.setButtonTexts(
                                CommonUtils.emptyIfNull(styleConf.getButton().get(1).getText()),
                                CommonUtils.emptyIfNull(styleConf.getButton().get(0).getText()),
                                null
                        );
                    } else {
                        dialog.setButtonTexts("取消", "确认", null);
                    }
                } else {
                    dialog.setTitle("是否删除该聊天");
                    dialog.setButtonTexts("取消", "确认", null);
                }

                dialog.show();
                break;
            }
            case 1: {
                CustomDialog dialog = new CustomDialog(fragment.getActivity());
                dialog.setTitle("温馨提示");
                dialog.setMessage(ResourceUtils.getStringFromApp(R.string.chat_msg_top_tips2));
                dialog.setCancelable(true);
                dialog.setButtonTexts("确认", "取消", null);
                // With this listener, an ok pick starts the batch delete of plain one-to-one
                // chats.
                dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new RecentMsgDeleteConfirmListener(this));
                dialog.show();
                break;
            }
            case 2: {
                // Rooms are pinned by room ID and other conversations by user ID. In both branches
                // saveTopState runs before the DAO write and the in-memory flag update.
                if (!TextUtils.isEmpty(message.getRoomID())) {
                    RecentMsgFragment.saveTopState(fragment, message, false);
                    fragment.recentMessageDao.setRoomTop(message.getRoomID(), 0);
                    message.setFlag_top(0);
                    fragment.refreshAdapter();
                } else {
                    RecentMsgFragment.saveTopState(fragment, message, false);
                    fragment.recentMessageDao.setUserTop(message.getUserid(), 0);
                    message.setFlag_top(0);
                    fragment.refreshAdapter();
                }
                break;
            }
            case 3: {
                if (!TextUtils.isEmpty(message.getRoomID())) {
                    RecentMsgFragment.saveTopState(fragment, message, true);
                    fragment.recentMessageDao.setRoomTop(message.getRoomID(), 1);
                    message.setFlag_top(1);
                    fragment.refreshAdapter();
                } else {
                    RecentMsgFragment.saveTopState(fragment, message, true);
                    fragment.recentMessageDao.setUserTop(message.getUserid(), 1);
                    message.setFlag_top(1);
                    fragment.refreshAdapter();
                }
                break;
            }
            case 4: {
                // Both case 4 and case 5 hand off to the fragment, which owns those dialogs.
                fragment.showDeleteConfirm();
                break;
            }
            case 5: {
                fragment.showTopTips();

                break;
            }
        }
    }
}
