/*
 * Video view that plays a URI in a loop, cropped to fill the view, and resumes from the position
 * saved at its last pause.
 */
package com.obdario.login.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.rensavio.android.sdk.helper.CommonUtils;

/**
 * 循环播放的视频控件，暂停时记录播放位置
 */
public class KXQLoginVideoView extends VideoView {


	public KXQLoginVideoView(Context context) {
		super(context);
	}

	public KXQLoginVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KXQLoginVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void playUri(Uri uri){
		if(uri == null){
			return;
		}
		setVideoURI(uri);
		//设置播放监听
		setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(final MediaPlayer mp) {

				try {
					mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);	//裁剪铺满
					mp.setLooping(true);	//重复播放
					mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
						@Override
						public void onSeekComplete(MediaPlayer mp) {
							start();
						}
					});
					seekTo(savedPosition);
				}catch (Exception e){
					CommonUtils.reportHint("视频播放异常:"+e.getLocalizedMessage());
				}
			}
		});
	}

	private int savedPosition;
	/**
	 * The position is read after pausing, so the next prepare resumes at the paused frame.
	 */
	public void pauseAndSavePosition(){
		pause();
		savedPosition = getCurrentPosition();
	}
}
