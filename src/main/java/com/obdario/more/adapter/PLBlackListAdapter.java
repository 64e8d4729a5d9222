/*
 * Binds blocked-user entries (UserBaseInfo) into rows whose layout id the caller supplies. Each
 * row shows a gender icon, nickname, remark and avatar. It also exposes clickLayout as a
 * child-click target for whoever owns the adapter.
 */
package com.obdario.more.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserInfo;

import java.util.List;

public class PLBlackListAdapter extends BaseQuickAdapter<UserBaseInfo, BaseViewHolder> {
    public PLBlackListAdapter(int layoutResId, @Nullable List<UserBaseInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserBaseInfo item) {

        ImageView mGenderIv = helper.getView(R.id.genderIv);
        // TextUtils.equals is null-safe. Any gender other than UserInfo.WOMAN, including null,
        // shows the male icon.
        if (TextUtils.equals(item.getGender(), UserInfo.WOMAN)) {
            mGenderIv.setImageResource(R.drawable.icon_userinfo_sex_female);
        } else {
            mGenderIv.setImageResource(R.drawable.icon_userinfo_sex_male);
        }
        helper.setText(R.id.userNameTv, item.getNickname())
                .setText(R.id.userInfoTv, item.getRemark());
        ImageView itemAvatarIv = helper.getView(R.id.userAvatarIv);
        RensaVioImageLoader.getInstance().loadImage(mContext, item.getAvatar(), itemAvatarIv, RensaVioImageLoader.placeholderRes);
        // Registers clickLayout with BaseQuickAdapter's child-click handling, so the host's
        // item-child click listener receives taps on it along with the row position.
        helper.addOnClickListener(R.id.clickLayout);
    }
}
