/*
 * A Gson TypeToken that captures List<LuckyDrawCodeInfoBean>, so a JSON array can be parsed into
 * that generic list.
 */
package com.obdario.common.luckydraw;

import com.google.gson.reflect.TypeToken;
import com.obdario.view.model.bean.LuckyDrawCodeInfoBean;

import java.util.List;

class LuckyDrawCodeTypeToken extends TypeToken<List<LuckyDrawCodeInfoBean>> {
    LuckyDrawCodeTypeToken(LuckyDrawCodeArgs luckyDrawCodeArgs) {
    }
}
