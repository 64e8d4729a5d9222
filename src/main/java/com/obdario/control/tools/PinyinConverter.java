/*
 * Returns the sorting letter for a text's first character: an ASCII letter as it is, a character
 * whose two-byte GB2312 code lies in a SECTION_STARTS range that range's letter, any other
 * character itself, and "" for null or empty text.
 */
package com.obdario.control.tools;

import java.io.UnsupportedEncodingException;

/**
 * 取文字首字的拼音首字母（用于按首字母排序）：英文字母取其本身，常用汉字（GB2312 一级字）
 * 按其 GB2312 编码所在的区段取声母，其余字符原样返回
 */
public class PinyinConverter {
	/** 各声母的第一个一级汉字的 GB2312 编码，最后一项为一级字的结尾 */
	private static final int[] SECTION_STARTS = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119,
			49062, 49324, 49896, 50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52980, 53689, 54481, 55290};
	/**
	 * LETTERS[i] covers codes from SECTION_STARTS[i] up to but not including SECTION_STARTS[i +
	 * 1]; 23 letters against 24 bounds keep i + 1 in range.
	 */
	private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o',
			'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

	/** src 首字的首字母（小写），src 为空时为空串 */
	public String toFirstLetter(String src) {
		if (src == null || src.length() == 0) {
			return "";
		}
		char first = src.charAt(0);
		if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
			return String.valueOf(first);
		}
		try {
			byte[] bytes = String.valueOf(first).getBytes("GB2312");
			if (bytes.length == 2) {
				// Java bytes are signed, so masking turns a byte of -80 into 176 (0xB0) before the
				// two are combined.
				int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
				for (int i = 0; i < LETTERS.length; i++) {
					if (code >= SECTION_STARTS[i] && code < SECTION_STARTS[i + 1]) {
						return String.valueOf(LETTERS[i]);
					}
				}
			}
		} catch (UnsupportedEncodingException e) {
			// 没有 GB2312 编码时按原字返回
		}
		return String.valueOf(first);
	}
}
