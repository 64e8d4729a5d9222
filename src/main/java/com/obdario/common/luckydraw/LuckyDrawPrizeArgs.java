package com.obdario.common.luckydraw;

import com.obdario.view.model.bean.LuckyDrawPrizeInfoBean;

/**
 * A lucky-draw prize the user got; LuckyDrawPrizeTypeToken, the list type of such entries, is its inner type.
 */
class LuckyDrawPrizeArgs {
    final LuckyDrawPrizeInfoBean prizeInfo;

    LuckyDrawPrizeArgs(LuckyDrawPrizeInfoBean prizeInfo) {
        this.prizeInfo = prizeInfo;
    }
}
