/*
 * Gson type token that captures ArrayList<WatchEntity>; the constructor argument is not stored.
 */
package com.obdario.more.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.WatchEntity;

import java.util.ArrayList;

class WatchActivityListType extends TypeToken<ArrayList<WatchEntity>> {
    WatchActivityListType(WatchActivity watchActivity) {
    }
}
