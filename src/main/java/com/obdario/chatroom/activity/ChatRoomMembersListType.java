/*
 * Gson type token for ArrayList<ChatRoomMembers>, which keeps the generic list type that erasure
 * would otherwise lose; the activity argument is unused.
 */
package com.obdario.chatroom.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.chatroom.entity.ChatRoomMembers;

import java.util.ArrayList;

class ChatRoomMembersListType extends TypeToken<ArrayList<ChatRoomMembers>>
{
    ChatRoomMembersListType(ChatRoomUsersActivity activity)
    {
    }
}
