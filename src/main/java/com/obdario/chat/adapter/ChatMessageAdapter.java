/*
 * Builds one row view per chat message in a shared LinkedList, picking the layout from commType (0
 * text, 1 image, 2 voice, 3 call, 4 hint, 12 activity invitation, any other value as text) and the
 * side from msgSendType ("receiver" on the left, anything else on the right). A date header
 * appears only when isTimeGapExceeded reports the first row or a gap of at least five minutes from
 * the row above. Text rows from the same side inside that window are grouped with follow-up
 * bubbles, a smaller top margin and a hidden avatar. A voice row with a body and state 0 is moved
 * to state 11 and fetched by VoiceDownloadTask, which writes the outcome through the DAO and
 * refreshes the list. The voice row that animates is chosen by playingPosition, set through
 * setPlayingPosition and cleared by stopPlaying.
 */
package com.obdario.chat.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.log.AppUtils;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ActivityEntity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.util.LimitedCache;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.network.api.ApiRequests;
import com.obdario.user.model.UserInfo;
import com.obdario.view.SoundViewUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import com.obdario.accost.AccostManager;
import com.obdario.chat.utils.ChatMessageHelper;
import java.util.List;


/**
 * 聊天界面消息列表展示
 */
@SuppressLint("SimpleDateFormat")
public class ChatMessageAdapter extends BaseAdapter {
	/**
	 * Held by reference as passed to the constructor; getView indexes it directly, so the list and
	 * the row count stay in step only if notifyDataSetChanged follows each change.
	 */
	LinkedList<ChatMessage> messages;

	private LayoutInflater inflater;

	ChatActivity activity;

	private FaceGifHelper faceDisplayer;

	private FaceUtil.FaceConfig defaultFaceHelper;

	private FaceUtil.FaceConfig gifFaceHelper;

	ChatActionListener listener;

	/**
	 * HH:mm formatter used by formatTime for today and yesterday labels; dayFormat gives MM-dd for
	 * older ones.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	/**
	 * Pixel top margins for text rows: normalTopMagin for a row that starts a group,
	 * followTopMagin for a row grouped under the previous one.
	 */
	public static int normalTopMagin,followTopMagin;

	private SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd");

	/**
	 * Index of the voice row being played, -1 for none; getView animates a row only when this
	 * matches its position, its message has the play flag and the activity reports playing.
	 */
	int playingPosition = -1;

	/**
	 * The peer's id, opened by a tap on a received row's avatar and used in the constructor's
	 * profile lookup.
	 */
	String userId = "";

	private static final String[] WEEK = {"星期日","星期一","星期二","星期三","星期四","星期五","星期六"};

	/**
	 * Peer profile whose avatar is loaded on received rows; while it is null no avatar image is
	 * requested, and setUserInfo can supply it later.
	 */
	private UserInfo userInfo = null;

	/** 活动图片 */
	private DisplayImageOptions imageOptions = null;

	static {
		// Worked out once at class load from the application context, so ApplicationBase.instance
		// must already exist when the adapter class is first touched.
		normalTopMagin = DensityUtil.dip2px(ApplicationBase.instance, 20);
		followTopMagin = DensityUtil.dip2px(ApplicationBase.instance, 8);
	}

