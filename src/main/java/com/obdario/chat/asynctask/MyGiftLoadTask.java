/*
 * Requests the user's gifts with the ids given at construction and parses the body into
 * MyGiftBean. The bean, or null when the call fails or the body is empty, is returned as the task
 * result.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.chat.entity.MyGiftBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 获取我的礼物
 */
public class MyGiftLoadTask extends BaseAsyncTask {
	/**
	 * The four fields are fixed at construction and sent as the getMyGifts arguments in this
	 * order.
	 */
	private String userId;
	private String sessionId;
	private String giftId;
	private String giftParam;
	
	public MyGiftLoadTask(AsyncTaskCallback<MyGiftBean> callback,String userId, String sessionId, String giftId, String giftParam) {
		super(callback);
		this.userId = userId;
		this.sessionId = sessionId;
		this.giftId = giftId;
		this.giftParam = giftParam;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		// A null giftParam is sent as an empty string; the other arguments go as given.
		HttpNet.HttpResult result = ApiRequests.getMyGifts(userId,
				sessionId,
				giftId,
				CommonUtils.nullToEmpty(giftParam));
		String    content = null;
		// Only success with code 200 produces content to parse.
		if (result.success && result.code == 200) content = result.body;
		
		MyGiftBean resultBean = null;
		if (CommonUtils.isNotEmpty(content)) {
			resultBean = signSoundBinder.parse(content, MyGiftBean.class);
		}
		return resultBean;
	}

}
