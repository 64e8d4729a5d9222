/*
 * A Gson TypeToken that captures the generic type ArrayList<RankingListType>, for turning JSON
 * arrays into that list; the activity argument is ignored.
 */
package com.obdario.family.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.ranking.entity.RankingListType;

import java.util.ArrayList;

class RankingListTypeToken extends TypeToken<ArrayList<RankingListType>> {
    RankingListTypeToken(ApplyListActivity activity){
        super();
    }
}
