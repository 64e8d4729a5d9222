/*
 * An incoming-call banner that slides in, rings and vibrates until tapped or dismissed. show fills
 * the caller's avatar and name, from the user cache or through the presenter and showUserInfo, and
 * sets voice or video text. It keeps the launch intent in pendingIntent. A tap starts that intent
 * when CommonUtils2 allows it, clears it, and then hides the banner. On EMUI the banner hides at
 * once; on other ROMs it slides up first. dismiss and onDetachedFromWindow stop vibration, notify
 * the listener once and stop the ring.
 */
package com.obdario.chat.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.listener.FloatMessageViewListener;
import com.obdario.chat.gift.ChatBaseView;
import com.obdario.chat.gift.ChatPresenter;
import com.obdario.chat.gift.UserInfoView;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceSoundPlayer;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.EventTracker;
import com.obdario.pushlib.RomUtils;
import com.obdario.user.model.UserInfo;
import com.obdario.userlogin.UserInfoCache;

public class FloatingCallDialogView extends RelativeLayout implements UserInfoView {
    private UserInfoCache userCache = new UserInfoCache();
    private ChatBaseView presenter;
    private ImageView avatar;
    private TextView nickname;
    private RensaVioEmojiTextView messageText;
    private ImageView callTypeIcon;
    private FloatMessageViewListener listener;
    /**
     * Set by show and cleared on tap. While it is non-null, dismiss and detach also stop the ring
     * sound.
     */
    private Intent pendingIntent;
    private String pendingUserId;

    /**
     * Slide distance of 124dp converted to pixels. The banner moves between -offsetPx and 0 on
     * translationY.
     */
    private int offsetPx = DensityUtil.dipToPx(ApplicationBase.instance, 124.0F);
    private Vibrator vibrator = null;

    public FloatingCallDialogView(Context context) {
        this(context, null);
    }

    public FloatingCallDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingCallDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.floating_call_dialog, this);
        avatar = findViewById(R.id.iv_avatar);
        nickname = findViewById(R.id.tv_nickname);
        messageText = findViewById(R.id.tv_message);
        callTypeIcon = findViewById(R.id.iv_call_type);
        vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        new ChatPresenter(this);

        setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }

            // The call screen opens only when a caller id is known,
            // CommonUtils2.shouldShowOfficialTip passes for it, and an intent is pending.
            if (CommonUtils.isNotBlank(pendingUserId) && CommonUtils2.shouldShowOfficialTip(pendingUserId) && pendingIntent != null) {
                getContext().startActivity(pendingIntent);
            }

            // The pending intent is cleared on every tap, whether it was launched or not.
            pendingIntent = null;

            // EMUI skips the slide-out and hides the banner immediately. Other ROMs slide it up by
            // offsetPx over 300ms and attach FloatingCallDialogAnimationListener to the animator.
            if ("sys_emui".equals(RomUtils.getRomType())) {
                dismiss();
            } else {
                ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this, "translationY", 0, -offsetPx);
                translateAnimator.addListener(new FloatingCallDialogAnimationListener(this));
                translateAnimator.setDuration(300);
                translateAnimator.start();
            }

            EventTracker.onEvent("floating_call_click");
        });
    }

    @Override
    public void onNetResult(NetError error) {

    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Presenter results without an avatar are ignored, so a partial answer does not blank the
        // cached avatar.
        if (userInfo != null && CommonUtils.isNotBlank(userInfo.getAvatar())) {
            showUserInfo2(userInfo);
        }
    }

    private void showUserInfo2(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }

        RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) userInfo.getAvatar(), avatar, 0);
        nickname.setText(CommonUtils.emptyIfNull(userInfo.getNickname()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is detached when the view leaves the window.
        if (presenter != null) {
            presenter.detach();
        }
        if (vibrator != null) {
            vibrator.cancel();
            // The vibrator is dropped after cancel, and a later show() on the same instance
            // fetches it again.
            vibrator = null;
        }
        if (pendingIntent != null) {
            ResourceSoundPlayer.stop();
        }
    }

    @Override
    public void setPresenter(ChatBaseView presenter) {
        this.presenter = presenter;
    }

    public void setFloatMessageViewListener(FloatMessageViewListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        setVisibility(View.GONE);
        // The listener is cleared after notifying, so a second dismiss does not call onDismiss
        // again.
        if (listener != null) {
            listener.onDismiss();
            listener = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        if (pendingIntent != null) {
            ResourceSoundPlayer.stop();
        }
    }

    /**
     * Always returns true. The order matters: pendingIntent is set before the ring starts, so a
     * later dismiss or detach knows to stop the sound.
     */
    public boolean show(String fromuserid, String callType, Intent intent) {

        pendingUserId = fromuserid;
        UserInfo cacheUserInfo = userCache.getUserInfo(fromuserid);

        if (cacheUserInfo != null && CommonUtils.isNotBlank(cacheUserInfo.getAvatar())) {
            showUserInfo2(cacheUserInfo);
        } else {
            // Clears the previous caller's avatar and nickname while the info loads. With no
            // presenter they stay empty.
            avatar.setImageResource(0);
            nickname.setText("");

            if (presenter != null) {
                ((ChatPresenter) presenter).loadUserInfo(fromuserid);
            }
        }

        // Any call type other than "video", including null, is shown as a voice call.
        if ("video".equals(callType)) {
            messageText.setText("邀请你视频通话");
            callTypeIcon.setImageResource(R.drawable.notification_video_call_icon);
        } else {
            messageText.setText("邀请你语音通话");
            callTypeIcon.setImageResource(R.drawable.notification_voice_call_icon);
        }

        pendingIntent = intent;
        setVisibility(View.VISIBLE);

        // On EMUI the banner appears in place with no slide-in.
        if (!"sys_emui".equals(RomUtils.getRomType())) {
            ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(this, "translationY", -offsetPx, 0);
            translateAnimator.setDuration(300);
            translateAnimator.start();
        }

        EventTracker.onEvent("floating_call_show");
        ResourceSoundPlayer.play(getContext(), R.raw.ring, true, true);

        // dismiss and detach null the vibrator, so a repeated show fetches it again.
        if (vibrator == null) {
            vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (vibrator != null) {
            // Vibrator patterns alternate off and on times: wait 700ms, buzz 250ms, wait 700ms,
            // buzz 250ms. Repeat index 0 loops the pattern until cancel() is called.
            long[] pattern = {700, 250, 700, 250};
            // From API 21, the vibration is tagged with alarm usage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes vibrationAttributes = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_ALARM)
                        .build();
                vibrator.vibrate(pattern, 0, vibrationAttributes);
            } else {
                vibrator.vibrate(pattern, 0);
            }
        }

        return true;
    }
}
