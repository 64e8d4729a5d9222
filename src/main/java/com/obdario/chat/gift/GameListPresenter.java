/*
 * Loads the game list through GameListAsyncTask and passes the item list to its GameListView. The
 * constructor registers itself with the view, and detach nulls the view so that late callbacks are
 * dropped.
 */
package com.obdario.chat.gift;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.android.sdk.net.NetError;
import com.obdario.chat.asynctask.GameListAsyncTask;
import com.obdario.chat.model.bean.GameListBean;

/**
 * <p>Title: GameListPresenter</p>
 * <p>Description: 游戏列表Presenter</p>
 */
public class GameListPresenter implements GameBaseView {
    private GameListView view;

    public GameListPresenter(GameListView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    public void loadGameList(String data) {
        new GameListAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                // Passes the error on even when it is null.
                if (view != null) {
                    view.onNetResult(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                GameListBean bean = (GameListBean) object;
                // When the bean, its data or game_list is null, the view gets no callback at all,
                // not even an error.
                if (view != null && bean != null && bean.getData() != null && bean.getData().getGame_list() != null) {
                    view.showGameList(bean.getData().getGame_list());
                }
            }
        }, data).executeTask();
    }

    @Override
    public void detach() {
        this.view = null;
    }
}
