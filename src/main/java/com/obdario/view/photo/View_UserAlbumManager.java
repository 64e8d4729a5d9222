/*
 * Shows and edits one user's photo album in a three-column grid. Entries come from AlbumDao, with
 * a DragUserAlbumTask fetch when that returns nothing, and the owner's grid is padded with add
 * placeholders to exactly six slots. The owner can pick or shoot a photo, crop it, upload it to
 * object storage and register it with the server, replace or delete a photo, and save the order;
 * viewing another user's album only opens the photo browser. Network work runs on plain threads or
 * upload callbacks and reports back as numbered messages to mHandler, which updates list, the
 * adapter and the wait dialog. photoPath must point at the chosen image before an upload reads it.
 */
package com.obdario.view.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.log.AppUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.PicSelectListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.PicSelectListDialogBinder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.chat.view.dialog.InfoVerifyDialog;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.event.EventDispatcher;
import com.obdario.control.listener.ExpressionClickListener;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.DrawableBitmapUtils;
import com.obdario.control.util.ImageSize2;
import com.obdario.control.util.StringUtil2;
import com.obdario.control.util.ToastHelper;
import com.obdario.dynamic.view.DynamicScrollActivity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.PhotoUploadBean;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.model.net.entry.NetWorkImageInfoBase;
import com.obdario.nearby.asynctask.DragUserAlbumTask;
import com.obdario.nearby.util.ImageRuleHelper;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.db.album.AlbumDao;
import com.obdario.callback.ParamsCallback;
import com.obdario.user.model.UserPhotos;
import com.obdario.view.BaseView;
import com.obdario.view.Container_Activity;
import com.obdario.view.DisplayUtil;
import com.obdario.view.adapter.UserAlbumAdapter2;
import com.obdario.view.custom.GragGridView;
import com.obdario.view.model.bean.UploadAvatarBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen controller for the album grid; the constructor wires the views, listeners and broadcast
 * receiver, and onDestroyView undoes the receiver and the static instance.
 */
