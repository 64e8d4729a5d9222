/*
 * Shows a centered notice whose body text, title and top image are chosen in showGuide from a
 * numeric type; showGuide fills the views and then shows the dialog. The back key is swallowed, so
 * the ensure view is the way out: its tap dismisses first and then notifies the optional
 * AnnounceListener.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

public class AnnounceDialog extends Dialog implements android.view.View.OnClickListener {

	private Window	window;

	/**
	 * 确定按钮
	 */
	private TextView			ensureButton, descView;
	private ImageView topImage;
	private TextView titleView;
	private AnnounceListener listener;

	public AnnounceDialog(Context context) {
		super(context, R.style.common_dialog);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.announce_dialog, null);
		// Views are looked up on the inflated view before setContentView runs, so the lookups go
		// through view rather than the dialog's findViewById.
		initView(view);
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		window = getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL);
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void initView(View view) {
		descView = view.findViewById(R.id.tv_announce_desc);
		ensureButton = view.findViewById(R.id.tv_ensure);
		ensureButton.setOnClickListener(this);
		titleView = view.findViewById(R.id.announce_title_tv);
		topImage = view.findViewById(R.id.top_bg_iv);
	}

	public void showGuide(String desc, int type){
		// A null or empty desc is shown as an empty string.
		descView.setText(TextUtils.isEmpty(desc)?"":desc);
		// Type 1 selects the video rules, 0 the voice rules and 3 the live rules. Any other value,
		// such as 2, leaves the title and image as the layout or an earlier call set them, while
		// still updating the text and showing the dialog.
		if (type == 1){
			titleView.setText("视频速配使用规范");
			topImage.setImageResource(R.drawable.video_supei_img);
		}else if (type == 0){
			titleView.setText("语音速配使用规范");
			topImage.setImageResource(R.drawable.voice_supei_img);
		}else if ( type == 3) {
			titleView.setText("直播使用规范");
			topImage.setImageResource(R.drawable.notice_img);
		}
		show();
	}

	/**
	 * Left empty so the back key does nothing, even though setCancelable(true) is set.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_ensure) {
			// Dismisses before the callback, so the listener sees a closed dialog.
			dismiss();
			if (listener != null){
				listener.onEnsure();
			}
		}
	}

	public void setAnnounceListener(AnnounceListener listener){
		this.listener = listener;
	}

	/**
	 * 公告确认后的回调
	 */
	public interface AnnounceListener {

		void onEnsure();
	}
}
