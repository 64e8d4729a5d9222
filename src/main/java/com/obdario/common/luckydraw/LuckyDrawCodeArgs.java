package com.obdario.common.luckydraw;

import com.obdario.view.model.bean.LuckyDrawCodeInfoBean;

/**
 * A lucky-draw code the user got; LuckyDrawCodeTypeToken, the list type of such entries, is its inner type.
 */
class LuckyDrawCodeArgs {
    final LuckyDrawCodeInfoBean codeInfo;

    LuckyDrawCodeArgs(LuckyDrawCodeInfoBean codeInfo) {
        this.codeInfo = codeInfo;
    }
}
