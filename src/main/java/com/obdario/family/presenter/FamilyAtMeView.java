/*
 * View for paged at-me messages, with their page number, and for raw result strings keyed by a
 * code.
 */
package com.obdario.family.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.family.entity.FamilyAtMeMessageResult;

public interface FamilyAtMeView extends BaseView2<FamilyView> {
    void onAtMeMessages(FamilyAtMeMessageResult result, int page);

    void onResultString(int tag, String resultStr);
}
