/*
 * Renders a slogan row that shows a static image and, when the item has an SVGA URL, plays an
 * animated version on touch. A tap plays the animation once and restores the static image when it
 * finishes. A long press plays it until the finger lifts or the gesture is cancelled; the touch
 * listener then stops it and shows the image again. A binder-level long-press flag tells the click
 * listener to skip the tap that follows a long press. Row height is a base height plus the item's
 * extra space, and payload binds update only that height.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.control.tools.EventTracker;
import com.opensource.svgaplayer.SVGACallback;

import java.io.Serializable;
import java.util.List;

/**
 * @功能:语录
 */
public class BottomSloganBinder extends me.drakeet.multitype.ItemViewBinder {


    /**
     * Pixel value of 94dp, recomputed each time a holder is created, so it is set before any bind
     * reads it.
     */
    private int  baseHeight;

    /**
     * Set by the long-click listener and cleared by the next click or by a cancelled touch; one
     * field serves every row this binder binds.
     */
    private boolean longPressed = false;


   @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SloganBean bean = (SloganBean) item;
        RensaVioImageLoader.getInstance()
                .displayWithPlaceholder(viewHolder.sloganImageView.getContext(), bean.sloganUrl, viewHolder.sloganImageView, 0);
        // Recycled rows may still show an earlier item's animation, so every bind starts from the
        // static image.
        viewHolder.sloganSvgaView.setVisibility(View.GONE);
        viewHolder.sloganImageView.setVisibility(View.VISIBLE);
        if (CommonUtils.isNotBlank(bean.sloganSvgaUrl)){
            // The listener returns false, so Android still delivers a click when the finger lifts;
            // the flag set here turns that click into a reset instead of a second, one-shot play.
            viewHolder.sloganLayout.setOnLongClickListener(v -> {
                playSlogan(viewHolder.sloganSvgaView, viewHolder.sloganImageView, bean.sloganSvgaUrl,false);
                longPressed = true;
                return false;
            });

            viewHolder.sloganLayout.setOnClickListener(v -> {
                if (!longPressed) {
                    playSlogan(viewHolder.sloganSvgaView, viewHolder.sloganImageView, bean.sloganSvgaUrl,true);
                }else{
                    longPressed = false;
                }
            });

            // Returning false leaves normal click and long-click detection to the view. This
            // listener runs before it on release, so the animation is already stopped and the
            // image restored when the click listener sees the event.
            viewHolder.sloganLayout.setOnTouchListener((v, motionEvent) -> {
                if(motionEvent.getAction()==MotionEvent.ACTION_DOWN){
                }else if(motionEvent.getAction()==MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                    RensaVioSVGAImageView svgaImageView = viewHolder.sloganSvgaView;
                    ImageView imageView = viewHolder.sloganImageView;
                    svgaImageView.stopAnimation(true);
                    svgaImageView.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    // A cancelled gesture produces no click, so the flag is cleared here or the
                    // next real tap would be swallowed.
                    if(motionEvent.getAction() == MotionEvent.ACTION_CANCEL){
                        longPressed = false;
                    }
                }
                return false;
            });
        }else{
            // Without clearing, a recycled row would keep listeners that play the previous item's
            // animation.
            viewHolder.sloganLayout.setOnLongClickListener(null);
            viewHolder.sloganLayout.setOnClickListener(null);
            viewHolder.sloganLayout.setOnTouchListener(null);
        }

        ViewGroup.LayoutParams layoutParams = viewHolder.bottomSloganLayout.getLayoutParams();
        if(bean.fullSpace>0){
            layoutParams.height = baseHeight+bean.fullSpace;
        }else{
            // With fullSpace 60 and baseHeight 188px (94dp at density 2), the
            // height is 248px. With fullSpace 0 or below, it wraps content.
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        viewHolder.bottomSloganLayout.setLayoutParams(layoutParams);

    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_user_slogan, parent, false);
        baseHeight = DensityUtil.dp2px(root.getContext(),94.0F);
        return new ViewHolder(root);
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView sloganImageView;
        RensaVioSVGAImageView sloganSvgaView;
        View sloganLayout;
        FrameLayout bottomSloganLayout;

