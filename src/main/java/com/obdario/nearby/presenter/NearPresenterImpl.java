/*
 * A single presenter class serves five view kinds. Each constructor sets exactly one view field
 * and leaves the other four null, so an instance only ever talks to the view it was built with.
 * Every request method starts a task, and its callbacks forward the result to whichever relevant
 * view fields are non-null. This lets one call work from a feed, favorite, follow or near-list
 * screen, and a result no bound view can take is dropped. Feed load failures are tagged
 * ERROR_TAG_LOAD_FAIL before they reach the view.
 */
package com.obdario.nearby.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.common.asynctask.AccostTask2;
import com.obdario.common.asynctask.UnlockUserTask;
import com.obdario.common.asynctask.BaseRequestTask.ResultCallback;
import com.obdario.common.entity.AccostResult;
import com.obdario.me.model.UnLockUserBean;
import com.obdario.nearby.asynctask.AddFollowAsyncTask;
import com.obdario.nearby.asynctask.FavoriteAsyncTask;
import com.obdario.nearby.asynctask.NearFeedTask;
import com.obdario.nearby.asynctask.NearlistDialogTask;
import com.obdario.nearby.asynctask.UnFavoriteTask;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.FavoriteResultBean;
import com.obdario.nearby.entity.NearFeedBean;
import com.obdario.nearby.entity.UnFavoriteResultBean;
import com.obdario.nearby.model.bean.NearlistDialogBean;

public class NearPresenterImpl implements NearlistPresenter {

    /**
     * Only constructors assign these fields and detach nulls them, so at most one is non-null at
     * any time: the one matching the constructor used.
     */
    private NearlistView nearlistView;
    private NearlistDialogView nearlistDialogView;
    private FeedView feedView;
    private FavoriteStatusView favoriteView;

    /**
     * Only addFollow reports here, so a presenter built with a FollowView gets results from that
     * method alone.
     */
    private FollowView followView;

    /**
     * Each constructor registers the instance with its view at once. Java picks the overload from
     * the argument's static type, so a class implementing two of these view interfaces must cast
     * to choose which field is bound.
     */
    public NearPresenterImpl(NearlistView view) {
        nearlistView = view;
        nearlistView.setPresenter(this);
    }

    public NearPresenterImpl(NearlistDialogView view) {
        nearlistDialogView = view;
        nearlistDialogView.setPresenter(this);
    }

    public NearPresenterImpl(FeedView view) {
        feedView = view;
        feedView.setPresenter(this);
    }

    public NearPresenterImpl(FavoriteStatusView view) {
        favoriteView = view;
        favoriteView.setPresenter(this);
    }

    public NearPresenterImpl(FollowView view) {
        followView = view;
        followView.setPresenter(this);
    }

    @Override
    public void detach() {
        // Clears every field whichever one was set. Callbacks of tasks still running then find all
        // views null and do nothing.
        nearlistView = null;
        feedView = null;
        nearlistDialogView = null;
        favoriteView = null;
        followView = null;
    }

