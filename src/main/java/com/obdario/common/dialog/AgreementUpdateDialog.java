/*
 * Shows a non-cancelable notice that the agreement has changed. Its title and HTML body come from
 * an AgreementBean.Agreement through setAgreement, which writes into views found in the
 * constructor. The static showing flag is set in show and cleared in dismiss, so all instances
 * share it. Agreeing stores the agreement's privacy version, if present, before the listener is
 * told; disagreeing only tells the listener.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.utils.ClickSpanMovementMethod;
import com.obdario.common.entity.AgreementBean;
import com.obdario.common.util.FaceConfig;
import com.obdario.control.init.PrefsStore;

/**
 * 协议更新提示弹框
 */
public class AgreementUpdateDialog extends Dialog implements
		View.OnClickListener {

	private Window window = null;
	public static boolean showing;
	private TextView yesView, noView,contentView,titleView;
	private AgreementUpdateListener listener;
	private AgreementBean.Agreement agreement;

	public AgreementUpdateDialog(Context context) {
		super(context, R.style.common_dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.agreement_update_dialog, null);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		this.setContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		window = this.getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL);
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		titleView = this.findViewById(R.id.tv_title);
		contentView = this.findViewById(R.id.tv_content);

		noView = this.findViewById(R.id.tv_no);
		noView.setOnClickListener(this);

		yesView = this.findViewById(R.id.tv_yes);
		yesView.setOnClickListener(this);

	}

	public void setAgreement(AgreementBean.Agreement agreement) {
		this.agreement = agreement;
		if(this.agreement != null){
			if(CommonUtils.isNotBlank(this.agreement.getTitle())){
				titleView.setText(this.agreement.getTitle());
			}

			if(CommonUtils.isNotBlank(this.agreement.getContent())){
				// If any step here throws, the exception is swallowed and the content view keeps
				// its previous text.
				try {
					String content = this.agreement.getContent();
					// HTML treats raw line breaks as spaces, so each CRLF pair becomes a <br> tag;
					// a lone \n or \r is not converted.
					if(content.contains("\r\n")){
						content = content.replaceAll("\r\n","<br>");
					}
					// FaceConfig acts as the tag handler for Html.fromHtml and draws links in the
					// given color without underline; ClickSpanMovementMethod makes them tappable.
					FaceConfig tagHandler = new FaceConfig(getContext());
					tagHandler.setLinkColor(R.color.common_c_2bb2ff);
					tagHandler.setUnderline(false);
					contentView.setText(Html.fromHtml(content, null, tagHandler));
					contentView.setMovementMethod(ClickSpanMovementMethod.getInstance());
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void dismiss() {
		super.dismiss();
		showing = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_no:
				if(listener != null){
					listener.onAgreementDialogClick(false);
				}
				break;

			case R.id.tv_yes:
				if(agreement != null){
					// A blank or missing version leaves the stored value unchanged.
					if(CommonUtils.isNotBlank(agreement.getUser_privacy_version())){
						PrefsStore.saveString("read_user_privacy_version",agreement.getUser_privacy_version());
					}
				}

				if (listener != null) {
					listener.onAgreementDialogClick(true);
				}
				break;
		}
	}

	@Override
	public void show() {
		super.show();
		showing = true;
	}

	/**
	 * 设置协议弹框监听
	 * @param listener 监听
	 */
	public void setListener(AgreementUpdateListener listener) {
		this.listener = listener;
	}
	
	public interface AgreementUpdateListener {
		public void onAgreementDialogClick(boolean actiontype);
	}


	
}
