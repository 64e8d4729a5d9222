/*
 * Shows a profile card for one user inside a live room, with a row of action buttons that depends
 * on a role code and on who is being viewed. onCreate reads the user, player and room ids and the
 * role from the arguments and prepares image options, the follow cache and a timestamp format.
 * onCreateView binds the views and sets button visibility. It then fills the card from any stored
 * response for the user and starts a detail request whose answer comes back through onResult.
 * renderUserInfo parses a response into liveUser and followedState, and the click listener reads
 * both to open profiles, send broadcasts, follow or unfollow, or pass numeric action codes to
 * actionListener.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.common.CommonConfig;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.image.options.ImageOptions2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.callback.ParamsCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.live.car.CarStoreActivity;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.WealthGrade;
import com.obdario.messaging.task.FollowTask;
import com.obdario.messaging.task.LiveUserDetailTask;
import com.obdario.more.entity.VipImage;
import com.obdario.nearby.asynctask.FollowResultTask;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements ParamsCallback so the async tasks it starts can report back through onResult with a
 * request flag; the flag picks the branch (100 detail, 101 follow, 102 unfollow, 103 follow
 * status).
 */
public class LiveUserInfoFragment extends BaseFragment implements AdapterView.OnItemClickListener, ParamsCallback {
	/**
	 * 根布局
	 */
	private View rootView;
	
	private FrameLayout totalLayout;
	private FrameLayout infoLayout;
	private TextView reportText;
	private ImageView closeButton;
	
	/**
	 * Stays null until renderUserInfo parses a successful data object, so click handlers that read
	 * it check for null first.
	 */
	private LiveUsersEntity liveUser = null;
	
	private LinearLayout buttonsLayout;
	private RelativeLayout sexLayout;
	private TextView nameText;
	private TextView ageText;
	private TextView idText;
	private TextView signText;
	private TextView infoText;
	private TextView atText;
	private TextView warnText;
	private TextView managerText;
	private TextView giftText;
	private TextView followText;
	private TextView outText;
	private TextView forbiddenText;
	
	private ImageView managerImage;
	private ImageView infoImage;
	private ImageView imgAt;
	private ImageView headerImage;
    /**
     * 聊天室用户守护
     */
	private ImageView watchHeaderImage;
    /**
     * 聊天室用户座驾
     */
    private ImageView carHeaderImage;
	private ImageView levelImage;
	private ImageView tuhaoImage;
	private ImageView goldImage;
	private ImageView xinguangImage;
	private ImageView warnImage;
	private ImageView forbiddenImage;
	private ImageView outImage;
	private ImageView giftImage;
	private ImageView nobleImage;
	
	/**
	 * These ids start empty but are replaced in onCreate by the argument values, which are null if
	 * a key is missing; most checks go through StringUtils2.isEmpty.
	 */
	private String userId = "";
	private String playerId  = "";
	private String roomId = "";
	private String role_="";

	private DisplayImageOptions		avatarOptions		= null;
	private DisplayImageOptions		carOptions		= null;
	private UserInfoCache	followStore	= null;
	private SimpleDateFormat		dateFormat			= null;
	/**
	 * Follow state as text: empty means unknown, "0" means not followed, and any other non-empty
	 * value makes the follow button unfollow.
	 */
	private String					followedState		= "";
	/**
	 * Keyed by VIP level string, as looked up with liveUser.getViplevel().
	 */
	private Map<String,VipImage> vipImages = null;
	private WealthGrade wealthGrade = null;
	private Map<String,Map<String,VipImage>> wealthImages= null;

	private TextView fensiText;
	private TextView tuhaoText;
	private TextView charmText;
	private TextView xingguangText;

    private ChatActionListener actionListener;

	/**
	 * Arguments are required: a null bundle makes the first getString call throw.
	 */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		role_ = bundle.getString("Role");
		userId = bundle.getString("liveUserId");
		playerId = bundle.getString("livePlayerid");
		roomId   = bundle.getString("liveRoomid");

		GoldCoinJsonParser goldCoinJsonParser = new GoldCoinJsonParser();
		vipImages = goldCoinJsonParser.getVipImages();
		wealthGrade = new WealthGrade();
		wealthImages = goldCoinJsonParser.getLevelImages();

