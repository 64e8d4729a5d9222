/*
 * Binds the header row of the chat settings list: the other user's avatar, display name, an
 * optional VIP badge and a logout-user marker, all read from the screen's IntentBean. Tapping the
 * row opens that user's UserInfoDetailActivity, unless the id is a system account. The user id
 * travels from binding to click as the layout's tag. One binder instance is the click listener for
 * every holder.
 */
package com.obdario.chat.model.binder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.ChatSettingActivity;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.nearby.view.UserInfoDetailActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 聊天设置头像Binder
 */
public class ChatSettingAvatarItemBinder extends ItemViewBinder<ChatSettingAvatarItemBinder.AvatarItemData, ChatSettingAvatarItemBinder.ViewHolder>
        implements View.OnClickListener {

    /**
     * Wraps the IntentBean so the multitype adapter can map this row type to this binder. It keeps
     * a reference to the bean, not a copy.
     */
    public static class AvatarItemData {
        private ChatSettingActivity.IntentBean intentBean;

        public AvatarItemData(ChatSettingActivity.IntentBean intentBean) {
            this.intentBean = intentBean;
        }

        public ChatSettingActivity.IntentBean getIntentBean() {
            return intentBean;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView vipIcon;
        ImageView logoutIcon;
        ImageView avatarImage;
        TextView nameText;
        ConstraintLayout settingLayout;

        ViewHolder(View itemView) {
            super(itemView);
            logoutIcon = (ImageView) itemView.findViewById(R.id.iv_logout);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_vip);
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            settingLayout = (ConstraintLayout) itemView.findViewById(R.id.cl_chat_setting);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AvatarItemData item) {
        // Both badges are hidden first because holders are reused. Without this reset, a badge
        // from an earlier bind would stay visible.
        holder.vipIcon.setVisibility(View.GONE);
        holder.logoutIcon.setVisibility(View.GONE);
        holder.settingLayout.setOnClickListener(this);
        holder.settingLayout.setTag(item.getIntentBean().getUserid());
        // An album switch of "1" sends the avatar through AvatarLoader. Any other value, including
        // null, uses the shared image loader with its placeholder resource.
        if (item.getIntentBean() != null && "1".equals(item.getIntentBean().getAlbum_switch())) {
            AvatarLoader.loadAvatar(StringUtils2.emptyToDefault(item.getIntentBean().getAvatar()), holder.avatarImage, null);
        } else {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(ApplicationBase.instance, StringUtils2.emptyToDefault(item.getIntentBean().getAvatar()), holder.avatarImage, RensaVioImageLoader.placeholderRes);
        }
        // A non-empty remark takes priority over the nickname. For example, with remark "" and
        // nickname "nick", the row shows "nick".
        String name = !TextUtils.isEmpty(item.getIntentBean().getRemark()) ? item.getIntentBean().getRemark() : item.getIntentBean().getNickname();
        holder.nameText.setText(StringUtils2.emptyToDefault(name));
        // The VIP badge is made visible only when the icon URL is not blank.
        if (CommonUtils.isNotBlank(item.getIntentBean().getVip_icon())) { // VIP图标
            holder.vipIcon.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.vipIcon.getContext(), CommonUtils.emptyIfNull(item.getIntentBean().getVip_icon()), holder.vipIcon, 0);
        }
        // Only the exact string "1" shows the logout marker. Any other value keeps it hidden, as
        // set at the top of this method.
        if ("1".equals(item.getIntentBean().getIs_logout_user())) { // 注销
            holder.logoutIcon.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_avatar_chat_setting, parent, false));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cl_chat_setting:
                String userid = (String) view.getTag();
                // A tap on a system account id is ignored and no profile screen opens.
                if (AppHelper.isSystemAccount(userid)) {
                    return;
                }
                Intent intent = new Intent(view.getContext(), UserInfoDetailActivity.class);
                // The profile screen receives the id under the "userid" extra key.
                intent.putExtra("userid", userid);
                view.getContext().startActivity(intent);
                break;
        }
    }
}
