package com.obdario.control.util;

import java.util.Locale;

/**
 * 时长文字：秒数显示为 "mm:ss"
 */
public class TimeFormatUtil {

	/** seconds 秒显示为 "mm:ss"（负数按 0），如 75 为 "01:15" */
	public static String formatTime(long seconds) {
		long value = Math.max(seconds, 0);
		return String.format(Locale.US, "%02d:%02d", value / 60, value % 60);
	}
}
