/*
 * Shows a cancelable loading dialog with an animated image and a text line, sized to 131 by 97 dp
 * and vertically centred. The constructor inflates the layout, binds the animation to the image
 * and sizes the window. The show methods set the text, restart the animation and show the dialog.
 * shrink switches to an 80 by 80 dp centred box with the text hidden.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.obdario.commonlibrary.R;

public class WaitDialog extends Dialog {
	private TextView waitText;
	private ImageView waitImage;
	private Animation animation;
	Window window;
	private Context context;

	public WaitDialog(Context context) {
		super(context, R.style.common_loading_dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.common_wait_dialog, null);
		waitImage = view.findViewById(R.id.wait_img);
		waitText = view.findViewById(R.id.wait_text);
		animation = AnimationUtils.loadAnimation(context,
				R.anim.common_wait_animation);
		// Binding the animation here lets the show methods restart it with reset and start each
		// time the dialog appears.
		waitImage.setAnimation(animation);
		this.setCancelable(true);
		this.setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Kept in a field so shrink can resize the window later.
		window = this.getWindow();


		window.setGravity(Gravity.CENTER_VERTICAL);
		window.setLayout(DisplayUtils.dpToPx(context, 131), DisplayUtils.dpToPx(context, 97));
		// shrink converts its dp sizes with AppContext.context, not the constructor argument used
		// above.
		this.context = AppContext.context;
	}

	/**
	 * 带文本框
	 */
	public void showMessage(String text) {
		// Visibility is left unchanged, so text hidden by shrink stays hidden here.
		waitText.setText(text);
		if (animation != null) {
			animation.reset();
			animation.start();
		}
		show();
	}

	/**
	 * 带文本框
	 */
	public void showMessageCancelable(String text, boolean cancelable) {
		setCancelable(cancelable);
		waitText.setText(text);
		// Undoes the hiding done by shrink, but the window keeps the 80 by 80 dp size.
		waitText.setVisibility(View.VISIBLE);
		if (animation != null) {
			animation.reset();
			animation.start();
		}
		show();
	}

	public void shrink(){
		waitText.setVisibility(View.GONE);
		window.setGravity(Gravity.CENTER);
		window.setLayout(DisplayUtils.dpToPx(context, 80), DisplayUtils.dpToPx(context, 80));
	}
}