    /**
     * Loads the feed with no target user. isReset is final so the later callback can pass it to
     * showFeed unchanged as the pulldown flag.
     */
    public void loadFeed(final boolean isReset) {
        NearFeedTask task = new NearFeedTask(new ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                NearFeedBean bean = (NearFeedBean) data;
                // Checked inside the callback rather than before the task starts, because detach
                // may have run while the request was pending.
                if (feedView != null) {
                    feedView.showFeed(bean, isReset);
                }
            }

            @Override
            public void onError(NetError ae) {
                if (feedView != null) {
                    // Tags the error before handing it on. A null error skips the tagging but is
                    // still passed to onNetResult.
                    if (ae != null) {
                        ae.setData("ERROR_TAG_LOAD_FAIL");
                    }
                    feedView.onNetResult(ae);
                }
            }
        });
        // execute gets an empty Void array because every input went through the task constructor.
        task.execute(new Void[0]);
    }

    /**
     * Same flow and error tagging as loadFeed, but the task is built with targetUserId.
     */
    public void loadFeedFor(String targetUserId, final boolean isReset) {
        NearFeedTask task = new NearFeedTask(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                NearFeedBean bean = (NearFeedBean) data;
                if (feedView != null) {
                    feedView.showFeed(bean, isReset);
                }
            }

            @Override
            public void onError(NetError ae) {
                if (feedView != null) {
                    if (ae != null) {
                        ae.setData("ERROR_TAG_LOAD_FAIL");
                    }
                    feedView.onNetResult(ae);
                }
            }
        }, targetUserId);
        task.execute(new Void[0]);
    }

    /**
     * Same flow again, with both the target user and the requesting user passed to the task.
     */
    public void loadFeedForTwo(String targetUserId, String userId, final boolean isReset) {
        NearFeedTask task = new NearFeedTask(new ResultCallback() {

            @Override
            public void onSuccess(Object data) {
                NearFeedBean bean = (NearFeedBean) data;
                if (feedView != null) {
                    feedView.showFeed(bean, isReset);
                }
            }

            @Override
            public void onError(NetError ae) {
                if (feedView != null) {
                    if (ae != null) {
                        ae.setData("ERROR_TAG_LOAD_FAIL");
                    }
                    feedView.onNetResult(ae);
                }
            }
        }, targetUserId, userId);
        task.execute(new Void[0]);

    }

    /**
     * Either feedView or favoriteView may be the bound view, so both are tried. On instances built
     * with any other view, neither is set and the result is discarded.
     */
    public void accost(final String userId, String fromPage) {
        new AccostTask2(userId, fromPage, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object result) {
                AccostResult bean = (AccostResult) result;
                if (feedView != null) {
                    feedView.showAccost(bean);
                }

                if (favoriteView != null) {
                    favoriteView.showAccost(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError ae) {
                if (feedView != null) {
                    feedView.onNetResult(ae);
                }

                if (favoriteView != null) {
                    favoriteView.onNetResult(ae);
                }
            }
        })
                .execute(new String[0]);
    }

    /**
     * One request with the fixed string "nearlist" serves both near-list view kinds. At most one
     * of them is set, so one or none receives the bean or the error.
     */
    public void loadNearlist() {
        NearlistDialogTask task = new NearlistDialogTask(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                NearlistDialogBean bean = (NearlistDialogBean) data;
                if (nearlistView != null) {
                    nearlistView.showNearlist(bean);
                }

                if (nearlistDialogView != null) {
                    nearlistDialogView.showNearlistDialog(bean);
                }
            }

            @Override
            public void onError(NetError ae) {
                if (nearlistView != null) {
                    nearlistView.onNetResult(ae);
                }

                if (nearlistDialogView != null) {
                    nearlistDialogView.onNetResult(ae);
                }
            }
        }, "nearlist");
        task.execute(new Void[0]);
    }

    /**
     * feedView gets only the bean, while favoriteView also gets targetUserId, the user acted upon.
     * userId goes only to the task.
     */
    public void favorite(final String targetUserId, final String userId) {
        new FavoriteAsyncTask(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                FavoriteResultBean bean = (FavoriteResultBean) data;
                if (feedView != null) {
                    feedView.showFavorite(bean);
                }

                if (favoriteView != null) {
                    favoriteView.showFavoriteResult(bean, targetUserId);
                }
            }

            @Override
            public void onError(NetError ae) {
                if (feedView != null) {
                    feedView.onNetResult(ae);
                }

                if (favoriteView != null) {
                    favoriteView.onNetResult(ae);
                }
            }
        }, targetUserId, userId).execute(new Void[0]);
    }

    /**
     * On success feedView is only told that it happened, with no bean, while favoriteView receives
     * the UnFavoriteResultBean and targetUserId.
     */
    public void unfavorite(final String targetUserId, final String userId) {
        new UnFavoriteTask(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                UnFavoriteResultBean bean = (UnFavoriteResultBean) data;
                if (feedView != null) {
                    feedView.onUnfavoriteSuccess();
                }

                if (favoriteView != null) {
                    favoriteView.showUnfavoriteResult(bean, targetUserId);
                }
            }

            @Override
            public void onError(NetError ae) {
                if (feedView != null) {
                    feedView.onNetResult(ae);
                }

                if (favoriteView != null) {
                    favoriteView.onNetResult(ae);
                }
            }
        }, targetUserId, userId).execute(new Void[0]);
    }

    /**
     * This UnlockUserTask is the com.obdario.common.asynctask one, not the
     * com.obdario.me.asynctask one LookPresenterImpl uses. It runs with "more_recommend", and only
     * a FeedView gets the result.
     */
    public void loadMoreRecommend() {
        UnlockUserTask task = new UnlockUserTask(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                UnLockUserBean bean = (UnLockUserBean) data;
                if (feedView != null) {
                    feedView.showUnlockUser(bean);
                }
            }

            @Override
            public void onError(NetError ae) {
                if (feedView != null) {
                    feedView.onNetResult(ae);
                }
            }
        }, "more_recommend");
        task.execute(new Void[0]);
    }

    /**
     * Only a presenter built with a FollowView sees the outcome. On any other instance the request
     * still runs, but nobody receives its result.
     */
    public void addFollow(final String userId) {
        new AddFollowAsyncTask(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                AddFollowBean bean = (AddFollowBean) data;
                if (followView != null) {
                    followView.showFollow(bean);
                }
            }

            @Override
            public void onError(NetError ae) {
                if (followView != null) {
                    followView.onNetResult(ae);
                }
            }
        }, userId).execute(new Void[0]);
    }

}
