/*
 * When run, ends a frame animation and blanks its ImageView, clearing both the image and the
 * background drawable. Each step is skipped when its reference is null.
 */
package com.obdario.chat.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

class StopAnimationRunnable  implements Runnable {
  
	final AnimationDrawable animation;
	final ImageView imageView;

	StopAnimationRunnable(ChatMessageAdapter adapter, AnimationDrawable ad, ImageView imgView) {
		animation = ad;
		imageView = imgView;
	}

	public void run() {
		if (animation != null) {
			animation.stop();
		}
		if (imageView != null) {
			imageView.setImageDrawable(null);
			imageView.setBackgroundDrawable(null);
		}
	}
}
