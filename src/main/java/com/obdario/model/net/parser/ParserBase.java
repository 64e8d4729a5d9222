/*
 * Holds one parse result as an integer code, errno, which starts at -1, and a message text,
 * content, which the constructor sets to an empty string; both are exposed through getters and
 * setters and printed by a bracketed toString.
 */
package com.obdario.model.net.parser;

import java.io.Serializable;

public class ParserBase implements Serializable {

	private static final long serialVersionUID = 7600273044999351683L;
    public int errno = -1;
	/** 解析后，显示的信息提示文字 */
	public String    content;


	public String getContent() {
		return content;
	}
	public int getErrno() {
		return errno;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setErrno(int errno) {
		this.errno = errno;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("BaseEntityInfo [");
        sb.append("errno=").append(errno);
	    sb.append(", content=").append(content);
		return sb.append("]").toString();
	}

	public ParserBase() {
		this.content    = "";
	}
}
