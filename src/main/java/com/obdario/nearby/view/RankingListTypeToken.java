package com.obdario.nearby.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.ranking.entity.RankingListType;

import java.util.List;

/**
 * Gson type token carrying List<RankingListType>, so a JSON array can be parsed into that list.
 */
class RankingListTypeToken extends TypeToken<List<RankingListType>> {
    RankingListTypeToken(NearByActivityNew activity) {}
}
