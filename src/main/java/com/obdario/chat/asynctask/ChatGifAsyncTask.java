/*
 * Searches GIFs by keyword, type and extra in the background, and returns the reply parsed with
 * Gson as a ChatGifBean. The searched keyword is written back onto the bean after passing through
 * emptyToDefault, so the result carries the query that produced it.
 */
package com.obdario.chat.asynctask;

import com.obdario.callback.AscTaskCallback;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.common.asynctask.BaseGsonTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.net.HttpURLConnection;

import org.json.JSONException;

public class ChatGifAsyncTask extends BaseGsonTask {
	private String keyword;
	private String type;
	private String extra;
	public ChatGifAsyncTask(AscTaskCallback listener,String keyword,String type,String extra) {
		super(listener);
		this.keyword = keyword;
		this.type = type;
		this.extra = extra;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		HttpNet.HttpResult result = ApiRequests.getGifs(keyword,type,extra);
		String responseString = null;
		if (result.success && result.code == HttpURLConnection.HTTP_OK) {
			responseString = result.body;
		}
		if (!StringUtils2.isNullOrEmpty(responseString)) {
			ChatGifBean chatGifBean = gson.fromJson(responseString, ChatGifBean.class);
			if (chatGifBean != null) {
				chatGifBean.setKeyword(StringUtils2.emptyToDefault(keyword));
			}
			return chatGifBean;
		}
		return null;
	}

	/**
	 * Overridden with an empty body, so nothing runs before the search starts.
	 */
	@Override
	protected void onPreExecute() {

	}
}
