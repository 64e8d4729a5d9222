/*
 * Runs a one-to-one chat screen with a single friend: it loads stored messages into a list, sends
 * text, emoji, photo and voice messages, receives incoming messages and delivery reports, and
 * plays voice clips. Outgoing messages are first added to the shared `messages` list and saved
 * through `chatDao`, then sent by `sendChatMessage`. Text goes out directly; files are uploaded by
 * a `ChatSendTask` before the send. Background callbacks from the recorder, player and message
 * channel post numbered messages to `handler`, which updates state and the adapter. Friends whose
 * ID is in `UserConstants.secretaryID` get a reduced toolbar, input and menu.
 */
package com.obdario.chat.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.log.AppUtils;
import app.audio.SoundManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder.OnItemClickListener;
import com.seldalia.jinzuan.R;
import com.obdario.call.CallDispatcher;
import com.obdario.chat.adapter.ChatMessageAdapter;
import com.obdario.chat.asynctask.ChatSendTask;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.view.ChatingDownViewControl;
import com.obdario.chat.view.FaceListControl;
import com.obdario.chat.view.KeyboardLinearLayout;
import com.obdario.chat.view.MsgListView;
import com.obdario.chat.view.RefreshLoadProcessBar;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.chat.view.viewflow.MyViewFlowsType;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.interfaces.ChatActionListener;
import com.rensavio.im.manager.CallStateManager;
import com.obdario.common.player.ProximityWakeLockManager;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.callback.ResultCallback;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.data.store.UserStore;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.network.api.NetworkUtil;
import com.obdario.nearby.asynctask.FollowUserTask;
import com.obdario.nearby.asynctask.NearbyUserInfoTask;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.callback.ParamsCallback;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.SetHelpActivity;
import com.weihua.interfaces.RecevierMessageInterface;
import com.weihua.interfaces.WeihuaInterface;
import com.google.android.gms.internal.AppHelper;
import com.weihua.tools.Base64;
import com.calmevik.weihua.sua.MyAudioMng;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天页面
 * @ClassName: ChatActivity 
 */
@SuppressLint("HandlerLeak")
public class ChatActivity extends ChatBaseActivity implements View.OnClickListener, ParamsCallback {

	/**
	 * View references are looked up in onCreate; until then every one of them is null.
	 */
	private ImageView			callImageView;				// 语音通话按钮
	private Button				sendButton;					// 发送按钮
	private Button				recordVoiceButton;			// 按住说话按钮
	private Button				indicator1Button;			// 表情列表切换器1
	private Button				indicator2Button;			// 表情列表切换器2
	private ProgressBar			startingProgressBar;		// 开始录音进度条
	private EditText			inputText;					// 文本输入框
	private LinearLayout		titleLayout;
	private ChatingDownViewControl faceList1;				// 表情列表
	private ChatingDownViewControl faceList2;				// 表情列表
	private TextView			titleText1;
	private TextView			titleText2;
	private TextView			showMsgText;
	/**
	 * Adapter over `messages`; package-visible, so helper listeners created with this activity can
	 * refresh it.
	 */
	ChatMessageAdapter			chatAdapter;
	private RelativeLayout		chatTools1Layout;
	private RelativeLayout		chatTools2Layout;
	private LinearLayout		recordingLayout;
	private LinearLayout		showMsgLayout;

	/**
	 * Used only in onResult to timestamp a new blacklist entry as "yyyy-MM-dd HH:mm:ss".
	 */
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat	dateFormat										= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * The list shown on screen, oldest first: sends and receives append at the end, and history
	 * pages are inserted at the front.
	 */
	LinkedList<ChatMessage>		messages;
	/**
	 * Camera output file; built in onCreate under StorageManager.imagesDir and read back by
	 * onActivityResult for request code 1.
	 */
	private String				recordPhotoPath									= null;
	/**
	 * Crop output file under StorageManager.tempDir; cropImage writes it and onActivityResult
	 * reads it for request code 3.
	 */
	private String				cropPhotoPath									= null;
	/** 本人用户ID **/
	String										ownUserId								= "";
	
	/** 朋友用户ID **/
	public String								friendId								= "8000";
	/**
	 * Starts as the intent's "friendShowName" and is replaced by the stored nickname or username,
	 * or by a fetched profile in onResult.
	 */
	private String				friendName										= "";
	/**
	 * Package-visible so the refresh and touch listeners created in onCreate can reach it.
	 */
	MsgListView					messageList;
	private RefreshLoadProcessBar loadProgressBar;
	private ImageView			recordingImage;

	/**
	 * Records voice clips and plays them back; its callbacks arrive through recordListener.
	 */
	private SoundManager		recorder										= new SoundManager();
	/**
	 * Set when playback reports state 1, and cleared when playback ends or is stopped by action
	 * 17.
	 */
	public boolean				isPlaying										= false;
	/**
	 * The last recording thread reported by recordListener; its output path becomes the voice file
	 * that is sent.
	 */
	private SoundManager.RecordThread currentRecord								= null;
	LinearLayout				funcationFooter;
	LinearLayout				expressionFooter;
	KeyboardLinearLayout		keyboardLayout;
	ChatMessageDao				chatDao;
	private RecentMessageDao	recentDao;
	/**
	 * Static handle to the running screen: set in onCreate, cleared in onDestroy, and read through
	 * getInstance().
	 */
	private static ChatActivity	instance;
	private AnimationDrawable	voiceAnimation									= null;
	private AnimationDrawable	recordingAnimation								= null;
	/**
	 * Static, so a later onCreate replaces the pool and map of the earlier screen; releaseSounds
	 * frees them.
	 */
	private static SoundPool	soundPool;
	private static Map<Integer, Integer> soundIds;
	private TextView			recordingTimeText;
	/**
	 * Latest elapsed recording time in milliseconds, written by RecordTimerChange and checked
	 * against 1000 when a recording completes.
	 */
	private long				recordDuration;
	/**
	 * -1 until onCreate reads it from chatDao.getMinId; it keeps -1 when no user is logged in.
	 */
	int unreadCount = -1;
	/**
	 * Distance text shown under the title; taken from the intent, where "0.0km" is shown as
	 * "0.01km", and later from a fetched profile.
	 */
	private String	distance		= "0km";
	/**
	 * True only when the clip now playing was unplayed (state 5) when tapped; case 25 of the
	 * handler then looks for the next such clip.
	 */
	private boolean				autoPlayNext = false;	 // 自动播放下一条语音
	/**
	 * Passed to recorder.setSpeakerOn in onCreate.
	 */
	boolean recordEnabled = true;
	
	/**
	 * Stores blacklist entries and the fetched friend profile in onResult.
	 */
	private UserStore chatState = new UserStore();
	
	private Button helpButton;
	private Button addButton ;
	
	// ============================Intent解析变量=============================//
	private UserInfo							friendInfo						= null;
	
