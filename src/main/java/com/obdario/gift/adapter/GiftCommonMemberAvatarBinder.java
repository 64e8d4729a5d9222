/*
 * Binds each GiftUsersMember in a RecyclerView list to a row from binder_gift_common_member_avatar
 * that shows only the member's avatar, cropped to a circle.
 */
package com.obdario.gift.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.family.entity.GiftUsersMember;

public class GiftCommonMemberAvatarBinder extends BaseItemBinder<GiftUsersMember, GiftCommonMemberAvatarBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected void onBindViewHolder(GiftCommonMemberAvatarBinder.ViewHolder viewHolder, GiftUsersMember giftModel) {
        // The avatar URL goes through StringUtils2.emptyToDefault before loading, and
        // common_def_image_header_circle is passed as the default drawable.
        RensaVioImageLoader.getInstance().displayCircleCrop(viewHolder.itemView.getContext(), StringUtils2.emptyToDefault(giftModel.getAvatar()), viewHolder.avatarImage, R.drawable.common_def_image_header_circle);
    }

    @NonNull
    @Override
    protected GiftCommonMemberAvatarBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View convertView = inflater.inflate(R.layout.binder_gift_common_member_avatar, parent, false);
        return new GiftCommonMemberAvatarBinder.ViewHolder(convertView);
    }

    @Override
    public void onClick(View v) {

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarImage;

        ViewHolder(View timeMagicItemView) {
            super(timeMagicItemView);
            // The image view is looked up once per holder so every bind reuses it.
            avatarImage = timeMagicItemView.findViewById(R.id.iv_avatar);
        }
    }

}
