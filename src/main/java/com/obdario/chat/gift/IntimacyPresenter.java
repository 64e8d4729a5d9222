/*
 * Loads intimacy details and love history for two different views through async tasks. Each
 * constructor binds one view, so one instance serves either details or history, never both. Fresh
 * details are stored in CacheDatabase under a key built from the current user id, the chat object
 * id and the level. loadCachedDetails reads that same key back, so calling it before
 * loadIntimacyDetails shows the last saved result. detach clears both views, so callbacks that
 * arrive later do nothing.
 */
package com.obdario.chat.gift;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.history.api.data.LoveHistoryInitResult;
import com.obdario.chat.asynctask.IntimacyDetailsTask;
import com.obdario.chat.model.bean.IntimacyDetailsBean;
import com.obdario.control.init.ApplicationBase;
import app.async.tasks.LoveHistoryInitTask;

/**
 * <p>Title: IntimacyPresenter</p>
 * <p>Description: 亲密度Presenter</p>
 */
public class IntimacyPresenter implements IntimacyBaseView {
    /**
     * Set only by the IntimacyDetailsView constructor; null otherwise.
     */
    private IntimacyDetailsView detailsView;
    private LoveHistoryView     historyView;


    public IntimacyPresenter(IntimacyDetailsView view) {
        this.detailsView = view;
        this.detailsView.setPresenter(this);
    }

    /**
     * Shared for writing the cache json and reading it back, so both sides use the same format.
     */
    private GsonParser jsonParser = new GsonParser();
    /**
     * 加载亲密度
     *
     * @param chatObjectId  用户id
     * @param loveTreeLevel 亲密度等级
     */
    public void loadIntimacyDetails(String chatObjectId, String loveTreeLevel) {
        new IntimacyDetailsTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (detailsView != null) {
                    detailsView.showLoadError();
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                IntimacyDetailsBean bean = (IntimacyDetailsBean) object;
                if (detailsView != null && bean != null) {
                    // For example, user 100, object 200 and level 3 give the key
                    // "key_intimacy_home_100_200_3". The cache is written before the view is
                    // updated, and only while a view is still attached.
                    CacheDatabase.getInstance().put(new StringBuilder("key_intimacy_home_")
                            .append(ApplicationBase.getUserInfo().getUserid())
                            .append("_")
                            .append(chatObjectId)
                            .append("_")
                            .append(loveTreeLevel)
                            .toString(), jsonParser.toJson(bean));
                    detailsView.showIntimacyDetails(bean);
                } else if (detailsView != null) {
                    detailsView.showLoadError();
                }
            }
        }, chatObjectId, loveTreeLevel).executeTask();
    }

    /**
     * 加载缓存
     *
     * @param id    聊天对象id
     * @param level 亲密度等级
     */
    public void loadCachedDetails(String id, String level) {
        // Must build the key exactly as loadIntimacyDetails does, or every read misses the cache.
        String json = CacheDatabase.getInstance().get(new StringBuilder("key_intimacy_home_")
                .append(ApplicationBase.getUserInfo().getUserid())
                .append("_")
                .append(id)
                .append("_")
                .append(level).toString());
        // An absent or blank entry gives no callback, so the view keeps whatever it already shows.
        if (CommonUtils.isNotBlank(json)) {
            IntimacyDetailsBean result = jsonParser.parse(json, IntimacyDetailsBean.class);
            if (detailsView != null) {
                detailsView.showCachedDetails(result);
            }
        }
    }

    @Override
    public void detach() {
        this.detailsView = null;
        this.historyView = null;
    }


    /**
     * Binds only the history view, leaving detailsView null, so the detail loads reach no one.
     */
    public IntimacyPresenter(LoveHistoryView view) {
        this.historyView = view;
        this.historyView.setPresenter(this);
    }

    public void loadLoveHistory() {
        new LoveHistoryInitTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (historyView != null) {
                    // Shows a toast only when the error carries a non-blank message; showLoadError
                    // still runs for each failure while the view is attached.
                    if (netError != null) {
                        if (CommonUtils.isNotBlank(netError.getErrorMsg())) {
                            ToastUtils.show(netError.getErrorMsg());
                        }
                    }
                    historyView.showLoadError();
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                // The result is passed on without a null check.
                LoveHistoryInitResult otherResult = (LoveHistoryInitResult) object;
                if (historyView != null) {
                    historyView.showLoveHistory(otherResult);
                }
            }
        }, "friend_details").executeTask();
    }

}
