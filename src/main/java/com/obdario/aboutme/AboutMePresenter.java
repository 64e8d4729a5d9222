/*
 * Loads a user's about-me list from a local JSON store and from the server, and passes each result
 * to the current listener. loadCache reads the JSON saved under the key "about_me", parses it and
 * reports it with isCache true. fetchFromServer runs an async task; on success it reports the bean
 * with isCache false and then overwrites the stored JSON with that bean. Both loads return at once
 * when userId is blank. The listener field is never null: it starts as NoOpListener, clearListener
 * restores that, and setListener ignores null.
 */
package com.obdario.aboutme;

import com.rensavio.android.data.db.dao.UserServerDataDao;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.me.asynctask.AboutMeListTask;
import com.obdario.me.model.bean.AboutMeListBean;

public class AboutMePresenter implements AboutMeContract {

    private String userId;
    /**
     * A no-op default lets callbacks that arrive before setListener, or after clearListener, be
     * dropped without a null check.
     */
    private AboutMeListener listener = new NoOpListener();
    private GsonParser jsonConverter = new GsonParser();

    public AboutMePresenter(String userId) {
        this.userId = userId;
    }

    public void clearListener() {
        this.listener = new NoOpListener();
    }

    public void loadCache() {
        if(CommonUtils.isBlank(userId)) return;

        UserServerDataDao dao = UserServerDataDao.getInstance();
        String json = dao.findJsonData(CommonUtils.emptyIfNull(userId), "about_me");
        if(CommonUtils.isNotBlank(json)) {
            AboutMeListBean bean = jsonConverter.parse(json, AboutMeListBean.class);
            // The listener check is always true here, because the listener field can never become
            // null.
            if(bean != null && listener != null) {
                listener.onSuccess(bean, true);
            }
        }
    }

    public void fetchFromServer(boolean isRefresh) {
        if(CommonUtils.isBlank(userId)) return;

        AboutMeListTask aboutMeListTask = new AboutMeListTask(new AsyncTaskCallback() {

            @Override
            public void doAfterAscTaskError(NetError netError) {
                listener.onError(netError);
            }

            @Override
            public void doAfterAscTaskSuccess(Object o) {
                AboutMeListBean bean = (AboutMeListBean) o;
                // The listener is notified before the save, so the cache is only written after the
                // fresh bean has been handed over.
                listener.onSuccess(bean, false);

                UserServerDataDao dao = UserServerDataDao.getInstance();
                dao.saveJsonData(CommonUtils.emptyIfNull(userId), "about_me", jsonConverter.toJson(bean));
            }
        }, userId);
        // A refresh sends "1" as the keyword, and a normal load sends an empty string.
        aboutMeListTask.setKeyword(isRefresh ? "1" : "");
        aboutMeListTask.executeTask(new Void[0]);
    }

    public void setListener(AboutMeListener listener) {
        // Ignoring null keeps the field non-null, which the server callbacks rely on because they
        // call the listener without a check.
        if(listener != null) {
            this.listener = listener;
        }
    }
}
