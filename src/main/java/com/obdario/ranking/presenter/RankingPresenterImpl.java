/*
 * Serves three ranking views from one class: each constructor wires one of RankingUserView,
 * RankConfigView or RankingListView and leaves the other two null. As a result, only the methods
 * whose callbacks target that view ever show anything. loadRankingUserList and loadRankingList
 * fetch ranking pages through tasks, and loadRankConfig refreshes the stored configuration. The
 * two getters read back JSON that those tasks saved in preferences. start must run before
 * getCachedRankingUsers, which needs the Gson that start creates; detach clears every view so late
 * callbacks do nothing.
 */
package com.obdario.ranking.presenter;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chatroom.entity.bean.RankListResult;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.asynctask.CallbackAsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.ranking.bean.RankFamilyUserListBean;
import com.obdario.ranking.bean.RankUserListBean;
import com.obdario.ranking.entity.RankFamilyUser;
import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.task.RankListTask;
import com.obdario.z.task.RankConfigTask;
import com.obdario.z.task.RankFamilyUserListTask;
import com.obdario.z.task.RankUserListTask;

import java.util.List;

public class RankingPresenterImpl implements RankingPresenter {

    /**
     * The constructor used sets one of these three fields; the other two stay null.
     */
    private RankingUserView rankingUserView;
    private RankConfigView rankConfigView;
    private RankingListView rankingListView;

    public RankingPresenterImpl(RankingUserView rankingUserView) {
        this.rankingUserView = rankingUserView;
        rankingUserView.setPresenter(this);
    }

    public RankingPresenterImpl(RankConfigView rankConfigView) {
        this.rankConfigView = rankConfigView;
        rankConfigView.setPresenter(this);
    }

    public RankingPresenterImpl(RankingListView rankingListView) {
        this.rankingListView = rankingListView;
        rankingListView.setPresenter(this);
    }

    @Override
    public void start() {
        // Creates the Gson used only by getCachedRankingUsers; before this runs, that method
        // returns null.
        gson = new Gson();
    }

    @Override
    public void detach() {
        rankConfigView = null;
        rankingListView = null;
        rankingUserView = null;
    }

    /**
     * pageNum is sent as the offset string and pageSize as the limit. For example, pageNum 0 and
     * pageSize 20 send "0" and "20", and because the offset parses to 0, the task also stores that
     * page for getCachedRankingUsers.
     */
    public void loadRankingUserList(String listId, String rankingType, int pageNum, int pageSize) {
        // Only the exact id "family_list" selects the family task; any other id, including null,
        // takes the regular path.
        if ("family_list".equals(listId)) {
            RankFamilyUserListTask rankFamilyUserListTask = new RankFamilyUserListTask(rankingType, String.valueOf(pageNum), String.valueOf(pageSize), new AsyncTaskCallback<RankFamilyUserListBean>() {
                @Override
                public void doAfterAscTaskError(NetError netError) {
                    if (rankingListView != null) {
                        rankingListView.onNetResult(netError);
                    }
                }

                @Override
                public void doAfterAscTaskSuccess(RankFamilyUserListBean rankFamilyUserListBean) {
                    if (rankingListView != null) {
                        // The view receives rankingType, not listId, as its list identifier.
                        rankingListView.showRankingListUsers(rankingType, rankFamilyUserListBean.data);
                    }
                }
            });
            rankFamilyUserListTask.executeTask();
        } else {
            RankUserListTask rankUserListTask = new RankUserListTask(rankingType, String.valueOf(pageNum), String.valueOf(pageSize), new AsyncTaskCallback<RankUserListBean>() {
                @Override
                public void doAfterAscTaskError(NetError netError) {
                    if (rankingListView != null) {
                        rankingListView.onNetResult(netError);
                    }
                }

                @Override
                public void doAfterAscTaskSuccess(RankUserListBean rankUserListBean) {
                    if (rankingListView != null) {
                        rankingListView.showRankingListUsers(rankingType, rankUserListBean.data);
                    }
                }
            });
            rankUserListTask.executeTask();
        }
    }

    private Gson gson;

    /**
     * Reads the data list that RankUserListTask or RankFamilyUserListTask stored from a first page
     * under "ranklist_" plus rankingType. listId only chooses the element type. Returns null if
     * nothing is stored or if start has not run.
     */
    public List getCachedRankingUsers(String listId, String rankingType) {
        String json = PrefsStore.getString("ranklist_" + rankingType, "");
        if (CommonUtils.isBlank(json)) {
            return null;
        }
        if (gson != null) {
            List list;
            if ("family_list".equals(listId)) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // typed RankFamilyUser or RankingUser objects instead of maps.
                list = gson.fromJson(json, new TypeToken<List<RankFamilyUser>>() {
                }.getType());
            } else {
                list = gson.fromJson(json, new TypeToken<List<RankingUser>>() {
                }.getType());
            }
            return list;
        } else {
            return null;
        }
    }

    /**
     * Reads the "ranklist_type" JSON, the same key name RankConfigTask saves. It parses with
     * ImageLoaderManager's shared Gson, so start is not required. Returns null when the stored
     * string is null or empty.
     */
    public List<RankingListType> getRankingListTypes() {
        String rankTypeJson = PreferenceHelper.getInstance().getStringFromDefault("ranklist_type", "");
        List<RankingListType> rankingListTypes = null;
        if (!StringUtils2.isNullOrEmpty(rankTypeJson)) {
            rankingListTypes = ImageLoaderManager.gson.fromJson(rankTypeJson,
                    new TypeToken<List<RankingListType>>() {
                    }.getType());
        }
        return rankingListTypes;
    }

    /**
     * Results go only to rankingUserView. The listType argument, not rankingListId, is handed back
     * to showRankingUsers.
     */
    public void loadRankingList(String rankingListId, final String listType, int pageNum, int pageSize) {
        RankListTask rankListTask = new RankListTask(rankingListId, listType, pageNum, pageSize, new AsyncTaskCallback<RankListResult>() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (rankingUserView != null) {
                    rankingUserView.onNetResult(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(RankListResult rankListResult) {
                if (rankingUserView != null) {
                    rankingUserView.showRankingUsers(listType, rankListResult.data);
                }
            }
        });
        rankListTask.executeTask();
    }

    public void loadRankConfig() {
        RankConfigTask rankConfigTask = new RankConfigTask();
        // RankConfigTask returns null in every case, so the view learns only that the task ended;
        // success shows only in the preference keys it wrote.
        rankConfigTask.setListener(new CallbackAsyncTask.ProgressCallback<Void, Void>() {
            @Override
            protected void onPostExecute(Void aVoid) {
                if (rankConfigView != null) {
                    rankConfigView.onRankConfigLoaded();
                }
            }
        });
        rankConfigTask.executeTask();
    }
}
