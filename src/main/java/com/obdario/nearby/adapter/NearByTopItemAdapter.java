/*
 * Binds the home function-menu tiles, each showing a Lottie animation or a static icon, a title,
 * an optional loading animation and a badge. convert tags the view to animate with its item,
 * stores that view as the row's tag, and makes the adapter the row's touch listener. A finger-down
 * runs a shrink-and-restore scale animation on the tagged view, and only when that ends is
 * clickListener told which item was pressed. Recycling a row stops any Lottie playback on it.
 */
package com.obdario.nearby.adapter;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.airbnb.lottie.LottieDrawable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.entity.HomeTopFucEntity;

import java.util.List;

/**
 * 主界面功能菜单
 */

public class NearByTopItemAdapter extends BaseQuickAdapter<HomeTopFucEntity, BaseViewHolder> implements View.OnTouchListener {

    public NearByTopItemAdapter(int layoutResId, @Nullable List<HomeTopFucEntity> data, int layoutType) {
        super(layoutResId, data);
    }

    /**
     * Receives the pressed item once both halves of the press animation finish; while it stays
     * null, presses only animate.
     */
    private TopItemClickListener clickListener;

    /**
     * Scales the view to 85% around its centre over 75 ms, then back to 100% over another 75 ms,
     * so the callback fires about 150 ms after the finger goes down.
     */
    private void downAnimation(final View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.85f, 1.0f, 0.85f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(75);//设置动画持续时间
        // Fill-after holds the 85% size after the first half ends, so the view does not jump back
        // to full size before the reverse animation starts.
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.85f, 1.0f, 0.85f, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(75);//设置动画持续时间
                scaleAnimation.setFillAfter(true);
                view.startAnimation(scaleAnimation);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // No callback runs when no listener is set or the tag is not an item, for
                        // example on a view whose tag convert never set.
                        if (clickListener != null) {
                            if (view.getTag() instanceof HomeTopFucEntity) {
                                clickListener.onClick((HomeTopFucEntity) view.getTag());
                            }
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        /**
         * 一定要调用该方法，动画才生效
         */
        view.startAnimation(scaleAnimation);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled; moves, ups and cancels do not affect an animation that has
        // already started.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // convert sets the row's tag to the view to animate, either the static icon or the
                // Lottie view.
                if (v.getTag() instanceof View) {
                    View v1 = (View) v.getTag();
                    downAnimation(v1);
                }
                break;
        }

        // Returning false leaves the event unconsumed, so the row's own click and other touch
        // handling still receive it.
        return false;
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Stopping playback here keeps an infinitely repeating animation from running on a row
        // that has left the screen; the drawable is cancelled too when it is a LottieDrawable.
        LottieImageView animation = holder.getView(R.id.animation);
        animation.stopPlay();
        Drawable drawable = animation.getDrawable();
        if (drawable instanceof LottieDrawable) {
            ((LottieDrawable) drawable).cancelAnimation();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTopFucEntity item) {
        LottieImageView animationLottieImage = helper.getView(R.id.animation);
        LottieImageView animationLoadingLottieImage = helper.getView(R.id.animationLoadingSmall);
        ImageView image_iv = helper.getView(R.id.image_iv);

        // Hidden by default so a recycled row does not keep the icon shown for a previous item.
        image_iv.setVisibility(View.GONE);
        // The static icon is used only when the item has no animation source but does have an
        // icon; in every other case the Lottie view is the one tagged and animated.
        if (CommonUtils.isBlank(item.getImage()) && CommonUtils.isNotBlank(item.getIcon())) {
            image_iv.setVisibility(View.VISIBLE);
            image_iv.setTag(item);
            helper.itemView.setTag(image_iv);
        } else {
            animationLottieImage.setTag(item);
            helper.itemView.setTag(animationLottieImage);
        }
        helper.itemView.setOnTouchListener(this);

        TextView titleTextView = helper.getView(R.id.text_view_title);
        ImageView imageBadge = helper.getView(R.id.imageBadge);

        // Integer.parseInt throws NumberFormatException for null or non-numeric delay text, and
        // this call sits outside the try blocks below.
        int image = Integer.parseInt(item.getDelayTime());
        // is_dynamic "1" loops the animation forever; any other value, null included, plays it
        // once.
        if ("1".equals(item.getIs_dynamic())) {//动态
            animationLottieImage.setRepeatCount(LottieDrawable.INFINITE);
            try {
                animationLottieImage.loadAnimation(item.getImage(), image, true);
            } catch (Exception e) {
                Logger.error(TAG, AppUtils.newStringBuilder(":").append(e.getMessage()).toString());
            }
        } else {
            animationLottieImage.setRepeatCount(0);
            try {
                animationLottieImage.loadAnimation(item.getImage(), image, false);
            } catch (Exception e) {
                Logger.error(TAG, AppUtils.newStringBuilder(":").append(e.getMessage()).toString());
            }
        }


        titleTextView.setText(item.getTitle());
        // While an item is matching, the title gives way to a looping loading animation from the
        // bundled asset; otherwise the loader is stopped as well as hidden.
        if (item.isMatching()) {
            titleTextView.setVisibility(View.GONE);
            animationLoadingLottieImage.setVisibility(View.VISIBLE);
            animationLoadingLottieImage.setAnimation("lottie_match_loading_data.json");
            animationLoadingLottieImage.startPlay();
        } else {
            titleTextView.setVisibility(View.VISIBLE);
            animationLoadingLottieImage.setVisibility(View.GONE);
            animationLoadingLottieImage.stopPlay();
        }

        if (item.isShowBadge()) {
            imageBadge.setVisibility(View.VISIBLE);
        } else {
            imageBadge.setVisibility(View.GONE);
        }

        titleTextView.setText(item.getTitle());
        // The icon is loaded into the static image view on every bind, even when that view stays
        // hidden.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(image_iv.getContext(), item.getIcon(), image_iv, -1);
    }


    public interface TopItemClickListener {
        void onClick(HomeTopFucEntity item);
    }
}
