/*
 * Loads the user list for one blog, using the given type, and parses it into a GalleryBlogBean for
 * the listener.
 */
package com.obdario.common.asynctask;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.obdario.dynamic.entity.GalleryBlogBean;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class GalleryBlogTask extends BaseAsyncTask {
	private String userId;
	private String blogId;
	private String type;
	
	/**
	 * All request inputs come from this constructor; the execute params are not read.
	 */
	public GalleryBlogTask(String userId,String blogId,String type ,AsyncTaskCallback<GalleryBlogBean> listener ) {
		super(listener);
		this.userId = userId;
		this.blogId = blogId;
		this.type = type;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {
		GalleryBlogBean galleryBlogBean = null;
		HttpNet.HttpResult httpResult = ApiRequests.blogUserList(userId, blogId, type);
		// Any successful 200 reply goes straight to the parser without a blank check. The bean
		// stays null only when the request fails or the parser yields null.
		if (httpResult.success && httpResult.code == 200) {
			String body = httpResult.body;
			galleryBlogBean = gsonParser.parse(body, GalleryBlogBean.class);//转换为Java对象
		}
		return galleryBlogBean;
	}

}
