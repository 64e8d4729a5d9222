/*
 * Shows text toasts on the main thread. The static show posts a plain short toast. An instance
 * keeps its text and success or error mark, and show(seconds) posts a toast built from them when
 * it runs, first cancelling its previous toast when replace or cancelable is set.
 */
package com.obdario.control.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.obdario.control.init.ApplicationBase;

/**
 * 页面的提示：设好文字后 show(秒数) 显示；cancelable 为 true 的提示可被新的提示顶替。
 * 成功/失败提示在文字前加上对应的标记。
 */
public class CustomToast {
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private final Context context;
	private final boolean cancelable;
	private Toast toast;
	private CharSequence text = "";
	private boolean success;
	private boolean error;
	/** 显示前先收起正在显示的 */
	private boolean replace;

	public CustomToast(Context context, boolean cancelable) {
		// Keeps the application context, so the toast does not hold on to the given context, such
		// as a screen.
		this.context = context.getApplicationContext();
		this.cancelable = cancelable;
	}

	/** 在主线程上显示一段文字 */
	public static void show(final String message) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ApplicationBase.instance, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public boolean isCancelable() {
		return cancelable;
	}

	public boolean isSkin() {
		return cancelable;
	}

	public CustomToast setText(CharSequence text) {
		this.text = text == null ? "" : text;
		return this;
	}

	/**
	 * success and error exclude each other: setting one true clears the other, while setting one
	 * false leaves the other as it is.
	 */
	public CustomToast setSuccess(boolean success) {
		this.success = success;
		if (success) {
			this.error = false;
		}
		return this;
	}

	public CustomToast setError(boolean error) {
		this.error = error;
		if (error) {
			this.success = false;
		}
		return this;
	}

	public CustomToast setReplace(boolean replace) {
		this.replace = replace;
		return this;
	}

	public CustomToast setImmediate(boolean immediate) {
		return setReplace(immediate);
	}

	/** 显示约 seconds 秒（不超过 2 秒为短提示，否则为长提示） */
	public void show(final int seconds) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (replace || cancelable) {
					cancel();
				}
				String mark = success ? "✓ " : (error ? "✗ " : "");
				// seconds 2 gives LENGTH_SHORT and 3 gives LENGTH_LONG; the toast is kept so the
				// next show or cancel can hide it.
				toast = Toast.makeText(context, mark + text, seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	public void show() {
		show(2);
	}

	/** 收起正在显示的提示 */
	public void cancel() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	public void close() {
		cancel();
	}
}
