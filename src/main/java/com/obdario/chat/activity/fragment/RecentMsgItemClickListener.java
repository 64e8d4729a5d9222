/*
 * Sends a tap on a recent-message row to the screen for that kind of row. Special rows are
 * identified by viewType: 5 does nothing, 6 follows the current match's deep link, 4 opens the
 * family screen, and 2 opens the chat square, a single hall room or the room list. Type 3 opens
 * friends, 7 follows a deep link and 8 opens the accost list, and these three also log analytics
 * events. All other rows are conversations, routed by user id, message id and room id, after which
 * the adapter is refreshed.
 */
package com.obdario.chat.activity.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.BaseRensaVioAdapter;
import com.rensavio.obdario.commonlibrary.view.refresh.adapter.OnItemClickListener;
import com.rensavio.obdario.module.match.manager.MatchManager;
import com.obdario.chat.activity.AccostListActivity;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.activity.ChatSquareActivity;
import com.obdario.chat.activity.NewsActivity;
import com.obdario.chat.activity.RecentStrangerChatActivityNew;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.activity.ChatRoomListActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.state.ChatRoomManager;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.EventTracker;
import com.obdario.family.activity.FamilyActivity;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.view.activity.VisitorRecordActivity;

class RecentMsgItemClickListener implements OnItemClickListener {
    final RecentMsgFragment fragment;

