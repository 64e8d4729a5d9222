/*
 * Routes activity results for the album manager by request code: camera and crop steps, reloading
 * the album list, adding a newly uploaded item to the top of the grid, and turning a picker
 * selection into a crop. Only results with code -1 are handled. Each branch calls back into the
 * manager and reads or changes its fields, such as photoPath, list and photoAdapter, directly.
 */
package com.obdario.view.photo;

import android.content.Intent;
import android.net.Uri;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.net.entry.NetWorkImageInfoBase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ActivityResultHandler implements ActivityEventListener {
    final View_UserAlbumManager manager;

    ActivityResultHandler(View_UserAlbumManager albumManager) {
        super();
        manager = albumManager;
    }

    @Override
    public void onEvent(ActivityEvent evt) {
        Intent data = (Intent) evt.getData();
        // The request code is passed through its string form and parsed back to an int.
        int resultRequest = Integer.valueOf(String.valueOf(evt.getRequestCode()));
        String resultId = String.valueOf(evt.getResultCode());
        manager.getBaseActivity();
        int windows = -1;
        // -1 is Activity.RESULT_OK, so cancelled or failed results return here before any branch
        // runs.
        if (!String.valueOf(windows).equals(resultId)) {
            return;
        }
        if (resultRequest == 0) {
            return;
        } else if (resultRequest == 8) {// 拍照
            manager.takePhoto();
        } else if (resultRequest == 1) {
            // 先拍照，再点确定后，执行裁剪
            try {
                // Request 1 follows taking a photo: the file at manager.photoPath is wrapped in a
                // file Uri and cropped, and any exception is logged rather than thrown.
                File file = new File(manager.photoPath);
                manager.startCrop(Uri.fromFile(file));
            } catch (Exception e2) {
                AppLogs.logException(e2);
            }
        } else if (resultRequest == 3) {
            manager.loadAlbumList();
        } else if (resultRequest == 4) {// 剪切所选照片
            // Request 4 crops the Uri carried by the returned Intent, and does nothing when no
            // Intent came back.
            if (data != null) {
                try {
                    manager.startCrop(data.getData());
                } catch (Exception e2) {
                    AppLogs.logException(e2);
                }
            }
        } else if (resultRequest == 6) {
            Logger.log("ACTIVITY_RESULT_SIX");

            // Request 6 builds an album item from the Intent extras, with id 0 when none is given,
            // inserts it at index 0 so it shows first, and refreshes the grid adapter.
            NetWorkImageInfoBase newAlbumInfo = new DragUserAlbumInfo();
            newAlbumInfo.m_id = data.getLongExtra("id", 0);
            newAlbumInfo.m_icoNetWorkUrl = data.getStringExtra("m_icoNetWorkUrl");
            newAlbumInfo.m_imageNetWorkUrl = data.getStringExtra("m_imageNetWorkUrl");

            // 需要更新相册最原先的数据
            manager.list.add(0, (DragUserAlbumInfo) newAlbumInfo);
            manager.photoAdapter.notifyDataSetChanged();

        } else if (resultRequest == 188) {// 选图回调，选中后执行裁剪
            manager.isBusy = true;

            // Only the first selected item is used; an empty selection, a blank path or a path
            // that yields no Uri ends the handling without cropping.
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (CommonUtils.isEmpty(list)) {
                return;
            }
            if (CommonUtils.isBlank(list.get(0).getPath())) {
                return;
            }
            String path = list.get(0).getPath();
            Uri mImageUri = UriUtil.getUriFromFilePath(ApplicationBase.appContext, path, 1);
            if (mImageUri == null) {
                return;
            }
            manager.startCrop(mImageUri);

        } else if (String.valueOf(windows).equals(resultId)
                && 188 == resultRequest) {// 跳转到上传界面

            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            if (DisplayUtils.isEmpty(list)) {
                return;
            }
            ArrayList<DragUserAlbumInfo> photos = manager.convertLocalMedia(list);
            Intent intent = new Intent(manager.getBaseActivity(),
                    View_UserAlbumUpload.class);
            intent.putExtra("selectPhotos", photos);
            intent.putExtra("onleForMe", manager.isUploading);
            manager.getBaseActivity().startActivity(intent);
        }

    }
}
