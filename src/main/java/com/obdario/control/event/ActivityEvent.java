/*
 * Carries one event between EventDispatcher and its listeners: a key that doubles as result or
 * success flag, a value that doubles as data, three positional slots, a message, an extra object
 * and the dispatcher that handled it. Several getters are aliases over one field, so writing
 * through one name changes what the others return.
 */
package com.obdario.control.event;

/**
 * 一个事件：键（事件编号或成功标志）、值（事件带的数据），以及处理者读写的其余参数。<br>
 * 一个参数的事件键与值相同；两个参数为 (键, 值)；四个参数为 (键, 值, 第二参数, 第三参数)，
 * 按位置也可由 getThird/getFirst/getSecond 读出。结果事件由分发者标记 isCallback、isDone。
 */
public class ActivityEvent {
	/** 分发者交回的结果事件 */
	public boolean isCallback;
	public boolean isDone;
	/** 处理者设置的状态 */
	public boolean success;
	public boolean failed;
	public boolean hasError;
	public boolean canceled;
	public boolean handled;

	private Object key;
	private Object value;
	private Object first;
	private Object second;
	private Object third;
	private Object message;
	private Object extra;
	private EventDispatcher dispatcher;

	public ActivityEvent(Object key) {
		this.key = key;
		this.value = key;
	}

	public ActivityEvent(Object key, Object value) {
		this.key = key;
		this.value = value;
		// With two arguments the slots are filled crosswise: getThird returns the key, getFirst
		// the value, and getSecond stays null. For example, new ActivityEvent(7, "x") gives third
		// 7 and first "x".
		this.third = key;
		this.first = value;
	}

	public ActivityEvent(Object key, Object value, Object second, Object third) {
		this.key = key;
		this.value = value;
		// Here third repeats the value. getRequestCode and getResultCode therefore return the
		// third and fourth constructor arguments.
		this.third = value;
		this.first = second;
		this.second = third;
	}

	public Object getKey() {
		return key;
	}

	/** 结果：键 */
	public Object getResult() {
		return key;
	}

	public void setFlag(Object flag) {
		this.key = flag;
	}

	public Object getSuccess() {
		return key;
	}

	public void setSuccess(boolean success) {
		// Overwrites the key with a Boolean, so getKey, getResult and getSuccess then return this
		// flag instead of the original key.
		this.success = success;
		this.key = Boolean.valueOf(success);
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public Object getData() {
		return value;
	}

	public void setData(Object data) {
		this.value = data;
	}

	public Object getFirst() {
		return first;
	}

	public void setFirst(Object first) {
		this.first = first;
	}

	public Object getSecond() {
		return second;
	}

	public void setSecond(Object second) {
		this.second = second;
	}

	public Object getThird() {
		return third;
	}

	public void setThird(Object third) {
		this.third = third;
	}

	/** onActivityResult 的 requestCode */
	public Object getRequestCode() {
		return first;
	}

	/** onActivityResult 的 resultCode */
	public Object getResultCode() {
		return second;
	}

	public Object getMessage() {
		return message;
	}

	public void setMessage(Object message) {
		this.message = message;
	}

	public Object getExtra() {
		return extra;
	}

	public Object getBitmap() {
		return extra;
	}

	/** Extra data of the event (e.g. the bitmap of an uploaded picture). */
	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public EventDispatcher getDispatcher() {
		return dispatcher;
	}

	/**
	 * Package-private; EventDispatcher sets it on every event it sends out or hands back, which is
	 * how a listener reaches getDispatcher().
	 */
	void setDispatcher(EventDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
}
