package com.obdario.chatroom.adapter.specialmessage;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/** 用于解析已答题 id 列表 (ArrayList<String>) 的 TypeToken */
class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
