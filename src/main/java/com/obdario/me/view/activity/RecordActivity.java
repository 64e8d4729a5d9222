/*
 * Screen for recording, previewing and submitting a voice sign clip, starting from the clip path
 * and duration stored in the user info. refreshItemViews rebuilds the button row: one start/stop
 * button when no path is held, otherwise rerecord, audition and submit buttons, each kept in
 * itemViews under a fixed key. SoundManager reports recording and playback progress through
 * recordListener, which only updates the audio beans and posts numbered messages. handler then
 * applies those messages to the time label and buttons. Submit hands the path and duration to
 * AudioSignTask, whose result comes back through doAfterAscTask.
 */
package com.obdario.me.view.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.common.view.WaveViewSquare2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.ConfigXmlHandler;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.DrawableBitmapUtils;
import com.obdario.control.util.TimeFormatUtil;
import com.obdario.me.asynctask.AudioSignTask;
import com.obdario.me.model.bean.RecordItemBean;
import com.obdario.me.model.bean.audio.AudioInfoBean;
import com.obdario.me.model.bean.audio.AudioShowBean;
import com.obdario.me.model.bean.audio.AudioSignBean;
import com.obdario.me.view.view.RecordItemView;
import com.obdario.network.api.DownloadTask;
import com.obdario.callback.AscTaskCallback;
import app.audio.SoundManager;
import app.log.AppUtils;

import java.util.HashMap;

public class RecordActivity extends FragmentActivity implements View.OnClickListener, AscTaskCallback {
	
	private RelativeLayout rootLayout;
	private WaveViewSquare2 waveView;
	private TextView timeView;
	private LinearLayout itemContainer;
	
	/**
	 * Passed to setSpeakerOn just before each playback starts, in both playAudio and
	 * playLocalFile.
	 */
	public boolean speakerOn = true; //是否外音播放模式
	
	private RxPermissions permissions;
	SoundManager recorder = new SoundManager();
	/**
	 * Keys are fixed: 0 is the start/stop button, 1 rerecord, 2 audition and 3 submit; either key
	 * 0 alone or keys 1 to 3 are present, depending on which layout refreshItemViews built.
	 */
	private HashMap<Integer, RecordItemView> itemViews = new HashMap<>();
	/**
	 * Once the rerecord button sets this, the time label falls back to 0 instead of the stored
	 * duration whenever playback is not running.
	 */
	private boolean rerecording;
	
	/**
	 * The record flag starts false, so a clip loaded from the user info cannot be submitted until
	 * a new recording has been stopped.
	 */
	private AudioInfoBean audioInfo = new AudioInfoBean();
	/**
	 * Scratch values that the listener callbacks write and the handler reads when it redraws the
	 * time label; recording and playback share them.
	 */
	private AudioShowBean audioShow = new AudioShowBean();
					
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		CommonUtils.unlockOrientation(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_record);
		permissions = new RxPermissions(this);
		StatusBarUtil.setImmersive(this);
		
		rootLayout = (RelativeLayout) findViewById(R.id.rel_record_root);
		rootLayout.setFitsSystemWindows(false);
		timeView = (TextView) findViewById(R.id.tv_time);
		itemContainer = (LinearLayout) findViewById(R.id.ll_record_item);
		waveView = (WaveViewSquare2) findViewById(R.id.waveViewSquare2);
		waveView.setWaveSize(DensityUtil.dp2px(ApplicationBase.appContext, 200.0F), 100f);
		waveView.setAmplitude(0.5f);
		
		audioInfo.setAudioPath(ApplicationBase.getUserInfo().getSignsound_verify());
		// A missing or malformed stored duration goes through parseLongSafe instead of a plain
		// parse.
		audioInfo.setAudioTime(StringUtils2.parseLongSafe(ApplicationBase.getUserInfo().getSignsoundtime()));
		audioInfo.setRecord(false);
		
		// The listener must be attached before any recording or playback starts, or no progress or
		// state messages reach the handler.
		recorder.listener = recordListener;
		refreshItemViews();
		
