/*
 * Shows the user agreement and privacy policy prompt, with its title and button texts chosen by
 * the type given to the constructor. The constructor inflates the layout and makes the last
 * occurrence of each policy phrase in both body texts tappable, each opening a help page. Agreeing
 * stores a persisted flag and a static flag in ApplicationBase before the listener is told;
 * disagreeing only tells the listener. Neither button closes the dialog itself.
 */
package com.obdario.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;

/**
 * 使用协议弹框
 */
public class AgreementDialog extends Dialog implements
		View.OnClickListener {


	/**
	 * 弹框类型，决定标题和按钮文案
	 */
	private int type;


	private Window window = null;

	private TextView yesButton, noButton,contentText,titleText,secondContentText;

	public AgreementDialog(Context context, int type) {
		super(context, R.style.common_dialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.agreement_dialog, null);
		// Back press stays enabled for type 2 and unknown types; types 0 and 1 turn it off below.
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(false);
		this.setContentView(layout, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		window = this.getWindow();
		window.setGravity(Gravity.CENTER_VERTICAL);
		window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		this.type = type;
		contentText = (TextView) this.findViewById(R.id.tv_content);
		titleText = (TextView) this.findViewById(R.id.title_tv);
		secondContentText = (TextView) this.findViewById(R.id.tv_content_6);

		applyClickableSpans(contentText, contentText.getText().toString());
		applyClickableSpans(secondContentText, secondContentText.getText().toString());

		noButton = (TextView) this.findViewById(R.id.tv_no);
		noButton.setOnClickListener(this);

		yesButton = (TextView) this.findViewById(R.id.tv_yes);
		yesButton.setOnClickListener(this);

		// Any type other than 0, 1 or 2 leaves the layout's own title and button texts.
		switch (type) {
			case 1:
				titleText.setText("用户协议和隐私政策提示");
				yesButton.setText("同意并继续");
				noButton.setText("不同意");
				setCancelable(false);
				break;
			case 2:
				titleText.setText("欢迎使用示例App！");
				yesButton.setText("同意");
				noButton.setText("不同意");
				break;
			case 0:
				titleText.setText("欢迎使用示例App！");
				yesButton.setText("同意并继续");
				noButton.setText("不同意并退出APP");
				setCancelable(false);
				break;
		}
	}

	public void setListener(AgreementListener listener) {
		this.listener = listener;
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
			// The flag is written before the listener runs, so a listener that reads it already
			// sees the agreement as accepted.
			PrefsStore.saveBoolean("agreement_dialog_show",true);
			ApplicationBase.agreementShown = true;
			if (listener != null) {
				listener.onAgreementDialogClick(true);
			}
			break;
		}
	}
	
	private AgreementListener listener;
	
	public interface AgreementListener {
		public void onAgreementDialogClick(boolean actiontype);
	}

	/**
	 * 为文字添加点击的效果
	 *
	 * @param content
	 * @param string
	 */
	private void applyClickableSpans(TextView content, String string) {
		SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder(string);
		int usagePosition = string.lastIndexOf("用户协议");
		int policyPosition = string.lastIndexOf("隐私政策");
		// The span covers one character before and one after the four-character phrase. For a
		// 20-character text with the phrase at index 10, it covers indices 9 to 14. A phrase at
		// index 0, or with fewer than two characters after it, stays plain, so the span never
		// leaves the text.
		if (usagePosition > 0 && usagePosition < string.length() - 5) {
			UserAgreementSpan userAgreementSpan = new UserAgreementSpan(this);
			spannableStringBuilder1.setSpan(userAgreementSpan,
					usagePosition - 1,
					usagePosition + 5,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		if (policyPosition > 0 && policyPosition < string.length() - 5) {
			PrivacyPolicySpan privacySpan = new PrivacyPolicySpan(this);
			spannableStringBuilder1.setSpan(privacySpan,
					policyPosition - 1,
					policyPosition + 5,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		content.setText(spannableStringBuilder1);

		// LinkMovementMethod passes taps on to the spans' onClick.
		content.setMovementMethod(LinkMovementMethod.getInstance());
		content.setHighlightColor(getContext().getResources().getColor(R.color.translucent_background));
	}

	/**
	 * Base span for both policy links: bold, no underline, fixed color, and an empty onClick that
	 * subclasses override. It is an inner class, so each instance belongs to one AgreementDialog.
	 */
	class ClickableLinkSpan extends ClickableSpan {
		@Override
		public void onClick(View view) {
		}

		/**
		 * 更新文本框的样式
		 *
		 * @param ds
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setFakeBoldText(true);
			ds.setUnderlineText(false);
			ds.setColor(getContext().getResources().getColor(R.color.pl_color_19202f));
		}
	}

	
}
