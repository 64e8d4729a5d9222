/*
 * Shows an exit-guide dialog, narrower than the screen, whose description comes from a QuitPopup.
 * Button labels are set and a tracking event is logged only for the types match_video and
 * match_voice. Clicks on either button go to the item-click listener with the QuitPopup, and
 * setQuitPopup has to come before the first show because onCreate reads it once.
 */
package com.obdario.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.tools.EventTracker;

@SuppressLint("NewApi")
public class ExitGuideDialog extends BaseDialog {

	private View contentView;

	private TextView cancelButton;
	private TextView okButton;

	private TextView descView;

	private BaseItemBinder.OnItemClickListener itemClickListener;

	private AfterBean.QuitPopup quitPopup;

	public ExitGuideDialog(@NonNull Context context) {
		super(context, R.style.commonMyDialog2);
		this.context = context;
		if (window != null) {
			// A transparent window background leaves only the inflated layout visible.
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
		contentView = LayoutInflater.from(this.context).inflate(R.layout.exit_guide_dialog,null);
	}

	public void setQuitPopup(AfterBean.QuitPopup quitPopup) {
		this.quitPopup = quitPopup;
	}

	/**
	 * Width is the screen width minus the pixel value dpToPx returns for 60; for example, if that
	 * value is 180 on a 1080-pixel-wide screen, the content is 900 pixels wide.
	 */
	int contentWidth() {
		return getScreenWidth() - com.rensavio.android.data.db.dao.DisplayUtils.dpToPx(getContext(), 60);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (itemClickListener != null) {
			// Both buttons reach the same listener, which receives the clicked view and the
			// QuitPopup.
			itemClickListener.OnItemClick(v,quitPopup);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(contentView, new ViewGroup.LayoutParams(contentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		ImageView topImage = (ImageView) contentView.findViewById(R.id.iv_top);
		cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
		cancelButton.setOnClickListener(this);
		okButton = (TextView) contentView.findViewById(R.id.tv_ok);
		okButton.setOnClickListener(this);
		descView = (TextView) contentView.findViewById(R.id.tv_desc);
		if (quitPopup != null) {
			// The description is set for any type, before the type switch runs.
			descView.setText(StringUtils2.emptyToDefault(quitPopup.getDesc()));
			// Fallback labels for the ok (right) and cancel (left) views when the QuitPopup's
			// labels are blank.
			String right = "去速配", left = "忍痛离开";
			// Any type other than the two cases keeps the layout's button texts and logs no event.
			switch (StringUtils2.emptyToDefault(quitPopup.getType())) {
				// The video and voice cases differ only in the event name they log: Exit_video
				// here and Exit_voice below.
				case "match_video":	//视频速配
					EventTracker.onEvent("Exit_video");
					right = !CommonUtils.isBlank(quitPopup.getRight_button())?quitPopup.getRight_button():right;
					okButton.setText(CommonUtils.emptyIfNull(right));
					left = !CommonUtils.isBlank(quitPopup.getLeft_button())?quitPopup.getLeft_button():left;
					cancelButton.setText(CommonUtils.emptyIfNull(left));
					break;
				case "match_voice":	//语音速配
					EventTracker.onEvent("Exit_voice");
					right = !CommonUtils.isBlank(quitPopup.getRight_button())?quitPopup.getRight_button():right;
					okButton.setText(CommonUtils.emptyIfNull(right));
					left = !CommonUtils.isBlank(quitPopup.getLeft_button())?quitPopup.getLeft_button():left;
					cancelButton.setText(CommonUtils.emptyIfNull(left));
					break;
			}
		}
	}

	public void setItemClickListener(BaseItemBinder.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
