/*
 * Gson type token that captures ArrayList<WatchEntity>; the constructor ignores its argument.
 */
package com.obdario.more.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.WatchEntity;

import java.util.ArrayList;

class WatchActivityListTypeB extends TypeToken<ArrayList<WatchEntity>> {
    WatchActivityListTypeB(WatchActivity watchActivity) {
    }
}
