/*
 * Custom view that shows a gift image, then an "x" sign and the count drawn character by character
 * from drawable images, and then plays a short bounce-scale on the count. Each call to showGift
 * rebuilds the count row, resolving every character through the charResIds map. setViewScale
 * reuses one lazily built animator across calls.
 */
package com.obdario.chat.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.live.entity.LiveGift;

import java.util.HashMap;
import java.util.Map;

/**
 * @description 视频礼物
 */
public class VideoSmallGiftView extends FrameLayout {

    /**
     * Maps each count character to its drawable. getCharResId turns any character missing from
     * this map into 0.
     */
    private Map<Character, Integer> charResIds = new HashMap<>();
    private LinearLayout numberContainer;
    private ImageView giftImageView;
    private ValueAnimator animator;

    public VideoSmallGiftView(@NonNull Context context) {
        this(context, null);
    }

    public VideoSmallGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSmallGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 加载布局
        LayoutInflater.from(getContext()).inflate(R.layout.video_small_gift_view, this);

        giftImageView = (ImageView) findViewById(R.id.iv_video_gift);
        numberContainer = (LinearLayout) findViewById(R.id.ll_live_gift_num);

        charResIds.put('x', R.drawable.ms_gift_x2_icon);
        charResIds.put('0', R.drawable.ms_gift_number_0);
        charResIds.put('1', R.drawable.ms_gift_number_1);
        charResIds.put('2', R.drawable.ms_gift_number_2);
        charResIds.put('3', R.drawable.ms_gift_number_3);
        charResIds.put('4', R.drawable.ms_gift_number_4);
        charResIds.put('5', R.drawable.ms_gift_number_5);
        charResIds.put('6', R.drawable.ms_gift_number_6);
        charResIds.put('7', R.drawable.ms_gift_number_7);
        charResIds.put('8', R.drawable.ms_gift_number_8);
        charResIds.put('9', R.drawable.ms_gift_number_9);
    }

    /**
     * count must be non-null, while a null liveGift returns before anything changes. Sizes: "x" is
     * 14 by 12 dp; '1' is 6 dp wide and other characters are 11 dp wide, all 15 dp high. Example:
     * "12" gives 14 + (6 - 1) + 11 = 30 dp of row width.
     */
    public void showGift(LiveGift liveGift, String count) {
        if (liveGift == null) return;
        RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) liveGift.getImage(), giftImageView, 0);
        char[] charArray = count.toCharArray();
        // Clearing the row first stops it from growing across repeated calls.
        numberContainer.removeAllViews();
        ImageView imageView;

        // "x" 图标
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(getContext(), 14), DisplayUtils.dpToPx(getContext(), 12));
        imageView = new ImageView(getContext());
        imageView.setLayoutParams(params);
        imageView.setImageResource(getCharResId('x'));
        numberContainer.addView(imageView);

        // 数字
        for (int i = 0; i < charArray.length; i++) {
            char c = charArray[i];
            if ('1' == c) {
                params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(getContext(), 6), DisplayUtils.dpToPx(getContext(), 15));
            } else {
                params = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(getContext(), 11), DisplayUtils.dpToPx(getContext(), 15));
            }
            // The first digit gets a -1 dp left margin, so it overlaps the "x" by 1 dp; the later
            // digits sit flush.
            if (i == 0) {
                params.leftMargin = -DisplayUtils.dpToPx(getContext(), 1);
            } else {
                params.leftMargin = 0;
            }
            imageView = new ImageView(getContext());
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(getCharResId(c));
            numberContainer.addView(imageView);
        }

        setViewScale(numberContainer);
    }

    /**
     * Returns 0 for any character not in the map, so that slot is given resource id 0 instead of
     * failing.
     */
    private Integer getCharResId(char c) {
        Integer integer = 0;
        try {
            integer = charResIds.get(c);
        } catch (Exception e) {
        }
        return integer == null ? 0 : integer;
    }

    /**
     * The animator and its update listener are created on the first call and capture that call's
     * target, so later calls scale that same view. A running animation is cancelled and restarted,
     * so each rapid update starts again at 1.4x and settles to 1.0x over 100 ms with a bounce.
     */
    private void setViewScale(final View target) {
        if (target == null) {
            return;
        }

        if (animator != null) {
            if (animator.isRunning()) {
                animator.cancel();
                animator.start();
            } else {
                animator.start();
            }
        } else {
            animator = new ValueAnimator();
            animator.setFloatValues(1.4f, 1.0f);
            animator.setInterpolator(new BounceInterpolator());
            animator.setDuration(100);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float factor = (float) animation.getAnimatedValue();
                    target.setScaleX(factor);
                    target.setScaleY(factor);
                }
            });
            animator.start();
        }

    }
}