		if(avatarOptions == null) {
			// Avatar options decode to RGB_565 and scale exactly to the view; car and light-level
			// icons use carOptions, which caches in memory and on disk without that bitmap config.
			avatarOptions = AppUtils.applyDisplayer(AppUtils.applyCacheOptions(new DisplayImageOptions.Builder(), Bitmap.Config.RGB_565, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
		}
		if(carOptions == null) {
			carOptions = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.EXACTLY)
					.build();
		}
		if(followStore == null){
			followStore = new UserInfoCache();
		}
		if(dateFormat == null){
			// Used only to timestamp entries written to followStore when follow state changes.
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with attachToRoot false, so the fragment's container attaches the view rather
		// than the inflater.
		rootView = inflater.inflate(R.layout.fragment_live_userinfo, container, false);

		totalLayout   = (FrameLayout) rootView.findViewById(R.id.layout_live_info_total);
		infoLayout    = (FrameLayout) rootView.findViewById(R.id.layout_live_info);
		reportText      = (TextView) rootView.findViewById(R.id.tv_info_report);
		closeButton     = (ImageView) rootView.findViewById(R.id.tv_info_close);
		buttonsLayout = (LinearLayout) rootView.findViewById(R.id.layout_btn_total);
		sexLayout = (RelativeLayout) rootView.findViewById(R.id.ll_user_sex);
		nameText = (TextView) rootView.findViewById(R.id.tv_name);
		// Name and id stay hidden until renderUserInfo has a non-empty nickname or username to
		// show.
		nameText.setVisibility(View.INVISIBLE);
		ageText = (TextView) rootView.findViewById(R.id.tv_user_age);
		idText = (TextView) rootView.findViewById(R.id.tv_id);
		idText.setVisibility(View.INVISIBLE);
		signText = (TextView) rootView.findViewById(R.id.tv_info_sign);
		managerText = (TextView) rootView.findViewById(R.id.tv_info_manager);
		infoText = (TextView) rootView.findViewById(R.id.tv_info_info);
		atText = (TextView) rootView.findViewById(R.id.tv_info_at);
		warnText = (TextView) rootView.findViewById(R.id.tv_info_warn);
		followText = (TextView) rootView.findViewById(R.id.tv_info_follow);
		outText = (TextView) rootView.findViewById(R.id.tv_info_out);
		giftText = (TextView) rootView.findViewById(R.id.tv_info_gift);
		forbiddenText = (TextView) rootView.findViewById(R.id.tv_info_forbidden);

		managerImage = (ImageView) rootView.findViewById(R.id.img_info_manager);
		infoImage = (ImageView) rootView.findViewById(R.id.img_info_info);
		imgAt = (ImageView) rootView.findViewById(R.id.img_info_at);
		headerImage = (ImageView) rootView.findViewById(R.id.live_info_header);
		watchHeaderImage = (ImageView) rootView.findViewById(R.id.live_info_header_watch);
		carHeaderImage = (ImageView) rootView.findViewById(R.id.live_info_header_car);
		levelImage = (ImageView) rootView.findViewById(R.id.img_level);
		tuhaoImage = (ImageView) rootView.findViewById(R.id.img_tuhao);
		goldImage = (ImageView) rootView.findViewById(R.id.img_glod);
		xinguangImage = (ImageView) rootView.findViewById(R.id.img_xinguang_level);
		warnImage = (ImageView) rootView.findViewById(R.id.img_info_warn);
		forbiddenImage = (ImageView) rootView.findViewById(R.id.img_info_forbidden);
		outImage = (ImageView) rootView.findViewById(R.id.img_info_out);
		giftImage = (ImageView) rootView.findViewById(R.id.img_info_gift);
		nobleImage = (ImageView) rootView.findViewById(R.id.live_info_noble);

		fensiText = (TextView) rootView.findViewById(R.id.tv_fensi);
		tuhaoText = (TextView) rootView.findViewById(R.id.tv_tuhao);
		charmText = (TextView) rootView.findViewById(R.id.tv_meili);
		xingguangText = (TextView) rootView.findViewById(R.id.tv_xingguang);

		// Every clickable view shares clickListener, which dispatches on the view id.
		headerImage.setOnClickListener(clickListener);
		watchHeaderImage.setOnClickListener(clickListener);
        carHeaderImage.setOnClickListener(clickListener);
        //时刻拦截点击事件.用于关闭菜单
		infoLayout.setOnClickListener(clickListener);
		// Tapping the outer layout closes the card the same way the close button does.
		totalLayout.setOnClickListener(clickListener);
		atText.setOnClickListener(clickListener);
		reportText.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
		infoText.setOnClickListener(clickListener);
		warnText.setOnClickListener(clickListener);
		followText.setOnClickListener(clickListener);
		outText.setOnClickListener(clickListener);
		forbiddenText.setOnClickListener(clickListener);
		managerText.setOnClickListener(clickListener);
		giftText.setOnClickListener(clickListener);

		/**
		 * 查看自己的资料时不显示举报
		 */
		if(!StringUtils2.isEmpty(userId)&& AppUtils.isCurrentUser(userId)){
			reportText.setVisibility(View.INVISIBLE);
		}

		// Sets the buttons by role code. For "10", "1" and "20", viewing yourself hides the whole
		// button row. For "0", viewing yourself keeps only the info button. For "0" or "1" viewing
		// someone else, the choice also depends on whether that user is the player: for example,
		// role "1" with userId equal to playerId shows the forbidden button and hides the out
		// button, and any other user gets out instead. An empty or unlisted role leaves the
		// layout's own defaults.
		if(!StringUtils2.isEmpty(role_)) {
			if("10".equals(role_)){    //主播
				if(!StringUtils2.isEmpty(userId)&&AppUtils.isCurrentUser(userId)){
					buttonsLayout.setVisibility(View.INVISIBLE);
				}else{
					infoText.setVisibility(View.GONE);
					warnText.setVisibility(View.GONE);
					followText.setVisibility(View.VISIBLE);
					outText.setVisibility(View.GONE);
					outImage.setVisibility(View.GONE);
					managerText.setVisibility(View.VISIBLE);
					managerImage.setVisibility(View.VISIBLE);
					forbiddenText.setVisibility(View.GONE);
					atText.setVisibility(View.VISIBLE);
					imgAt.setVisibility(View.VISIBLE);
				}
			}else if("0".equals(role_)){ //观众
				if(!StringUtils2.isEmpty(userId)&&AppUtils.isCurrentUser(userId)){
					infoText.setVisibility(View.VISIBLE);
					warnText.setVisibility(View.GONE);
					followText.setVisibility(View.GONE);
					outText.setVisibility(View.GONE);
					outImage.setVisibility(View.GONE);
					forbiddenText.setVisibility(View.GONE);
					atText.setVisibility(View.GONE);
					imgAt.setVisibility(View.GONE);
				}else{
					infoText.setVisibility(View.VISIBLE);
					warnText.setVisibility(View.GONE);
					followText.setVisibility(View.VISIBLE);
					outText.setVisibility(View.GONE);
					outImage.setVisibility(View.GONE);
					forbiddenText.setVisibility(View.GONE);
					if (!StringUtils2.isEmpty(userId) && !StringUtils2.isEmpty(playerId) && playerId.equals(userId)) {
						giftImage.setVisibility(View.VISIBLE);
						giftText.setVisibility(View.VISIBLE);
						atText.setVisibility(View.GONE);
						imgAt.setVisibility(View.GONE);
					} else {
						atText.setVisibility(View.VISIBLE);
						imgAt.setVisibility(View.VISIBLE);
						giftImage.setVisibility(View.GONE);
						giftText.setVisibility(View.GONE);
					}
				}
			}else if("1".equals(role_)){
				if(!StringUtils2.isEmpty(userId)&&AppUtils.isCurrentUser(userId)){
					buttonsLayout.setVisibility(View.INVISIBLE);
				}else{
					infoText.setVisibility(View.GONE);
					infoImage.setVisibility(View.GONE);
					warnText.setVisibility(View.VISIBLE);
					warnImage.setVisibility(View.VISIBLE);
					followText.setVisibility(View.VISIBLE);
					if(!StringUtils2.isEmpty(userId)&&!StringUtils2.isEmpty(playerId)&&playerId.equals(userId)){
						forbiddenText.setVisibility(View.VISIBLE);
						forbiddenImage.setVisibility(View.VISIBLE);
						outText.setVisibility(View.GONE);
						outImage.setVisibility(View.GONE);
					}else {
						forbiddenText.setVisibility(View.GONE);
						forbiddenImage.setVisibility(View.GONE);
						outText.setVisibility(View.VISIBLE);
						outImage.setVisibility(View.VISIBLE);
					}
				}
			}else if("20".equals(role_)){
				if(!StringUtils2.isEmpty(userId)&&AppUtils.isCurrentUser(userId)){
					buttonsLayout.setVisibility(View.INVISIBLE);
				}else{
					infoText.setVisibility(View.VISIBLE);
					infoImage.setVisibility(View.VISIBLE);
					warnText.setVisibility(View.GONE);
					warnImage.setVisibility(View.GONE);
					followText.setVisibility(View.GONE);
					outText.setVisibility(View.VISIBLE);
					forbiddenText.setVisibility(View.GONE);
					forbiddenImage.setVisibility(View.GONE);
					atText.setVisibility(View.VISIBLE);
				}
			}
		}
		// Renders any stored response first so the card fills in before the network reply;
		// onResult stores each new non-empty reply under the LIVE_USERINFO prefix plus userId.
		if(!StringUtils2.isEmpty(userId)){
			String userInfoStr = AppUtils.checkPrefFlag(AppUtils.newStringBuilder("LIVE_USERINFO"), userId, "");
			if(!StringUtils2.isEmpty(userInfoStr)){
				renderUserInfo(userInfoStr);
			}
		}

		/********************************************获取接口***********************************************/
		new LiveUserDetailTask(this, 100).executeTask(new String[]{userId, roomId});
		return rootView;
	}

	/**
	 * FollowTask gets no request flag here; onResult treats flag 101 as the follow result.
	 */
	private void follow() {
		new FollowTask(this).executeTask(new String[]{userId, roomId});
	}

	/**
	 * 执行取消关注操作
	 *
	 */
	private void unfollow() {
		// Unfollow sends only the user id, not the room, and reports back under flag 102.
		new FollowResultTask(this,102).executeTask(new String[]{String.valueOf(userId)});
	}
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				// Close requests go out as an ACTION_LIVE_COMMAND broadcast with index 12 for
				// whatever receiver handles that action.
				case R.id.layout_live_info_total:
				case R.id.tv_info_close:
					Intent intent = new Intent(BroadcastActions.ACTION_LIVE_COMMAND);
					intent.putExtra("index", 12);
					ApplicationBase.appContext.sendBroadcast(intent);
					break;
				case R.id.live_info_header: //头像
                case R.id.live_info_header_watch: //聊天室用户守护
					// Profile taps do nothing when the current user is the player; the check uses
					// playerId, not the viewed userId.
					if(!isSelfUser(playerId)){
						Intent intents;
						// The watch avatar opens the profile of liveUser's watch user, so it needs
						// parsed data; without it the tap does nothing.
						if (v.getId() == R.id.live_info_header_watch) { //聊天室用户守护
							if (liveUser != null && !StringUtils2.isEmpty(liveUser.getWatchuserid())) {
								// System accounts have no profile page, so the tap ends here.
								if (AppHelper.isSystemAccount(liveUser.getWatchuserid())){
									return;
								}
								intents = new Intent(LiveUserInfoFragment.this.getActivity(), UserInfoDetailActivity.class);
								intents.putExtra("comefrom", "live");
								intents.putExtra("userid", liveUser.getWatchuserid());
								if (liveUser != null){
									intents.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(liveUser.getAvatar()));
								}
								startActivity(intents);
							}
						}else{
							if (AppHelper.isSystemAccount(userId)){
								return;
							}
							intents = new Intent(getActivity(), UserInfoDetailActivity.class);
							intents.putExtra("comefrom", "live");
							intents.putExtra("userid", userId);
							intents.putExtra("indexFrom", 11);
							if (liveUser != null){
								intents.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(liveUser.getAvatar()));
							}
							startActivity(intents);
						}
					}
					break;
                case R.id.live_info_header_car: //座驾
				    // The car icon opens the car store, under the same player check as the avatar.
				    if(!isSelfUser(playerId)){
				        startActivity(new Intent(getActivity(), CarStoreActivity.class));
                    }
				    break;
                case R.id.tv_info_report: //举报
                    showReportDialog();
                    break;
                case R.id.tv_info_at: //@他
                    // Both the listener and parsed user data are needed, because the whole
                    // liveUser object is passed on with code 113; otherwise a toast reports the
                    // missing object.
                    if(actionListener!=null && liveUser!=null) {
                        actionListener.onAction(113, liveUser, 0, 0);
                    }else{
                        getActivity();
                        ToastUtils.showToast("对象为空");
                    }
                    break;
                case R.id.tv_info_warn:
                    if(actionListener!=null){
                        actionListener.onAction(110,userId,0,0);
                    }
                    break;
                case R.id.tv_info_follow: //关注
                    // If the viewed user is the current user, only a bare ACTION_LIVE_COMMAND
                    // broadcast is sent, with no index extra. Otherwise followedState picks the
                    // call: "1" unfollows, while "" or "0" follows.
                    if (!StringUtils2.isEmpty(userId) && ApplicationBase.getUserInfo() != null && !StringUtils2.isEmpty(ApplicationBase.getUserInfo().getUserid()) && AppUtils.isCurrentUser(userId)) {
                        ApplicationBase.appContext.sendBroadcast(new Intent(BroadcastActions.ACTION_LIVE_COMMAND));
                    }else {
                        if (!StringUtils2.isEmpty(followedState) && !"0".equals(followedState)) {
                            unfollow();
                        } else {
                            follow();
                        }
                    }
                    break;
                case R.id.tv_info_out:
                    if(actionListener!=null){
                        // Passes the nickname, or an empty string before data has loaded, with
                        // action code 111.
                        actionListener.onAction(111,userId,liveUser!=null?liveUser.getNickname():"",0);
                    }
                    break;
                case R.id.tv_info_forbidden:
                    if(actionListener!=null){
                        actionListener.onAction(112,userId,0,0);
                    }
                    break;
                case R.id.tv_info_manager:
                    if(actionListener!=null){
                        // Passes liveUser's iscontrol value with code 116, or an empty string when
                        // it is missing.
                        actionListener.onAction(116,userId,liveUser!=null&& !StringUtils2.isEmpty(liveUser.getIscontrol())?liveUser.getIscontrol():"",0);
                    }
                    break;
                case R.id.tv_info_info:
                    // Same path as tapping the avatar: skipped for the player and for system
                    // accounts, otherwise it opens the viewed user's profile with indexFrom 11.
                    if(!isSelfUser(playerId)){
                        Intent intent_user_detail;
						if (AppHelper.isSystemAccount(userId)){
							return;
						}
						intent_user_detail = new Intent(LiveUserInfoFragment.this.getActivity(), UserInfoDetailActivity.class);
						intent_user_detail.putExtra("comefrom", "live");
						intent_user_detail.putExtra("userid", userId);
						intent_user_detail.putExtra("indexFrom", 11);
						if (liveUser != null){
							intent_user_detail.putExtra("KEY_USERINFODETAIL_AVATAR", StringUtils2.emptyToDefault(liveUser.getAvatar()));
						}
						getActivity().startActivity(intent_user_detail);
                    }
                    break;
                case R.id.tv_info_gift://送礼物,
                    if (actionListener != null) {
                        // Gift requests send code 203 with a null third argument.
                        actionListener.onAction(203, userId, null, 0);
                    }
                    break;
			}
		}
	};

	/**
	 * 举报
	 */
	public void showReportDialog(){
		// Stops when the fragment is detached, since ReportParamsBean is built from the activity.
		if(getActivity() == null){
			return;
		}
		ReportParamsBean reportParamsBean = new ReportParamsBean(getActivity());
		reportParamsBean.setReportScene("live");
		// emptyToDefault is applied to both ids before they are put into the report bean.
		reportParamsBean.setUserid(StringUtils2.emptyToDefault(userId));
		reportParamsBean.setRoomId(StringUtils2.emptyToDefault(roomId));
		CommonUtils2.showReport(reportParamsBean);
	}



	@Override
	public void onStart() {
		super.onStart();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

	}

	/**
	 * Tells other receivers that the follow state changed; true after a follow, false after an
	 * unfollow.
	 */
	private void broadcastFocus(boolean focus){
		Intent intentFocus = new Intent(BroadcastActions.ACTION_FOCUS_CHANGED);
		intentFocus.putExtra("focus", focus);
		ApplicationBase.appContext.sendBroadcast(intentFocus);
	}


	/**
	 * Handles both the stored and the fresh response. Text that does not parse is ignored
	 * silently. A missing or non-"0" errno shows a toast with the content field, or a network
	 * error text if that field is empty. Only errno "0" with a data object replaces liveUser and
	 * refreshes the card.
	 */
	private void renderUserInfo(String resultStr){
		JSONObject jsonObject;
		String errno;
		String errinfo;
		if (!StringUtils2.isEmpty(resultStr)) {
			jsonObject = CommonUtils.parseJson(resultStr, false);
			if (jsonObject != null) {
				errno = jsonObject.optString("errno");
				errinfo = jsonObject.optString("content");
				if (!StringUtils2.isEmpty(errno)) {
					if ("0".equals(errno)) {
						JSONObject jsonObjects = jsonObject.optJSONObject("data");
						if (jsonObjects != null) {
							// Gson maps the data object onto LiveUsersEntity; fields absent from
							// the JSON stay at their defaults, which is why each one below is
							// checked for empty.
							liveUser = (LiveUsersEntity) ImageLoaderManager.gson.fromJson(jsonObjects.toString(), new TypeToken<LiveUsersEntity>() {
							}.getType());
							
							if (liveUser != null) {
								if (!StringUtils2.isEmpty(liveUser.getAvatar())) {
									ImageLoader.getInstance().displayImage(liveUser.getAvatar(), headerImage, avatarOptions);
								}
                                // The watch and car icons are set visible or gone on every render,
                                // so a later response can hide an icon shown by the stored one.
                                if (!StringUtils2.isEmpty(liveUser.getWatchavatar())) {
                                    ImageLoader.getInstance().displayImage(liveUser.getWatchavatar(), watchHeaderImage, avatarOptions);
                                    watchHeaderImage.setVisibility(View.VISIBLE);
                                } else {
                                    watchHeaderImage.setVisibility(View.GONE);
                                }
                                if (liveUser.getCar() != null && !StringUtils2.isEmpty(liveUser.getCar().getPic())) {
                                    ImageLoader.getInstance().displayImage(liveUser.getCar().getPic(), carHeaderImage, carOptions);
                                    carHeaderImage.setVisibility(View.VISIBLE);
                                } else {
                                    carHeaderImage.setVisibility(View.GONE);
                                }
                                if (!StringUtils2.isEmpty(liveUser.getNickname())) {
									nameText.setTextColor(ResourceUtils.getColorFromApp(R.color.black));
									nameText.setText(liveUser.getNickname());
									nameText.setVisibility(View.VISIBLE);
								}
								// The gender badge shows only when an age is present: gender "1"
								// uses the male drawable, "2" the female one, and anything else
								// clears the background.
								if (!StringUtils2.isEmpty(liveUser.getAge())) {
									ageText.setText(liveUser.getAge());
									ageText.setVisibility(View.VISIBLE);
									if (!StringUtils2.isEmpty(liveUser.getAge())) {
										if ("1".equals(liveUser.getGender())) {
											sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
										} else if ("2".equals(liveUser.getGender())) {
											sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
										} else {
											sexLayout.setBackgroundDrawable(null);
										}
									}
									sexLayout.setVisibility(View.VISIBLE);
								} else {
									sexLayout.setVisibility(View.GONE);
								}
                                // The light-level icon is shown only for a non-empty level other
                                // than "0"; this block never hides it again.
                                if (liveUser.getXingguang() != null && !StringUtils2.isEmpty(liveUser.getXingguang().getLevel()) && !"0".equals(liveUser.getXingguang().getLevel())) {
                                    if (!StringUtils2.isEmpty(liveUser.getXingguang().getIcon())) {
                                        ImageLoader.getInstance().displayImage(liveUser.getXingguang().getIcon(), xinguangImage, carOptions);
                                    }
                                    xinguangImage.setVisibility(View.VISIBLE);
                                }

								if(!StringUtils2.isEmpty(liveUser.getViplevel())&&!liveUser.getViplevel().equals("0")&&vipImages!=null&&vipImages.get(liveUser.getViplevel())!=null&&!StringUtils2.isEmpty(vipImages.get(liveUser.getViplevel()).getImg_list())){
									levelImage.setVisibility(View.GONE);
								}else{
									levelImage.setImageBitmap(null);
									levelImage.setVisibility(View.GONE);
								}
								// A non-zero honor is mapped to an image URL by wealthGrade. The
								// icon shows only when that URL is non-empty, and "0" or empty
								// clears and hides it.
								if(!StringUtils2.isEmpty(liveUser.getTuhao_honor())&&!liveUser.getTuhao_honor().equals("0")){
									wealthGrade.getWealthUrl(liveUser.getTuhao_honor());
									if(!StringUtils2.isEmpty(wealthGrade.getWealthUrl(liveUser.getTuhao_honor()))){
										tuhaoImage.setVisibility(View.VISIBLE);
										ImageLoader.getInstance().displayImage(wealthGrade.getWealthUrl(liveUser.getTuhao_honor()),tuhaoImage,ImageOptions2.argbCachedOptions);
									}else{
										tuhaoImage.setVisibility(View.GONE);
									}
								}else{
									tuhaoImage.setImageBitmap(null);
									tuhaoImage.setVisibility(View.GONE);
								}
								if(!StringUtils2.isEmpty(liveUser.getGoldlevel())&&!liveUser.getGoldlevel().equals("0")
										&&wealthImages!=null
								){
									goldImage.setVisibility(View.GONE);
								}else{
									goldImage.setImageBitmap(null);
									goldImage.setVisibility(View.GONE);
								}
								/**
								 * 贵族等级
								 */
								getActivity();
								// CommonUtils2 decides how the noble icon shows for the given
								// nobility level.
								CommonUtils2.showNobleIcon(nobleImage,liveUser.getNobility_level());
								if (!StringUtils2.isEmpty(liveUser.getUsername())) {
									// The id line is the configured club-id label, a colon, and
									// the username.
									idText.setText(CommonConfig.getStrings().getClubId() +": "+ liveUser.getUsername());
									idText.setTextColor(ResourceUtils.getColorFromApp(R.color.black_background_50));
									idText.setVisibility(View.VISIBLE);
								}
								
								if (!StringUtils2.isEmpty(liveUser.getSigntext())) {
									signText.setTextColor(ResourceUtils.getColorFromApp(R.color.black_background_50));
									signText.setText(liveUser.getSigntext());
									signText.setVisibility(View.VISIBLE);
								} else {
									signText.setVisibility(View.GONE);
								}

								// followedState changes only when isfollow is non-empty. "1" is
								// written to followStore with the current time and shows the
								// followed label; any other value shows the follow label in the
								// skin colour.
								if (!StringUtils2.isEmpty(liveUser.getIsfollow())) {
									followedState = liveUser.getIsfollow();
									if ("1".equals(followedState)) {
										if(followStore!=null) {
											followStore.saveFollowState(userId, followedState, dateFormat.format(new Date()));
										}
										if(followText!=null) {
											followText.setText("已关注");
											followText.setTextColor(Color.parseColor("#ff000000"));
										}
									} else {
										if(followText!=null) {
											followText.setText("关注");
											followText.setTextColor(ResourceUtils.getColorFromApp(R.color.skin_Default_Color));
										}
									}
								}

								//发送管理员状态给其他fragment
								if(!StringUtils2.isEmpty(liveUser.getIscontrol())) {
									// Sends the iscontrol value to other receivers through
									// ACTION_CONTROL_CHANGED so they can track this user's control
									// state.
									Intent	intentManager = new Intent(BroadcastActions.ACTION_CONTROL_CHANGED);
									intentManager.putExtra("control", liveUser.getIscontrol());
									ApplicationBase.appContext.sendBroadcast(intentManager);
								}
								// Counters show "0" when the server leaves them empty; the light
								// value is updated only when that object exists.
								tuhaoText.setText(StringUtils2.isEmpty(liveUser.getTuhao_value())?"0":liveUser.getTuhao_value());
								fensiText.setText(StringUtils2.isEmpty(liveUser.getFriend_num())?"0":liveUser.getFriend_num());
								charmText.setText(StringUtils2.isEmpty(liveUser.getCharm_value())?"0":liveUser.getCharm_value());
								if (liveUser.getXingguang()!=null){
                                    xingguangText.setText(!StringUtils2.isEmpty(liveUser.getXingguang().getValue())?liveUser.getXingguang().getValue():"0");
                                }
							}
						}
					} else {
						getActivity();
						ToastUtils.showToast(StringUtils2.isEmpty(errinfo) ? "网络错误" : errinfo);
					}
				} else {
					getActivity();
					ToastUtils.showToast(StringUtils2.isEmpty(errinfo) ? "网络错误" : errinfo);
				}
			}
		}
	}

	/**
	 * 判断是否是当前用户
	 */
	private boolean isSelfUser(String testId) {
		// True only when there is a logged-in user with a non-empty id, testId is non-empty, and
		// AppUtils says testId is the current user.
		return ApplicationBase.getUserInfo() != null && !StringUtils2.isEmpty(ApplicationBase.getUserInfo().getUserid()) && !StringUtils2.isEmpty(testId) && AppUtils.isCurrentUser(testId);
	}

	@Override
	public void onResult(int requestFlag, Map<String, Object> resultMap) {
		JSONObject jsonObject;
		if(requestFlag == 100) {

			// An empty reply is neither stored nor rendered, so the stored copy from an earlier
			// load stays on screen.
			final String resultStr = (String) resultMap.get("resultStr");
			if(!StringUtils2.isEmpty(resultStr)){
				if(!StringUtils2.isEmpty(userId)) {
					PrefsStore.putString(AppUtils.newStringBuilder("LIVE_USERINFO").append(userId).toString(), resultStr);
				}
				renderUserInfo(resultStr);
			}

		}else if(requestFlag == 101){ //关注
			// Success needs errno "0" and a non-empty isfollowed. followedState takes that value
			// as sent, while the label always switches to followed.
			String errno = (String) resultMap.get("errno");

			if(!StringUtils2.isEmpty(errno)&&"0".equals(errno)) {
				String isfolo = (String) resultMap.get("isfollowed");
				if(!StringUtils2.isEmpty(isfolo)) {
					followedState = isfolo;
					if(followStore!=null) {
						followStore.saveFollowState(userId, followedState, dateFormat.format(new Date()));
					}
					if(followText!=null) {
						followText.setText("已关注");
						followText.setTextColor(Color.parseColor("#ff000000"));
					}
					broadcastFocus(true);
				}
			}
		}else if(requestFlag == 102){ //取消关注
			// The "suc" value is unboxed directly, so the task must always put a Boolean under
			// that key; a missing one throws.
			boolean suc = (Boolean)resultMap.get("suc");
			if (suc) {
				if(followStore!=null) {
					followStore.saveUnfollowState(userId,"0",dateFormat.format(new Date()));
				}
				if(followText!=null) {
					followText.setText("关注");
				}
				followText.setTextColor(ResourceUtils.getColorFromApp(R.color.skin_Default_Color));
				// Resetting to "0" makes the next tap on the follow button call follow() again.
				followedState = "0";
				broadcastFocus(false);
			}
		}else if(requestFlag == 103){ //关注状态
			// errno is read as an int and defaults to -1 when absent, so only an explicit 0
			// updates the state. A null reply, a non-numeric errno or a missing isfollowed throws
			// and is caught below, leaving the state unchanged.
			try {
				String resultStr = (String) resultMap.get("resultStr");
				jsonObject = new JSONObject(resultStr);
				int errNo = -1;
				if (jsonObject.has("errno")) {
					errNo = jsonObject.getInt("errno");
				}
				switch (errNo) {
					case 0:
						String isFollowed = jsonObject.getString("isfollowed");
						if(!StringUtils2.isEmpty(isFollowed)){
							followedState = isFollowed;
							if(followStore!=null) {
								followStore.saveFollowState(userId, followedState, dateFormat.format(new Date()));
							}
							if(followText!=null) {
								followText.setText("已关注");
								followText.setTextColor(Color.parseColor("#ff000000"));
							}
							broadcastFocus(true);
						}
						break;

					default:
						break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Part of the base fragment contract; this fragment does nothing when visibility changes or
	 * playback stops.
	 */
	@Override
	public void onFragmentVisible(boolean frontOfStack) {

	}

	@Override
	public void onStopPlay() {

	}
}
