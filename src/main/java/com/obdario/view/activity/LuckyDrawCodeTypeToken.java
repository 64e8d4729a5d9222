/*
 * Captures the generic type List of LuckyDrawCodeInfoBean for Gson; the activity argument is not
 * kept.
 */
package com.obdario.view.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.view.model.bean.LuckyDrawCodeInfoBean;

import java.util.List;

class LuckyDrawCodeTypeToken extends TypeToken<List<LuckyDrawCodeInfoBean>> {
    LuckyDrawCodeTypeToken(LotteryActivity activity) {
    }
}
