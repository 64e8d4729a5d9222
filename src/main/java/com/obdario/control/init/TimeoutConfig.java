/*
 * Picks one of two fixed timeouts: 20000 ms when short, otherwise 25000.
 */
package com.obdario.control.init;

/**
 * 超时配置. <br>
 * 返回超时时间（毫秒）的整型值
 */
public class TimeoutConfig {

	/**
	 * 超时时间
	 */
	public static int getTimeout(boolean shortTimeout) {
		return shortTimeout ? 20 * 1000 : 25 * 1000;
	}
	
}
