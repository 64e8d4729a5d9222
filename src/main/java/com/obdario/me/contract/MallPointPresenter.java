/*
 * One presenter class serves five view contracts. Each constructor stores exactly one view and
 * registers itself as that view's presenter, so the other view fields stay null. Each load method
 * runs an async task and routes its outcome to one fixed view field: errors go to onNetResult, and
 * successes are cast to the expected bean and delivered only if that view is still set and the
 * bean's data is non-null. A load method called on an instance built for a different view still
 * runs its task, but the result is dropped. detach nulls every view, so callbacks that arrive
 * after teardown do nothing.
 */
package com.obdario.me.contract;

import com.obdario.me.asynctask.MallListTask;
import com.obdario.me.asynctask.MallTask;
import com.obdario.me.asynctask.PointListAsyncTask;
import com.obdario.me.asynctask.PointListDetailAsyncTask;
import com.obdario.me.model.bean.MallBean;
import com.obdario.me.model.bean.MallListBean;
import com.obdario.me.model.bean.PointListBean;
import com.obdario.me.model.bean.PointListDetailBean;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.android.sdk.net.NetError;

public class MallPointPresenter implements MallPresenter{
    /**
     * Only one of these five references is non-null per instance, chosen by the constructor that
     * was used.
     */
    private MallView mallView;
    private MallListView mallListView;
    private MallListByTypeView mallListByTypeView;
    private PointListView pointListView;
    private PointDetailView pointDetailView;

    public MallPointPresenter(MallView mallView) {
        this.mallView  = mallView;
        mallView.setPresenter(this);
    }

    public MallPointPresenter(MallListView mallListView) {
        this.mallListView = mallListView;
        mallListView.setPresenter(this);
    }

    public MallPointPresenter(MallListByTypeView mallListByTypeView) {
        this.mallListByTypeView = mallListByTypeView;
        mallListByTypeView.setPresenter(this);
    }

    public MallPointPresenter(PointListView pointListView) {
        this.pointListView = pointListView;
        pointListView.setPresenter(this);
    }

    public MallPointPresenter(PointDetailView pointDetailView) {
        this.pointDetailView = pointDetailView;
        pointDetailView.setPresenter(this);
    }

    /**
     * Clears all five views whichever constructor was used; running tasks are not cancelled, and
     * their callbacks just find null views.
     */
    @Override
    public void detach() {
        mallView = null;
        mallListView = null;
        mallListByTypeView = null;
        pointListView = null;
        pointDetailView = null;
    }

    /**
     * A success whose bean has null data reaches no view callback.
     */
    public void loadMall(String userId) {
        new MallTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (mallView != null) {
                    mallView.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                MallBean bean = (MallBean) result;
                if (mallView != null && bean.getData() != null) {
                    mallView.onMallLoaded(bean);
                }
            }
        }, userId).execute();
    }

    /**
     * The task gets an empty string as its middle argument and the type as its last, while
     * loadMallListWithFilter passes the type in the middle and the filter last; results go to
     * mallListView, not mallListByTypeView.
     */
    public void loadMallListByType(String userId, String type) {
        new MallListTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (mallListView != null) {
                    mallListView.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                MallListBean bean = (MallListBean) result;
                if (mallListView != null &&bean.getData() != null) {
                    mallListView.onMallListLoaded(bean);
                }
            }
        }, userId, "", type).execute();
    }

    public void loadMallListWithFilter(String userId, String type, String filter) {
        new MallListTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (mallListByTypeView != null) {
                    mallListByTypeView.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                MallListBean bean = (MallListBean) result;
                if (mallListByTypeView != null &&bean.getData() != null) {
                    // The type given to this method is echoed back with the bean, so a view
                    // showing several types can match the list to its category.
                    mallListByTypeView.onMallListByType(type, bean);
                }
            }
        }, userId, type, filter).execute();
    }

    public void loadPointList(String userId) {
        new PointListAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (pointListView != null) {
                    pointListView.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                PointListBean pointListBean = (PointListBean) result;
                // Here the bean itself is null-checked before its data, unlike the two mall
                // methods.
                if (pointListView != null && pointListBean != null &&pointListBean.getData() != null) {
                    pointListView.onPointList(pointListBean);
                }
            }
        }, userId).execute();
    }

    /**
     * userId and page are forwarded unchanged to PointListDetailAsyncTask; any paging is decided
     * by the caller's page value.
     */
    public void loadPointDetail(String userId,int page) {
        new PointListDetailAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if (pointDetailView != null) {
                    pointDetailView.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                PointListDetailBean pointListDetailBean = (PointListDetailBean) result;
                if (pointDetailView != null && pointListDetailBean != null &&pointListDetailBean.getData() != null) {
                    pointDetailView.onPointDetail(pointListDetailBean);
                }
            }
        }, userId, page).execute();
    }
}