	// ============================View Animation Control=============================//
	private Animation							slideInAnim						= null;
	private Animation							slideOutAnim					= null;
	/**
	 * Gate for showTip: false while a tip is sliding in, showing or sliding out, so a second call
	 * during that time is ignored.
	 */
	private boolean								tipReady						= true;
	
	
	/**
	 * 屏幕触摸事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN hides the keyboard or closes panels; any other action is given to the
		// window and then to onTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			View sendView = findViewById(R.id.btn_send);
			// Hides the soft keyboard when a press lands outside the focused EditText, unless it
			// lands on the send button, so tapping send keeps the keyboard up.
			if (isTouchOutside(v, ev) && !isTouchInside(sendView, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			// Extra handling for secretary chats. isTouchOutside returns false when focus is not
			// an EditText, so this branch also runs when nothing editable has focus.
			if (UserConstants.secretaryID.contains(friendId)) {
				if (!isTouchOutside(v, ev)) {
					// When the input box is visible the footer panels are left as they are.
					if(inputText.getVisibility() == View.VISIBLE) {
						return super.dispatchTouchEvent(ev);
					}
					if (funcationFooter.getVisibility() == View.VISIBLE && !isTouchInside(funcationFooter, ev)) {
						funcationFooter.setVisibility(View.GONE);
					}
					if (expressionFooter.getVisibility() == View.VISIBLE && !isTouchInside(expressionFooter, ev)) {
						expressionFooter.setVisibility(View.GONE);
					}
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Non-down events skip super.dispatchTouchEvent: if no view in the window consumes the
		// event, the activity's onTouchEvent gets it.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	
	/**
	 * 释放声音
	 */
	public void releaseSounds() {
		// Needs both the static map and the static pool. Each loaded sound is unloaded, then the
		// map is cleared and the pool released, so the pool must be built again before it can
		// play.
		if(soundIds != null) {
			if(soundPool != null) {
				Set<Entry<Integer, Integer>> entrySet = soundIds.entrySet();
				for (Entry<Integer, Integer> entry : entrySet) {
					if(entry != null) {
						soundPool.unload(entry.getValue());
					}
				}
				soundIds.clear();
				soundPool.release();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every cancelled result returns here, so the 10007 refresh at the end also needs a
		// non-cancelled result.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		// Any exception from these branches, such as a failed decode or file write, is caught
		// below and ignored, so that request then sends nothing.
		try {
			// Code 1 is the camera request started with recordPhotoPath; the photo taken is passed
			// to cropImage.
			if (requestCode == 1) {
				File tmp = new File(recordPhotoPath);
				cropImage(Uri.fromFile(tmp));
			} else if (requestCode == 3) {
				if (data != null) {
					Uri uri = Uri.fromFile(new File(cropPhotoPath));
					if (uri == null) {
						return;
					}
					String headPath = "";
					Bitmap photo = BitmapFactory.decodeFile(cropPhotoPath);
					headPath = StorageManager.imagesDir + System.currentTimeMillis() + ".jpg";
					File file = new File(StorageManager.imagesDir);
					// Creates the images directory on first use so the FileOutputStream can open
					// the new file.
					if (!file.exists()) {
						file.mkdirs();
					}
					FileOutputStream out = null;
					try {
						out = new FileOutputStream(headPath);
						photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
					} catch (FileNotFoundException e1) {
						// A null path marks the write as failed, and the send below is skipped.
						headPath = null;
					} finally {
						if (out != null) {
							out.close();
						}
					}
					if (headPath != null) {
						sendMessage("", 1,	headPath,
								new File(headPath).length());
					}
				}
			} else if (requestCode == 2) {
				if (null != data) {
					Uri uri = data.getData();
					cropImage(uri);
				}
			}
		} catch (Exception e) {
		}
		// Checked outside the try, so a result for code 10007 only refreshes the adapter.
		if (requestCode == 10007) {
			if (null != chatAdapter) {
				chatAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.rightImage:// 更多
			// Menu ids 7 (clear history) and 6 (block) are read by ChatMenuItemClickListener;
			// secretary chats get no block entry.
			List<ListDialogBinder.ListDialogBean> listData = new ArrayList<ListDialogBinder.ListDialogBean>(6);
			listData.clear();
			AppUtils.addDialogItem(7, "清空聊天记录", listData);
			if (!UserConstants.secretaryID.contains(friendId)) {
				AppUtils.addDialogItem(6, "拉黑", listData);
			}

			ListDialog dialog = new ListDialog(ChatActivity.this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.setItems(listData);
			dialog.setItemClickListener(new ChatMenuItemClickListener(this,dialog));
			dialog.show();
			break;
		case R.id.btn_under_add:
		case R.id.btn_under_add2:
			// The plus panel toggles, and opening it always closes the expression panel, so at
			// most one of the two is open.
			if (funcationFooter.getVisibility() == View.GONE) {
				funcationFooter.setVisibility(View.VISIBLE);
				expressionFooter.setVisibility(View.GONE);
			} else {
				funcationFooter.setVisibility(View.GONE);
			}
			break;
		case R.id.btn_under_shooting:
			// Without camera permission the ARouter route "/app/PermissionsActivity" is opened for
			// result 9911 and nothing else happens on this tap.
			if (!PermissionUtils.hasPermissions(ChatActivity.this,
					Manifest.permission.CAMERA)) {
				ARouter.getInstance().build("/app/PermissionsActivity")
						.withString("KEY_PERMISSION",
								Manifest.permission.CAMERA).navigation(this, 9911);
				return;
			}
			// From API 23 the runtime permission is checked again. A request made here uses code
			// 1, and onRequestPermissionsResult plus onResume open the camera once it is granted.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
				int permission = ContextCompat.checkSelfPermission(
						ChatActivity.this, Manifest.permission.CAMERA);
				if (permission != PackageManager.PERMISSION_GRANTED) {
					ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.CAMERA}, 1);
				}else{
					DensityUtil.openCamera(ChatActivity.this, recordPhotoPath,
							1);
				}
			}else{
				DensityUtil.openCamera(ChatActivity.this, recordPhotoPath, 1);
			}
			
			
			break;
		case R.id.btn_under_photo:
			// ACTION_PICK for any image, wrapped in a chooser; the result comes back as request
			// code 2.
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, getResources()
					.getString(R.string.public_user_head_set_photo)), 2);
			break;
		case R.id.btn_help://帮助中心
			Intent intent2 = new Intent(this, SetHelpActivity.class);
			// The "url" extra is set only when the config exists and its help URL is not blank;
			// otherwise SetHelpActivity starts with no URL.
			if(ApplicationBase.getCdeBean() != null && ApplicationBase.getCdeBean().getConfig()!=null){
				if(ApplicationBase.getCdeBean() != null && CommonUtils.isNotBlank(ApplicationBase.getCdeBean().getConfig().getH5_user_help_url()))
				{
					intent2.putExtra("url", ApplicationBase.getCdeBean().getConfig().getH5_user_help_url());
				}
			}
			startMyActivity(intent2);
			break;
		case R.id.btn_send: // 发送文本消息
			sendInputText();
			break;
		case R.id.btn_under_expression:// 表情按钮
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
			// Hides the keyboard before the expression panel is shown so the two do not share the
			// screen.
			if(imm.isActive() )
			{  
				imm.hideSoftInputFromWindow(arg0.getWindowToken(), 0);
			} 
			// Opening the expression panel forces the input box visible, since faces may be
			// inserted into it, and closes the plus panel.
			if (expressionFooter.getVisibility() == View.GONE) {
				inputText.setVisibility(View.VISIBLE);
				expressionFooter.setVisibility(View.VISIBLE);
				funcationFooter.setVisibility(View.GONE);
			} else {
				expressionFooter.setVisibility(View.GONE);
			}
			break;
		// The two indicators are exclusive tabs: the chosen face list is shown, and its button
		// gets the darker background and text colors.
		case R.id.btn_indicator1: // 表情列表切换器1
			faceList1.setVisibility(View.VISIBLE);
			faceList2.setVisibility(View.GONE);
			indicator1Button.setBackgroundColor(Color.parseColor("#e6e6e6"));
			indicator1Button.setTextColor(Color.parseColor("#737373"));
			indicator2Button.setBackgroundColor(Color.parseColor("#ffffff"));
			indicator2Button.setTextColor(Color.parseColor("#888888"));
			break;
		case R.id.btn_indicator2: // 表情列表切换器2
			faceList1.setVisibility(View.GONE);
			faceList2.setVisibility(View.VISIBLE);
			indicator1Button.setBackgroundColor(Color.parseColor("#ffffff"));
			indicator1Button.setTextColor(Color.parseColor("#888888"));
			indicator2Button.setBackgroundColor(Color.parseColor("#e6e6e6"));
			indicator2Button.setTextColor(Color.parseColor("#737373"));
			break;
		case R.id.callImage:// 语音通话请求
			// A call is allowed when the friend profile has isfollowed "1", or when at least three
			// received messages are loaded; otherwise only a tip is shown.
			if (null != friendInfo
					&& "1".equals(friendInfo.getIsfollowed())) {
				UserInfo mUserInfo = new UserInfo();
				mUserInfo.setUserid(friendId);
				CallDispatcher.startCallOutChat(mUserInfo);
			}else{
				// countReceivedMessages stops at 3, so this compares a value from 0 to 3; two
				// received messages fail the check and show chat_show_msg2.
				if(countReceivedMessages()>=3){
					UserInfo mUserInfo = new UserInfo();
					mUserInfo.setUserid(friendId);
					CallDispatcher.startCallOutChat(mUserInfo);
				}else{
					showTip(getResources().getString(R.string.chat_show_msg2));
				}
			}
			break;
		case R.id.ll_title:
			// Opens the friend's detail page with their ID and a fixed "comefrom" value.
			Intent gotoUserInfoDetail = new Intent(ChatActivity.this, UserInfoDetailActivity.class);
			gotoUserInfoDetail.putExtra("comefrom", "xms_8000");
			gotoUserInfoDetail.putExtra("userid", friendId);
			startActivity(gotoUserInfoDetail);
			
			break;
		default:
			break;
		}
	}

	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_message_layout);
		
		// Resets the shared call-state manager each time a chat screen is created.
		CallStateManager.getInstance().reset();
		
		// Proximity sensor switching: near turns the speaker off so audio plays through the
		// earpiece, far turns it back on. onDestroy removes this listener.
		ProximityWakeLockManager.getInstance().setDistanceListener(
				new ProximityWakeLockManager.DistanceListener() {
					@Override
					public void onNear() {
						MyAudioMng.setSpeakerOn(false);
					}

					@Override
					public void onFar() {
						MyAudioMng.setSpeakerOn(true);
					}
				});
		
		instance = this;
		distance = getIntent().getStringExtra("distance");
		// A zero distance is shown as "0.01km" rather than "0.0km".
		if("0.0km".equals(distance)){
			distance = "0.01km";
		}
		// 获取朋友ID
		String userId = getIntent().getStringExtra("userid");
		// friendId keeps its default "8000" when the intent carries no "userid".
		if (!StringUtils2.isNullOrEmpty(userId)) {
			friendId = userId;
		}
		
		// 获取朋友名称
		friendName = getIntent().getStringExtra("friendShowName");
	
		if (!StringUtils2.isNullOrEmpty(friendId)) {
			// friendInfo is loaded from local storage only when a config bean for "userid" exists;
			// otherwise it stays null.
			friendInfo = AppUtils.loadConfigBean(ApplicationBase.instance, "userid") == null ? null
					: AppUtils.loadUserField(ApplicationBase.instance, "userid", friendId);
			// Nickname takes precedence over username for the title; when both are empty the
			// intent's name is kept.
			if (friendInfo != null && !StringUtils2.isNullOrEmpty(friendInfo.getNickname())) {
				friendName = friendInfo.getNickname();
			}else if(friendInfo != null && !StringUtils2.isNullOrEmpty(friendInfo.getUsername())){
				friendName = friendInfo.getUsername();
			}
			
			// When no local profile exists it is fetched with NearbyUserInfoTask (result code 3),
			// passing the friend ID and then index 1 and index 0 of the stored coordinates;
			// onResult code 3 updates the title.
			if(friendInfo == null){
				Double[] latlng = ApplicationBase.getLatLng();
				new NearbyUserInfoTask(ChatActivity.this, 3).startTask(
						new String[] { String.valueOf(friendId),
								String.valueOf(latlng[1]), String.valueOf(latlng[0]) });
			}
		}

		// 初始化数据
		ownUserId = loginUserId;

		// 初始化聊天数据
		if (!StringUtils2.isNullOrEmpty(ownUserId)) {

			chatDao = ChatMessageDao.getInstance(loginUserId);
			recentDao = RecentMessageDao.getInstance(loginUserId);
			unreadCount = chatDao.getMinId(this.friendId, friendId);
		}
	   
	    // Up to 5 simultaneous streams on the music stream; the send-confirmation sound is loaded
	    // and its sound ID stored under its resource ID, so releaseSounds can unload it.
	    soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	    soundIds = new HashMap<Integer, Integer>();
	    soundIds.put(R.raw.msg_send_ok,
				soundPool.load(ChatActivity.this, R.raw.msg_send_ok, 1));
		addButton = (Button) findViewById(R.id.btn_under_add2);
		// The second plus button is shown only when the server flag show_notice_input_plussign is
		// "1".
		if("1".equals(ApplicationBase.getAfterBean().getShow_notice_input_plussign())){
			addButton.setVisibility(View.VISIBLE);
		}else{
			addButton.setVisibility(View.GONE);
		}
		
		helpButton = (Button) findViewById(R.id.btn_help);
		helpButton.setOnClickListener(this);
		
		/** UI对象初始化区 **/
		callImageView = (ImageView)findViewById(R.id.callImage);

		titleText1 = (TextView)findViewById(R.id.tv_title1);
		titleText2 = (TextView)findViewById(R.id.tv_title2);
		
		titleText1.setText(friendName);
		titleText2.setText(distance);
		titleText2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ms_top_location_icon, 0, 0, 0);

		showMsgLayout = (LinearLayout)findViewById(R.id.ll_show_msg_layout);
		showMsgText = (TextView)findViewById(R.id.tv_show_msg);
		
		keyboardLayout = (KeyboardLinearLayout) findViewById(R.id.kll_rootlayout);
		recordVoiceButton = (Button)findViewById(R.id.btn_record_voice);
		
		loadProgressBar = (RefreshLoadProcessBar)findViewById(R.id.rlp_progress_bar);
		loadProgressBar.setVisibility(View.GONE);

		recordingTimeText = (TextView)findViewById(R.id.tv_recording_time);
		startingProgressBar = (ProgressBar)findViewById(R.id.pb_starting_img);
		titleLayout = (LinearLayout)findViewById(R.id.ll_title);
		titleLayout.setOnClickListener(this);

		messageList = (MsgListView) findViewById(R.id.lv_message_list);
		messageList.setDivider(null);
		messageList.setAnimationCacheEnabled(false); 
		messageList.setDrawingCacheEnabled(false); 
		messageList.setCacheColorHint(Color.TRANSPARENT);
		// Blank footer view added to the list; its height comes from the existing comment below.
		View view = new View(this);
		// A 20 dp blank footer keeps the last message clear of the bottom edge.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 20.0F));
		view.setLayoutParams(layoutParams);
		messageList.addFooterView(view);
		
		recordingLayout = (LinearLayout)findViewById(R.id.ll_recording_layout);
		recordingImage = (ImageView)findViewById(R.id.iv_recording);
		funcationFooter = (LinearLayout)findViewById(R.id.ll_chat_footer_funcation);
		expressionFooter = (LinearLayout)findViewById(R.id.ll_chat_footer_expression);
		faceList1 = (ChatingDownViewControl)findViewById(R.id.cdvc_facelist1);
		faceList2 = (ChatingDownViewControl)findViewById(R.id.cdvc_facelist2);
		faceList1.initView(MyViewFlowsType.DefaultFace2);
		faceList2.initView(MyViewFlowsType.DefaultGifFace2);
		indicator1Button = (Button)findViewById(R.id.btn_indicator1);
		indicator2Button = (Button)findViewById(R.id.btn_indicator2);

		// === 工具链条相关 ===
		chatTools1Layout = (RelativeLayout) findViewById(R.id.rl_chat_tools1);
		chatTools2Layout = (RelativeLayout) findViewById(R.id.rl_chat_tools2);
		inputText = (EditText)findViewById(R.id.et_input_text);
		sendButton = (Button)findViewById(R.id.btn_send);

		// Secretary chats hide the call button and swap the first toolbar for the second.
		if (UserConstants.secretaryID.contains(friendId)) {
			callImageView.setVisibility(View.GONE);
			chatTools1Layout.setVisibility(View.GONE);
			chatTools2Layout.setVisibility(View.VISIBLE);
		} else {
			chatTools1Layout.setVisibility(View.VISIBLE);
			chatTools2Layout.setVisibility(View.GONE);
		}


		// 注册文本输入监听器
		inputText.addTextChangedListener(inputWatcher);

		inputText.setOnTouchListener(new ChatTouchHideListener(this));

		faceList1.setListener(faceClickListener);
		faceList2.setListener(faceClickListener);

		recordVoiceButton.setOnTouchListener(new ChatVoiceTouchListener(this));

		keyboardLayout.setOnkbdStateListener(new KeyboardScrollListener(this));

		// 设置聊天下拉刷新及滚动监听
		messageList.setOnListViewListener(new ChatRefreshListener(this));
		messageList.setOnTouchListener(new ChatActivityTouchListener(this));

		// The adapter is bound to this same list object, so later list changes show up after
		// notifyDataSetChanged.
		messages = new LinkedList<ChatMessage>();
		chatAdapter = new ChatMessageAdapter(this, messages,friendId);
        if (messageList != null) {
            messageList.setAdapter(chatAdapter);
        }
		chatAdapter.setListener(this.messageActionListener);
		// Loads one page of up to 10 stored messages and selects past the last one so the newest
		// is in view; the refresh listener loads older pages.
		if(chatDao != null ){
			LinkedList<ChatMessage> reloaded = chatDao.getMessagePage(friendId, friendId, 0, 10);
				messages.addAll(reloaded);
				messageList.setSelection(messages.size());
		}
		
		slideInAnim = AnimationUtils.loadAnimation(this,R.anim.in_from_top);
		slideOutAnim = AnimationUtils.loadAnimation(this,R.anim.out_from_buttom);
		// Shows the chat_show_msg1 tip only when at least three received messages are loaded, a
		// profile exists, the friend is not followed, and it is not a secretary chat.
		if(countReceivedMessages() >= 3&&friendInfo != null&& !"1".equals(friendInfo
				.getIsfollowed())&& !UserConstants.secretaryID.contains(friendId)){
			showTip(getResources().getString(R.string.chat_show_msg1));
		}
		
		recorder.setSpeakerOn(this.recordEnabled);
		recorder.listener = recordListener;
		// The photo paths must be set before any camera or crop request, because onActivityResult
		// builds Files from them.
		recordPhotoPath = AppUtils.appendTwoStrings(new StringBuilder(), StorageManager.imagesDir, "/temp.jpg");
		cropPhotoPath = AppUtils.appendTwoStrings(new StringBuilder(), StorageManager.tempDir, "/temp.jpg");

		// Registers for profile updates; onDestroy must unregister the same receiver.
		IntentFilter userfilter = new IntentFilter();
		userfilter.addAction(BroadcastActions.USER_INFO_UPDATED);
		registerReceiver(userChangeReceiver, userfilter);

	}

	/**
	 * 销毁事件
	 */
	@Override
	protected void onDestroy() {
		// Detaches this screen from the incoming-message callback that onResume installs.
		WeihuaInterface.setMessageCallback(null);
		
		if(recorder != null){
			recorder.stopPlayback();
		}
		// Frees the static sound pool, stops playback and releases the proximity wake lock so none
		// of them outlive the screen.
		releaseSounds();
		ProximityWakeLockManager.getInstance().release();
		ProximityWakeLockManager.getInstance().setDistanceListener(null);
		
		
		instance = null;
		
		// Paired with registerReceiver in onCreate; without it the receiver would stay registered
		// after the screen is destroyed.
		unregisterReceiver(userChangeReceiver);

		super.onDestroy();
	}

	@Override
	public void onReadMessage(String msgID) {
		super.onReadMessage(msgID);
		// Marks the message as acknowledged. The lookup builds a probe carrying only msgID, so it
		// finds a match only if ChatMessage equality compares by that ID; a miss still refreshes
		// the list.
		if (null != messages) {
			ChatMessage m = new ChatMessage();
			m.setMsgID(msgID);
			 int index = messages.indexOf(m);
			 if (index != -1) {
				 ChatMessage chatMessage = messages.get(index);
				 chatMessage.setAck(1);
				 chatMessage.setAckTime(System.currentTimeMillis());
			}
			 chatAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Holds the last permission request code until the next onResume acts on it; -1 means nothing
	 * pending.
	 */
	private int pendingPermissionCode = -1;
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		pendingPermissionCode = requestCode;
	}


	/**
	 * 恢复事件
	 */
	@Override
	protected void onResume() {

		
		// Installs the delivery-report callback each time the screen is resumed.
		WeihuaInterface.setMessageCallback(this.messageReceiver);
		
		// Opening the conversation expires its stored messages, zeroes the recent-list unread
		// count and broadcasts RECENT_MESSAGE_CHANGED so the recent list refreshes.
		if(recentDao != null && chatDao != null){
			chatDao.expireMessagesFrom(friendId);
			recentDao.updateNewNum(friendId, 0);
			com.google.android.gms.internal.AppHelper.updateRecentConversation(friendId, 4, 0);
			sendBroadcast(new Intent(BroadcastActions.RECENT_MESSAGE_CHANGED));
		}
		
		super.onResume();
		
		// A camera request (code 1) is finished here: if granted the camera opens, otherwise a
		// dialog leads the user to the app's permission settings.
		if (pendingPermissionCode == 1) {
			if (ContextCompat.checkSelfPermission(ChatActivity.this, Manifest.permission.CAMERA)
					== PackageManager.PERMISSION_GRANTED) {
				DensityUtil.openCamera(ChatActivity.this, recordPhotoPath, 1);
			}else{
				com.obdario.common.util.CommonUtils.showPermissionDialog(ChatActivity.this, 1,
						"车缘需要获取照相机权限，才能拍照。\n\n请在设置-应用-车缘-权限中开启相关权限",
						new String[]{Manifest.permission.CAMERA});
			}
		}
		// The pending code is cleared on every resume, so a result is acted on only once.
		pendingPermissionCode = -1;
	}
	
	/**
	 * 隐藏输入法
	 */
	void setSoftInputHide(View v) {

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}


	/**
	 * 长按消息事件
	 */
	public void showDialogMsgOnLongClick(int pos) {
		if (null == chatAdapter) return;
		final ChatMessage msg = (ChatMessage) chatAdapter.getItem(pos);
		if (null == msg) return;

		ArrayList<ListDialogBinder.ListDialogBean> listData = new ArrayList<ListDialogBinder.ListDialogBean>(4);

		if (msg.getState() == 4 && "send".equals(msg.getMsgSendType())) {
			listData.add(new ListDialogBinder.ListDialogBean(
					0,
					ResourceUtils.getStringFromApp(R.string.chating_dialog_menu_resend)));
		} else {
			listData.add(new ListDialogBinder.ListDialogBean(
					1,
					ResourceUtils.getStringFromApp(R.string.chating_dialog_menu_copy)));
		}

		listData.add(new ListDialogBinder.ListDialogBean(
				3,
				ResourceUtils.getStringFromApp(R.string.chating_dialog_menu_del)));

		final ListDialog dialog = new ListDialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setItems(listData);
		dialog.setTag(msg);
		dialog.setExtra(pos);
		dialog.setItemClickListener(new OnItemClickListener<ListDialogBinder.ListDialogBean>(){

			@Override
			public void OnItemClick(View view, ListDialogBinder.ListDialogBean menuItem) {
				// The message is read back from the dialog, not from the final msg captured above.
				ChatMessage ch = (ChatMessage) dialog.getTag2();
				switch (menuItem.getMenuId()) {
					case 0://重发
						resendMessage(ch);
						break;
					case 1://复制
						// Copy needs a non-empty body; the body is converted with
						// DisplayUtils.toPlainText before it goes to the clipboard.
						if (null != ch && !TextUtils.isEmpty(ch.getBody())) {
							DensityUtil.copyToClipboard(ChatActivity.this, DisplayUtils.toPlainText(ch.getBody()));
						}
						break;
					case 2://转发
						break;
					case 3://删除
						deleteMessage(ch);
						break;
					case 4:
						dialog.dismiss();
						break;
					default:
						break;
				}
			}
		});
		dialog.show();
	}


	/**
	 * 重发消息
	 */
	private void resendMessage(ChatMessage msg) {
		// 判断网络情况
		if (!NetworkUtil.checkNetwork(true)) return;
		msg.setState(0);
		if (null != chatAdapter) {
			chatAdapter.notifyDataSetChanged();
		}
		sendChatMessage(msg, true);
	}

	/**
	 * Counts messages with send type "receiver" but stops at 3, so callers only learn 0, 1, 2 or
	 * "at least 3"; an empty or null list gives 0.
	 */
	private int countReceivedMessages() {
		int count = 0;
		if(messages!=null&&messages.size()>0){
			for (ChatMessage temp : messages) {
				if("receiver".equals(temp.getMsgSendType())){
					count++;
					if(count>=3){
						break;
					}
				}
			}
		}
		return count;
	}

	public static ChatActivity getInstance() {
		return instance;
	}

	/**
	 * 发送输入内容
	 */
	private synchronized void sendInputText() {
		sendMessage(FaceUtil.encodeFaces(inputText.getText()), 0, "", 0L);
		inputText.setText("");
	}
	
	/**
	 * 发表情消息
	 */
	private synchronized void sendEmoji(String emoji) {
		sendMessage(emoji, 0, "",0L);
	}
	
	/**
	 * Timing: after 500 ms the tip slides in, after another 4000 ms it slides out, and the end of
	 * that animation hides the layout and re-opens the gate.
	 */
	private void showTip(String tip) {
		if(!tipReady) return;
		
		tipReady = false;
		showMsgText.setText(tip);
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				showMsgLayout.setVisibility(View.VISIBLE);
				showMsgLayout.startAnimation(slideInAnim);
				
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								showMsgLayout.setVisibility(View.GONE);
								tipReady = true;
							}
						});
						showMsgLayout.startAnimation(slideOutAnim);
					}
				},4000);
			}
		}, 500);
		

	}
	
	/**
	 * 设置声音录制状态
	 * 
	 * @param startOrStop 是录音(true)还是停止录音(false)
	 */
	void setRecordingState(boolean startOrStop) {
		if (startOrStop) {
			// Recording needs mounted external storage; without it only a toast is shown.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				recordingLayout.setVisibility(View.VISIBLE);
				recordVoiceButton.setBackgroundResource(R.drawable.chating_sound_down_layout_press);
				// 隐藏录音时间
                Handler handler = this.handler;
                if (handler != null) {
                    // Sends what 14 "LOADING", which hides the time text until the first timer
                    // tick shows it again.
                    handler.sendMessage(handler.obtainMessage(14, "LOADING"));
                }
				recordVoiceButton.setText(ResourceUtils.getStringFromApp(R.string.chating_recording_text4));
				recordVoiceButton.setTextColor(-7820917);
				// The recording animation starts 100 ms later, and its drawable is taken from the
				// image background on first use.
				this.handler.postDelayed(new Runnable() {
	
					@Override
					public void run() {
						if(recordingAnimation == null){
							recordingAnimation = (AnimationDrawable)recordingImage.getBackground();
						}
						recordingAnimation.start();
					}
				}, 100);
				// Any recording still running is stopped before a new one starts.
				if (recorder != null) {
					recorder.stopRecording();
				}
				if (recorder != null) {
					recorder.startRecording();
				}
			} else {
				showShortToast(R.string.chating_media_error_nocard);
			}
		} else {
			recordingLayout.setVisibility(View.GONE);
			recordVoiceButton.setBackgroundResource(R.drawable.chating_sound_down_layout_nomal);
			recordVoiceButton.setText(ResourceUtils.getStringFromApp(R.string.chating_recording_text5));
			recordVoiceButton.setTextColor(Color.parseColor("#565656"));
			if (voiceAnimation != null && voiceAnimation.isRunning()) {
				voiceAnimation.stop();
			}
			if (recorder != null) {
				recorder.stopRecording();
			}
		}
	}

	/**
	 * 设置加载进度条
	 * 
	 * @param visible 为0时延迟隐藏进度条，否则显示进度条
	 */
	void setProgressVisible(int visible) {
		// 0 hides the loading bar after 200 ms; any other value shows it at once.
		if (visible == 0) {
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					loadProgressBar.setVisibility(View.GONE);
				}
			}, 200);
		} else {
			loadProgressBar.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * 清除聊天记录
	 */
	public void clearChat() {
		// The history is cleared only when chatDao exists, but the recent entry and the on-screen
		// list are always cleared.
		if(chatDao != null) {
			CommonUtils2.clearChatHistory(chatDao, friendId);
		}
		recentDao.deleteByUserId(friendId);
		messages.clear();
		chatAdapter.notifyDataSetChanged();

		// Re-reads the recent entry after the delete and pushes it to updateRecentConversation
		// only if one still exists.
		RecentMessage recentMessage = recentDao.getRecentMessageByUserId(friendId);
		if (recentMessage != null) {
			com.google.android.gms.internal.AppHelper.updateRecentConversation(recentMessage);
		}
	}

	/**
	 * 拉黑操作
	 */
	public void showBlockDialog() {
		CustomDialog cd = new CustomDialog(this);
		cd.setTitle("确定要拉黑TA吗?");
		cd.setMessage("对方将不能向你发送消息以及查看你的主页，并且你们互相看不到对方的动态。你可以在"+"\""+"设置-黑名单"+"\""+"内解除。");
		cd.setCancelable(true);
		cd.setButtonTexts("确认", "取消", null);
		// Confirming starts FollowUserTask with the friend ID and the current isfollowed value, or
		// "" when there is no profile; cancelling does nothing.
		cd.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {

			@Override
			public void EventActivated(DialogEnum.DialogPick pick, CustomDialog dialog,
									   Object returnValue1, Object returnValue2) {
				if (pick.equals(DialogEnum.DialogPick.ok)) {
					String isfollowed = "";
					if (null != friendInfo
							&& !CommonUtils.isBlank(friendInfo
							.getIsfollowed())) {
						isfollowed = friendInfo.getIsfollowed();
					}
					new FollowUserTask(ChatActivity.this, isfollowed)
							.startTask(new String[] { friendId, "" });
				} else if (pick.equals(DialogEnum.DialogPick.cancel)) {

				}
			}
		});
		cd.show();
	}


	/**
	 * 录音、播放及消息状态处理
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// The first time text hides the starting spinner and shows the elapsed time.
			case 6: {
				String time = (String) msg.obj;
				if (time != null) {
					startingProgressBar.setVisibility(View.GONE);
					recordingTimeText.setText(time);
					recordingTimeText.setVisibility(View.VISIBLE);
				}
				break;
			}
			case 8:
				showShortToast(R.string.chating_recording_text0);
				break;
			// obj is {path, duration} from recordListener; the duration is passed as sendMessage's
			// fileLength argument for a type-2 voice message.
			case 12:
				if (msg.obj != null) {
					Object[] file = (Object[]) msg.obj;
					ChatActivity.this.sendMessage("", 2, file[0].toString(), (Long) file[1]);
				}
				break;
			case 14: {
				String state = (String) msg.obj;
				if (state != null) {
					if ("LOADING".equals(state)) {
						if (recordingTimeText != null) {
							recordingTimeText.setVisibility(View.GONE);
						}
					} else if (recordingTimeText != null) {
						recordingTimeText.setVisibility(View.VISIBLE);
					}
				}
				break;
			}
			case 16:
				setRecordingState(false);
				break;
			// Playback finished: the flag on the item that played is cleared.
			case 25: {
				isPlaying = false;
				ChatMessage playing = messages.get(chatAdapter.getPlayingPosition());
				if (playing != null) {
					playing.setPlayFlag(false);
				}
				// 自动播放下一条未读语音
				if (autoPlayNext && chatAdapter.getPlayingPosition() >= 0) {
					for (int i = chatAdapter.getPlayingPosition() + 1; i < messages.size(); i++) {
						ChatMessage next = messages.get(i);
						if (next.getState() == 5) {
							next.setPlayFlag(true);
							chatAdapter.setPlayingPosition(i);
							final int position = i;
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									messageActionListener.onAction(16, position);
								}
							}, 100L);
							break;
						}
					}
				}
				if (chatAdapter != null) {
					chatAdapter.notifyDataSetChanged();
				}
				break;
			}
			// Playback started; after the refresh this case falls through into the state update of
			// case 24.
			case 26:
				if (chatAdapter != null) {
					chatAdapter.notifyDataSetChanged();
				}
				// 继续执行消息状态更新
			case 24: {
				String msgID = msg.getData().getString("msgID");
				int status = msg.getData().getInt("status");
				int msgState = msg.getData().getInt("msgState");
				String resbody = msg.getData().getString("resbody");
				ChatMessage chatMessage = chatDao.getMessage(msgID);
				if (chatMessage != null) {
					updateMessageState(chatMessage.getFromUserid(), chatMessage.getToUserid(), msgID, status,
							msgState, resbody);
				}
				break;
			}
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	

	/**
	 * 文本输入事件监听
	 **/
	private TextWatcher	inputWatcher	= new TextWatcher() {
											private int			start;
											private int			end;

											@Override
											public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
											}

											@Override
											public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
											}

											@Override
											public void afterTextChanged(Editable s) {
												// Saves the cursor, and removes this watcher so the
												// deletions and setSelection below do not call it
												// again; it is added back at the end.
												start = inputText.getSelectionStart();
												end = inputText.getSelectionEnd();
												inputText.removeTextChangedListener(inputWatcher);
												// The send button is shown only while the box has
												// text.
												if (s != null && s.length() > 0) {
													if (sendButton.getVisibility() != View.VISIBLE) {
														sendButton.setVisibility(View.VISIBLE);
													}
												} else {
													sendButton.setVisibility(View.GONE);
												}
												
												// Caps input at 400 bytes in GB18030, where ASCII
												// takes 1 byte and Chinese characters 2. Each pass
												// deletes the character before the cursor, so 201
												// Chinese characters lose the last one typed before
												// the cursor.
												while(getByteLength(s.toString())>400){
													s.delete(start-1,end);
													start--;
													end--;
												}
												
												inputText.setSelection(start);
												inputText.addTextChangedListener(inputWatcher);
											}
										};

	/**
	 * Returns 0 for null or empty text, and also when GB18030 is not supported.
	 */
	private long getByteLength(CharSequence text){
		try {
			return text==null||text.length()==0?0:text.toString().getBytes("GB18030").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * 表情点击事件监听
	 **/
	private FaceListControl.FlowsListener	faceClickListener	= new FaceListControl.FlowsListener() {

													@Override
													public void onItemSelected(MyViewFlowsType type, Object data) {
														// Ordinal 12 sends the face code at once for
														// ordinary friends, but for secretary chats inserts
														// it at the cursor so it goes out with the typed
														// text; ordinal 13 is always sent at once.
														switch (type.ordinal()) {
														case 12:{
															ExpressionImageInfo imageInfo = (ExpressionImageInfo) data;
															if(imageInfo != null){
																if(!UserConstants.secretaryID.contains(friendId)){
																	String fa_enter= FaceUtil.getFaceCode(imageInfo.faceId);
																	sendEmoji(fa_enter);
																}else{
																	inputText.getEditableText().insert(inputText.getSelectionStart(),FaceUtil.getFaceCode(imageInfo.faceId));
																}
															}
														}
															break;
														case 13:
															ExpressionImageInfo imageInfo = (ExpressionImageInfo) data;
															if(imageInfo != null){
																String fa_enter= FaceUtil.getFaceCode(imageInfo.faceId);
																sendEmoji(fa_enter);
															}
															break;
														default:
															break;
														}
													}
												};
	SoundManager.SoundListener		recordListener	= new SoundManager.SoundListener() {

														@Override
														public void RecordEventActivated(SoundManager.RecordThread thread, boolean completed) {
															// Keeps the reporting thread so its output path can
															// be used for the send.
															currentRecord = thread;
															if (completed) {
																long duration = recordDuration;
																// Recordings of 1000 ms or less are not sent: an 800
																// ms clip only posts what 8, and the handler shows a
																// too-short toast.
																if (duration > 1000) {
																	Object[] file = {
																			currentRecord.getOutputPath(),
																			duration};
																	if (handler != null) {
																		// what 12 sends the file; what 14 "LOADING" hides
																		// the time text again for the next recording.
																		handler.sendMessage(handler.obtainMessage(12, file));
																		handler.sendMessage(handler.obtainMessage(14, "LOADING"));
																	}
																} else {
																	Message msg = null;
																	msg = new Message();
																	msg.what = 8;
																	if (handler != null) {
																		handler.sendMessage(msg);
																	}
																}
															} else {
																// A recording that did not complete also posts what
																// 8, with a failure text in obj; the handler's case
																// 8 shows a fixed toast.
																Message msg = null;
																msg = new Message();
																msg.what = 8;
																msg.obj = ResourceUtils.getStringFromApp(R.string.chating_recording_text2);
																if (handler != null) {
																	handler.sendMessage(msg);
																}
															}
														}

														@Override
														public void TrackEventActivated(SoundManager.PlayThread thread, int state) {
															// States -1 and 2 end playback: the proximity wake
															// lock is released and case 25 of the handler resets
															// the flags and may start the next clip.
															if(state == -1|| state == 2){
																Message msg = new Message();
																msg.what = 25;
																msg.arg1 = state;
																ProximityWakeLockManager.getInstance().release();

																if (handler != null) {
																	handler.sendMessage(msg);
																}
															}else if(state == 1){
																isPlaying = true;
																ProximityWakeLockManager.getInstance().acquire();

																if(handler!=null){
																	handler.sendEmptyMessage(26);
																}

															}
														}

														@Override
														public void RecordTimerChange(SoundManager.RecordThread thread, long duration, float amp) {
															// Stores the elapsed milliseconds for the completion
															// check in RecordEventActivated, and shows whole
															// seconds: 9500 ms becomes 9.
															recordDuration = duration;
															int seconds = (int) (duration / 1000);
															if (handler != null) {
																Message msg = handler.obtainMessage();
																msg.what = 6;
																msg.obj = formatDuration(seconds);
																handler.sendMessage(msg);
	
																if(seconds==1){
																	
																}else if (seconds >= (60-8)&&seconds<60) {
																	Message msg_time = handler.obtainMessage();
																	msg_time.what =15;
																	msg_time.obj = seconds;
																	handler.sendMessage(msg_time);
																}else if(seconds==60){
																	Message msg_time = handler.obtainMessage();
																	msg_time.what =16;
																	msg_time.obj = false;
																	handler.sendMessage(msg_time);
																}
															}
															if((seconds%10)==0){

															}
														}

														@Override
														public void TrackTimerChange(SoundManager.PlayThread thread, long time, float amp) {

														}

													};
	// 消息条目操作监听
	ChatActionListener				messageActionListener			= new ChatActionListener() {

																		@Override
																		public void onAction(int what, Object first, Object second, Object third) {

																		}

																		@Override
																		public void onAction(int what, Object first) {
																			switch (what) {
																			// 15 is a long press, with the adapter position in
																			// first.
																			case 15:
																				showDialogMsgOnLongClick((Integer) first);
																				break;
																			// 16 plays the voice message at the given position.
																			// Playing an unplayed clip (state 5) moves it to
																			// state 6, stores that, sends a ReadMsg to the
																			// friend and turns on auto-play of the next clip.
																			case 16:{
																				if (chatAdapter == null || recorder == null) return;
																				final int pos = (Integer) first;
																				ChatMessage msg = (ChatMessage)chatAdapter.getItem(pos);
																				msg.setPlayFlag(true);
																				if(msg.getState() == 5){
																					msg.setState(6);
																					getChatDao().updateState(msg.getMsgID(), 6);
																					ChatMessageUtil.sendMessage("ReadMsg", ChatMessageUtil.toReadMsgJson(msg,ownUserId), friendId);
																					autoPlayNext = true;
																				}else{
																					autoPlayNext = false;
																				}
																				// Stops any clip still playing before the new file
																				// starts; no file plays when the local name is
																				// empty.
																				recorder.stopPlayback();
																				if(!StringUtils2.isNullOrEmpty(msg.getLocalFileName())){
																					recorder.playFile(msg.getLocalFileName());
																				}

																				// Refreshes 100 ms later so the list shows the new
																				// play flag.
																				handler.postDelayed(new Runnable() {
																					@Override
																					public void run() {
																						chatAdapter.notifyDataSetChanged();
																					}
																				},100L);
																				break;
																			}
																			case 17:
																				// 17 stops playback only while something is playing,
																				// and also turns auto-play off so case 25 does not
																				// start the next clip.
																				if(recorder != null && isPlaying){
																					ChatMessage msg = (ChatMessage)chatAdapter.getItem((Integer) first);
																					msg.setPlayFlag(false);
																					recorder.stopPlayback();
																					chatAdapter.notifyDataSetChanged();
																					isPlaying = false;
																					autoPlayNext = false;
																				}
																				break;
																			default:
																				break;
																			}
																		}
																	};
	
	/**
	 * 广播更新用户信息
	 **/
	BroadcastReceiver				userChangeReceiver	= new BroadcastReceiver() {
															
															@Override
															public void onReceive(Context context, Intent intent) {
																if(BroadcastActions.USER_INFO_UPDATED.equals(intent.getAction())){
																	String userid = intent.getStringExtra("userid");
																	// Only updates for the friend in this chat are used;
																	// the stored profile is reloaded, or null when no
																	// "userid" config exists, and handed to the adapter.
																	if(chatAdapter!=null&&friendId.equals(userid)){
																		UserInfo userInfo = null;
																		if(AppUtils.loadConfigBean(ApplicationBase.instance, "userid") ==null)
																		{
																			userInfo = null;
																		}
																		else
																		{
																			userInfo = AppUtils.loadUserField(ApplicationBase.instance, "userid", friendId);
																		}

																		chatAdapter.setUserInfo(userInfo);
																		chatAdapter.notifyDataSetChanged();
																	}
																}
															}
														};

	@Override
	public void onReceiveMessage(ChatMessage message) {
		// Messages from anyone other than this friend are ignored here.
		if (!friendId.equals(message.getFromUserid())) {
			return;
		}
		
		// Voice messages are stored in state 11 and downloaded as .amr into
		// StorageManager.audioDir. Each progress callback sets state 4, and the finished download
		// sets state 5 with the local path, which makes the clip count as unplayed.
		if (message.getCommType() == 2) {// 收到了语音消息
			String news_audio_url = ApiRequests.getMessageUrlById(message.getBody());
			final FileDownloader fileDownloader;
			message.setState(11);
			getChatDao().updateState(message.getMsgID(), 11);
			// 下载语音
			fileDownloader = new FileDownloader(news_audio_url,new ResultCallback() {
				
				@Override
				public void onStatus(int state) {
				}
				
				@Override
				public void onResult(String path) {
					message.setState(5);
					message.setLocalFileName(path);
					getChatDao().updateLocalFileNameAndState(message.getMsgID(), 5, path);
					chatAdapter.notifyDataSetChanged();
				}
				
				@Override
				public void onProgress(int pros) {
					message.setState(4);
					getChatDao().updateState(message.getMsgID(), 4);
					chatAdapter.notifyDataSetChanged();
				}
			},true);
			fileDownloader.setFilePath(AppUtils.buildMessageKey(new StringBuilder(), StorageManager.audioDir, "/", message, ".amr"));
			fileDownloader.startDownloadAsync();
		}else{// 非语音消息
			String readMsgs =  ChatMessageUtil.toReadMsgJson(message,ownUserId);
			// Other messages are marked read (state 6) at once, and a ReadMsg is sent back for
			// every type except 8.
			if(message.getCommType()!=8){
				ChatMessageUtil.sendMessage("ReadMsg", readMsgs, friendId);
			}
			message.setState(6);
			getChatDao().updateState(message.getMsgID(), 6);
		}

		
		// Received messages are appended and the list scrolls to the last one.
		messages.addLast(message);
		chatAdapter.notifyDataSetChanged();
		messageList.setSelection(messages.size() - 1);
	}
	
	/**
	 * Sets the state on the on-screen copy found by msgID, using the same probe lookup as
	 * onReadMessage. State -1 is skipped; only msgID and state are used.
	 */
	public void updateMessageState(String fromUserId,String msgChannelId ,String msgID,int code,int state ,String resbody){
		if(messages!=null&&state!=-1){
			ChatMessage o = new ChatMessage();
			o.setMsgID(msgID);
			int contains = messages.indexOf(o);
			if(contains!=-1){
				ChatMessage message = messages.get(contains);
				if(message != null){
					message.setState(state);
					chatAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 在列表顶部插入更早的聊天记录
	 */
	void addHistoryMessages(LinkedList<ChatMessage> list) {
		// Inserts older messages at the front and turns off transcript mode so the list does not
		// jump to the bottom. With 10 shown and 10 added, position is 20 - 10 - 1 = 9 and
		// selection goes to 8; a position of 0 or less leaves the selection alone.
		if (messages != null && list != null && list.size() > 0) {
			int size = messages.size();
			messages.addAll(0, list);
			if (chatAdapter != null) {
				messageList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);
				int position = messages.size() - size - 1;
				if (position > 0) {
					messageList.setSelection(position - 1);
				}
			}
		}
	}
	
	/**
	 * 格式化时间
	 */
	public String formatDuration(long duration) {
			// Takes whole seconds: below 10 the "0:0" prefix is joined to the number, from 10 to
			// 59 the "0:" prefix, and 60 or more always gives "1:00".
			if (duration < 10) {
				return AppUtils.concatLong("0:0",duration);
			}else if(duration < 60){
				return AppUtils.concatLong("0:",duration);
			}else {
				return "1:00";
			}
	}
	
	/**
	 * 删除消息
	 */
	private void deleteMessage(ChatMessage chatMessage) {
		// Deletes from the database and the on-screen list only when both the message and chatDao
		// exist.
		if (null != chatMessage && null != chatDao) {
			chatDao.deleteByMsgId(chatMessage.getMsgID());
			messages.remove(chatMessage);
			chatAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 触摸点是否在输入框之外
	 */
	private boolean isTouchOutside(View v, MotionEvent ev) {
		// Only an EditText gives true; any other view or null gives false. Points on the border
		// count as outside because the comparisons are strict.
		if (v != null && v instanceof EditText) {
			int[] location = {0, 0};
			v.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = v.getHeight() + top;
			int right = v.getWidth() + left;
			return !(ev.getX() > left) || !(ev.getX() < right) || !(ev.getY() > top) || !(ev.getY() < bottom);
		}
		return false;
	}

	/**
	 * 触摸点是否在控件之内
	 */
	private boolean isTouchInside(View v, MotionEvent ev) {
		// Uses window coordinates of the view against the event's X and Y with strict comparisons;
		// a null view gives false.
		if (v != null) {
			int[] location = {0, 0};
			v.getLocationInWindow(location);
			int left = location[0];
			int top = location[1];
			int bottom = v.getHeight() + top;
			int right = v.getWidth() + left;
			if (ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 消息监听
	 */
	public RecevierMessageInterface messageReceiver = new RecevierMessageInterface() {

		@Override
		public void getMessgeContact(String pFormId, String pChannelId,
				String body, int messgeContact, int operationMsgState,
				String resbody) {
			// The body is decoded with Base64 before use; a decoded "error" or an empty result is
			// ignored.
			String bodys = Base64.decodeStr(body, 2);
			try {
				if ("error".equals(bodys)) {
					return;
				}

				if (!StringUtils2.isNullOrEmpty(bodys)) {
					JSONObject msg_json = new JSONObject(bodys);
					// Only "ClientMsg" reports are handled. Codes 200, 100 and 202 mark the
					// message as state 2; any other code leaves the default state 4.
					if ("ClientMsg".equals(msg_json.getString("cmd"))) {
						String msgID = msg_json.getString("MsgID");
						int state = 4;
						if (messgeContact == 200 || messgeContact == 100
								|| messgeContact == 202) {
							AppLogs.logWithLevel(5, "devuser", "消息已送达：");
							state = 2;
						} else if (messgeContact == 408) {
							final ChatMessage chatMessage = chatDao
									.queryMessage(msgID);
							state = chatMessage != null && chatMessage.getState() != 2
									&& chatMessage.getState() != 3 ? 4 : -1;
						}

						// The update is posted as what 24 so the list changes on the handler's
						// thread rather than in this callback.
						Message msg = new Message();
						msg.what = 24;
						Bundle bundle = new Bundle();
						bundle.putString("msgID", msgID);
						bundle.putInt("status", messgeContact);
						bundle.putInt("msgState", state);
						bundle.putString("resbody", resbody);
						msg.setData(bundle);
						handler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * Does nothing without a logged-in user. The message ID is the own user ID followed by the
	 * current millisecond time; type 0 needs non-empty text, and other types are always built and
	 * sent.
	 */
	void sendMessage(final String tempText,final int tempCommType,final String tempPath,final long fileLength) {
		String ownNickName = "";
		if(ApplicationBase.getUserInfo()!=null){
			ownNickName = ApplicationBase.getUserInfo().getNickname();
		}
		
		if (!StringUtils2.isNullOrEmpty(ownUserId)) {
			String msgId = AppUtils.newStringBuilder("").append(ownUserId).append(String.valueOf(System.currentTimeMillis())).toString();
			ChatMessage chatMessage = null;
			if (tempCommType == 0) {
				if (!StringUtils2.isNullOrEmpty(tempText)) {
					chatMessage = ChatMessageUtil.buildMessage(ownUserId, friendId, ownNickName, msgId, tempText, tempCommType, tempPath,fileLength, 0, "send");
					sendChatMessage(chatMessage, false);
				}
			} else {
				chatMessage = ChatMessageUtil.buildMessage(ownUserId, friendId, ownNickName, msgId, tempText, tempCommType, tempPath,fileLength, 0, "send");
				sendChatMessage(chatMessage, false);
			}
		}
	}
	/**
	 * update=false is a new message: it is appended, shown and saved. update=true is a resend:
	 * only its stored state changes. Either way the recent-conversation entry is saved and
	 * refreshed.
	 */
	public void sendChatMessage(final ChatMessage message, boolean update) {
		if (!update) {
			if (messages != null && message != null) {
				messages.addLast(message);
				chatAdapter.notifyDataSetChanged();
				messageList.setSelection(messages.size() - 1);
			}
			chatDao.saveMessage(message);
		}else{
			chatDao.updateState(message.getMsgID(), message.getState());
		}
		RecentMessage recentMessage = CommonUtils2.convertToRecentMessage(message, false);
		recentDao.saveRecentMessage(recentMessage);

		com.google.android.gms.internal.AppHelper.updateRecentConversation(recentMessage);

		// Type 0 text goes straight out as a "Text" command; every other type is first uploaded.
		if(message.getCommType() == 0){
			WeihuaInterface.sendMessageByType("Text", ChatMessageUtil.toClientMsgJson(message,"Text","1"), friendId);
		}

		// The upload gets the local file name, the file length as text and the message ID. On code
		// 200 with errno 0, the body becomes the returned "mid", state 1 is stored, and an "Image"
		// or "Sound" command is sent.
		if(message.getCommType()!= 0){
			new ChatSendTask(new ChatActionListener() {
				@Override
				public void onAction(final int eventID, final Object eventData) {
	            	if(eventID == 1){
    					HttpNet.HttpResult result = (HttpNet.HttpResult)eventData;
    	                JSONObject jsonResult = null;
	                    String mid = "";
    	                if(result.code ==200){
    	                	jsonResult = AppHelper.parseJson(result.body,false);
    	                	if (jsonResult != null && Integer.parseInt(AppHelper.jsonString(jsonResult, "errno")) == 0) {
								try {
									mid = jsonResult.getString("mid");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								message.setBody(mid);
								message.setPace("100");
								message.setState(1);

								String cmd ;
								if(message.getCommType() == 1){
									cmd = "Image";
								}else if(message.getCommType() == 2){
									cmd = "Sound";
								}else{
									cmd = "Image";
								}
								WeihuaInterface.sendMessageByType(cmd, ChatMessageUtil.toClientMsgJson(message,cmd,"1"), friendId);

								if(chatDao != null){
									chatDao.updateState(message.getMsgID(), 1);
								}
							}
    	                }else{
    	                	// Only a non-200 result marks the message failed (state 4, pace "0");
    	                	// a 200 result with non-zero errno leaves the message unchanged.
    	                	message.setPace("0");
    	                	message.setState(4);
							if(chatDao != null){
								chatDao.updateState(message.getMsgID(), 4);
							}
    	                }
    	               
                        chatAdapter.notifyDataSetChanged();
    	            }
				}

				@Override
				public void onAction(int arg0, Object arg1, Object arg2, Object arg3) {

				}
			}).execute(message.getLocalFileName(),String.valueOf(message.getFileLength()),message.getMsgID());
		}
    }
	
    /**
     * Opens CropPhoto for a square image of the configured maximum size at quality 65, writing to
     * cropPhotoPath; the result arrives as request code 3. A missing crop activity is ignored.
     */
    public void cropImage(Uri uri) {
    	int size = ApplicationBase.getImageMaxSize();
    	try {
    		Intent intent = new Intent(ChatActivity.this, CropPhoto.class);
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", false);
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", size);
			intent.putExtra("outputY", size);
			intent.putExtra("scale", false);
			intent.putExtra("return-data", false);
			intent.putExtra("quality", 65);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(cropPhotoPath)));
			startActivityForResult(intent, 3);
		} catch (ActivityNotFoundException ex) {

		}
    }


	@Override
	public void onResult(int arg0, Map<String, Object> result) {
		// Code 2 is the blacklist result: on success the friend is stored in the blacklist with
		// the current time and the screen closes.
		if (arg0 == 2) {// 黑名单
			boolean suc = (Boolean) result.get("suc");
			if (suc) {
				chatState.addBlacklist(friendId, dateFormat.format(new Date()));
				ToastUtils.show("拉黑成功");
				finish();
			}
		}else if(arg0 == 1){
			String jsonString = (String) result.get("result");
			JSONObject jsonResult;
			try {
				if (!StringUtils2.isNullOrEmpty(jsonString)) {
					jsonResult= AppHelper.parseJson(jsonString, false);
					if (jsonResult.has("errno")) {
						int errno = jsonResult.getInt("errno");
						if(errno == 0){
							ToastUtils.show("举报成功");
						}else if(errno == 103){
							if (jsonResult.has("content")) {
								ToastUtils.show(jsonResult.getString("content"));
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if(arg0 == 3){
			UserInfo info = (UserInfo)result.get("userInfo");
			if(info != null){
				CommonUtils.sendUserInfoBroadcast(ChatActivity.this, info);
				distance = info.getDistance();
				chatState.saveUserInfo(info);
				friendName = info.getNickname();
				titleText1.setText(friendName);
				titleText2.setText(distance);
			}
		}
	}


	
}
