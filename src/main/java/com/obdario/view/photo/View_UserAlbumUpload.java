/*
 * Screen that uploads the photos passed in the selectPhotos extra one at a time and shows each
 * one's state in a grid. Each photo's flag drives the flow. uploadNext marks the first photo still
 * at 0 as 1 and starts an UploadThread for it; the thread posts back 2 or 3 through handler, which
 * stores that flag and calls uploadNext again. The screen closes by itself once every photo is at
 * 2; leaving earlier goes through confirmExit, and failed photos can be retried from the grid.
 */
package com.obdario.view.photo;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.seldalia.jinzuan.R;
import com.obdario.common.dialog.CustomzieHelp;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StorageManager;
import com.obdario.control.listener.ExpressionClickListener;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.view.BaseActivity;
import com.obdario.view.DisplayUtil;
import com.obdario.view.adapter.UploadPhotoAdapter;
import com.obdario.view.custom.GragGridView;

import java.util.ArrayList;

/**
 * 逐张上传所选的相册照片
 */

public class View_UserAlbumUpload extends BaseActivity implements
		android.view.View.OnClickListener {
	private UploadPhotoAdapter adapter;
	private TextView titleView;
	private CustomDialog dialog;

	private GragGridView gridView;
	/** 需要上传的图像 **/
	private ArrayList<DragUserAlbumInfo> selectedPhotos;

	/**
	 * Built on the main thread as the activity is created, so upload threads deliver their results
	 * back onto it. Only what 1 is handled, and the photo is matched by m_saveName rather than by
	 * identity.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what != 1) {
				return;
			}
			int flag = msg.arg1;
			UserAlbumInfo uploadInfo = (DragUserAlbumInfo) msg.obj;
			if (null != uploadInfo) {
				ArrayList<DragUserAlbumInfo> listnew = selectedPhotos;
				if (listnew != null && listnew.size() > 0) {
					DragUserAlbumInfo temp = null;
					for (DragUserAlbumInfo info : listnew) {
						if (info != null
								&& info.m_saveName.equals(uploadInfo.m_saveName)) {
							temp = info;
							break;
						}
					}
					if (temp != null) {
						temp.flag = flag;
						adapter.refresh();
					}
				}
			}
			// Flag 4 stops the chain, and any other result starts the next pending photo. After
			// onDestroy selectedPhotos is null, so uploadNext returns at once.
			if (flag != 4) {
				uploadNext();
			}
		}
	};

	private ExpressionClickListener adapterListener = new ExpressionClickListener() {
		@Override
		public void onItemClick(int operation, Object object) {
			switch (operation) {
			case 0:
				// 上传失败的单独上传处理
				DragUserAlbumInfo info = (DragUserAlbumInfo) object;
				if (null != info) {
					ArrayList<DragUserAlbumInfo> listnew = selectedPhotos;
					if (listnew != null && listnew.size() > 0) {
						DragUserAlbumInfo temp = null;
						for (DragUserAlbumInfo vo : listnew) {
							if (vo != null
									&& vo.m_saveName.equals(info.m_saveName)) {
								temp = vo;
								break;
							}
						}
						if (temp != null) {
							// Operation 0 is a retry: the matching photo goes back to 1 and is
							// uploaded again. Its result then reaches handler and continues the
							// chain like any other.
							temp.flag = 1;
							adapter.refresh();
						}
					}
					startUpload(info);
				}

				break;
			}
		}
	};

	@Override
	public void finish() {
		super.finish();
	}

	public void readIntentExtras() {
		Intent intent = getIntent();
		selectedPhotos = (ArrayList<DragUserAlbumInfo>) intent
				.getSerializableExtra("selectPhotos");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			confirmExit();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_user_photo_upload_view);
		readIntentExtras();
		titleView = (TextView) findViewById(R.id.titleTextView);
		titleView.setText("上传照片");
		gridView = (GragGridView) findViewById(R.id.user_photo_gridview_upload);
		adapter = new UploadPhotoAdapter(View_UserAlbumUpload.this,
				selectedPhotos, adapterListener);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);

		uploadNext();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != dialog) {
			dialog.cancel();
		}
		dialog = null;
		if (selectedPhotos != null) {
			selectedPhotos.clear();
			selectedPhotos = null;
		}
		System.gc();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// super.onKeyDown is not called for this key, so back presses leave only through
		// confirmExit.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			confirmExit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 确认退出上传
	 */
	private void confirmExit() {
		// Counts photos not yet at 2, whether pending, uploading or failed. For example, flags 2,
		// 3, 0 give 2, which is shown in the dialog, while a count of 0 closes the screen at once.
		int count = 0;
		for (int i = 0; selectedPhotos != null && i < selectedPhotos.size(); i++) {
			DragUserAlbumInfo info = selectedPhotos.get(i);
			if (info != null) {
				if (info.flag != 2) {
					count++;
				}
			}
		}
		if (count > 0) {
			// One dialog is kept and reused; an existing one is cancelled before it is set up
			// again.
			if (dialog == null) {
				dialog = new CustomDialog(this);
			} else {
				dialog.cancel();
			}

			dialog.setTitle("温馨提示");
			dialog.setMessage(ResourceUtils.formatAppString(R.string.album_photo_upload_cancel_show,
					count));
			dialog.setCancelable(true);
			dialog.setButtonTexts("确定", "取消", null);
			dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel,
					new CustomDialog.DialogEventListener() {

						@Override
						public void EventActivated(DialogEnum.DialogPick pick,
								CustomDialog dialog, Object bindData, Object tag) {

							if (CustomzieHelp.DialogPick.ok.equals(pick)) {
								View_UserAlbumUpload.this.dialog.cancel();
								View_UserAlbumUpload.this.finish();
							}
						}
					});
			dialog.show();
		} else {
			if (dialog != null) {
				dialog.cancel();
			}
			View_UserAlbumUpload.this.finish();
		}
	}

	private void uploadNext() {
		if (selectedPhotos == null) {
			return;
		}
		int total = selectedPhotos.size();
		if (total <= 0) {
			return;
		}
		// Only photos before the first pending one are counted, so the screen finishes only when
		// no photo is pending and all are at 2. For example, flags 2, 2, 3 give 2 of 3, so nothing
		// is started and the screen stays open.
		int success_count = 0;
		for (DragUserAlbumInfo info : selectedPhotos) {
			if (info == null) {
				continue;
			}
			if (info.flag == 0) {
				info.flag = 1;
				adapter.notifyDataSetChanged();
				startUpload(info);
				break;
			} else if (info.flag == 2) {
				success_count = success_count + 1;
			}
		}
		if (success_count == total) {
			this.finish();
		}
	}

	/**
	 * 初始化上传文件路径
	 */
	final String buildUploadPath(String fileName) {
		String fileBean = MediaManager.getFileName(fileName);
		StringBuilder sb = new StringBuilder();
		String upfilepath = sb.append(StorageManager.thumbDir).append("/")
				.append(fileBean).toString();
		// When the source already lies at thumbDir/name it is used as is. Otherwise an existing
		// copy there is reused, or the image is rescaled to screen size and saved there; null
		// means that save failed.
		if (null != fileName && fileName.equals(upfilepath)) {
			return upfilepath;
		}
		String err = "相册===oldPath=====" + fileName + "   upfilepath=="
				+ upfilepath;
		boolean fileExists = CommonUtils.existsAsFile(upfilepath);
		AppLogs.logErrorDefault(err);

		boolean success = fileExists;
		if (!fileExists) {

			success = CommonUtils.loadAndSaveBitmap(fileName, upfilepath,
					new ImageSize2(DisplayUtil.screenWidth,
							DisplayUtil.screenHeight), 0, 70);
		}
		if (success) {
			return upfilepath;
		}
		return null;

	}

	private void startUpload(DragUserAlbumInfo uploadInfo) {
		new UploadThread(this, uploadInfo).start();
	}
}
