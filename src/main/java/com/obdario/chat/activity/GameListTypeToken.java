package com.obdario.chat.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.model.bean.GameListBean;

import java.util.List;

// Captures the generic list type for Gson.
class GameListTypeToken extends TypeToken<List<GameListBean.GameListBeanData.GameListItem>> {
    GameListTypeToken(GameListActivity activity) {
    }
}
