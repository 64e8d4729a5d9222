/*
 * Writes a follow-me data string into the current user's cache under KEY_FOLLOW_ME_DATA on a
 * background thread.
 */
package com.obdario.me.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.cache.db.CacheManager;

import org.json.JSONException;

class SaveFollowMeDataTask extends AsyncTask {
    final String userList;

    /**
     * The FansListTask argument is not kept; only the data string is stored.
     */
    SaveFollowMeDataTask(FansListTask fansListTask, String followMeData) {
        this.userList = followMeData;
    }

    @Override
    protected Object doInBackground(Object[] objArr) throws JSONException {
        CacheManager.forUser(ApplicationBase.getUserInfo().getUserid()).put("KEY_FOLLOW_ME_DATA", this.userList);
        return null;
    }
}
