/*
 * Captures the generic type List of LuckyDrawPrizeInfoBean for Gson; the activity argument is not
 * kept.
 */
package com.obdario.view.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.view.model.bean.LuckyDrawPrizeInfoBean;

import java.util.List;

class LuckyDrawPrizeTypeToken extends TypeToken<List<LuckyDrawPrizeInfoBean>> {
    LuckyDrawPrizeTypeToken(LotteryActivity activity) {
    }
}