		showTime(audioInfo.getAudioTime());
		
	}
	
	@Override
	protected void onDestroy() {
		stopTrack();
		stopRecord();
		// Runs after the stop calls so that any messages they queue are dropped before the views
		// are torn down.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		itemViews.clear();
	}
	
	@Override
	public void setRequestedOrientation(int requestedOrientation) {
		if (CommonUtils.needsOrientationFix(this))
			return;
		super.setRequestedOrientation(requestedOrientation);
	}
	
	private void showTime(long time) {
		timeView.setText(TimeFormatUtil.formatTime(time));
	}
	
	@NonNull
	private View createSpacer() {
		View view = new View(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
		params.weight = 1;
		view.setLayoutParams(params);
		return view;
	}
	
	private void refreshItemViews() {
		// Clearing the map along with the container keeps stale keys from pointing at detached
		// views. The layout depends only on whether the audio path is empty.
		itemContainer.removeAllViews();
		itemViews.clear();
		if (TextUtils.isEmpty(audioInfo.getAudioPath())) {
			RecordItemView recordView = createItemView(R.drawable.selector_record_record, "开始", R.id.record_record);
			itemContainer.addView(createSpacer());
			itemContainer.addView(recordView);
			itemContainer.addView(createSpacer());
			itemViews.put(0, recordView);
		} else {
			RecordItemView reRecordView = createItemView(R.drawable.selector_record_rerecord, "重录", R.id.record_rerecord);
			RecordItemView auditionView = createItemView(R.drawable.selector_record_play, "试听", R.id.record_audition);
			RecordItemView submitView = createItemView(R.drawable.selector_record_submit, "提交", R.id.record_submit);
			itemContainer.addView(createSpacer());
			itemContainer.addView(reRecordView);
			itemContainer.addView(createSpacer());
			itemContainer.addView(auditionView);
			itemContainer.addView(createSpacer());
			itemContainer.addView(submitView);
			itemContainer.addView(createSpacer());
			itemViews.put(1, reRecordView);
			itemViews.put(2, auditionView);
			itemViews.put(3, submitView);
		}
	}
	
	@NonNull
	private RecordItemView createItemView(int iconDrawableId, String text, int viewId) {
		RecordItemBean item = new RecordItemBean(iconDrawableId, text);
		RecordItemView itemView = new RecordItemView(this);
		itemView.setId(viewId);
		itemView.setData(item);
		itemView.setOnClickListener(this);
		return itemView;
	}
	
	public void playAudio(String audioPath, Handler handler) {

		String fileMD5 = MediaManager.getFileName(audioPath);

		// The download target is built from the file name that MediaManager derives from the path,
		// inside the customised sound folder.
		String audioDown = MediaManager.getMediaPath(MediaManager.MediaModel.Customize, MediaManager.FileType.Sound, fileMD5, true);

		//音频是本地文件
		if (!audioPath.startsWith("http")) {
			if (!TextUtils.isEmpty(audioPath)) {
				recorder.setSpeakerOn(speakerOn);
				recorder.playFile(audioPath);
			}
			// 远程音频，先下载
		} else {
			DownloadTask taskDown = new DownloadTask(ConfigXmlHandler.tagName, handler);
			taskDown.setUrl(audioPath);
			taskDown.setSavePath(audioDown);
			taskDown.start();
		}
	}
	
	private void playLocalFile(String audioPath) {
		if (!TextUtils.isEmpty(audioPath)) {
			recorder.setSpeakerOn(speakerOn);
			recorder.playFile(audioPath);
		}
	}
	
	private void stopTrack() {
		if (recorder.isPlaying()) {
			recorder.stopPlayback();
		}
	}
	
	private void stopRecord() {
		if (recorder.isRecording()) {
			recorder.stopRecording();
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.record_record:
				// The single button toggles. While recording, a press stops it; otherwise a press
				// asks for microphone permission and hands the result to RecordPermissionObserver.
				if (recorder.isRecording()) {
					stopRecord();
					if (itemViews.get(0) != null) {
						itemViews.get(0).setText("开始");
					}
					// This is the only place the record flag becomes true, which is what makes the
					// submit button accept the clip.
					audioInfo.setRecord(true);
				} else {
					if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						if (!recorder.isRecording()) {
							permissions.request(Manifest.permission.RECORD_AUDIO)
									.subscribe(new RecordPermissionObserver(this));
						}
						// The label changes to 停止 as soon as the request is issued, before the
						// permission result arrives.
						if (itemViews.get(0) != null) {
							itemViews.get(0).setText("停止");
						}
					} else {
						AppHelper.showToast(DrawableBitmapUtils.getString(R.string.chating_media_error_nocard));
					}
				}
				break;
			case R.id.record_rerecord:
				// Clearing the path makes refreshItemViews fall back to the single start button,
				// and the label is reset to 0.
				rerecording = true;
				stopTrack();
				audioInfo.setAudioPath("");
				refreshItemViews();
				showTime(0);
				break;
			case R.id.record_audition:
				if (recorder.isPlaying()) {
					resetToPlayState();
				} else {
					playAudio(audioInfo.getAudioPath(), handler);
				}
				break;
			case R.id.record_submit:
				stopTrack();
				// For example, a clip loaded from the user info has a path and a positive time but
				// the record flag is false, so this branch shows the toast and nothing is sent.
				if (TextUtils.isEmpty(audioInfo.getAudioPath()) || audioInfo.getAudioTime() <= 0 || !audioInfo.isRecord()) {
					AppHelper.showToast("请先录音");
					return;
				}
				// The task receives the path and the duration as strings, in that order.
				new AudioSignTask(this).executeTask(new String[]{audioInfo.getAudioPath(), String.valueOf(audioInfo.getAudioTime())});
				break;
			default:
				break;
		}
	}
	
	/**
	 * Restores the audition button's play icon and text, then stops playback. Both the button and
	 * play-state messages -1 and 2 call it.
	 */
	private void resetToPlayState() {
		if (itemViews.get(2) != null) {
			itemViews.get(2).setImageResource(R.drawable.selector_record_play);
			itemViews.get(2).setText("试听");
		}
		stopTrack();
	}
	
	@Override
	public void finish() {
		super.finish();
		stopTrack();
		if (recorder.isRecording()) {
			recorder.stopRecording();
		}
	}
	
	@Override
	public void doAfterAscTask(BaseBean result) {
		// Result types other than AudioSignBean are ignored. Errno 0 closes the screen; any other
		// errno only shows the content as a toast.
		if (result instanceof AudioSignBean) {
			AudioSignBean data = (AudioSignBean) result;
			AppHelper.showToast(data.getContent());
			if (data.getErrno() == 0) {
				finish();
			}
		}
	}
	
	private SoundManager.SoundListener recordListener = new SoundManager.SoundListener() {
		@Override
		public void RecordTimerChange(SoundManager.RecordThread Sender, long second, float volume) {
			AppLogs.log(5, "Kai", "RecordTimerChange==" + second + " volume==" + volume );
			// Integer division drops the remainder, so 65300 becomes 65.
			long time = second / 1000;
			audioInfo.setAudioTime(time);
			audioShow.setTime(time);
			audioShow.setVolume(volume);
			handler.sendMessage(handler.obtainMessage(4));
		}
		
		@Override
		public void RecordEventActivated(SoundManager.RecordThread Sender, boolean Successed) {
			AppLogs.log(5, "Kai", " recordSuccess==" + Successed);
			// A failed event, a null sender or an empty output path all count as failure and post
			// code 6. Otherwise code 5 carries the output path.
			if (!Successed || null == Sender || TextUtils.isEmpty(Sender.getOutputPath())) {
				handler.sendMessage(handler.obtainMessage(6, ""));
			} else {
				handler.sendMessage(handler.obtainMessage(5, Sender.getOutputPath()));
			}
		}
		
		@Override
		public void TrackTimerChange(SoundManager.PlayThread sender, long second, float volume) {
			AppLogs.log(5 , "Kai" , "TrackTimerChange==" + second + " volume==" + volume);
			long time = second / 1000;
			audioShow.setTime(time);
			audioShow.setVolume(volume);
			handler.sendMessage(handler.obtainMessage(8));
		}
		
		@Override
		public void TrackEventActivated(SoundManager.PlayThread Sender, int playState) {
			AppUtils.logIntWithTag(" playState==", playState, 5, "Kai");
			// The play state travels boxed in msg.obj as an Integer.
			handler.sendMessage(handler.obtainMessage(7, playState));
		}
	};
	
	/**
	 * The listener callbacks never touch views themselves; all their UI changes go through this
	 * handler by message code.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Any String in msg.obj is played as a local file. playAudio gives this same
				// handler to the DownloadTask.
				case 2023: // 播放录音文件
					if (msg.obj != null && msg.obj instanceof String) {
						String path = (String) msg.obj;
						playLocalFile(path);
					}
					break;
				case 4: // 录音时更新时间
					timeView.setText(TimeFormatUtil.formatTime(audioShow.getTime()));
					break;
				case 5: // 录音完成，保存文件路径
					if (null != msg.obj && msg.obj instanceof String) {
						audioInfo.setAudioPath((String) msg.obj);
						// The row is rebuilt only while it still has the single button. The path
						// is set first, so refreshItemViews builds the three-button row.
						if (itemViews.get(1) == null) {
							refreshItemViews();
						}
					}
					break;
				case 6: // 录音失败
					AppHelper.showToast("录音失败");
					break;
				case 7: // 更改播放状态
					if (msg.obj instanceof Integer) {
						int playState = (Integer) msg.obj;
						switch (playState) {
							// State -1 resets the button and reports that the file does not exist,
							// 1 switches to the pause icon with 停止, and 2 resets; other states
							// change nothing.
							case -1:
								resetToPlayState();
								AppHelper.showToast("文件不存在");
								break;
							case 1:
								if (itemViews.get(2) != null) {
									itemViews.get(2).setImageResource(R.drawable.selector_record_pause);
									itemViews.get(2).setText("停止");
								}
								break;
							case 2:
								resetToPlayState();
								break;
						}
					}
					break;
					
				case 8: // 播放时更新进度 时间
					timeView.setText(TimeFormatUtil.formatTime(audioShow.getTime()));
					// Once playback is no longer running, the label shows 0 after a rerecord, or
					// otherwise the full stored duration instead of the last progress value.
					if (!recorder.isPlaying()) {
						if (rerecording) {
							timeView.setText(TimeFormatUtil.formatTime(0));
						} else {
							timeView.setText(TimeFormatUtil.formatTime(audioInfo.getAudioTime()));
						}
					}
					break;
			}
		}
	};
}
