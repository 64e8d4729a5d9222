/*
 * Callbacks that LoveHomePresenterImpl invokes with network results, cached results, errors and
 * list cache misses.
 */
package com.obdario.ranking.presenter;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.ranking.bean.LoveHomeBean;
import com.obdario.ranking.bean.LoveHomeListBean;

public interface LoveHomeView extends BaseView2<LoveHomePresenter> {

    void showLoveHome(LoveHomeBean loveHomeBean);

    void showLoveHomeList(LoveHomeListBean loveHomeListBean);

    void onLoveHomeError();

    void onLoveHomeListError();

    /**
     * Receives data rebuilt from CacheDatabase rather than a fresh reply; it may arrive before
     * showLoveHome.
     */
    void showCachedLoveHome(LoveHomeBean cachedHome);

    void showCachedLoveHomeList(LoveHomeListBean cachedHomeList);

    void onLoveHomeCacheMiss();
}
