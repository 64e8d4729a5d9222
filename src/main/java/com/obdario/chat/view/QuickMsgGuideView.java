/*
 * Shows a guide bubble for quick private messages and runs a bobbing animation each time it is
 * made visible. A mask view supplied from outside through setView_quick_msg_mask always gets the
 * same visibility as this view, and tapping the mask hides both. setVisibility rebuilds and starts
 * the animator set on VISIBLE and cancels it otherwise, and stopAnimation cancels it directly. The
 * constructor shows the description only when the configured bubble text is non-blank.
 */
package com.obdario.chat.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.tools.ScreenUtils;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 快捷私聊发送消息 引导页面
 */
public class QuickMsgGuideView extends FrameLayout implements View.OnClickListener {

    private TextView descView;
    private View maskView;
    /**
     * The current set is kept in a field so that stopAnimation and hiding can cancel
     * whatever is running.
     */
    AnimatorSet animatorSet = new AnimatorSet();
    public QuickMsgGuideView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Cancelling leaves alpha and translationY at whatever values they had at that moment.
     */
    public void stopAnimation() {
        if (animatorSet != null) animatorSet.cancel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the mask is wired to this listener, and only after setView_quick_msg_mask has
            // been called with a non-null view.
            case R.id.view_quick_msg_mask:
                setVisibility(GONE);
                break;
        }
    }

    /**
     * A null view is accepted and simply leaves the mask unset, so later visibility changes touch
     * only this view.
     */
    public void setView_quick_msg_mask(View view) {
        maskView = view;
        if (maskView != null ) maskView.setOnClickListener(this);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The mask follows every visibility change, including GONE from a mask tap, so the guide
        // and its dimmed backdrop appear and vanish together.
        if (maskView != null) maskView.setVisibility(visibility);

        // Timeline: animator0 holds alpha at 1 for 100 ms as a delay, then the description fades
        // in while the view rises 10 dp over 400 ms, then animator2 bobs through -10, 0, -10, 0
        // and -10 dp over 1000 ms, about 250 ms per leg. On a density-3 screen -10 dp is about -30
        // px.
        if (visibility == VISIBLE) {
            ObjectAnimator animator0 = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 1.0f});
            animator0.setDuration(100);
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(descView, "alpha", new float[]{0.0f, 1.0f});
            animator1.setDuration(400);
            ObjectAnimator animator1Y = ObjectAnimator.ofFloat(this, "translationY", new float[]{0.0f, ScreenUtils.dip2px(ApplicationBase.instance, -10F)});
            animator1Y.setDuration(400);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(this, "translationY", new float[]{ScreenUtils.dip2px(ApplicationBase.instance, -10F), 0.0f, ScreenUtils.dip2px(ApplicationBase.instance, -10F), 0.0f, ScreenUtils.dip2px(ApplicationBase.instance, -10F)});
            animator2.setDuration(1000);
            ObjectAnimator animator2end = ObjectAnimator.ofFloat(this, "alpha", new float[]{1.0f, 1.0f});
            animator2end.setDuration(1000);
            AnimatorSet moveSet = new AnimatorSet();
            AnimatorSet moveSet1 = new AnimatorSet();
            AnimatorSet moveSet2 = new AnimatorSet();
            List<Animator> animatorList = new ArrayList<>();
                    moveSet.play(animator2end).after(animator2);
                    moveSet1.play(animator2end).after(animator2);
                    moveSet2.play(animator2end).after(animator2);
                    animatorList.add(moveSet);
                    animatorList.add(moveSet1);
                    animatorList.add(moveSet2);
                    // The running set is cancelled before it is replaced, so two sets never drive
                    // translationY at the same time.
                    animatorSet.cancel();
                    animatorSet = new AnimatorSet();
                    animatorSet.play(animator1).with(animator1Y).after(animator0);
                    animatorSet.play(animator2).after(animator1);
                    animatorSet.playSequentially(animatorList);
                    animatorSet.start();
                } else {
                    // Any value other than VISIBLE, whether GONE or INVISIBLE, stops the
                    // animation.
                    animatorSet.cancel();
                }
        }

    public QuickMsgGuideView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickMsgGuideView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.quick_msg_guide_view, this);
        descView = (TextView) findViewById(R.id.tv_quick_msg_desc);
        ImageView  imageView = (ImageView) findViewById(R.id.iv_quick_msg_guide);
        // When the bubble text is blank the description is GONE, and the fade-in on descView then
        // has nothing visible to show.
        if (!CommonUtils.isBlank(ApplicationBase.getAfterBean().getPrivate_chat_out_bubble_content())) {
            descView.setVisibility(VISIBLE);
            descView.setText(CommonUtils.emptyIfNull(ApplicationBase.getAfterBean().getPrivate_chat_out_bubble_content()));
        } else {
            descView.setVisibility(GONE);
        }
    }
}
