/*
 * Binds top function entries, each a Lottie animation with a title, an optional loading animation
 * shown while matching, and a badge. Every bind applies horizontalPadding to the left and right of
 * the item, and the value can come from the constructor or from setHorizontalPadding. When a
 * holder is recycled, its main animation is stopped so that off-screen items do not keep
 * animating.
 */
package com.obdario.nearby.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppUtils;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.view.lottie.LottieImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.entity.HomeTopFucEntity;

import java.util.List;

public class NearByTopFucAdapter extends BaseQuickAdapter<HomeTopFucEntity,BaseViewHolder> {
    /**
     * The default of 10 is replaced by the value the constructor receives.
     */
    private int horizontalPadding=10;

    public NearByTopFucAdapter(int layoutResId, @Nullable List<HomeTopFucEntity> data,int horizontalPadding) {
        super(layoutResId, data);
        this.horizontalPadding = horizontalPadding;
    }
    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        //视图回收时停止动画
        LottieImageView imageView = holder.getView(R.id.animation);
        imageView.stopAnim();
        Drawable drawable = imageView.getDrawable();
        if (drawable instanceof com.airbnb.lottie.LottieDrawable) {
            ((com.airbnb.lottie.LottieDrawable) drawable).cancelAnimation();
        }
    }


    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int positions, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, positions, payloads);

    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTopFucEntity item) {
        // Applied on every bind, so a new value from setHorizontalPadding shows on rows bound
        // after it is set.
        helper.itemView.setPadding(horizontalPadding,0,horizontalPadding,0);
        LottieImageView imageView = helper.getView(R.id.animation);
        LottieImageView animationLoadingSmall = helper.getView(R.id.animationLoadingSmall);
        TextView textView = helper.getView(R.id.text_view_title);
        ImageView imageViewBadge = helper.getView(R.id.imageBadge);

        // getDelayTime must hold integer text, and it is parsed outside the try blocks below. The
        // parsed value is passed as the delay to loadAnim.
        int delayTime = Integer.parseInt(item.getDelayTime());

        // is_dynamic "1" loops the animation forever and passes true to loadAnim; any other value
        // plays it with a repeat count of 0 and passes false. A load failure is only logged, and
        // binding goes on with the title and badge.
        if("1".equals(item.getIs_dynamic())){
            imageView.setRepeatCount(Animation.INFINITE);
            try{
                imageView.loadAnim(item.getImage(),delayTime,true);
            }catch (Exception e){
                Logger.error(TAG,AppUtils.newStringBuilder(":").append(e.getMessage()).toString());
            }
        }else{

            imageView.setRepeatCount(0);
            try{
                imageView.loadAnim(item.getImage(),delayTime,false);
            }catch (Exception e){
                Logger.error(TAG,AppUtils.newStringBuilder(":").append(e.getMessage()).toString());
            }
        }

        textView.setText(item.getTitle());
        // While matching, the title is hidden and the small loading animation plays from its
        // asset. Otherwise the title shows and that animation is stopped, so a recycled holder
        // does not keep it running.
        if(item.isMatching()){
            textView.setVisibility(View.GONE);
            animationLoadingSmall.setVisibility(View.VISIBLE);
            animationLoadingSmall.setAnimation("lottie_match_loading_data.json");
            animationLoadingSmall.startAnim();
        }else{
            textView.setVisibility(View.VISIBLE);
            animationLoadingSmall.setVisibility(View.GONE);
            animationLoadingSmall.stopAnim();
        }

        if(item.isShowBadge()){
            imageViewBadge.setVisibility(View.VISIBLE);
        }else {
            imageViewBadge.setVisibility(View.GONE);
        }
    }
}
