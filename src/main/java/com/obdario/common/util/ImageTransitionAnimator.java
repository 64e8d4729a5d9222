/*
 * Animates a view between a thumbnail's rectangle and the full size of a container to open and
 * close an image preview. A single shared instance is created lazily through the holder class.
 * animateImage checks its inputs, wraps the animated view's layout params in a
 * LayoutParamsAdapter, and drives left, top, width and height with a 200 ms ValueAnimator from 0
 * to 1, reapplying the params each frame. Two optional image views are swapped when it starts: the
 * full image is shown and the original is hidden.
 */
package com.obdario.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obdario.common.util.layout.ConstraintLayoutAdapter;
import com.obdario.common.util.layout.FrameLayoutAdapter;
import com.obdario.common.util.layout.LayoutParamsAdapter;
import com.obdario.nearby.model.bean.ImageViewInfo;

/**
 *
 * 图片放大缩小动画
 *
 */
public class ImageTransitionAnimator {

    /**
     * The JVM initializes this holder on first access, so getInstance creates the instance once,
     * lazily, without locking.
     */
    private static class InstanceHolder {
        private static final ImageTransitionAnimator INSTANCE = new ImageTransitionAnimator();
    }

    public static ImageTransitionAnimator getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public boolean startAnimation(final ImageViewInfo imageViewInfo, final View view,final boolean ishow, final boolean hasAnimation,AnimatorListenerAdapter listener) {
        // Uses the same view both as the source of the final size and as the animated view, with
        // no image views to swap.
        return animateImage(imageViewInfo, view,view, null, null,ishow,hasAnimation,listener);
    }

    /**
     * @param data         图片预览信息，默认包含预览大图的位置信息
     * @param endRoot      提供最终尺寸的View
     * @param finalOriView 执行动画的View
     */
    public boolean animateImage(final ImageViewInfo data, final View endRoot, final View finalOriView, final ImageView originalImage, final ImageView FinalImageV, final boolean ishow, final boolean hasAnimation, AnimatorListenerAdapter listener) {
        // Returns false without animating when data, its position or either view is null, or when
        // endRoot has not been laid out and reports a zero size.
        if (data == null) {
            return false;
        }
        if (data.getPos() == null) {
            return false;
        }
        if (endRoot == null) {
            return false;
        }
        if (finalOriView == null) {
            return false;
        }

        int finalWidth = endRoot.getWidth();
        int finalHeight = endRoot.getHeight();

        if(finalWidth == 0 || finalHeight == 0){
            return false;
        }

        // 图片原位置左上角的坐标值
        final int left = data.getPos()[0];
        // The start top is the stored y minus the status bar height; e.g. y 300 with a 60 px bar
        // starts the view at top 240.
        final int top = data.getPos()[1] - DensityUtil.getStatusBarHeight();

        // Growth from thumbnail to container; e.g. a 200 px wide thumbnail in a 1080 px container
        // gives dWidth 880.
        final int dWidth = finalWidth - data.getWidth();
        final int dHeight = finalHeight - data.getHeight();
        LayoutParamsAdapter layoutAdapter = null;
        // Only ConstraintLayout and FrameLayout params are handled; any other parent type returns
        // false before anything is changed.
        if (finalOriView.getLayoutParams() instanceof androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) {
            layoutAdapter = new ConstraintLayoutAdapter((androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) finalOriView.getLayoutParams());
        } else if (finalOriView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            layoutAdapter = new FrameLayoutAdapter((FrameLayout.LayoutParams) finalOriView.getLayoutParams());
        }

        if (layoutAdapter == null) {
            return false;
        }

        final LayoutParamsAdapter finalLayoutAdapter = layoutAdapter;
        ValueAnimator mAnimator;
        if (ishow) {
            if(FinalImageV!=null) {
                // The cast requires FinalImageV to sit in a FrameLayout.
                FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) FinalImageV.getLayoutParams();

                // Compares aspect ratios by cross-multiplying rather than dividing: a 1000x500
                // bitmap in a 1080x1920 container gives 1,920,000 >= 540,000, so the wider image
                // fills the width and wraps its height.
                if (data.getBitmapWidth() * finalHeight >= data.getBitmapHeight() * finalWidth) {
                    imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    imageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    imageParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    imageParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                FinalImageV.setLayoutParams(imageParams);
            }

            // Places the view on the thumbnail rectangle before the first frame, so the growth
            // starts there.
            finalLayoutAdapter.setWidth(data.getWidth());
            finalLayoutAdapter.setHeight(data.getHeight());
            finalLayoutAdapter.setLeft(left);
            finalLayoutAdapter.setTop(top);

            mAnimator = ValueAnimator.ofFloat(0, 1);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The view becomes visible on the first frame, after it has been moved to the
                    // thumbnail rectangle.
                    if(finalOriView!=null && finalOriView.getVisibility()!=View.VISIBLE) {
                        finalOriView.setVisibility(View.VISIBLE);
                    }
                    // At fraction f the position moves from the thumbnail offset to 0 and the size
                    // grows linearly; e.g. left 100, width 200 and dWidth 880 at f 0.5 give left
                    // 50 and width 640.
                    finalLayoutAdapter.setLeft((int) (left - left * (Float) animation.getAnimatedValue()));
                    finalLayoutAdapter.setTop((int) (top - top * (Float) animation.getAnimatedValue()));
                    finalLayoutAdapter.setWidth((int) (data.getWidth() + dWidth * (Float) animation.getAnimatedValue()));
                    finalLayoutAdapter.setHeight((int)(data.getHeight() + dHeight * (Float)animation.getAnimatedValue()));
                    // Reassigning the same params object requests a new layout so the changed
                    // values take effect.
                    finalOriView.setLayoutParams(finalOriView.getLayoutParams());
                }
            });

        } else {
            if(FinalImageV!=null) {
                FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) FinalImageV.getLayoutParams();
                // On closing, the full image always fills the width and wraps its height, whatever
                // the bitmap shape.
                imageParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                imageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                FinalImageV.setLayoutParams(imageParams);
            }
            final int currentWidth = endRoot.getWidth();
            final int currentHeight = endRoot.getHeight();
            mAnimator = ValueAnimator.ofFloat(0, 1);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // The reverse path moves the position from 0 back to the thumbnail offset and
                    // shrinks the size from the container size by dWidth and dHeight, ending at
                    // the thumbnail size.
                    finalLayoutAdapter.setLeft((int) (left * (Float) animation.getAnimatedValue()));
                    finalLayoutAdapter.setTop((int) (top * (Float) animation.getAnimatedValue()));
                    finalLayoutAdapter.setWidth((int) (currentWidth - dWidth * (Float) animation.getAnimatedValue()));
                    finalLayoutAdapter.setHeight((int) (currentHeight - dHeight * (Float) animation.getAnimatedValue()));
                    finalOriView.setLayoutParams(finalOriView.getLayoutParams());
                }
            });
        }
        // The caller's listener is added before the internal one, so its callbacks run first.
        mAnimator.addListener(listener);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // When hasAnimation is true, the full image stays visible and the original stays
                // hidden after the end.
                if (!hasAnimation) {
                    if (FinalImageV != null) {
                        FinalImageV.setVisibility(View.GONE);
                    }
                    if(ishow){
                        if (originalImage != null) {
                            originalImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (FinalImageV != null) {
                    FinalImageV.setVisibility(View.VISIBLE);
                }
                if (originalImage != null) {
                    originalImage.setVisibility(View.GONE);
                }
            }

        });


        mAnimator.start();
        // True only means the animation was started; its completion is reported through the
        // listeners.
        return true;
    }

}
