/*
 * Runnable that BlogPresenter starts on a new thread after each successful remote notice load; it
 * calls the notice DAO's deleteRange(500, 500).
 */
package com.obdario.dynamic.view2;

import com.rensavio.android.data.db.dao.DynamicNoticeDao;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;

class CachePrefetchTask implements Runnable {

    CachePrefetchTask(AsyncTaskCallback callback) {
    }

    @Override
    public void run() {
        DynamicNoticeDao.getInstance().deleteRange(500, 500);
    }
}
