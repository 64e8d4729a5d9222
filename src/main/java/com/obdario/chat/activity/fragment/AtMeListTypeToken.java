/*
 * Gson type token that captures List<AtMeBean>, so Gson can deserialize a JSON array into that
 * generic list type.
 */
package com.obdario.chat.activity.fragment;

import com.google.gson.reflect.TypeToken;
import com.obdario.common.entity.AtMeBean;

import java.util.List;

/**
 * Gson 类型标记：List&lt;AtMeBean&gt;
 */
class AtMeListTypeToken extends TypeToken<List<AtMeBean>> {
    AtMeListTypeToken(RecentMsgFragment fragment) {
    }
}
