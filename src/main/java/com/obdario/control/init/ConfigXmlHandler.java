/*
 * A SAX handler that overrides no callbacks and only exposes two static fields shared by every
 * user.
 */
package com.obdario.control.init;

import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX解析处理器
 */
public class ConfigXmlHandler extends DefaultHandler {

	/**
	 * tagName(当前元素名称)
	 */
	public static String tagName;

	public static String text = "";


}
