/*
 * Love ranking page: it behaves like RankNormalFragment but lists rows with a
 * RankLoveUserListAdapter bound to the shared dataList, created once and reused.
 */
package com.obdario.ranking.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seldalia.jinzuan.R;
import com.obdario.ranking.adapter.RankLoveUserListAdapter;

/**
 * 情感排行榜
 */
public class RankLoveFragment extends RankNormalFragment {

    @Override
    protected BaseQuickAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RankLoveUserListAdapter(R.layout.rank_item_user_love, dataList);
        }
        return adapter;
    }


}
