/*
 * Renders text that contains a custom <tag> element into a TextView, colouring and resizing the
 * enclosed text. setHtmlText parses the text through Html.fromHtml with this handler. On each
 * opening tag, the handler reads the tag's attributes by reflection and records where the enclosed
 * text starts. On the closing tag, it applies spans taken from the key=value pairs in the url
 * attribute. Only one start offset and one attribute map are kept, so a closing tag uses the most
 * recently opened tag.
 */
package com.obdario.common.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.control.init.ApplicationBase;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.xml.sax.XMLReader;

public class HtmlTagHandler implements Html.TagHandler {

	private Map<String, String> attributes = new HashMap<>();
	private int spanStart;
	private int spanEnd;

	/**
	 * 自定义标签处理类 , 让 textview 可以支持自定义标签的函数
	 */
	public static void setHtmlText(TextView tv, String content) {
		// Text without "</tag>" is set unchanged, with no HTML parsing.
		if (content != null && content.contains("</tag>")) {

			Spanned ret = null;
			Spanned spanned;
			// For text that begins with a tag, a "#html#" prefix is parsed in front and its six
			// characters are deleted afterwards. If the result is not a SpannableStringBuilder,
			// the content is parsed again without the prefix.
			if (content.startsWith("<tag")
					&& (spanned = Html.fromHtml("#html#" + content, null, new HtmlTagHandler())) instanceof SpannableStringBuilder) {
				// 去掉开头的 "#html#" 前缀
				ret = ((SpannableStringBuilder) spanned).delete(0, 6);
			}


			tv.setText(ret == null ? Html.fromHtml(content, null, new HtmlTagHandler()) : ret);
		} else {
			tv.setText(content);
		}
	}

	@Override
	public void handleTag(boolean opening, String tag, Editable output,
						  XMLReader xmlReader) {
		if (tag.toLowerCase().equals("tag")) {
			if (opening) {
				attributes.clear();

				try {
					// 通过反射读取标签的属性
					Field elementField = xmlReader.getClass().getDeclaredField(
							"theNewElement");
					elementField.setAccessible(true);
					Object element = elementField.get(xmlReader);
					Field attsField = element.getClass().getDeclaredField(
							"theAtts");
					attsField.setAccessible(true);
					Object atts = attsField.get(element);
					Field dataField = atts.getClass()
							.getDeclaredField("data");
					dataField.setAccessible(true);


					String[] data = (String[]) dataField.get(atts);
					Field lengthField = atts.getClass().getDeclaredField(
							"length");
					lengthField.setAccessible(true);
					int len = (Integer) lengthField.get(atts);


					// The array holds five strings per attribute in SAX AttributesImpl order (URI,
					// local name, qualified name, type, value), so index 1 is the name and index 4
					// is the value.
					for (int i = 0; i < len; i++) {
						attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}


				// This offset marks where the tag's text starts in output, since that text is
				// appended between the opening and closing calls.
				spanStart = output.length();
			} else {
				spanEnd = output.length();
				String url = attributes.get("url");
				Map<String, String> params = new HashMap<String, String>();
				if (CommonUtils.isNotBlank(url)) {
					// The url attribute is split like a query string; for example,
					// "color=#FF0000&size=14" gives red text at 14 dp. Pieces without exactly one
					// "=" are ignored.
					String[] split = url.split("&");
					if (split != null && split.length > 0) {
						for (String urlSplit : split) {
							String[] split1 = urlSplit.split("=");
							if (split1 != null && split1.length == 2) {
								params.put(split1[0], split1[1]);
							}
						}
					}
				}

				String color = params.get("color");
				Logger.log(HtmlTagHandler.class.getName(), "color ---> " + color);
				if (CommonUtils.isNotBlank(color)) {


					output.setSpan(
							new ForegroundColorSpan(Color.parseColor(color)),
							spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				String size = params.get("size");
				Logger.log(HtmlTagHandler.class.getName(), "size ---> " + size);
				// Sizes are in dp and are converted to pixels; values that do not parse to a
				// positive number are skipped.
				if (CommonUtils.isNotBlank(size) && StringUtils2.parseIntSafe(size) > 0) {
					output.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(ApplicationBase.instance, StringUtils2.parseIntSafe(size))), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}

		}
	}
}
