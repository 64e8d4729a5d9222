/*
 * Blurs the bitmap passed as params[0] with BitmapUtil.blur at radius 6 and saves it under
 * StorageManager.imagesDir with a time-based file name. It records the path ending in ".jpg" in
 * PrefsStore under "bluedUserHead_<userId>_<headType>" and returns the blurred bitmap.
 * onPostExecute sends that bitmap with code 1888 to a NewChatActivity listener. The static
 * loadingKey is set when the work starts and reset to "" when the result is posted.
 */
package com.obdario.chat.asynctask;

import android.graphics.Bitmap;

import app.log.AppUtils;

import com.obdario.callback.ParamsCallback;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 生成模糊头像并写入缓存
 */
public class BlurredHeadTask extends AsyncTask {

	private WeakReference<ParamsCallback> listener;
	/**
	 * Static and therefore shared by all instances; a second running task overwrites the first
	 * one's key. An empty string means nothing is loading.
	 */
	public static String loadingKey = "";
	private String userId = "";
	private String headType = "";

	public BlurredHeadTask(ParamsCallback callback, String userId,String headType) {
		this.listener = new WeakReference<>(callback);
		this.userId = userId;
		this.headType = headType;
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {

		Bitmap[] param = (Bitmap[]) params;

		// Plain concatenation without a separator, e.g. userId "12" and headType "big" give
		// "12big".
		loadingKey = userId + headType;
		ApplicationBase application = ApplicationBase.instance;

		Bitmap fastbluedHeadpic = BitmapUtil.blur(param[0], 6);
		// The current time makes each run write a new file, e.g. "fastbluedHeadpic5000"; older
		// files are not removed here.
		final String fileName = AppUtils.newStringBuilder("fastbluedHeadpic").append(System.currentTimeMillis()).toString();
		BitmapUtil.saveBitmap(fastbluedHeadpic, StorageManager.imagesDir, fileName);
		AppLogs.logWithLevel(5, "devuser", AppUtils.appendFourStrings(new StringBuilder().append("写入缓存模糊头像 key:bluedUserHead_")
				.append(userId).append("_")
				.append(headType).append(" value:"), StorageManager.imagesDir, "/", fileName, ".jpg"));
		// Stores the same path that is logged above, so later lookups can load the file from disk.
		PrefsStore.saveString("bluedUserHead_" + userId + "_" + headType,
				AppUtils.appendFourStrings(new StringBuilder(), StorageManager.imagesDir, "/", fileName, ".jpg"));
		return fastbluedHeadpic;
	}

	@Override
	protected void onPostExecute(Object rlt) {
		Bitmap fastbluedHeadpic = (Bitmap) rlt;
		Map<String, Object> map = new HashMap<>();
		if (listener != null) {
			ParamsCallback callback = listener.get();
			if (callback != null && callback instanceof NewChatActivity) {
				map.put("bitmap", fastbluedHeadpic);
				callback.onResult(
						1888,
						map);
			}
		}
		// Reset even when no listener received the bitmap.
		loadingKey = "";
	}
}
