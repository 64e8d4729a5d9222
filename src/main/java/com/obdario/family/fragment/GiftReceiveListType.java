/*
 * Gson type token that keeps the generic List of GiftReceiveBean.DataBean type at runtime for
 * parsing.
 */
package com.obdario.family.fragment;

import com.google.gson.reflect.TypeToken;
import com.obdario.family.data.bean.GiftReceiveBean;

import java.util.List;

class GiftReceiveListType extends TypeToken<List<GiftReceiveBean.DataBean>> {

    GiftReceiveListType(FamilyAtMeGiftFragment fragment) {
    }
}