    RecentMsgItemClickListener(RecentMsgFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseRensaVioAdapter baseRensaVioAdapter, View view, int i) {
        RecentMessage recentMessage = (RecentMessage) baseRensaVioAdapter.getData().get(i);
        // If the fragment has no message DAO, every tap is ignored, special rows included.
        if (fragment.messageDao == null || recentMessage == null) {
            return;
        }
        if (recentMessage.viewType == 5) {
            return;
        }
        // A type-6 row with no current match fails this test and drops through to the conversation
        // branch at the end.
        if (recentMessage.viewType == 6 && MatchManager.getInstance().getCurrentMatch() != null) {
            DeepLinkHandler.handleUrl(MatchManager.getInstance().getCurrentMatch().getTag(), fragment.getActivity());
        } else if (recentMessage.viewType == 4) {
            fragment.startActivity(new Intent(fragment.getActivity(), FamilyActivity.class));
        } else if (recentMessage.viewType == 2) {
            // When room switching is allowed, the square screen opens. Otherwise the hall-room
            // logic below runs.
            if (ChatRoomManager.getInstance().isRoomSwitchAllowed(false)) {
                // The preference marks the chat-room red dot as seen. The flag is saved and the
                // unread broadcast sent only on the first such tap.
                if (!"1".equals(PreferenceHelper.getInstance().getString("chat_KEY_CHAT_ROOM_RED_POINT_SHOW"))) {
                    PreferenceHelper.getInstance().putString("chat_KEY_CHAT_ROOM_RED_POINT_SHOW", "1");
                    ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.ACTION_UPDATE_UNREAD));
                }
                fragment.startActivity(new Intent(fragment.getActivity(), ChatSquareActivity.class));
            } else if (fragment.chatRoomEntities == null || fragment.countHallRooms() <= 1) {
                // An empty hall room id makes the tap do nothing.
                if (!StringUtils2.isEmpty(fragment.hallRoomId)) {
                    Intent intent = new Intent(fragment.getActivity(), ChatRoomChatActivity.class);
                    intent.putExtra("room_id", fragment.hallRoomId);
                    intent.putExtra("type", 1);
                    fragment.startActivity(intent);
                    // The hall row text is rewritten with a head count. When switching is allowed,
                    // the count is the saved square total read through parseIntSafe. Otherwise it
                    // is hallUserCount, and the text is left unchanged if that is empty.
                    if (fragment.hallMessage != null) {
                        if (ChatRoomManager.getInstance().isRoomSwitchAllowed(false)) {
                            int parseIntSafe = StringUtils2.parseIntSafe(PreferenceHelper.getInstance().getString("chat_KEY_CHAT_SQUARE_TOTAL_COUNT"));
                            fragment.hallMessage.setMessage("已有" + parseIntSafe + "人在这里嗨~");
                        } else if (StringUtils2.isNotNullOrEmpty(fragment.hallUserCount)) {
                            RecentMessage recentMessage2 = fragment.hallMessage;
                            recentMessage2.setMessage(AppUtils.newStringBuilder("已有").append(fragment.hallUserCount).append("人在这里嗨~").toString());
                        }
                    }
                    // Reloads the room list from index 0 and redraws the hall row so the new text
                    // shows.
                    fragment.refreshChatRoomListAt(true, 0);
                    fragment.notifyHallChanged();
                }
            } else {
                fragment.startActivity(new Intent(fragment.getActivity(), ChatRoomListActivity.class));
            }
        } else if (recentMessage.viewType == 3) {
            Intent intent2 = new Intent(fragment.mContext, FriendsActivity.class);
            intent2.putExtra("name", "intimacy");
            fragment.mContext.startActivity(intent2);
            EventTracker.onEvent("QMDR");
        } else if (recentMessage.viewType == 7) {
            DeepLinkHandler.handleUrl("obdario://favoritedlist", fragment.mContext);
            EventTracker.onEvent("LIKEME");
        } else if (recentMessage.viewType == 8) {
            fragment.mContext.startActivity(new Intent(fragment.mContext, AccostListActivity.class));
            EventTracker.onEvent("ACCOST");
        } else {
            // Message id "18880" marks the stranger-chat entry and keeps its unread count. Every
            // other conversation is reset to zero before it opens.
            if (!"18880".equals(recentMessage.getMsgID())) {
                recentMessage.setNewNum(0);
            }
            // Distances below 0.01 are shown as 0.01, so 0.003 becomes "0.01km" and 2.5 stays
            // "2.5km".
            String distanceText = AppUtils.newStringBuilder("").append(recentMessage.getDistance() < 0.01d ? 0.01d : recentMessage.getDistance()).append("km").toString();
            // Ids that pass CheckNumberIsMishu open fixed screens: "9001" opens the visitor
            // record, "9005" opens the news screen, and any other such id opens a normal chat.
            if (UserConstants.CheckNumberIsMishu(recentMessage.getUserid())) {
                if ("9001".equals(recentMessage.getUserid())) {
                    fragment.getActivity().startActivity(new Intent(fragment.getActivity(), VisitorRecordActivity.class));
                } else if ("9005".equals(recentMessage.getUserid())) {
                    Intent intent3 = new Intent();
                    intent3.setClass(fragment.getActivity(), NewsActivity.class);
                    intent3.putExtra("userid", recentMessage.getUserid());
                    intent3.putExtra("friendShowName", recentMessage.getShowName());
                    intent3.putExtra("distance", distanceText);
                    fragment.getActivity().startActivity(intent3);
                } else {
                    Intent intent4 = new Intent();
                    intent4.setClass(fragment.getActivity(), ChatActivity.class);
                    intent4.putExtra("userid", recentMessage.getUserid());
                    intent4.putExtra("friendShowName", recentMessage.getShowName());
                    intent4.putExtra("distance", distanceText);
                    fragment.getActivity().startActivity(intent4);
                }
            } else if ("18880".equals(recentMessage.getMsgID())) {
                Intent intent5 = new Intent();
                intent5.setClass(fragment.getActivity(), RecentStrangerChatActivityNew.class);
                fragment.getActivity().startActivity(intent5);
            } else if (!TextUtils.isEmpty(recentMessage.getRoomID())) {
                if (ChatRoomManager.getInstance().isRoomTypeEnabled(recentMessage.getChatRoomType())) {
                    ChatRoomEntity room = ChatRoomManager.getInstance().getRoom();
                    if (room != null && CommonUtils.isNotBlank(room.getRoom_id())) {
                        Intent intent7 = new Intent(fragment.getActivity(), ChatRoomChatActivity.class);
                        intent7.putExtra("room_id", room.getRoom_id());
                        intent7.putExtra("familyid", room.getFamilyid());
                        intent7.putExtra("chatroom_name", room.getName());
                        intent7.putExtra("pic_background", room.getBackgroud());
                        // The row's room type string becomes the numeric code the manager maps it
                        // to. "visitfamily" rows also mark the user as a family visitor.
                        intent7.putExtra("type", ChatRoomManager.getInstance().getRoomTypeCode(recentMessage.getChatRoomType()));
                        if ("visitfamily".equals(recentMessage.getChatRoomType())) {
                            intent7.putExtra("isFamilyVisitor", true);
                        }
                        fragment.startActivity(intent7);
                        // Clears messages for the room that was opened, which is the manager's
                        // current room, not the row's room id.
                        fragment.clearRoomMessages(room.getRoom_id());
                    }
                } else if (ApplicationBase.getUserInfo().getFamily() != null && !StringUtils2.isNullOrEmpty(ApplicationBase.getUserInfo().getFamily().getMessageroomid())) {
                    Intent intent6 = new Intent(fragment.getActivity(), ChatRoomChatActivity.class);
                    intent6.putExtra("room_id", ApplicationBase.getUserInfo().getFamily().getMessageroomid());
                    intent6.putExtra("familyid", ApplicationBase.getUserInfo().getFamily().getId());
                    intent6.putExtra("chatroom_name", StringUtils2.emptyToDefault(ApplicationBase.getUserInfo().getFamily().getName()));
                    intent6.putExtra("pic_background", StringUtils2.emptyToDefault(ApplicationBase.getUserInfo().getFamily().getLogo()));
                    // The family room is opened with type 0, while the hall room above uses 1.
                    intent6.putExtra("type", 0);
                    fragment.startActivity(intent6);
                    fragment.clearFamilyData();
                }
            } else {
                // Every remaining row is a one-to-one chat with the row's user.
                fragment.startNewChat(recentMessage.getUserid(), recentMessage.getShowName(), distanceText);
            }
            // Runs after every conversation branch, so a cleared unread count shows at once.
            fragment.refreshAdapter();
        }
    }

}
