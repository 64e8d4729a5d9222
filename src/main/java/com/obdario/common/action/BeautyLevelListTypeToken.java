/*
 * Gson type token that keeps the ArrayList<BeautyLevel> element type through erasure, so JSON can
 * be read back as that list.
 */
package com.obdario.common.action;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.streaming.entity.BeautyLevel;

import java.util.ArrayList;

final class BeautyLevelListTypeToken extends TypeToken<ArrayList<BeautyLevel>> {
}
