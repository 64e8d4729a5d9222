/*
 * Binds one user in the list of accounts being followed, showing the avatar, nickname and its
 * colour, gender icon, base info, vehicle view and VIP icon. Clicks take two paths. The follow
 * button goes to the followListener set through setFollowListener, and any other click on the row
 * goes to the inherited onItemClickListener. Both the row and the button carry the same
 * UserBaseInfo as their tag. Unlike FollowMeBinder, bind never changes the follow button's text or
 * background.
 */
package com.obdario.me.view.adapter.binder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.view.AuthMessageView;
import com.obdario.common.view.VehicleMessageView;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;

/**
 * 描述：关注列表
 */
public class MyFollowBinder extends BaseItemBinder<UserBaseInfo, MyFollowBinder.ViewHolder> implements View.OnClickListener {

    /**
     * This listener gets the follow button view itself and must read the user from that view's
     * tag.
     */
    private View.OnClickListener followListener;

    public void setFollowListener(View.OnClickListener followListener) {
        this.followListener = followListener;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserBaseInfo item) {

        // Tag and listener are set on every bind, so a recycled row reports the user it currently
        // shows.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
        //头像
        if (CommonUtils.isNotBlank(item.getAvatar())) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.avatarView.getContext(), item.getAvatar(), holder.avatarView, 0);
        } else {
            // Clearing the image keeps a recycled row from showing the previous user's avatar when
            // this user has none.
            holder.avatarView.setImageDrawable(null);
        }
        //关注
        holder.focusButton.setTag(item);
        // No follow-state styling is applied here, so the button keeps whatever text and
        // background the item_relation_my_follow layout gives it.
        holder.focusButton.setOnClickListener(this);
        //名字
        holder.nameText.setText(CommonUtils.emptyIfNull(item.getNickname()));
        //性别
        if (TextUtils.equals(item.getGender(), UserInfo.WOMAN)) {
            holder.genderIcon.setImageResource(R.drawable.icon_userinfo_sex_female);
        } else {
            holder.genderIcon.setImageResource(R.drawable.icon_userinfo_sex_male);
        }
        // 其他信息
        holder.remarkText.setText(CommonUtils.emptyIfNull(item.getBase_info()));
        // 坐驾
        holder.vehicleView.setData(item.getVehicle_icon(), item.getVehicle_text());
        // 名字颜色
        CommonUtils2.setTextColorByHex(holder.nameText, item.getNickname_color(), "#333333");
        //vip icon
        CommonUtils2.loadImageIfPresent(holder.vipIcon, item.getVip_icon());
    }

    @Override
    public void onClick(View v) {
        // Only the follow button has the id tv_focus. A click on the item view reaches the else
        // branch and is reported with the tagged user.
        if (v.getId() == R.id.tv_focus) {
            if (followListener != null) followListener.onClick(v);
        } else {
            if (onItemClickListener != null) onItemClickListener.OnItemClick(v, (UserBaseInfo) v.getTag());
        }
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_relation_my_follow, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The holder is static and cannot reach the binder, so click listeners are attached in
     * onBindViewHolder instead.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * 头像
         */
        private ImageView avatarView;
        /**
         * 关注按钮
         */
        private TextView focusButton;
        /**
         * 名字
         */
        private TextView nameText;
        /**
         * 性别
         */
        private ImageView genderIcon;
        /**
         * 用户信息
         */
        private TextView remarkText;
        /**
         * 坐驾信息
         */
        private VehicleMessageView vehicleView;
        /**
         * vip 图标
         */
        private ImageView vipIcon;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            focusButton = itemView.findViewById(R.id.tv_focus);
            nameText = itemView.findViewById(R.id.tv_name);
            genderIcon = itemView.findViewById(R.id.iv_gender);
            remarkText = itemView.findViewById(R.id.tv_remark);
            vipIcon = itemView.findViewById(R.id.iv_vip_icon);
            AuthMessageView authView = itemView.findViewById(R.id.view_auth_message);
            vehicleView = itemView.findViewById(R.id.view_vehicle_message);
        }

    }
}