@SuppressWarnings("deprecation")
public class View_UserAlbumManager extends BaseView {
	private AlbumEventReceiver receiver;
	/**
	 * Temp JPEG path that the camera and the crop step write to, and that uploadAlbumPhoto,
	 * uploadPhoto and retryUpload read as the image to send; takePhoto and initPaths replace it
	 * with a fresh path.
	 */
	String photoPath = null;
	private String cropPath = null;
	/**
	 * While true, onReset skips reloading so an upload in progress does not have its list rebuilt;
	 * handler codes 6 and 7 clear it, and so does uploadAlbumPhoto when photoPath is null.
	 */
	boolean isBusy = false;
	/**
	 * Created before each background operation and dismissed and nulled by handler codes 2, 5, 6,
	 * 7 and 8, so each of those paths must null-check it first.
	 */
	WaitDialog loadingDialog;
	private NewCommonTitleView titleView;
	GragGridView photoGridView;
	/**
	 * The same list object is handed to photoAdapter in the constructor, so it is only ever
	 * cleared and refilled, never replaced; for the owner it holds real photos followed by m_IsAdd
	 * placeholders, six entries in all.
	 */
	ArrayList<DragUserAlbumInfo> list;
	UserAlbumAdapter2 photoAdapter;
	/**
	 * Static handle set at the end of the constructor and cleared in onDestroyView.
	 */
	public static View_UserAlbumManager instance ;
	private Context context;
	private LinearLayout descLayout;
	String userId = "";
	/**
	 * Set in the constructor when the userid extra differs from the logged-in user's id; it hides
	 * the description, the remove icons and the long-press menu, and routes taps to the photo
	 * browser.
	 */
	boolean isOtherUser = false;
	/**
	 * Taken from the show_header_dialog extra; with showHeaderDialog2 as a one-shot guard, the
	 * menu for slot 0 opens on the first refresh only.
	 */
	boolean showHeaderDialog = false;
	boolean showHeaderDialog2 = false;
	boolean isLoading = false;
	/**
	 * Slot last passed to showPhotoMenu, recorded even when the index is out of range; retryUpload
	 * reads it to choose between re-uploading slot 0 and replacing another slot.
	 */
	int selectedPosition;
	int spanCount;
	/**
	 * Used as a set of ids of photos uploaded during this screen (key equals value); a non-empty
	 * map makes handleBackPress show a dialog first, and a deleted id is dropped from it again.
	 */
	private HashMap<Long, Long> deliverLayout = new HashMap<>();
	String userNickname = "";
	boolean isUploading = false;

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that builds the view; worker threads post here so list and adapter changes run on that
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			// Sent by loadAlbumList after the list is refilled.
			case 1:
				photoAdapter.refresh();
				 if(showHeaderDialog && !showHeaderDialog2){
					 showPhotoMenu(0);
					 showHeaderDialog2 = true;
				 }
				break;
			// Failure from setPrivatePicture or deleteAlbumPhoto; obj may be null or empty, in
			// which case no toast appears.
			case 2:
				final String string = (String) msg.obj;
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				if (!StringUtils2.isNullOrEmpty(string)) {
					ToastHelper.getInstance().show(string);
				}
				break;
			case 3:
				ToastHelper.getInstance().show("网络不正常,请重试");
				break;
            // Upload rejected or failed: uploadAlbumPhoto sends it for server errno 613 with the
            // server text, uploadPhoto for every avatar failure; blank text gives no toast.
            case 8:
               if(msg.obj instanceof String && CommonUtils.isNotBlank((String )msg.obj)) {
                   ToastUtils.show((String) msg.obj);
               }
               if (loadingDialog != null) {
                   loadingDialog.dismiss();
                   loadingDialog = null;
               }
               break;
            // Success from deleteAlbumPhoto (obj is the deleted id as a Long) or from
            // setPrivatePicture (obj is a String), so only the delete case removes an entry; both
            // re-pad and refresh.
            case 5:

                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
                Object payloadObj = msg.obj;
                if (payloadObj instanceof Long) {
                    Long albumId = (Long) payloadObj;
                    if (deliverLayout.containsKey(albumId)) {
                        deliverLayout.remove(albumId);
                    }
                    // Long unboxes against the long field for a numeric compare; breaking right
                    // after the remove ends the loop before the iterator sees the changed list.
                    for (DragUserAlbumInfo dragUserAlbumInfo : list) {
                        if (albumId == dragUserAlbumInfo.m_id) {
                            list.remove(dragUserAlbumInfo);
                            break;
                        }
                    }
                }
                // Removing one photo from six entries leaves five, so one placeholder is appended
                // to get back to six.
                adjustPlaceholders();
                photoAdapter.refresh();
                AppUtils.sendEventString("EVENT_CODE_0143", EventPublisher.getInstance());
                break;
            // Upload failed without a server message; choosing resend calls retryUpload, which
            // reuses photoPath and selectedPosition.
            case 6:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				CustomDialog dialog = new CustomDialog(getBaseActivity());
				dialog.setTitle(R.string.diao_title_string);
				if (msg.obj != null && CommonUtils.isNotBlank(msg.obj.toString())) {
					dialog.setMessage(msg.obj.toString());
				} else {
					dialog.setMessage("网络异常，请检查网络");
				}
				dialog.setButtonTexts(DrawableBitmapUtils.getString(R.string.chating_dialog_menu_resend),
						DrawableBitmapUtils.getString(R.string.dialog_cancel), "");
				dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {

					@Override
					public void EventActivated(DialogEnum.DialogPick pickType, CustomDialog dialog, Object item, Object extraObject2) {
						if (pickType.equals(DialogEnum.DialogPick.ok)) {
							retryUpload();
						}
					}

				});
				dialog.show();
				isBusy = false;
				break;
			// Upload succeeded; obj is the entry that uploadAlbumPhoto or uploadPhoto already
			// saved with AlbumDao.
			case 7:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
					loadingDialog = null;
				}
				
				DragUserAlbumInfo info = (DragUserAlbumInfo)msg.obj;
				
				// Local order is bumped before the new id is stored at order 0, so the new photo
				// sorts first in storage.
				AlbumDao.incrementSortOrder();
				AlbumDao.updateOrder(info.m_id, 0);
				
				// Copy that prefers a local file URI from m_saveName so the grid shows the image
				// without a download; if the name is blank, the file is missing or building the
				// URI throws, the network URLs of info are used.
				DragUserAlbumInfo ownerinfo = new DragUserAlbumInfo();
				ownerinfo.del_id = info.del_id;
				ownerinfo.m_id = info.m_id;
				deliverLayout.put(info.m_id, info.m_id);
				boolean hasFace = false;
				if(CommonUtils.isNotBlank(info.m_saveName)){
					try{
						File file = new File(info.m_saveName);
						if(file.exists()){
							ownerinfo.m_icoNetWorkUrl = Uri.fromFile(file).toString();
							ownerinfo.m_imageNetWorkUrl = Uri.fromFile(file).toString();
							hasFace = true;
						}
					}catch (Exception e) {
					}
				}
				if(!hasFace) {
					ownerinfo.m_icoNetWorkUrl = info.m_icoNetWorkUrl;
					ownerinfo.m_imageNetWorkUrl = info.m_imageNetWorkUrl;
				}
				ownerinfo.status = info.status;
				// Placement: slot 0 is replaced when its id equals the new id (the avatar case,
				// where the id is the user id); another slot is replaced when its id equals
				// del_id, and then that old photo is deleted on the server without a refresh and
				// the whole order saved from 0. Example: [A(5), B(7), +, +, +, +] with del_id 7
				// and new id 9 gives [A, N(9), +, +, +, +].
				boolean add = false;
				if(list != null){
					for (int i = 0; i < list.size(); i++) {
						if(i == 0){
							if(list.get(i).m_id == ownerinfo.m_id){
								list.remove(list.get(i));
								list.add(i, ownerinfo);
								add = true;
							}
						} else {
							if(list.get(i).m_id == ownerinfo.del_id){
								list.remove(list.get(i));
								list.add(i, ownerinfo);
								deleteAlbumPhoto(ownerinfo.del_id, false);
								//排序
								saveSortOrder(0);
								add = true;
								break;
							}
						}
					}
					
					// No slot matched, e.g. del_id -1: the entry goes in before the first
					// placeholder, making seven entries, and adjustPlaceholders then drops the
					// last one to get back to six.
					if (!add) {
						for (int i = 0; i < list.size(); i++) {
							DragUserAlbumInfo accountHeaderItemInfo = list.get(i);
							if (accountHeaderItemInfo.m_IsAdd) {
								list.add(i, ownerinfo);
								break;
							}
						}
					}
					adjustPlaceholders();
				}
				
				photoAdapter.notifyDataSetChanged();
				
				isBusy = false;
				AppUtils.sendEventString("EVENT_CODE_0143", EventPublisher.getInstance());
				break;

			default:
				break;
			}
			// Passed on to the base Handler after the switch.
			super.handleMessage(msg);
		}

	};

	/**
	 * Allocates fresh temp paths, creates the crop file on disk, then opens the gallery picker.
	 */
	public void initPaths() {
		photoPath = MediaManager.newTempJpgPath();
		cropPath = MediaManager.newTempJpgPath();
		CommonUtils.createFile(cropPath);
		openPhotoPicker();
	}

	@Override
	public void bindData(Object data) {

	}

	@Override
	public void onReset() {
		if(isBusy){
			return ;
		}
		startAlbumTask();
	}

	@Override
	public void onDestroyView(Object data) {
		// Unregisters the receiver registered in the constructor; the null check keeps a second
		// call from unregistering twice.
		if (receiver != null) {
			getBaseActivity().unregisterReceiver(receiver);
		}
		receiver = null;
		instance = null;
		Logger.debug("view_UserAlbumManager==onDestroyView");
	}

	// 初始化数据
	@SuppressWarnings({ "unchecked" })
	ArrayList loadAlbumList() {
		if (list == null) {
			list = new ArrayList<DragUserAlbumInfo>();
		}
		ArrayList<DragUserAlbumInfo> temp = AlbumDao.listAlbumsForUser(userId);
		list.clear();
		if (temp != null) {
			for (DragUserAlbumInfo dragUserAlbumInfo : temp) {
				dragUserAlbumInfo.userid = userId;
			}
			list.addAll(temp);
		}

		if (!isOtherUser) {
			adjustPlaceholders();
		}
		mHandler.sendEmptyMessage(1);
		return temp;
	}
	
	/**
	 * Appends one placeholder, then recurses until the list has six entries; from two entries it
	 * adds four. It is only reached when the size is below six.
	 */
	private void fillPlaceholders() {
		list.add(new DragUserAlbumInfo(true));
		if (list.size() < 6) {
			fillPlaceholders();
		}
	}

	/**
	 * Keeps the list at exactly six entries; a list of six is left alone.
	 */
	private void adjustPlaceholders() {
		if (list.size() < 6 ) {
			fillPlaceholders();
		} else if (list.size() > 6) {
			removePlaceholders();
		}
	}

	/**
	 * Drops entries from the tail, where placeholders sit, until six remain; only reached when the
	 * size is above six.
	 */
	private void removePlaceholders() {
		list.remove(list.size() - 1);
		if (list.size() > 6) {
			removePlaceholders();
		}
	}
	
	/**
	 * Sends the opposite status for the photo at position in the background: type 1 when its
	 * status is "1", else 0, with an empty path. On errno 0 the reply's status, price and content
	 * are written to AlbumDao, the status goes back into the entry and code 5 refreshes the grid
	 * with content as message; any other outcome posts code 2.
	 */
	private void setPrivatePicture(final int position){
		loadingDialog = new WaitDialog(getBaseActivity());
		loadingDialog.hideMessage();
		loadingDialog.restartAndShow();
		new Thread() {
			public void run() {
				DragUserAlbumInfo albumInfo = photoAdapter.getAlbumList().get(position);
				int type = albumInfo.status.equals("1")?1:0;
				long id = albumInfo.m_id;
				ActivityEvent event = new ActivityEvent(false);
				String path = "";
				HttpNet.HttpResult result = ApiRequests.editPhoto(id, path, type);
				if (result.success) {
					HttpNet.ParsedResult parsedResult = null;
					parsedResult = HttpNet.ParsedResult.parse(result.body, 0);

					if (parsedResult.errno == 0) {
						JSONObject data = AppHelper.parseJson(parsedResult.message,false);
						try {
							String status = data.getString("status");
							String price = data.getString("price");
							String notice = data.getString("content");
							AlbumDao.updatePriceAndStatus(id, price, status);
							
							event.setData(status);
							event.setMessage(notice);
							event.setSuccess(true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					event.setData(result.body);
				}
				String msg = (String) event.getData();
				String retMsg = (String) event.getMessage();
				Message m = Message.obtain();
				// The event starts unsuccessful and becomes successful only when the JSON reply
				// parsed fully.
				if ((Boolean) event.getSuccess()) {
					m.what = 5;
					albumInfo.status = msg;
				} else {
					m.what = 2;
				}
				m.obj = retMsg;
				mHandler.sendMessage(m);
				
			};
		}.start();
	}

	/***
	 * 裁剪图片
	 * 
	 * @param origUri
	 */
	public void startCrop(Uri origUri) {

		int maxSize = (DisplayUtil.screenWidth <= DisplayUtil.screenHeight ? DisplayUtil.screenWidth : DisplayUtil.screenHeight);
		if (maxSize <= 960) {
			maxSize = 960;
		} else if (maxSize > 1280) {
			maxSize = 1280;
		}

		try {
			Intent intent = new Intent(getBaseActivity(), CropPhoto.class);
            intent.setDataAndType(origUri, "image/*");
			intent.putExtra("crop", false);
			intent.putExtra("aspectX", 4);
			intent.putExtra("aspectY", 5);
			intent.putExtra("outputX", maxSize);
			intent.putExtra("outputY", maxSize);
			intent.putExtra("scale", false);
			intent.putExtra("return-data", false);
			intent.putExtra("quality", 95);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,UriUtil.getUriFromFilePath(ApplicationBase.appContext,photoPath, 1));
			getBaseActivity().startActivityForResult(intent, 3);
		} catch (ActivityNotFoundException e) {
			AppLogs.logException(e);
		}
	}

	/**
	 * Opens the picture menu for a slot: a real photo gets view (id 0) plus camera (1) and gallery
	 * (2), a placeholder only camera and gallery; clicks go to PicMenuClickListener with the same
	 * position.
	 */
	void showPhotoMenu(int position) {
		selectedPosition = position;
		if (list != null) {
			// Out-of-range positions return with no menu, but selectedPosition has already been
			// overwritten.
			if (position < 0 || list.size() <= position) {
				return;
			}
			List<PicSelectListDialogBinder.PicSelectListDialogBean> pics = new ArrayList<PicSelectListDialogBinder.PicSelectListDialogBean>();
			if (!list.get(position).m_IsAdd) {
				PicSelectListDialogBinder.PicSelectListDialogBean picSelectListDialogBean0 = 
						new PicSelectListDialogBinder.PicSelectListDialogBean(0, "查看大图");
				pics.add(picSelectListDialogBean0);
			}
			PicSelectListDialogBinder.PicSelectListDialogBean picSelectListDialogBean1 = 
					new PicSelectListDialogBinder.PicSelectListDialogBean(1, "拍照");
			PicSelectListDialogBinder.PicSelectListDialogBean picSelectListDialogBean2 = 
					new PicSelectListDialogBinder.PicSelectListDialogBean(2, "从相册选择");
			pics.add(picSelectListDialogBean1);
			pics.add(picSelectListDialogBean2);
			PicSelectListDialog.Builder builder = new PicSelectListDialog.Builder(getBaseActivity());
			builder.setGenderAndPics(position,ApplicationBase.getUserInfo().getGender());
			builder.setItems(pics);
			builder.setOnItemClickListener(new PicMenuClickListener(this, position));
			builder.show();
		}
	}


	/**
	 * 排序
	 */
	private void saveSortOrder(final int positionK) {
		new Thread() {
			public void run() {
				int position = positionK;
				ArrayList<Long> idlist = new ArrayList<Long>();
				for (DragUserAlbumInfo albumHeaderItemInfo : list) {
					idlist.add(albumHeaderItemInfo.m_id);
				}
				String sustainerId = ApplicationBase.getUserLoginInfo().getUserid();
				HttpNet.HttpResult httpResult = ApiRequests.sortPhotos(idlist);

				if (httpResult.success) {
					HttpNet.ParsedResult parsedResult = null;
					parsedResult = HttpNet.ParsedResult.parse(httpResult.body, 0);

					if (parsedResult.errno == 0) {
						for (int i = position; i < list.size(); i++) {
							DragUserAlbumInfo albumHeaderItemInfo = list.get(i);
							AlbumDao.updateOrder(albumHeaderItemInfo.m_id, i);
						}
					}
				}

			};
		}.start();
	}

	/**
	 * 打开相片选取
	 */
	public void openPhotoPicker() {
		// The cast requires context to be an Activity; the two false flags are passed through to
		// the gallery helper unchanged.
		com.obdario.common.util.CommonUtils.openGalleryWithOptions((Activity) context, false, false);
	}
	
	/**
	 * 打开相机
	 */
	public void takePhoto() {
		// A fresh path every call, so a retry after the camera uses the latest shot.
		photoPath = MediaManager.newTempJpgPath();
		if (context instanceof Activity) {
            // Camera and storage permissions are checked as one dash-joined string; if either is
            // missing the permissions screen opens at request code 8 and the camera does not, so
            // the user has to try again afterwards.
            if (!PermissionUtils.hasPermissions(context, Manifest.permission.CAMERA + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ARouter.getInstance().build("/app/PermissionsActivity")
                        .withString("KEY_PERMISSION", Manifest.permission.CAMERA + "-" + Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .navigation((Activity) context, 8);
                return;
            }
            // The camera writes to photoPath and reports at request code 1; a non-Activity context
            // opens nothing.
            DensityUtil.openCamera(context, photoPath, 1);
		}
	}

	public void handleBackPress() {
		// Uploads made on this screen first show InfoVerifyDialog, and the activity finishes only
		// when an item of that dialog is clicked.
		if (deliverLayout.size() > 0) {
			InfoVerifyDialog infoDialog = new InfoVerifyDialog(getBaseActivity());
			infoDialog.setItemClickListener(new InfoVerifyDialog.ItemClickCallback() {

				@Override
				public void OnItemClick(View view, Object itemData) {
					getBaseActivity().finish();
				}
			});
			infoDialog.show();
		} else {
			getBaseActivity().finish();
		}
	}
	
	/**
	 * Registered in the constructor for ACTION_ALBUM_UPDATE only; the constructor argument is not
	 * stored.
	 */
	private class AlbumEventReceiver extends BroadcastReceiver {
		AlbumEventReceiver(ManageButtonListener l) {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BroadcastActions.ACTION_ALBUM_UPDATE.equals( action)) {
				int coordEvent = intent.getIntExtra("event_tag", -1);
				switch (coordEvent) {
				case 1:
					String path = intent.getStringExtra("net_path");
					StringUtils2.isNotNullOrEmpty(path);
					break;
				}
			}
		}

	}
	
	/**
	 * Own album: opens the picture menu for the slot; another user's album: opens the photo
	 * browser at that slot.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
				if (!isOtherUser) {
					showPhotoMenu(pos);
				} else {
					shareToDynamic(pos);
				}

			return;
		}

	};
	
	/**
	 * Set on the adapter for the owner only; selector index 1 carries an Integer position from
	 * which saveSortOrder rewrites the stored order.
	 */
	ExpressionClickListener selectListener = new ExpressionClickListener() {

		@Override
		public void onItemClick(int selectorIndex, Object item) {
			if (selectorIndex == 1) {

				int position = (Integer) item;
				saveSortOrder(position);
			}

		}
	};
	
	/**
	 * 打开大图浏览
	 * @param position
	 */
	void shareToDynamic(int position){
		if (list != null && position >= 0 && position < list.size()) {
			UserAlbumInfo info = list.get(position);
			if (!ImageRuleHelper.getInstance().checkImageRule(info.image_rule, userId)) {
				return;
			}
		}
		ArrayList<DragUserAlbumInfo> albums = new ArrayList<DragUserAlbumInfo>();
		if (CommonUtils.isNotEmpty(list)) {
			for (DragUserAlbumInfo info : list) {
				info.userid = userId;
				if (!info.m_IsAdd) {
					albums.add(info);
				}
			}
			// 首项为添加占位时，下标前移一位
			if (list.get(0).m_IsAdd) {
				position--;
			}
		}
		UserPhotos photos = new UserPhotos();
		photos.setAlbumInfos(albums);
		for (DragUserAlbumInfo info : photos.getAlbumInfos()) {
			// Each photo is matched to a visible grid cell by icon URL so the browser gets that
			// cell's on-screen position; photos scrolled out of view get none.
			for (int i = 0; i < photoGridView.getChildCount(); i++) {
				View child = photoGridView.getChildAt(i);
				if (child != null && child.getTag(R.id.item_tag) instanceof DragUserAlbumInfo) {
					NetWorkImageInfoBase tag = (DragUserAlbumInfo) child.getTag(R.id.item_tag);
					if (CommonUtils.isNotBlank(tag.m_icoNetWorkUrl)
							&& tag.m_icoNetWorkUrl.equals(info.m_icoNetWorkUrl)
							&& child.findViewById(R.id.iv_album) != null) {
						info.setImageViewInfo(AppHelper.viewInfoOnScreen((View) child.findViewById(R.id.iv_album)));
					}
				}
			}
		}
		AppHelper.openPhotoBrowser(photos, position, userNickname, 2);
		DynamicScrollActivity.launch(getBaseActivity());
	}

	/**
	 * Sends one unhandled ActivityEvent through a fresh EventDispatcher to eventListener, which
	 * performs the load; synchronized so overlapping onReset calls run one at a time.
	 */
	private synchronized void startAlbumTask() {
		Logger.info("CityDataInit");
		Object lock = new Object();
		EventDispatcher dispatcher = new EventDispatcher();
		dispatcher.addListener(eventListener);
		dispatcher.send(new ActivityEvent(0, "", lock.hashCode(), null));
		dispatcher.dispatch();
	}

	public View_UserAlbumManager(Context context, Container_Activity parentActivity) {
		super(context, parentActivity);
		this.context = context;
		this.setLayout(R.layout.view_user_photo_gridview);
		userId = getIntent().getStringExtra("userid");
		userNickname = getIntent().getStringExtra("userNickname");
		showHeaderDialog = getIntent().getBooleanExtra("show_header_dialog", false);
		// A missing userid extra also counts as another user, because the logged-in id never
		// equals null.
		if (!ApplicationBase.getUserLoginInfo().getUserid().equals(userId)) {
			isOtherUser = true;
		}
		titleView = (NewCommonTitleView) findView(R.id.commonTitleView);
		titleView.setLeftIvClickListener(new ManageButtonListener(this));
		list = new ArrayList<DragUserAlbumInfo>();
		descLayout = (LinearLayout) findView(R.id.layout_girl_desc);
		if (isOtherUser) {
			descLayout.setVisibility(View.GONE);
			if (!StringUtils2.isNullOrEmpty(userNickname)) {
				TextView textView = titleView.getTitleTv();
				AppUtils.setTextAppendTwo(new StringBuilder(),userNickname,"的相册",textView);
			}
		} else {
			descLayout.setVisibility(View.VISIBLE);
		}

		photoGridView = (GragGridView) findView(R.id.user_photo_gridview);
		photoGridView.setCanDrag(false);
		// The adapter keeps list itself, so every in-place change to list shows after refresh or
		// notifyDataSetChanged.
		photoAdapter = new UserAlbumAdapter2(context, list, false);
		photoAdapter.setShowRemoveIcon(!isOtherUser);
		photoAdapter.setOnItemClickListener(new ItemClickListener(this));
		photoGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

		photoGridView.setAdapter(photoAdapter);
		photoGridView.setDragImageId(R.id.user_photo_gridview_item_image_relative);
		photoGridView.setNumColumns(3);

		photoAdapter.selectMode = false;
		photoGridView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(View_UserAlbumManager.this));
		// Activity results for this screen go to ActivityResultHandler, which holds a reference to
		// this view.
		getBaseActivity().setActivityResultCallBack(new ActivityResultHandler(this));
		if (!isOtherUser) {
			photoAdapter.listener = selectListener;
			photoGridView.setOnItemLongClickListener(lonListener);
		}

		photoGridView.setOnItemClickListener(itemClickListener);
		// Key-down events from the activity are routed to handleBackPress.
		getBaseActivity().setActivityKeyDownListener(new ActivityEventListener() {
			@Override
			public void onEvent(ActivityEvent event) {
				handleBackPress();
			}

		});
		receiver = new AlbumEventReceiver(null);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActions.ACTION_ALBUM_UPDATE);

		getBaseActivity().registerReceiver(receiver, filter);
		instance = this;
		int height = 135 + (PrefsStore.getBoolean("isGirl",true)?88:60);
		int i = (ApplicationBase.screenHeight - com.scwang.smartrefresh.layout.util.SmartUtil.dp2px((float) height)) / com.scwang.smartrefresh.layout.util.SmartUtil.dp2px(85.0f);
	}
	
	// DragUserAlbumTask holds its callback weakly, so the view keeps it until the task reports back.
	final ParamsCallback albumLoaded = new ParamsCallback() {
		// Both parameters are ignored; the grid is rebuilt from AlbumDao, which the task has
		// presumably filled.
		@Override public void onResult(int i, Map<String, Object> objectMap) {
			loadAlbumList();
		}
	};

	/**
	 * Loads from AlbumDao first; only when that returns null or empty does it start
	 * DragUserAlbumTask for userId (an empty string if null), whose callback loads again.
	 */
	ActivityEventListener eventListener = new ActivityEventListener() {

		@Override
		public void onEvent(ActivityEvent event) {
			if (!event.handled) {
				ArrayList arrayList = loadAlbumList();

				if (CommonUtils.isEmpty(arrayList)) {
					new DragUserAlbumTask(albumLoaded, -1).execute(new String[]{CommonUtils.emptyIfNull(userId)});
				}
			}
		}
	};
	
	/**
	 * Asks before deleting the photo at position, using server-configured title and message text
	 * when present and built-in text otherwise. On confirm the delete runs with refresh, so code 5
	 * or 2 later dismisses the wait dialog shown here.
	 */
	public void confirmDeletePhoto(final int position) {
		CustomDialog dialogView = new CustomDialog(getBaseActivity());
		if(ApplicationBase.getAfterBean() != null && !CommonUtils.isBlank(ApplicationBase.getAfterBean().getDel_myphoto_title_text())){
			dialogView.setTitle(ApplicationBase.getAfterBean().getDel_myphoto_title_text());
		}else{
			dialogView.setTitle("温馨提示");
		}
		if(ApplicationBase.getAfterBean() != null && !CommonUtils.isBlank(ApplicationBase.getAfterBean().getDel_myphoto_tips_text())){
			dialogView.setMessage(ApplicationBase.getAfterBean().getDel_myphoto_tips_text());
		}else{
			dialogView.setMessage("确定要删除该相片吗？");
		}
		dialogView.setCancelable(true);
		dialogView.setButtonTexts("删除", "取消", null);
		dialogView.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
			@Override
			public void EventActivated(DialogEnum.DialogPick sel, CustomDialog dialog, Object data, Object dialogType) {
				if (DialogEnum.DialogPick.ok.equals(sel)) {
					NetWorkImageInfoBase item = photoAdapter.getAlbumList().get(position);
					deleteAlbumPhoto(item.m_id, true);
					loadingDialog = new WaitDialog(getBaseActivity());
					loadingDialog.hideMessage();
					loadingDialog.restartAndShow();
					dialog.cancel();
				} else if (DialogEnum.DialogPick.cancel.equals(sel)) {
					dialog.cancel();
				}
			}
		});
		dialogView.show();
	}
	
	/**
	 * Owner-only long press; always returns true so no click follows. It does nothing while the
	 * grid is being edited or for a null entry, an id of 0 or less, or a placeholder. Each branch
	 * builds the same two items, view (1) and delete (2); menu id 0 would call setPrivatePicture.
	 */
	AdapterView.OnItemLongClickListener lonListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View childView, final int position, long id) {
			if (photoGridView.isEditing()) {
				return true;
			}
			DragUserAlbumInfo dragUserAlbumInfo = photoAdapter.getItem(position);
			if (dragUserAlbumInfo == null || dragUserAlbumInfo.m_id <= 0 || dragUserAlbumInfo.m_IsAdd) {
				return true;
			}
			ListDialog listDialog = new ListDialog(getBaseActivity());
			List<ListDialogBinder.ListDialogBean> moreMenus = new ArrayList<ListDialogBinder.ListDialogBean>();
			if (PrefsStore.getBoolean("isGirl", true)) {
				ListDialogBinder.ListDialogBean listDialogBean = null;
				if(dragUserAlbumInfo.status.equals("1")){
					listDialogBean = new ListDialogBinder.ListDialogBean(1, "查看大图");
					ListDialogBinder.ListDialogBean listDialogBean2 = new ListDialogBinder.ListDialogBean(2, "删除照片");		
					moreMenus.add(listDialogBean);
					moreMenus.add(listDialogBean2);
				}else{
					listDialogBean = new ListDialogBinder.ListDialogBean(1, "查看大图");
					ListDialogBinder.ListDialogBean listDialogBean2 = new ListDialogBinder.ListDialogBean(2, "删除照片");
					moreMenus.add(listDialogBean);
					moreMenus.add(listDialogBean2);
				}
			} else {
				ListDialogBinder.ListDialogBean listDialogBean = new ListDialogBinder.ListDialogBean(1, "查看大图");
				ListDialogBinder.ListDialogBean listDialogBean2 = new ListDialogBinder.ListDialogBean(2, "删除照片");
				moreMenus.add(listDialogBean);
				moreMenus.add(listDialogBean2);
			}
			listDialog.setItems(moreMenus);
			listDialog.setItemClickListener(new BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean>() {
				@Override
				public void OnItemClick(View view, ListDialogBinder.ListDialogBean listDialogBean) {
					switch (listDialogBean.getMenuId()) {
					case 0:
						setPrivatePicture(position);
						break;
					case 1:
						shareToDynamic(position);
						break;
					case 2:
						confirmDeletePhoto(position);
						break;
					default:
						break;
					}
				}
			});
			listDialog.show();
			return true;
		}
	};

	/**
	 * 删除相册图片
	 * 
	 * @param albumId
	 * @param refresh
	 */
	private void deleteAlbumPhoto(final long albumId, final boolean refresh) {
		new Thread() {
			public void run() {
				long id = albumId;
				ActivityEvent event = new ActivityEvent(false);
				ArrayList<Long> idlist = new ArrayList<Long>(1);
				idlist.add(id);
				HttpNet.HttpResult result = ApiRequests.deletePhotos(idlist);
				if (result.success) {
					HttpNet.ParsedResult parsedResult = null;
					parsedResult = HttpNet.ParsedResult.parse(result.body, 0);
					event.setData(parsedResult.message);
					if (parsedResult.errno == 0) {
						AlbumDao.deleteById(id);
						try {
							String retMsg = AppHelper.parseJson((String) event.getData(), false).getString("content");
							event.setMessage(retMsg);
							event.setSuccess(true);
						} catch (JSONException e) {
							e.printStackTrace();
							AppLogs.logException(e);
						}
					}
				} else {
					event.setData(result.body);
				}
				if (refresh) {
					String errorMsg = (String) event.getMessage();
					Message message = Message.obtain();
					if ((Boolean) event.getSuccess()) {
						message.what = 5;
						message.obj = albumId;
					} else {
						message.what = 2;
						message.obj = errorMsg;
					}
					mHandler.sendMessage(message);
				}
			};
		}.start();
	}

	/**
	 * Turns picked media into album entries that point at a copy under StorageManager.thumbDir
	 * named like the source. An existing copy is reused, otherwise the image is scaled to the
	 * screen size at quality 80; media with no path or a failed copy are left out, so the result
	 * can be shorter than the input.
	 */
	ArrayList<DragUserAlbumInfo> convertLocalMedia(List<LocalMedia> medias) {
		ArrayList<DragUserAlbumInfo> result = new ArrayList<DragUserAlbumInfo>();
		if (CommonUtils.isNotEmpty(medias)) {
			for (LocalMedia media : medias) {
				DragUserAlbumInfo info = new DragUserAlbumInfo();
				String savePath;
				if (StringUtils2.isNotNullOrEmpty(media.getPath())) {
					String path = media.getPath();
					String fileName = MediaManager.getFileName(path);
					savePath = AppUtils.appendThreeReturn(new StringBuilder(), StorageManager.thumbDir, "/", fileName);
					if (path != null && !path.equals(savePath)) {
						boolean saved = CommonUtils.existsAsFile(savePath);
						if (!saved) {
							saved = MediaManager.loadAndSaveBitmap(path, savePath,
									new ImageSize2(DisplayUtil.screenWidth, DisplayUtil.screenHeight), 0, 80);
						}
						if (!saved) {
							savePath = null;
						}
					}
				} else {
					savePath = null;
				}
				if (CommonUtils.isNotBlank(savePath)) {
					info.flag = 0;
					info.m_saveName = savePath;
					result.add(info);
				}
			}
		}
		return result;
	}
	
	/**
	 * Same thumbDir copy as convertLocalMedia but at quality 70: returns the copy's path, the
	 * source itself if it already is that path, or null when it cannot be made.
	 */
	private String resolveUploadPath(String sourcePath) {
		String tempPath = MediaManager.getFileName(sourcePath);
		String upfilepath = AppUtils.appendThreeReturn(new StringBuilder(), StorageManager.thumbDir, "/", tempPath);
		if (sourcePath != null && sourcePath.equals(upfilepath)) {
			return upfilepath;
		}
		boolean upfileexists = CommonUtils.existsAsFile(upfilepath);
		AppLogs.logErrorDefault("==相册===oldPath====="+sourcePath+"   upfilepath=="+upfilepath);
		if(!upfileexists){
			upfileexists = CommonUtils.loadAndSaveBitmap(sourcePath, upfilepath,
					new ImageSize2(DisplayUtil.screenWidth, DisplayUtil.screenHeight),0, 70);
		}
		if (upfileexists) {
			return upfilepath;
		}
		return null;
	}
	
	/**
	 * Uploads photoPath as an album photo; albumId is the photo it replaces, or -1 for none. The
	 * image goes to object storage, its key is registered with the server, and the reply decides
	 * the message: errno 0 with data saves the entry and posts 7, errno 613 posts 8 with the
	 * server text, and anything else posts 6 for a retry.
	 */
	public void uploadAlbumPhoto(final long albumId) {
		if (photoPath != null) {
			loadingDialog = new WaitDialog(getBaseActivity());
			loadingDialog.hideMessage();
			loadingDialog.restartAndShow();
			new Thread() {
				public void run() {
					// The resolved copy only decides whether to go on; the object key and the
					// upload both use photoPath.
					String upfilepath = resolveUploadPath(photoPath);
					Message message = Message.obtain();
					PhotoUploadBean photoUploadBean = null;
					String path ="";
					if (StringUtils2.isNullOrEmpty(upfilepath)) {
						message.what = 6;
						message.obj = "";
					} else {
						String ossFileToken = AliOssHelper.getInstance().buildObjectKey("album/l", photoPath);
						path = AliOssHelper.getInstance().uploadImage("type_album", ossFileToken, photoPath);
						if (!StringUtils2.isNullOrEmpty(path)) {
							HttpNet.HttpResult httpResult = ApiRequests.uploadPhotoFile(ossFileToken);
							String result = "";
							// A body counts only with a successful result and HTTP 200; otherwise
							// result stays empty and code 6 follows.
							if (httpResult.success && httpResult.code == 200) {
								result = httpResult.body;
							}
							if (!StringUtils2.isNullOrEmpty(result)) {
								photoUploadBean = AppUtils.parseJsonObject(result, PhotoUploadBean.class);
							}
						}
						if (photoUploadBean != null && photoUploadBean.getErrno() == 0 && photoUploadBean.getData() != null) {
							
							DragUserAlbumInfo info = new DragUserAlbumInfo();
							info.m_rensavioName = String.valueOf(ApplicationBase.getUserLoginInfo().getUserid());
							info.m_desc = photoUploadBean.getData().getDescription();
							info.m_id = photoUploadBean.getData().getId(); 
							try{
								info.m_icoNetWorkUrl = Uri.fromFile(new File(photoPath)).toString();
								info.m_imageNetWorkUrl = Uri.fromFile(new File(photoPath)).toString();
							}catch (Exception e) {
								info.m_icoNetWorkUrl = "";
								info.m_imageNetWorkUrl = "";
							}

							info.status = photoUploadBean.getData().getStatus();
							// del_id tells handler case 7 which slot to replace and which old
							// photo to delete.
							info.del_id = albumId;
						
							AlbumDao.saveAlbum(info);

							message.what = 7;
							message.obj = info;
						} else if(photoUploadBean != null && photoUploadBean.getErrno() == 613){
							message.what = 8;
							message.obj = CommonUtils.emptyIfNull(photoUploadBean.getContent());
						}else{
							message.what = 6;
							message.obj = "";
						}
					}
					mHandler.sendMessage(message);
				}
			}.start();
		} else {
			isBusy = false;
		}
	}

	/**
	 * Repeats the last failed upload: slot 0 goes through the avatar upload; another slot replaces
	 * the id now at selectedPosition, or none (-1) when that index is out of range.
	 */
	private void retryUpload() {
		if (selectedPosition == 0) {
			uploadPhoto();
		} else {
			long del_id = -1;
			if (selectedPosition >= 0 && list.size() > selectedPosition) {
				del_id = list.get(selectedPosition).m_id;
			}
			uploadAlbumPhoto(del_id);
		}
	}

	/**
	 * Uploads photoPath as the avatar for slot 0: the async upload's success callback registers
	 * the key with uploadAvatar, and errno 0 saves an entry under the user's id and posts code 7.
	 * Every other outcome, including upload failure, a failed request, an empty body or a parse
	 * exception, posts code 8. A null URI returns before any dialog, and exceptions from setup are
	 * swallowed.
	 */
	public void uploadPhoto() {
		try{
			if (list != null) {
				Uri uri = UriUtil.getUriFromFilePath(AppContext.context,photoPath, 1);
				if(uri == null){
					return;
				}
				loadingDialog = new WaitDialog(getBaseActivity());
				loadingDialog.hideMessage();
				loadingDialog.restartAndShow();
				String objKey = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", photoPath);
				AliOssHelper.getInstance().uploadAsync("type_avatar", objKey, uri, new AliOssHelper.UploadCallback() {
					@Override
					public void onUploadSuccess(String imgUrl, Uri fileUri, String objectKey) {
						Message message = Message.obtain();
						// Starts as the generic failure so each early exit can post it unchanged.
						message.what = 8;
						message.obj = "上传失败";

						HttpNet.HttpResult httpResult = ApiRequests.uploadAvatar(objectKey, "0");
						if (httpResult.success && httpResult.code == 200) {
							try {
								String strContent = httpResult.body;
								if (StringUtil2.isEmpty(strContent)) {
									mHandler.sendMessage(message);
									return;
								}
								GsonParser gsonParser = new GsonParser();
								UploadAvatarBean bean = gsonParser.parse(strContent, UploadAvatarBean.class);

								if (bean.getErrno() == 0) {
									DragUserAlbumInfo info = new DragUserAlbumInfo();
									info.m_rensavioName = String.valueOf(ApplicationBase.getUserLoginInfo().getUserid());
									info.m_desc = "";
									// The user's id is used as the entry id so handler case 7
									// matches and replaces slot 0.
									info.m_id = StringUtils2.parseLong(userId);
									try {
										info.m_icoNetWorkUrl = Uri.fromFile(new File(photoPath)).toString();
										info.m_imageNetWorkUrl = Uri.fromFile(new File(photoPath)).toString();
									} catch (Exception e) {
										info.m_icoNetWorkUrl = "";
										info.m_imageNetWorkUrl = "";
									}
									AlbumDao.saveAlbum(info);
									message.what = 7;
									message.obj = info;
								}else{
									message.what = 8;
									message.obj = CommonUtils.emptyIfNull(bean.getContent());
								}
								mHandler.sendMessage(message);
							} catch (Exception e) {
								AppLogs.logException(e);
								message.what = 8;
								message.obj = "上传失败";
								mHandler.sendMessage(message);
							}
						} else {
							mHandler.sendMessage(message);
						}
					}

					@Override
					public void onUploadFailure(Uri uri, String objectKey) {
						Message message = Message.obtain();
						message.what = 8;
						message.obj = "上传失败";
						mHandler.sendMessage(message);
					}
				});
			}
		}catch (Exception e){

		}
	}
}
