/*
 * Opens the image picker for MyBlogActivity in multi-select mode with camera and crop off and
 * compression on, and returns the picked media under request code 188.
 */
package com.obdario.dynamic.view;

import android.view.View;

import app.log.AppUtils;

import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;

class MyBlogPictureSelectListener implements View.OnClickListener {
    final MyBlogActivity activity;

    MyBlogPictureSelectListener(MyBlogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //- 单选或多选
        AppUtils.openImageGallery(PictureSelector.create(activity), R.style.picture_white_style, 9, 1, 4).selectionMode(PictureConfig.MULTIPLE).previewImage(true)

                .selectionMedia(null)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .minimumCompressSize(100)
                .previewVideo(true)

                .fromActivity(MyBlogActivity.class.getName())
                .synOrAsy(true)
                .glideOverride(160, 160)//- glide 加载宽高

                .isZoomAnim(true)// 图片列表点击 缩放效果
                .forMultiResult(188);
    }
}
