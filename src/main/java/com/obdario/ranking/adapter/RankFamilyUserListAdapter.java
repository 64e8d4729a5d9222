/*
 * Binds one family ranking row per RankFamilyUser by loading the family's logo into the row's
 * avatar view; the caller supplies the row layout and the list.
 */
package com.obdario.ranking.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.ranking.entity.RankFamilyUser;

import java.util.List;

/**
 * Family ranking rows: the family's logo; a tap opens the family (the fragment's item listener).
 */
public class RankFamilyUserListAdapter extends BaseQuickAdapter<RankFamilyUser, BaseViewHolder> {

    /**
     * The layout passed in must contain iv_avatar, since convert looks it up in every row.
     */
    public RankFamilyUserListAdapter(int layoutResId, @Nullable List<RankFamilyUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RankFamilyUser item) {
        ImageView logo = helper.getView(R.id.iv_avatar);
        // The cast to Object makes Java pick the loader overload that takes an Object.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getLogo(), logo, RensaVioImageLoader.placeholderRes);
    }
}
