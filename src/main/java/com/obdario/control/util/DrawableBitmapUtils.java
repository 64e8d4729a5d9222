/*
 * Reads bitmaps and strings from the app's resources through ApplicationBase.instance, which must
 * be set before any call or the dereference throws.
 */
package com.obdario.control.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obdario.control.init.ApplicationBase;

/**
 * 应用资源的读取：图片资源解码为位图，字符串资源取文字
 */
public class DrawableBitmapUtils {

	/** 解码图片资源 resId，失败时为 null */
	public static Bitmap decodeResource(int resId) {
		// Returns null when the resource cannot be decoded as an image.
		return BitmapFactory.decodeResource(ApplicationBase.instance.getResources(), resId);
	}

	public static Bitmap fromResource(int resId) {
		return decodeResource(resId);
	}

	public static Bitmap getBitmapFromRes(int resId) {
		return decodeResource(resId);
	}

	/** 字符串资源 resId 的文字 */
	public static String getString(int resId) {
		return ApplicationBase.instance.getString(resId);
	}
}
