/*
 * An ImageView that also carries a public reference to its crop page. Both constructors only pass
 * through to ImageView.
 */
package com.obdario.control.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 裁剪页上显示原图的视图；cropPage 为它所在的裁剪页，由裁剪页在创建时设置
 */
public class CropImageView extends ImageView {
	public Context cropPage;

	public CropImageView(Context context) {
		super(context);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
