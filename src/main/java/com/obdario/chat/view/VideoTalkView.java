/*
 * Clickable view that shows a video icon and an avatar, with pop-in scale animations and an icon
 * wiggle. The constructor inflates the layout and routes clicks on the root, the close button and
 * the view itself to onClick. It also builds three animators whose listeners receive this view.
 * setImageData loads the first two images and starts the icon animation once. Clicks reach the
 * registered OnVideoTalkClickListener only while the view is enabled.
 */
package com.obdario.chat.view;

import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.utils.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.CommonStateListenerView;
import com.seldalia.jinzuan.R;

import java.util.List;

public class VideoTalkView extends CommonStateListenerView implements View.OnClickListener{


    private OnVideoTalkClickListener clickListener;
    /**
     * Set once two images have been loaded. After that, both the default-icon branch and the
     * first-time icon animation are skipped.
     */
    private boolean imageDataLoaded;
    private RelativeLayout rootLayout;
    /**
     * Unlike the private fields, these have package visibility, so other classes in this package
     * can reach these views and animators.
     */
    ImageView iconView;
    ImageView avatarView;
    AnimatorSet avatarAnimator;
    private ImageView closeButton;
    private AnimatorSet iconAnimator;
    ObjectAnimator rotateAnimator;
    private Context context;

    public interface OnVideoTalkClickListener {
        public void onVideoTalkClick(View view);
    }

    public VideoTalkView(Context context) {
        this(context, null);
    }

    @Override
    public void onClick(View v) {
        // A disabled view swallows the click. The clicked view is passed on, so a listener can
        // tell the close button apart from the rest.
        if (isEnabled()) {
            if (null != clickListener) {
                clickListener.onVideoTalkClick(v);
            }
        }
    }

    /**
     * images must be non-null. With fewer than two images, the default video icon is shown unless
     * images were loaded before. With two or more, images 0 and 1 go to the icon and the avatar on
     * every call, but the icon animation plays only on the first such call.
     */
    public void setImageData(List<Object> images) {
        if (avatarView == null || iconView == null || images.size() <= 1) {
            if (!imageDataLoaded) {
                RensaVioImageLoader.getInstance().displayResource(context, R.drawable.chat_video_icon, iconView);
                iconView.setVisibility(View.VISIBLE);
            }
            return;
        }

        RensaVioImageLoader.getInstance().displayWithPlaceholder(context, images.get(0), iconView, RensaVioImageLoader.placeholderRes);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(context, images.get(1), avatarView, RensaVioImageLoader.placeholderRes);
        if (!imageDataLoaded) {
            playIconAnimation();
            imageDataLoaded = true;
        }
    }

    public void setOnVideoTalkClickListener(OnVideoTalkClickListener listener) {
        clickListener = listener;
    }

    /**
     * 构造函数
     *
     * @param context Activity上下文
     * @param attrs   参数
     */
    public VideoTalkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTalkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.video_talk_view, this);
        rootLayout = (RelativeLayout) findViewById(R.id.rel_video_talk_root);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        rootLayout.setOnClickListener(this);

        // 加载动画
        avatarView = (ImageView) findViewById(R.id.avatar_iv);
        iconView = (ImageView) findViewById(R.id.icon_iv);

        // The icon and the avatar each scale from 0 to 1.06, back to 0.96, and settle at 1 over
        // 625 ms on an accelerating curve, with X and Y running together.
        ObjectAnimator iconScaleX = ObjectAnimator.ofFloat(iconView, "scaleX", 0,1.06f, 0.96f, 1f);
        ObjectAnimator iconScaleY = ObjectAnimator.ofFloat(iconView, "scaleY", 0, 1.06f, 0.96f, 1f);

        iconAnimator = new AnimatorSet();
        iconAnimator.setInterpolator(new AccelerateInterpolator());
        iconAnimator.play(iconScaleX).with(iconScaleY);
        iconAnimator.setDuration(625);
        iconAnimator.addListener(new DelayedStartAnimationListener(this));

        ObjectAnimator avatarScaleX = ObjectAnimator.ofFloat(avatarView, "scaleX", 0,1.06f, 0.96f, 1f);
        ObjectAnimator avatarScaleY = ObjectAnimator.ofFloat(avatarView, "scaleY", 0,1.06f, 0.96f, 1f);

        avatarAnimator = new AnimatorSet();
        avatarAnimator.setInterpolator(new AccelerateInterpolator());
        avatarAnimator.play(avatarScaleX).with(avatarScaleY);
        avatarAnimator.setDuration(625);
        avatarAnimator.addListener(new DelayedHideAnimationListener(this));


        // Keyframes fall every 10% of 750 ms, that is 75 ms apart. They alternate 0, +25, 0, -25
        // degrees and end at 0, giving three swings one way and two the other.
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe("rotation",
                Keyframe.ofFloat(0f, 0),
                Keyframe.ofFloat(.1f,25),
                Keyframe.ofFloat(.2f,0),
                Keyframe.ofFloat(.3f,-25),
                Keyframe.ofFloat(.4f,0),
                Keyframe.ofFloat(.5f,25),
                Keyframe.ofFloat(.6f,0),
                Keyframe.ofFloat(.7f,-25),
                Keyframe.ofFloat(.8f,0),
                Keyframe.ofFloat(.9f,25),
                Keyframe.ofFloat(1f,0));

        rotateAnimator = ObjectAnimator.ofPropertyValuesHolder(iconView, rotate).setDuration(750);
        rotateAnimator.addListener(new FadeOutAnimationListener(this));

        setOnClickListener(this);
    }

    /**
     * Returns early when CommonUtils reports the hosting context destroyed, so no animation starts
     * on a screen that is gone.
     */
    final void playIconAnimation() {
        if (CommonUtils.isActivityDestroyed(getContext())) {
            return;
        }
        if (iconView != null && iconAnimator != null) {
            iconView.setVisibility(View.VISIBLE);
            iconAnimator.start();
        }
    }

    final void playAvatarAnimation() {
        if (!CommonUtils.isActivityDestroyed(getContext())) {
            if (avatarView != null && avatarAnimator != null) {
                avatarView.setVisibility(View.VISIBLE);
                avatarAnimator.start();
            }
        }
    }

    public void resetState() {

    }
}
