/*
 * Callback for the first of two image loads behind the invite-code save view. A success or a
 * failure marks slot 0 of an array it shares with CodeInfoImageLoadListenerB. Whichever listener
 * of the pair finishes second finds the other slot set and asks the dialog to capture the view.
 * Start and cancel do nothing.
 */
package com.obdario.view.custom.invite;

import android.graphics.Bitmap;
import android.view.View;

import com.rensavio.android.sdk.image.ImageLoadListener;
import com.obdario.view.custom.LuckyDrawSaveView;

/**
 * 邀请码界面保存图片时的图片加载回调
 */
class CodeInfoImageLoadListenerA implements ImageLoadListener {
    final LuckyDrawDialog   dialog;
    /**
     * Two-slot array created per save tap in the dialog's click handler; slot 0 belongs to this
     * listener, slot 1 to its partner.
     */
    final boolean[]         flags;
    final LuckyDrawSaveView saveView;

    CodeInfoImageLoadListenerA(LuckyDrawDialog dialog, boolean[] flags, LuckyDrawSaveView saveView) {
        this.dialog = dialog;
        this.flags = flags;
        this.saveView = saveView;
    }

    @Override
    public void onLoadingStarted(String url, View view) {

    }

    @Override
    public void onLoadingFailed(String url, View view) {
        flags[0] = true;
        if (flags[1]) {
            dialog.captureSaveView(saveView);
        }
    }

    @Override
    public void onLoadingComplete(String url, View view, Bitmap loadedImage) {
        flags[0] = true;
        if (flags[1]) {
            dialog.captureSaveView(saveView);
        }
    }

    @Override
    public void onLoadingCancelled(String url, View view) {

    }
}
