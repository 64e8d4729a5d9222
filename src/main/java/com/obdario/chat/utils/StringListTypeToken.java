/*
 * Gson type token for List<String>, a generic type that a plain class literal cannot express.
 */
package com.obdario.chat.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final class StringListTypeToken extends TypeToken<List<String>> {
}
