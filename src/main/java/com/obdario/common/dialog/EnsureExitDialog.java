/*
 * Shows an exit-confirmation dialog whose description and two button labels come from a QuitPopup,
 * with fixed fallback labels, and logs an Exit_detain tracking event each time it is created.
 * Clicks on either button go to the item-click listener together with the QuitPopup, and the
 * listener tells the buttons apart by the view. onCreate reads the QuitPopup, so setQuitPopup has
 * to come before the first show.
 */
package com.obdario.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public class EnsureExitDialog extends BaseDialog {

	private View contentView;

	private TextView cancelButton;
	private TextView okButton;

	private TextView descView;

	private BaseItemBinder.OnItemClickListener itemClickListener;

	private AfterBean.QuitPopup quitPopup;

	public EnsureExitDialog(@NonNull Context context) {
		super(context, R.style.commonMyDialog2);
		this.context = context;
		if (window != null) {
			// A transparent window background leaves only the inflated layout visible.
			window.setBackgroundDrawableResource(android.R.color.transparent);
		}
		// Inflated here but attached in onCreate, so the view lookups happen there.
		contentView = LayoutInflater.from(this.context).inflate(R.layout.exit_guide_ensure_dialog,null);
	}

	public void setQuitPopup(AfterBean.QuitPopup quitPopup) {
		this.quitPopup = quitPopup;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both buttons reach the same listener, which receives the clicked view and the QuitPopup.
		if (itemClickListener != null) {
			itemClickListener.OnItemClick(v,quitPopup);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Width is the full screen width and height wraps the content.
		super.setContentView(contentView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
		descView = (TextView) contentView.findViewById(R.id.tv_desc);
		cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel);
		cancelButton.setOnClickListener(this);
		okButton = (TextView) contentView.findViewById(R.id.tv_ok);
		okButton.setOnClickListener(this);
		// Without a QuitPopup, the layout's own texts stay in place.
		if (quitPopup != null) {
			descView.setText(StringUtils2.emptyToDefault(quitPopup.getDesc()));
			// A blank right label falls back to "我再看看" on the ok view, and a blank left label
			// falls back to "忍痛离开" on the cancel view.
			String right = CommonUtils.isBlank(quitPopup.getRight_button())?"我再看看":quitPopup.getRight_button();
			okButton.setText(CommonUtils.emptyIfNull(right));
			String left = CommonUtils.isBlank(quitPopup.getLeft_button())?"忍痛离开":quitPopup.getLeft_button();
			cancelButton.setText(CommonUtils.emptyIfNull(left));
		}
		// Logged on every creation, whether or not a QuitPopup was set.
		EventTracker.onEvent("Exit_detain");
	}

	public void setItemClickListener(BaseItemBinder.OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
