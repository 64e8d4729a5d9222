/*
 * Shows a ranking tab whose rows can play a user's voice signature, and tracks which adapter row
 * is marked as playing. A tap on a row's audio area reaches playSoundClick: tapping the playing
 * row stops it, and any other row goes through checkAndPlay. checkAndPlay either asks the server
 * whether the sound may play, with the answer handled by SignSoundCheckCallback, or plays it at
 * once. playSound posts a 2023 message for a local file or starts a DownloadTask with the handler,
 * and message 2023 plays the file through the activity's tab state helper. Playback events and the
 * rank_004 event reset the row through onInvisible.
 */
package com.obdario.ranking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.audio.SoundManager.PlayThread;
import app.audio.SoundManager.RecordThread;
import app.audio.SoundManager.SoundListener;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.utils.WeakReferenceHandler;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.MediaManager;
import com.obdario.nearby.asynctask.WeakStringCallbackTask;
import com.obdario.network.api.DownloadTask;
import com.obdario.ranking.activity.RankIndexActivity;
import com.obdario.ranking.adapter.RankNormalUserListAdapter;
import com.obdario.ranking.entity.RankingUser;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户通用tab页
 */
@EventMarker
public class RankNormalFragment extends BaseRankSubFragment {

	/**
	 * The same object as the base adapter once getAdapter has run, typed so the playing position
	 * can be read and set. A position of -1 means no row is playing.
	 */
	private RankNormalUserListAdapter adapter3;

	/**
	 * Forwards its messages to handleMessage, but only while the referenced object is this
	 * fragment.
	 */
	private PlayHandler handler = new PlayHandler(this);
	private SoundListener playbackListener = new SoundListener() {
		@Override
		public void TrackEventActivated(PlayThread thread, int id) {
			// Event ids -1 and 2 are posted as message 1 with the id in arg1, and handleMessage
			// turns message 1 into onInvisible, which clears the playing row.
			if (id == -1 || id == 2) {
				Message message = new Message();
				message.what = 1;
				message.arg1 = id;
				if (handler != null) {
					handler.sendMessage(message);
				}
			} else if (id == 1) {
				Message message = new Message();
				message.what = 2;
				if (handler != null) {
					handler.sendMessage(message);
				}
			}

		}

		@Override
		public void TrackTimerChange(PlayThread thread, long position, float duration) {
		}

		@Override
		public void RecordEventActivated(RecordThread thread, boolean isRecording) {
		}

		@Override
		public void RecordTimerChange(RecordThread thread, long position, float duration) {
		}
	};

