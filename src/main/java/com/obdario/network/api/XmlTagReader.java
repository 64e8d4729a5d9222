/*
 * Wraps an Android XmlPullParser that reads the stream as UTF-8 and rethrows every
 * XmlPullParserException as an IOException, so callers handle a single checked exception type.
 * Callers loop on next(), whose results are XmlPullParser event constants. They then read getName,
 * getAttribute or getText for the event the parser is on.
 */
package com.obdario.network.api;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * 逐个读 xml 的事件：next() 前进并给出事件类型（2 开始标签，3 结束标签，4 文本，1 文档结束），
 * 其余方法读当前事件的标签名、属性与文字
 */
public class XmlTagReader {
	private final XmlPullParser parser;

	public XmlTagReader(InputStream in) throws IOException {
		parser = Xml.newPullParser();
		try {
			parser.setInput(in, "UTF-8");
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
	}

	public int next() throws IOException {
		try {
			return parser.next();
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
	}

	public int getEventType() throws IOException {
		try {
			return parser.getEventType();
		} catch (XmlPullParserException e) {
			throw new IOException(e);
		}
	}

	/** 当前标签名，不是标签时为 null */
	public String getName() {
		return parser.getName();
	}

	/** 当前开始标签的属性 name，没有时为 null */
	public String getAttribute(String name) {
		return parser.getAttributeValue(null, name);
	}

	public String getText() {
		return parser.getText();
	}
}
