/*
 * Deletes a batch of conversations and all stored data for each peer, then updates the UI. For
 * each RecentMessage in the list it removes the recent-message row, the chat history, the cached
 * user and the behavior data for that user id, using the fragment's shared DAOs and managers. It
 * then posts a UI-thread step that refreshes unread counts and, once per logged-in user, shows a
 * notice dialog. Only the posted step touches views; the deletions run on whichever thread calls
 * run().
 */
package com.obdario.chat.activity.fragment;

import android.app.Activity;
import android.content.Intent;

import app.log.AppUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.util.CommonUtils2;
import com.obdario.broadcast.action.BroadcastActions;

import java.util.ArrayList;
import java.util.Iterator;

class DeleteAccostTask implements Runnable {
    final RecentMsgFragment fragment;
    final ArrayList list;

    DeleteAccostTask(RecentMsgFragment fragment, ArrayList arrayList) {
        this.fragment = fragment;
        this.list = arrayList;
    }

    @Override
    public void run() {
        // The list is raw-typed and each element is cast to RecentMessage, so an element of
        // another type throws ClassCastException and stops the remaining deletions.
        Iterator it2 = list.iterator();
        while (it2.hasNext()) {
            RecentMessage recentMessage = (RecentMessage) it2.next();
            fragment.recentMessageDao.deleteByUserId(recentMessage.getUserid());
            CommonUtils2.clearChatHistory(fragment.messageDao, recentMessage.getUserid());
            fragment.userInfoManager.deleteUser(recentMessage.getUserid());
            fragment.deleteUserBehavior(recentMessage.getUserid());
            // The activity is fetched for each item; if the fragment is detached, the deletions
            // still happen but no UI step is posted.
            final Activity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the UI thread because the fragment may detach between
                        // posting and running.
                        if (fragment.getActivity() == null) {
                            return;
                        }
                        // One unread-update broadcast is sent for each deleted item, not one for
                        // the whole batch.
                        fragment.getActivity().sendBroadcast(new Intent(BroadcastActions.ACTION_UPDATE_UNREAD));
                        // The notice is shown only once per user
                        if (!"1".equals(PreferenceHelper.getInstance().getString(AppUtils.newStringBuilder("common_key_dialog_system_accost_deled_").append(UserManager.getInstance().getUserId()).toString()))) {
                            // The flag key ends with the current user id, so each account sees the
                            // dialog once.
                            PreferenceHelper.getInstance().putStringAsync(AppUtils.newStringBuilder("common_key_dialog_system_accost_deled_").append(UserManager.getInstance().getUserId()).toString(), "1");
                            CustomDialog dialog = new CustomDialog(fragment.getActivity());
                            dialog.setTitle("温馨提示");
                            dialog.setMessage("已为您删除过期的丘比特牵线记录，要珍惜新的缘分哦~");
                            dialog.setCancelable(true);
                            dialog.setButtonTexts("我知道了", "", null);
                            dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, new CustomDialog.DialogEventListener() {
                                @Override
                                public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog customDialog, Object obj, Object obj2) {
                                    DialogEnum.DialogPick.ok.equals(dialogPick);
                                }
                            });
                            dialog.show();
                        }
                    }
                });
            }
        }
    }
}
