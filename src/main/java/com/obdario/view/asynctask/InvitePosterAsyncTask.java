/*
 * Fetches share-poster data for a user and parses it into an InvitePosterBean. When the bean and
 * its data are present, it writes the bean back as JSON into CacheDatabase under a per-user key;
 * for user id 42 the key is KEY_INVITE_POSTER_DATA_42.
 */
package com.obdario.view.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.model.bean.InvitePosterBean;

import app.log.AppUtils;

import org.json.JSONException;

/**
 * <pre>
 *     desc   : 邀请海报数据
 * </pre>
 */
public class InvitePosterAsyncTask extends BaseAsyncTask {

    private String userId;

    public InvitePosterAsyncTask(AsyncTaskCallback<InvitePosterBean> callback, String userId) {
        super(callback);
        this.userId = userId;
    }

    @Override
    protected Object doInBackground(Object[] data) throws JSONException {
        String json = "";
        HttpNet.HttpResult oh = ApiRequests.getSharePoster(this.userId);
        if (oh.success && oh.code == 200) {
            json = oh.body;
        }
        InvitePosterBean invitePosterBean = null;
        if (CommonUtils.isNotBlank(json)) {
            invitePosterBean = signSoundBinder.parseJson(json, InvitePosterBean.class);
            // Caching is skipped when either the bean or its data is null, so a poster cached
            // earlier for this user stays in place.
            if (!(invitePosterBean == null || invitePosterBean.getData() == null)) {
                // 缓存海报数据，按用户区分
                CacheDatabase.getInstance()
                        .put(AppUtils.newStringBuilder("KEY_INVITE_POSTER_DATA_").append(userId).toString(), signSoundBinder.toJson(invitePosterBean));
            }
        }
        // The bean is returned whether or not it was cached.
        return invitePosterBean;
    }
}
