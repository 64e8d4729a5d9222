/*
 * Uploads a list of photos in parallel and reports each result, and the end of the batch, to one
 * listener. startUpload resets the shared counters and lists, sizes a fixed thread pool, and
 * queues one UploadTask per photo. Each task checks the local path and hands valid files to the
 * module service's uploadFile with an UploadCallback. Results arrive as handler messages that
 * update the lists and the pending count; when the count reaches zero the batch is reported and
 * the lists are cleared.
 */
package com.rensavio.obdario.commonlibrary.manager;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.log.AppUtils;

public class UploadManager {
	public interface UploadListener {
		// 开始上传时执行的动作
		void onUploadStart(List<PhotoBean> photoBeans);
		//每一个照片上传成功执行的动作
		void onPhotoUploaded(int position, PhotoBean photo);
		//每一个照片上传失败执行的动作
		void onPhotoFailed(int position, PhotoBean photo);
		//每张照片上传取消执行的动作
		void onPhotoCancelled(int position, PhotoBean photo);
		// 全部照片上传完毕执行的动作
		void onUploadFinished(List<PhotoBean> photoBeans, List<PhotoBean> uploadedPhotos,
				List<PhotoBean> failedPhotos);
		// 本地文件路径无效时执行的动作
		void onPhotoSkipped(int position, PhotoBean photo);
	}
	/**
	 * Set to the list size when a batch starts; message codes 1, 2 and 3 lower it, code 0 does
	 * not, and reaching zero ends the batch.
	 */
	private int pendingCount = 0; // 计算要上传的照片是否都处理完成

	/**
	 * Example: 4 processors give 4 * 3 + 2 = 14 threads at most.
	 */
	private static final int maxPoolSize = Runtime.getRuntime().availableProcessors() * 3 + 2;
	private ExecutorService executor;

	private static volatile UploadManager instance;

	protected UploadManager() {
		
	}

