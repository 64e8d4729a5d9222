package com.obdario.common.luckydraw;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.view.model.bean.LuckyDrawCodeInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A lucky-draw code the user got, kept for the lottery screen: LotteryActivity reads the list
 * under KEY_LUCKY_DRAW_DIALOG_CODE_DATA when it loads, shows each entry in the lucky-draw dialog
 * ("scene_invite_code_get") and clears the list.
 */
class LuckyDrawCodeArgs {
    final LuckyDrawCodeInfoBean codeInfo;

    LuckyDrawCodeArgs(LuckyDrawCodeInfoBean codeInfo) {
        this.codeInfo = codeInfo;
    }

    /** Adds the entry to the kept list (entries kept before stay, in order). */
    @SuppressWarnings("unchecked")
    void save() {
        if (codeInfo == null) {
            return;
        }
        GsonParser parser = new GsonParser();
        String json = CacheDatabase.getInstance().getString("KEY_LUCKY_DRAW_DIALOG_CODE_DATA");
        List<LuckyDrawCodeInfoBean> list = null;
        if (CommonUtils.isNotBlank(json)) {
            list = (List<LuckyDrawCodeInfoBean>) parser.parseType(json, new LuckyDrawCodeTypeToken(this).getType());
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(codeInfo);
        CacheDatabase.getInstance().putString("KEY_LUCKY_DRAW_DIALOG_CODE_DATA", parser.toJson(list));
    }
}
