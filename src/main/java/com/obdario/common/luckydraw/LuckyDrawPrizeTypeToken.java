/*
 * A Gson TypeToken that captures List<LuckyDrawPrizeInfoBean>, letting Gson parse a JSON array
 * into that generic list type.
 */
package com.obdario.common.luckydraw;

import com.google.gson.reflect.TypeToken;
import com.obdario.view.model.bean.LuckyDrawPrizeInfoBean;

import java.util.List;

class LuckyDrawPrizeTypeToken extends TypeToken<List<LuckyDrawPrizeInfoBean>> {
    LuckyDrawPrizeTypeToken(LuckyDrawPrizeArgs luckyDrawPrizeArgs) {
    }
}
