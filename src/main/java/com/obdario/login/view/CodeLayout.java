/*
 * Four-character verification code entry built on one input field and four display labels. Typed
 * characters are moved out of the field into the codes list, which holds at most four entries and
 * is the only state. After every addition or deletion, the labels, the underlines and the listener
 * are refreshed from that list. The field is emptied after each change, so deletions arrive only
 * as delete key presses, which the key listener handles.
 */
package com.obdario.login.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description:        手机验证码输入控件
 */

public class CodeLayout extends RelativeLayout {


	private EditText codeInput;
	private TextView code1Text;
	private TextView code2Text;
	private TextView code3Text;
	private TextView code4Text;
	private View underline1;
	private View underline2;
	private View underline3;
	private View underline4;
	private OnInputListener inputListener;
	private Context context;

	/**
	 * Entered characters in order, one per entry, at most four; the single source for the labels,
	 * the underlines and getPhoneCode.
	 */
	private List<String> codes = new ArrayList<String>();

	public CodeLayout(Context context) {
		super(context);
		this.context = context;
		initLayout();
	}

	public CodeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initLayout();
	}

	private void initLayout() {
		InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		View contentView = LayoutInflater.from(this.context).inflate(R
				.layout.phone_code, this);
		initView(contentView);
		initEvent();
	}

	private void initView(View contentView) {
		code1Text = (TextView) contentView.findViewById(R.id.tv_code1);
		code2Text = (TextView) contentView.findViewById(R.id.tv_code2);
		code3Text = (TextView) contentView.findViewById(R.id.tv_code3);
		code4Text = (TextView) contentView.findViewById(R.id.tv_code4);

		codeInput = (EditText) contentView.findViewById(R.id.et_code);
		// Takes focus at construction so keystrokes reach the field without a tap.
		codeInput.requestFocus();

		underline1 = contentView.findViewById(R.id.v1);
		underline2 = contentView.findViewById(R.id.v2);
		underline3 = contentView.findViewById(R.id.v3);
		underline4 = contentView.findViewById(R.id.v4);
	}

	private void initEvent() {
		codeInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// This check also stops a second pass: setText("") below fires this watcher again
				// with empty text, which is then ignored.
				if (s != null && s.length() > 0) {
					codeInput.setText("");
					String input = s.toString();
					// Appends characters until the list holds four. Example: with two entries and
					// "5678" pasted, '5' and '6' are added and the loop stops at the size check.
					// The i >= 3 check caps a single change at four characters.
					for (int i = 0; i < input.length(); i++) {
						// 最多保留4位验证码
						if (codes.size() >= 4) {
							break;
						}
						codes.add(input.substring(i, i + 1));
						if (i >= 3) {
							break;
						}
					}
					// Positions past the list size get an empty string, so their labels are
					// cleared.
					final String code1 = codes.size() >= 1 ? codes.get(0) : "";
					final String code2 = codes.size() >= 2 ? codes.get(1) : "";
					final String code3 = codes.size() >= 3 ? codes.get(2) : "";
					final String code4 = codes.size() >= 4 ? codes.get(3) : "";
					code1Text.setText(code1);
					code2Text.setText(code2);
					code3Text.setText(code3);
					code4Text.setText(code4);

					// All underlines are reset to the unable drawable first, then the first
					// codes.size() of them switch to normal; for example, three entries leave
					// underline4 unable.
					underline1.setBackgroundResource(R.drawable.shape_login_code_unable);
					underline2.setBackgroundResource(R.drawable.shape_login_code_unable);
					underline3.setBackgroundResource(R.drawable.shape_login_code_unable);
					underline4.setBackgroundResource(R.drawable.shape_login_code_unable);

					if (codes.size() == 1) {
						underline1.setBackgroundResource(R.drawable.shape_login_code_normal);
					}
					if (codes.size() == 2) {
						underline1.setBackgroundResource(R.drawable.shape_login_code_normal);
						underline2.setBackgroundResource(R.drawable.shape_login_code_normal);
					}
					if (codes.size() == 3) {
						underline1.setBackgroundResource(R.drawable.shape_login_code_normal);
						underline2.setBackgroundResource(R.drawable.shape_login_code_normal);
						underline3.setBackgroundResource(R.drawable.shape_login_code_normal);
					}
					if (codes.size() >= 4) {
						underline1.setBackgroundResource(R.drawable.shape_login_code_normal);
						underline2.setBackgroundResource(R.drawable.shape_login_code_normal);
						underline3.setBackgroundResource(R.drawable.shape_login_code_normal);
						underline4.setBackgroundResource(R.drawable.shape_login_code_normal);
					}
					// onCodeComplete gets the joined code only at exactly four entries; every
					// other change calls onCodeIncomplete.
					if (inputListener != null) {
						if (codes.size() == 4) {
							inputListener.onCodeComplete(getPhoneCode());
						} else {
							inputListener.onCodeIncomplete();
						}
					}

				}
			}
		});
		// Because the field is kept empty, a delete press changes no text and the watcher never
		// sees it, so deletions are handled here instead.
		codeInput.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on key-down, so one press removes one character, and only when there
				// is something to remove.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN && codes.size() > 0) {
					codes.remove(codes.size() - 1);
					// Same refresh as in afterTextChanged, now with the shortened list; going from
					// four entries to three clears code4Text, makes underline4 unable and calls
					// onCodeIncomplete.
					final String code1 = codes.size() >= 1 ? codes.get(0) : "";
					final String code2 = codes.size() >= 2 ? codes.get(1) : "";
					final String code3 = codes.size() >= 3 ? codes.get(2) : "";
					final String code4 = codes.size() >= 4 ? codes.get(3) : "";
					code1Text.setText(code1);
					code2Text.setText(code2);
					code3Text.setText(code3);
					code4Text.setText(code4);

					underline1.setBackgroundResource(R.drawable.shape_login_code_unable);
					underline2.setBackgroundResource(R.drawable.shape_login_code_unable);
					underline3.setBackgroundResource(R.drawable.shape_login_code_unable);
					underline4.setBackgroundResource(R.drawable.shape_login_code_unable);

					if (codes.size() == 1) {
						underline1.setBackgroundResource(R.drawable.shape_login_code_normal);
					}
					if (codes.size() == 2) {
						underline1.setBackgroundResource(R.drawable.shape_login_code_normal);
						underline2.setBackgroundResource(R.drawable.shape_login_code_normal);
					}
					if (codes.size() == 3) {
						underline1.setBackgroundResource(R.drawable.shape_login_code_normal);
						underline2.setBackgroundResource(R.drawable.shape_login_code_normal);
						underline3.setBackgroundResource(R.drawable.shape_login_code_normal);
					}
					if (codes.size() >= 4) {
						underline1.setBackgroundResource(R.drawable.shape_login_code_normal);
						underline2.setBackgroundResource(R.drawable.shape_login_code_normal);
						underline3.setBackgroundResource(R.drawable.shape_login_code_normal);
						underline4.setBackgroundResource(R.drawable.shape_login_code_normal);
					}
					if (inputListener != null) {
						if (codes.size() == 4) {
							inputListener.onCodeComplete(getPhoneCode());
						} else {
							inputListener.onCodeIncomplete();
						}
					}
					// Returning true consumes the delete press; other keys, and a delete on an
					// empty list, return false and go on to the field.
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Concatenates the entries in order: an empty string when nothing is entered, otherwise at
	 * most four characters.
	 */
	public String getPhoneCode() {
		StringBuilder stringBuilder = new StringBuilder();
		for (String string : codes) {
			stringBuilder.append(string);
		}
		return stringBuilder.toString();
	}

	public interface OnInputListener {
		void onCodeComplete(String code);

		void onCodeIncomplete();
	}

	/**
	 * Only one listener is kept; a new call replaces the previous one, and null stops
	 * notifications.
	 */
	public void setOnInputListener(OnInputListener onInputListener) {
		inputListener = onInputListener;
	}
}
