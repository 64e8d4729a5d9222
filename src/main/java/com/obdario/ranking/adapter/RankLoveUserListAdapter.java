/*
 * Binds one love ranking pair per RankingUser: the from_ avatar and nickname go on the left, and
 * the receiver's on the right. The shared ring image sits between them, and the song button shows
 * only when the pair's song list has entries. Taps on these views go to the adapter's child click
 * listener, where the caller tells them apart by view id.
 */
package com.obdario.ranking.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.ranking.entity.RankingUser;

import java.util.List;

/**
 * Love ranking rows: a pair, the giver (from_ fields) on the left and the receiver on the right,
 * with the ring they share between them and the song button when the pair has songs.
 */
public class RankLoveUserListAdapter extends BaseQuickAdapter<RankingUser, BaseViewHolder> {

    public RankLoveUserListAdapter(int layoutResId, @Nullable List<RankingUser> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RankingUser item) {
        ImageView left = helper.getView(R.id.imageViewLeft);
        ImageView right = helper.getView(R.id.imageViewRight);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getFrom_avatar(), left, RensaVioImageLoader.placeholderRes);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getAvatar(), right, RensaVioImageLoader.placeholderRes);
        helper.setText(R.id.firstName, item.getFrom_nickname());
        helper.setText(R.id.secondName, item.getNickname());

        ImageView ring = helper.getView(R.id.ringSVGA);
        // Rows are recycled, so without a ring the image is cleared; otherwise a previous row's
        // ring would stay visible.
        if (item.getRing() != null) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getRing().getImage(), ring, 0);
        } else {
            ring.setImageDrawable(null);
        }
        // Visible only for a non-empty song list; a null or empty list sets the container to GONE.
        helper.setGone(R.id.song_play_container, item.getSong_list() != null && !item.getSong_list().isEmpty());
        // The child ids are registered on every bind, so clicks reach the child click listener
        // with the tapped view's id.
        helper.addOnClickListener(R.id.imageViewLeft, R.id.imageViewRight, R.id.firstName, R.id.secondName,
                R.id.ringSVGA, R.id.song_play_container);
    }
}
