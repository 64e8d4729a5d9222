/*
 * Shows a loaded gift image in its ImageView. BitmapUtil turns it to grayscale unless the
 * message's getGiftCancled value is "0" or "2". The start, failure and cancel callbacks do
 * nothing.
 */
package com.obdario.chat.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.BitmapUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class GiftImageListener  implements ImageLoadingListener {
   
	final ChatMessage message;
	final ImageView imageView;

	GiftImageListener(ChatMessageAdapter2 adapter, ChatMessage message, ImageView imageView) {
		this.message = message;
		this.imageView = imageView;
	}

	public void onLoadingStarted(String imageUri, View view) {
	}

	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Any other value, for example "1", gets the gray bitmap. The value must be non-null,
		// since equals is called on it.
		if (!message.getGiftCancled().equals("0") && !message.getGiftCancled().equals("2")) {
			imageView.setImageBitmap(BitmapUtil.toGrayscale(loadedImage));
		} else {
			imageView.setImageBitmap(loadedImage);
		}
	}

	public void onLoadingCancelled(String imageUri, View view) {
	}
}
