/*
 * Runs the full-screen voice-call screen for outgoing, incoming and already-connected calls.
 * onCreate reads an IntentBean from the launch intent, either as a serialized extra or as JSON,
 * and adds the VoIP config from preferences. It then builds the button row, starts and binds
 * AudioChatService, and subscribes to bus events and broadcasts. Numeric call states reach
 * handleCallEvent and drive the status text, ringing, ringback and speaker, while taps and
 * broadcasts end the call through hangUpCall. The IntentBean is the shared call state: events
 * write into it, and it is handed to the services, including FloatingAudioChatService when the
 * call is collapsed.
 */
package com.obdario.chat.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.nearby.util.NearbyConstants;
import com.obdario.chat.data.bean.TalkTimeResult;
import com.obdario.chat.entity.VoipConfig;
import com.obdario.chat.floating.FloatingCallManager;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.luckydraw.ActivityManager2;
import com.obdario.common.model.bean.AVTimeData;
import com.obdario.common.model.bean.EventMsg;
import com.obdario.common.player.ProximityWakeLockManager;
import com.obdario.common.player.SmallAudioPolicy;
import com.obdario.common.rxbus.EventBus;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.service.FloatingAudioChatService;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceSoundPlayer;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.TickListener;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.nearby.asynctask.NearbyUserInfoTask;
import com.obdario.userlogin.UserInfoCache;
import com.obdario.callback.ParamsCallback;
import com.obdario.user.model.UserInfo;
import com.obdario.view.BaseFragmentActivity;
import com.weihua.interfaces.WeihuaInterface;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides click and check listeners, the class implements ParamsCallback so that the user-info
 * lookup started by fetchUserInfo reports back through onResult with code 1.
 */
