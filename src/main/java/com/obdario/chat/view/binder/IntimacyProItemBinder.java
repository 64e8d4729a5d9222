/*
 * Binds one friendly-level row of an intimacy list. The row shows the level's icon, title and
 * temperature text, plus a bar showing where a current value falls within that level's min and
 * max. The caller supplies the shared rawValue, tipText and level through setters, and every row
 * reads the same values. Each bind first resets the row to a default look. Then, only if rawValue,
 * min and max all parse, it applies one of three styles: reached (at or above max), not reached
 * (below min), or in progress, which sizes the bar, places the tip text and plays the animation.
 */
package com.obdario.chat.view.binder;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.module.match.view.animation.FriendlyChatAnimation;
import com.seldalia.jinzuan.R;
import com.obdario.chat.model.bean.IntimacyDetailsBean;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;

import me.drakeet.multitype.ItemViewBinder;

public class IntimacyProItemBinder extends ItemViewBinder<IntimacyDetailsBean.DataBean.FriendlyLevelBean, IntimacyProItemBinder.ViewHolder> {
    /**
     * Passed to chatAnimation.playAnimation, and only for the row whose range contains rawValue.
     */
    private int level = 0;
    private String tipText;
    /**
     * Shared by all rows; each row compares it against its own min and max.
     */
    private String rawValue;

