/*
 * Builds the invite-friends sharing screen. onCreate looks up the six share rows, the two reward
 * texts and their titles, then loadShareInfo fills the rows from ShareUtils.getShareList and the
 * reward texts from the cached "shareInfo" preference JSON. Each list entry drives one row by
 * index, and onClick maps a tapped row back to the same index in shareList. shareByType then
 * dispatches on the entry's type string to WeChat image loading, QQ, Qzone, an SMS composer or the
 * Weibo path. Reward texts are rendered through FaceGifHelper with face configs that are created
 * once and reused, and QQ results return through onActivityResult to the Tencent SDK.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.common.activity.BaseShareActivity;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.more.util.MoreUtil;
import com.obdario.more.util.ShareUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.tauth.Tencent;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请好友分享入口
 */
public class ShareUsActivity
		extends
			BaseShareActivity implements View.OnClickListener {
	ImageView shareIcon0, shareIcon1, shareIcon2, shareIcon3, shareIcon4, shareIcon5;//分享按钮显示区域
	/**
	 * Only rows 0 to 4 have a prize view here; row 5 gets a throwaway TextView in showShareItem
	 * instead.
	 */
	TextView shareLabel0, prizeTv0, prizeTv1, prizeTv2, prizeTv3, prizeTv4, shareTitleTv, registerTitleTv, shareLabel1, shareLabel2, shareLabel3, shareLabel4,
			shareLabel5;//每个分享按钮下面的文本以及奖励标题的显示区域
	RelativeLayout shareLayout0,
			shareLayout1,
			shareLayout2,
			shareLayout3,
			shareLayout4,
			shareLayout5;//分享按钮显示区域六个按钮布局的layout

	/**
	 * Starts empty and is replaced in loadShareInfo; onClick reads it by row index, so its order
	 * must match the rows as bound by showShareItem.
	 */
	List<ShareEntity> shareList = new ArrayList<ShareEntity>();//分享列表
	private TextView shareRewardTv,
			registerRewardTv;//分享奖励、注册奖励的文本显示区域
	private RelativeLayout rewardLayout;//奖励说明的显示区域--外部layout
	private FaceGifHelper faceHelper;//奖励文案解析类
	/**
	 * Each config is created lazily on first use, then mutated and returned on every later call,
	 * so all callers share one instance per kind.
	 */
	private FaceUtil.FaceConfig defaultFaceConfig, gifFaceConfig;//表情解析的配置类，普通表情，gif两种
	/**
	 * Set in shareByType just before the Weibo path runs; it holds the last Weibo entry tapped.
	 */
	ShareEntity sinaShareEntity = null;//新浪微博分享的数据

	/**
	 * 分享下的文本显示控制
	 */
	public void showShareItem(int index, ShareEntity shareEntity) {
		// Indices 0 to 5 map to the six fixed rows; any other index matches no case, so list
		// entries past the sixth are never shown. Each case makes its row visible before binding
		// it.
		switch (index) {
			case 0:
				shareLayout0.setVisibility(View.VISIBLE);
				bindShareItem(shareIcon0, shareLabel0, prizeTv0, shareEntity);
				break;
			case 1:
				shareLayout1.setVisibility(View.VISIBLE);
				bindShareItem(shareIcon1, shareLabel1, prizeTv1, shareEntity);
				break;
			case 2:
				shareLayout2.setVisibility(View.VISIBLE);
				bindShareItem(shareIcon2, shareLabel2, prizeTv2, shareEntity);
				break;
			case 3:
				shareLayout3.setVisibility(View.VISIBLE);
				bindShareItem(shareIcon3, shareLabel3, prizeTv3, shareEntity);
				break;
			case 4:
				shareLayout4.setVisibility(View.VISIBLE);
				bindShareItem(shareIcon4, shareLabel4, prizeTv4, shareEntity);
				break;
			case 5:
				shareLayout5.setVisibility(View.VISIBLE);
				// Row 5 has no prize view, so a new detached TextView takes the prize text and it
				// is never displayed.
				bindShareItem(shareIcon5, shareLabel5, new TextView(this), shareEntity);
		}
	}


	/**
	 * 加载分享图片后进行分享
	 */
	public void shareWithLoadedImage(final ShareEntity shareEntity) {
		// The image is cached in memory and on disk and kept unscaled, and the app icon is shown
		// while loading, for an empty URL and on failure.
		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.NONE)
				.showImageOnLoading(R.drawable.obdario_icon)
				.showImageForEmptyUri(R.drawable.obdario_icon)
				.showImageOnFail(R.drawable.obdario_icon)
				.build();
		// The new ImageView only gives the loader a target; sharing runs from the listener once
		// loading ends, so this method returns before anything is shared.
		ImageLoader.getInstance().displayImage(shareEntity.getImgurl(),
				new ImageView(this), options, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						// Title and body are each passed twice. An empty title becomes the fixed
						// Chinese tagline, an empty body becomes an empty string, and an empty app
						// id falls back to the fixed string shown.
						ShareUtils.shareBitmapWithApiFallback(
								ShareUsActivity.this, loadedImage,
								shareEntity.getUrl(),
								StringUtils2
										.isNullOrEmpty(shareEntity.getTitle())
										? "如此之快你敢试吗？"
										: shareEntity.getTitle(),
								StringUtils2
										.isNullOrEmpty(shareEntity.getTitle())
										? "如此之快你敢试吗？"
										: shareEntity.getTitle(),
								StringUtils2
										.isNullOrEmpty(shareEntity.getBody())
										? ""
										: shareEntity.getBody(),
								StringUtils2
										.isNullOrEmpty(shareEntity.getBody())
										? ""
										: shareEntity.getBody(),
								StringUtils2.isNullOrEmpty(shareEntity
										.getAppid()) ? "YOUR_WECHAT_APP_ID"
										: shareEntity.getAppid());
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
						// On failure the loader has put the showImageOnFail drawable into the
						// target view, so the app icon bitmap is shared instead. The cast requires
						// that drawable to be a BitmapDrawable.
						if (view != null) {
							Bitmap bitmap = ((BitmapDrawable) (((ImageView) view)
									.getDrawable())).getBitmap();
							ShareUtils.shareBitmapWithApiFallback(
									ShareUsActivity.this, bitmap,
									shareEntity.getUrl(),
									StringUtils2
											.isNullOrEmpty(shareEntity
													.getTitle())
											? "如此之快你敢试吗？"
											: shareEntity.getTitle(),
									StringUtils2
											.isNullOrEmpty(shareEntity
													.getTitle())
											? "如此之快你敢试吗？"
											: shareEntity.getTitle(),
									StringUtils2
											.isNullOrEmpty(shareEntity.getBody())
											? ""
											: shareEntity.getBody(),
									StringUtils2
											.isNullOrEmpty(shareEntity.getBody())
											? ""
											: shareEntity.getBody(),
									StringUtils2.isNullOrEmpty(shareEntity
											.getAppid()) ? "YOUR_WECHAT_APP_ID"
											: shareEntity.getAppid());

						}
					}
				});
	}

	/**
	 * 新浪微博分享
	 */
	public void shareToSinaWeibo(ShareEntity shareEntity) {
		doSinaWeiboShare();
	}

	/**
	 * 加载分享列表以及分享送、注册送的文案
	 */
	public void loadShareInfo() {
		// Entries are bound by position, so entry i fills row i; with an empty list no row is
		// bound.
		shareList = ShareUtils.getShareList();
		for (int i = 0; i < shareList.size(); i++) {
			ShareEntity shareEntity = shareList.get(i);
			showShareItem(i, shareEntity);
		}

		//分享送的标题和描述
		String[] shareInfo = new String[2];
		// Both reward blocks below parse the same cached "shareInfo" preference. The empty-string
		// default counts as nothing cached, which ends with the reward area hidden.
		String shareInfoJson = SharePreferenceHelp.getInstance(ApplicationBase.instance)
				.getStringValue("shareInfo", "");
		if (!StringUtils2.isNullOrEmpty(shareInfoJson)) {
			JSONObject object = CommonUtils.parseJson(shareInfoJson, false);
			// The array becomes null when errno is missing or non-zero, when config or
			// share_reward is absent, or when the JSON cannot be read; null later hides the whole
			// reward area. Example:
			// {"errno":0,"config":{"share_reward":{"title":"T","content":"C"}}} gives ["T","C"].
			if (object != null && object.has("errno")) {
				try {
					JSONObject config;
					if (object.getInt("errno") == 0 && object.has("config")
							&& (config = object.getJSONObject("config")) != null
							&& config.has("share_reward")) {
						JSONObject shareReward = config.getJSONObject("share_reward");
						if (shareReward != null && shareReward.has("content")) {
							shareInfo[0] = shareReward.getString("title");
						}
						shareInfo[1] = shareReward.getString("content");
					} else {
						shareInfo = null;
					}
				} catch (JSONException e) {
					// A malformed field is logged and treated like missing data, so the screen
					// still opens without the reward texts.
					AppLogs.logException(e);
					shareInfo = null;
				}
			} else {
				shareInfo = null;
			}
		} else {
			shareInfo = null;
		}

		//注册送的标题和描述
		String[] invitationInfo = new String[2];
		// Reads the same "shareInfo" key as above; only the register_reward block is taken from
		// it.
		String invitationInfoJson = SharePreferenceHelp.getInstance(ApplicationBase.instance)
				.getStringValue("shareInfo", "");
		if (!StringUtils2.isNullOrEmpty(invitationInfoJson)) {
			JSONObject object = CommonUtils.parseJson(invitationInfoJson, false);
			if (object != null && object.has("errno")) {
				try {
					JSONObject config;
					JSONObject registerReward;
					// errno 0, config, register_reward and its content must all be present. The
					// title is then read as well, and a missing title makes getString throw a
					// JSONException, which is caught below and nulls the array.
					if (object.getInt("errno") == 0 && object.has("config")
							&& (config = object.getJSONObject("config")) != null
							&& config.has("register_reward")
							&& (registerReward = config.getJSONObject("register_reward")) != null
							&& registerReward.has("content")) {
						String content = registerReward.getString("content");
						invitationInfo[0] = registerReward.getString("title");
						invitationInfo[1] = content;
					} else {
						invitationInfo = null;
					}
				} catch (JSONException e) {
					AppLogs.logException(e);
					invitationInfo = null;
				}
			} else {
				invitationInfo = null;
			}
		} else {
			invitationInfo = null;
		}

		// The reward area is filled only when both blocks parsed. If either is null the whole
		// outer layout is hidden, so one block never shows alone.
		if (shareInfo != null && invitationInfo != null) {
			String shareText = AppUtils.appendTimeAndString(new StringBuilder(), "");
			// Both texts use the default-face config, which getDefaultFaceConfig sizes at 25 by
			// 25; the gif config is prepared at 27 by 27 on the same path.
			FaceUtil.FaceConfig shareFaceConfig = getDefaultFaceConfig(FaceUtil.FaceType.DefaultFace);
			getGifFaceConfig(FaceUtil.FaceType.DefaultGifFace);
			// The parsed content is rendered through FaceGifHelper. LinkMovementMethod, set right
			// after, lets link spans in the rendered text respond to taps.
			faceHelper.showGifFaces(shareText, shareRewardTv, shareInfo[1], shareFaceConfig, true);
			shareRewardTv.setMovementMethod(LinkMovementMethod.getInstance());
			String invitedText = AppUtils.appendTimeAndString(new StringBuilder(), "");
			FaceUtil.FaceConfig invitedFaceConfig = getDefaultFaceConfig(FaceUtil.FaceType.DefaultFace);
			getGifFaceConfig(FaceUtil.FaceType.DefaultGifFace);
			faceHelper.showGifFaces(invitedText, registerRewardTv, invitationInfo[1], invitedFaceConfig, true);
			registerRewardTv.setMovementMethod(LinkMovementMethod.getInstance());
			shareTitleTv.setText(shareInfo[0]);
			registerTitleTv.setText(invitationInfo[0]);
		} else {
			rewardLayout.setVisibility(View.GONE);
		}

	}

	@Override protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// super runs first so the base class still sees every result. The Tencent SDK then routes
		// the QQ share outcome to ShareUtils.qqShareListener.
		Tencent
				.onActivityResultData(requestCode, resultCode, data,
						ShareUtils.qqShareListener);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftButton:
				finish();
				break;
			case R.id.layout0:
				// Each row logs its own numeric tracking event before sharing.
				EventTracker.trackEvent(44);
				ShareEntity shareEntity0 = new ShareEntity();
				// Row N reads shareList entry N whenever the list is non-empty, matching how
				// loadShareInfo bound it; an empty list sends a new blank ShareEntity instead.
				shareByType(shareList.size() > 0 ? shareList.get(0) : shareEntity0);
				break;
			case R.id.layout1:
				EventTracker.trackEvent(43);
				ShareEntity shareEntity1 = new ShareEntity();
				shareByType(shareList.size() > 0 ? shareList.get(1) : shareEntity1);
				break;
			case R.id.layout2:
				EventTracker.trackEvent(45);
				ShareEntity shareEntity2 = new ShareEntity();
				shareByType(shareList.size() > 0 ? shareList.get(2) : shareEntity2);
				break;
			case R.id.layout3:
				EventTracker.trackEvent(46);
				ShareEntity shareEntity3 = new ShareEntity();
				shareByType(shareList.size() > 0 ? shareList.get(3) : shareEntity3);
				break;
			case R.id.layout4:
				EventTracker.trackEvent(47);
				ShareEntity shareEntity4 = new ShareEntity();
				shareByType(shareList.size() > 0 ? shareList.get(4) : shareEntity4);
				break;
			case R.id.layout5:
				EventTracker.trackEvent(48);
				ShareEntity shareEntity5 = new ShareEntity();
				shareByType(shareList.size() > 0 ? shareList.get(5) : shareEntity5);
				break;
			case R.id.layout6:
				// The seventh row is an invite entry rather than a share type. DensityUtil handles
				// it with the invite URL from ShareUtils.
				DensityUtil.handleInvite(this, ShareUtils.getInviteUrl());
				break;
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_promotion_obdario);
		shareRewardTv = (TextView) this
				.findViewById(R.id.top_tv_line1_text2);
		registerRewardTv = (TextView) this
				.findViewById(R.id.top_tv_line2_text2);

		shareIcon0 = (ImageView) this.findViewById(R.id.img0);
		shareIcon1 = (ImageView) this.findViewById(R.id.img1);
		shareIcon2 = (ImageView) this.findViewById(R.id.img2);
		shareIcon3 = (ImageView) this.findViewById(R.id.img3);
		shareIcon4 = (ImageView) this.findViewById(R.id.img4);
		shareIcon5 = (ImageView) this.findViewById(R.id.img5);

		registerTitleTv = (TextView) this.findViewById(R.id.tv_share2_title);
		shareTitleTv = (TextView) this.findViewById(R.id.tv_share1_title);
		shareLabel0 = (TextView) this.findViewById(R.id.txt0);
		shareLabel1 = (TextView) this.findViewById(R.id.txt1);
		shareLabel2 = (TextView) this.findViewById(R.id.txt2);
		shareLabel3 = (TextView) this.findViewById(R.id.txt3);
		shareLabel4 = (TextView) this.findViewById(R.id.txt4);
		shareLabel5 = (TextView) this.findViewById(R.id.txt5);

		// This outer container is hidden by loadShareInfo when the reward data is incomplete.
		rewardLayout = (RelativeLayout) this.findViewById(R.id.top_tv);
		prizeTv0 = (TextView) this.findViewById(R.id.txt00);
		prizeTv1 = (TextView) this.findViewById(R.id.txt11);
		prizeTv2 = (TextView) this.findViewById(R.id.txt22);
		prizeTv3 = (TextView) this.findViewById(R.id.txt33);
		prizeTv4 = (TextView) this.findViewById(R.id.txt44);

		shareLayout0 = (RelativeLayout) this.findViewById(R.id.layout0);
		shareLayout1 = (RelativeLayout) this.findViewById(R.id.layout1);
		shareLayout2 = (RelativeLayout) this.findViewById(R.id.layout2);
		shareLayout3 = (RelativeLayout) this.findViewById(R.id.layout3);
		shareLayout4 = (RelativeLayout) this.findViewById(R.id.layout4);
		shareLayout5 = (RelativeLayout) this.findViewById(R.id.layout5);
		RelativeLayout layout = (RelativeLayout) this
				.findViewById(R.id.layout6);

		// faceHelper must exist before loadShareInfo, which renders the reward text through it.
		faceHelper = new FaceGifHelper(this);

		// Called last because it writes into every view looked up above and uses faceHelper.
		loadShareInfo();
	}

	@Override protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

	}

	/**
	 * Reuses one FaceConfig: it is created on the first call, and its type is reset on each call.
	 * Only DefaultGifFace also forces a 27 by 27 face size; other types keep whatever size was
	 * last set.
	 */
	private FaceUtil.FaceConfig getGifFaceConfig(
			FaceUtil.FaceType defaultGifFace) {
		if (gifFaceConfig == null) {
			gifFaceConfig = new FaceUtil.FaceConfig(false);
		}
		gifFaceConfig.setFaceType(defaultGifFace, true);
		if (defaultGifFace == FaceUtil.FaceType.DefaultGifFace) {
			gifFaceConfig.setFaceSize(27, 27);
		}
		return gifFaceConfig;
	}

	/**
	 * 给分享按钮绑定图标和文案
	 */
	public void bindShareItem(ImageView imageIcon, TextView text,
			TextView productText, ShareEntity shareEntity) {
		// The prize text is set before the type check, so it is shown even for a type no branch
		// matches.
		productText.setText(shareEntity.getPrize());
		// The type string is matched exactly; a type none of the branches know leaves the icon and
		// label as the layout had them.
		if (shareEntity.getType().equals("weixin")) {
			imageIcon
					.setBackgroundResource(R.drawable.ms_share_weixin_friends_icon);
			text.setText("微信");
		} else if (shareEntity.getType()
				.equals("weixin_moments")) {
			imageIcon
					.setBackgroundResource(R.drawable.ms_share_weixin_icon);
			text.setText("微信朋友圈");
		} else if (shareEntity.getType().equals("qq")) {
			imageIcon
					.setBackgroundResource(R.drawable.ms_share_tencent_icon);
			text.setText("QQ好友");
		} else if (shareEntity.getType().equals("sms")) {
			imageIcon
					.setBackgroundResource(R.drawable.ms_share_message_icon);
			text.setText("短信邀请");
		} else if (shareEntity.getType().equals("sina_weibo")) {
			imageIcon
					.setBackgroundResource(R.drawable.ms_share_sina_icon);
			text.setText("新浪微博");
		} else if (shareEntity.getType().equals("qzone")) {
			imageIcon.setBackgroundResource(
					R.drawable.ms_share_tencent_space_icon);
			text.setText("QQ空间");
		}
	}


	/**
	 * 开始分享
	 */
	public void shareByType(final ShareEntity shareEntity) {
		new MoreUtil().setSharing(true);
		if (shareEntity.getType().equals("weixin")) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.NONE)
					.showImageOnLoading(R.drawable.obdario_icon)
					.showImageForEmptyUri(R.drawable.obdario_icon)
					.showImageOnFail(R.drawable.obdario_icon).build();
			// A WeChat friends share loads the image into a throwaway view built on the
			// application context, and ShareImageLoadingListener does the sharing when loading
			// ends.
			ImageLoader
					.getInstance()
					.displayImage(shareEntity.getImgurl(),
							new ImageView(ApplicationBase.instance),
							options, new ShareImageLoadingListener(
									shareEntity));
		} else if (shareEntity.getType()
				.equals("weixin_moments")) {
			// A Moments share takes the load-then-share path in shareWithLoadedImage.
			shareWithLoadedImage(shareEntity);
		} else if (shareEntity.getType().equals("qq")) {
			// QQ shares, and Qzone shares below, are skipped silently when the entry has no URL.
			if (!StringUtils2.isNullOrEmpty(shareEntity.getUrl())) {
				ShareUtils.shareToQQ2(ShareUsActivity.this,
						shareEntity.getUrl(), shareEntity.getImgurl(),
						shareEntity.getTitle(), shareEntity.getBody());
			}
		} else if (shareEntity.getType().equals("sms")) {
			// Body and URL are joined with no separator, e.g. body "Try it " and URL "x" give "Try
			// it x".
			String body = shareEntity.getBody() + shareEntity.getUrl();
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			// An empty address leaves the recipient for the user to pick in the composer that
			// ACTION_VIEW opens with the SMS MIME type.
			sendIntent.putExtra("address", "");
			sendIntent.putExtra("sms_body", body);
			sendIntent.setType("vnd.android-dir/mms-sms");
			startActivity(sendIntent);
			// Success is reported as soon as the composer starts, without waiting for a result
			// from it. blogId is then cleared so the next report does not carry it.
			ShareUtils.reportShareSuccess("sms", BlogShareView.blogId);
			BlogShareView.blogId = "";
		} else if (shareEntity.getType()
				.equals("sina_weibo")) {
			// The entry is kept in the field before the Weibo path runs.
			sinaShareEntity = shareEntity;
			shareToSinaWeibo(sinaShareEntity);
		} else {
			if (shareEntity.getType().equals("qzone")) {
				if (!StringUtils2.isNullOrEmpty(shareEntity.getUrl())) {
					ShareUtils
							.shareToQzone2(ShareUsActivity.this,
									shareEntity.getUrl(),
									shareEntity.getImgurl(),
									shareEntity.getTitle(),
									shareEntity.getBody());
				}
			}
		}
	}


	/**
	 * Follows the same reuse pattern as getGifFaceConfig: one instance with its type reset on each
	 * call, and a 25 by 25 size set only for DefaultFace.
	 */
	private FaceUtil.FaceConfig getDefaultFaceConfig(
			FaceUtil.FaceType faceType) {
		if (defaultFaceConfig == null) {
			defaultFaceConfig = new FaceUtil.FaceConfig(false);
		}
		defaultFaceConfig.setFaceType(faceType, true);
		if (faceType == FaceUtil.FaceType.DefaultFace) {
			defaultFaceConfig.setFaceSize(25, 25);
		}
		return defaultFaceConfig;
	}

	public void doSinaWeiboShare() {
	}

}
