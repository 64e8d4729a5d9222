package com.obdario.nearby.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.ranking.entity.RankingListType;

import java.util.ArrayList;

/**
 * Gson type token carrying the generic type ArrayList<RankingListType>, so a JSON array can be
 * parsed into that list.
 */
class ArrayListRankingTypeToken extends TypeToken<ArrayList<RankingListType>> {
    ArrayListRankingTypeToken(YinYuan2Activity activity) {}
}