    public IntimacyProItemBinder(FaceGifHelper instance) {
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    @NonNull
    @Override
    protected IntimacyProItemBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_intimacy_pro_item, parent, false);
        return new IntimacyProItemBinder.ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull IntimacyProItemBinder.ViewHolder holder, @NonNull IntimacyDetailsBean.DataBean.FriendlyLevelBean item) {
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.heartIv.getContext(), (Object) item.getIcon(),holder.heartIv,-1);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.smallHeartIv.getContext(), (Object) item.getIcon(),holder.smallHeartIv,-1);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.heartWingIv.getContext(), (Object) "",holder.heartWingIv,-1);
        holder.descTv.setText(item.getTitle());
        holder.loveValueTv.setText(item.getShow_temperature());

        holder.loveValueTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        holder.descTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
        holder.descPlaceholderTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

        holder.descTv.setTextColor(Color.parseColor("#989295"));
        holder.loveValueTv.setTextColor(Color.parseColor("#FF4378"));

        // Every property the branches below may change is reset here first. Holders are recycled,
        // so a row reused from the in-progress state would otherwise keep its visible tip,
        // animation, larger text and bar width.
        holder.heartIv.setVisibility(View.INVISIBLE);
        holder.heartWingIv.setVisibility(View.INVISIBLE);
        holder.smallHeartIv.setVisibility(View.VISIBLE);
        holder.smallHeartIv.setAlpha(1f);
        holder.progressTv.setVisibility(View.INVISIBLE);
        ViewGroup.LayoutParams layoutParams = holder.progressCard.getLayoutParams();
        layoutParams.width = 0;
        holder.progressCard.setLayoutParams(layoutParams);
        holder.chatAnimation.setVisibility(View.INVISIBLE);
        holder.chatAnimation.setLineVisible(false);
        ConstraintLayout.LayoutParams pLayoutParams = (ConstraintLayout.LayoutParams) holder.progressTv.getLayoutParams();
        pLayoutParams.horizontalBias = 0f;
        holder.progressTv.setLayoutParams(pLayoutParams);
        // With a blank rawValue the row keeps the reset look above.
        if (!CommonUtils.isBlank(rawValue)) {
            double rValue = StringUtils2.parseDoubleOrDefault(rawValue, -1D);
            double min = StringUtils2.parseDoubleOrDefault(item.getMin(), -1D);
            double max = StringUtils2.parseDoubleOrDefault(item.getMax(), -1D);
            // -1 is the parse-failure value, so a field that parses to exactly -1 is handled the
            // same as one that failed to parse.
            if (min != -1D && max != -1D && rValue != -1D) {
                // Reached level: the bar is drawn at its full 110dp width in the pink value
                // colour.
                if (rValue >= max) {
                    holder.selectIv.setImageResource(R.drawable.intimacy_upgrade_1);
                    holder.loveValueTv.setTextColor(Color.parseColor("#FF4378"));
                    ViewGroup.LayoutParams layoutParams1 = holder.progressCard.getLayoutParams();
                    layoutParams1.width = DensityUtil.dpToPx(holder.progressCard.getContext(), 110f);
                    holder.progressCard.setLayoutParams(layoutParams1);

                } else if (rValue < min) {
                    // Level not reached yet: the bar has zero width, the value is grey and the
                    // small heart is half transparent.
                    holder.selectIv.setImageResource(R.drawable.intimacy_upgrade_3);
                    holder.loveValueTv.setTextColor(Color.parseColor("#989295"));
                    holder.progressCard.setMinimumWidth(0);
                    ViewGroup.LayoutParams layoutParams1 = holder.progressCard.getLayoutParams();
                    layoutParams1.width = 0;
                    holder.progressCard.setLayoutParams(layoutParams1);
                    holder.smallHeartIv.setAlpha(0.5f);
                } else {
                    // This branch runs only when min <= rValue < max, so max - min is positive and
                    // percent lies in [0, 1). For example, min 100, max 200 and raw 150 give
                    // percent 0.5, a 55dp bar and a tip bias of 0.5.
                    int pxVal = DensityUtil.dpToPx(holder.progressIv.getContext(), 110f);
                    double percent = ((rValue - min) / (max - min));
                    ViewGroup.LayoutParams layoutParams1 = holder.progressCard.getLayoutParams();
                    layoutParams1.width = (int) (pxVal * percent);
                    holder.progressCard.setLayoutParams(layoutParams1);

                    ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) holder.progressTv.getLayoutParams();
                    // horizontalBias slides the tip text along its constraint span so it follows
                    // the end of the bar.
                    layoutParams2.horizontalBias = (float) percent;
                    holder.progressTv.setLayoutParams(layoutParams2);
                    holder.heartIv.setVisibility(View.INVISIBLE);
                    holder.heartWingIv.setVisibility(View.INVISIBLE);
                    holder.progressTv.setVisibility(View.VISIBLE);
                    holder.smallHeartIv.setVisibility(View.INVISIBLE);
                    holder.loveValueTv.setTextColor(Color.parseColor("#FF4378"));
                    holder.descTv.setTextColor(Color.parseColor("#4F3B41"));
                    holder.loveValueTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    holder.descTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                    holder.progressTv.setText(tipText);
                    holder.selectIv.setImageResource(R.drawable.intimacy_upgrade_2);
                    holder.chatAnimation.setVisibility(View.VISIBLE);
                    String type = item.getType();
                    // A blank type, "1" or "0" is replaced with "2" before being passed to the
                    // animation.
                    if (CommonUtils.isBlank(type) || "1".equals(type) || "0".equals(type)) {
                        type = "2";
                    }
                    holder.chatAnimation.playAnimation( type, level);


                }
            }
        }
    }

    /**
     * Like the other setters, this only affects rows bound after the call, so the list must be
     * re-bound to show a new value.
     */
    public void setRawValue(String rawValue) {
        this.rawValue = rawValue;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView heartIv;
        ImageView heartWingIv;
        ImageView smallHeartIv;
        FriendlyChatAnimation chatAnimation;
        ImageView progressIv;
        ImageView selectIv;
        TextView loveValueTv;
        TextView descPlaceholderTv;
        TextView descTv;
        TextView progressTv;
        CardView progressCard;


        ViewHolder(View itemView) {
            super(itemView);
            heartIv = itemView.findViewById(R.id.heart_iv);
            heartWingIv = itemView.findViewById(R.id.heart_wing_iv);
            chatAnimation = itemView.findViewById(R.id.friendlyChatAnimation);
            smallHeartIv = itemView.findViewById(R.id.small_heart);
            ImageView smallWingHeartIv = itemView.findViewById(R.id.small_wing_heart);
            progressIv = itemView.findViewById(R.id.progress_iv);
            TextView contentNameTv = itemView.findViewById(R.id.content_name);
            selectIv = itemView.findViewById(R.id.icon_select);
            TextView descContextPlaceHolder = itemView.findViewById(R.id.content_name);
            loveValueTv = itemView.findViewById(R.id.love_value_tv);
            descTv = itemView.findViewById(R.id.desc_tv);

            progressTv = itemView.findViewById(R.id.progress_tv);
            // The width of this card is what the bind code resizes to draw the progress bar.
            progressCard = itemView.findViewById(R.id.progress_real_cv);
            descPlaceholderTv = itemView.findViewById(R.id.desc_tv_place_holder);
        }
    }
}
