/*
 * Shows a dialog-styled screen about guarding a user. It reads the target user and that user's
 * current guard from intent extras, plus gold and tip texts from static maps keyed by user id,
 * then sets labels and avatars according to whether the viewer is the target, the guard, or
 * neither. onCreate runs loadIntentData before initViews, and initViews wires the three button
 * layouts before calling updateUi, which reads the fields both methods set. The buttons open the
 * gift shop, open the profile, or confirm and start a guard-removal task. onResult toasts the
 * returned text and closes the screen when errno is 0.
 */
package com.obdario.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.log.AppUtils;

import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.asynctask.ErrnoCallbackTask;
import com.obdario.nearby.asynctask.UnguardTask;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Map;

public class GuardDialog2Activity extends Activity implements ParamsCallback{

	private ImageView guardHead;
	private ImageView myGuardHead, angelHeadMask,myGuardHeadShadow;
	private TextView nameText;
	private TextView contactText;
	private TextView twoButtonText, oneButtonText, extraButtonText;
	private RelativeLayout relativeMyGuard;
	private UserInfo userInfo = null;
	private UserGuardInfo guardInfo = null;
	/**
	 * Options for avatars displayed straight into views; unlike loadOptions they also pass through
	 * AppUtils.applyDisplayer.
	 */
	private DisplayImageOptions avatarOptions = AppUtils.applyDisplayer(AppUtils.buildImageOptions(
			R.drawable.ms_common_def_header, R.drawable.ms_common_def_header,
			true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
	/**
	 * Used only for the raw bitmap load that loadGuardAvatar blurs and rounds by hand before
	 * setting it on the view.
	 */
	private DisplayImageOptions loadOptions = AppUtils.buildImageOptions(
			R.drawable.ms_common_def_header, R.drawable.ms_common_def_header,
			true, true).imageScaleType(ImageScaleType.EXACTLY).build();

	/**
	 * Clickable button containers; their view ids select the branch taken in clickListener.
	 */
	private LinearLayout layoutBtn1,layoutBtn2,layoutBtn12;

	/**
	 * Only the emptiness of guardGoldTip matters in updateUi: empty shows the default invitation,
	 * otherwise guardTipText is shown.
	 */
	private String guardGoldTip = "";
	private String guardTipText = "";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CommonUtils.unlockOrientation(this);
		// requestWindowFeature must come before setContentView, or Android throws when the feature
		// is requested after content is added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guard_dialog_layout);

		// loadIntentData must run first, because updateUi, reached from initViews, reads userInfo,
		// guardInfo and both tip strings.
		loadIntentData();
		initViews();
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#setRequestedOrientation(int)
	 */
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		// When CommonUtils.needsOrientationFix reports true, the request is dropped and the
		// current orientation is kept.
		if (CommonUtils.needsOrientationFix(this)) {
			return;
		}
		super.setRequestedOrientation(requestedOrientation);
	}
	/**
	 * 加载intent数据
	 */
	public void loadIntentData() {
		Intent intent = getIntent();
		userInfo = (UserInfo) intent.getSerializableExtra("userinfo");
		guardInfo = (UserGuardInfo) intent.getSerializableExtra("guardInfo");
		// Lookups run only when userInfo exists and the map is non-empty; a user id missing from
		// the map yields null from Map.get.
		if(userInfo != null && UserConstants.userGuradGoldmap != null && UserConstants.userGuradGoldmap.size() > 0){
			guardGoldTip = UserConstants.userGuradGoldmap.get(userInfo.getUserid());
		}
		if(userInfo != null && UserConstants.userGuradTipsmap != null && UserConstants.userGuradTipsmap.size() > 0){
			guardTipText = UserConstants.userGuradTipsmap.get(userInfo.getUserid());
		}
		// guardTipText is normalized to an empty string so it can be passed to setText, while
		// guardGoldTip may stay null.
		if(StringUtils2.isNullOrEmpty(guardTipText)){
			guardTipText = "";
		}
	}

	/**
	 * 控件基本属性初始化
	 */
	public void initViews() {

		nameText = findViewById(R.id.txt_gruard_name);
		contactText = findViewById(R.id.txt_gurad_contact);
		twoButtonText = findViewById(R.id.txt_gurad_btn_two);
		oneButtonText = findViewById(R.id.txt_gurad_btn_one);
		guardHead = findViewById(R.id.img_guard_head);
		myGuardHead = findViewById(R.id.img_my_guard_head);
		myGuardHeadShadow = findViewById(R.id.img_my_guard_head_shadow);
		angelHeadMask = findViewById(R.id.angel_head_img_mask);

		layoutBtn1 = findViewById(R.id.layout_btn1);
		layoutBtn2 = findViewById(R.id.layout_btn2);
		layoutBtn12 = findViewById(R.id.layout_btn_1_2);
		extraButtonText = findViewById(R.id.txt_gurad_btn_1_2);

		relativeMyGuard = findViewById(R.id.relative_my_guard);
		layoutBtn1.setOnClickListener(clickListener);
		layoutBtn2.setOnClickListener(clickListener);
		layoutBtn12.setOnClickListener(clickListener);

		updateUi();
	}

	/**
	 * Later blocks overwrite texts set by earlier ones, so their order decides the final labels.
	 * Example: a guard exists, the gold tip is empty and the viewer is neither user; oneButtonText
	 * first gets the replace wording, then the guard-him/her wording from the gold-tip block, and
	 * twoButtonText ends with the leave wording. If the viewer is the guard, the last block
	 * replaces both with the raise-intimacy and view-profile labels.
	 */
	public void updateUi(){

		if(null != userInfo){
			nameText.setText(userInfo.getNickname());
			displayAvatar(userInfo.getAvatar(), guardHead, avatarOptions);
		}
		if(null != guardInfo){
			loadGuardAvatar(guardInfo.getAvatar(), myGuardHead, myGuardHeadShadow, avatarOptions);

			// Bounds are set by hand because setCompoundDrawables, unlike its WithIntrinsicBounds
			// variant, draws nothing for a drawable without bounds.
			Drawable drawable = getResources().getDrawable(R.drawable.ms_guardian_hint_icon);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
			oneButtonText.setCompoundDrawables(drawable, null, null, null);
			// Gender "1" picks the male pronoun; any other value, including null, falls to the
			// female wording.
			if ("1".equals(guardInfo.getGender())) {
				//男
				oneButtonText.setText("我要取代他，就这么任性");
			}else {
				oneButtonText.setText("我要取代她，就这么任性");
			}
			twoButtonText.setText("对方太强，我选择放弃");


			// Viewer is the guarded user: the extra button is shown with the kick label.
			if(AppUtils.isCurrentUser(StringUtils2.emptyToDefault(userInfo.getUserid()))){
				//自己确认是否要提出守护
				extraButtonText.setText("踢除守护");
				layoutBtn12.setVisibility(View.VISIBLE);

			}


		}else{
			relativeMyGuard.setVisibility(View.GONE);

			if (userInfo != null) {
				if ("1".equals(userInfo.getGender())) {
					//男
					oneButtonText.setText("守护他");
				}else {
					oneButtonText.setText("守护她");
				}
			}
			twoButtonText.setText("默默离开");

		}

		if(StringUtils2.isNullOrEmpty(guardGoldTip)){
			if (userInfo != null) {
				if ("1".equals(userInfo.getGender())) {
					//男
					contactText.setText("想成为他的守护天使，给她送礼物吧");
					oneButtonText.setText("守护他");
				}else {
					contactText.setText("想成为她的守护天使，给她送礼物吧");
					oneButtonText.setText("守护她");
				}
			}
			twoButtonText.setText("默默离开");
		}else{
			contactText.setText(guardTipText);
		}

		// Viewer is the current guard: the texts switch to raising intimacy, and the extra label
		// becomes kick if the viewer is also the target, otherwise release.
		if(userInfo != null && guardInfo != null && AppUtils.isCurrentUser(StringUtils2.emptyToDefault(guardInfo.getUserid()))){
			//已经在守护队列中,这个时候需要提升亲密度
			layoutBtn12.setVisibility(View.VISIBLE);
			contactText.setText("送礼物可以继续提升亲密度喔！亲密度越高守护时间越长。");
			oneButtonText.setText("提升亲密度");


			if(AppUtils.isCurrentUser(StringUtils2.emptyToDefault(userInfo.getUserid()))){
				//自己确认是否要提出守护
				extraButtonText.setText("踢除守护");
			}else{
				extraButtonText.setText("解除守护");
			}

			layoutBtn2.setBackgroundResource(R.drawable.guard_dialog_click_bg);
			twoButtonText.setTextColor(Color.parseColor("#944af6"));
			twoButtonText.setText("查看资料");

			// Only in this branch does a touch outside the window finish the activity.
			setFinishOnTouchOutside(true);
		}
		// Runs after every branch, so relativeMyGuard always ends hidden, even though
		// loadGuardAvatar still fills its images.
		relativeMyGuard.setVisibility(View.GONE);
	}


	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
				// The gift shop gets the target user id under "userId", while the profile screen
				// below gets it under "userid".
				case R.id.layout_btn1:
					intent = new Intent(GuardDialog2Activity.this, GiftShopActivity.class);
					intent.putExtra("userId", userInfo.getUserid());
					startActivity(intent);
					finish();
					break;

				case R.id.layout_btn2:
					// For a system account the click is ignored and this screen stays open.
					if(AppHelper.isSystemAccount(userInfo.getUserid())){
						return;
					}
					intent = new Intent(GuardDialog2Activity.this, UserInfoDetailActivity.class);
					intent.putExtra("userid", userInfo.getUserid());
					startActivity(intent);
					finish();
					break;
				case R.id.layout_btn_1_2:

					CustomDialog customDialog = new CustomDialog(GuardDialog2Activity.this);
					customDialog.setTitle("温馨提示");
					// The confirmation text comes from the "tips_message" extra, not from this
					// screen's labels.
					customDialog.setContentText(getIntent().getStringExtra("tips_message"));
					customDialog.setCancelable(true);
					customDialog.setButtonTexts("确认", "取消",null);
					customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {

						@Override
						public void EventActivated(DialogEnum.DialogPick pick,CustomDialog dialog, Object tag, Object param) {
							if (DialogEnum.DialogPick.ok.equals(pick)) {
								// The task is chosen by comparing the extra button's current
								// label, so these strings must match the ones set in updateUi
								// exactly; kick sends the guard's id, release sends the target
								// user's id, and the activity itself is passed to each task.
								if("踢除守护".equals(extraButtonText.getText())){
									new ErrnoCallbackTask(GuardDialog2Activity.this).executeTask(new String[]{guardInfo.getUserid()});
								}else if("解除守护".equals(extraButtonText.getText())){
									new UnguardTask(GuardDialog2Activity.this).executeTask(new String[]{userInfo.getUserid()});
								}
							}
						}
					});
					customDialog.show();
					break;
			}
		}
	};

	public void loadGuardAvatar(String url, final ImageView view, final ImageView viewShadow, DisplayImageOptions avatarOption){
		//守护  是否是 天使守护
		if("1".equals(guardInfo.getAnonymity())){
			angelHeadMask.setVisibility(View.VISIBLE);
			viewShadow.setVisibility(View.VISIBLE);
			//是天使守护

			String userIdStr = StringUtils2.emptyToDefault(guardInfo.getUserid());
			// The stored "userid" preference equal to the guard's id means the viewer is the
			// anonymous guard, who sees the clear avatar without mask or shadow.
			if(AppUtils.isPrefEqual(ApplicationBase.instance,"userid" , userIdStr)){
				ImageLoader.getInstance().displayImage(url, view, avatarOption);
				angelHeadMask.setVisibility(View.GONE);
				viewShadow.setVisibility(View.GONE);
			}else{
				// Other viewers see the mystery mask over the guard's picture, blurred with radius
				// 30 and then rounded; the failure and cancel callbacks are empty, so the view
				// keeps its previous image.
				angelHeadMask.setImageResource(R.drawable.noble_mysterious_icon);
				ImageLoader.getInstance().loadImage(
						url,
						loadOptions,
						new ImageLoadingListener() {

							@Override
							public void onLoadingStarted(String imageUri,
														 View view) {

							}

							@Override
							public void onLoadingFailed(String imageUri,
														View view, FailReason failReason) {

							}

							@Override
							public void onLoadingComplete(
									String imageUri, View loadedView, Bitmap loadedImage) {
								view.setImageBitmap(BitmapUtil.toRoundBitmap(BitmapUtil.blur(loadedImage,30)));
							}

							@Override
							public void onLoadingCancelled(String imageUri,
														   View view) {

							}
						});
			}
		}else{
			angelHeadMask.setVisibility(View.GONE);
			viewShadow.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(url, view, avatarOption);
		}


	}
	public void displayAvatar(String url, ImageView view,
							  DisplayImageOptions avatarOption) {
		ImageLoader.getInstance().displayImage(url, view, avatarOption);
	}

	/**
	 * Codes 1, 2 and 3 share one handling: non-empty content is toasted and errno 0 finishes the
	 * screen. The cast and unboxing require an Integer under "errno".
	 */
	@Override
	public void onResult(int what, Map<String, Object> param) {
		if(what == 1){
			int errno = (Integer) param.get("errno");
			String content = (String) param.get("content");
			if (!StringUtils2.isNullOrEmpty(content)) {
				Toast.makeText(GuardDialog2Activity.this, content, Toast.LENGTH_SHORT).show();

			}
			if(errno == 0){
				//成功了
				finish();
			}
		}else if(what == 3){
			int errno = (Integer) param.get("errno");
			String content = (String) param.get("content");
			if (!StringUtils2.isNullOrEmpty(content)) {
				Toast.makeText(GuardDialog2Activity.this, content, Toast.LENGTH_SHORT).show();

			}
			if(errno == 0){
				//成功了
				finish();
			}
		}else if(what == 2){
			int errno = (Integer) param.get("errno");
			String content = (String) param.get("content");
			if (!StringUtils2.isNullOrEmpty(content)) {
				Toast.makeText(GuardDialog2Activity.this, content, Toast.LENGTH_SHORT).show();
			}
			if(errno == 0){
				//成功了
				finish();
			}else if(errno == 502){
				Intent intent = new Intent(this, AlertDialogActivity.class);
				intent.putExtra("from", "guardDialog");
				intent.putExtra("title", "温馨提示");
				intent.putExtra("content", content);
				intent.putExtra("ok_text", "去充值");
				intent.putExtra("cancel_text", "取消");
				startActivity(intent);
				finish();
			}
		}
		
	}
	
}
