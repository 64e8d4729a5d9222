/*
 * Screen for setting or changing the login password. init picks one of two layouts from
 * LoginPrefs.shouldShowFastLogin(): the set-password form with two PwdView fields and a confirm
 * button, or ModifyPwdView with its own click listener. The confirm click checks the input and
 * calls requestPasswordChange, which runs ChangePwdTask to send the request and parse the reply as
 * JSON. On errno 0 the new password is saved locally, and when needGoLogin is 0 a broadcast is
 * sent and the in-memory login state is cleared. The screen then publishes EVENT_CODE_0047 and
 * closes.
 */
package com.obdario.view.activity;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.common.view.CommonTitleView;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.UserLoginCache;
import com.obdario.common.asynctask.CallbackAsyncTask;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.widget.LoadingDialog;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.login.pref.LoginPrefs;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.network.cache.LoginUserCache;
import com.obdario.db.album.AlbumDao;
import com.obdario.pushlib.RomUtils;
import com.obdario.view.BaseActivity;
import com.obdario.view.PwdView;
import com.obdario.view.custom.ModifyPwdView;
import com.weihua.tools.SharePreferenceHelp;

import app.log.AppUtils;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 * 
 */
public class SetChangePWDActivity extends BaseActivity {

	/** 用户输入新密码的输入框 */
	PwdView newPwdView;
	/** 用户输入确认新密码的输入框 */
	private PwdView confirmPwdView;
	/**
	 * Set-password form; it is visible only in fast-login mode.
	 */
	private RelativeLayout setPwdLayout;
	/**
	 * Change-password view; it is shown only outside fast-login mode.
	 */
	private ModifyPwdView modifyPwdView;
	/** 确认按钮 */
	private TextView commitButton;
	private CommonTitleView titleView;
	/**
	 * Taken from the "KEY_NEEDGOLOGIN" extra, default 0; a value of 0 makes a success also
	 * broadcast and clear cached login data.
	 */
	private int needGoLogin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.change_password);
		// Read before init so it is set before any request can finish.
		needGoLogin = getIntent().getIntExtra("KEY_NEEDGOLOGIN",0);
		init();
	}
	
	/**
	 * 初始化方法
	 */
	private void init() {
		titleView = findViewById(R.id.commonTitleView);
		titleView.getTv_title().setText(LoginPrefs.getInstance().shouldShowFastLogin() ? "设置密码" : "修改密码");
		// Bounds for the length check in commitClickListener; they must be loaded before the first
		// click.
		minLength = LoginPrefs.getInstance().getPwdMin();
		maxLength = LoginPrefs.getInstance().getPwdMax();
		setPwdLayout = (RelativeLayout) this.findViewById(R.id.rel_set_pwd);
		modifyPwdView = (ModifyPwdView) this.findViewById(R.id.modifyView);
		commitButton = (TextView) findViewById(R.id.commonButton);
		newPwdView = (PwdView) this.findViewById(R.id.pwdView);
		newPwdView.labelText.setText("创建密码");
		newPwdView.pwdEdit.setHint("设置密码(" + LoginPrefs.getInstance().getPwdHint() + ")");
		confirmPwdView = (PwdView) this.findViewById(R.id.pwdView_ensure);
		confirmPwdView.labelText.setText("确认密码");
		confirmPwdView.pwdEdit.setHint("确认密码");
		// The initial look follows the button's enabled state: 127 of 255 alpha when disabled,
		// opaque otherwise.
		if (!commitButton.isEnabled()) {
			if (commitButton.getBackground() != null) {
				commitButton.getBackground().setAlpha(127);
			}
		} else {
			if (commitButton.getBackground() != null) {
				commitButton.getBackground().setAlpha(255);
			}
		}
		newPwdView.setOnPwdViewClickListenre(new ChangePwdTextWatcher(this));
		confirmPwdView.setOnPwdViewClickListenre(new ChangePwdInputWatcher(this));
		modifyPwdView.setOnModifyPwdClickListener(new ChangePwdClickListener(this));
		if(LoginPrefs.getInstance().shouldShowFastLogin()){//设置密码
			setPwdLayout.setVisibility(View.VISIBLE);
			modifyPwdView.setVisibility(View.GONE);
			// In set mode only, FocusInputRunnable is posted with a 450 ms delay.
			new Handler().postDelayed(new FocusInputRunnable(this), 450);
		}else{//修改密码
			setPwdLayout.setVisibility(View.GONE);
			modifyPwdView.setVisibility(View.VISIBLE);
		}
		commitButton.setOnClickListener(commitClickListener);
	}


	/** 确认按钮的监听器实例 */
	View.OnClickListener commitClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			try {
				switch (v.getId()) {
				case R.id.commonButton:
					String newPwd = newPwdView.pwdEdit.getText().toString();
					String rePwd = confirmPwdView.pwdEdit.getText().toString();
					// The checks run in order (empty, length, empty confirm, mismatch), and the
					// first failure shows its message and returns; with bounds 6 and 16, "abc"
					// fails the length check.
					if (StringUtils2.isEmpty(newPwd)) {
						showMessage("您还未输入密码");
						return;
					}
					if (newPwd.length() < minLength || newPwd.length() > maxLength) {
						showMessage("输入密码必须为" + minLength + "-" + maxLength + "位");
						return;
					}
					if (StringUtils2.isEmpty(rePwd)) {
						showMessage("您还未输入确认密码");
						return;
					}
					if (!newPwd.equals(rePwd)) {
						showMessage("两次输入密码不一致，请重新输入");
						return;
					}
					AppHelper.hideKeyboard(SetChangePWDActivity.this, newPwdView.pwdEdit);
					// The old password comes from the logged-in user object, not from user input.
					requestPasswordChange(ApplicationBase.getLoginUser().getUserPassword(), newPwd);
					break;
				}
			} catch (Exception e) {
				// Any exception while handling the click is only logged, and no request is sent.
				AppLogs.logException(e);
			}
		}
	};

	/**
	 * 提交新密码
	 */
	final void requestPasswordChange(final String oldPassword, final String newPassword) {
		// pwdType is "" in fast-login (set) mode and "1" in change mode.
		String pwdType = LoginPrefs.getInstance().shouldShowFastLogin() ? "" : "1";
		ChangePwdTask task = new ChangePwdTask(oldPassword, newPassword, pwdType);
		task.setListener(new CallbackAsyncTask.ProgressCallback() {

			@Override
			protected void onPreExecute() {
				// The dialog cannot be cancelled, so it stays up until onPostExecute cancels it.
				final LoadingDialog loadingDialog= GetProgreeDialogs();
				loadingDialog.setCancelable(false);
				loadingDialog.setCanceledOnTouchOutside(false);
				loadingDialog.show();
			}

			@Override
			protected void onPostExecute(Object o) {
				// The result is null when the request failed or the body was not JSON, and then no
				// message is shown.
				JSONObject json = ((JSONObject) o);
				try {
					if (json != null) {
						// errno defaults to -1 when missing, so a reply without errno counts as a
						// failure.
						if (AppHelper.jsonInt(json, "errno", -1) == 0) {
							AlbumDao.deleteAlbumsForUser(ApplicationBase.getUserInfo().getUserid());
							if (json.has("content")) {
								// The server's "content" text takes precedence over the built-in
								// success string.
								showMessage(AppHelper.jsonString(json, "content"));
							} else {
								showMessage(getResources().getString(R.string.set_password_success));
							}
							saveLocalPassword(newPassword);
							// The error broadcast and the clearing of cached login data happen
							// only when needGoLogin is 0.
							if(needGoLogin == 0){
								if("login_fast_type".equals(LoginPrefs.getInstance().loginFastType)){
									CommonUtils.sendErrorBroadcast("");
								}else{
									CommonUtils.sendErrorBroadcastWithIndex("", 0, 0);
								}
								clearCachedPasswords();
							}
							EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0047"));
							finish();
						} else if (json.has("content")) {
							showShortToast(AppHelper.jsonString(json, "content"));
						}
					}
				} catch (Resources.NotFoundException e) {
				}finally {
					// Cancels the loading dialog for both success and failure replies.
					GetProgreeDialogs().cancel();
				}
			}
		});
		task.executeTask(new String[]{});
	}

	/**
	 * After each edit of either password field: the confirm button is usable (and drawn opaque)
	 * only while both fields hold text; the length and match checks run on the click.
	 */
	final void checkPasswordInput() {
		boolean filled = newPwdView.pwdEdit.getText().length() > 0 && confirmPwdView.pwdEdit.getText().length() > 0;
		commitButton.setEnabled(filled);
		if (commitButton.getBackground() != null) {
			commitButton.getBackground().setAlpha(filled ? 255 : 127);
		}
	}

	final void doNothing() {
	}

	/**
	 * On EMUI ROMs with Android 9 or later, the keyboard is hidden before the toast is shown.
	 */
	final void showMessage(String msg) {
		if ("sys_emui".equals(RomUtils.getRomType()) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			AppHelper.hideKeyboard(SetChangePWDActivity.this, newPwdView.pwdEdit);
		}
		ToastUtils.showToast(msg);
	}

	/**
	 * Updates the cached login record keyed by the stored "userid" value, when such a record
	 * exists. Then it stores the password under "setPassword", blanks "isFirstRegiser" and sets
	 * login_KEY_LOGIN_OUT_PWD to false.
	 */
	private void saveLocalPassword(String newPassword) {
		SharePreferenceHelp sharePreferenceHelp = SharePreferenceHelp.getInstance(ApplicationBase.context);
		String userValue = sharePreferenceHelp.getStringValue("userid");
		UserLoginCache cache = AppUtils.loadPrefJson(ApplicationBase.context, "userid");
		if (cache != null) {
			cache.saveLoginField(newPassword, userValue);
		}
		SharePreferenceHelp.getInstance(this).setStringValue("setPassword", newPassword);
		SharePreferenceHelp.getInstance(this).setStringValue("isFirstRegiser","");
		PreferenceHelper.getInstance().putBoolean("login_KEY_LOGIN_OUT_PWD", false);
	}

	/**
	 * Drops the in-memory user and login objects and blanks the cached account, token and
	 * password.
	 */
	private void clearCachedPasswords() {
		ActivityManager2.cachedInfo = null;
		ApplicationBase.userLoginInfo = null;
		ApplicationBase.userInfo = null;
		LoginUserCache.account = "";
		LoginUserCache.token = "";
		LoginUserCache.password = "";
	}

	/**
	 * Inclusive password length bounds from LoginPrefs, set in init.
	 */
	int minLength, maxLength;

	private class ChangePwdTask extends CallbackAsyncTask {

		private String pwdType = "";
		private String oldPassword;
		private String newPassword;


		/**
		 * pwdType is forwarded unchanged to ApiRequests.changePassword.
		 */
		public ChangePwdTask(String oldPassword, String newPassword, String pwdType) {
			this.oldPassword = oldPassword;
			this.newPassword = newPassword;
			this.pwdType = pwdType;
		}

		@Override
		protected Object doInBackground(Object[] params) throws JSONException {
			String[] param = (String[]) params;
			// Both passwords go through StringUtils2.emptyToDefault before they are sent.
			HttpNet.HttpResult result = ApiRequests.changePassword(StringUtils2.emptyToDefault(oldPassword),
					StringUtils2.emptyToDefault(newPassword), pwdType);
			// Only a successful call with HTTP 200 yields a result. A body that is not valid JSON
			// makes json stay null, which onPostExecute treats as no reply.
			if (result.success && result.code == HttpURLConnection.HTTP_OK) {
				JSONObject json = null;
				try {
					json = new JSONObject(result.body);
				} catch (JSONException e) {

				}
				return json;
			}
			return null;
		}
	}
}
