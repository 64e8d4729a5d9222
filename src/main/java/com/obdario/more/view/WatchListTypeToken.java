/*
 * Gson type token that keeps the ArrayList<WatchEntity> type at runtime for JSON parsing; the
 * constructor ignores its argument.
 */
package com.obdario.more.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.WatchEntity;

import java.util.ArrayList;

class WatchListTypeToken extends TypeToken<ArrayList<WatchEntity>> {

    WatchListTypeToken(MyWatchActivity myWatchActivity) {
    }
}
