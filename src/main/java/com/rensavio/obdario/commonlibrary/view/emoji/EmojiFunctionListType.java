/*
 * Captures the generic type List<EmojiFunctionBean> as a Gson TypeToken, so JSON can be parsed
 * into that typed list.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class EmojiFunctionListType extends TypeToken<List<EmojiFunctionBean>> {

    EmojiFunctionListType(EmojiFragment fragment) {
    }
}