@Route(path = "/app/AudioChatActivity")
@EventMarker
public class AudioChatActivity extends BaseFragmentActivity implements View.OnClickListener,
        ParamsCallback, CompoundButton.OnCheckedChangeListener {
	private LinearLayout selectorLayout;
	private TextView callStatusText;
	private TextView nicknameText;
	private TextView adText;
	private ImageView avatarView;
	private ImageView backgroundView;

	private LinearLayout callLayout;
	public CheckBox muteCheckBox;
	public CheckBox loudspeakerCheckBox;
	/**
	 * finish reads this box's checked state to decide whether the call service may be stopped.
	 */
	CheckBox hideCheckBox;
	private View callHideSpace;
	private ImageView smallView;

	private RelativeLayout rechargeTipsLayout;
	private TextView rechargeTipsText;
    public int status;

	/**
	 * Holds the call description for the whole screen; most handlers below dereference it without
	 * a null check and rely on onCreate having set it.
	 */
	IntentBean intentBean = null;
    private Gson gson = new Gson();
	private Vibrator vibrator = null;
	private UserInfoCache userInfoCache = new UserInfoCache();
	private RxPermissions rxPermissions;
	private Observable<EventMsg> eventSubscription;

	/**
	 * True only while an incoming ringtone is playing and has not yet been silenced by a volume
	 * key.
	 */
	private boolean ringing = false;
    /**
     * Reset in onCreate; hang-ups within 1500 ms of it are ignored when feature 1 is enabled, and
     * onStop only auto-collapses after 1000 ms.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Set by switchToVoip so that the state 10 caused by ending the first call does not overwrite
     * the status text; cleared by hang-ups and by states 1 and 11.
     */
    private boolean callEnding = false;
	private boolean receiverRegistered = false;
	/**
	 * closed keeps onResume from finishing twice; closing makes hangUpCall simply finish and
	 * blocks the delayed VoIP switch.
	 */
	private boolean closed;
	private boolean closing;
	/**
	 * Set by switchToFloating just before finish so that finish keeps the call service alive for
	 * the floating window.
	 */
	private boolean movedToFloating = false;
	/**
	 * Once EVENT_CODE_0106 sets this, updateRechargeTips hides the countdown for the rest of the
	 * screen's life.
	 */
	private boolean rechargeTipsHidden;

	/**
	 * Null until the binding connects; hangUpCall and switchToFloating return early without it.
	 */
	private AudioChatService audioService;
	/**
	 * Holds bindService's result so finish unbinds at most once.
	 */
	private boolean serviceBound;

	/** 处理锁屏、静音和挂断广播 */
	private BroadcastReceiver callReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				if(intentBean != null){
					if(!intentBean.isCallOut()){
						stopRingtone();
						stopVoice();
					}
				}
			} else if (BroadcastActions.ACTION_AUDIO_MUTE.equals(intent.getAction())) {
				if(!muteCheckBox.isChecked()){
					// Set before setChecked, because setChecked triggers onCheckedChanged, which
					// applies the microphone mute.
					hideCheckRequested = true;
					muteCheckBox.setChecked(true);
				}
			} else if (BroadcastActions.ACTION_AUDIO_UNMUTE.equals(intent.getAction())) {
				if(hideCheckRequested){
					hideCheckRequested = false;
					muteCheckBox.setChecked(false);
				}
			} else if (BroadcastActions.ACTION_AUDIO_HANGUP.equals(intent.getAction())) {
				// With feature 1 on, a hangup 900 ms after onCreate is dropped, but one at 1600 ms
				// ends the call.
				callEnding = false;
				if (AVChatManager.getInstance().isFeatureEnabled(1)) {
					if ((System.currentTimeMillis() - startTime) >= 1500) {
						hangUpCall(false);
					}
				} else {
					hangUpCall(false);
				}
			}
		}
	};

	/**
	 * Remembers that the mute was applied by ACTION_AUDIO_MUTE, so that ACTION_AUDIO_UNMUTE
	 * reverses only that mute.
	 */
	private boolean hideCheckRequested = false;
	/**
	 * Handles all three check boxes. Programmatic setChecked calls, such as setCallControlsVisible
	 * restoring the saved mute and speaker, also pass through here, so the saved values are pushed
	 * back to the audio layer.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
		switch (buttonView.getId()){
			case R.id.cb_call_hide: // 收起
				// When the policy forbids collapsing, only a toast is shown and nothing else
				// changes.
				if (!canFloat()) {
					ToastUtils.showToast("暂不支持收起");
					return;
				}
				// Only the transition to checked starts collapsing; unchecking does nothing here.
				if (isChecked) {
					checkOverlayAndFloat(false);
				}
				break;
			case R.id.cb_call_loudspeaker: // 扬声器
				// The speaker state goes to both audio layers and is saved in intentBean, so a
				// reopened screen can restore it.
				setSpeakOn(isChecked);
				AVChatManager.getInstance().setSpeakerphone(isChecked);
				intentBean.setLoudSpeaker(isChecked);
				loudspeakerCheckBox.setText(isChecked ? "扬声器已开" : "扬声器已关");
				break;
			case R.id.cb_call_mute: // 麦克风
				// The mute is applied through WeihuaInterface and saved in intentBean for later
				// restoration.
				WeihuaInterface.setMicMute(isChecked);
				intentBean.setMute(isChecked);
				muteCheckBox.setText(isChecked ? "麦克风已关" : "麦克风已开");
				break;
		}
	}

    /**
     * onServiceDisconnected is empty, so audioService keeps its last reference after a disconnect.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			audioService = ((AudioChatService.LocalBinder) service).getService();
		}
	};

	// 呼叫过程按钮显示
	private void showOutgoingButtons(){
		callLayout.removeAllViews();
		addWeightSpacer(1);
		showHangUpButton();
		addWeightSpacer(1);
	}

	// 呼入过程按钮显示
	private void showAnswerButton(){
		callLayout.removeAllViews();
		addWeightSpacer(1);
		showHangUpButton();
		addWeightSpacer(2);
		LinearLayout button = new LinearLayout(this);
		button.setGravity(Gravity.CENTER_HORIZONTAL);
		button.setOrientation(LinearLayout.VERTICAL);
		ImageView answer = new ImageView(this);
		// The id routes taps to the iv_answer branch of onClick.
		answer.setId(R.id.iv_answer);
		answer.setOnClickListener(this);
		answer.setImageResource(R.drawable.selector_call_answer);
		answer.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60)));
		button.addView(answer);
		TextView text = new TextView(this);
		LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textLp.topMargin = DensityUtil.dip2px(ApplicationBase.instance, 10);
		text.setLayoutParams(textLp);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		text.setText("接通");
		text.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_white_80));
		button.addView(text);
		callLayout.addView(button);
		addWeightSpacer(1);
	}

	/**
	 * Appends without clearing, so callers must clear callLayout first; the iv_hangup id routes
	 * the tap to onClick.
	 */
	private void showHangUpButton() {
		LinearLayout button = new LinearLayout(this);
		button.setGravity(Gravity.CENTER_HORIZONTAL);
		button.setOrientation(LinearLayout.VERTICAL);
		ImageView answer = new ImageView(this);
		answer.setId(R.id.iv_hangup);
		answer.setOnClickListener(this);
		answer.setImageResource(R.drawable.selector_call_hang_up);
		answer.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60)));
		button.addView(answer);
		TextView text = new TextView(this);
		LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		textLp.topMargin = DensityUtil.dip2px(ApplicationBase.instance, 10);
		text.setLayoutParams(textLp);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		text.setText("挂断");
		text.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_white_80));
		button.addView(text);
		callLayout.addView(button);
	}

	/**
	 * The call state that travels between this screen and the services. It is Serializable so it
	 * can be passed as an intent extra, and onCreate can also parse it from JSON.
	 */
	public static class IntentBean implements Serializable {
		private String userid;
		private String avatar;
		private String callId;
		private boolean isFloating;
		private String nickname;
		/**
		 * Distinguishes outgoing from incoming calls; nearly every branch in handleCallEvent and
		 * hangUpCall depends on it.
		 */
		private boolean callOut;// 是否为呼出状态
		/**
		 * Becomes true on state 9 (connected); hangUpCall then ends the call with a duration
		 * message instead of cancelling or rejecting it.
		 */
		private boolean isCalling;
		private int voip_switch;
		/**
		 * Filled from preferences in onCreate rather than from the intent; onCreate finishes when
		 * it is still null.
		 */
		private VoipConfig voip_conf;
		/**
		 * When non-empty at start, onCreate treats the call as already connected; state 9 fills it
		 * from the call helper.
		 */
		private String msgID;
		/**
		 * Its endTime, in milliseconds, drives the recharge countdown in updateRechargeTips.
		 */
		private TalkTimeResult.NoMoneyData noMoneyData;
        private boolean mute;
		private boolean loudSpeaker;
		private boolean fromMatch;
        /**
         * The displayed duration text, refreshed by state 10001; hangUpCall falls back to "00:00"
         * when it is empty.
         */
        private String timeStr;
        private int time;
        /**
         * Copied from AVTimeData.callTime on each 10001 tick; the hang-up retention dialog
         * compares it with the configured talk_time.
         */
        private int realTime;
		/**
		 * The last state passed to handleCallEvent; onCreate replays states 1 and 7 when the
		 * screen is reopened from the floating window.
		 */
		private int callState;// 通话状态值
		private boolean callingVoip;// 通话形式voip
		private boolean directCallVoip; // 是否直接发起voip通话
		public String getAvatar() {
			return avatar;
		}
		public String getNickname() {
			return nickname;
		}
		public boolean isCallOut() {
			return callOut;
		}
		public void setNickname(String nickname) {
			this.nickname = nickname;
		}
		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}
		public String getCallId() {
			return callId;
		}
		public void setCallId(String callId) {
			this.callId = callId;
		}
		public void setCallOut(boolean callOut) {
			this.callOut = callOut;
		}
		public boolean isCalling() {
			return isCalling;
		}
		public void setCalling(boolean isCalling) {
			this.isCalling = isCalling;
		}
		public int getCallState() {
			return callState;
		}
		public void setCallState(int callState) {
			this.callState = callState;
		}
		public boolean isCallingVoip() {
			return callingVoip;
		}
		public void setCallingVoip(boolean callingVoip) {
			this.callingVoip = callingVoip;
		}
		public boolean isFloating() {
			return isFloating;
		}
		public void setFloating(boolean isFloating) {
			this.isFloating = isFloating;
		}
		public String getMsgID() {
			return msgID;
		}
		public void setMsgID(String msgID) {
			this.msgID = msgID;
		}

		public String getUserid() {
			return userid;
		}
		public void setUserid(String userid) {
			this.userid = userid;
		}
		public VoipConfig getVoip_conf() {
			return voip_conf;
		}
		public int getVoip_switch() {
			return voip_switch;
		}
		public void setVoip_conf(VoipConfig voip_conf) {
			this.voip_conf = voip_conf;
		}
		public void setVoip_switch(int voip_switch) {
			this.voip_switch = voip_switch;
		}
		public TalkTimeResult.NoMoneyData getNoMoneyData() {
            return noMoneyData;
        }
        public void setNoMoneyData(TalkTimeResult.NoMoneyData noMoneyData) {
            this.noMoneyData = noMoneyData;
        }

        public boolean isMute() {
            return mute;
        }

        public void setMute(boolean mute) {
            this.mute = mute;
        }

        public boolean isLoudSpeaker() {
            return loudSpeaker;
        }

        public void setLoudSpeaker(boolean loudSpeaker) {
            this.loudSpeaker = loudSpeaker;
        }

		public boolean isFromMatch() {
			return fromMatch;
		}

		public void setFromMatch(boolean fromMatch) {
			this.fromMatch = fromMatch;
		}

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public int getRealTime() {
            return realTime;
        }

        public void setRealTime(int realTime) {
            this.realTime = realTime;
        }

		public boolean isDirectCallVoip() {
			return directCallVoip;
		}

		public void setDirectCallVoip(boolean directCallVoip) {
			this.directCallVoip = directCallVoip;
		}
	}
	/**
	 * Sends the user id, then latLng[1], then latLng[0], to the nearby-user lookup; the result
	 * comes back through onResult.
	 */
	public void fetchUserInfo() {
		Double[] latLng = ApplicationBase.getLatLng();
		NearbyUserInfoTask infoTask = new NearbyUserInfoTask(this, 1);
		infoTask.executeTask(new String[]{intentBean.getUserid(), String.valueOf(latLng[1]), String.valueOf(latLng[0])});
	}

	/**
	 * The flag is set together with registration so that onDestroy unregisters only a receiver
	 * that was registered.
	 */
	public void registerCallReceiver() {
		// 注册广播接收器
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		intentFilter.addAction(BroadcastActions.ACTION_AUDIO_MUTE);
		intentFilter.addAction(BroadcastActions.ACTION_AUDIO_UNMUTE);
		intentFilter.addAction(BroadcastActions.ACTION_AUDIO_HANGUP);
		receiverRegistered = true;
		registerReceiver(callReceiver, intentFilter);
	}

	/**
	 * Request 0 is handled as a return from the overlay-permission screen. On Android M and above,
	 * the hide box is set to match the permission and the call collapses when it was granted;
	 * below M, request 0 does nothing. Request 9911 is the record-audio permission screen opened
	 * from onClick, and only RESULT_OK answers the call.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 0){
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				if(!Settings.canDrawOverlays(this)){
					AppHelper.showToast("授权失败");
					if(hideCheckBox != null) {
						hideCheckBox.setChecked(false);
					}
				} else {
					AppHelper.showToast("授权成功");
					if(hideCheckBox != null) {
						hideCheckBox.setChecked(true);
					}
					switchToFloating();
				}
			}
		} else if(resultCode == RESULT_OK && requestCode == 9911) {
			WeihuaInterface.answerCall(200, 1);
		}
	}

	// 由 AudioChatEventConsumer 调用入口
	public void onMessageEvent(EventMsg eventMsg) {
		handleCallEvent(eventMsg);
	}

	/**
	 * May run more than once, through hangUpCall, onResume or state 10003; the serviceBound flag
	 * keeps unbinding to a single attempt. The service's call data is cleared and the service
	 * stopped only when the call was neither collapsed by the hide box nor moved to floating, so a
	 * floating call keeps its service. If unbinding throws, AudioChatService.isServiceRunning is
	 * reset to false.
	 */
	@Override
	public void finish() {
		super.finish();
		inCall = false;
		if (serviceBound) {
			try {
				unbindService(serviceConnection);
			} catch (Exception e) {
				AppUtils.logErrorMessage(e, AppUtils.newStringBuilder("语音通话unbindService异常"), "音视频通话");
				AudioChatService.isServiceRunning = false;
			}
			serviceBound = false;
		}
		if (audioService != null) {
			// 没有选中"收起"，才销毁Service
			if (!hideCheckBox.isChecked() && !movedToFloating) {
				if (audioService.getCallHelper() != null) {
					audioService.getCallHelper().clearCallData(intentBean);
				}
				audioService.stopSelf();
			}
		}
		// Stops the shared tick timer behind the animated dots.
		com.obdario.common.util.CommonUtils.disposeTimer();

		stopVibrator();
        ProximityWakeLockManager.getInstance().release();
		if (eventSubscription != null) {
			EventBus.getDefault().unregister(AudioChatActivity.class.getName(), eventSubscription);
		}
	}

	/**
	 * onResume uses this to republish the no-money data only on the first resume.
	 */
	private boolean firstResume = true;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Calls the base class's two-argument onCreate instead of super.onCreate.
		onCreate(savedInstanceState, false);
		rxPermissions = new RxPermissions(this);
		this.initStatus = false;
		setContentView(R.layout.activity_audio_chat);
		startTime = System.currentTimeMillis();
		StatusBarUtil.setStatusBar(this);
		// The wake lock and window flags turn the screen on and show the call over the keyguard,
		// so an incoming call appears on a locked phone.
		DensityUtil.acquireWakeLock("obdario:tag_"+AudioChatActivity.class.getName());
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		ProximityWakeLockManager.getInstance().acquire();
        AVChatManager.getInstance().cancelAutoHangup();
		// Prefers the serialized extra and falls back to the intentBeanJson string.
		intentBean = (IntentBean) getIntent().getSerializableExtra("intentBean");
		if(intentBean == null){
			String jsonStr = getIntent().getStringExtra("intentBeanJson");
			if (CommonUtils.isNotBlank(jsonStr)) {
				intentBean = AppUtils.parseJsonObject(jsonStr, IntentBean.class);
			}
		}
		// Without a bean or user id, the method returns before binding the service, registering
		// receivers or wiring the views.
		if(intentBean == null || TextUtils.isEmpty(intentBean.getUserid())) {
			return;
		}
		String voipConfigJson = PrefsStore.getString("voip_conf", "");
		if(!TextUtils.isEmpty(voipConfigJson)) {
            intentBean.setVoip_conf(gson.fromJson(voipConfigJson, VoipConfig.class));
            if (intentBean.getVoip_conf() != null) {
    			// alert_time is multiplied by 1000 before being passed as the timeout, so a value
    			// of 30 becomes 30000.
    			AVChatManager.getInstance().setAvTimeout((long) (intentBean.getVoip_conf().getAlert_time() * 1000));
    		}
		}
		if(intentBean.getVoip_conf() == null) {
			finish();
			return;
		}
		// The VoIP tips text comes from preferences, not from the config JSON.
		intentBean.getVoip_conf().setVoip_tips(PrefsStore.getString("VOIP_TIPS", ""));
		adText = findViewById(R.id.tv_ad);

		hideCheckBox = findViewById(R.id.cb_call_hide);
		hideCheckBox.setOnCheckedChangeListener(this);
		callHideSpace = findViewById(R.id.space_call_hide);


		loudspeakerCheckBox = findViewById(R.id.cb_call_loudspeaker);
		loudspeakerCheckBox.setOnCheckedChangeListener(this);
		muteCheckBox = findViewById(R.id.cb_call_mute);
		muteCheckBox.setOnCheckedChangeListener(this);

		selectorLayout = findViewById(R.id.ll_call_selector);
		callLayout = findViewById(R.id.ll_call);
		callStatusText = findViewById(R.id.tv_call_iscalling);
		nicknameText = findViewById(R.id.tv_call_nickname);
		avatarView = findViewById(R.id.iv_call_avatar);
		backgroundView = findViewById(R.id.iv_bg);

		smallView = findViewById(R.id.iv_small);
		smallView.setOnClickListener(view -> {
            checkOverlayAndFloat(false);
		});

		rechargeTipsLayout = findViewById(R.id.rl_recharge_tips);
		rechargeTipsText = findViewById(R.id.tv_recharge_tips);
		rechargeTipsLayout.setOnClickListener(new NoMoneyClickListener(this));
		// Call controls stay hidden until the call connects or is found to be ongoing.
		setCallControlsVisible(View.GONE);
		if(intentBean.getVoip_conf().getVoip_ad() != null && intentBean.getVoip_conf().getVoip_ad().size() > 0) {
			// Math.random is below 1, so the index stays within 0..size-1; with 3 ads and 0.7, the
			// index is 2.
			int index = (int)(Math.random() * intentBean.getVoip_conf().getVoip_ad().size());
			if(index < intentBean.getVoip_conf().getVoip_ad().size())
				adText.setText(intentBean.getVoip_conf().getVoip_ad().get(index));
		}

		// An ongoing call only rebinds and shows its last duration; it does not start the service
		// again.
		if(!TextUtils.isEmpty(intentBean.getMsgID())){ // 通话中
			inCall = true;
            showOutgoingButtons();
            setCallControlsVisible(View.VISIBLE);
            if (!TextUtils.isEmpty(intentBean.getTimeStr())) {
                callStatusText.setText(intentBean.getTimeStr());
            }
            showCallerInfo();
            if (TextUtils.isEmpty(intentBean.getAvatar())) {
                loadCallerInfo();
            }
		}else{
			if(intentBean.isCallOut()){ // 呼出
	            // Marking a direct VoIP call as callingVoip makes states 1 and 7 animate the VoIP
	            // tips instead of the dialling text.
	            if(intentBean.isDirectCallVoip()){   // 直接发起则设置相应状态
	                intentBean.setCallingVoip(true);
	            }
	            showOutgoingButtons();
	            showCallerInfo();
			}else{
				inCall = true;
				if(!intentBean.isFromMatch()){
		            // The ring loops until it is stopped. The vibration pattern waits 700 ms,
		            // vibrates 250 ms, pauses 700 ms, vibrates 250 ms, then repeats from index 0.
		            // Calls from a match skip both.
		            ringing = true;
					ResourceSoundPlayer.play(this, R.raw.ring, true, true);
					if (vibrator != null) {
						long[] pattern = new long[]{700, 250, 700, 250};
						vibrator.vibrate(pattern, 0);
					}

					showAnswerButton();
	                loadCallerInfo();
				}else {
					showAnswerButton();
	                loadCallerInfo();
				}
			}
            // A failure to start the service is only logged; the bindService call below still
            // runs.
            try {
                Intent serviceIntent = new Intent(this, AudioChatService.class);
                serviceIntent.putExtra("intentBean", intentBean);
                startService(serviceIntent);
            } catch (Exception e) {
                AppUtils.logErrorMessage(e, AppUtils.newStringBuilder("语音通话服务启动异常 ： "), "音视频通话");
            }
		}
        // BIND_AUTO_CREATE binds even when the service was not started above, as on the
        // ongoing-call path.
        serviceBound = bindService(new Intent(this, AudioChatService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        if (intentBean.getNoMoneyData() != null && intentBean.getNoMoneyData().getEndTime() > 0) {
            updateRechargeTips();
        }
        // Registered on the rx bus under the class name, which is the same key that finish uses to
        // unregister.
        eventSubscription = EventBus.getDefault().register(AudioChatActivity.class.getName());
        eventSubscription.subscribe(new AudioChatEventConsumer(this));
        registerCallReceiver();
        EventPublisher.getDefault().sendEvent(
                new EventMessage<Object>("chat_EVENT_CODE_015", null));
        AppUtils.sendEventObject("EVENT_CODE_0090", (Object) null, EventPublisher.getDefault());

		// Replaying state 1 or 7 restarts the status animation that the floating window had been
		// showing.
		if(intentBean.isFloating() && (intentBean.getCallState() == 1 || intentBean.getCallState() == 7)) {
			handleCallEvent(new EventMsg(intentBean.getCallState(), null));
		}

		// An "answer" operation answers immediately. A "voip" operation shows the tips, then
		// switches after 1000 ms, unless the screen is finishing or closing by then.
		String action = getIntent().getStringExtra("KEY_CALL_OPERATE");
		if (CommonUtils.isNotBlank(action)) {
			if ("answer".equals(action)) {
				WeihuaInterface.answerCall(200, 1);
			} else if ("voip".equals(action)) {
				if (intentBean.getVoip_conf() != null) {
					if(CommonUtils.isNotBlank(intentBean.getVoip_conf().getVoip_tips())) {
						callStatusText.setText(intentBean.getVoip_conf().getVoip_tips() + "...");
					}
				}
				new Handler(Looper.getMainLooper()).postDelayed(() -> {
					if (!isFinishing() && !isDestroyed() && !closing && !closed) {
						switchToVoip();
					}
				}, 1000);
			}
		}

		// When call_no_push is "1", push is stopped for the duration of the call.
		if ("1".equals(ApplicationBase.getAfterBean().getCall_no_push())) {
			ActivityManager2.getInstance().stopPush();
		}
	}

	/**
	 * Gates checkOverlayAndFloat. It is true for incoming and ongoing calls and after states 1 or
	 * 7, and false after finish, state 619 or state 10006.
	 */
	boolean inCall = false;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		inCall = false;
		EventPublisher.getDefault().sendEvent(
				new EventMessage<Object>("chat_EVENT_CODE_001", 0));
		AppLogs.logWithLevel(5, "AudioChatActivity", "onDestroy()");
		if (receiverRegistered) {
		receiverRegistered = false;
		unregisterReceiver(callReceiver);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
			if(intentBean != null) {
				if (!intentBean.isCallOut() && !intentBean.isCalling()) { // 被叫接听前
					if (ringing) {
						ringing = false;
						ResourceSoundPlayer.stop();
						stopVibrator();
						WeihuaInterface.stopVoice(1);
						return true;
					}
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(EventMessage<Object> event) {
		super.onMessageEvent(event);
		if ("EVENT_CODE_0105".equals(event.getKey())) {
			if (event.getValue() instanceof TalkTimeResult.NoMoneyData) {
				TalkTimeResult.NoMoneyData noMoneyData = (TalkTimeResult.NoMoneyData) event.getValue();
				intentBean.setNoMoneyData(noMoneyData);
				updateRechargeTips();
			}
		} else if ("EVENT_CODE_0106".equals(event.getKey())) {
            rechargeTipsHidden = true;
            updateRechargeTips();
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(intentBean != null && !intentBean.isCallOut()) {
			if (AVChatManager.getInstance().getCurrentData() == null && !closed) {
				ResourceSoundPlayer.stop();

				stopVibrator();
				closing = true;
				finish();
				closed = true;
				inCall = false;
				FloatingCallManager.getInstance().setUserId(intentBean.callId);
				CommonUtils.log("音视频通话", "语音通话对方已经挂断");
			}
		}
		// Only on the first resume of an outgoing, connected call is the saved no-money data
		// republished as EVENT_CODE_0101.
		if (firstResume) {
			if (intentBean != null && CommonUtils.isNotBlank(intentBean.getMsgID()) && intentBean.isCallOut()) {
				if (intentBean.getNoMoneyData() != null) {
					EventPublisher.getDefault().sendEvent(new EventMessage<Object>("EVENT_CODE_0101", intentBean.getNoMoneyData()));
				}
			}
		}
		firstResume = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
        if (canFloat() && (System.currentTimeMillis() - startTime) >= 1000) {
            checkOverlayAndFloat(true);
        }
	}

    /**
     * Does nothing outside a call. On Android M and above without overlay permission, an automatic
     * call (autoSwitch) gives up silently, while a tap shows the settings dialog; below M no
     * permission is checked.
     */
    private void checkOverlayAndFloat(boolean autoSwitch) {
        if (!inCall) {
            return;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(!Settings.canDrawOverlays(this)){
                if (autoSwitch) {
                    return;
                }
                CustomDialog customDialog = new CustomDialog(this);
                customDialog.setTitle("悬浮弹窗权限未开启");
                customDialog.setMessage("开启悬浮窗权限才可收起语音通话并正常使用");
                customDialog.setButtonTexts("去设置","取消",null);
                customDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new AudioChatOverlayPermissionListener(this));
                customDialog.setOnDismissListener(new AudioChatDismissListener(this));
                customDialog.show();
            } else {
                switchToFloating();
            }
        } else {
            switchToFloating();
        }
    }

	/** 由 AudioChatEventConsumer 触发 */
    void handleCallEvent(EventMsg event) {
		int callState = event.getType();
		AppUtils.logIntWithTag("type==", callState, 5, "Alex");
		layoutTipsText(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		com.obdario.common.util.CommonUtils.disposeTimer();
		if(intentBean != null) {
            intentBean.setCallState(callState);
		}

			switch (callState) {
				case 0:
					AppHelper.showToast("呼叫失败,请检查网络");
					break;

				case 3:
					callStatusText.setText("对方不在线");
					break;

				case 4:
					callStatusText.setText("对方正忙，请稍后再试");
					break;

				case 5:
					callStatusText.setText("对方正在通话中，请稍后再试");
					break;

				// Dialling: VoIP calls animate the configured tips; others show static text.
				case 1:
					inCall = true;
					callEnding = false;
					if(intentBean.isCallingVoip()){
						animateVoipTips();
					}else{
						callStatusText.setText("正在呼叫...");
					}
					break;

				// Ringing on the far side. The text is fixed to 80 dp and left-aligned so the dots
				// do not shift it. Every 500 ms the tick count picks the dots: tick 0 shows one, 1
				// shows two, 2 shows three, and 3 shows one again. The earpiece is selected before
				// the ringback plays.
				case 7: // 正在响铃
					inCall = true;
					if(!intentBean.isCallingVoip()){
						layoutTipsText(DensityUtil.dip2px(this, 80), Gravity.LEFT);
						com.obdario.common.util.CommonUtils.runAfterDelay(500, new TickListener() {
							@Override
							public void onTick(long countTime) {
								if (countTime % 3 == 0) {
									callStatusText.setText("正在响铃.");
								} else if (countTime % 3 == 1) {
									callStatusText.setText("正在响铃..");
								} else if (countTime % 3 == 2) {
									callStatusText.setText("正在响铃...");
								}
							}
						});
						setSpeakOn(false);
						WeihuaInterface.playVoice(R.raw.ringback, 1);
					}else{
						animateVoipTips();
						WeihuaInterface.stopVoice(1);
					}
					break;

				case 8:
					callStatusText.setText("对方暂时无法接通，请稍后再试");
					break;
				case 11: // 超时
					callStatusText.setText("对方暂时无法接听，请稍后再试");
					callEnding = false;
					break;
				// The far side hung up. The status text is set only when no VoIP switch is in
				// progress, and the screen stays open. Outgoing calls stop the ringback; incoming
				// calls stop the ringtone and vibration.
				case 10: // 对方挂断
					if (!callEnding) {
						if(intentBean.isCalling){
							callStatusText.setText("对方已挂断");
						} else if(intentBean.callOut) {
							callStatusText.setText("对方暂时无法接通，请稍后再试");
						}
					}
					if(intentBean.isCallOut()) {
						WeihuaInterface.stopVoice(1);
					} else {
						ResourceSoundPlayer.stop();
						stopVibrator();
					}
					break;

				// Connected. An incoming call's answer row collapses to a single hang-up button.
				// Showing the controls restores the saved mute and speaker through
				// onCheckedChanged, match calls take the speaker from sound_mode "2", and the
				// final call syncs the speakerphone with the box.
				case 9: // 通话已连接
					if(intentBean != null) {
						if(audioService != null){
							intentBean.setMsgID(audioService.getCallHelper().getCallId());
						}
						intentBean.setCalling(true);
					}
					if (!intentBean.isCallOut()) {
						showOutgoingButtons();
					}
					setCallControlsVisible(View.VISIBLE);
					ResourceSoundPlayer.stop();
					stopVibrator();
					WeihuaInterface.stopVoice(1);
					if (intentBean.isFromMatch()) {
						boolean isSpeaker = "2".equals(ApplicationBase.getAfterBean().getSound_mode());
						loudspeakerCheckBox.setChecked(isSpeaker);
					}
					AVChatManager.getInstance().setSpeakerphone(loudspeakerCheckBox.isChecked());
					break;

				case 607:
					callStatusText.setText("你已被对方拉黑，无法通话");
					break;

				// Leaves the call state so that collapsing is refused, and opens the payment list.
				case 619: {
					inCall = false;
					CommonUtils2.showPaymentList(this);
					break;
				}

				// A duration tick: the text, the countdown and the stored times are refreshed each
				// time.
				case 10001:
					if(event.getMsg() instanceof AVTimeData) {
						AVTimeData data = (AVTimeData)event.getMsg();
						intentBean.setTimeStr(data.timeStr);
						callStatusText.setText(data.timeStr);
                        updateRechargeTips();

						if (audioService != null) {
							if (audioService.getTimeCounter() != null) {
								intentBean.setTime(NearbyConstants.callDuration);
							}
						}

						intentBean.setRealTime((int)data.callTime);// 实际通话时间
					}
					break;

				case 622: {
                    callStatusText.setText("对方设置了呼叫免打扰，先去跟TA聊聊天吧");
                    break;
                }

				case 6: {
					callStatusText.setText("对方正忙，请稍后再试");
					break;
				}

				// Ends the call with isHangUp true, which rejects an unanswered incoming call with
				// code 408.
				case 10005:
					hangUpCall(true);
					break;

				case 10004:
					switchToVoip();
					break;

				case 10003:
					finish();
					break;

				// Stops ringing and blocks collapsing. Only an incoming screen finishes here; an
				// outgoing one stays, and its next hang-up just finishes because closing is set.
				case 10006:
					ResourceSoundPlayer.stop();
					stopVibrator();
					closing = true;
					inCall = false;
					if(!intentBean.isCallOut()) {
						finish();
					}
					break;

			default:
				break;
		}
	}

	/**
	 * Adds a zero-size view whose weight claims a share of callLayout's leftover space.
	 */
	private void addWeightSpacer(int weight) {
		View view = new View(this);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
		layoutParams.weight = weight;
		view.setLayoutParams(layoutParams);
		callLayout.addView(view);
	}

    /**
     * Shows or hides the control row. When collapsing is allowed, the small button is shown only
     * while the row is hidden, so the two swap places. Making the row visible restores the saved
     * mute and speaker, hides the ad, and removes the hide box and its spacer when collapsing is
     * not allowed.
     */
    private void setCallControlsVisible(int visibility) {
        selectorLayout.setVisibility(visibility);
        if (!canFloat()) {
            smallView.setVisibility(View.GONE);
        } else {
            smallView.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        if (visibility == View.VISIBLE) {
            muteCheckBox.setChecked(intentBean.isMute());
            loudspeakerCheckBox.setChecked(intentBean.isLoudSpeaker());
            adText.setVisibility(View.GONE);
            if (!canFloat()) {
                hideCheckBox.setVisibility(View.GONE);
                callHideSpace.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The cache is used only when both the avatar and the nickname are present; otherwise the
     * network lookup runs.
     */
    private void loadCallerInfo() {
        // Fetch user info
        UserInfo cachedUserInfo = userInfoCache.getUserInfo(intentBean.getUserid());
        if (cachedUserInfo != null && !TextUtils.isEmpty(cachedUserInfo.getAvatar()) && !TextUtils.isEmpty(cachedUserInfo.getNickname())) {
            applyUserInfo(cachedUserInfo);
        } else {
            fetchUserInfo();
        }
    }

    /**
     * Stores and shows the caller's details. Without a duration yet, it starts a 90 dp,
     * left-aligned dot animation on the same three-step cycle as the ringing text.
     */
    private void applyUserInfo(UserInfo userInfo) {
        intentBean.setAvatar(userInfo.getAvatar());
        intentBean.setNickname(userInfo.getNickname());
        intentBean.setVoip_switch(userInfo.getVoip_switch());
        showCallerInfo();

        if(!TextUtils.isEmpty(intentBean.getTimeStr())){
            callStatusText.setText(intentBean.getTimeStr());
        }else{	// 第一次进入显示正在呼叫...
            layoutTipsText(DensityUtil.dip2px(this, 90), Gravity.LEFT);
            com.obdario.common.util.CommonUtils.runAfterDelay(500, new TickListener() {
                @Override
                public void onTick(long countTime) {
                    // 设置显示呼叫正在提示
                    if (countTime % 3 == 0) {
                        callStatusText.setText("正在呼叫你.");
                    } else if (countTime % 3 == 1) {
                        callStatusText.setText("正在呼叫你..");
                    } else if (countTime % 3 == 2) {
                        callStatusText.setText("正在呼叫你...");
                    }
                }
            });
        }
    }

    /**
     * Draws nothing unless both the nickname and the avatar are known, so partial data keeps the
     * old views.
     */
    private void showCallerInfo() {
        if (!TextUtils.isEmpty(intentBean.getNickname()) && !TextUtils.isEmpty(intentBean.getAvatar())) {
            nicknameText.setText(intentBean.getNickname());
            RensaVioImageLoader.getInstance().displayCircleCrop(this, intentBean.getAvatar(), avatarView, RensaVioImageLoader.placeholderRes);
            RensaVioImageLoader.getInstance().display(this, intentBean.getAvatar(), backgroundView, 24);
        }
    }

	/**
	 * Clears the status only when it equals the configured tips exactly, then applies the given
	 * width and gravity.
	 */
	private void layoutTipsText(int width, int gravity) {
		if(!TextUtils.isEmpty(callStatusText.getText().toString()) && callStatusText.getText().toString().equals(intentBean.getVoip_conf().getVoip_tips())) {
			callStatusText.setText("");
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) callStatusText.getLayoutParams();
		layoutParams.width = width;
		callStatusText.setLayoutParams(layoutParams);
		callStatusText.setGravity(gravity);
	}

	/**
	 * Cycles the tips plus "..." every 500 ms by tinting trailing dots with the translucent
	 * colour. With tips "Wait" (length 7 with dots), index 0 tints characters 5 to 7 and shows one
	 * dot, index 1 tints 6 to 7 and shows two, and index 2 shows all three.
	 */
	private void animateVoipTips(){
		if(!TextUtils.isEmpty(intentBean.getVoip_conf().getVoip_tips())) {
			final String tipsActually = intentBean.getVoip_conf().getVoip_tips() + "...";
			com.obdario.common.util.CommonUtils.runAfterDelay(500, new TickListener() {
				@Override
				public void onTick(long countTime) {
					SpannableStringBuilder builder;
					long index = countTime % 3;
					if(index == 0){
						builder = new SpannableStringBuilder(tipsActually);
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.translucent_background));
						builder.setSpan(colorSpan,tipsActually.length()-2,tipsActually.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}else if(index == 1){
						builder = new SpannableStringBuilder(tipsActually);
						ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.translucent_background));
						builder.setSpan(colorSpan,tipsActually.length()-1,tipsActually.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}else{
						builder = new SpannableStringBuilder(tipsActually);
					}
					callStatusText.setText(builder);

				}
			});
		}
	}

	@Override
	public void onClick(View v) {

		switch(v.getId()){
			case R.id.iv_answer: //接听
				if (ClickUtils.isFastClick()) {
					return;
				}
				if(!PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
					ARouter.getInstance().build("/app/PermissionsActivity")
							.withString("KEY_PERMISSION", Manifest.permission.RECORD_AUDIO).navigation(this, 9911);
				} else {
					rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Object>() {
						@Override
						public void onSubscribe(Disposable d) {
						}

						@Override
						public void onNext(Object granted) {
							if (!(Boolean) granted)
								return;
							WeihuaInterface.answerCall(200, 1);
						}

						@Override
						public void onError(Throwable e) {
						}

						@Override
						public void onComplete() {
						}
					});
				}
				break;
			case R.id.iv_hangup: {
				IntentBean incomingAVGlobalStateData = intentBean;
				boolean isShowNormal = true;
				// The dialog appears only during a connected call whose realTime is non-zero and
				// below talk_time, with the switch set to "1". With talk_time "60", a realTime of
				// 20 shows the dialog and 75 hangs up at once.
				if (incomingAVGlobalStateData != null && incomingAVGlobalStateData.isCalling() && incomingAVGlobalStateData.getRealTime() != 0) { // 通话中且已有通话时长
					AfterBean.TalkHangupRetainConf talk_hangup_retain_conf = ApplicationBase.getAfterBean().getTalk_hangup_retain_conf();
					if (talk_hangup_retain_conf != null && talk_hangup_retain_conf.getPopup_info() != null && "1".equals(talk_hangup_retain_conf.getSwitchX()) && incomingAVGlobalStateData.getRealTime() < StringUtils2.parseIntSafe(talk_hangup_retain_conf.getTalk_time())) {
						isShowNormal = false;
						CustomDialog detailDialog = new CustomDialog(this);
						detailDialog.setCanceledOnTouchOutside(false);
						detailDialog.setCancelable(false);
						detailDialog.setTitle(CommonUtils.emptyIfNull(talk_hangup_retain_conf.getPopup_info().getText()));
						detailDialog.setMessage(CommonUtils.emptyIfNull(talk_hangup_retain_conf.getPopup_info().getContent()));
						if (talk_hangup_retain_conf.getPopup_info().getButton() != null && talk_hangup_retain_conf.getPopup_info().getButton().size() == 2) {
							// Button 1 becomes the confirm text and button 0 the cancel text.
							// Without exactly two buttons, the default button texts are kept.
							detailDialog.setButtonTexts(talk_hangup_retain_conf.getPopup_info().getButton().get(1).getText(), talk_hangup_retain_conf.getPopup_info().getButton().get(0).getText(), "");
						}
						detailDialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new AudioChatDialogListener(this));
						detailDialog.show();
					}
				}
				if (isShowNormal) {
					hangUp();
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Delegates to SmallAudioPolicy using the call's connected, match and direction flags; it is
	 * false without a bean.
	 */
	private boolean canFloat() {
		if (intentBean == null) {
			return false;
		}
		return SmallAudioPolicy.getInstance().isSmallAudioAllowed(intentBean.isCalling(), intentBean.isFromMatch(), intentBean.isCallOut());
	}

	/**
	 * Needs the bound service. It silences ringing for a call that is not yet connected and sets
	 * movedToFloating before finish, so the service survives. FloatingAudioChatService receives
	 * the bean.
	 */
	final void switchToFloating() {
		if (audioService == null) {
			return;
		}
		if(intentBean != null){
			if(!intentBean.isCalling()){
				ResourceSoundPlayer.stop();
				stopVibrator();
				WeihuaInterface.stopVoice(1);
			}
		}

		movedToFloating = true;
		Intent intent = new Intent(this, FloatingAudioChatService.class);
		intent.putExtra("intentBean", intentBean);
		startService(intent);
		finish();
	}

	/**
	 * Like stopVibrator, but also stops the ringtone player.
	 */
	private void stopRingtone() {
		ResourceSoundPlayer.stop();
		if(vibrator != null) {
			vibrator.cancel();
		}
	}

	private void stopVibrator() {
		if(vibrator != null) {
			vibrator.cancel();
		}
	}

	private void stopVoice() {
		WeihuaInterface.stopVoice(1);
	}

	/**
	 * Resets callEnding, then with feature 1 on ignores taps within 1500 ms of onCreate; otherwise
	 * it ends the call at once.
	 */
	final void hangUp() {
		callEnding = false;
		if (AVChatManager.getInstance().isFeatureEnabled(1)) {
			if ((System.currentTimeMillis() - startTime) >= 1500) {
				hangUpCall(false);
			}
		} else {
			hangUpCall(false);
		}
	}

	// 挂断或拒接
	private void hangUpCall(boolean isHangUp) {
		if (audioService == null) {
			return;
		}
		if(closing) {
			finish();
			return;
		}
		int code = isHangUp ? 408 : 486;
		if(intentBean.callOut || intentBean.isCalling()){
			WeihuaInterface.endCall(1);
			if(intentBean.callOut && !intentBean.isCalling) {
				audioService.getCallHelper().finishCall(isHangUp);
				WeihuaInterface.stopVoice(1);
			} else if(intentBean.isCalling) {
				String callTime;
				if (TextUtils.isEmpty(intentBean.getTimeStr())) {
					callTime = "00:00";
				} else {
					callTime = intentBean.getTimeStr();
				}
				audioService.getCallHelper().endCallWithMessage(callTime);
				AppHelper.updateRecentConversation(intentBean.getUserid(), 16, callTime);
			}
		} else {
			WeihuaInterface.answerCall(code, 1);
			audioService.getCallHelper().endCall(isHangUp);
			ResourceSoundPlayer.stop();
			stopVibrator();
		}

		finish();
	}

	@Override
	public void onResult(int resultCode, Map<String, Object> map) {
		switch (resultCode) {
			case 1:
				UserInfo userInfo = (UserInfo) map.get("userInfo");
				if(userInfo != null)
					applyUserInfo(userInfo);
				break;
		}
	}

	/**
	 * The seconds left are (endTime − now) / 1000, using integer division. An end 12,500 ms away
	 * shows "12s"; one 800 ms away gives 0, so the tip is hidden.
	 */
	private void updateRechargeTips() {
        if (rechargeTipsHidden && rechargeTipsLayout != null) {
            rechargeTipsLayout.setVisibility(View.GONE);
            return;
        }
		// 即将自动挂断提示
		if (intentBean != null && intentBean.getNoMoneyData() != null) {
			TalkTimeResult.NoMoneyData moneyData = intentBean.getNoMoneyData();
			long restTime = (moneyData.getEndTime() - System.currentTimeMillis()) / 1000;
			if (rechargeTipsLayout != null) {
				if (restTime > 0) {
					rechargeTipsLayout.setVisibility(View.VISIBLE);
					rechargeTipsText.setText(restTime + "s");
				} else {
					rechargeTipsLayout.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Back is ignored, so the screen closes only through hang-up, collapsing or call events.
	 */
	@Override
	public void onBackPressed() {

	}

	/**
	 * callEnding is set before the current call ends, so the resulting state 10 leaves the status
	 * text alone; then a VoIP match is started with "V".
	 */
	private void switchToVoip() {
		callEnding = true;
        WeihuaInterface.endCall(1);
        WeihuaInterface.startMatch(intentBean.getUserid(), "V", false);
        intentBean.setCallingVoip(true);
	}

}
