package com.obdario.common.luckydraw;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.view.model.bean.LuckyDrawPrizeInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A lucky-draw prize the user won, kept for the lottery screen: LotteryActivity reads the list
 * under KEY_LUCKY_DRAW_DIALOG_PRICE_DATA when it loads, shows each entry in the lucky-draw dialog
 * ("scene_reward_get") and clears the list.
 */
class LuckyDrawPrizeArgs {
    final LuckyDrawPrizeInfoBean prizeInfo;

    LuckyDrawPrizeArgs(LuckyDrawPrizeInfoBean prizeInfo) {
        this.prizeInfo = prizeInfo;
    }

    /** Adds the entry to the kept list (entries kept before stay, in order). */
    @SuppressWarnings("unchecked")
    void save() {
        if (prizeInfo == null) {
            return;
        }
        GsonParser parser = new GsonParser();
        String json = CacheDatabase.getInstance().getString("KEY_LUCKY_DRAW_DIALOG_PRICE_DATA");
        List<LuckyDrawPrizeInfoBean> list = null;
        if (CommonUtils.isNotBlank(json)) {
            list = (List<LuckyDrawPrizeInfoBean>) parser.parseType(json, new LuckyDrawPrizeTypeToken(this).getType());
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(prizeInfo);
        CacheDatabase.getInstance().putString("KEY_LUCKY_DRAW_DIALOG_PRICE_DATA", parser.toJson(list));
    }
}
