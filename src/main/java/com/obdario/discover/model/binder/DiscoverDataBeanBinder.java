package com.obdario.discover.model.binder;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.discover.model.bean.ConcernedDPInfoBean;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.discover.view.view.DiscoverSubView;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Binds one discover menu entry. A single instance serves every row, so context, animator,
 * concernedInfo and peopleInfo are shared across all of them.
 */
public class DiscoverDataBeanBinder extends ItemViewBinder {

    private Context context;
    /**
     * Reads the per-user count and avatar from PrefsStore each time it is used. Building it with
     * the no-argument constructor writes nothing.
     */
    private ConcernedDPInfoBean concernedInfo = new ConcernedDPInfoBean();
    private PeopleInfo peopleInfo = new PeopleInfo();
    private ValueAnimator animator;
    /**
     * Frames for the matching text. The animator's 0 to 3 values reach DotsUpdateListener along
     * with this binder.
     */
    String[] dots = {". ", ".. ", "..."};
    /**
     * When false, rows get the pressed-state selector instead of a transparent background.
     */
    private boolean transparentBackground = true;

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_discover, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder holder1 = (ViewHolder) holder;
        DiscoverBean.DiscoverDataBean discoverDataBean = (DiscoverBean.DiscoverDataBean) item;
        context = holder1.itemView.getContext();
        // Null or empty text shows as blank.
        holder1.text.setText(TextUtils.isEmpty(discoverDataBean.getText()) ? "" : discoverDataBean.getText());

        //加载图标
        if (!TextUtils.isEmpty(discoverDataBean.getIcon())) {
            RensaVioImageLoader.getInstance().loadImage(holder1.icon.getContext(), (Object) discoverDataBean.getIcon(), holder1.icon, RensaVioImageLoader.placeholderRes);
        } else if (!TextUtils.isEmpty(discoverDataBean.getType())){
            switch (discoverDataBean.getType()) {
                case "friend_blog":
                    holder1.icon.setImageResource(R.drawable.dynamic_dynamic_icon);
                    break;
                case "randomchat":
                    holder1.icon.setImageResource(R.drawable.dynamic_voice_icon);
                    break;
                case "random_video_chat":
                    holder1.icon.setImageResource(R.drawable.dynamic_video_icon);
                    break;
                case "spouse_index":
                    holder1.icon.setImageResource(R.drawable.dynamic_spouse_icon);
                    break;
                case "batch_accost":
                    holder1.icon.setImageResource(R.drawable.dynamic_city_icon);
                    break;
                case "batch_game":
                    holder1.icon.setImageResource(R.drawable.dynamic_game_icon);
                    break;
                case "chat":
                    holder1.icon.setImageResource(R.drawable.dynamic_chat_icon);
                    break;
                case "family":
                    holder1.icon.setImageResource(R.drawable.dynamic_family_icon);
                    break;
                case "ranks":
                    holder1.icon.setImageResource(R.drawable.dynamic_ranking_icon);
                    break;
                case "live":
                    holder1.icon.setImageResource(R.drawable.dynamic_broadcast_icon);
                    break;
            }
        }

        //显示动画
        if (discoverDataBean.isMatching()) {
            RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setInterpolator(new LinearInterpolator());
            rotate.setDuration(1500);
            // -1 is Animation.INFINITE. fillAfter keeps the last rotation when the animation
            // stops.
            rotate.setRepeatCount(Animation.INFINITE);
            rotate.setFillAfter(true);
            holder1.iconAnimation.startAnimation(rotate);
            holder1.animationLayout.setVisibility(View.VISIBLE);
            holder1.textSecond.setText(discoverDataBean.getText() + "中");
            TextView textView = holder1.textAnimation;
            // Created once and shared by every matching row. Each bind replaces this row's
            // DotsUpdateListener on it before calling start.
            if (animator == null) {
                // 0 to 3 over 1500ms gives about one step every 500ms.
                animator = ValueAnimator.ofInt(0, 3).setDuration(1500);
                animator.setRepeatCount(ValueAnimator.INFINITE);
            }
            if (holder1.dotsListener != null) {
                animator.removeUpdateListener(holder1.dotsListener);
            }
            holder1.dotsListener = new DotsUpdateListener(this, textView);
            animator.addUpdateListener(holder1.dotsListener);
            animator.start();
            holder1.icon.setVisibility(View.GONE);
            holder1.text.setVisibility(View.GONE);
        } else {
            // Stops both animations and brings back the icon and title, since a recycled view may
            // have been a matching row.
            holder1.animationLayout.setVisibility(View.GONE);
            if (holder1.dotsListener != null && animator != null) {
                animator.removeUpdateListener(holder1.dotsListener);
                holder1.dotsListener = null;
            }
            holder1.iconAnimation.clearAnimation();
            holder1.textAnimation.clearAnimation();
            holder1.icon.setVisibility(View.VISIBLE);
            holder1.text.setVisibility(View.VISIBLE);
        }

        // Resets the badge, margin and sub view first, so a recycled row does not carry another
        // type's state.
        holder1.newCount.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder1.subView.getLayoutParams();
        layoutParams.rightMargin = 0;
        holder1.subView.hideAllViews();

