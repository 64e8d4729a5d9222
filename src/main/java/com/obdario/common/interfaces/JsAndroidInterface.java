/*
 * Bridge object that a page's script calls into, wrapping one of three web view kinds chosen by
 * the constructor. Scripts reach only the annotated methods. Game events go to an optional
 * JsCallback, call-switch values become broadcasts or user info, close finishes certain host
 * activities, and start or stop bounce back into the page. The nativeCallWeb overloads run the
 * other way, evaluating native-built script in every view field that is set.
 */
package com.obdario.common.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.obdario.common.activity.DailySignActivity;
import com.obdario.common.activity.QinmiduPopDetailActivity;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.web.RensaVioWebView;
import com.obdario.web.ResultCallback;
import com.obdario.web.x5.X5WebView;

import app.log.AppUtils;

import java.io.Serializable;

/**
 * AndroidJS回调类
 * 
 * Android 4.2 以后的版本,为了防止JavaScript非法访问Java代码,为方法添加了注解@JavascriptInterface，只有添加@Js方法才能被JavaScript访问到。
 */
public class JsAndroidInterface implements Serializable{
	/**
	 * Tag under which nativeCallWeb logs the script it is about to run.
	 */
	public static final String TAG = "JsAndroidInterface";


	/**
	 * Complete call expressions, ready to evaluate as they are, unlike the bare function names
	 * further down.
	 */
	public static final String FUC_GAME_RESTART = "ALSdk.gameRestart()";		//游戏重新开始
	public static final String FUC_GAME_ON_PAUSE = "ALSdk.gameOnPause()";		//游戏APP暂停事件
	public static final String FUC_GAME_ON_RESUME = "ALSdk.gameOnResume()";	//游戏APP恢复事件
	public static final String FUC_GAME_AUDIO_PAUSE = "ALSdk.gameAudioPause()";
	public static final String FUC_GAME_AUDIO_RESUME = "ALSdk.gameAudioResume()";

	/**
	 * Bare names meant for nativeCallWeb(methodName, json); for example, musicSwitch with {"on":1}
	 * becomes musicSwitch({"on":1}).
	 */
	public static final String FUC_MUSIC_SWITCH = "musicSwitch";
	public static final String FUC_DATA_START = "dataStart";
	public static final String FUC_DATA_STOP = "dataStop";
	public static final String FUC_GAME_EXIT = "ALSdk.gameExit()";

	/**
	 * Each constructor sets exactly one of these three view fields and leaves the other two null,
	 * so each method tests every field in turn.
	 */
	private WebView mWebView;
	private RensaVioWebView rensaVioWebView;
	private X5WebView x5WebView;

	/**
	 * Set only by the two-argument constructor; with the other constructors it stays null, and the
	 * game event methods do nothing.
	 */
	private JsCallback jsCallBack;

	public JsAndroidInterface(WebView mWebView) {
		this.mWebView = mWebView;
	}
	public JsAndroidInterface(RensaVioWebView rensaVioWebView) {
		this.rensaVioWebView = rensaVioWebView;
	}
	public JsAndroidInterface(X5WebView x5WebView) {
		this.x5WebView = x5WebView;
	}
	public JsAndroidInterface(RensaVioWebView rensaVioWebView, JsCallback callBack) {
		this.rensaVioWebView = rensaVioWebView;
		jsCallBack = callBack;
	}

	/**
	 * 游戏进场完成
	 */
	@JavascriptInterface
	public void gameJoinComplete() {
		if (jsCallBack != null) {
			jsCallBack.onJoinComplete();
		}
	}
	/**
	 * 游戏重开
	 */
	@JavascriptInterface
	public void gameRestartComplete() {
		if (jsCallBack != null) {
			jsCallBack.onRestartComplete();
		}
	}
	/**
	 * 游戏吐司
	 */
	@JavascriptInterface
	public void gameToastMessage(String msg) {
		if (jsCallBack != null) {
			jsCallBack.onToast(msg);
		}
	}

	@JavascriptInterface
	public void playGiftAnimation(String json) {
		if (jsCallBack != null) {
			jsCallBack.onGiftPlay(json);
		}
	}

	@JavascriptInterface
	public void sendMessage(String json) {
		if (jsCallBack != null) {
			jsCallBack.onMessage(json);
		}
	}

	@JavascriptInterface
	public void finish() {
		if (jsCallBack != null) {
			jsCallBack.onFinish();
		}
	}

	@JavascriptInterface
	public void finishToSingle() {
		if (jsCallBack != null) {
			jsCallBack.onFinishToSingle();
		}
	}

	@JavascriptInterface
	public void audio_call_switch(String audio_call_switch) {
		AppLogs.logWithLevel(Log.WARN, "Noel","audio_call_switch=="+audio_call_switch);
		// An empty or null value sends nothing, and non-numeric text makes parseInt throw
		// NumberFormatException.
		if (!TextUtils.isEmpty(audio_call_switch)) {
			Intent intent = new Intent(BroadcastActions.AUDIO_CALL_SWITCH);
			// The value is inverted: "0" gives isopen 1, and any other number, such as "1", gives
			// isopen 0.
			intent.putExtra("isopen", Integer.parseInt(audio_call_switch)==0?1:0);
			ApplicationBase.instance.sendBroadcast(intent);
		}
	}

