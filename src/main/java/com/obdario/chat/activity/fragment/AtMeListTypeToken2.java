package com.obdario.chat.activity.fragment;

import com.google.gson.reflect.TypeToken;
import com.obdario.common.entity.AtMeBean;

import java.util.ArrayList;

// Gson type token for a list of AtMeBean
class AtMeListTypeToken2 extends TypeToken<ArrayList<AtMeBean>> {
    /**
     * Subclassing captures ArrayList<AtMeBean> so Gson can read the element type at runtime.
     */
    AtMeListTypeToken2(RecentMsgFragment recentMsgFragment) {
    }
}
