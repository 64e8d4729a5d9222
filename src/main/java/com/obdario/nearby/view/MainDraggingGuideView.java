/*
 * A guide panel the user can drag upward but not below its resting place. On release it either
 * slides fully off the top and calls MoveListener.moveUpToHide, or springs back to translation 0,
 * with durations taken from calculateDuration. playGuideAnimation shows the panel and runs a
 * bounce hint, and a new touch cancels that hint through the shared animatorSet field. Each drag
 * is measured from downRawY and the translation captured at touch-down.
 */
package com.obdario.nearby.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdario.common.util.DensityUtil;

import com.seldalia.jinzuan.R;

public class MainDraggingGuideView extends RelativeLayout {
    private float downRawY;
    private float startTranslationY;
    private AnimatorSet animatorSet;
    private MoveListener moveListener;

    public MainDraggingGuideView(Context context) {
        this(context, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used because getY is relative to this view, which moves
            // as it is dragged.
            downRawY = event.getRawY();
            // Stopping the hint first keeps it from fighting the drag, and the translation read
            // next is wherever the hint left the view.
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.cancel();
            }
            startTranslationY = getTranslationY();

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float moveY = event.getRawY() - downRawY;
            // A move that would push the panel below its rest position is ignored and the last
            // position stays. For example, starting at 0 and moving the finger down 20 px changes
            // nothing.
            if (moveY + startTranslationY > 0) {
                return true;
            }
            setTranslationY(moveY + startTranslationY);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            float upRawY = event.getRawY();
            float moveY = upRawY - downRawY;
            float distance = moveY + startTranslationY;
            // The hide threshold is 350 px of total displacement, measured as an absolute value,
            // so either direction counts.
            if (Math.abs(distance) > 350) {
                // A target of minus the height places the panel entirely above its original spot.
                ObjectAnimator animator = ObjectAnimator.ofFloat(MainDraggingGuideView.this, "translationY", getTranslationY(), getHeight() * -1);
                animator.setDuration(calculateDuration(getHeight() - Math.abs(getTranslationY())));
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // onAnimationEnd also fires if this animator is cancelled, so the listener
                        // is notified in that case too.
                        if (moveListener != null) {
                            moveListener.moveUpToHide();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            } else {
                ObjectAnimator animator = ObjectAnimator.ofFloat(MainDraggingGuideView.this, "translationY", getTranslationY(), 0);
                animator.setDuration(calculateDuration(getTranslationY()));
                animator.start();
            }
        }
        return true;
    }

    public void setMoveListener(MoveListener moveListener) {
        this.moveListener = moveListener;
    }

    public interface MoveListener {
        void moveUpToHide();
    }

    public MainDraggingGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public void playGuideAnimation() {
        setVisibility(VISIBLE);
        // The value is negative because upward translationY is negative, so the hint rises 33 dp.
        int distance = DensityUtil.dp2px(getContext(), 33) * -1;
        ObjectAnimator upAnimator = ObjectAnimator.ofFloat(MainDraggingGuideView.this, "translationY", 0, distance);
        upAnimator.setDuration(750);
        ObjectAnimator downAnimator = ObjectAnimator.ofFloat(MainDraggingGuideView.this, "translationY", distance, 0);
        downAnimator.setDuration(500);
        // Animating translationX from 0 to 0 changes nothing on screen and only adds time to the
        // set.
        ObjectAnimator nullAnimator = ObjectAnimator.ofFloat(MainDraggingGuideView.this, "translationX", 0, 0);
        nullAnimator.setDuration(2000);
        animatorSet = new AnimatorSet();
        // Every before() call is relative to the play() animator, so the down move and the idle
        // animator both start when the 750 ms rise ends and run together. The set ends after 750 +
        // 2000 = 2750 ms, about 1500 ms after the panel is back at rest.
        animatorSet.play(upAnimator).before(downAnimator).before(nullAnimator);
        animatorSet.addListener(new MainDraggingGuideAnimatorListener(MainDraggingGuideView.this));
        animatorSet.start();
    }

    public MainDraggingGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflate = LayoutInflater.from(context);
        inflate.inflate(R.layout.view_main_dragging_guide, this);
        TextView tvGuide = findViewById(R.id.guide_tv);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tvGuide.getText());
        // This tints the characters at indices 6 and 7 of the layout's text. The text must be at
        // least 8 characters long or setSpan throws IndexOutOfBoundsException.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.common_c_feca77)), 6, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvGuide.setText(spannableStringBuilder);
    }

    /**
     * 计算动画时长  800时长对应总高度  400最大时长
     */
    private int calculateDuration(float remain){
        // With a height of 1000 px, 300 px remaining gives 240 ms, and 700 px gives 560 ms, which
        // is clipped to 400.
        return Math.min((int)((Math.abs(remain) / getHeight() * 800)), 400);
    }
}
