/*
 * Gives Gson the full ArrayList<Privacy> type needed to parse the more_list setting.
 */
package com.obdario.model.net.entry;

import com.google.gson.reflect.TypeToken;
import com.obdario.user.model.Privacy;

import java.util.ArrayList;

final class PrivacyListTypeToken extends TypeToken<ArrayList<Privacy>> {}
