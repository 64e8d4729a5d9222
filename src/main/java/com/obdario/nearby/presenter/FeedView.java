/*
 * Callbacks through which NearPresenterImpl hands a feed screen its results: feed pages, accost,
 * more-recommend, favorite and unfavorite. The pulldown argument is the isReset flag from the load
 * call.
 */
package com.obdario.nearby.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.common.entity.AccostResult;
import com.obdario.me.model.UnLockUserBean;
import com.obdario.nearby.entity.FavoriteResultBean;
import com.obdario.nearby.entity.NearFeedBean;

public interface FeedView extends BaseView2<NearlistPresenter> {
    void showFeed(NearFeedBean bean, boolean pulldown);
    void showAccost(AccostResult accost);
    void showUnlockUser(UnLockUserBean unlockUser);
    void showFavorite(FavoriteResultBean favorite);
    void onUnfavoriteSuccess();
}
