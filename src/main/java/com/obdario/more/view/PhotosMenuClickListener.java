/*
 * Menu handler for PhotosActivity's photo dialog. Cases 0, 2 and 3 read the album entry at the
 * activity's currentIndex at click time, while case 1 uses the URL fixed when the listener was
 * built.
 */
package com.obdario.more.view;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CommonDialogListBinder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.internal.AppHelper;
import com.obdario.common.util.StorageManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.EventTracker;
import com.obdario.more.util.ShareHelper;

/**
 * Photo menu actions by menu id. 0 calls AppHelper.sendImageToFriend with the current photo's URL. 1 starts the watermark
 * task tagged "save_image". 2 shares the current photo. 3 reports it. Other ids do nothing.
 */
class PhotosMenuClickListener implements BaseItemBinder.OnItemClickListener<CommonDialogListBinder.CommonListDialogBean> {
    final PhotosActivity activity;
    /**
     * Set once at construction and read only by the save branch.
     */
    final String imageUrl;

    PhotosMenuClickListener(PhotosActivity PhotosActivity, String url) {
        this.activity = PhotosActivity;
        this.imageUrl = url;
    }

    public void OnItemClick(View view, CommonDialogListBinder.CommonListDialogBean commonListDialogBean) {
        switch (commonListDialogBean.getMenuId()) {
            case 0:
                // Returns without sending when there is no album list or the entry at currentIndex
                // is null.
                if (this.activity.userPhotos.getAlbumInfos() == null || this.activity.userPhotos.getAlbumInfos().get(this.activity.currentIndex) == null)
                    return;
                AppHelper.sendImageToFriend(activity, this.activity.userPhotos.getAlbumInfos().get(this.activity.currentIndex).m_imageNetWorkUrl);
                return;
            case 1:
                if (!PermissionUtils.hasPermissions(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Without write access, this opens the routed permission screen with request
                    // code 9911 and returns without saving.
                    ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE).navigation(activity, 9911);
                    return;
                }
                // Base directories are ensured before the watermark task is built; with an empty
                // URL nothing further happens.
                StorageManager.getInstance().ensureBaseDirs();
                if (!TextUtils.isEmpty(imageUrl)) {
                    ShareHelper shareHelper = new ShareHelper();
                    shareHelper.setActivity(activity);
                    // The current user's id is both the source tag and the first argument of
                    // startWatermarkTask.
                    shareHelper.setSourceTag(ApplicationBase.getUserInfo().getUserid());
                    shareHelper.setSourceName("save_image");
                    shareHelper.setImageUrl(imageUrl);
                    shareHelper.startWatermarkTask(ApplicationBase.getUserInfo().getUserid(), "");
                    return;
                }
                return;
            case 2:
                this.activity.albumView.shareClick(this.activity.userPhotos.getAlbumInfos().get(this.activity.currentIndex), this.activity.currentIndex);
                return;
            case 3:
                // The event is tracked on every report tap, before the status check.
                EventTracker.trackEvent(23);
                // Only entries whose status is "1" are reported, by their id and network URL;
                // other statuses do nothing after tracking.
                if (this.activity.userPhotos.getAlbumInfos().get(this.activity.currentIndex).status.equals("1")) {
                    activity.reportImage(this.activity.userPhotos.getAlbumInfos().get(this.activity.currentIndex).m_id, this.activity.userPhotos.getAlbumInfos().get(this.activity.currentIndex).m_imageNetWorkUrl);
                    return;
                }
                return;
            default:
        }
    }
}
