package com.obdario.chat.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.ranking.entity.RankingListType;

import java.util.ArrayList;

// Captures the generic list type for Gson.
class RankingListTypeToken extends TypeToken<ArrayList<RankingListType>> {
    RankingListTypeToken(RecentStrangerChatActivityNew activity) {
    }
}
