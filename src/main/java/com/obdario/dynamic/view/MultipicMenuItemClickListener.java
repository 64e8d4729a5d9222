/*
 * Handles the menu for one image in the big-image viewer. Menu id 0 sends the image to a friend, 1
 * saves it, 2 shares it through the accost view, and 3 tracks an event and reports the blog
 * together with the image path. Any other id does nothing.
 */
package com.obdario.dynamic.view;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;

import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.internal.AppHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.EventTracker;
import com.obdario.more.util.ShareHelper;

class MultipicMenuItemClickListener implements BaseItemBinder.OnItemClickListener<ListDialogBinder.ListDialogBean> {
    final Multipic_LookBigImage image;
    final String imagePath;
    MultipicMenuItemClickListener(Multipic_LookBigImage image, String imagePath) {
        this.image = image;
        this.imagePath = imagePath;
    }
    @Override
    public void OnItemClick(View view, ListDialogBinder.ListDialogBean item) {
        switch (item.getMenuId()) {
            case 0:
                AppHelper.sendImageToFriend(image, imagePath);
                break;
            case 1:
                // Without storage write permission nothing is saved; instead the permission screen
                // opens for a result with request code 9911. An empty image path also skips the
                // save without any message.
                if (!PermissionUtils.hasPermissions(image, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ARouter.getInstance().build("/app/PermissionsActivity").withString("KEY_PERMISSION", Manifest.permission.WRITE_EXTERNAL_STORAGE).navigation(image, 9911);
                } else if (!TextUtils.isEmpty(imagePath)) {
                    ShareHelper shareHelper = new ShareHelper();
                    shareHelper.setActivity(image);
                    shareHelper.setSourceTag(ApplicationBase.getUserInfo().getUserid());
                    shareHelper.setShareType(0); // 0: only saved, no platform to go on to
                    shareHelper.setImageUrl(imagePath);
                    // The save runs as a watermark task keyed by the current user's id, the same
                    // id that was set as the source tag.
                    shareHelper.startWatermarkTask(ApplicationBase.getUserInfo().getUserid(), "");
                }
                break;
            case 2:
                image.accostView.shareClick(image.blogEntity, imagePath);
                break;
            case 3:
                EventTracker.trackEvent(23);
                image.reportBlog(StringUtils2.parseLongSafe(image.blogEntity.getId()), imagePath);
                break;
        }
    }
}
