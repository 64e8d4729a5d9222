/*
 * A ProgressDialog set up at construction as a spinner with no progress value.
 */
package com.obdario.control.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 转圈的等待框，标题显示正在做的事（如下载进度）
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		setIndeterminate(true);
		setProgressStyle(STYLE_SPINNER);
	}
}
