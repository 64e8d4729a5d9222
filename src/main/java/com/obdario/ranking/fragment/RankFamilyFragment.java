/*
 * Family ranking page: it supplies a RankFamilyUserListAdapter over the shared dataList, and
 * onInvisible does nothing.
 */
package com.obdario.ranking.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalia.jinzuan.R;
import com.obdario.ranking.adapter.RankFamilyUserListAdapter;

/**
 * 家族排行榜
 */
public class RankFamilyFragment extends BaseRankSubFragment {
    @Override
    protected void onInvisible() {

    }

    @Override
    protected BaseQuickAdapter getAdapter() {
        // Created once and then reused, so repeated calls return the same adapter.
        if (adapter == null) {
            adapter = new RankFamilyUserListAdapter(R.layout.rank_item_user_family, dataList);
        }
        return adapter;
    }
}