        boolean hasRedPoint = false;

        // A null type is switched as an empty string and matches no case.
        switch (discoverDataBean.getType() == null ? "" : discoverDataBean.getType()) {
            case "friend_blog":
                // A -3dp right margin moves the sub view 3dp toward the edge, for this type only.
                layoutParams.rightMargin = -DensityUtil.dip2px(ApplicationBase.instance, 3.0F);
                holder1.subView.setFl_avatarData(concernedInfo);
                int unReadNum = concernedInfo.getNewCount();
                if (unReadNum > 0) {
                    holder1.newCount.setVisibility(View.VISIBLE);
                    holder1.newCount.setText(String.valueOf(unReadNum));
                } else {
                    holder1.newCount.setVisibility(View.GONE);
                }
                // Background follows the digit count. 1 to 9 uses ms_red_point, 10 to 99 uses
                // ms_red_point_2, and over 99 uses ms_red_point_3. For example, 42 gets
                // ms_red_point_2. At 0 the badge is hidden anyway.
                if (unReadNum > 99) {
                    holder1.newCount.setBackgroundResource(R.drawable.ms_red_point_3);
                } else if (unReadNum < 10) {
                    holder1.newCount.setBackgroundResource(R.drawable.ms_red_point);
                } else {
                    holder1.newCount.setBackgroundResource(R.drawable.ms_red_point_2);
                }
                break;
            case "live":
                // The live entry shows the red point only when the stored notice value is exactly
                // 1.
                if (PreferenceHelper.getInstance().getInt("common_key_live_notice") == 1) {
                    hasRedPoint = true;
                }
                break;
            case "chat_room":
                if (!TextUtils.isEmpty(peopleInfo.getText())) {
                    holder1.subView.setTv_desc(peopleInfo.getText());
                } else {
                    // Used when no text was set through getPeopleInfo. The count sits in a
                    // highlighted font tag and shows 0 if never set.
                    holder1.subView.setTv_desc("已有<font color='#fa614a'>" + peopleInfo.getCount() + "</font>" + "人在这里嗨~");
                }
                break;
            case "family":
                holder1.subView.bindFamilyInfo(discoverDataBean);
                break;
        }

        holder1.subView.setLayoutParams(layoutParams);

        // Red point shows for a live notice, or for an entry flagged "new" whose type has not been
        // clicked yet. A click stores red_point_<type> as 1, which hides it for every entry of
        // that type.
        if (hasRedPoint || ("new".equals(discoverDataBean.getFlag()) && PrefsStore.getInt("red_point_" + discoverDataBean.getType(), 0) <= 0)) {
            holder1.redPoint.setVisibility(View.VISIBLE);
        } else {
            holder1.redPoint.setVisibility(View.GONE);
        }
        // One listener serves all rows. The tag carries the bean so the click knows which entry
        // was pressed.
        holder1.discoverLayout.setOnClickListener(itemClickListener);
        holder1.discoverLayout.setTag(discoverDataBean);
        if (transparentBackground) {
            holder1.discoverLayout.setBackgroundResource(R.drawable.transparent);
        } else {
            holder1.discoverLayout.setBackgroundResource(R.drawable.more_item_selector);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            if (i == R.id.ll_discover) {
                DiscoverBean.DiscoverDataBean bean = (DiscoverBean.DiscoverDataBean) v.getTag();
                if (bean == null) {
                    return;
                }
                // With an empty type, nothing is stored and no link opens. Otherwise the red point
                // is marked seen even when tag is blank.
                if (!TextUtils.isEmpty(bean.getType())) {
                    PrefsStore.saveInt("red_point_" + bean.getType(), 1);
                    if (CommonUtils.isNotBlank(bean.getTag())) {
                        // Uses the context from the most recently bound row.
                        DeepLinkHandler.handleUrl(bean.getTag(), context);
                    }
                }
            }
        }
    };

    public PeopleInfo getPeopleInfo() {
        return peopleInfo;
    }

    public static class PeopleInfo {
        private int count;
        private String text;

        public void setCount(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout discoverLayout;
        TextView text;
        ImageView icon;
        ImageView iconAnimation;
        TextView textSecond;
        TextView textAnimation;
        DiscoverSubView subView;
        ImageView redPoint;
        TextView newCount;
        LinearLayout animationLayout;
        ValueAnimator.AnimatorUpdateListener dotsListener;

        ViewHolder(View itemView) {
            super(itemView);
            text                     = itemView.findViewById(R.id.tv_text);
            subView                  = itemView.findViewById(R.id.discoverSubView);
            icon                     = itemView.findViewById(R.id.iv_icon);
            iconAnimation            = itemView.findViewById(R.id.iv_icon_animation);
            textSecond               = itemView.findViewById(R.id.tv_text_second);
            textAnimation            = itemView.findViewById(R.id.tv_text_animation);
            discoverLayout  = itemView.findViewById(R.id.ll_discover);
            newCount = itemView.findViewById(R.id.tv_new_count);
            redPoint                 = itemView.findViewById(R.id.iv_red_point);
            animationLayout                 = itemView.findViewById(R.id.layoutAnimation);
        }
    }

}
