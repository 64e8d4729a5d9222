/*
 * start runs runDownload on a new thread. It writes to a ".tmp" file beside the target and renames
 * it only after the whole body was read, so the target never holds part of a file. Every report
 * goes through send, which reaches the handler's thread. The paired setters and the start aliases
 * do the same thing under other names.
 */
package com.obdario.network.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.obdario.control.init.ApplicationBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载任务<br>
 * start() 在后台线程把 url 的内容存到 savePath，经 handler 报告：
 * 2022 进度（arg1 为百分比），2023 完成，2024 失败（obj 均为文件路径）；arg2 为 setType 给的类型。
 * download() 在当前线程取回一张图片。
 */
public class DownloadTask {
	private static final int MSG_PROGRESS = 2022;
	private static final int MSG_DONE = 2023;
	private static final int MSG_FAILED = 2024;

	/**
	 * Used for both the connect timeout and the read timeout of every connection.
	 */
	private static final int TIMEOUT_MS = 15000;

	private String url;
	private String savePath;
	private int type;
	/**
	 * When null, downloads still run, but no messages are sent.
	 */
	private Handler handler;

	public DownloadTask() {
	}

	public DownloadTask(String url, Handler handler) {
		this.url = url;
		this.handler = handler;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDownloadUrl(String url) {
		setUrl(url);
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public void setFilePath(String savePath) {
		setSavePath(savePath);
	}

	/** 文件的类型，随消息（arg2）交回 */
	public void setType(int type) {
		this.type = type;
	}

	public void setFileType(int type) {
		setType(type);
	}

	/** 后台下载 */
	public void start() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				runDownload();
			}
		}).start();
	}

	public void execute() {
		start();
	}

	public void startDownload() {
		start();
	}

	/** 未给出保存路径时存到应用的下载目录，文件名取地址的最后一段 */
	private String targetPath() {
		// An explicit save path always wins over the derived one.
		if (savePath != null && savePath.length() > 0) {
			return savePath;
		}
		// getExternalFilesDir returns null when no external storage is available; internal storage
		// is used then.
		File dir = ApplicationBase.instance.getExternalFilesDir("download");
		if (dir == null) {
			dir = new File(ApplicationBase.instance.getFilesDir(), "download");
		}
		// The query is dropped and the last path segment kept: a URL ending in "/pics/a.png?v=2"
		// gives "a.png".
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		// A URL that ends with "/" leaves an empty name, so the URL's hash code is used instead
		// (it can be negative).
		if (name.length() == 0) {
			name = String.valueOf(url.hashCode());
		}
		return new File(dir, name).getPath();
	}

	private void runDownload() {
		// Reports the given savePath, which may be null here.
		if (url == null || url.length() == 0) {
			send(MSG_FAILED, 0, savePath);
			return;
		}
		String path = targetPath();
		File target = new File(path);
		File temp = new File(path + ".tmp");
		HttpURLConnection connection = null;
		try {
			File parent = target.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			connection = open(url);
			// Only 200 counts as success; redirects were already followed by open, but any other
			// code, including other 2xx codes, fails.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				send(MSG_FAILED, 0, path);
				return;
			}
			// This is -1 when the server sends no length; then no progress messages are sent.
			long total = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int lastPercent = -1;
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					done += read;
					if (total > 0) {
						// For example, 4096 of 8192 bytes gives 50; only changed values are sent,
						// so there are at most 101 progress messages.
						int percent = (int) (done * 100 / total);
						if (percent != lastPercent) {
							lastPercent = percent;
							send(MSG_PROGRESS, percent, null);
						}
					}
				}
			} finally {
				out.close();
				in.close();
			}
			// An older file at the target path is removed before the new one is renamed into
			// place.
			if (target.exists()) {
				target.delete();
			}
			if (!temp.renameTo(target)) {
				send(MSG_FAILED, 0, path);
				return;
			}
			// arg1 is 100 so a receiver reading only arg1 also sees completion.
			send(MSG_DONE, 100, path);
		} catch (IOException e) {
			e.printStackTrace();
			// Only the partial temp file is removed; the target is left untouched.
			temp.delete();
			send(MSG_FAILED, 0, path);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** 在当前线程取回 url 的图片，失败时为 null */
	public Bitmap download() {
		if (url == null || url.length() == 0) {
			return null;
		}
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				// decodeStream returns null when the bytes are not an image, so that case also
				// yields null.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static HttpURLConnection open(String address) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		connection.setInstanceFollowRedirects(true);
		return connection;
	}

	private void send(int what, int arg1, Object payload) {
		if (handler != null) {
			// Packs what, the percent (arg1), the type (arg2) and the path (obj) into a pooled
			// message that the handler handles on its own looper.
			Message message = handler.obtainMessage(what, arg1, type, payload);
			handler.sendMessage(message);
		}
	}
}
