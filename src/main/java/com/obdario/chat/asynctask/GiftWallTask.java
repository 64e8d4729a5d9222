/*
 * Loads gift wall data through getMyGifts, using the three string params plus the stored token,
 * and parses the body into MyGiftBean with Gson. onPostExecute passes the bean's data under
 * "result" and its show_giftwall flag to the listener, under the result code given to the
 * constructor.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.entity.MyGiftBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 礼物墙
 */
public class GiftWallTask extends AsyncTask {
	private WeakReference<ParamsCallback> listener;
	private String token;
	/**
	 * The default 12 is always replaced by the constructor's type.
	 */
	private int resultType = 12;
	private GsonParser jsonParser = new GsonParser();

	public GiftWallTask(ParamsCallback paramsCallback, int type,String token) {
		this.listener = new WeakReference<>(paramsCallback);
		this.resultType = type;
		this.token = token;
	}

	@Override
	protected Object doInBackground(Object[] params) {

		String[] param = (String[]) params;
		HttpNet.HttpResult result = ApiRequests.getMyGifts(param[0],
				param[1],
				param[2],
				token);
		String    content = null;
		// Non-200 or failed calls leave content null, so no parsing happens and the result is
		// null.
		if (result.success && result.code == 200) content = result.body;
		
		MyGiftBean resultBean = null;
		if (CommonUtils.isNotEmpty(content)) {
			resultBean = jsonParser.parse(content, MyGiftBean.class);
		}
		return resultBean;
	}

	@Override
	protected void onPostExecute(Object bean) {
		MyGiftBean myGiftBean = (MyGiftBean) bean;
		// A null bean, from a failed request, an empty body or a failed parse, means the listener
		// is never called.
		if (myGiftBean != null) {
			Map<String, Object> resultMap = new HashMap<>();
			resultMap.put("result", myGiftBean.getData());
			resultMap.put("show_giftwall", myGiftBean.getShow_giftwall());
			if (listener != null) {
				ParamsCallback paramsCallback = listener.get();
				if (paramsCallback != null) {
					paramsCallback.onResult(resultType, resultMap);
				}
			}
		}
	}


}
