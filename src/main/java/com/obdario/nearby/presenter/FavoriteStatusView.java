/*
 * Callback contract through which NearPresenterImpl delivers favorite, unfavorite and accost
 * outcomes; both favorite callbacks also receive the target user id that the request named.
 */
package com.obdario.nearby.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.common.entity.AccostResult;
import com.obdario.nearby.entity.FavoriteResultBean;
import com.obdario.nearby.entity.UnFavoriteResultBean;

public interface FavoriteStatusView extends BaseView2<NearlistPresenter> {
    void showFavoriteResult(FavoriteResultBean bean, String userId);
    void showUnfavoriteResult(UnFavoriteResultBean bean, String userId);
    void showAccost(AccostResult accost);
}
