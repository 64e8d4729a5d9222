/*
 * Gson type token for ArrayList<MainMenuInfo2>, which keeps the generic list type that erasure
 * would otherwise lose; the activity argument is unused.
 */
package com.obdario.chatroom.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.MainMenuInfo2;

import java.util.ArrayList;

class ChatRoomMenuListType extends TypeToken<ArrayList<MainMenuInfo2>>
{
    ChatRoomMenuListType(ChatRoomListActivity activity)
    {
    }
}
