/*
 * Holds one advert entry for the nearby video list, with an error code, an ad id, a target link
 * and a picture link, and can be serialized.
 */
package com.obdario.nearby.entity;

import java.io.Serializable;

/**
 * 视频附近页面广告信息
 */
public class AdInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Every field starts with a value (0 or empty), so getters give non-null strings unless a
	 * setter was passed null.
	 */
	private int errno = 0;
	private String aid = "";
	private String url = "";
	private String adpic = "";
	public static final String AD_URL = "https://tv.example/ad_nearlist.php";//广告接口，全路径

	public AdInfo() {
	}

	public String getAdpic() {
		return adpic;
	}
	public String getAid() {
		return aid;
	}

	public int getErrno() {
		return errno;
	}

	public String getUrl() {
		return url;
	}

	public void setAdpic(String adpic) {
		this.adpic = adpic;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public void setErrno(int errno) {
		this.errno = errno;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Only aid and url appear in the text; errno and adpic are left out.
		StringBuilder builder = new StringBuilder();
		builder.append("AdInfo [aid=");
		builder.append(aid);
		builder.append(", url=");
		builder.append(url);
		builder.append("]");
		return builder.toString();
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
