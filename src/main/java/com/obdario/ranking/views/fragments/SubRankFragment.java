package com.obdario.ranking.views.fragments;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obdario.ranking.entity.RankingListType;
import com.obdario.ranking.fragment.BaseRankIndexFragment;

/**
 * A tab per sub-rank of a ranking type, as BaseRankIndexFragment shows them; the caller
 * (UserApplymicFragment) passes the type under "rankingType".
 */
public class SubRankFragment extends BaseRankIndexFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null && !args.containsKey("KEY_DATA") && args.containsKey("rankingType")) {
            RankingListType rankingType = (RankingListType) args.getSerializable("rankingType");
            args.putSerializable("KEY_DATA", rankingType);
            if (rankingType != null) {
                args.putString("KEY_TYPE", rankingType.getName());
            }
        }
        super.onCreate(savedInstanceState);
    }
}
