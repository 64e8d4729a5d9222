/*
 * View told by RankingPresenterImpl.loadRankConfig that RankConfigTask has finished, whatever its
 * outcome.
 */
package com.obdario.ranking.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;

public interface RankConfigView extends BaseView2<RankingPresenter> {
    void onRankConfigLoaded();
}
