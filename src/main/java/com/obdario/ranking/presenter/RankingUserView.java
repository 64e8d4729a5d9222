/*
 * View given parsed RankingUser lists by RankingPresenterImpl.loadRankingList, together with the
 * list type that was requested.
 */
package com.obdario.ranking.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.ranking.entity.RankingUser;

import java.util.List;

public interface RankingUserView extends BaseView2<RankingPresenter> {
    void showRankingUsers(String rankingListId, List<RankingUser> rankingUsers);
}
