/*
 * Gson type token for ArrayList<WatchEntity>, letting a cached JSON array be parsed into that
 * generic list.
 */
package com.obdario.more.view.fragment;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.WatchEntity;

import java.util.ArrayList;

 class WatchMeListTypeToken extends TypeToken<ArrayList<WatchEntity>> {
    WatchMeListTypeToken(WatchMeFrament paramTestFragment) {
    }
}
