/*
 * Binds one invited-matchmaker row with the same layout ids as the invited-friend list. Here the
 * third text shows how many people the user has invited instead of a paid status. The avatar is
 * clickable, and the level badge appears only when a badge image is present.
 */
package com.obdario.me.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppUtils;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.me.model.bean.InviteFriendUserBean;

import java.util.List;

public class InviteMatchmakerItemAdapter extends BaseQuickAdapter<InviteFriendUserBean, BaseViewHolder> {

    public InviteMatchmakerItemAdapter(int layoutResId, @Nullable List<InviteFriendUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, InviteFriendUserBean item) {
        viewHolder.setText(R.id.user_name_tv, item.getNickname())
                .setText(R.id.invite_time_tv, item.getRegister_time())
                .setText(R.id.isPay_tv, AppUtils.newStringBuilder("已成功邀请").append(item.getInviter_num()).append("位").toString());

        ImageView userAvatarIv = viewHolder.getView(R.id.user_avatar_iv);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getAvatar(), userAvatarIv, RensaVioImageLoader.placeholderRes);

        // Avatar taps are sent through the adapter's child-click listener and are not handled
        // here.
        viewHolder.addOnClickListener(R.id.user_avatar_iv);

        // Visibility is set in both branches because rows are recycled. Invisible keeps the
        // badge's space, so the name does not move.
        if (TextUtils.isEmpty(item.getNobility_icon())) {
            viewHolder.setVisible(R.id.userLevelIv, false);
        }else {
            viewHolder.setVisible(R.id.userLevelIv, true);
            ImageView userLevelIv = viewHolder.getView(R.id.userLevelIv);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getNobility_icon(), userLevelIv, RensaVioImageLoader.placeholderRes);
        }
    }
}
