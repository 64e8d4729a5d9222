/*
 * Binds a visitor row: avatar, coloured nickname, gender icon, remark, formatted visit count,
 * optional vehicle message and VIP icon. The binder itself is the click listener for both the
 * whole row and its focus button, and both views are tagged with the VisitorEntity. onClick sends
 * focus-button clicks to a separately set focus listener and every other click to the base item
 * listener with that entity.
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
import com.obdario.common.view.VehicleMessageView;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.user.model.UserInfo;

public class VisitorBinder extends BaseItemBinder<VisitorEntity, VisitorBinder.ViewHolder> implements View.OnClickListener {

    /**
     * Receives focus-button clicks. The host sets it through setFocusClickListener; while it is
     * null those clicks are ignored.
     */
    private View.OnClickListener focusClickListener;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView focusButton;
        private TextView nameView;
        private ImageView genderView;
        private TextView remarkView;
        private TextView visitCountView;
        private ImageView vipIconView;
        private VehicleMessageView vehicleMessageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.iv_avatar);
            focusButton = itemView.findViewById(R.id.tv_focus);
            nameView = itemView.findViewById(R.id.tv_name);
            genderView = itemView.findViewById(R.id.iv_gender);
            remarkView = itemView.findViewById(R.id.tv_remark);
            visitCountView = itemView.findViewById(R.id.tv_visit_count);
            TextView visitTime = itemView.findViewById(R.id.tv_visit_time);
            vipIconView = itemView.findViewById(R.id.iv_vip_icon);
            vehicleMessageView = itemView.findViewById(R.id.view_vehicle_message);

        }
    }

    public void setFocusClickListener(View.OnClickListener focusClickListener) {
        this.focusClickListener = focusClickListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_relation_visitor, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull VisitorEntity item) {
        // The row is tagged before any branch, so it carries the current item even when later
        // fields are empty.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);

        // The avatar is requested only for a non-blank URL.
        if (CommonUtils.isNotBlank(item.getAvatar())) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.avatarView.getContext(), (Object) item.getAvatar(), holder.avatarView, 0);
        }

        // The focus button gets the same tag, so the focus listener can read the entity from the
        // view it receives.
        holder.focusButton.setTag(item);
        holder.focusButton.setOnClickListener(this);
        holder.nameView.setText(CommonUtils.emptyIfNull(item.getNickname()));
        // Any gender other than UserInfo.WOMAN, null included, shows the male icon.
        if (TextUtils.equals(item.getGender(), UserInfo.WOMAN)) {
            holder.genderView.setImageResource(R.drawable.icon_userinfo_sex_female);

        } else {
            holder.genderView.setImageResource(R.drawable.icon_userinfo_sex_male);
        }
        holder.remarkView.setText(CommonUtils.emptyIfNull(item.getBase_info()));
        String visitString = CommonUtils.emptyIfNull(item.getVisitor_count_format());

        holder.visitCountView.setText(visitString);

        // The vehicle message view is shown only when a vehicle icon URL exists, and the vehicle
        // text is passed as is.
        if (CommonUtils.isBlank(item.getVehicle_icon())) {
            holder.vehicleMessageView.setVisibility(View.GONE);
        } else {
            holder.vehicleMessageView.setVisibility(View.VISIBLE);
            holder.vehicleMessageView.setData(item.getVehicle_icon(), item.getVehicle_text());
        }


        CommonUtils2.setTextColorByHex(holder.nameView, item.getNickname_color(), "#333333");
        CommonUtils2.loadImageIfPresent(holder.vipIconView, item.getVip_icon());
    }

    @Override
    public void onClick(View v) {

        // The focus button is matched by id. Every other view registered with this listener, which
        // here is the row itself, goes to the item listener with its tagged entity.
        switch (v.getId()) {
            case R.id.tv_focus:
                if (focusClickListener != null) {
                    focusClickListener.onClick(v);
                }
                break;
            default:
                if (onItemClickListener != null){
                    onItemClickListener.OnItemClick(v, (VisitorEntity) v.getTag());
                }
                break;
        }
    }
}
