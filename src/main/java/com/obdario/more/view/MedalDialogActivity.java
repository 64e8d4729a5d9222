/*
 * Shows one medal in a dialog-style screen and lets the user light it. onCreate reads the "index"
 * and optional "showButton" extras and binds the views, then calls refreshContent. refreshContent
 * reads the "medal" and "toUserid" extras and fills the name, description, bonus line and icon.
 * For a medal that is not owned but can be lit, it also shows a progress bar, a price and a send
 * button. The send button starts LightMedalAsyncTask with this activity as callback, and onResult
 * for task id 1 hands the returned "gifts" list to any open medal list screen, opens a top-up flow
 * or shows a failure toast.
 */
package com.obdario.more.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.log.AppUtils;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.medal.asynctask.LightMedalAsyncTask;
import com.obdario.more.entity.MedalEntity;
import com.obdario.callback.ParamsCallback;
import com.obdario.view.BaseActivity;
import com.obdario.view.activity.GetMedalListActivity;
import com.obdario.view.activity.GetMedalListNewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MedalDialogActivity extends BaseActivity implements ParamsCallback{
	private DisplayImageOptions displayOptions = null; // 勋章图片加载配置器
	/**
	 * Chooses which bonus refreshContent shows: 1 means prestige and any other value means charm.
	 */
	private int index=0;
	private MedalEntity medal;
	private TextView medalNameView;
	private TextView medalDescView;
	private TextView charmText;
	private ImageView closeButton;
	private ImageView medalIcon;
	private LinearLayout progressBox;
	private TextView progressView, progressText, priceText;
	private Button sendButton;
	private String toUserid = "";
	/**
	 * Defaults to true, so the light controls can appear unless the intent explicitly passes
	 * "showButton" false.
	 */
	private boolean showButton = true;

	/**
	 * Rereads the intent extras on every call, so the views must already be bound before it runs.
	 */
	public void refreshContent(){
		medal = (MedalEntity)getIntent().getSerializableExtra("medal");
		toUserid = getIntent().getStringExtra("toUserid");
		medalNameView.setText(medal.getName());
		medalDescView.setText(medal.getDesc());
		if(index == 1){
			charmText.setText(new StringBuilder("点亮可获得").append(medal.getPrestige()).append("威望值加成").toString());
			SpannableStringBuilder  styledText = new SpannableStringBuilder (charmText.getText().toString());
			// The span starts at 5 because the fixed prefix 点亮可获得 is five characters; with
			// prestige "12" the highlighted range is 5 to 7, covering just the number.
			styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe0a3")), 5, 5 + String.valueOf(medal.getPrestige()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			charmText.setText(styledText);
			// The line is built first and then hidden when the value is null, empty or "0", so a
			// zero bonus is never shown.
			if(StringUtils2.isNullOrEmpty(medal.getPrestige())||"0".equals(medal.getPrestige())){
				charmText.setVisibility(View.GONE);
			}
		}else{
			charmText.setText(new StringBuilder("点亮可获得").append(medal.getCharm()).append("魅力值加成").toString());
			SpannableStringBuilder  styledText = new SpannableStringBuilder (charmText.getText().toString());
			styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#ffe0a3")), 5, 5 + String.valueOf(medal.getCharm()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			charmText.setText(styledText);
			if(StringUtils2.isNullOrEmpty(medal.getCharm())||"0".equals(medal.getCharm())){
				charmText.setVisibility(View.GONE);
			}
		}
		ImageLoader.getInstance().displayImage(medal.getImage_lighten(), medalIcon, displayOptions);
		if(medal.getIs_own().equals("0")){//未获得
			if(medal.getIslitup().equals("1") && showButton){//可点亮(达到点亮要求)
				progressBox.setVisibility(View.VISIBLE);
				progressText.setVisibility(View.VISIBLE);
				//点亮进度宽度，比例先保留两位小数
				double percentage = StringUtils2.parseIntSafe(medal.getPercentage());
				// Locale.US keeps '.' as the decimal separator so Double.parseDouble can read the
				// result back; 37 gives "0.37".
				String ratio = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US)).format(percentage / 100.0);
				double maxWidth = DensityUtil.dp2px(this, 248f);
				// If 248dp is 496px, 37% gives a bar width of (int)(0.37*496)=183.
				int count = (int) (Double.parseDouble(ratio) * maxWidth);
				// Nonzero widths up to 10px are raised to 10 so small progress stays visible: 2%
				// of 496px gives 9, which becomes 10, while 0 stays 0.
				if(count >= 1 && count <= 10){
					count = 10;
				}
				progressView.getLayoutParams().width = count;
				progressText.setText(new StringBuilder("当前进度：").append(medal.getPercentage()).append("%").toString());
				priceText.setVisibility(View.VISIBLE);
				sendButton.setVisibility(View.VISIBLE);
				priceText.setText(new StringBuilder("点亮所需金币：").append(medal.getNeedgolds()).toString());

				sendButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new LightMedalAsyncTask(MedalDialogActivity.this).execute(new String[] { medal.getId() ,toUserid,""});
					}
				});
			}else{
				progressBox.setVisibility(View.GONE);
				progressText.setVisibility(View.GONE);
				priceText.setVisibility(View.GONE);
				sendButton.setVisibility(View.GONE);
			}
		}else{//已获得
			progressBox.setVisibility(View.GONE);
			progressText.setVisibility(View.GONE);
			priceText.setVisibility(View.GONE);
			sendButton.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medal_item_dialog);
		displayOptions = AppUtils.applyLoadingOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, R.drawable.transparent,
				R.drawable.transparent, true).imageScaleType(ImageScaleType.EXACTLY).build(); // 创建配置过的DisplayImageOption对象
		// Both extras must be read before refreshContent, which branches on index and showButton.
		index = getIntent().getIntExtra("index", 0);
		if(getIntent().hasExtra("showButton")){
			showButton = getIntent().getBooleanExtra("showButton", true);
		}
		medalNameView = (TextView) findViewById(R.id.medal_name);
		medalDescView = (TextView) findViewById(R.id.medal_desc);
		charmText = (TextView) findViewById(R.id.tv_add_charm);
		closeButton = (ImageView) findViewById(R.id.img_close_dialog);
		medalIcon = (ImageView) findViewById(R.id.img_medal_icon);
		closeButton.setOnClickListener(new MedalDialogFinishListener(this));
		progressBox = (LinearLayout) findViewById(R.id.medal_progress_box);
		progressView = (TextView) findViewById(R.id.medal_progress);
		progressText = (TextView) findViewById(R.id.medal_progress_box_text);
		priceText = (TextView) findViewById(R.id.light_medal_price_text);
		sendButton = (Button) findViewById(R.id.sendout_button);
		refreshContent();
	}

	@Override
	public void onResult(int taskid, Map<String, Object> params) {
		if (taskid == 1) {
			// errno 0 means success, 619 is handled as not enough gold, and any other value shows
			// a failure toast.
			int errno = (Integer) params.get("errno");
			List medalList = (List) params.get("gifts");
			if (errno == 0) {//送礼成功
				// Either list screen may be open; each non-null one shows its confirm dialog with
				// the returned list before this screen closes.
				GetMedalListActivity activity = GetMedalListActivity.instance;
				if(activity != null){
					activity.showLightConfirmDialog(medalList, toUserid);
				}
				GetMedalListNewActivity newActivity = GetMedalListNewActivity.currentInstance;
				if(newActivity != null){
					newActivity.showLightConfirmDialog(medalList,toUserid);
				}
				finish();
			} else if (errno == 619) {//金币不足
				// This screen closes first; when first-charge is on and the older list screen is
				// alive, the payment list opens there and the method returns without touching the
				// newer screen.
				finish();
				if (GetMedalListActivity.instance != null) {
					if(CommonUtils2.isFirstChargeOn()){
						CommonUtils2.showPaymentList(GetMedalListActivity.instance);
						return;
					}else{
						GetMedalListActivity.instance.showInsufficientGoldDialog();
					}
				}
				if(GetMedalListNewActivity.currentInstance != null){
					if(CommonUtils2.isFirstChargeOn()){
						CommonUtils2.showPaymentList(GetMedalListNewActivity.currentInstance);
					}else{
						GetMedalListNewActivity.currentInstance.showInsufficientGoldDialog();
					}
				}

			} else {//送礼失败
				// Uses the application context for the toast, and this screen stays open on this
				// path.
				Toast.makeText(ApplicationBase.instance, "送礼失败!", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
