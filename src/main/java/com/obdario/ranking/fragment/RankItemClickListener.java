/*
 * Handles a tap on a whole ranking row. It first calls the fragment's onInvisible, which stops any
 * voice playback. It then opens the detail page of the row's own user from that user's avatar and
 * user id.
 */
package com.obdario.ranking.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obdario.ranking.entity.RankingUser;

/**
 * Item click listener
 */
class RankItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final BaseRankSubFragment fragment;

    RankItemClickListener(BaseRankSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.onInvisible();
        RankingUser rankingUser = (RankingUser) adapter.getData().get(position);
        fragment.openUserDetail(rankingUser.getAvatar(), rankingUser.getUserid());
    }
}
