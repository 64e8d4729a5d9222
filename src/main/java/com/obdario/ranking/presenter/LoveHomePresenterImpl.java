/*
 * Connects LoveHomeView with two network tasks. requestLoveHome and requestLoveHomeList run a
 * task, store each successful bean as JSON in CacheDatabase under a key built from the user id and
 * the request values, and then pass the bean to the view. loadCachedLoveHome and
 * loadCachedLoveHomeList rebuild the same keys, so stored data can be shown before a network reply
 * arrives or without one. Every view call is guarded by a null check, so once detach runs, results
 * are ignored and successful replies are no longer cached.
 */
package com.obdario.ranking.presenter;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.android.sdk.net.NetError;
import com.obdario.control.init.ApplicationBase;
import com.obdario.ranking.bean.LoveHomeBean;
import com.obdario.ranking.bean.LoveHomeListBean;
import com.obdario.z.task.LoveHomeListTask;
import com.obdario.z.task.LoveHomeTask;

public class LoveHomePresenterImpl implements LoveHomePresenter {

    /**
     * One converter serves both directions: toJson when a reply is cached, and parse when a cached
     * entry is read back.
     */
    private GsonParser beanConverter = new GsonParser();

    private LoveHomeView loveHomeView;

    /**
     * The presenter registers itself with the view, so the view holds it from construction on.
     */
    public LoveHomePresenterImpl(LoveHomeView loveHomeView) {
        this.loveHomeView = loveHomeView;
        loveHomeView.setPresenter(this);
    }

    @Override
    public void detach() {
        // Once the field is null, every pending task callback skips both the view and the cache
        // write.
        if (null != loveHomeView) {
            loveHomeView = null;
        }
    }

    public void requestLoveHome(String sex, String page, String keyword){
        // A new task is created on each call. sex, page and keyword go both into the request and
        // into the cache key written on success.
        LoveHomeTask loveHomeTask = new LoveHomeTask(new AsyncTaskCallback<LoveHomeBean>(){
            @Override
            public void doAfterAscTaskError(NetError netError) {
                // On failure nothing is written, so any entry stored earlier for the same key
                // stays available to loadCachedLoveHome.
                if (loveHomeView != null) {
                    loveHomeView.onLoveHomeError();
                }
            }

            @Override
            public void doAfterAscTaskSuccess(LoveHomeBean loveHomeBean) {
                // Caching happens only while a view is attached. After detach, a response is
                // dropped without being stored. For example, user id "1001", sex "1", page "1" and
                // keyword "abc" give the key "key_love_home_1001_1_1_abc".
                if (loveHomeView != null) {
                    //缓存数据
                    CacheDatabase.getInstance().put(
                            AppUtils.newStringBuilder("key_love_home_")
                                    .append(ApplicationBase.getUserInfo().getUserid())
                                    .append("_")
                                    .append(sex)
                                    .append("_")
                                    .append(page)
                                    .append("_")
                                    .append(keyword)
                                    .toString(),
                            beanConverter.toJson(loveHomeBean));
                    loveHomeView.showLoveHome(loveHomeBean);
                }
            }
        }, sex, page, keyword);
        loveHomeTask.executeTask();
    }

    public void requestLoveHomeList(String sex, String page, String pageSize, String keyword, String city){
        // keyword and city reach the request, but the cache key does not include them.
        LoveHomeListTask loveHomeListTask = new LoveHomeListTask(new AsyncTaskCallback<LoveHomeListBean>(){
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (loveHomeView != null) {
                    loveHomeView.onLoveHomeListError();
                }
            }

            @Override
            public void doAfterAscTaskSuccess(LoveHomeListBean loveHomeListBean) {
                // The key uses only the user id, sex, page and pageSize, so requests that differ
                // only in keyword or city share one entry. For example, user "1001", sex "1", page
                // "2" and pageSize "20" give "key_love_home_list_1001_1_2_20".
                if (loveHomeView != null) {
                    //缓存数据
                    CacheDatabase.getInstance().put(
                            AppUtils.newStringBuilder("key_love_home_list_")
                                    .append(ApplicationBase.getUserInfo().getUserid())
                                    .append("_")
                                    .append(sex)
                                    .append("_")
                                    .append(page)
                                    .append("_")
                                    .append(pageSize)
                                    .toString(),
                            beanConverter.toJson(loveHomeListBean));
                    loveHomeView.showLoveHomeList(loveHomeListBean);
                }
            }
        }, sex, page, pageSize, keyword, city);
        loveHomeListTask.executeTask();
    }

    /**
     * The lookup hits only when the user id, sex, page and keyword all match an earlier successful
     * requestLoveHome.
     */
    public void loadCachedLoveHome(String sex, String page, String keyword) {
        String cacheJson = CacheDatabase.getInstance().get(
                AppUtils.newStringBuilder("key_love_home_")
                        .append(ApplicationBase.getUserInfo().getUserid())
                        .append("_")
                        .append(sex)
                        .append("_")
                        .append(page)
                        .append("_")
                        .append(keyword)
                        .toString());
        // A blank or missing entry does nothing here; unlike the list variant, there is no
        // cache-miss callback.
        if (CommonUtils.isNotBlank(cacheJson)) {
            //有离线缓存
            LoveHomeBean cachedHome = beanConverter.parse(cacheJson, LoveHomeBean.class);
            if (loveHomeView != null) {
                loveHomeView.showCachedLoveHome(cachedHome);
            }
        }
    }

    public void loadCachedLoveHomeList(String sex, String page, String pageSize) {
        // No keyword is needed here, because requestLoveHomeList leaves keyword out of the key it
        // writes.
        String cacheJson = CacheDatabase.getInstance().get(
                AppUtils.newStringBuilder("key_love_home_list_")
                        .append(ApplicationBase.getUserInfo().getUserid())
                        .append("_")
                        .append(sex)
                        .append("_")
                        .append(page)
                        .append("_")
                        .append(pageSize)
                        .toString());
        if (CommonUtils.isNotBlank(cacheJson)) {
            //有离线缓存
            LoveHomeListBean cachedHomeList = beanConverter.parse(cacheJson, LoveHomeListBean.class);
            if (loveHomeView != null) {
                loveHomeView.showCachedLoveHomeList(cachedHomeList);
            }
        } else {
            //无离线缓存
            if (loveHomeView != null) {
                // This is the only cache-miss signal in the class; it is sent when the list entry
                // is blank or absent.
                loveHomeView.onLoveHomeCacheMiss();
            }
        }
    }
}
