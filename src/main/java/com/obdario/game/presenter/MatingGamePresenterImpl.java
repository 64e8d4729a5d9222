/*
 * Presenter that fetches the game list with MatingGameResultTask and gives it to its
 * MatingGameView, sorted by each entry's sort value. detach clears the view and the callbacks
 * check for it, so late results are dropped.
 */
package com.obdario.game.presenter;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.game.model.MatingGameListEntity;
import com.obdario.game.model.MatingGameResultData;
import com.obdario.game.task.MatingGameResultTask;

import java.util.Collections;
import java.util.List;

public class MatingGamePresenterImpl implements MatingGamePresenter {
    private MatingGameView view;

    /**
     * Registers itself on the view, so the view must not be null.
     */
    public MatingGamePresenterImpl(MatingGameView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void detach() {
        this.view = null;
    }

    public void requestMatingGame(String url) {
        AsyncTaskCallback<MatingGameResultData> callback = new AsyncTaskCallback<MatingGameResultData>() {

            @Override
            public void doAfterAscTaskError(NetError result) {
                if (view != null) {
                    view.onNetResult(result);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(MatingGameResultData result) {
                if (view != null) {
                    // A response without data never reaches the view; a null or empty game_list is
                    // passed on as it is.
                    if (result.data != null) {
                        List<MatingGameListEntity> game_list = result.data.game_list;
                        if (CommonUtils.isNotEmpty(game_list)) {
                            // Sorts in place, ascending; entries with equal sort values keep their
                            // order.
                            Collections.sort(game_list, new GameListSortComparator(MatingGamePresenterImpl.this));
                        }
                        view.showMatingGame(result.data);
                    }
                }
            }
        };

        MatingGameResultTask task = new MatingGameResultTask(callback, url);
        task.executeTask();
    }
}
