/*
 * Finishes an air-drop entrance animation once its SVGA asset is decoded. It builds per-level
 * replacement images, hands them with the decoded video to the layout's svgaView and starts
 * playback. It reads the package-visible fields of AirDropGiftFrameLayout directly: svgaView to
 * play into, and animationListener to report the end. The avatar goes in for every level except
 * "1", and each known level picks its own frame and title images.
 */
package com.obdario.airdrop.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class AirDropGiftFrameCallback implements SVGAParser.ParseCompletion {
    final AirDropGiftFrameLayout layout;
    final String avatarUrl;
    final String level;

    AirDropGiftFrameCallback(AirDropGiftFrameLayout layout, String avatarUrl, String level) {
        this.layout = layout;
        this.avatarUrl = avatarUrl;
        this.level = level;
    }

    @Override
    public void onComplete(@NonNull SVGAVideoEntity svgaVideoEntity) {
        // reset() on the layout clears svgaView, so a decode that completes after reset returns
        // here without showing anything.
        if (this.layout.svgaView == null) {
            return;
        }
        this.layout.setVisibility(View.VISIBLE);
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        // The avatar fills the image slot keyed "head". Level "1" never gets it, and a blank URL
        // leaves that slot unreplaced.
        if (CommonUtils.isNotBlank(avatarUrl) && !"1".equals(level)) {
            dynamicEntity.setDynamicImage(avatarUrl, "head");
        }
        // Maps level strings "1" to "5" to indexes 0 to 4, and anything else to -1. level must not
        // be null, since a Java string switch throws NullPointerException on null.
        int levelIndex = 0;
        switch (level) {
            case "1":
                levelIndex = 0;
                break;
            case "2":
                levelIndex = 1;
                break;
            case "3":
                levelIndex = 2;
                break;
            case "4":
                levelIndex = 3;
                break;
            case "5":
                levelIndex = 4;
                break;
            default:
                levelIndex = -1;
                break;
        }
        Bitmap titleBitmap = null;
        Bitmap frameBitmap = null;
        // Index 0 gets only a frame, and indexes 1 to 4 each get a matching frame and title pair;
        // level "3" gives index 2 and the third pair. Index -1 gets neither, so only the avatar,
        // if any, is replaced.
        switch (levelIndex) {
            case 1:
                frameBitmap = BitmapFactory.decodeResource(layout.getContext().getResources(), R.drawable.img_frame2_sqdj);
                titleBitmap = BitmapFactory.decodeResource(layout.getContext().getResources(), R.drawable.img_title2_hzqj);
                break;
            case 2:
                frameBitmap = BitmapFactory.decodeResource(layout.getContext().getResources(), R.drawable.img_frame3_ycwg);
                titleBitmap = BitmapFactory.decodeResource(layout.getContext().getResources(), R.drawable.img_title3_ycwg);
                break;
            case 3:
                frameBitmap = BitmapFactory.decodeResource(layout.getContext().getResources(), R.drawable.img_frame4_fkdg);
                titleBitmap = BitmapFactory.decodeResource(layout.getContext().getResources(), R.drawable.img_title4_fkdg);
                break;
            case 4:
                frameBitmap = BitmapFactory.decodeResource(layout.getContext().getResources(), R.drawable.img_frame5_hqgq);
                titleBitmap = BitmapFactory.decodeResource(layout.getContext().getResources(), R.drawable.img_title5_hqgq);
                break;
            case 0:
                frameBitmap = BitmapFactory.decodeResource(layout.getContext().getResources(), R.drawable.img_frame0);
                break;
            default:
                break;
        }
        // Slots with no decoded bitmap are left unreplaced.
        if (frameBitmap != null) {
            dynamicEntity.setDynamicImage(frameBitmap, "frame");
        }
        if (titleBitmap != null) {
            dynamicEntity.setDynamicImage(titleBitmap, "title");
        }
        SVGADrawable svgaDrawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
        // 这里传入 dynamicEntity，需要在动画开始播放前挂到 SVGADrawable 上。
        this.layout.svgaView.setImageDrawable(svgaDrawable);
        this.layout.svgaView.startAnimation();
        // Only onFinished does work. It relays the end of the single play to the layout's
        // listener, which may be unset.
        this.layout.svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int p0, double p1) {

            }

            @Override
            public void onFinished() {
                if (layout.animationListener != null) {
                    layout.animationListener.onAnimationEnd();
                }
            }

            @Override
            public void onRepeat() {

            }
        });
    }

    @Override
    public void onError() {
    }
}
