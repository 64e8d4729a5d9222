/*
 * Gson TypeToken that captures the generic type List<RankingListType> for deserialising; the
 * constructor ignores its activity argument.
 */
package com.obdario.nearby.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.ranking.entity.RankingListType;

import java.util.List;

class JinZuanRankingListTypeToken extends TypeToken<List<RankingListType>> {
    JinZuanRankingListTypeToken(JinZuanFateActivity jinZuanFateActivity) {
    }
}
