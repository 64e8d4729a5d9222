/*
 * Implements the loader's progress-listener interface without acting on progress. The adapter
 * passed in is not stored, and onProgressUpdate has an empty body.
 */
package com.obdario.chat.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ChatImageProgressListener implements ImageLoadingProgressListener {
    ChatImageProgressListener(ChatMessageAdapter chatMessageAdapter) {
    }

    @Override // com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
    }
}
