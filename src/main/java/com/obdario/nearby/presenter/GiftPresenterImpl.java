/*
 * Starts a MyGiftLoadTask with the caller's four strings and routes the outcome to the bound view.
 * Success goes to showGift and failure goes to onNetResult. The view field is the only state, and
 * the callbacks read it when the task finishes.
 */
package com.obdario.nearby.presenter;

import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.obdario.chat.asynctask.MyGiftLoadTask;
import com.obdario.chat.entity.MyGiftBean;

/**
 * Loads gifts for one GiftView2; results after detach are dropped.
 */
public class GiftPresenterImpl implements GiftPresenter {

    /**
     * Cleared by detach. Each callback checks it at completion time rather than at start, because
     * detach can run while the task is still in flight.
     */
    private GiftView2 view;

    public GiftPresenterImpl(GiftView2 view) {
        this.view = view;
        // Registers with the view during construction, so the view can reach this presenter before
        // any load starts.
        view.setPresenter(this);
    }

    @Override
    public void detach() {
        view = null;
    }

    public void loadMyGifts(String commentContent, String sendUserid, String useSex, String sessionid) {
        MyGiftLoadTask giftLoadAsyncTask = new MyGiftLoadTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object result) {
                MyGiftBean myGiftBean = (MyGiftBean) result;
                if (view != null) {
                    view.showGift(myGiftBean);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError ae) {
                if (view != null) {
                    view.onNetResult(ae);
                }
            }
        }, commentContent, sendUserid, useSex, sessionid);
        // Passes an empty String array because all request inputs already went in through the task
        // constructor.
        giftLoadAsyncTask.execute(new String[0]);
    }
}
