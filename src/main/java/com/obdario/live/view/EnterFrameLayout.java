/*
 * Plays the banner for a member entering the live room. setModel fills in the text and avatar,
 * choosing the car wording only when the member's car has a non-empty name. startAnim then slides
 * the banner in from the left, keeps it shown, and fades it out. animating is true from the start
 * of the animation until its end. The background colour comes from the overridable
 * backgroundColor. A tap on the banner reports the member only while a member with a non-empty
 * user id is set.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chatroom.entity.ChatRoomMember;
import com.obdario.common.interfaces.ChatActionListener;

/**
 * The banner of someone entering a live room: the member's avatar and "name 进入直播间" (or "开着 car
 * 进入直播间" when they drive a car) slide in from the left, stay a moment and fade out. A tap on it
 * reports action 100 with the member as sender to the callback.
 */
public class EnterFrameLayout extends FrameLayout {
    /**
     * Timeline: a 400 ms slide, 1800 ms of showing and a 300 ms fade, 2500 ms in all.
     */
    private static final long SLIDE_MILLIS = 400L;
    private static final long STAY_MILLIS = 1800L;
    private static final long FADE_MILLIS = 300L;

    protected final LinearLayout itemLayout;
    protected final ImageView avatarView;
    protected final TextView textView;
    private ChatActionListener callBack;
    private ChatRoomMember member;
    /**
     * Set on start and cleared at the end; startAnim does not consult it.
     */
    private boolean animating;

    public EnterFrameLayout(Context context) {
        this(context, null);
    }

    public EnterFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        GradientDrawable background = new GradientDrawable();
        // Called during this constructor, before a subclass's own fields are set, so an override
        // must not depend on them.
        background.setColor(backgroundColor());
        background.setCornerRadius(dp(16));
        itemLayout.setBackground(background);
        itemLayout.setPadding(dp(2), dp(2), dp(12), dp(2));
        avatarView = new ImageView(context);
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        itemLayout.addView(avatarView, new LinearLayout.LayoutParams(dp(28), dp(28)));
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(13);
        textView.setSingleLine(true);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = dp(6);
        itemLayout.addView(textView, textParams);
        addView(itemLayout, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        itemLayout.setVisibility(View.INVISIBLE);
        itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is reported without a listener or without a member that has a non-empty
                // user id.
                if (callBack != null && member != null && member.userid != null && !member.userid.isEmpty()) {
                    ChatMessage sender = new ChatMessage();
                    sender.setFromUserid(member.userid);
                    callBack.onAction(100, sender, 0, 0);
                }
            }
        });
    }

    /** Colour of the banner's background. */
    protected int backgroundColor() {
        return Color.parseColor("#66000000");
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setCallBack(ChatActionListener callBack) {
        this.callBack = callBack;
    }

    /** Space in px below the banner. */
    public void setMarginBottom(int marginBottom) {
        // Works only once the view has margin layout parameters from its parent; before that, the
        // call does nothing.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params instanceof MarginLayoutParams) {
            ((MarginLayoutParams) params).bottomMargin = marginBottom;
            setLayoutParams(params);
        }
    }

    /** The member the next banner shows. */
    public void setModel(ChatRoomMember member) {
        this.member = member;
        if (member == null) {
            return;
        }
        // A null nickname becomes an empty name, so the text never starts with "null".
        String name = member.nickname != null ? member.nickname : "";
        if (member.userExt != null && member.userExt.vehicle != null
                && member.userExt.vehicle.getCarname() != null && !member.userExt.vehicle.getCarname().isEmpty()) {
            textView.setText(name + " \u5f00\u7740" + member.userExt.vehicle.getCarname() + "\u8fdb\u5165\u76f4\u64ad\u95f4");
        } else {
            textView.setText(name + " \u8fdb\u5165\u76f4\u64ad\u95f4");
        }
        if (member.avatar != null && !member.avatar.isEmpty()) {
            ImageLoader.getInstance().displayImage(member.avatar, avatarView);
        } else {
            // With no avatar, a pending load is cancelled and the image cleared, so a previous
            // member's picture does not show or arrive late.
            ImageLoader.getInstance().cancelDisplayTask(avatarView);
            avatarView.setImageDrawable(null);
        }
    }

    /** Plays the banner of the member set last; the returned animation is already running. */
    public AnimatorSet startAnim() {
        // Starts one banner width to the left; if the view is not laid out yet, its width is 0 and
        // the display width is used instead, for example -1080 on a 1080 px display.
        float from = -(getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels);
        // Alpha is reset because the previous fade left it at 0.
        itemLayout.setAlpha(1f);
        itemLayout.setTranslationX(from);
        itemLayout.setVisibility(View.VISIBLE);
        ObjectAnimator slide = ObjectAnimator.ofFloat(itemLayout, View.TRANSLATION_X, from, 0f);
        slide.setDuration(SLIDE_MILLIS);
        ObjectAnimator fade = ObjectAnimator.ofFloat(itemLayout, View.ALPHA, 1f, 0f);
        // The start delay is the time shown after the slide ends, since the fade plays after it.
        fade.setStartDelay(STAY_MILLIS);
        fade.setDuration(FADE_MILLIS);
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(slide, fade);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // Hidden at the end, and also on cancel, which reports the end as well.
                itemLayout.setVisibility(View.INVISIBLE);
            }
        });
        animating = true;
        set.start();
        return set;
    }

    /** A banner is playing. */
    public boolean isAnimating() {
        return animating;
    }
}
