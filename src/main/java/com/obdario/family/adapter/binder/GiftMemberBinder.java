/*
 * Binds one selectable row per GiftUsersMember in a RecyclerView list. onCreateViewHolder inflates
 * the row once, and ViewHolder looks up its three views. onBindViewHolder refills those views each
 * time a row is reused. The bound item is stored as the row's tag so that one shared click
 * handler, the binder itself, can tell which member was tapped. The binder never changes selection
 * itself: the mark only reflects isSelected() at bind time, so a changed selection shows only
 * after the row is bound again.
 */
package com.obdario.family.adapter.binder;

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
import com.obdario.family.entity.GiftUsersMember;

/**
 * 送礼选人列表的一行：头像、昵称和选中标记；点整行交给 onItemClickListener（由它切换选中）。
 */
public class GiftMemberBinder extends BaseItemBinder<GiftUsersMember, GiftMemberBinder.ViewHolder> implements View.OnClickListener {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the layout's own size parameters apply.
        return new ViewHolder(inflater.inflate(R.layout.item_gift_member, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GiftUsersMember item) {
        // A null avatar or nickname becomes an empty string before it reaches the loader or the
        // TextView, and the circular default header drawable is given to the loader for the image.
        RensaVioImageLoader.getInstance().displayCircleCrop(holder.itemView.getContext(), CommonUtils.emptyIfNull(item.getAvatar()), holder.avatarImage, R.drawable.common_def_image_header_circle);
        holder.nicknameText.setText(CommonUtils.emptyIfNull(item.getNickname()));
        // One of the two drawables is set on every bind, because a recycled row still shows the
        // previous item's mark.
        holder.selectImage.setBackgroundResource(item.isSelected() ? R.drawable.ms_dynamic_photo_choice : R.drawable.ms_dynamic_photo_choice_1);
        // The tag must be reset on every bind; otherwise a recycled row would report the member it
        // showed before.
        holder.itemView.setTag(item);
        holder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // onItemClickListener comes from BaseItemBinder, and a click is dropped when it is unset.
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(v, (GiftUsersMember) v.getTag());
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView nicknameText;
        ImageView selectImage;

        ViewHolder(View itemView) {
            super(itemView);
            avatarImage = itemView.findViewById(R.id.iv_avatar);
            nicknameText = itemView.findViewById(R.id.tv_nickname);
            selectImage = itemView.findViewById(R.id.iv_select);
        }
    }
}
