/*
 * Binds one invited-user row: the nickname, the registration time, a paid or unpaid label, the
 * avatar, and a level badge that is shown only when the entry has a badge image.
 */
package com.obdario.me.view.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.me.model.bean.InviteFriendUserBean;

import java.util.List;

public class InviteFriendItemAdapter extends BaseQuickAdapter<InviteFriendUserBean, BaseViewHolder> {

    public InviteFriendItemAdapter(int layoutResId, @Nullable List<InviteFriendUserBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder viewHolder, InviteFriendUserBean item) {
        viewHolder.setText(R.id.user_name_tv, item.getNickname())
                .setText(R.id.invite_time_tv, item.getRegister_time())
                .setText(R.id.isPay_tv, TextUtils.equals(item.getIs_pay(), "1") ? "已付费" : "未付费");

        ImageView userAvatarIv = viewHolder.getView(R.id.user_avatar_iv);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getAvatar(), userAvatarIv, RensaVioImageLoader.placeholderRes);

        // Avatar taps go to the adapter's child-click listener, so the screen that owns the
        // adapter handles them.
        viewHolder.addOnClickListener(R.id.user_avatar_iv);

        // Both branches set the badge's visibility, so a recycled row never keeps a badge from its
        // last entry. setVisible(false) leaves the view invisible but still taking space, so the
        // row's layout does not shift.
        if (TextUtils.isEmpty(item.getNobility_icon())) {
            viewHolder.setVisible(R.id.userLevelIv, false);
        }else {
            viewHolder.setVisible(R.id.userLevelIv, true);
            ImageView userLevelIv = viewHolder.getView(R.id.userLevelIv);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getNobility_icon(), userLevelIv, RensaVioImageLoader.placeholderRes);
        }
    }
}
