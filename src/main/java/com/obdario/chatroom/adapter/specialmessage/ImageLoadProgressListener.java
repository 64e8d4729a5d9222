/*
 * Load callback for emoji images that shows the holder's local placeholder when loading starts and
 * hides it on completion. Failure and cancellation do nothing, so the placeholder stays on screen
 * in those cases. The adapter argument is accepted but not kept.
 */
package com.obdario.chatroom.adapter.specialmessage;

import android.graphics.Bitmap;
import android.view.View;

import com.rensavio.android.sdk.image.ImageLoadListener;
import com.obdario.chatroom.adapter.holder.EmojiViewHolder;

/** 加载表情图片时显示本地占位图，加载完成后隐藏 */
class ImageLoadProgressListener implements ImageLoadListener {

    final EmojiViewHolder holder;

    ImageLoadProgressListener(EmojiMessageAdapter emojiMessageAdapter, EmojiViewHolder emojiViewHolder) {
        holder = emojiViewHolder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        holder.emojiPlaceholder.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        holder.emojiPlaceholder.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view) {
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
