/*
 * Captures List<MenuData> as a runtime type for Gson, which erasure otherwise loses.
 */
package com.obdario.chat.utils;

import com.google.gson.reflect.TypeToken;
import com.obdario.common.entity.MenuData;

import java.util.List;

final class MenuDataListTypeToken extends TypeToken<List<MenuData>> {
}
