/*
 * Holds one application instance in a static field; setAppInstance stores it and clears
 * initPending, which stays true until then.
 */
package com.obdario.control.init;

/**
 * 应用上下文持有类<br>
 * 保存ApplicationBase实例，并标记是否仍未设置
 */
public class AppContextHolder {
	public static boolean initPending = true; // 设置应用实例前为true
	public static ApplicationBase appInstance;

	public static void setAppInstance(ApplicationBase appInstance) {
		AppContextHolder.appInstance = appInstance;
		AppContextHolder.initPending = false;
	}
}
