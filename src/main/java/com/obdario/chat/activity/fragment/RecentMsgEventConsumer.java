/*
 * Acts on event-bus messages for the recent-message list according to their type code. Code 1000
 * reloads the chat room list and resets the family indicator with "0". Code 1001 passes a
 * RecentmessageUpdate to the fragment. Code 1002 copies friendliness data from a FriendlyBean to
 * the matching row and to the stored user. Code 1003 sets a row's top flag from a TopFlagBean.
 * Each typed branch runs only when the payload has the expected class; other codes and payloads
 * are ignored. Rows are searched one by one in itemList, and only the first match changes.
 */
package com.obdario.chat.activity.fragment;

import androidx.annotation.NonNull;

import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RecentmessageUpdate;
import com.obdario.chat.model.bean.TopFlagBean;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.model.bean.FriendlyBean;
import com.obdario.common.util.StringUtils2;

import io.reactivex.functions.Consumer;

class RecentMsgEventConsumer implements Consumer {
    final RecentMsgFragment fragment;

    RecentMsgEventConsumer(RecentMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(@NonNull Object event) throws Exception {
        // An event that is not an EventMsg fails this cast and throws.
        EventMsg eventMsg = (EventMsg) event;
        int type = eventMsg.getType();
        int i = 0;
        if (type != 1000) {
            if (type != 1001) {
                if (type != 1002) {
                    // Example: a TopFlagBean for user "77" walks itemList until it finds the row
                    // with id "77" and copies the flag. If no row matches, nothing changes and the
                    // adapter is not notified.
                    if (type == 1003 && (eventMsg.getMsg() instanceof TopFlagBean)) {
                        TopFlagBean topFlagBean = (TopFlagBean) eventMsg.getMsg();
                        while (i < fragment.itemList.size()) {
                            RecentMessage recentMessage = fragment.itemList.get(i);
                            // emptyToDefault stops a row with a null user id from throwing here.
                            if (StringUtils2.emptyToDefault(recentMessage.getUserid()).equals(topFlagBean.getUserId())) {
                                recentMessage.setFlag_top(topFlagBean.getFlagTop());
                                if (fragment.adapter != null) {
                                    fragment.adapter.notifyDataSetChanged();
                                }
                                break;
                            } else {
                                i++;
                            }
                        }
                    }
                } else if ((eventMsg.getMsg() instanceof FriendlyBean)) {
                    FriendlyBean friendlyBean = (FriendlyBean) eventMsg.getMsg();
                    if (friendlyBean != null && fragment.itemList != null) {
                        while (i < fragment.itemList.size()) {
                            RecentMessage recentMessage2 = fragment.itemList.get(i);
                            // Rows with no attached user info are skipped, never matched.
                            if (recentMessage2.getUserInfo() == null || !StringUtils2.emptyToDefault(recentMessage2.getUserInfo().getUserid()).equals(friendlyBean.getUserid())) {
                                i++;
                            } else {
                                // The stored user record is updated first. The same three values
                                // are then copied onto the in-memory row, so the refresh shows
                                // them without a reload.
                                fragment.userInfoManager.updateFriendly(friendlyBean.getUserid(), friendlyBean.getFriendly(), friendlyBean.getMsglist_redheart_show(), friendlyBean.getMsglist_friendly());
                                recentMessage2.getUserInfo().setMsglist_friendly(friendlyBean.getMsglist_friendly());
                                recentMessage2.getUserInfo().setMsglist_redheart_show(friendlyBean.getMsglist_redheart_show());
                                recentMessage2.getUserInfo().setFriendly(friendlyBean.getFriendly());
                                fragment.refreshAdapter();
                                return;
                            }
                        }
                    }
                }
            } else if ((eventMsg.getMsg() instanceof RecentmessageUpdate)) {
                RecentmessageUpdate recentmessageUpdate = (RecentmessageUpdate) eventMsg.getMsg();
                fragment.applyMessageUpdate(recentmessageUpdate);
            }
        } else {
            fragment.requestChatRoomList(true);
            fragment.updateFamilyShow("0");
        }
    }
}
