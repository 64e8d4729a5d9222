/*
 * Starts one background task per kind of data, and each task reports back through an anonymous
 * callback that checks the shared view field before using it, so detach alone silences late
 * results. Successful friend lists, and profit results with data from source 1, are also stored as
 * JSON in CacheDatabase under keys built from the user id plus the column or month.
 * loadCachedFriends reads the friend key back, so a screen can show stored data without a network
 * load.
 */
package com.obdario.view.presenter;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.control.init.ApplicationBase;
import com.obdario.view.asynctask.InviteFriendAsyncTask;
import com.obdario.view.asynctask.InviteFriendInviteAsyncTask;
import com.obdario.view.asynctask.InviteFriendProfitAsyncTask;
import com.obdario.view.asynctask.InviteFriendRankAsyncTask;
import com.obdario.view.model.bean.InviteFriendBean;
import com.obdario.view.model.bean.InviteFriendInviteBean;
import com.obdario.view.model.bean.InviteFriendProfitBean;
import com.obdario.view.model.bean.InviteFriendRankBean;

/**
 * Loads invite, rank, profit and friend data for one view. Results that arrive after detach
 * are discarded.
 */
public class InviteFriendPresenterImpl implements InviteFriendPresenter {
    /**
     * Set in the constructor and nulled by detach; every callback reads it when the result is
     * delivered.
     */
    private InviteFriendView view;
    /**
     * Serializes results into the cache and parses them back in loadCachedFriends.
     */
    private GsonParser jsonHelper = new GsonParser();

    /**
     * Registers itself with the view at once, so the view must not be null.
     */
    public InviteFriendPresenterImpl(InviteFriendView friendView) {
        view = friendView;
        view.setPresenter(this);
    }

    public void loadInviteList(String username) {
        InviteFriendInviteAsyncTask task = new InviteFriendInviteAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (view != null) {
                    view.showInviteError();
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                InviteFriendInviteBean result = (InviteFriendInviteBean) object;
                if (view != null) {
                    // Both branches pass the result on, so the view can receive a result with null
                    // data or a null result.
                    if(result != null && result.getData() == null) {
                        view.showInviteList(result);
                    } else {
                        view.showInviteList(result);
                    }
                }
            }
        }, username);
        // Only starts the task; the callback runs later, when the view may already be detached.
        task.execute(new Void[0]);
    }

    public void loadRankList(String type) {
        InviteFriendRankAsyncTask task = new InviteFriendRankAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (view != null) {
                    view.showRankError();
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                InviteFriendRankBean result = (InviteFriendRankBean) object;
                if (view != null) {
                    // As with the invite list, the result reaches the view whatever its data.
                    if(result != null && result.getData() == null) {
                        view.showRank(result);
                    } else {
                        view.showRank(result);
                    }
                }
            }
        }, type);
        task.execute(new Void[0]);
    }

    public void loadProfit(final int dataSource, final String month) {
        InviteFriendProfitAsyncTask task = new InviteFriendProfitAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (view != null) {
                    view.showProfitError();
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                InviteFriendProfitBean result = (InviteFriendProfitBean) object;
                if (view != null) {
                    // A result without data is shown but not cached, so it never replaces a stored
                    // page.
                    if(result != null && result.getData() == null) {
                        view.showProfit(result);
                    } else {
                        // Only the first page is cached
                        if (dataSource == 1) {
                            // The key joins prefix, user id and month with no separator: user id
                            // 42 and month "07" give key_invite_profit_4207. The write happens
                            // only while a view is attached.
                            CacheDatabase.getInstance().put("key_invite_profit_" + ApplicationBase.getUserInfo().getUserid() + month,
                                    jsonHelper.toJson(result));
                        }
                        view.showProfit(result);
                    }
                }
            }
        }, dataSource, month);
        task.execute(new Void[0]);
    }

    public void loadFriends(final String column) {
        InviteFriendAsyncTask task = new InviteFriendAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (view != null) {
                    view.onNetResult(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                InviteFriendBean result = (InviteFriendBean) object;
                // A result with null data is neither cached nor shown, and the view is not told;
                // after detach nothing is cached either.
                if (view != null && result.getData() != null) {
                    // Same key that loadCachedFriends reads: user id 42 and column "a" give
                    // key_invite_friend_42a.
                    CacheDatabase.getInstance().put("key_invite_friend_" + ApplicationBase.getUserInfo().getUserid() + column,
                            jsonHelper.toJson(result));
                    view.showFriendList(result);
                }
            }
        }, column);
        task.execute(new Void[0]);
    }

    public void loadCachedFriends(String column) {
        // Reads synchronously on the calling thread and needs the current user info to build the
        // key.
        String cacheJson = CacheDatabase.getInstance().get("key_invite_friend_" + ApplicationBase.getUserInfo().getUserid() + column);
        // A missing or blank entry leaves the view untouched; parsing happens before the view
        // check.
        if (CommonUtils.isNotBlank(cacheJson)) {
            InviteFriendBean cacheObject = jsonHelper.parse(cacheJson, InviteFriendBean.class);
            if (view != null) {
                view.showCachedFriends(cacheObject);
            }
        }
    }

    @Override
    public void detach() {
        // Only drops the reference; tasks already started keep running and their callbacks then do
        // nothing.
        view = null;
    }
}
