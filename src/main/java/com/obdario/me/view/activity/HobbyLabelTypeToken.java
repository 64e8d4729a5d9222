/*
 * Gson TypeToken subclass that captures the generic type List<BaseInfoLabelBean>, so Gson can
 * deserialise a JSON array into that list.
 */
package com.obdario.me.view.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.me.model.bean.BaseInfoLabelBean;

import java.util.List;

class HobbyLabelTypeToken extends TypeToken<List<BaseInfoLabelBean>> {

    HobbyLabelTypeToken(HobbyLabelActivity hobbyLabelActivity) {
    }
}
