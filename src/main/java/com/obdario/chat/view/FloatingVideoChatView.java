/*
 * Shows a video call inside a floating window in one of two states. The waiting state shows only
 * the local preview and a "waiting" label. The connected state shows local and remote video
 * containers and the call timer. Both states attach video surfaces through AVChatManager, apply
 * beauty settings when CallVideoManager reports an IM connection, and finish with
 * refreshVideoViews. refreshVideoViews chooses the avatar covers and hints from the static camera
 * states on VideoCallView and from whether the current call data code is 9.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.im.data.avc.beauty.BeautyLevelData;
import com.seldalia.jinzuan.R;
import com.obdario.common.player.CallVideoManager;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;

public class FloatingVideoChatView extends FrameLayout{

    /**
     * 通话中的本地视频容器
     */
    private FrameLayout localContainer;

    /**
     * 视频通话界面根View
     */
    private View videoChatRoot;

    /**
     * 远端视频容器
     */
    private RelativeLayout remoteVideoContainer;
    /**
     * 本地视频容器
     */
    private FrameLayout localVideoView;
    /**
     * 视频通话时长
     */
    private TextView timeView;
    /**
     * 本地头像
     */
    private ImageView smallRootView;

    /**
     * 远程root
     */
    private ImageView bigRootView;
    /**
     * 远程提示
     */
    private TextView remoteHintView;
    /**
     * 本地提示
     */
    private TextView localBigHintView;
    /**
     * 视频等待接听View
     */
    private TextView loadingView;
    /**
     * Gift animation view, exposed and replaceable through the getter and setter below.
     */
    private VideoSmallGiftView smallGiftView;

    public FloatingVideoChatView(@NonNull Context context) {
        this(context, null);
    }

    public FloatingVideoChatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingVideoChatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.floating_video_chat_view,this);

        localContainer = (FrameLayout) findViewById(R.id.mLocalContainer);
        videoChatRoot = findViewById(R.id.rel_video_chat);
        remoteVideoContainer = (RelativeLayout) findViewById(R.id.remote_video_view_container);
        localVideoView = (FrameLayout) findViewById(R.id.local_video_view);
        timeView = (TextView) findViewById(R.id.tv_time);
        smallRootView = (ImageView) findViewById(R.id.iv_small_root);
        bigRootView = (ImageView) findViewById(R.id.iv_big_root);
        remoteHintView = (TextView) findViewById(R.id.tv_remote);
        localBigHintView = (TextView) findViewById(R.id.tv_local_big);
        loadingView = (TextView) findViewById(R.id.tv_loading);
        smallGiftView = (VideoSmallGiftView) findViewById(R.id.video_chat_gift_anim_view);
    }

    /**
     * Switches from the waiting layout: the waiting-only preview and the loading text are hidden,
     * the timer is shown, and the local container is attached before the remote one.
     */
    public void showConnected(){
        videoChatRoot.setVisibility(VISIBLE);
        localContainer.setVisibility(View.VISIBLE);
        remoteVideoContainer.setVisibility(View.VISIBLE);
        localVideoView.setVisibility(View.GONE);
        timeView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        CallVideoManager.getInstance().isCallActive();
        AVChatManager.getInstance().attachVideoView(localContainer);
        AVChatManager.getInstance().attachVideoView(remoteVideoContainer);
        ObdarioAVCData data = AVChatManager.getInstance().getCurrentData();

        if (CallVideoManager.getInstance().isImConnected()) {
            // The remote stream is set up only for call data with code 9, the same code
            // refreshVideoViews uses to choose its layout.
            if (data != null && data.getCode() == 9) {
                AVChatManager.getInstance().getRtcSession().setupRemoteVideo(data.getUid());
            }
            BeautyLevelData beautyLevelData = CommonUtils.getBeautyLevelData();
            // Beauty model 3 is set before the effect is initialised with the saved level data.
            CommonUtils.setBeautyModel(3);
            AVChatManager.getInstance().initBeautyEffect(null, beautyLevelData);
        }

        refreshVideoViews();
    }


    /**
     * The remote container is made INVISIBLE rather than GONE, so it keeps its layout space; the
     * local preview goes into localVideoView instead of localContainer.
     */
    public void showWaiting() {
        videoChatRoot.setVisibility(VISIBLE);
        localContainer.setVisibility(View.GONE);
        remoteVideoContainer.setVisibility(View.INVISIBLE);
        localVideoView.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.INVISIBLE);
        loadingView.setText("等待接听");
        loadingView.setVisibility(View.VISIBLE);

        AVChatManager.getInstance().attachVideoView(localVideoView);

        CallVideoManager.getInstance().isCallActive();

        if (CallVideoManager.getInstance().isImConnected()) {
            BeautyLevelData beautyLevelData = CommonUtils.getBeautyLevelData();
            CommonUtils.setBeautyModel(3);
            //美颜效果
            AVChatManager.getInstance().initBeautyEffect(null, beautyLevelData);
        }

        refreshVideoViews();
    }
    public void hideChatRoot(){
        // Hides the whole call layout; the attached video views stay in place.
        if (videoChatRoot!=null){
            videoChatRoot.setVisibility(View.GONE);
        }
    }

    /**
     * The current user's avatar is reloaded on every call. Camera state "1" shows a cover and "0"
     * hides it; any other value leaves visibility unchanged. The local hint is reset here, so it
     * can only appear in the non-9 branch when ownCameraState is "1".
     */
    public void refreshVideoViews() {
        RensaVioImageLoader.getInstance().displayWithPlaceholder(smallRootView.getContext(), (Object) ApplicationBase.getUserInfo().getAvatar(), smallRootView, 0);
        ObdarioAVCData data = AVChatManager.getInstance().getCurrentData();
        localBigHintView.setVisibility(GONE);
        // With code 9, the big cover and the remote hint follow the peer's camera and the small
        // cover follows the own camera. For example, peer "1" shows the "camera off" text over the
        // big view.
        if (data != null && data.getCode() == 9) {
            if ("0".equals(VideoCallView.peerCameraState)) {
                bigRootView.setVisibility(GONE);
                remoteHintView.setVisibility(GONE);
            } else if ("1".equals(VideoCallView.peerCameraState)) {

                bigRootView.setVisibility(VISIBLE);
                remoteHintView.setVisibility(VISIBLE);
                remoteHintView.setText("对方已关闭\n摄像头");
            }

            if ("0".equals(VideoCallView.ownCameraState)) {

                smallRootView.setVisibility(GONE);
            } else if ("1".equals(VideoCallView.ownCameraState)) {

                smallRootView.setVisibility(VISIBLE);
            }

        } else {
            // Without code 9 the small cover is hidden for both peer states, and the big cover
            // follows the own camera. For example, own "1" shows the big cover with the local hint
            // and without the remote hint.
            if ("0".equals(VideoCallView.peerCameraState)) {

                smallRootView.setVisibility(GONE);
            } else if ("1".equals(VideoCallView.peerCameraState)) {

                smallRootView.setVisibility(GONE);
            }

            if ("0".equals(VideoCallView.ownCameraState)) {

                bigRootView.setVisibility(GONE);
                remoteHintView.setVisibility(GONE);
            } else if ("1".equals(VideoCallView.ownCameraState)) {

                bigRootView.setVisibility(VISIBLE);
                remoteHintView.setVisibility(GONE);
                localBigHintView.setVisibility(VISIBLE);
            }
        }
    }

    public TextView getTv_time() {
        return timeView;
    }

    public VideoSmallGiftView getVideoSmallGiftView(){
        return smallGiftView;
    }

    /**
     * Replacing the timer only changes which TextView this object returns; the one in the layout
     * stays where it is.
     */
    public void setTv_time(TextView tv_time) {
        this.timeView = tv_time;
    }

    public void setVideoSmallGiftView(VideoSmallGiftView videoSmallGiftView) {
        this.smallGiftView = videoSmallGiftView;
    }
}
