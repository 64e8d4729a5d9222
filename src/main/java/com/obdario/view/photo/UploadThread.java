/*
 * Uploads one selected album photo off the main thread and reports the outcome to the upload
 * screen's handler. The photo is first checked through buildUploadPath, then sent to object
 * storage; only if that returns a link is the server told about the stored object. On success the
 * new item is saved locally and broadcast. The Message sent back carries the same album info, so
 * the screen can find and mark it.
 */
package com.obdario.view.photo;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.PhotoUploadBean;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.db.album.AlbumDao;

import java.io.File;

class UploadThread extends Thread {
    final View_UserAlbumUpload upload;
    final DragUserAlbumInfo albumInfo;

    UploadThread(View_UserAlbumUpload uploadActivity, DragUserAlbumInfo dragUserAlbumInfo) {
        super();
        upload = uploadActivity;
        albumInfo = dragUserAlbumInfo;
    }

    @Override
    public void run() {
        final String upfilepath = upload.buildUploadPath(albumInfo.m_saveName);
        String data = null;
        PhotoUploadBean bean = null;
        Message msg = Message.obtain();
        // A null or empty path marks the photo failed (arg1 3) with no network call.
        if (StringUtils2.isNullOrEmpty(upfilepath)) {
            msg.what = 1;
            msg.arg1 = 3;
        } else {
            String ossPath = AliOssHelper.getInstance().buildObjectKey("album/l", albumInfo.m_saveName);
            //只有上传到oss成功才掉接口
            String link = AliOssHelper.getInstance().uploadImage("type_album", ossPath,
                    albumInfo.m_saveName);
            // An empty link means the storage upload failed, so the server request is skipped and
            // bean stays null, which falls through to the failure branch.
            if (!StringUtils2.isNullOrEmpty(link)) {
                HttpNet.HttpResult result = ApiRequests.uploadPhotoFile(ossPath);
                boolean success = result.success;
                if (success && result.code == 200) {
                    data = result.body;
                }
                if (!StringUtils2.isNullOrEmpty(data)) {
                    bean = AppUtils.parseJsonObject(data, PhotoUploadBean.class);
                }
            }
            // Success needs a parsed response with errno 0 and a data part; arg1 2 marks the photo
            // uploaded.
            if (null != bean && bean.getErrno() == 0 && null != bean.getData()) {
                msg.what = 1;
                msg.arg1 = 2;
                DragUserAlbumInfo info = new DragUserAlbumInfo();
                info.m_rensavioName = String.valueOf(ApplicationBase.getUserLoginInfo().getUserid());
                info.m_desc = bean.getData().getDescription();
                info.m_id = bean.getData().getId();
                try {
                    // The local file is used as both the thumbnail Uri and the image Uri for the
                    // saved copy.
                    info.m_icoNetWorkUrl = Uri.fromFile(new File(albumInfo.m_saveName)).toString();
                    info.m_imageNetWorkUrl = Uri.fromFile(new File(albumInfo.m_saveName)).toString();
                } catch (Exception e) {
                    info.m_icoNetWorkUrl = "";
                    info.m_imageNetWorkUrl = "";
                }
                info.status = bean.getData().getStatus();
                AlbumDao.saveAlbum(info);
                Intent intent = new Intent(BroadcastActions.ACTION_ALBUM_UPLOADED);
                intent.putExtra("bumInfo", info);
                intent.putExtra("event_tag", 1);
                ApplicationBase.appContext.sendBroadcast(intent);
            } else {
                // For errno 613 only the response content is shown and what stays 0, so the
                // screen's handler ignores the Message and does not move on to the next photo.
                if (null != bean && bean.getErrno() == 613) {
                    if (CommonUtils.isNotBlank(bean.getContent())) {
                        ToastUtils.showToast(bean.getContent());
                    }
                } else {
                    /**联网失败或者失败**/
                    msg.what = 1;
                    msg.arg1 = 3;
                }
            }
        }
        msg.obj = albumInfo;
        upload.handler.sendMessage(msg);
    }
}
