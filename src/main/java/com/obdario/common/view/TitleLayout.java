/*
 * Builds a title bar in code: a back icon pinned left, a title centred on the whole bar, and a
 * text button pinned right that starts hidden. All three are as tall as the bar's minimum height.
 * Taps on the two side views go to one ClickActions listener, which is read at click time, so it
 * can be set before or after layout.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdario.common.interfaces.ClickActions;
import com.seldalia.jinzuan.R;

/**
 * 标题栏：左侧返回键、居中标题、右侧文字按钮（默认隐藏），点击交给 {@link ClickActions}。
 */
public class TitleLayout extends RelativeLayout {

	private final TextView titleView;
	private final TextView rightView;
	private ClickActions listener;

	public TitleLayout(Context context) {
		this(context, null);
	}

	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 48 and 12 are dp turned into pixels by the screen density; at density 2.0 the bar is at
		// least 96 px tall and the side views get 24 px of padding.
		int height = (int) (48 * getResources().getDisplayMetrics().density);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		setMinimumHeight(height);

		ImageView left = new ImageView(context);
		left.setImageResource(R.drawable.common_selector_return_icon);
		left.setPadding(padding, 0, padding, 0);
		// A tap with no listener set yet is ignored.
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.leftClick();
				}
			}
		});
		LayoutParams leftParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
		leftParams.addRule(ALIGN_PARENT_LEFT);
		addView(left, leftParams);

		titleView = new TextView(context);
		// Sizes given as a bare float are in sp, so the title follows the user's font scale.
		titleView.setTextSize(17);
		titleView.setGravity(Gravity.CENTER);
		LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
		// Centred on the whole bar rather than between the side views, so the title stays in the
		// middle whether or not the right button shows.
		titleParams.addRule(CENTER_IN_PARENT);
		addView(titleView, titleParams);

		rightView = new TextView(context);
		rightView.setTextSize(15);
		rightView.setGravity(Gravity.CENTER);
		rightView.setPadding(padding, 0, padding, 0);
		// Stays out of the layout until setRightVisibilty(true); GONE takes no space.
		rightView.setVisibility(GONE);
		rightView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.rightClick();
				}
			}
		});
		LayoutParams rightParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
		rightParams.addRule(ALIGN_PARENT_RIGHT);
		addView(rightView, rightParams);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	/**
	 * False uses GONE rather than INVISIBLE, so the hidden button takes no space.
	 */
	public void setRightVisibilty(boolean visible) {
		rightView.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setRightText(String text) {
		rightView.setText(text);
	}

	public void setOnTitleLayoutListener(ClickActions listener) {
		this.listener = listener;
	}
}
