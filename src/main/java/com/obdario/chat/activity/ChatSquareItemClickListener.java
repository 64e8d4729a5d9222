/*
 * Click listener for the chat square list that enters the room of the tapped entry.
 */
package com.obdario.chat.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.chat.data.bean.ChatSquareListBean;

class ChatSquareItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ChatSquareActivity activity;

    ChatSquareItemClickListener(ChatSquareActivity chatSquareActivity) {
        activity = chatSquareActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Null entries are skipped; a non-null entry is cast to RoomListBean, so the adapter data
        // must hold that type or the cast throws ClassCastException.
        if (adapter.getData().get(position) != null) {
            ChatSquareListBean.RoomListBean bean = (ChatSquareListBean.RoomListBean) adapter.getData().get(position);
            activity.enterRoom(bean);
        }
    }
}
