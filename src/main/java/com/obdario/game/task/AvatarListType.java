/*
 * Gson type token for List<String>, used to parse avatar lists.
 */
package com.obdario.game.task;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class AvatarListType extends TypeToken<List<String>> {
}
