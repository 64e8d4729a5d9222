/*
 * Gson type token for ChatRoomEntity.RoomNotices. RoomListBinder passes its type to Gson when it
 * restores a notice stored as JSON in PrefsStore.
 */
package com.obdario.chatroom.entity.binder;

import com.google.gson.reflect.TypeToken;
import com.obdario.chatroom.entity.ChatRoomEntity;

/**
 * 解析本地保存的公告所用的类型
 *
 * @see ChatRoomEntity.RoomNotices
 */
class RoomNoticesTypeToken extends TypeToken<ChatRoomEntity.RoomNotices> {
    RoomNoticesTypeToken(RoomListBinder roomListBinder) {
    }
}
