/*
 * Opens the picture picker from the blog list activity on click.
 */
package com.obdario.dynamic.view;

import android.view.View;

import app.log.AppUtils;

import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;

/**
 * 照片选取
 */
class PictureSelectClickListener implements View.OnClickListener {
    /** 关联活动 */
    final MyRelativeBlogActivity activity;

    /**
     * 构造函数
     *
     */
    PictureSelectClickListener(MyRelativeBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The options are set in one chain on the builder returned by AppUtils.openImageGallery:
        // selection mode 2, image and video preview on, camera button off, crop off, and
        // compression on with a minimum size of 100. List thumbnails are 160 by 160, fromActivity
        // names MyRelativeBlogActivity, and forMultiResult(188) is the final call.
        AppUtils.openImageGallery(PictureSelector.create(activity), R.style.picture_white_style, 9, 1, 4)
                // 选择模式
                .selectionMode(2)
                // 是否开启预览图片
                .previewImage(true)
                // 是否开启预览视频
                .previewVideo(true)
                // 是否显示拍照按钮
                .isCamera(false)
                // 是否开启时显示缩放动画
                .isZoomAnim(true)
                // 是否开启裁剪
                .enableCrop(false)
                // 是否开启压缩
                .compress(true)
                // 同步或异步压缩
                .synOrAsy(true)
                // 列表加载图片宽高
                .glideOverride(160, 160)
                .selectionMedia(null)
                .minimumCompressSize(100)
                .fromActivity(MyRelativeBlogActivity.class.getName())
                .forMultiResult(188);
    }
}
