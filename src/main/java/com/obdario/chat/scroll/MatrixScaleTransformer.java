/*
 * Scales an item's matrix about the item's center, by a factor that falls linearly with the item's
 * distance from a center position and is limited to 0.5 to 1.0. Both methods are synchronized on
 * the instance.
 */
package com.obdario.chat.scroll;

import android.graphics.Matrix;

import com.obdario.chat.activity.NewChatActivity;

import java.util.HashMap;

/**
 * 对话框缩放处理
 *
 */
public class MatrixScaleTransformer extends ChatCallback {

    private int centerX;


    public MatrixScaleTransformer(int coverZoom) {
	super();
	new HashMap<Object,Object>();
	centerX = coverZoom;
    }

    @Override
    public synchronized Matrix transform(Matrix m, int width, int height, int x) {
	float ratio = computeScale(x);
	// With a zero width or height the matrix is returned unchanged.
	if ( width != 0 && height != 0) {
	    m.setScale(ratio, ratio, width / 2, height / 2);
	}

	return m;
    }
    
    private synchronized float computeScale(int x) {
	// Integer division applies to both halves. Example: itemSize 200 and centerX 1000 give offset
	// 0 at x = 400, so the ratio is 1.0. At x = 600 the offset is 200, and 1 - 200/400 gives 0.5,
	// the lower limit.
	float offset = x + NewChatActivity.itemSize / 2 - centerX / 2;
	float ratio = 1.0f - (Math.abs(offset) / (NewChatActivity.itemSize * 2.0f));
	if (ratio < 0.5f) {
	    ratio = 0.5f;
	}
	if (ratio > 1.0f) {
	    ratio = 1.0f;
	}
	return ratio;
 }
}
