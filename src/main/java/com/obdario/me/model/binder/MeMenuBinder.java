/*
 * Binds one row of a menu from a MeMenuBean: icon, title, a right-hand subtitle area, count
 * badges, a red dot, a divider and an optional sign-in strip. Rows of type "task" replace the
 * subtitle area with a ViewFlipper that handleTaskScroll fills with one page per task; other types
 * show a subtitle text and a sub-icon sized by type. Each bind stores the row's Context in
 * mContext and tags the row and the sign strip with their beans. The one shared click listener
 * reads those tags back to open a screen or deep link, log an event and store red-dot values
 * through setInteger.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.me.model.bean.MeMenuBean;
import com.obdario.me.model.bean.TaskBean;
import com.obdario.me.view.view.kt.SignItemView;
import com.obdario.image.options.ImageOptions2;
import com.obdario.view.activity.VisitorRecordActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class MeMenuBinder extends ItemViewBinder<MeMenuBean, MeMenuBinder.ViewHolder> {

    public static final String TAG = "MeMenuBinder";

    /**
     * Overwritten on every bind with the context of the row's view; the click listener and
     * handleTaskScroll both use it, so they depend on a bind having run first.
     */
    private Context mContext;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View         root   = inflater.inflate(R.layout.item_me_menu, parent, false);
        ViewHolder viewHolder = new ViewHolder(root);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeMenuBean item) {
        mContext = holder.itemView.getContext();
        // Hidden first because it is only made visible further down when the red count is
        // positive; without this a recycled row would keep a previous row's badge.
        holder.tv_red_new_count.setVisibility(View.GONE);
        holder.tv_text.setText(TextUtils.isEmpty(item.getText()) ? "" : item.getText());
        setLocalImage(holder,item);
        // Only type "task" shows the flipper and hides ll_sub; every other type, including a null
        // one, takes the else branch.
        if ("task".equals(item.getType())){
            holder.viewFlipper.setVisibility(View.VISIBLE);
            holder.ll_sub.setVisibility(View.GONE);
            handleTaskScroll(holder, item);
        }else {
            holder.viewFlipper.setVisibility(View.GONE);
            holder.ll_sub.setVisibility(View.VISIBLE);
            holder.tv_subtext.setText(TextUtils.isEmpty(item.getSubtext()) ? "" : item.getSubtext());
            if (!TextUtils.isEmpty(item.getSubicon())){
                holder.iv_subicon.setVisibility(View.VISIBLE);
                // The cast needs the sub-icon's parent to be a LinearLayout; width, height and
                // margins are all rewritten on each bind because a recycled row keeps the params
                // left by whichever row used it before.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.iv_subicon.getLayoutParams();
                //布局参数
                layoutParams.rightMargin = DensityUtil.dp2px(ApplicationBase.instance,0);
                layoutParams.topMargin = DensityUtil.dp2px(ApplicationBase.instance,0);
                // 获取的实际上是父布局的LayoutParam，所以此处要重新设置宽高之类的
                if (("share".equals(item.getType()) || "share_agent".equals(item.getType()))){
                    layoutParams.width = DensityUtil.dp2px(ApplicationBase.instance,16f);
                    layoutParams.height = DensityUtil.dp2px(ApplicationBase.instance,16f);
                    layoutParams.topMargin = DensityUtil.dp2px(ApplicationBase.instance,1f);
                } else if ("ring".equals(item.getType())){
                    layoutParams.width = DensityUtil.dp2px(ApplicationBase.instance,26.5f);
                    layoutParams.height = DensityUtil.dp2px(ApplicationBase.instance,21f);
                }else if ("car".equals(item.getType())){
                    layoutParams.width = DensityUtil.dp2px(ApplicationBase.instance,25);
                    layoutParams.height = DensityUtil.dp2px(ApplicationBase.instance,19.5f);
                }else if ("nobility".equals(item.getType())){
                    layoutParams.width = DensityUtil.dp2px(ApplicationBase.instance,21);
                    layoutParams.height = DensityUtil.dp2px(ApplicationBase.instance,19f);
                }else {
                    layoutParams.width = DensityUtil.dp2px(ApplicationBase.instance,23f);
                    layoutParams.height = DensityUtil.dp2px(ApplicationBase.instance,23f);
                }
                holder.iv_subicon.setLayoutParams(layoutParams);
                // Loaded through the Universal Image Loader singleton with the shared
                // ImageOptions2 display options.
                ImageLoader.getInstance().displayImage(item.getSubicon(), holder.iv_subicon, ImageOptions2.displayOptions);
            }else{
                holder.iv_subicon.setVisibility(View.GONE);
            }
        }
        // The bean is stored as the tag so the shared listener can recover the clicked item
        // without keeping per-row state.
        holder.cl_me_menu.setTag(item);
        holder.cl_me_menu.setOnClickListener(mOnClickListener);
        if (item.getNewCount() > 0){
            holder.tv_new_count.setVisibility(View.VISIBLE);
            // Shown as a plus sign followed by the count, e.g. 3 gives "+3"; zero or a negative
            // count hides the label.
            holder.tv_new_count.setText(new StringBuilder("+").append(item.getNewCount()).toString());
        }else{
            holder.tv_new_count.setVisibility(View.GONE);
        }
        //红点
        if (item.getNewPoint() > 0){
            holder.iv_red_point.setVisibility(View.VISIBLE);
        }else{
            holder.iv_red_point.setVisibility(View.GONE);
        }
        if (item.getRedNewCount()>0){
            holder.tv_red_new_count.setVisibility(View.VISIBLE);
            String count;
            // The text is capped, so a count of 150 shows "99+" while 42 shows "42".
            if (item.getRedNewCount()>99){
                count = "99+";
            }else{
                count = String.valueOf(item.getRedNewCount());
            }
            holder.tv_red_new_count.setText(count);
        }
        // The divider is hidden only on the row flagged as last.
        if (item.isLastItem()){
            holder.view_divider.setVisibility(View.GONE);
        }else{
            holder.view_divider.setVisibility(View.VISIBLE);
        }
        if (DisplayUtils.isNotEmptyList(item.getSubset())){
            holder.signItemView.setVisibility(View.VISIBLE);
            // Only the first subset entry is shown, however many the list holds; that entry also
            // becomes the strip's tag for the click listener.
            MeMenuBean.SubsetBean signItemInfoBean = item.getSubset().get(0);
            holder.signItemView.setData(signItemInfoBean);
            holder.signItemView.setTag(signItemInfoBean);
            holder.signItemView.setOnClickListener(mOnClickListener);
        }else{
            holder.signItemView.setVisibility(View.GONE);
        }
    }

    /**
     * The icon field, held here as "type", is displayed as-is, with blank becoming "". The last
     * argument is 0 here, where MeSignBinder passes RensaVioImageLoader.placeholderRes.
     */
    private void setLocalImage(@NonNull ViewHolder holder, @NonNull MeMenuBean item) {
        final String type = item.getIcon();
        final String url  = CommonUtils.isBlank(type) ? "" : type;
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.iv_icon.getContext(), (Object) url, holder.iv_icon, 0);
    }

    /**
     * 点击事件监听
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The row and the sign strip share this listener, so it branches on the clicked view's
            // id.
            int vId = view.getId();
            if (vId == R.id.cl_me_menu) {
                MeMenuBean meMenuItemBean = (MeMenuBean) view.getTag();
                if (meMenuItemBean == null){
                    return;
                }
                // Type "visit" always opens the visitor screen with the row text as its title and
                // ignores the tag; any other type with a non-empty tag is passed to
                // DeepLinkHandler as a link.
                if ("visit".equals(meMenuItemBean.getType())){
                    Intent vistIntent = new Intent(mContext, VisitorRecordActivity.class);
                    vistIntent.putExtra("title",meMenuItemBean.getText());
                    mContext.startActivity(vistIntent);
                }else if (!TextUtils.isEmpty(meMenuItemBean.getTag())) {
                    DeepLinkHandler.handleUrl(meMenuItemBean.getTag(), mContext);
                }
                // Rows without a type stop here, after navigating, so they log no event and store
                // no red-dot value.
                if (TextUtils.isEmpty(meMenuItemBean.getType())) {
                    return;
                }
                switch (meMenuItemBean.getType()){
                    case "task"://活动赚币
                        EventTracker.onEvent("Me_hbzbt");
                        setInteger("red_point_task",meMenuItemBean.getNewPoint());
                        break;
                    case "visit"://我的访客
                        EventTracker.onEvent("Me_wdfk");
                        // The visitor count is kept per user by appending the user id to the key,
                        // and each click on this row resets it to 0.
                        PrefsStore.saveInt("visitor_new_count"+ UserManager.getInstance().getUserId(),0);
                        break;
                    case "verify"://认证中心
                        EventTracker.onEvent("Me_rzzx");
                        setInteger("red_point_verify",meMenuItemBean.getNewPoint());
                        break;
                    case "nobility"://贵族
                        EventTracker.onEvent("Me_guizu");
                        setInteger("red_point_nobility",meMenuItemBean.getNewPoint());
                        break;
                    case "share_agent":
                        setInteger("red_point_share_agent",meMenuItemBean.getNewPoint());
                        break;
                    case "share"://邀请好友
                        EventTracker.onEvent("Me_yqhy");
                        setInteger("red_point_share",meMenuItemBean.getNewPoint());
                        // Clearing newPoint on the bean and refreshing the whole adapter hides
                        // this row's red dot at once; the other types keep their dot until their
                        // data is rebound.
                        meMenuItemBean.setNewPoint(0);
                        getAdapter().notifyDataSetChanged();
                        break;
                    case "feedback"://帮助与反馈
                        EventTracker.onEvent("Me_bzyfc");
                        setInteger("red_point_feedback",meMenuItemBean.getNewPoint());
                        break;
                    case "settings"://设置
                        EventTracker.onEvent("Me_sz");
                        setInteger("red_point_settings",meMenuItemBean.getNewPoint());
                        break;
                    default:
                        break;
                }
            }else if (vId == R.id.signItemView) {
                MeMenuBean.SubsetBean tag = (MeMenuBean.SubsetBean) view.getTag();
                // A strip click only follows a link, and only when the subset's tag is not blank.
                if (tag == null || !CommonUtils.isNotBlank(tag.getTag())) {
                    return;
                }
                DeepLinkHandler.handleUrl(tag.getTag(), view.getContext());
            }
        }
    };

    /**
     * Stores the value under key only when it is positive: setInteger("red_point_share", 2) saves
     * 2, while 0 or a negative count leaves any stored value unchanged.
     */
    private void setInteger(String key, int value) {
        if (value <= 0) {
            return;
        }
        PrefsStore.saveInt(key,value);
    }

    // --- 任务列表滚动相关开始

    private void handleTaskScroll(@NonNull ViewHolder holder, @NonNull MeMenuBean item) {
        // Old pages are removed first because the holder may be recycled from another task row; a
        // null or empty task list leaves the flipper with no pages.
        holder.viewFlipper.removeAllViews();
        if (item.getTasklist() == null || item.getTasklist().size() <= 0) {
            return;
        }
        // Auto-flipping is enabled only for two or more tasks, so a single task stays still.
        holder.viewFlipper.setAutoStart(item.getTasklist().size() > 1);
        for (int i = 0; i < item.getTasklist().size(); i++) {
            TaskBean task = item.getTasklist().get(i);
            // Inflated without a parent, so the page takes the flipper's default layout params
            // when addView runs.
            View subView = LayoutInflater.from(mContext).inflate(R.layout.me_menu_scroll, null);
            TextView tv_subtext = (TextView) subView.findViewById(R.id.tv_subtext);
            ImageView iv_subicon = (ImageView) subView.findViewById(R.id.iv_subicon);
            tv_subtext.setText(TextUtils.isEmpty(task.getName()) ? "" : task.getName());
            if (!TextUtils.isEmpty(task.getIcon())){
                iv_subicon.setVisibility(View.VISIBLE);
                // Each task icon gets a fixed 13 by 16 dp size; the cast again needs the icon's
                // parent in me_menu_scroll to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_subicon.getLayoutParams();
                //布局参数
                layoutParams.width = DensityUtil.dp2px(ApplicationBase.instance,13f);
                layoutParams.height = DensityUtil.dp2px(ApplicationBase.instance,16f);
                iv_subicon.setLayoutParams(layoutParams);
                ImageLoader.getInstance().displayImage(task.getIcon(), iv_subicon, ImageOptions2.displayOptions);
            }else{
                iv_subicon.setVisibility(View.GONE);
            }
            holder.viewFlipper.addView(subView);
        }
    }

    //---------------------- ViewHolder --------------------------
    public class ViewHolder extends RecyclerView.ViewHolder {

        SignItemView  signItemView;
        TextView      tv_red_new_count;
        TextView      tv_text;
        TextView      tv_subtext;
        ImageView     iv_icon;
        ImageView     iv_subicon;
        View          view_divider;
        ConstraintLayout               cl_me_menu;
        TextView         tv_new_count;
        ImageView     iv_red_point;
        ViewFlipper viewFlipper;
        LinearLayout ll_sub;
        /**
         * Each child is looked up once when the row is created, so every later bind reuses these
         * references.
         */
        ViewHolder(View itemView) {
            super(itemView);
            signItemView = itemView.findViewById(R.id.signItemView);
            tv_red_new_count = itemView.findViewById(R.id.tv_red_new_count);
            tv_text = itemView.findViewById(R.id.tv_text);
            tv_subtext = itemView.findViewById(R.id.tv_subtext);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            iv_subicon = itemView.findViewById(R.id.iv_subicon);
            view_divider = itemView.findViewById(R.id.view_divider);
            cl_me_menu = itemView.findViewById(R.id.cl_me_menu);
            tv_new_count = itemView.findViewById(R.id.tv_new_count);
            iv_red_point = itemView.findViewById(R.id.iv_red_point);
            viewFlipper = itemView.findViewById(R.id.viewFlipper);
            ll_sub = itemView.findViewById(R.id.ll_sub);

        }
    }

}