	/**
	 * @param messages 消息列表
	 * @param userId 用户ID
	 */
	public ChatMessageAdapter(ChatActivity activity, LinkedList<ChatMessage> messages, String userId) {
		this.activity = activity;
		this.messages = messages;
		// One face helper serves every row; tag parsing is off and its animation is started here,
		// before any row is drawn.
		faceDisplayer = new FaceGifHelper(activity);
		faceDisplayer.setParseTags(false);
		faceDisplayer.setFaceSize(R.color.pl_color_fd5a6d);
		faceDisplayer.startAnimation();
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LimitedCache<Integer> messageLastLoadTimes = new LimitedCache<Integer>(1);
		this.userId = userId;
		// The peer profile is looked up only when a config entry exists for "userid"; otherwise
		// userInfo stays null.
		userInfo = AppUtils.loadConfigBean(ApplicationBase.instance, "userid") == null ? null :AppUtils.loadUserField(ApplicationBase.instance, "userid", userId);
		// Options for activity invitation images: cached in memory and on disk and scaled exactly
		// to the target view.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY).build();
		DisplayImageOptions.Builder builder = AppUtils.buildImageOptions(R.drawable.ms_common_def_header,
				R.drawable.ms_common_def_header, true, true);
		int round = DensityUtil.dip2px(activity, 4.0F);
		BitmapDisplayer displayer = new RoundedBitmapDisplayer(round);
		builder.displayer(displayer).imageScaleType(ImageScaleType.EXACTLY).build();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view shows no rows instead of failing.
		return messages != null ? messages.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return messages != null ? messages.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever messages are inserted or removed
		// above a row.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not used: every call inflates a new layout and fills it from scratch, so
		// no state carries over from a recycled row.
		View view = null;
		// LinkedList.get walks from the nearer end, so each lookup costs time in proportion to the
		// distance from that end.
		final ChatMessage message = messages.get(position);
		// 文本消息
		if (message.getCommType() == 0) {
			view = createTextItem(position, message);
		} else if (message.getCommType() == 1) {
			// 图片消息
			// 收到的图片
			if ("receiver".equals(message.getMsgSendType())) {
				view = inflater.inflate(R.layout.chat_message_item_image_left, null,false);
			} else {
				// 发送的图片
				view = inflater.inflate(R.layout.chat_message_item_image_right, null,false);
			}
			TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
			TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
			ImageView ivHeader = (ImageView) view.findViewById(R.id.iv_header);
			ImageView ivProgressIcon = (ImageView) view.findViewById(R.id.iv_progress_icon);
			ImageView ivPicture = (ImageView) view.findViewById(R.id.iv_picture);
			LinearLayout llPictureLayout = (LinearLayout) view.findViewById(R.id.ll_picture_layout);
			RelativeLayout rlPictureLayout = (RelativeLayout) view.findViewById(R.id.rl_picture_layout);
			ImageView ivPictureLoadProgress = (ImageView) view.findViewById(R.id.iv_picture_load_state);
			TextView tvLoadDesc = (TextView) view.findViewById(R.id.tv_load_desc);

			setAvatar(message, ivHeader);
			setSendStatus(message, tvStatus);
			// 查看上条消息时间，如果相差五分钟则显示时间
			if (message.getCreateTime() > 0 && isTimeGapExceeded(position, position - 1)) {
				tvDate.setText(formatTime(message.getCreateTime()));
				tvDate.setVisibility(View.VISIBLE);
			} else {
				tvDate.setVisibility(View.GONE);
			}
			// 本地存在这个图片
			final String localFileName = message.getLocalFileName();
			// A local file path means the picture is decoded from disk and sized here; otherwise
			// it is fetched from the server by the id in the body.
			if (localFileName != null && !"".equals(localFileName)) {
				if (localFileName != null) {
					ivPicture.setTag(localFileName);
					// decodeFile gives null for a missing or unreadable file; the loading bubble
					// bitmap is used instead so the sizing below always has a bitmap.
					Bitmap bitmap = BitmapFactory.decodeFile(localFileName);
					if (bitmap == null) {
						bitmap = ((BitmapDrawable) activity.getResources().getDrawable(R.drawable.ms_air_bubbles_loading_bg)).getBitmap();
					}
					
					int imageMaxHeight = com.google.android.gms.internal.AppHelper.dpToPx(activity, 120F);
					int imageMinHeight = com.google.android.gms.internal.AppHelper.dpToPx(activity, 80F);
					
					// The height is clamped between the two bounds before scaling; if they come
					// out as 80 and 120 px, a 60 px bitmap is raised to 80 and a 300 px one
					// lowered to 120.
					int suitedHeight = bitmap.getHeight();
					if(suitedHeight < imageMinHeight){
						suitedHeight = imageMinHeight;
					}
					if(suitedHeight > imageMaxHeight){
						suitedHeight = imageMaxHeight;
					}
					
					bitmap = BitmapUtil.scaleByHeight(bitmap, suitedHeight);
					// The picture frame takes the scaled bitmap's exact width and height, so the
					// bubble wraps the image.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
					int padding = com.google.android.gms.internal.AppHelper.dpToPx(activity, 5F);
					// The side here is decided by "send"; any other value, "receiver" included,
					// takes the left margin and left background.
					if ("send".equals(message.getMsgSendType())) {
						params.setMargins(0, 0, padding, 0);
						llPictureLayout.setBackgroundResource(R.drawable.chating_picture_right_ok_css);
					} else {
						params.setMargins(padding, 0, 0, 0);
						llPictureLayout.setBackgroundResource(R.drawable.chating_picture_left_css);
					}
					rlPictureLayout.setLayoutParams(params);
					
					ivPicture.setImageBitmap(bitmap);
					ivPictureLoadProgress.setVisibility(View.GONE);
					tvLoadDesc.setVisibility(View.GONE);
				}
			} else {
				if (!StringUtils2.isNullOrEmpty(message.getBody())) {
					final String tempKey = message.getBody();
					// The tag records the key this view is bound to; ChatImageLoadListener
					// receives the same key and both layouts, and ChatImageProgressListener
					// receives progress.
					ivPicture.setTag(tempKey);
					String url = ApiRequests.getMessageUrlById(message.getBody());
					ImageLoader.getInstance().displayImage(url, ivPicture,
							new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).build(), 
							new ChatImageLoadListener(this, message, tempKey, llPictureLayout, rlPictureLayout, ivPicture), 
							new ChatImageProgressListener(this));
				} else {
					// No local file and no body: the loading bubble is shown at the 80 height with
					// the load indicator and its text visible.
					BitmapDrawable bd = (BitmapDrawable) activity.getResources().getDrawable(R.drawable.ms_air_bubbles_loading_bg);
					Bitmap bitmap = bd.getBitmap();
					ivPictureLoadProgress.setVisibility(View.VISIBLE);
					tvLoadDesc.setVisibility(View.VISIBLE);

					bitmap = BitmapUtil.scaleByHeight(bitmap, com.google.android.gms.internal.AppHelper.dpToPx(activity, 80F));

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
					int padding = com.google.android.gms.internal.AppHelper.dpToPx(activity, 5F);
					if ("send".equals(message.getMsgSendType())) {
						params.setMargins(0, 0, padding, 0);
						llPictureLayout.setBackgroundResource(R.drawable.chating_picture_right_ok_css);
					} else {
						params.setMargins(padding, 0, 0, 0);
						llPictureLayout.setBackgroundResource(R.drawable.chating_picture_left_css);
					}
					rlPictureLayout.setLayoutParams(params);

					ivPicture.setImageBitmap(bitmap);
				}
			}
			// 图片消息发送过程中
			if (message.getState() == 0) {
				ivProgressIcon.setVisibility(View.VISIBLE);
				com.obdario.control.tools.AppUtils.startViewAnimation(activity, ivProgressIcon, R.anim.chating_send_proess_rotate);
			} else {
				ivProgressIcon.setVisibility(View.GONE);
				ivPictureLoadProgress.setVisibility(View.GONE);
				tvLoadDesc.setVisibility(View.GONE);
			}
			// A long press reports this position; a tap goes to ChatImageClickListener with the
			// message.
			llPictureLayout.setOnLongClickListener(new ChatMessageLongClickListener(this, position));
			llPictureLayout.setOnClickListener(new ChatImageClickListener(this, message));
		} else if (message.getCommType() == 2) {
			// 收到的声音
			if ("receiver".equals(message.getMsgSendType())) {
				view = inflater.inflate(R.layout.chat_message_item_sound_left, null, false);
			} else {
				// 发送的声音
				view = inflater.inflate(R.layout.chat_message_item_sound_right, null, false);
			}
			ImageView ivsoundIcon = (ImageView) view.findViewById(R.id.iv_sound_icon);
			ImageView ivsound = (ImageView) view.findViewById(R.id.iv_progressbar);
			ImageView ivProgressIcon = (ImageView) view.findViewById(R.id.iv_progress_icon);
			// 发送声音消息的时间
			TextView ivTime = (TextView) view.findViewById(R.id.tv_status_time);
			// 是否有未读消息标示
			ImageView ivIsUnReadSound = (ImageView) view.findViewById(R.id.iv_sound_unread);
			LinearLayout soundLayout = (LinearLayout) view.findViewById(R.id.ll_sound_layout);
			TextView tvDuration = (TextView) view.findViewById(R.id.tv_sound_text);
			// fileLength is divided by 1000 to give whole seconds, shown with an apostrophe; 4500
			// gives "4'". Width is 60 dp plus SoundViewUtil.scaleFloat of the seconds; under one
			// second the text reads "0'" and the width keeps its layout value.
			if (message.getFileLength() > 0) {
				long video_length = 0;
				try {
					video_length = Long.valueOf(message.getFileLength()) / 1000;
					tvDuration.setText(video_length + "'");
					if ("send".equals(message.getMsgSendType()) && video_length > 0) {
						LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) soundLayout.getLayoutParams();
						ll.width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources().getDisplayMetrics()) + SoundViewUtil.scaleFloat(video_length));
						soundLayout.setLayoutParams(ll);
					} else if ("receiver".equals(message.getMsgSendType()) && video_length > 0) {
						LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) soundLayout.getLayoutParams();
						ll.width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, activity.getResources().getDisplayMetrics()) + SoundViewUtil.scaleFloat(video_length));
						soundLayout.setLayoutParams(ll);
					}
				} catch (Exception e) {
					// 时长或布局异常时保持默认显示
				}
			}

			ImageView ivHeader = (ImageView) view.findViewById(R.id.iv_header);
			TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
			setAvatar(message, ivHeader);
			setSendStatus(message, tvStatus);
			TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
			// 查看上条消息时间，如果相差五分钟则显示时间
			if (message.getCreateTime() > 0 && isTimeGapExceeded(position, position - 1)) {
				tvDate.setText(formatTime(message.getCreateTime()));
				tvDate.setVisibility(View.VISIBLE);
			} else {
				tvDate.setVisibility(View.GONE);
			}

			// Holds the HH:mm send time; it is written to the time view only for received rows.
			String sendDate = "";
			try {
				if (message.getCreateTime() > 0) {
					Date date = new Date(Long.valueOf(message.getCreateTime()));
					SimpleDateFormat sdf0 = new SimpleDateFormat("HH:mm");
					sendDate = sdf0.format(date);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// 发送声音消息的时候
			if (message.getState() == 0) {
				ivProgressIcon.setVisibility(View.VISIBLE);
				com.obdario.control.tools.AppUtils.startViewAnimation(activity, ivProgressIcon, R.anim.chating_send_proess_rotate);
			} else {
				ivProgressIcon.setVisibility(View.GONE);
			}
			if ("send".equals(message.getMsgSendType())) {
				ivIsUnReadSound.setVisibility(View.GONE);
			} else if ("receiver".equals(message.getMsgSendType())) {
				ivTime.setText(sendDate);
				ivTime.setVisibility(View.GONE);
				// State 5, which onPostExecute stores with the local file name after a download,
				// shows the unread dot on received voice rows.
				if (message.getState() == 5) {
					ivIsUnReadSound.setVisibility(View.VISIBLE);
				} else {
					ivIsUnReadSound.setVisibility(View.GONE);
				}
			}
			// 播放语音的时候
			if (message.isPlayFlag() && activity.isPlaying && position == playingPosition) {
				ivsound.setVisibility(View.VISIBLE);
				ivsoundIcon.setVisibility(View.GONE);
				if ("send".equals(message.getMsgSendType())) {
					ivsound.setBackgroundDrawable((AnimationDrawable) activity.getResources().getDrawable(R.drawable.chat_sound_play_right));
				} else {
					ivsound.setBackgroundDrawable((AnimationDrawable) activity.getResources().getDrawable(R.drawable.chat_sound_play_left));
				}
				if (handler != null)
					handler.postDelayed(new AnimationStartRunnable(this, ivsound), 200);
			} else {
				ivsoundIcon.setVisibility(View.VISIBLE);
				ivsound.setVisibility(View.GONE);
				// The cast assumes the background is an AnimationDrawable or null; stopping it is
				// posted to the view's queue.
				AnimationDrawable ivsoundBackground = (AnimationDrawable) ivsound.getBackground();
				ivsound.post(new StopAnimationRunnable(this,ivsoundBackground, ivsound));
			}
			// 如果满足下面条件则表示语音没有下载语音则现在下载
			if (!StringUtils2.isNullOrEmpty(message.getBody()) && message.getState() == 0) {
				message.setState(11);
				final ChatMessageDao chatDao = getChatDao();
				chatDao.updateState(message.getMsgID(), 11);
				VoiceDownloadTask receiveFileTask = new VoiceDownloadTask();
				receiveFileTask.execute(message);
			}
			// The tag and the click listener both carry the position; the long press goes to
			// ItemLongClickNotifier.
			soundLayout.setTag(position);
			soundLayout.setOnClickListener(new ChatItemClickListener(this, message, position));
			soundLayout.setOnLongClickListener(new ItemLongClickNotifier(this, position));
			view.setTag(position);
			view.setOnLongClickListener(itemLongClickListener);
		}

		else if (message.getCommType() == 3) {
			// 收到的通话
			if ("receiver".equals(message.getMsgSendType())) {
				view = inflater.inflate(R.layout.chat_message_item_call_left, null, false);
			} else {
				// 发送的通话
				view = inflater.inflate(R.layout.chat_message_item_call_right, null, false);
			}
			TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
			ImageView ivHeader = (ImageView) view.findViewById(R.id.iv_header);
			TextView tvMessageBody = (TextView) view.findViewById(R.id.tv_message_body);
			setAvatar(message, ivHeader);
			if ("send".equals(message.getMsgSendType())) {
				// The label is set first; a non-empty body is then drawn into the same text view
				// by showGifFaces.
				tvMessageBody.setText("去电");
			} else {
				tvMessageBody.setText("来电");
			}
			// 查看上条消息时间，如果相差五分钟则显示时间
			if (message.getCreateTime() > 0 && isTimeGapExceeded(position, position - 1)) {
				tvDate.setText(formatTime(message.getCreateTime()));
				tvDate.setVisibility(View.VISIBLE);
			} else {
				tvDate.setVisibility(View.GONE);
			}
			if (!StringUtils2.isNullOrEmpty(message.getBody())) {
				FaceUtil.FaceConfig defaultFace = getDefaultFaceHelper(FaceUtil.FaceType.DefaultFace);
				// Called only to set up gifFaceHelper; its return value is not used here.
				getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace);
				faceDisplayer.showGifFaces(message.getMsgID(), tvMessageBody, message.getBody(), defaultFace, true);
				tvMessageBody.setMovementMethod(LinkMovementMethod.getInstance());
			}
			tvMessageBody.setOnLongClickListener(new ItemLongClickForwarder(this, position));
		} else if (message.getCommType() == 4) {
			// 提示消息
			view = inflater.inflate(R.layout.chat_message_item_hint, null, false);
			TextView tvMessageHint = (TextView) view.findViewById(R.id.tv_message_hint);
			tvMessageHint.setText(message.getBody());
		}
		// 活动邀请
		else if (message.getCommType() == 12) {
			// 邀请内容
			view = inflater.inflate(R.layout.chat_message_item_activity, null,false);
			RelativeLayout imgLayout = (RelativeLayout) view.findViewById(R.id.chat_item_activity_image_layout);
			RelativeLayout textLayout = (RelativeLayout) view.findViewById(R.id.chat_item_activity_text_layout);
			ImageView imgImageView = (ImageView) view.findViewById(R.id.chat_item_activity_image);
			ImageView imgImgTextView = (ImageView) view.findViewById(R.id.title_img);
			TextView titleView = (TextView) view.findViewById(R.id.chat_item_activity_title);
			TextView textTitleView = (TextView) view.findViewById(R.id.chat_item_activity_text_title);
			TextView contentView = (TextView) view.findViewById(R.id.chat_item_activity_text_content);
			TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
			// Activity rows show the date on every row, with no gap check.
			tvDate.setText(formatTime(message.getCreateTime()));

			ActivityEntity activityEntity = null;
			String body = message.getBody();
			// The body is read as JSON into ActivityEntity; "text" shows a title and a description
			// with faces, "teletext" shows a clickable image and title, and any other type or an
			// empty body hides both layouts.
			if (!StringUtils2.isNullOrEmpty(body))
				activityEntity = AppUtils.parseJsonWithGson(body,ActivityEntity.class);
			if(activityEntity != null && "text".equals(activityEntity.getType())){
				imgLayout.setVisibility(View.GONE);
				textLayout.setVisibility(View.VISIBLE);
				textTitleView.setText(activityEntity.getTitle());

				FaceUtil.FaceConfig defaultFace = getDefaultFaceHelper(FaceUtil.FaceType.DefaultFace);
				getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace);
				faceDisplayer.showGifFaces(message.getMsgID(), contentView,activityEntity.getBody().getDesc(),
						defaultFace, true);
				contentView.setMovementMethod(LinkMovementMethod.getInstance());
			}else if(activityEntity != null && "teletext".equals(activityEntity.getType())){
				ImageLoader.getInstance().displayImage(activityEntity.getBody().getImg(), imgImageView, imageOptions);
				titleView.setText(activityEntity.getTitle());
				imgLayout.setVisibility(View.VISIBLE);
				textLayout.setVisibility(View.GONE);
				imgImageView.setOnClickListener(new ActivityClickListener(this, activityEntity));
				titleView.setOnClickListener(new ActivityLinkClickListener(this, activityEntity));
			}else{
				imgLayout.setVisibility(View.GONE);
				textLayout.setVisibility(View.GONE);
			}
		} else {
			// 异常，当作文本消息处理
			view = createTextItem(position, message);
		}
		return view;
	}

	/**
	 * Builds a text row: side layout, avatar, send status, the date header rule and face
	 * rendering, then bubble grouping with the row above.
	 */
	private View createTextItem(int position, final ChatMessage message) {
		View view;
		// 收到的消息
		if ("receiver".equals(message.getMsgSendType())) {
			view = inflater.inflate(R.layout.chat_message_item_text_left, null, false);
		} else {
			// 发送的消息
			view = inflater.inflate(R.layout.chat_message_item_text_right, null, false);
		}
		TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
		TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
		ImageView ivHeader = (ImageView) view.findViewById(R.id.iv_header);
		TextView tvMessageBody = (TextView) view.findViewById(R.id.tv_message_body);
		LinearLayout llContent = (LinearLayout) view.findViewById(R.id.ll_content);
		setAvatar(message, ivHeader);
		setSendStatus(message, tvStatus);
		// 查看上条消息时间，如果相差五分钟则显示时间
		if (message.getCreateTime() > 0 && isTimeGapExceeded(position, position - 1)) {
			tvDate.setText(formatTime(message.getCreateTime()));
			tvDate.setVisibility(View.VISIBLE);
		} else {
			tvDate.setVisibility(View.GONE);
		}
		if (!StringUtils2.isNullOrEmpty(message.getBody())) {
			String text = DisplayUtils.formatText(message.getBody());
			FaceUtil.FaceConfig defaultFace = getDefaultFaceHelper(FaceUtil.FaceType.DefaultFace);
			getGifFaceHelper(FaceUtil.FaceType.DefaultGifFace);
			faceDisplayer.showGifFaces(message.getMsgID(), tvMessageBody, text, defaultFace, true);
			tvMessageBody.setMovementMethod(LinkMovementMethod.getInstance());
		}
		// Reports action 15 with the position to the listener set through setListener, which must
		// be set before a long press; returning false leaves the event unconsumed.
		tvMessageBody.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				listener.onAction(15, position);
				return false;
			}
		});
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llContent.getLayoutParams();
		// Grouped when the previous row is not a hint (type 4), has the same msgSendType (null
		// here counts as empty), and this row has a time within five minutes. Example: received
		// messages at 10:00 and 10:03 make the second a follow bubble with the small margin and an
		// avatar kept INVISIBLE so its space stays.
		boolean isTheSameWithPrevious = false;
		if (position > 0) {
			ChatMessage previousMessage = messages.get(position - 1);
			if ((previousMessage.getCommType() == 4 ? false : CommonUtils.safeString(message.getMsgSendType()).equals(previousMessage.getMsgSendType()))
					&& message.getCreateTime() > 0 && !isTimeGapExceeded(position, position - 1)) {
				isTheSameWithPrevious = true;
			}
		}
		if (isTheSameWithPrevious) {
			if ("receiver".equals(message.getMsgSendType())) {
				tvMessageBody.setBackgroundResource(R.drawable.chat_message_follow_left_bg);
			} else {
				tvMessageBody.setBackgroundResource(R.drawable.chat_message_follow_right_bg);
			}
			params.topMargin = followTopMagin;
			ivHeader.setVisibility(View.INVISIBLE);
		} else {
			if ("receiver".equals(message.getMsgSendType())) {
				tvMessageBody.setBackgroundResource(R.drawable.chat_message_left_bg);
			} else {
				tvMessageBody.setBackgroundResource(R.drawable.chat_message_right_bg);
			}
			params.topMargin = normalTopMagin;
			ivHeader.setVisibility(View.VISIBLE);
		}
		llContent.setLayoutParams(params);
		return view;
	}

	/**
	 * Only sent rows are changed: state 4 shows the failure icon; every other case hides the
	 * status view. Received rows keep the layout's visibility.
	 */
	private void setSendStatus(ChatMessage message, TextView tvStatus) {
		if ("send".equals(message.getMsgSendType())) {
			if (message.getState() == 4) {
				tvStatus.setText("");
				tvStatus.setBackgroundResource(R.drawable.chat_message_send_fail);
				tvStatus.setVisibility(View.VISIBLE);
			} else if (message.getAck() == 1) {
				tvStatus.setBackgroundResource(R.drawable.chat_message_send_read);
				tvStatus.setVisibility(View.GONE);
			} else {
				tvStatus.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Sent rows use the logged-in user's avatar and open their profile for a result; other rows
	 * use userInfo and userId. Taps on system accounts, per AppHelper.isSystemAccount, do nothing.
	 */
	private void setAvatar(ChatMessage message, ImageView avatarView) {
		if ("send".equals(message.getMsgSendType())) {
			if (ApplicationBase.getUserInfo() != null) {
				if (!StringUtils2.isNullOrEmpty((ApplicationBase.getUserInfo().getAvatar()))) {
					RensaVioImageLoader.getInstance().displayCircleCrop(avatarView.getContext(),  ApplicationBase.getUserInfo().getAvatar(), avatarView, R.drawable.common_def_image_header_circle);
				}
				avatarView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(com.google.android.gms.internal.AppHelper.isSystemAccount(ApplicationBase.getUserInfo().getUserid())){
							return;
						}
						Intent intent = new Intent();
						intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
						intent.setClass(activity, UserInfoDetailActivity.class);
						intent.putExtra("comefrom", "xms_8000");
						activity.startActivityForResult(intent, 10007);
					}
				});
			}
		} else {
			if (userInfo != null && !StringUtils2.isNullOrEmpty(userInfo.getAvatar())) {
				RensaVioImageLoader.getInstance().displayCircleCrop(avatarView.getContext(),  userInfo.getAvatar(), avatarView, R.drawable.common_def_image_header_circle);
			}
			avatarView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(com.google.android.gms.internal.AppHelper.isSystemAccount(userId)){
						return;
					}
					Intent intent = new Intent(activity, UserInfoDetailActivity.class);
					intent.putExtra("comefrom", "xms_8000");
					intent.putExtra("userid", userId);
					activity.startActivity(intent);
				}
			});
		}

	}

	/**
	 * The DAO is taken from the cached config stored under "userid"; the generic return type fixes
	 * its class.
	 */
	final ChatMessageDao getChatDao() {
		return AppUtils.loadCachedConfig(ApplicationBase.instance, "userid");
	}

	/**
	 * Year, month and day of month are compared. Same year and month and same or later day gives HH:mm. One
	 * day earlier gives "昨天" plus HH:mm; for example, on the 15th a message from the 14th at 09:30
	 * shows "昨天09:30". Anything else gives MM-dd, including the last day of the previous month.
	 */
	private String formatTime(long time) {
		Date date = new Date(time);
		Date now = new Date(System.currentTimeMillis());
		// 今天的聊天记录显示
		if (now.getYear() == date.getYear() && now.getMonth() == date.getMonth() && now.getDate() - date.getDate() <= 0) {
			return timeFormat.format(date);
		} else if (now.getYear() == date.getYear() && now.getMonth() == date.getMonth() && now.getDate() - date.getDate() == 1) {
			// 昨天的聊天记录显示
			return AppUtils.newStringBuilder("昨天").append(timeFormat.format(date)).toString();
		}else if (now.getMonth() == date.getMonth() && now.getDate() - date.getDate() == 2) {
			return dayFormat.format(date);
		} else {
			return dayFormat.format(date);
		}
	}

	/**
	 * One FaceConfig is reused and given the requested type on each call; only DefaultFace sets
	 * the size to 25 by 25.
	 */
	FaceUtil.FaceConfig getDefaultFaceHelper(FaceUtil.FaceType faceType) {
		if (defaultFaceHelper == null)
			defaultFaceHelper = new FaceUtil.FaceConfig(false);
		defaultFaceHelper.setFaceType(faceType, true);
		if(faceType == FaceUtil.FaceType.DefaultFace){
			defaultFaceHelper.setSize(25, 25);
		}
		return defaultFaceHelper;
	}

	/**
	 * Same reuse as getDefaultFaceHelper on a separate instance; only DefaultGifFace sets the size
	 * to 27 by 27.
	 */
	FaceUtil.FaceConfig getGifFaceHelper(FaceUtil.FaceType faceType) {
		if (gifFaceHelper == null)
			gifFaceHelper = new FaceUtil.FaceConfig(false);
		gifFaceHelper.setFaceType(faceType, true);
		if(faceType == FaceUtil.FaceType.DefaultGifFace){
			gifFaceHelper.setSize(27, 27);
		}
		return gifFaceHelper;
	}

	public int getPlayingPosition() {
		return playingPosition;
	}

	/**
	 * Only stores the index; rows change on the next getView, so call notifyDataSetChanged after
	 * it.
	 */
	public void setPlayingPosition(int playingPosition) {
		this.playingPosition = playingPosition;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Bound to the looper of the thread that builds the adapter; getView posts delayed animation
	 * starts to it.
	 */
	private Handler handler = new Handler();

	public void setListener(ChatActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Downloads one voice file off the UI thread to an .amr path under StorageManager.audioDir,
	 * then stores the outcome and refreshes the list on the UI thread.
	 */
	class VoiceDownloadTask extends AsyncTask<ChatMessage, Integer, Object> {

		/** Lets the download listener report a status as this task's progress. */
		void postProgress(Integer... values) {
			publishProgress(values);
		}

		@Override
		protected Object doInBackground(ChatMessage... params) {
			final ChatMessage msgObj = params[0];
			if (msgObj != null) {
				String url = ApiRequests.getMessageUrlById(msgObj.getBody());
				// ChatMessageTransferListener gets this task and the message, and the path is
				// built from the audio folder, the message and ".amr".
				FileDownloader fileDownloader = new FileDownloader(url, new ChatMessageTransferListener(this, msgObj), false);
				fileDownloader.setFilePath(AppUtils.buildMessageKey(new StringBuilder(), StorageManager.audioDir, "/", msgObj, ".amr"));
				fileDownloader.download();
			}
			// The same message object is handed to onPostExecute, which reads whatever state it
			// then holds.
			return msgObj;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Only states 4 and 5 are written to the database; any other state leaves the stored
			// state at 11. State 5 also saves the local file name.
			final ChatMessage msgObj = (ChatMessage) result;
			if (msgObj != null) {
				if (msgObj.getState() == 4) {
					getChatDao().updateState(msgObj.getMsgID(), 4);
					notifyDataSetChanged();
				} else if (msgObj.getState() == 5) {
					getChatDao().updateLocalFileNameAndState(msgObj.getMsgID(), 5, msgObj.getLocalFileName());
					notifyDataSetChanged();
				}
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

	}

	/**
	 * The first row always starts a group. A gap counts only when both times are positive and the
	 * later is at least 300000 ms (five minutes) past the earlier; otherwise false.
	 * previousPosition must be a valid index when currentPosition is not 0.
	 */
	public boolean isTimeGapExceeded(int currentPosition, int previousPosition) {
		if (currentPosition == 0) {
			return true;
		}
		ChatMessage currentMessage = messages != null ? messages.get(currentPosition) : null;
		ChatMessage previousMessage = messages != null ? messages.get(previousPosition) : null;
		if (currentMessage != null && previousMessage != null) {
			long currentTime = currentMessage.getCreateTime();
			long previousTime = previousMessage.getCreateTime();
			if (currentTime > 0 && previousTime > 0 && currentTime >= previousTime + 300000) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 停止播放，刷新适配器
	 */
	public void stopPlaying() {
		// An index past the end, for example after messages were removed, is skipped;
		// playingPosition itself keeps its value, and the list is refreshed in both cases.
		if (playingPosition != -1 && playingPosition < messages.size()) {
			messages.get(playingPosition).setPlayFlag(false);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns false for every long press, so the event is never consumed here.
	 */
	View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			return false;
		}
	};

    private FaceUtil.FaceConfig faceConfig;
}
