package com.obdario.ranking.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.ranking.entity.RankingUser;

import java.util.List;

/**
 * User ranking rows: avatar, nickname and, when the user has a voice sign, the voice sign button.
 * The fragment keeps the adapter row (headers counted) of the voice sign that is playing; that row
 * shows the playing state.
 */
public class RankNormalUserListAdapter extends BaseQuickAdapter<RankingUser, BaseViewHolder> {

    /**
     * Adapter row of the voice sign being played, -1 when none plays.
     */
    private int playingPosition = -1;

    public RankNormalUserListAdapter(int layoutResId, @Nullable List<RankingUser> data) {
        super(layoutResId, data);
    }

    public int getPlayingPosition() {
        return playingPosition;
    }

    public void setPlayingPosition(int playingPosition) {
        this.playingPosition = playingPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RankingUser item) {
        helper.setText(R.id.tv_nickname, item.getNickname());
        ImageView avatar = helper.getView(R.id.iv_avatar);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getAvatar(), avatar, RensaVioImageLoader.placeholderRes);

        helper.setGone(R.id.audioSignLayout, CommonUtils.isNotBlank(item.getSignsound()));
        helper.addOnClickListener(R.id.audioSignLayout);
        helper.setVisible(R.id.iv_play, helper.getAdapterPosition() == playingPosition);
    }
}
