/*
 * Asks the server to lift a block on userId. On errno 0 it clears the stored black state for that
 * user in the logged-in user's RecentMessageDao while still on the worker thread. In onPostExecute
 * it sends the removeBlackList broadcast with the id under "userid", then passes the result on to
 * the base class.
 */
package com.obdario.chat.asynctask;

import android.content.Intent;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.RemoveBlackListBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.broadcast.action.BroadcastActions;

import org.json.JSONException;

/**
 * 解除拉黑
 */
public class RemoveBlackListTask extends BaseAsyncTask {

	/**
	 * Target user id; it is used both for the request and for the broadcast extra.
	 */
	private String userId = "";

	public RemoveBlackListTask(AsyncTaskCallback<RemoveBlackListBean> callback, String userId) {
		super(callback);
		this.userId = userId;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpNet.HttpResult result       = ApiRequests.revertBlack(userId);

		String             str          = null;
		RemoveBlackListBean resultBean = null;
		// Only success with code 200 gives a body to parse.
		if (result.success && result.code == 200) str = result.body;
		if (!CommonUtils.isEmpty(str)) {
			resultBean = signSoundBinder.parse(str, RemoveBlackListBean.class);
			if (resultBean != null&&resultBean.errno == 0){
				// The DAO is taken for the logged-in user from UserManager; the update is skipped
				// when it is null or userId is empty.
				RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(UserManager.getInstance().getUserId());
				// 修改数据库
				if (recentMessageDao != null && !CommonUtils.isEmpty(userId))
					recentMessageDao.updateBlackState(userId, 0);
			}
		}

		return resultBean;
	}

	@Override
	protected void onPostExecute(Object bean) {
		RemoveBlackListBean resultBean = (RemoveBlackListBean) bean;
		// The broadcast goes out only for a parsed result with errno 0, matching the database
		// update above.
		if (resultBean != null&&resultBean.errno == 0){
			Intent intent = new Intent(BroadcastActions.removeBlackList);
			intent.putExtra("userid", userId);
			ApplicationBase.instance.sendBroadcast(intent);
		}
		// Called for every outcome, including null, so the base class still sees failures.
		super.onPostExecute(resultBean);
	}
}
