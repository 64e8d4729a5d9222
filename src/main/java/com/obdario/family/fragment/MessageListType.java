/*
 * Gson type token that keeps the generic List of FamilyAtMeMessageResult.DataBean type at runtime
 * for parsing.
 */
package com.obdario.family.fragment;

import com.google.gson.reflect.TypeToken;
import com.obdario.family.entity.FamilyAtMeMessageResult;

import java.util.List;

class MessageListType extends TypeToken<List<FamilyAtMeMessageResult.DataBean>> {

    MessageListType(FamilyAtMeMessageFragment fragment) {
    }
}
