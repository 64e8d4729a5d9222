/*
 * Takes a user off the blacklist on the server. On success it resets a field for that user in the
 * current account's recent-message store, broadcasts ACTION_BLACKLIST_REMOVE with the user id, and
 * reports the outcome to a ParamsCallback. doInBackground stores the user id in a field that
 * onPostExecute later reads for the broadcast, so the two steps share that state. The result code
 * passed to the callback depends on the listener's type.
 */
package com.obdario.more.asynctask;

import android.content.Intent;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.callback.ParamsCallback;
import com.obdario.more.view.BlackListActivity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.nearby.view.userinfoview.UserinfoBottomViewJZ;

import app.log.AppUtils;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 从黑名单里移出
 */
public class BlacklistRemoveAsyncTask extends AsyncTask {

    /**
     * May be null, in which case the outcome is only broadcast and never reported.
     */
    private ParamsCallback listener = null;

    /**
     * Set from the first execute param in doInBackground and read in onPostExecute for the
     * broadcast extra.
     */
    private String userId = "";
    public BlacklistRemoveAsyncTask(ParamsCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] p) throws JSONException {
        // Params must be a String array with the target user id first.
        userId = ((String[]) p)[0];
        HttpNet.HttpResult result = ApiRequests.revertBlack(userId);
        if (result.success && result.code == 200) {
            GoldCoinJsonParser parser = new GoldCoinJsonParser();
            // Success needs both an HTTP 200 and a positive parse of the body by
            // GoldCoinJsonParser; if either fails, the task returns false.
            boolean bfeedRemove = parser.parseRemoveResult(result.body);
            // Logs the raw reply body after a prefix asking whether the removal succeeded.
            AppUtils.logAppendStringInt(AppUtils.newStringBuilder("是否移出成功:"),result.body, 5, "");
            if (bfeedRemove) {
                // The store is opened for the logged-in account, not for the removed user; a null
                // store or blank id skips the update but still returns true.
                RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(UserManager.getInstance().getUserId());
                if (recentMessageDao != null) {
                    if (!CommonUtils.isBlank(userId)) {
                        recentMessageDao.updateIntFieldByUserIdAlt(userId, 0);
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Object p) {
        // doInBackground returns only true or false, so this cast holds.
        Boolean result = (Boolean) p;
        if (result) {
            Intent intent = new Intent(BroadcastActions.ACTION_BLACKLIST_REMOVE);
            intent.putExtra("userid",userId);
            ApplicationBase.instance.sendBroadcast(intent);
        }

        // The boolean outcome is wrapped in a map under an empty key before being handed to the
        // listener.
        HashMap params = AppUtils.mapOfBoolean("",result);
        if (listener != null) {
            // Result code picks the receiver: 6 for UserinfoBottomViewJZ, 3 for BlackListActivity,
            // 0 for any other listener.
            if (listener instanceof UserinfoBottomViewJZ) {
                listener.onResult(6, params);
            } else if (listener instanceof BlackListActivity) {
                listener.onResult(3, params);
            } else {
                listener.onResult(0, params);
            }

        }
    }
}
