/*
 * Handles taps on a family row in the chat square list and sends the tapped family either into a
 * chat room or to its detail page. It holds the owning ChatSquareListFrameLayout and uses that
 * layout's context for navigation and its joinRoom method for joining. Taps on any view other than
 * the two ids checked below are ignored.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Intent;
import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.chatroom.state.ChatRoomManager;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.entity.FamilyInfo;

/**
     * 列表数据点击事件
     **/

    class ChatSquareItemClickListener implements BaseItemBinder.OnItemClickListener<FamilyInfo> {

        /**
         * Owning list layout, which supplies the context used to enter rooms and start activities,
         * and the joinRoom call.
         */
        final ChatSquareListFrameLayout layout;

        @Override
        public void OnItemClick(View view, final FamilyInfo familyInfo) {
            int id = view.getId();
            // Only the enter button and the whole row respond to a tap.
            if (id == R.id.chat_room_into_tv || id == R.id.rel_family_list) {
                // Without a family there is nothing to route, so the tap is dropped.
                if (familyInfo == null) {
                    return;
                }

                // Official families go through joinRoom, as do stranger families. The
                // user's own family enters its room directly. Any other family opens its detail
                // page instead.
                if ("1".equals(familyInfo.getIs_offical())) {
                    layout.joinRoom(familyInfo);
                } else {
                    if ("1".equals(familyInfo.getIs_myself())) {
                        // Direct entry passes the room id, family id, name and background, with 0
                        // as the last argument.
                        ChatRoomManager.getInstance().enterRoom(
                                layout.context,
                                familyInfo.getRoom_id(),
                                familyInfo.getId(),
                                familyInfo.getName(),
                                familyInfo.getBackgroud(),
                                0
                        );
                    } else if ("1".equals(familyInfo.getIs_stranger())) {
                        layout.joinRoom(familyInfo);
                    } else {
                        // The detail page receives the family id and a fixed indexFrom of 1 as
                        // extras, and the layout's context starts it.
                        Intent intent = new Intent(layout.context, FamilyInfoDetailActivity.class);
                        intent.putExtra("familyId", familyInfo.getId());
                        intent.putExtra("indexFrom", 1);
                        layout.context.startActivity(intent);
                    }
                }

            }
        }

        ChatSquareItemClickListener(ChatSquareListFrameLayout layout) {
            this.layout = layout;
        }
    }
