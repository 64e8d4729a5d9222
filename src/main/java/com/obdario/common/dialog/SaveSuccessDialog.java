/*
 * Shows a popup confirming a save, with a share action and a close button. The constructor
 * inflates the layout, binds its views and sizes the window to a fixed 300 by 330 dp. showWithInfo
 * then copies the title, description, share text, icon and background from a SaveSuccessInfo and
 * shows the dialog. Both buttons close it and report to the listener: share reports before
 * closing, close reports cancel after closing.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;

/**
 * 保存成功弹框
 */
public class SaveSuccessDialog extends Dialog implements
		View.OnClickListener {
	private Window window = null;

	private ImageView closeView;
	private LinearLayout shareLayout;
	private TextView titleView, descView, shareTextView;
	private ImageView shareIcon;

	public SaveSuccessDialog(Context context) {
		super(context, R.style.common_dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.save_succ_dialog_layout, null);
		initView(layout);
		// Back press closes the dialog without calling the listener; only the close button reports
		// cancel.
		this.setCancelable(true);

		this.setContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		window = this.getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL);
		window.setLayout(DensityUtil.dpToPx(context, 300f), DensityUtil.dpToPx(context, 330f));
	}


	private void initView(View layout) {
		titleView = layout.findViewById(R.id.tv_save_title);
		//文案
		descView = layout.findViewById(R.id.tv_save_desc);
		shareTextView = layout.findViewById(R.id.tv_share);
		//分享按钮容器
		shareLayout = (LinearLayout) layout.findViewById(R.id.ll_share);
		shareLayout.setOnClickListener(this);

		shareIcon = layout.findViewById(R.id.iv_share);

		//关闭按钮
		closeView = layout.findViewById(R.id.iv_close);
		closeView.setOnClickListener(this);

	}

	/**
	 * 显示信息
	 * @param info
	 */
	public void showWithInfo(SaveSuccessInfo info) {
		if(info != null){
			// Null or empty strings show as empty text. With a null info nothing is updated, and
			// the earlier or layout texts are shown.
			titleView.setText(TextUtils.isEmpty(info.getTitle())?"":info.getTitle());
			descView.setText(TextUtils.isEmpty(info.getDesc())?"":info.getDesc());
			shareTextView.setText(TextUtils.isEmpty(info.getShareText())?"":info.getShareText());
			shareIcon.setImageResource(info.getIconRes());
			shareLayout.setBackgroundResource(info.getBackgroundRes());
		}

		// The dialog is not shown for a destroyed activity, and any exception from show is
		// swallowed.
		if(CommonUtils.isActivityDestroyed(getContext())){
			return;
		}
		try {
			this.show();
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close:
				dismiss();
				if (listener != null) {
					listener.cancel();
				}
				break;
			case R.id.ll_share:
				if(listener != null){
					listener.onShare();
				}
				dismiss();
				break;
			default:
				break;

		}

	}

	/**
	 * Public, so it can be set directly as well as through setListener; it may be null.
	 */
	public SaveSuccessListener listener;

	public void setListener(SaveSuccessListener listener) {
		this.listener = listener;
	}

	public interface SaveSuccessListener {
		void onShare();
		void cancel();
	}


	/**
	 * Plain holder for the values showWithInfo copies into the views. iconRes and backgroundRes
	 * are resource ids and stay 0 when not set.
	 */
	public static class SaveSuccessInfo{
		private String title;
		private String desc;
		private String shareText;
		private int iconRes;
		private int backgroundRes;

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getDesc() {
			return desc;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getShareText() {
			return shareText;
		}

		public String getTitle() {
			return title;
		}

		public int getBackgroundRes() {
			return backgroundRes;
		}

		public void setShareText(String shareText) {
			this.shareText = shareText;
		}

		public void setIconRes(int iconRes) {
			this.iconRes = iconRes;
		}

		public int getIconRes() {
			return iconRes;
		}

		public void setBackgroundRes(int backgroundRes) {
			this.backgroundRes = backgroundRes;
		}
	}
}
