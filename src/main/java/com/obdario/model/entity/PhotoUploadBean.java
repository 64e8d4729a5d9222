/*
 * Upload result extending BaseBean with one nested Data payload. Data holds a numeric id, a
 * description and a status. getData() returns null until data is set, so callers check it first.
 */
package com.obdario.model.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;

/**
 * 上传相册图片的结果：成功时 data 为新图片的 id、描述与状态
 */
public class PhotoUploadBean extends BaseBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Data data;

	public Data getData() {
		return data;
	}

	public static class Data implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * A primitive long, so an unset id reads as 0.
		 */
		private long id;
		private String description;
		private String status;

		public long getId() {
			return id;
		}

		public String getDescription() {
			return description;
		}

		public String getStatus() {
			return status;
		}
	}
}
