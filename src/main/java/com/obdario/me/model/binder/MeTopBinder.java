/*
 * Binds the header of the personal page: avatar, nickname, badge icons, edit-profile label with
 * its red dot, profile-completion ring, a three-column grid of relation counters and a vehicle
 * message. The user shown comes from updateUserInfo, which keeps a cached UserInfo in the binder
 * and refreshes it from ApplicationBase or a stored default user. The grid's rows are the app-wide
 * AfterBean like data, each marked VIP or not here before MeTopMenuBinder renders it. onClick uses
 * the context and user captured by the latest bind, so before the first bind a tap opens nothing.
 */
package com.obdario.me.model.binder;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.FontManager;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CircleProgress;
import com.obdario.common.view.VehicleMessageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.me.model.bean.MeTopBean;
import com.obdario.me.model.bean.VisitorNewCountBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class MeTopBinder extends ItemViewBinder<MeTopBean, MeTopBinder.ViewHolder> implements View.OnClickListener {

    public static final String TAG = "MeTopBinder";

    /**
     * Cached user, refreshed by updateUserInfo on each bind and read by onClick for the target
     * user id.
     */
    private UserInfo userInfo;

    /**
     * Context of the most recently bound item view; onClick starts the detail activity with it.
     */
    private Context mContext;

    /**
     * Last holder made by onCreateViewHolder and returned by getHolder; with several header rows
     * it points only at the newest.
     */
    private ViewHolder holder;

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MeTopBean bean) {
        mContext = holder.itemView.getContext();
        // initData runs only for a non-null bean; otherwise the views keep what an earlier bind
        // put there.
        if (bean != null) {
            initData(holder, bean);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_me_top, parent, false);
        holder = new ViewHolder(itemView);
        return holder;
    }

    /**
     * Fills the header from the cached user and the bean. With no user it returns before touching
     * any view, so a recycled holder keeps its previous content.
     */
    private void initData(ViewHolder holder, MeTopBean bean) {
        updateUserInfo();

        if (userInfo == null) {
            return;
        }

        // Shown again on every bind before the completion branch below, which may hide it for
        // completeness "-1".
        holder.cp_edit.setVisibility(View.VISIBLE);

        holder.tv_nickname.setTypeface(FontManager.getInstance().typeface);

        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), CommonUtils.emptyIfNull(userInfo.getAvatar()), holder.iv_avatar,
            R.drawable.common_def_image_header_circle);

        // Compares with the text still on screen from the previous bind, so it must run before
        // setText below; the 22dp size is reapplied only when the nickname changed.
        if (!CommonUtils.emptyIfNull(userInfo.getNickname()).equals(holder.tv_nickname.getText().toString())) {
            // 更改新昵称
            holder.tv_nickname.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        }

        String nickname = CommonUtils.emptyIfNull(userInfo.getNickname());
        // A blank nickname falls back to the username: nickname "" and username "u1" shows "u1".
        if (CommonUtils.isBlank(nickname)) {
            nickname = CommonUtils.emptyIfNull(userInfo.getUsername());
        }
        holder.tv_nickname.setText(nickname);

        //设置昵称颜色
        CommonUtils2.setTextColorByHex(holder.tv_nickname, userInfo.getNickname_color(), "#19202f");

        //设置VIP文字标签图
        CommonUtils2.loadImageIfPresent(holder.iv_vip_icon, userInfo.getVip_icon());


        // The nobility icon appears only when nobility info exists and its icon is non-blank;
        // placeholder 0 is passed to the loader.
        if (userInfo.getNobility_info() != null && CommonUtils.isNotBlank(userInfo.getNobility_info().getNobility_icon())) {
            holder.iv_vip.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.iv_vip.getContext(), userInfo.getNobility_info().getNobility_icon(), holder.iv_vip, 0);
        } else {
            holder.iv_vip.setVisibility(View.GONE);
        }

        // Same rule for the match-maker badge: shown only with a non-blank icon.
        if (CommonUtils.isNotBlank(userInfo.getMatch_maker_icon())) {
            holder.iv_match_maker.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.iv_match_maker.getContext(), userInfo.getMatch_maker_icon(), holder.iv_match_maker, 0);
        } else {
            holder.iv_match_maker.setVisibility(View.GONE);
        }

        // 编辑资料
        if (CommonUtils.isNotBlank(bean.getEdit_userinfo_text())) {
            // Label priority: the bean's text, then the app-wide AfterBean text, then the fixed
            // default.
            holder.tv_edit.setText(bean.getEdit_userinfo_text());
        } else {
            if (CommonUtils.isNotBlank(ApplicationBase.getAfterBean().getEdit_userinfo_text())) {
                holder.tv_edit.setText(ApplicationBase.getAfterBean().getEdit_userinfo_text());
            } else {
                holder.tv_edit.setText("编辑资料");
            }
        }

        // The dot follows newEditPoint; tapping the header stores that count under red_point_edit
        // through setInteger.
        if (bean.getNewEditPoint() > 0) {
            holder.iv_edit_red_point.setVisibility(View.VISIBLE);
        } else {
            holder.iv_edit_red_point.setVisibility(View.GONE);
        }

        // Tag and listener are reapplied on every bind so onClick gets the bean of the current
        // bind.
        holder.view_bg.setTag(bean);
        holder.view_bg.setOnClickListener(MeTopBinder.this);

        VisitorNewCountBean.TasklistNew tasklist_new = bean.getTasklist_new();

        // progress_group ends hidden in both branches. With task data, completeness "-1" hides the
        // ring while keeping its space, and any other string is parsed to an int; without task
        // data the percent text is hidden and the ring is set to 100.
        if (tasklist_new != null) {
            holder.progress_group.setVisibility(View.GONE);
            if ("-1".equals(tasklist_new.getCompleteness())) {
                holder.cp_edit.setVisibility(View.INVISIBLE);
            } else {
                holder.cp_edit.setValue(StringUtils2.parseIntSafe(tasklist_new.getCompleteness()));
            }
            holder.tv_percent.setText(CommonUtils.emptyIfNull(tasklist_new.getText_right()));
            holder.tv_percent.setVisibility(View.VISIBLE);
        } else {
            holder.tv_percent.setVisibility(View.GONE);
            holder.progress_group.setVisibility(View.GONE);
            holder.cp_edit.setValue(100f);
        }

        // Cleared before the emptiness check, so an empty or missing like list empties the grid
        // instead of keeping old rows.
        holder.items.clear();
        if (DisplayUtils.isNotEmpty(ApplicationBase.getAfterBean().getLike_data())) {
            for (AfterBean.LikeDataBean dataBean : ApplicationBase.getAfterBean().getLike_data()) {
                // Sets the flag on the shared AfterBean entries themselves: true when the nobility
                // level parses above 0, e.g. "2" gives true and "0" gives false. MeTopMenuBinder
                // reads it to pick how the liker avatar loads.
                if (userInfo.getNobility_info() != null && StringUtils2.parseIntSafe(userInfo.getNobility_info().getNobility_level()) > 0) {
                    dataBean.setVip(true);
                } else {
                    dataBean.setVip(false);
                }
            }
            holder.items.addAll(ApplicationBase.getAfterBean().getLike_data());
        }
        // items is the list the grid adapter was built with, so this refresh shows the refilled
        // contents.
        holder.multiTypeAdapter.notifyDataSetChanged();


        // A blank vehicle icon hides the message view; otherwise it gets the icon and text.
        if (CommonUtils.isBlank(bean.getVehicle_icon())) {
            holder.view_vehicle_message.setVisibility(View.GONE);
        } else {
            holder.view_vehicle_message.setVisibility(View.VISIBLE);
            holder.view_vehicle_message.setData(bean.getVehicle_icon(), bean.getVehicle_text());
        }
    }

    /**
     * Stores only positive values, so a zero or negative count never overwrites what is saved.
     */
    private void setInteger(String key, int value) {
        if (value <= 0) return;
        PrefsStore.saveInt(key, value);
    }

    private void updateUserInfo() {
        // Refreshes when nothing is cached or ApplicationBase holds a different UserInfo object;
        // the check compares references, not contents.
        if (userInfo == null || userInfo != ApplicationBase.getUserInfo()) {
            // A global user with a non-blank username wins. Otherwise the user stored for the
            // default user id is loaded, skipped when loadConfigBean finds no "userid" entry, and
            // if that gives null the global user, possibly null too, is used.
            if (ApplicationBase.getUserInfo() != null && CommonUtils.isNotBlank(ApplicationBase.getUserInfo().getUsername())) {
                // 当前用户信息不为空
                userInfo = ApplicationBase.getUserInfo();
            } else {
                // 取当前个人中心用户的默认用户的数据
                String defaultUserid = UserManager.getInstance().getUserId();
                UserInfo ui;
                if (app.log.AppUtils.loadConfigBean(ApplicationBase.instance, "userid") == null) {
                    ui = null;
                } else {
                    ui = app.log.AppUtils.loadUserField(ApplicationBase.instance, "userid", defaultUserid);
                }
                userInfo = ui;
                if (userInfo == null) {
                    // 如果没有取到，取当前用户
                    userInfo = ApplicationBase.getUserInfo();
                }
            }
        }
    }

    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public ViewHolder getHolder() {
        return holder;
    }

    public void setHolder(ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The red-dot count is saved before the user checks, so it is stored even when no screen
        // opens; a system account stops after that.
        if (id == R.id.view_bg) {
            MeTopBean bean = (MeTopBean) view.getTag();
            if (bean != null) {
                setInteger("red_point_edit", bean.getNewEditPoint());
            }
            if (userInfo != null) {
                if (AppHelper.isSystemAccount(userInfo.getUserid())) {
                    return;
                }
                // Opens the detail screen for the cached user with the preview flag false, using
                // the context from the last bind.
                Intent intent = new Intent(mContext, UserInfoDetailActivity.class);
                intent.putExtra("userid", userInfo.getUserid());
                intent.putExtra("userinfo_detail_preview", false);
                mContext.startActivity(intent);
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private Group progress_group;

        private TextView tv_info_tag;

        private TextView tv_info_progress;

        private ImageView iv_edit_red_point;

        private ImageView iv_avatar;
        private ImageView iv_vip;

        private ImageView iv_match_maker;

        private TextView tv_nickname;

        private TextView tv_edit;

        private ImageView iv_bg;

        private CircleProgress cp_edit;

        private View view_bg;

        private RecyclerView rv_top_menu;

        /**
         * Raw list shared by reference with multiTypeAdapter; initData clears and refills it.
         */
        private List items = new ArrayList();

        private MultiTypeAdapter multiTypeAdapter;

        private ImageView iv_vip_icon;

        private VehicleMessageView view_vehicle_message;

        private TextView tv_percent;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            progress_group = itemView.findViewById(R.id.progress_group);
            tv_info_tag = itemView.findViewById(R.id.tv_info_tag);
            tv_info_progress = itemView.findViewById(R.id.tv_info_progress);
            iv_edit_red_point = itemView.findViewById(R.id.iv_edit_red_point);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            iv_vip = itemView.findViewById(R.id.iv_vip);
            iv_match_maker = itemView.findViewById(R.id.iv_match_maker);
            tv_nickname = itemView.findViewById(R.id.tv_nickname);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            iv_bg = itemView.findViewById(R.id.iv_bg);
            view_bg = itemView.findViewById(R.id.view_bg);

            rv_top_menu = itemView.findViewById(R.id.rv_top_menu);
            iv_vip_icon = itemView.findViewById(R.id.iv_vip_icon);

            // Three columns; each holder gets its own adapter with a new MeTopMenuBinder
            // registered for LikeDataBean rows.
            GridLayoutManager mGridLayoutManager = new GridLayoutManager(itemView.getContext(), 3);
            rv_top_menu.setLayoutManager(mGridLayoutManager);
            multiTypeAdapter = new MultiTypeAdapter(items);
            multiTypeAdapter.register(AfterBean.LikeDataBean.class, new MeTopMenuBinder());
            rv_top_menu.setAdapter(multiTypeAdapter);

            cp_edit = itemView.findViewById(R.id.cp_edit);

            view_vehicle_message = itemView.findViewById(R.id.view_vehicle_message);

            tv_percent = itemView.findViewById(R.id.tv_percent);
        }

    }

}
