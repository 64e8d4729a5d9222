/*
 * Listener for the batch-delete dialog. On the ok pick it removes every conversation that has no
 * room ID and a viewType other than 2, 3 or 4. For each one it deletes the recent entry and clears
 * its chat history. It then refreshes the list, calls RecentMsgFragment.afterBatchDelete and
 * broadcasts RECENT_MSG_DELETED.
 */
package com.obdario.chat.activity.fragment;

import android.content.Intent;
import android.text.TextUtils;

import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.common.util.CommonUtils2;
import com.obdario.broadcast.action.BroadcastActions;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量删除会话对话框的回调
 */
class RecentMsgDeleteConfirmListener implements CustomDialog.DialogEventListener {
    final RecentMsgOptionListener holder;

    RecentMsgDeleteConfirmListener(RecentMsgOptionListener holder) {
        this.holder = holder;
    }

    @Override
    public void EventActivated(DialogEnum.DialogPick pick, CustomDialog dialog, Object tag1, Object tag2) {
        if (!DialogEnum.DialogPick.ok.equals(pick)) {
            return;
        }
        // The loop walks a copy because it removes items from itemList; removing from the list it
        // is iterating would throw ConcurrentModificationException.
        List<RecentMessage> list = new ArrayList<>();
        list.addAll(holder.fragment.itemList);
        for (RecentMessage item : list) {
            // 仅删除非房间且 viewType 不为 2、3、4 的会话
            if (TextUtils.isEmpty(item.getRoomID())
                    && item.viewType != 2
                    && item.viewType != 3
                    && item.viewType != 4) {

                // Both the recent-entry delete and the history clear are keyed by user ID, which
                // is why only conversations without a room ID qualify.
                holder.fragment.recentMessageDao.deleteByUserId(item.getUserid());
                CommonUtils2.clearChatHistory(holder.fragment.messageDao, item.getUserid());
                holder.fragment.itemList.remove(item);
            }
        }
        holder.fragment.refreshAdapter();
        list.clear();
        RecentMsgFragment.afterBatchDelete(holder.fragment);
        holder.fragment.getActivity().sendBroadcast(new Intent(BroadcastActions.RECENT_MSG_DELETED));
    }
}
