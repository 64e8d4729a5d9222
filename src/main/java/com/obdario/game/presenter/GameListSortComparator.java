/*
 * Orders MatingGameListEntity items by ascending sort value; the constructor argument is unused.
 */
package com.obdario.game.presenter;

import com.obdario.game.model.MatingGameListEntity;

import java.util.Comparator;

class GameListSortComparator implements Comparator {
    GameListSortComparator(MatingGamePresenterImpl matingGamePresenter) {}

    @Override
    public int compare(Object o1, Object o2) {
        MatingGameListEntity showingBroadcastBean = (MatingGameListEntity) o1;
        MatingGameListEntity data = (MatingGameListEntity) o2;
        // Equal sort values return 0; any other element type fails the casts with
        // ClassCastException.
        return showingBroadcastBean.getSort() > data.getSort() ? 1 : (showingBroadcastBean.getSort() < data.getSort() ? -1 : 0);
    }
}
