/*
 * Callbacks driven by a NearbySearchPresenter: search results, click status, add-friend and accost
 * outcomes, completion, loading dismissal and errors. showAddFriend and showAccostClick carry back
 * the user id, or the user info, item view and list position, that the action started from.
 */
package com.obdario.nearby.presenter;

import android.view.View;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.live.entity.AccostInfoBean;
import com.obdario.nearby.entity.NearClickStatusBean;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.model.bean.AddFriendResultBean;
import com.obdario.nearby.model.bean.SearchUserListResult;

public interface NearbySearchView extends BaseView2<NearbySearchPresenter> {

    void showSearchResult(SearchUserListResult searchUserListResult);

    void showClickStatus(NearClickStatusBean bean);

    void showAddFriend(AddFriendResultBean addFriendResultBean,String userId);

    void onSearchFinished();

    /**
     * 取消加载
     */
    void hideLoading();

    void showAccostInfo(AccostInfoBean accostInfoBean);

    void showAccostClick(AccostInfoBean accostInfoBean,UserBaseInfo baseInfo,View itemView,int position);

    void showError(int type, String userId, Object message);
}