        ViewHolder(View itemView) {
            super(itemView);
            sloganImageView = itemView.findViewById(R.id.slogan_iv);
            sloganSvgaView = itemView.findViewById(R.id.slogan_svga_iv);
            sloganLayout = itemView.findViewById(R.id.rl_slogan);
            bottomSloganLayout = itemView.findViewById(R.id.rl_bottom_slogan);
        }
    }


    /**
     * Returns the row to its static state; used as the finish callback for one-shot plays.
     */
    private void showStaticSlogan(RensaVioSVGAImageView RensaVioSVGAImageView, ImageView imageView) {
        RensaVioSVGAImageView.stopAnimation(true);
        RensaVioSVGAImageView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the slogan animation over the image. once is true for taps, whose finish callback
     * restores the image, and false for long presses, which rely on the touch listener to stop
     * them.
     */
    private void playSlogan(RensaVioSVGAImageView RensaVioSVGAImageView, ImageView imageView, String sloganSvgaUrl, boolean  once) {
        EventTracker.onEvent("userinfo_slogan_click");
        RensaVioSVGAImageView.setVisibility(View.VISIBLE);

        // Before the first layout the image has no measured size, so the animation view keeps its
        // own layout size; otherwise it takes the image's width and height so both cover the same
        // area.
        if (imageView.getMeasuredHeight() != 0 && imageView.getMeasuredWidth() != 0) {
            ViewGroup.LayoutParams params = RensaVioSVGAImageView.getLayoutParams();
            params.width = imageView.getMeasuredWidth();
            params.height = imageView.getMeasuredHeight();
            RensaVioSVGAImageView.setLayoutParams(params);
        }
        RensaVioSVGAImageView.setLoops(1);
        RensaVioSVGAImageView.setClearsAfterStop(false);
        RensaVioSVGAImageView.setInterceptDetachedFromWindow(true);
        // The image is hidden only after the animation loads successfully; on error the static
        // image stays visible.
        SvgaCacheManager.getInstance().loadImageCached(RensaVioSVGAImageView.getContext(), sloganSvgaUrl, RensaVioSVGAImageView, new SvgaCacheManager.SvgaLoadCallback() {
            @Override
            public void onSuccess() {
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onError() {
            }
        }, true);

        if(once) {
            RensaVioSVGAImageView.setCallback(new SVGACallback() {
                @Override
                public void onPause() {
                }

                @Override
                public void onFinished() {
                    showStaticSlogan(RensaVioSVGAImageView, imageView);
                }

                @Override
                public void onRepeat() {
                }

                @Override
                public void onStep(int frame, double percentage) {
                }
            });
        }else{
            // Clears any finish callback left from an earlier tap, so a long-press play stays on
            // screen until the touch listener stops it.
            RensaVioSVGAImageView.setCallback(null);
        }
    }



    /**
     * 带 payload 的局部刷新只更新底部高度
     */
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item, @NonNull List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        SloganBean bean = (SloganBean) item;
        // Any non-empty payload list triggers this path; the payload values themselves are not
        // inspected.
        if (payloads != null && payloads.size() > 0) {
            ViewGroup.LayoutParams layoutParams = viewHolder.bottomSloganLayout.getLayoutParams();
            if(bean.fullSpace>0){
                layoutParams.height = baseHeight+bean.fullSpace;
            }else{
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            viewHolder.bottomSloganLayout.setLayoutParams(layoutParams);
        } else {
            // With no payloads, the library's default falls through to the full two-argument bind.
            super.onBindViewHolder(holder, item, payloads);
        }
    }


    /**
     * Item for the slogan row; the binder reads its private fields directly, which Java allows
     * from the enclosing class. A fullSpace of zero or less means wrap content.
     */
    public static class SloganBean extends UserinfoBase implements Serializable {
        private int fullSpace;
        private String sloganSvgaUrl;
        private String sloganUrl;

        public int getFullSpace() {
            return fullSpace;
        }

        public String getSloganSvgaUrl() {
            return sloganSvgaUrl;
        }

        public String getSloganUrl() {
            return sloganUrl;
        }

        public void setFullSpace(int fullSpace) {
            this.fullSpace = fullSpace;
        }

        public void setSloganSvgaUrl(String sloganSvgaUrl) {
            this.sloganSvgaUrl = sloganSvgaUrl;
        }

        public void setSloganUrl(String sloganUrl) {
            this.sloganUrl = sloganUrl;
        }
    }

}
