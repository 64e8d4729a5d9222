/*
 * Gson type token that captures ArrayList<MeNavBean> so a JSON array can be read into that generic
 * list; the activity argument is ignored.
 */
package com.obdario.view.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.me.model.bean.MeNavBean;

import java.util.ArrayList;

class MeNavListTypeToken extends TypeToken<ArrayList<MeNavBean>> {
    MeNavListTypeToken(MainTabActivity activity) {
    }
}
