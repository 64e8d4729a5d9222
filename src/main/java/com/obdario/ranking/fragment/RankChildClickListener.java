/*
 * Routes taps on the child views of a ranking list row. For every child except rootView, a
 * non-blank love tag on the row's user wins and is passed to DeepLinkHandler together with that
 * user. Without a love tag, the left image and first name open the detail of the "from" user, and
 * the right image and second name open the row's own user. The ring animation launches the ring
 * info page. A tap on rootView does nothing when the love tag is blank.
 */
package com.obdario.ranking.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.ranking.entity.RankingUser;
import com.obdario.ring.activity.RingInfoActivity;

/**
 * Item child click listener
 */
class RankChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Fragment whose openUserDetail handles the taps that carry no love tag.
     */
    final BaseRankSubFragment fragment;

    RankChildClickListener(BaseRankSubFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter data must hold RankingUser items, and position indexes that data list
        // directly.
        RankingUser rankingUser = (RankingUser) adapter.getData().get(position);

        if (view.getId() == R.id.imageViewLeft) {
            if (CommonUtils.isNotBlank(rankingUser.getLove_tag())) {
                DeepLinkHandler.handleLinkWithRanking(rankingUser.getLove_tag(), view.getContext(), rankingUser);
            } else {
                fragment.openUserDetail(rankingUser.getFrom_avatar(), rankingUser.getFrom_userid());
            }
        } else if (view.getId() == R.id.imageViewRight) {
            if (CommonUtils.isNotBlank(rankingUser.getLove_tag())) {
                DeepLinkHandler.handleLinkWithRanking(rankingUser.getLove_tag(), view.getContext(), rankingUser);
            } else {
                fragment.openUserDetail(rankingUser.getAvatar(), rankingUser.getUserid());
            }
        } else if (view.getId() == R.id.firstName) {
            if (CommonUtils.isNotBlank(rankingUser.getLove_tag())) {
                DeepLinkHandler.handleLinkWithRanking(rankingUser.getLove_tag(), view.getContext(), rankingUser);
            } else {
                fragment.openUserDetail(rankingUser.getFrom_avatar(), rankingUser.getFrom_userid());
            }
        } else if (view.getId() == R.id.secondName) {
            if (CommonUtils.isNotBlank(rankingUser.getLove_tag())) {
                DeepLinkHandler.handleLinkWithRanking(rankingUser.getLove_tag(), view.getContext(), rankingUser);
            } else {
                fragment.openUserDetail(rankingUser.getAvatar(), rankingUser.getUserid());
            }
        } else if (view.getId() == R.id.ringSVGA) {
            if (CommonUtils.isNotBlank(rankingUser.getLove_tag())) {
                DeepLinkHandler.handleLinkWithRanking(rankingUser.getLove_tag(), view.getContext(), rankingUser);
            } else {
                // A row without a ring has no ring page to open, so the tap is ignored.
                if (rankingUser.getRing() == null) {
                    return;
                }
                // Opens the ring info page from the ring's rid and its oid, oid_a and oid_b
                // values, and passes the fixed arguments "3", true and "8" through as given.
                RingInfoActivity.loadAndLaunch("3", rankingUser.getRing().getRid(), rankingUser.getRing().getOid(), rankingUser.getRing().getOid_a(), rankingUser.getRing().getOid_b(), view.getContext(), true, "8");

            }
        } else if (view.getId() == R.id.rootView) {
            if (CommonUtils.isNotBlank(rankingUser.getLove_tag())) {
                DeepLinkHandler.handleLinkWithRanking(rankingUser.getLove_tag(), view.getContext(), rankingUser);
            }
        }
    }
}
