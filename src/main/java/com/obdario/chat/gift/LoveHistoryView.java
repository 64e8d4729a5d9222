/*
 * History view driven by IntimacyPresenter.loadLoveHistory: showLoveHistory gets the result, and
 * showLoadError gets each failure after any toast.
 */
package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.rensavio.obdario.history.api.data.LoveHistoryInitResult;

/**
 * <p>Title: LoveHistoryView</p>
 * <p>Description: 恋爱历史View</p>
 */
public interface LoveHistoryView extends BaseView2<IntimacyBaseView> {
    void showLoveHistory(LoveHistoryInitResult result);
    void showLoadError();
}