	public static UploadManager getInstance() {
		if (instance == null) {
			synchronized (UploadManager.class) {
				if (instance == null) {
					instance = new UploadManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Only true shuts down the pool and drops the listener; false changes nothing, so the pool
	 * keeps its size for the next batch.
	 */
	public void release(boolean releaseListener) {
		if (releaseListener) {
			if (executor != null) {
				executor.shutdown();
			}
			executor = null;
			listener = null;
		}
	}

	private List<PhotoBean> successList = new ArrayList<>();
	private List<PhotoBean> failedList = new ArrayList<>();
	private List<PhotoBean> skippedList = new ArrayList<>();
	private List<PhotoBean> photoList = new ArrayList<>();

	private int poolCount = maxPoolSize;

	/**
	 * Built in the instance initializer with no Looper argument, so it runs on the looper of the
	 * thread that first calls getInstance, which must have one. Messages carry the position in
	 * arg1 and the photo in obj.
	 */
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					if (listener != null) {
						int position = msg.arg1;
						PhotoBean PhotoBean = (PhotoBean) msg.obj;
						skippedList.add(PhotoBean);
						listener.onPhotoCancelled(position, PhotoBean);
					}
					break;
				case 3:
					if (listener != null) {
						int position = msg.arg1;
						PhotoBean PhotoBean = (PhotoBean) msg.obj;
						failedList.add(PhotoBean);
						pendingCount--;
						listener.onPhotoFailed(position, PhotoBean);
					}
					break;
				case 1:
					if (listener != null) {
						int position = msg.arg1;
						PhotoBean PhotoBean = (PhotoBean) msg.obj;
						successList.add(PhotoBean);
						pendingCount--;
						listener.onPhotoUploaded(position, PhotoBean);
					}
					break;
				case 2:
					if (listener != null) {
						int position = msg.arg1;
						PhotoBean PhotoBean = (PhotoBean) msg.obj;
						failedList.add(PhotoBean);
						pendingCount--;
						listener.onPhotoSkipped(position, PhotoBean);
					}
				default:
					break;
			}

			// Skipped and success lists are sorted back into batch order; cancelled is set so
			// queued tasks still waiting do no upload. The lists are cleared right after the
			// callback, so a listener must copy any list it keeps.
			if (pendingCount == 0) {
				if (listener != null) {
					sortByUploadFlag(skippedList);
					sortByUploadFlag(successList);
					cancelled = true;
					listener.onUploadFinished(photoList, successList, failedList);

					successList.clear();
					skippedList.clear();
					failedList.clear();
					release(false);
				}
			}
		};
	};

	/**
	 * In-place exchange sort by ascending upload_flag. Example: flags 2, 0, 1 become 0, 2, 1 after
	 * i = 0 and 0, 1, 2 after i = 1.
	 */
	private void sortByUploadFlag(List<PhotoBean> list) {
		int length = list.size();
		for (int i = 0; i < length - 1; i++) {
			int start = i + 1;
			for (int j = start; j < length; j++) {
				if (list.get(i).upload_flag > list.get(j).upload_flag) {
					PhotoBean temp = list.get(i);
					list.set(i, list.get(j));
					list.set(j, temp);
				}
			}
		}
	}

	private UploadListener listener;
	private IObdarioModuleSeivice moduleService;
	private boolean cancelled;
	{
		moduleService = (IObdarioModuleSeivice) AppUtils.navigateToObject("/app/ObdarioModuleServiceImple");
		cancelled = false;
	}

	public class UploadTask implements Runnable {
		int index = 0;
		PhotoBean photo;
		String userId;

		public UploadTask(String userId, int index, PhotoBean photo) {
			this.userId = userId;
			this.index = index;
			this.photo = photo;
			// Stamps the photo with its position in the batch, which sortByUploadFlag later uses
			// to restore order.
			this.photo.upload_flag = this.index;
		}

		@Override
		public void run() {
			Logger.info("com.rensavio.obdario.commonlibrary.c.a", "UploadRunnable run:" + cancelled);
			if(cancelled){

			}else{
				Logger.info("com.rensavio.obdario.commonlibrary.c.a", "单个图片 位置：flag="+index+"" + photo.getPath());
				uploadPhoto(userId, index, photo); // 子线程执行上传
			}
		}
	}
	
	private void uploadPhoto(String userId, final int position, final PhotoBean photo) {
		Logger.debug("com.rensavio.obdario.commonlibrary.c.a", "UploadApi ---- thread" + ClickUtils.isMainThread());
		String filePath = photo.getLocalPath();
		// An invalid path is reported as code 2: the photo goes to failedList and onPhotoSkipped
		// is called.
		if(!DisplayUtils.isValidPath(filePath)){
			handler.sendMessage(handler.obtainMessage(2, position, position, photo));
			return;
		}
		moduleService.uploadFile(userId,filePath, new UploadCallback(this,position,photo));
	}


	/** See {@link #startUpload}. */
	public void uploadPhotos(String userId, List<PhotoBean> list, UploadListener listener) {
		startUpload(userId, list, listener);
	}

	// 调用此方法进行图片上传
	public void startUpload(String userId, List<PhotoBean> list, UploadListener listener) {
		// Counters and lists are reset before the arguments are checked, so even a rejected call
		// discards a running batch's results. A null listener throws IllegalArgumentException; an
		// empty list returns with no callback.
		pendingCount = 0;
		successList.clear();
		skippedList.clear();
		failedList.clear();

		if (listener == null) {
			throw new IllegalArgumentException("You must to implement imageUploadingListener!");
		}
		if (DisplayUtils.isEmptyList(list)) {
			return;
		}
		this.listener = listener;

		Log.e("com.rensavio.obdario.commonlibrary.c.a",maxPoolSize+"");
		// Example: 5 photos with 14 allowed threads give a pool of 5, and 20 photos give 14. The
		// pool is only created when none exists, so later batches reuse its size until
		// release(true).
		if(list.size()<maxPoolSize){
			poolCount = list.size();
		}else{
			poolCount = maxPoolSize;
		}
		if (executor == null) {
			executor = Executors.newFixedThreadPool(poolCount);
		}
		cancelled = false;
		pendingCount = list.size();
		photoList.clear();
		photoList.addAll(list);
		Log.e("com.rensavio.obdario.commonlibrary.c.a","最终 poolcount="+poolCount+"总共需要上传"+pendingCount+"张图片,cancelTask:"+cancelled);
		listener.onUploadStart(list);
		UploadTask uploadTask;
		for (int i = 0; i < list.size(); i++) {
			Logger.info("com.rensavio.obdario.commonlibrary.c.a","");
			uploadTask = new UploadTask(userId,i, list.get(i));
			if (executor != null) {
				executor.execute(uploadTask);
				// Blocks the calling thread 100 ms after each submission; queueing 10 photos takes
				// about one second.
				SystemClock.sleep(100);
			} else {
				Logger.info("com.rensavio.obdario.commonlibrary.c.a","executorService为空啊");
			}
		}
	}
}
