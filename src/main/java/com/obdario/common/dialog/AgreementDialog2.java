/*
 * Builds a centered, content-sized agreement dialog from a layout and reports a tap on its confirm
 * view to the registered AgreementListener as true. The listener can be set at any point before
 * the tap.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

public class AgreementDialog2 extends Dialog implements android.view.View.OnClickListener {

	private Window	window;

	/**
	 * 确定按钮
	 */
	private TextView			yesButton;

	private AgreementListener					agreementListener;

	public AgreementDialog2(Context context) {
		super(context, R.style.common_dialog);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.toagreement_dialog, null);
		setCancelable(true);
		// The back key can cancel the dialog, but a touch outside it cannot.
		setCanceledOnTouchOutside(false);
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		window = getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL);
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextView contentText = (TextView) findViewById(R.id.tv_content);

		yesButton = (TextView) findViewById(R.id.tv_yes);
		yesButton.setOnClickListener(this);
	}

	public void setAgreementListener(AgreementListener agreementListener) {
		this.agreementListener = agreementListener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_yes) {
			// With no listener set, the tap has no effect, and this method never dismisses the
			// dialog itself, so closing it is left to the listener.
			if (agreementListener != null) {
				agreementListener.onAgreementDialogClick(true);
			}
		}
	}

	/**
	 * 协议弹窗点击回调
	 */
	public interface AgreementListener {

		/**
		 * @param confirm 为true时表示用户选择确定
		 */
		void onAgreementDialogClick(boolean confirm);
	}
}
