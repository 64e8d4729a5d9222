/*
 * Presenter that sends game join and game action requests as async tasks and passes the results to
 * its GameView. Each callback checks the view first, so once detach has cleared it, late results
 * are dropped.
 */
package com.obdario.game.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.game.model.GameJoinBean;
import com.obdario.game.task.BaseBeanTask;
import com.obdario.game.task.GameJoinTask;

public class GamePresenterImpl implements GamePresenter {
    private GameView view;

    /**
     * Registers itself on the view, so the view must not be null.
     */
    public GamePresenterImpl(GameView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void detach() {
        this.view = null;
    }

    /**
     * Success hands the GameJoinBean to showJoinResult; failure goes to onNetResult.
     */
    public void requestGameJoin(String url) {
        AsyncTaskCallback<GameJoinBean> callback = new AsyncTaskCallback<GameJoinBean>() {

            @Override
            public void doAfterAscTaskError(NetError result) {
                if (view != null) {
                    view.onNetResult(result);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(GameJoinBean result) {
                if (view != null) {
                    view.showJoinResult(result);
                }
            }
        };

        GameJoinTask task = new GameJoinTask(url, callback);
        task.executeTask();
    }

    /**
     * active decides the outcome: errors reach the view only when active is true, while success
     * reports active back through setGameActive. The request goes through BaseBeanTask, which
     * calls ApiRequests.quitGame on url.
     */
    public void requestGameAction(boolean active, String url){
        AsyncTaskCallback<BaseBean> callback = new AsyncTaskCallback<BaseBean>() {

            @Override
            public void doAfterAscTaskError(NetError result) {
                if (active) {
                    if (view != null) {
                        view.onNetResult(result);
                    }
                }

            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean result) {
                if (view != null) {
                    view.setGameActive(active);
                }
            }
        };

        BaseBeanTask task = new BaseBeanTask(url, callback);
        task.executeTask();
    }
}
