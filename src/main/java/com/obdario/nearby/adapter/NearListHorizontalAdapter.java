/*
 * Binds a horizontal strip of recommended users taken from a UserBaseInfo's recommendation list,
 * each card a third of the screen wide with avatar, name, verification badge, label and remark.
 * Each card's accost button carries its user as a tag and is marked recommended when that user was
 * accosted within the expiry window; a tap then either opens a chat or goes to accostListener.
 * Cards flagged for shaking get a ShakeAnimationTask posted on the adapter's Handler and tracked
 * per position in the static pendingTasks table, so a rebind cancels the earlier task. A
 * "GUIDE_ANIM_LIST" payload refreshes only the accost button.
 */
package com.obdario.nearby.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.CommonRoundFrameLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.NearListRecommendedNew;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.StringUtil2;
import com.obdario.live.entity.AccostInfo;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NearListHorizontalAdapter extends BaseQuickAdapter<UserBaseInfo, BaseViewHolder> implements NearListRecommendedNew.AccostClickListener {
    /**
     * Passed to every accost button in convert; setAccostComeFrom2 replaces it for later binds.
     */
    private String accostComeFrom = "nearlist";
    /**
     * 1 shows a "new" label on new users; any other value shows a live label on users who are
     * live.
     */
    private int layoutType = 0;
    /**
     * Created on the thread that builds the adapter and bound to its Looper, so shake tasks run on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * Only "1", "3", "4" and "5" report an event when a chat is opened; any other value, null
     * included, reports nothing.
     */
    private String listType;//决定点击后上报的事件

    /**
     * A null data object gives an empty list; otherwise the items are the object's recommendation
     * list, not the object itself.
     */
    public NearListHorizontalAdapter(int layoutResId, @Nullable UserBaseInfo data, int layoutType) {
        super(layoutResId, data == null ? new ArrayList<>() : data.getRecommendation_list());
        this.layoutType = layoutType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    @Override
    public void onAccostClick(NearListRecommendedNew recommendedNew, AccostInfo accostInfo) {
        // The tag is the UserBaseInfo set in convert; without it the tap is ignored.
        if (recommendedNew == null || recommendedNew.getTag() == null) {
            return;
        }
        UserBaseInfo userInfo = (UserBaseInfo) recommendedNew.getTag();
        if (userInfo == null)
            return;
        // Recommended means this user was accosted within the expiry window, so the tap opens the
        // chat instead of accosting again.
        if (recommendedNew.isRecommended()) {
            Intent intent = new Intent(recommendedNew.getContext(), NewChatActivity.class);
            intent.putExtra("userid", userInfo.getUserid());
            recommendedNew.getContext().startActivity(intent);
            if ("1".equals(listType)) {
                EventTracker.onEvent("SYFJ_sx");
            } else if ("3".equals(listType)) {
                EventTracker.onEvent("SYTS_sx");
            } else if ("4".equals(listType)) {
                EventTracker.onEvent("SYQB_sx");
            } else if ("5".equals(listType)) {
                EventTracker.onEvent("SYTC_sx");
            }
        } else {
            // Otherwise the accost goes to the listener as action 102, only when both the listener
            // and the accost info are present.
            if (accostListener != null && accostInfo != null) {
                accostListener.onAction(102, userInfo, accostInfo, null);
            }
        }
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserBaseInfo userBaseInfo) {
        View itemView = holder.getView(R.id.item_layout);
        CommonRoundFrameLayout common_round_fl = holder.getView(R.id.common_round_fl);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) itemView.getLayoutParams();
        // Three cards fit the screen width less 13 dp on each side. For example, a 1080 px screen
        // where 26 dp is 78 px gives (1080 - 78) / 3 = 334 px, integer division dropping any
        // remainder.
        params.width = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 13 * 2)) / 3;
        // The first card gets a 10 dp left margin to inset it from the edge; the others get 1 dp
        // on the left, and all get 2 dp on the right.
        if (holder.getAdapterPosition() != 0) {
            params.leftMargin = DisplayUtils.dp2px(mContext, 1);
            params.rightMargin = DisplayUtils.dp2px(mContext, 2);
        } else {
            params.leftMargin = DisplayUtils.dp2px(mContext, 10);
            params.rightMargin = DisplayUtils.dp2px(mContext, 2);
        }
        common_round_fl.setRadius(DisplayUtils.dp2px(mContext, 10), DisplayUtils.dp2px(mContext, 10), 0, 0);
        itemView.setLayoutParams(params);

        ImageView image_View = holder.getView(R.id.iv_icon_image);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(image_View.getContext(), userBaseInfo.getAvatar(), image_View, -1);

        NearListRecommendedNew recommended = holder.getView(R.id.icon_iv);
        recommended.setTag(userBaseInfo);
        recommended.setAccostComeFrom(accostComeFrom);
        recommended.setUserId(CommonUtils.emptyIfNull(userBaseInfo.getUserid()));
        recommended.setOnAccostClickListener(this);
        recommended.setCurPosition(holder.getAdapterPosition());

        // The card is recommended when this user was accosted no longer ago than the expiry,
        // default 43,200,000 ms (12 hours). For example, an accost 13 hours ago exceeds it and
        // shows as not recommended, while one an hour ago shows as recommended; a stored time of 0
        // counts as expired.
        long accostTime = AppUtils.loadUserSession(ApplicationBase.instance, "userid").getAccostTimestamp(userBaseInfo.getUserid());
        long expired = PrefsStore.getLong("accost_expired", 43200000L); // 12小时
        if (System.currentTimeMillis() - accostTime > expired) {
            recommended.setRecommended(false);
        } else {
            recommended.setRecommended(true);
        }

        int position = holder.getAdapterPosition();
        // Only users flagged "1" for shaking who are not yet recommended get the delayed shake;
        // the else branch clears the window listener so a recycled button does not re-schedule a
        // shake left from its previous user.
        if ("1".equals(userBaseInfo.getShake_animation()) && !recommended.isRecommended()) {
            scheduleShakeAnimation(holder, recommended, position);
        } else {
            recommended.setOnWindowListener(null);
        }

        ImageView iv_label_type = holder.getView(R.id.orderTextView);

        TextView user_name_tv = holder.getView(R.id.user_name_tv);
        user_name_tv.setText(userBaseInfo.getNickname());

        ImageView real_icon_iv = holder.getView(R.id.real_icon_iv);
        // Only "1" shows the verified badge; "0", null and any other value hide it.
        if ("0".equals(userBaseInfo.getAvatar_verify())) {
            real_icon_iv.setVisibility(View.GONE);
        } else if ("1".equals(userBaseInfo.getAvatar_verify())) {
            real_icon_iv.setVisibility(View.VISIBLE);
        } else {
            real_icon_iv.setVisibility(View.GONE);
        }

        // The new-user label is composed on each bind by drawing the icon onto a background bitmap
        // of the icon's size.
        if (layoutType == 1) {
            if (!StringUtil2.isEmpty(userBaseInfo.getIsnew()) && "1".equals(userBaseInfo.getIsnew())) {
                iv_label_type.setVisibility(View.VISIBLE);
                Drawable icon_of_time_drawable = mContext.getResources().getDrawable(R.drawable.ms_friends_list_new);
                Bitmap icon_of_time_bitmap = BitmapUtil.drawableToBitmap(icon_of_time_drawable, 0, 0);
                Drawable label_background_drawable = mContext.getResources().getDrawable(R.drawable.shape_bottom_right_top_round_rect);
                Bitmap label_background_bitmap = BitmapUtil.drawableToBitmap(label_background_drawable, icon_of_time_bitmap.getWidth(), icon_of_time_bitmap.getHeight());
                BitmapUtil.drawOnBitmap(icon_of_time_bitmap, label_background_bitmap);
                iv_label_type.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), label_background_bitmap));
            } else {
                iv_label_type.setVisibility(View.GONE);
            }
        } else {
            if (!StringUtil2.isEmpty(userBaseInfo.getIsliveing()) && "1".equals(userBaseInfo.getIsliveing())) {
                iv_label_type.setVisibility(View.VISIBLE);
                iv_label_type.setImageResource(R.drawable.home_page_livebroadcast_icon);
            } else {
                iv_label_type.setVisibility(View.GONE);
            }
        }

        TextView content_tv = holder.getView(R.id.content_tv);
        // The nearby remark is preferred, falling back to the general remark, and null becomes
        // empty text.
        if (!TextUtils.isEmpty(userBaseInfo.getRemark_nearby())) {
            content_tv.setText(CommonUtils.emptyIfNull(userBaseInfo.getRemark_nearby()));
        } else {
            content_tv.setText(CommonUtils.emptyIfNull(userBaseInfo.getRemark()));
        }
    }

    /**
     * 只刷新引导
     */
    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, UserBaseInfo item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);

        // Only the first payload is inspected, and only when it is a String; other payloads change
        // nothing beyond the base handling.
        if (DisplayUtils.isNotEmpty(payloads)) {
            if (payloads.get(0) instanceof String) {
                String state = StringUtils2.emptyToDefault((String) payloads.get(0));
                switch (state) {
                    case "GUIDE_ANIM_LIST":
                        NearListRecommendedNew recommended = helper.getView(R.id.icon_iv);
                        recommended.setVisibility(View.VISIBLE);
                        // The accost animation is reset unless this card is a shake candidate, so
                        // a pending or running shake is left alone.
                        if (!"1".equals(item.getShake_animation()) || recommended.isRecommended()) {
                            recommended.resetAccostAnimation();
                        }
                        break;
                }
            }
        }
    }

    public void setAccostComeFrom2(String position) {
        this.accostComeFrom = position;
    }


    private ChatActionListener accostListener;

    public void setAccostListener(ChatActionListener accostListener) {
        this.accostListener = accostListener;
    }

    /**
     * Any task still pending for this position is flagged cancelled, removed from the Handler
     * queue and dropped from the table before the new one is created, whose constructor registers
     * itself. The delay comes from a stored string, default "0", so with no setting the shake runs
     * as soon as the queue reaches it.
     */
    final void scheduleShakeAnimation(final BaseViewHolder holder, final NearListRecommendedNew recommended, int position) {
        if (ShakeDelayTask.pendingTasks.get(position) != null) {
            ShakeDelayTask.pendingTasks.get(position).setCancelled(true);
            handler.removeCallbacks(ShakeDelayTask.pendingTasks.get(position));
            ShakeDelayTask.pendingTasks.remove(position);
        }
        final ShakeDelayTask task = new ShakeAnimationTask(this, position, recommended, holder, position);
        final int key = position;
        long delay = StringUtils2.parseLong(PreferenceHelper.getInstance().getStringOr("common_key_shake_animation_time", "0"));
        handler.postDelayed(task, delay);
        // Posted after the task with the same delay, so it runs after it, and removes the table
        // entry only while it still points to this task, leaving any newer task for the same
        // position in place.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ShakeDelayTask.pendingTasks.get(key) == task) {
                    ShakeDelayTask.pendingTasks.remove(key);
                }
            }
        }, delay);
    }

    /**
     * The task table is static, so positions are shared by every adapter instance. An entry is
     * dropped once its scheduled delay has passed.
     */
    public static class ShakeDelayTask implements Runnable {
        // 按位置记录尚未执行的任务
        public static HashMap<Integer, ShakeDelayTask> pendingTasks = new HashMap<>();

        private int position = -1;
        /**
         * The flag stops a queued task that removeCallbacks cannot reach, such as one posted
         * through another adapter's Handler, since the table is shared.
         */
        private boolean cancelled = false;

        /**
         * Registering replaces any entry at the same position without cancelling it;
         * scheduleShakeAnimation cancels the old entry first.
         */
        public ShakeDelayTask(int position) {
            this.position = position;
            pendingTasks.put(position, this);
        }

        public void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        public boolean isCancelled() {
            return this.cancelled;
        }

        /**
         * Does nothing here; the work belongs to subclasses such as ShakeAnimationTask.
         */
        @Override
        public void run() {
        }

        public int getPosition() {
            return position;
        }
    }
}
