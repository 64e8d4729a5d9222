/*
 * Shows the user's verification status for avatar and real name, read from
 * ApplicationBase.getUserInfo(). onCreate sets the state icons once. onClick routes the avatar row
 * by its avatar_verify code and sends the ID row straight to SetYourRealAuthActivity.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.StringUtil2;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.SetYourPhotoActivity;
import com.obdario.view.activity.SetYourRealAuthActivity;
import com.obdario.view.activity.ShowAuthPhotoActivity;

public class MoreVerifyActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout idLayout;
	private TextView photoPointText;
	private ImageView idState, avatarState;

	@Override
	public void onClick(View v) {
		// For the avatar row, "1" opens the approved photo and "3" only toasts that review is
		// pending. "0" or any other code opens SetYourPhotoActivity unless
		// CommonUtils2.checkInterceptCallAllowed() returns true, in which case nothing opens.
		// Nothing happens when no user info is cached.
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.layout_your_photo:
			if (ApplicationBase.getUserInfo() == null) {
				break;
			}
			Intent intent2;
			if (ApplicationBase.getUserInfo().getAvatar_verify().equals("1")) {
				intent2 = new Intent(this, ShowAuthPhotoActivity.class);
				startMyActivity(intent2);
			} else if (ApplicationBase.getUserInfo().getAvatar_verify().equals("0")) {
				if (CommonUtils2.checkInterceptCallAllowed()) {
					return;
				}
				intent2 = new Intent(this, SetYourPhotoActivity.class);
				startMyActivity(intent2);
			} else if (ApplicationBase.getUserInfo().getAvatar_verify().equals("3")) {
				showShortToast("你已经提交认证，请等待系统审核");
			} else {
				if (CommonUtils2.checkInterceptCallAllowed()) {
					return;
				}
				intent2 = new Intent(this, SetYourPhotoActivity.class);
				startMyActivity(intent2);
			}
			break;
		case R.id.layout_your_id:
			startMyActivity(new Intent(this, SetYourRealAuthActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_verify_activity);
		idLayout = findViewById(R.id.layout_your_id);
		photoPointText = findViewById(R.id.yourself_photo_point);
		avatarState = findViewById(R.id.yourself_photo_state);
		idState = findViewById(R.id.yourself_id_state);
		// Without user info both state icons are hidden, and the ID row keeps the visibility set
		// in its layout.
		if (ApplicationBase.getUserInfo() != null) {
			idLayout.setVisibility(View.VISIBLE);
			// Real name counts as verified for any non-empty value other than "0"; an empty value
			// or "0" shows the not-verified icon.
			if (StringUtil2.isNotEmpty(ApplicationBase.getUserInfo().getTruenameverify())) {
				if (!"0".equals(ApplicationBase.getUserInfo().getTruenameverify())) {
					idState.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
				} else {
					idState.setBackgroundResource(R.drawable.ms_yourself_certificate_no);
				}
			} else {
				idState.setBackgroundResource(R.drawable.ms_yourself_certificate_no);
			}
			// For the avatar, "1" shows verified and "3" swaps the icon for the text 审核中. Other
			// non-empty codes show not verified, and an empty code leaves the icon as the layout
			// sets it.
			if (StringUtil2.isNotEmpty(ApplicationBase.getUserInfo().getAvatar_verify())) {
				if ("1".equals(ApplicationBase.getUserInfo().getAvatar_verify())) {
					avatarState.setBackgroundResource(R.drawable.ms_yourself_certificate_ok);
				} else {
					if ("3".equals(ApplicationBase.getUserInfo().getAvatar_verify())) {
						avatarState.setVisibility(View.GONE);
						photoPointText.setVisibility(View.VISIBLE);
						photoPointText.setText("审核中");
					} else {
						avatarState.setBackgroundResource(R.drawable.ms_yourself_certificate_no);
					}
				}
			}
		} else {
			avatarState.setVisibility(View.GONE);
			idState.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and consumes the event; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
