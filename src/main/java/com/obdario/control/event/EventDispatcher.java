/*
 * Hands an event to a listener on a new background thread, and posts result events back to the
 * main thread. Results go to the result listener, or to the listener when none is set. Event and
 * listeners are plain fields read at dispatch time, so they must be set first. A volatile flag set
 * by finish() drops results that come in afterwards.
 */
package com.obdario.control.event;

import android.os.Handler;
import android.os.Looper;

/**
 * 事件分发者：在后台线程上把事件交给处理者，处理者经 getDispatcher() 交回的结果事件
 * 在主线程上交给结果处理者（未设置时为同一处理者）。finish() 之后不再交回结果。
 */
public class EventDispatcher {
	/**
	 * Bound to the main looper when the class loads, so results reach the UI thread whichever
	 * thread hands them back.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ActivityEvent event;
	private ActivityEvent pendingResult;
	private ActivityEvent nextEvent;
	private ActivityEventListener listener;
	private ActivityEventListener resultListener;
	private volatile boolean finished;

	public void setEvent(ActivityEvent event) {
		this.event = event;
	}

	public void addEvent(ActivityEvent event) {
		setEvent(event);
	}

	public void send(ActivityEvent event) {
		setEvent(event);
	}

	public void setListener(ActivityEventListener listener) {
		this.listener = listener;
	}

	public void addListener(ActivityEventListener listener) {
		setListener(listener);
	}

	/** listener 处理事件，resultListener 接收结果 */
	public void setListener(ActivityEventListener listener, ActivityEventListener resultListener) {
		this.listener = listener;
		this.resultListener = resultListener;
	}

	public void setListeners(ActivityEventListener listener, ActivityEventListener resultListener) {
		setListener(listener, resultListener);
	}

	public void register(ActivityEventListener listener, ActivityEventListener resultListener) {
		setListener(listener, resultListener);
	}

	/** 在后台线程上把事件（未设置时为空事件）交给处理者 */
	public void dispatch() {
		// The dispatcher is attached before the thread starts, so the listener can call
		// getDispatcher().dispatch(result) from its background thread. Without a listener the call
		// returns after attaching.
		final ActivityEvent current = event != null ? event : new ActivityEvent(null);
		current.setDispatcher(this);
		final ActivityEventListener target = listener;
		if (target == null) {
			return;
		}
		// Each call starts a new thread, so calling dispatch twice runs the listener twice, on the
		// same stored event unless setEvent ran in between.
		new Thread(new Runnable() {
			@Override
			public void run() {
				target.onEvent(current);
			}
		}).start();
	}

	public void execute() {
		dispatch();
	}

	public void start() {
		dispatch();
	}

	/** 把结果事件在主线程上交给结果处理者 */
	public void dispatch(final ActivityEvent result) {
		// finished is checked here on the caller's thread only. A result posted just before
		// finish() is still delivered.
		if (finished || result == null) {
			return;
		}
		result.setDispatcher(this);
		result.isCallback = true;
		result.isDone = true;
		final ActivityEventListener target = resultListener != null ? resultListener : listener;
		if (target == null) {
			return;
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				target.onEvent(result);
			}
		});
	}

	public void setResult(ActivityEvent result) {
		this.pendingResult = result;
	}

	public void notifyResult() {
		dispatch(pendingResult);
	}

	public void addNextEvent(ActivityEvent next) {
		this.nextEvent = next;
	}

	public void runNext() {
		dispatch(nextEvent);
	}

	/** 结束：之后交回的结果不再送出 */
	public void finish() {
		finished = true;
	}
}