	@JavascriptInterface
	public void video_call_switch(String video_call_switch) {
		AppLogs.logWithLevel(Log.WARN, "Noel","audio_call_switch=="+video_call_switch);
		if (!TextUtils.isEmpty(video_call_switch)) {
			Intent intent = new Intent(BroadcastActions.VIDEO_CALL_SWITCH);
			// Same inversion as the audio switch, broadcast under the video action.
			intent.putExtra("isopen", Integer.parseInt(video_call_switch)==0?1:0);
			ApplicationBase.instance.sendBroadcast(intent);
		}
	}

	@JavascriptInterface
	public void voip_switch(String voip_switch) {
		if (!TextUtils.isEmpty(voip_switch)) {
			// Stored as parsed, with no inversion, unlike the audio and video switches.
			ApplicationBase.getUserInfo().setVoip_switch(Integer.parseInt(voip_switch));
		}
	}

	@JavascriptInterface
	public void close() {
		// Only a DailySignActivity or QinmiduPopDetailActivity host is finished. Other hosts
		// ignore close(). The host is the context of whichever view this instance holds.
		Context host = mWebView != null ? mWebView.getContext() : rensaVioWebView != null ? rensaVioWebView.getContext() : x5WebView.getContext();
		if (host instanceof DailySignActivity || host instanceof QinmiduPopDetailActivity) {
			((Activity)host).finish();
		}
	}

	@JavascriptInterface
	public void start() {
		// The call bounces back into the page's global start() on whichever view this instance
		// holds. The page calls in on the bridge's thread, so the load is posted to the view's
		// UI thread, where WebView methods must run.
		if (mWebView != null) {
			mWebView.post(() -> mWebView.loadUrl("javascript:start()"));
		}
		if (rensaVioWebView != null) {
			rensaVioWebView.post(() -> rensaVioWebView.loadUrlWithDefaultHeaders("javascript:start()"));
		}
		if (x5WebView != null) {
			x5WebView.post(() -> x5WebView.loadUrl("javascript:start()"));
		}
	}

	@JavascriptInterface
	public void stop() {
		if (mWebView != null) {
			// Mirrors start(), invoking the page's global stop() instead.
			mWebView.post(() -> mWebView.loadUrl("javascript:stop()"));
		}
		if (rensaVioWebView != null) {
			rensaVioWebView.post(() -> rensaVioWebView.loadUrlWithDefaultHeaders("javascript:stop()"));
		}
		if (x5WebView != null) {
			x5WebView.post(() -> x5WebView.loadUrl("javascript:stop()"));
		}
	}

	public void nativeCallWeb(String methodName, String sendToH5Json) {
		// Same as the three-argument form, with no result callback.
		nativeCallWeb(methodName, sendToH5Json, null);
	}

	public void nativeCallWeb(String methodName, String sendToH5Json, final ValueCallback<String> valueCallback) {
		// The JSON is inserted verbatim as the argument, so it must already be a valid script
		// expression; methodName "show" with {"a":1} gives show({"a":1}).
		String json = methodName + "(" + sendToH5Json + ")";
		AppUtils.logLogPair("json:", json, TAG);
		if (mWebView != null) {
			// Called directly, not posted, so callers must already be on the view's UI thread, as
			// WebView requires.
			mWebView.evaluateJavascript(json, valueCallback);
		}
		if (x5WebView != null) {
			x5WebView.evaluateJs(json, new ResultCallback() {
				@Override
				public void onReceiveValue(Object value) {
					// The untyped result is cast to String before it is handed on; a null
					// valueCallback means the result is dropped.
					String result = (String) value;
					if (valueCallback != null) {
						valueCallback.onReceiveValue(result);
					}
				}
			});

		}

		if (rensaVioWebView != null) {
			// Same result handling as the X5 branch, routed through this view's ResultCallback
			// overload.
			rensaVioWebView.evaluateJavascript(json, new ResultCallback() {
				@Override
				public void onReceiveValue(Object value) {
					String result = (String) value;
					if (valueCallback != null) {
						valueCallback.onReceiveValue(result);
					}
				}
			});
		}
	}

	/**
	 * Native调JS
	 *
     * @param json json字符串包含了：JS方法名 , JS方法参数
	 */
	public void nativeCallWeb(String json) {
		// This overload reaches only mWebView and rensaVioWebView, so an X5WebView-backed instance
		// does nothing here.
		if (mWebView != null) {
			// The JSON argument here must already be a full call expression, since nothing is
			// added around it.
			mWebView.evaluateJavascript(json, null);
		}
		if (rensaVioWebView != null) {
			// The cast selects the ResultCallback overload of evaluateJavascript, and with null no
			// result is delivered.
			rensaVioWebView.evaluateJavascript(json, (ResultCallback) null);
		}
	}

}
