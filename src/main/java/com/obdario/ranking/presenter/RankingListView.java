/*
 * View given ranking users by RankingPresenterImpl.loadRankingUserList as a raw List, serving both
 * family and regular lists.
 */
package com.obdario.ranking.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;

import java.util.List;

public interface RankingListView extends BaseView2<RankingPresenter> {
    void showRankingListUsers(String rankingListId, List rankingUsers);
}
