/*
 * Prints the whole stack trace at error level through Log.getStackTraceString. A null throwable is
 * dropped.
 */
package com.obdario.service.log;

import android.util.Log;

import com.obdario.control.init.AppContextHolder;

/**
 * 记录请求等失败时的异常（应用初始化之前的不输出），与 AppLogs 的异常日志同一标签
 */
public class ErrorLogger {

	public static void log(Throwable throwable) {
		if (!AppContextHolder.initPending && throwable != null) {
			Log.e("obdario", Log.getStackTraceString(throwable));
		}
	}
}
