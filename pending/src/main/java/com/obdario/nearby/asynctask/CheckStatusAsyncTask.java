package com.obdario.nearby.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.nearby.entity.CheckStatusBean;

/**
 * The click check of a user (near_click_check: may this user's profile be opened from the given
 * list), under the name the visitor and interaction lists use; see CheckStatusTask.
 */
public class CheckStatusAsyncTask extends CheckStatusTask {

    public CheckStatusAsyncTask(AsyncTaskCallback<CheckStatusBean> callback, String userId, String comefrom) {
        super(callback, userId, comefrom);
    }
}