	private void initViews() {
		// Returns early when there is no adapter, the fragment is detached, or no row is playing.
		if (adapter3 == null || isDetached() || adapter3.getPlayingPosition() == -1) {
			return;
		}
		if (rankActivity != null) {
			if (rankActivity.getTabStateHelper() != null) {
				rankActivity.getTabStateHelper().stopPlayback();
				rankActivity.getTabStateHelper().setStopped(true);
			}
			// The old position is saved before it is reset to -1, so that only this row is redrawn
			// with the REFRESH_AUDIO_PLAY payload. The reset happens only when rankActivity is
			// set.
			final int playingPos = adapter3.getPlayingPosition();
			adapter3.setPlayingPosition(-1);

			// runOnUiThread makes the redraw run on the main thread, whichever thread called this
			// method.
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Logger.log(0, TAG, "语音播放", "playingPos:" + playingPos);
					adapter3.notifyItemChanged(playingPos, "REFRESH_AUDIO_PLAY");
				}
			});
		}
	}

	private static class PlayHandler extends WeakReferenceHandler {

		public PlayHandler(Object reference) {
			super(reference);
		}

		@Override
		public void onMessage(Message msg, Object cls) {
			if (cls instanceof RankNormalFragment) {
				((RankNormalFragment) cls).handleMessage(msg);
			}
		}
	}


	private void playSound(String path, final int playingPosition) {
		// Blank paths are ignored.
		if (CommonUtils.isBlank(path)) {
			return;
		}

		checkShowPlayToast();
		if (getActivity() == null) {
			return;
		}
		Logger.log(0, TAG, "语音播放", "path:" + path);
		final Handler handler = this.handler;
		final String fileName = MediaManager.getFileName(path);
		// The target path keeps only the file name, inside the audio directory. A path that does
		// not start with http is not played as given: the 2023 message carries this desPath copy
		// instead.
		final String desPath = StorageManager.audioDir + "/" + fileName;
		if (!path.startsWith("http")) {
			Message msg = Message.obtain();
			msg.what = 2023;
			msg.obj = desPath;
			handler.sendMessage(msg);
		} else {
			DownloadTask task = new DownloadTask(path, handler);
			task.setUrl(path);
			task.setSavePath(desPath);
			task.start();
		}

		// The playing position moves to the new row before playback reports back. The old row is
		// redrawn only when it was not -1, and the new row is always redrawn.
		if (adapter3 != null) {
			int oldPosition = adapter3.getPlayingPosition();
			adapter3.setPlayingPosition(playingPosition);
			Logger.log(0, TAG, "语音播放", "mPlayingPosition old:" + oldPosition);

			if (oldPosition != -1)
				adapter3.notifyItemChanged(oldPosition, "REFRESH_AUDIO_PLAY");
			adapter3.notifyItemChanged(playingPosition, "REFRESH_AUDIO_PLAY");
		}
	}

	@Override
	protected void onInvisible() {
		initViews();
	}

	@Override
	protected BaseQuickAdapter getAdapter() {
		// Builds the adapter only once, and adapter3 aliases it.
		if (adapter == null) {
			adapter = new RankNormalUserListAdapter(R.layout.rank_item_user_normal, dataList);
			adapter3 = (RankNormalUserListAdapter) adapter;
			adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
				@Override
				public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
					if (view.getId() == R.id.audioSignLayout) {
						RankingUser rankingUser = (RankingUser) adapter.getData().get(position);
						Logger.log(0, TAG, "语音播放", "position:" + position);
						// Shifts the position by the header count to match the positions used by
						// notifyItemChanged. For example, data row 2 under one header becomes 3.
						int positionNew = position + adapter.getHeaderLayoutCount();
						playSoundClick(rankingUser, positionNew);
					}
				}
			});
		}
		return adapter;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The listener is attached only when rankActivity is already set by the time
		// super.onAttach returns.
		if (this.rankActivity == null) {
			return;
		}
		this.rankActivity.getTabStateHelper().listener = playbackListener; //设置播放监听
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops queued messages so no download or play message reaches this fragment after it is
		// destroyed, then detaches the playback listener from the helper.
		handler.removeCallbacksAndMessages(null);
		rankActivity.getTabStateHelper().listener = null;
	}


	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	@Override
	public void onMessageEvent(EventMessage<Object> event) {
		super.onMessageEvent(event);
		String key = event.getKey();
		switch (key) {
			// rank_004 stops any voice playback by clearing the playing row.
			case "rank_004":
				Logger.log(0, TAG, "刷新图片", "EVENT_CODE_RANK_004 关闭语音播放");
				onInvisible();
				break;
			default:
				break;
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}


	/**
	 * 停止列表语音，播放选中语音
	 */
	public void playSoundClick(RankingUser rankingUser, int position) {
		// Tapping the row that is already playing acts as a stop. Any other row starts the
		// check-and-play path for its sign sound.
		if (adapter3 != null && adapter3.getPlayingPosition() == position){
			initViews();
		}else {
			checkAndPlay(rankingUser.getSignsound(), position, rankingUser.getUserid());
		}
	}

	/**
	 * Lets the sign sound check callback start playback.
	 */
	static void playCheckedSound(RankNormalFragment fragment, String path, int position) {
		// A static entry point, so SignSoundCheckCallback in the same package can reach the
		// private playSound.
		fragment.playSound(path, position);
	}

	/**
	 * 请求后播放语音
	 *
	 * @param soundPath 本地语音文件路径
	 */
	public void playPendingSound(String soundPath) {
		// Nothing plays without the activity's tab state helper.
		if (this.rankActivity == null) {
			return;
		}
		if (this.rankActivity.getTabStateHelper() == null) {
			return;
		}
		// The stopped flag is cleared and the listener reattached before playFile, so play events
		// reach this fragment even if onAttach found no activity.
		rankActivity.getTabStateHelper().setStopped(false);
		this.rankActivity.getTabStateHelper().listener = playbackListener;
		this.rankActivity.getTabStateHelper().playFile(soundPath);
		setSpeakOn(true);
	}

	/**
	 * SignSoundCheckCallback reads this path and pendingPosition when the server answer arrives. A
	 * later tap overwrites both, so an answer plays the most recent request.
	 */
	String pendingSoundPath;//预备播放的路径，验证是否可播放
	int pendingPosition;//预备播放的position
	/** WeakStringCallbackTask holds its callback weakly, so the page keeps it. */
	final SignSoundCheckCallback signSoundCheckCallback = new SignSoundCheckCallback(this);

	/**
	 * 获取语音信息
	 */
	public void checkAndPlay(String soundPath, int position, String userId) {
		if (StringUtils2.isNullOrEmpty(soundPath)) {
			return;
		}
		this.pendingSoundPath = soundPath;
		this.pendingPosition = position;

		// Checking is on only when the stored check_signsound value is exactly "1". With the
		// default "0", the sound plays immediately.
		String check_signsound = PrefsStore.getString("check_signsound", "0");
		boolean checkSound = CommonUtils.isNotBlank(check_signsound) && "1".equals(check_signsound);
		if (checkSound) {
			/** 验证签名语音是否可播放 */
			WeakStringCallbackTask callback = new WeakStringCallbackTask(signSoundCheckCallback, 8601);
			// The check task is sent the user id with request code 8601 and reports back to
			// signSoundCheckCallback.
			callback.executeTask(new String[]{userId});
		} else {
			playSound(soundPath, position);
		}
	}

	private void handleMessage(Message msg) {
		// Messages 1 and 2024 clear the playing row, and 2023 plays the file path held in obj.
		// Other codes are ignored.
		switch (msg.what) {
			case 1:
				onInvisible();
				break;
			case 2023:
				playPendingSound((String) msg.obj);
				break;
			case 2024:
				onInvisible();
				break;
			default:
				break;
		}
	}
}
