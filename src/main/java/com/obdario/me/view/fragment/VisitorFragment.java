/*
 * Visitor list built on the relation list base. loadCache reads the last stored first page from
 * the cache database off the main thread and delivers it at offset 0. loadPage fetches a page from
 * the server, sets the empty-view button from the first page, and stores that page under the same
 * key. Tapping a row or its follow control runs a status check for that visitor. When the check
 * succeeds and the activity is still valid, the visitor's profile opens.
 */
package com.obdario.me.view.fragment;

import android.content.Context;
import android.content.Intent;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.google.android.gms.internal.AppHelper;
import com.obdario.list.callback.ListCallback;
import com.obdario.me.view.adapter.binder.VisitorBinder;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.nearby.asynctask.CheckStatusAsyncTask;
import com.obdario.nearby.entity.CheckStatusBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.asynctask.GetVisitorListNewAsyncTask;

import app.log.AppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class VisitorFragment extends RelationFragment<VisitorEntity> {

    private void openUserDetail(VisitorEntity item) {
        // System accounts never open a profile.
        if (AppHelper.isSystemAccount(item.getUserid())) {
            return;
        }
        Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
        intent.putExtra("comefrom", "my_visitor");
        intent.putExtra("distance", "");
        intent.putExtra("userid", item.getUserid());
        startActivity(intent);
    }

    @Override
    protected void registerBinders(MultiTypeAdapter adapter) {
        VisitorBinder binder = new VisitorBinder();
        // The follow control carries its entity in the view tag; any other tag is ignored.
        binder.setFocusClickListener(v -> {
            if (v.getTag() instanceof VisitorEntity) {
                checkVisitorStatus((VisitorEntity) v.getTag());
            }
        });
        binder.setOnItemClickListener((m, i) -> {
            if (i instanceof VisitorEntity) {
                checkVisitorStatus(i);
            }
        });
        adapter.register(VisitorEntity.class, binder);
    }

    private void checkVisitorStatus(VisitorEntity visitor) {
        new CheckStatusAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (com.rensavio.obdario.commonlibrary.utils.ActivityUtils.isInvalid((Context) getActivity())) {
                    return;
                }
                handleErrorAction(netError);
            }

            @Override
            public void doAfterAscTaskSuccess(Object entity) {
                CheckStatusBean bean = (CheckStatusBean) entity;
                // The profile opens only while the activity is valid; a failed check goes to
                // handleErrorAction instead.
                if (!com.rensavio.obdario.commonlibrary.utils.ActivityUtils.isInvalid((Context) getActivity()) && visitor != null) {
                    openUserDetail(visitor);
                }
            }
        }, visitor.getUserid(), "visitor").executeTask();
    }

    @Override
    protected void loadCache(ListCallback<VisitorEntity> listCallback) {
        // Held weakly, so the pending load does not keep the callback (the fragment itself)
        // reachable.
        WeakReference<ListCallback<VisitorEntity>> callbackWeakReference = new WeakReference<>(listCallback);
        Observable.create((ObservableOnSubscribe<List<VisitorEntity>>) e -> {
            List<VisitorEntity> list = new ArrayList<>();
            String visitor_list_json = CacheDatabase.getInstance().get("KEY_GET_VISITOR_LIST_visitme");
            if (CommonUtils.isNotEmpty(visitor_list_json)) {
                GetVisitorListNewAsyncTask.GetVisitorListBean visitorListBean = AppUtils.parseJsonObject(visitor_list_json,
                        GetVisitorListNewAsyncTask.GetVisitorListBean.class);
                if (visitorListBean != null) {
                    if (DisplayUtils.isNotEmpty(visitorListBean.getData())) {
                        list = visitorListBean.getData();
                    }
                    // The button is set even when the cached list is empty, so updateEmptyView has
                    // text for the empty view.
                    setButtonBean(visitorListBean.getButton());
                }
            }
            // With no usable cached data an empty list is still emitted, so onListLoaded runs and
            // can show the empty view.
            e.onNext(list);
            e.onComplete();
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(l -> {
                    // If the callback has been collected, the result is dropped; stream errors are
                    // only printed.
                    if (callbackWeakReference.get() != null) {
                        callbackWeakReference.get().onListLoaded(l, 0);
                    }
                }, e -> e.printStackTrace());
    }

    @Override
    protected void loadPage(int start, int count, ListCallback<VisitorEntity> listener) {
        WeakReference<ListCallback<VisitorEntity>> callbackWeakReference = new WeakReference<>(listener);
        new GetVisitorListNewAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (callbackWeakReference.get() != null) {
                    callbackWeakReference.get().onError(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object entity) {
                GetVisitorListNewAsyncTask.GetVisitorListBean bean = (GetVisitorListNewAsyncTask.GetVisitorListBean) entity;
                if (bean.getErrno() == 0) {
                    // Set before onListLoaded, so updateEmptyView on the first page sees the new
                    // button.
                    if (start == 0) {
                        setButtonBean(bean.getButton());
                    }
                    if (callbackWeakReference.get() != null) {
                        // The request's start is passed as the offset, so page 0 replaces the rows
                        // and later pages append.
                        callbackWeakReference.get().onListLoaded(bean.getData(), start);
                    }
                    // Only the first successful page is written under the key that loadCache reads.
                    if (start == 0) {
                        CacheDatabase.getInstance().put(
                                "KEY_GET_VISITOR_LIST_visitme",
                                new GsonParser().toJson(bean));
                    }
                } else if (callbackWeakReference.get() != null) {
                    // A non-zero errno becomes a NetError carrying the server's message, so
                    // onError closes the animations.
                    callbackWeakReference.get().onError(new NetError(bean.getErrno(), bean.getContent()));
                }
            }
        }, "visitme", start, count).executeTask();
    }
}
