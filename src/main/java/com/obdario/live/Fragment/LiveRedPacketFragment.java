/*
 * Runs a meteor shower on MeteorShowerSurface as a full overlay and sets
 * ContentFragment.liveOverlayState to 2. When the surface is ready, the shower and a 30-second
 * countdown start together. When the countdown finishes, the shower stops and the callback
 * receives action 122. A METEOR_SHOWER_STOP broadcast ends the countdown and the shower early
 * without calling the callback. onDestroy cancels the countdown, stops the surface and unregisters
 * the receiver.
 */
package com.obdario.live.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.view.meteorshower.MeteorShowerSurface;

public class LiveRedPacketFragment extends BaseFragment {
	private MeteorShowerSurface meteorSurface;
	private FrameLayout contentLayout;
	private ChatActionListener callback;
	private CallbackCountDownTimer countDown;
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContentFragment.liveOverlayState = 2;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_live_red_meteor_shower, container, false);
		contentLayout = (FrameLayout) rootView.findViewById(R.id.content_meteor_shower);
		// The empty listener makes the container consume taps, so they do not reach the views
		// underneath.
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		meteorSurface = (MeteorShowerSurface) rootView.findViewById(R.id.meteor_surface);
		// The callback is handed over here, so setCallback must be called before the view is
		// created.
		meteorSurface.setFastCallBack(callback);
		// Posting defers the start until the surface is attached, and it runs on the UI thread.
		meteorSurface.post(new Runnable() {
			@Override
			public void run() {
				meteorSurface.startShower();
				startCountdown();
			}
		});

		//注册广播监听器
		IntentFilter backFilter = new IntentFilter();
		backFilter.addAction(BroadcastActions.METEOR_SHOWER_STOP);
		// Registered on the activity, and unregistered in onDestroy.
		getActivity().registerReceiver(receiver, backFilter);

		return rootView;
	}

	@Override
	public void onFragmentVisible(boolean isVisible) {

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(countDown != null){
			countDown.cancel();
			countDown = null;
		}
		if (meteorSurface != null){
			meteorSurface.stopShower();
		}
		// The receiver is cleared after unregistering, so this block runs at most once.
		if (receiver != null) {
			getActivity().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDataRefresh() {

	}

	public void setCallback(ChatActionListener callback) {
		this.callback = callback;
	}

	private void startCountdown() {
		// 30000 ms in total with 1000 ms ticks, which gives about 30 ticks; onTick2 does nothing
		// with them.
		countDown =new CallbackCountDownTimer(30000, 1000);
		countDown.setListener(new CallbackCountDownTimer.TickListener() {
			@Override
			public void onFinish() {
				// Clearing countDown here lets onDestroy and the receiver skip cancelling a timer
				// that has already finished.
				if (countDown != null) {
					countDown.cancel();
					countDown = null;
				}
				if (meteorSurface != null) {
					meteorSurface.stopShower();
				}
				if (callback != null) {
					//通知流星雨已结束
					callback.onAction(122, null, null, null);
				}
			}

			@Override
			public void onTick2(long millisUntilFinished) {

			}
		});
		countDown.start();
	}

	//广播监听器：收到后停止倒计时和流星雨
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A null intent is ignored.
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if (BroadcastActions.METEOR_SHOWER_STOP.equals(action)) {
				if (countDown != null) {
					countDown.cancel();
					countDown = null;
				}
				if (meteorSurface != null) {
					meteorSurface.stopShower();
				}
			}
		}
	};
}
