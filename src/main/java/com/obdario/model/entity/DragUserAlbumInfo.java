/*
 * Extends UserAlbumInfo with public fields for an add marker, message, blog id, a flag and a
 * deletion id starting at -1, plus an ImageViewInfo reference.
 */
package com.obdario.model.entity;

import app.log.AppUtils;

import com.obdario.nearby.model.bean.ImageViewInfo;

public class DragUserAlbumInfo extends UserAlbumInfo {
	public boolean m_IsAdd = false;
	public String msg;
	public String blog_id;
	public int flag = 0;
	public long del_id  = -1;
	private ImageViewInfo imageViewInfo;

	public DragUserAlbumInfo() {
	}

	public ImageViewInfo getImageViewInfo() {
		return imageViewInfo;
	}

	public void setImageViewInfo(ImageViewInfo imageViewInfo) {
		this.imageViewInfo = imageViewInfo;
	}
	/**
	 * Sets only m_IsAdd; every other field keeps its default.
	 */
	public DragUserAlbumInfo(boolean bAdd) {
		m_IsAdd = bAdd;
	}
	@Override
	public String toString() {
		return AppUtils.newStringBuilder("==flag=").append(flag).append("  name =").append(m_saveName).toString();
	}
}
