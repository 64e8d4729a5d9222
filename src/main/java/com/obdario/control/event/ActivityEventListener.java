package com.obdario.control.event;

/**
 * 事件的处理者：由 {@link EventDispatcher} 在后台线程上交给它要做的事件，
 * 结果事件（isCallback 为 true）在主线程上交回
 */
public interface ActivityEventListener {
	void onEvent(ActivityEvent event);
}
