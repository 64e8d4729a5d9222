/*
 * Loads the exchange list for the current user, shows a cached copy when one exists, and submits a
 * chosen exchange item. loadExchange fetches over the network, writes the result as JSON into the
 * per-user CacheManager and then shows it. loadCache reads that same entry back and parses it with
 * the shared GsonParser. Results and errors reach the view only while it is attached, since detach
 * nulls it.
 */
package com.obdario.presenter;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.cache.db.CacheManager;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.more.asynctask.ExchangeAsyncTask;
import com.obdario.more.asynctask.SubmitExchangeAsyncTask;
import com.obdario.more.entity.ExchangeResult;
import com.obdario.more.entity.SubmitExchangeResult;

public class ExchangePresenterImpl implements ExchangePresenter {

    private ExchangeView view;
    /**
     * Shared by loadCache and loadExchange so the cached JSON is written and read with one
     * serializer.
     */
    private GsonParser jsonHelper = new GsonParser();

    public ExchangePresenterImpl(ExchangeView view) {
        this.view = view;
        view.setPresenter(this);
    }


    public void loadCache() {
        CacheManager manager = CacheManager.getInstance(UserManager.getInstance().getUserId());
        // Must match the key that loadExchange writes; a blank entry shows nothing.
        String cacheJson = manager.getString("KEY_EXCHANGE_CACHE_");

        if (!CommonUtils.isBlank(cacheJson)) {
            ExchangeResult cacheResult = jsonHelper.parse(cacheJson, ExchangeResult.class);
            // A null parse result is not passed to the view.
            if (view != null && cacheResult != null) {
                view.showExchange(cacheResult);
            }
        }
    }


    public void submitExchange(ExchangeResult.ExchangeBean exchangeBean) {
        // Only the item's id is sent; the parsed SubmitExchangeResult goes to the view.
        new SubmitExchangeAsyncTask(exchangeBean.getId(), new BaseRequestTask.ResultCallback() {
            @Override
            public void onError(NetError error) {
                if (view != null) {
                    view.onNetResult(error);
                }
            }

            @Override
            public void onSuccess(Object response) {
                SubmitExchangeResult result = (SubmitExchangeResult) response;
                if (view != null) {
                    view.showSubmitResult(result);
                }
            }
        }).executeTask(new Void[]{});
    }

    public void loadExchange() {
        new ExchangeAsyncTask(new BaseRequestTask.ResultCallback() {
            @Override
            public void onError(NetError error) {
                if (view != null) {
                    view.onNetResult(error);
                }
            }

            @Override
            public void onSuccess(Object response) {
                ExchangeResult result = (ExchangeResult) response;
                // The cache is written before the view check, so a response arriving after detach
                // still refreshes the cache. A null result is neither cached nor shown, and no
                // error is reported for it.
                if (result != null) {
                    //同步缓存
                    CacheManager.getInstance(UserManager.getInstance().getUserId()).putString("KEY_EXCHANGE_CACHE_", jsonHelper.toJson(result));
                    if (view != null) {
                        view.showExchange(result);
                    }
                }
            }
        }).executeTask(new Void[]{});
    }

    @Override
    public void detach() {
        view = null;
    }
}
