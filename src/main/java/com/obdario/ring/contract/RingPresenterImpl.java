/*
 * One presenter class serves five kinds of ring screen. Each constructor binds one view and
 * registers itself on it, leaving the other four view fields null. Each load method builds a task,
 * runs it, and in the task's callbacks passes the result to whichever view fields are still set,
 * so detach stops pending results from reaching a view. Store and mine-data results are also
 * written as JSON to CacheDatabase. The loadCached methods read those same keys back, so a screen
 * can draw before the network answers.
 */
package com.obdario.ring.contract;

import com.obdario.ring.entity.MineDataBean;
import com.obdario.ring.entity.OperationBean;
import com.obdario.ring.entity.RingInfoDataBean;
import com.obdario.ring.entity.RingStoreDataBean;
import com.obdario.ring.task.MineDataByIdTask;
import com.obdario.ring.task.MineDataTask;
import com.obdario.ring.task.OperationLoadTask;
import com.obdario.ring.task.OperationPairTask;
import com.obdario.ring.task.OperationQueryTask;
import com.obdario.ring.task.OperationSaveTask;
import com.obdario.ring.task.RingInfoPairTask;
import com.obdario.ring.task.RingInfoTask;
import com.obdario.ring.task.RingStoreTask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;

public class RingPresenterImpl implements RingPresenter {
    
    /**
     * A view field is set by at most one constructor and cleared by detach, and every callback
     * checks its field for null before using it.
     */
    private MineDataView mineDataView;
    
    private MineDataDetailView mineDataDetailView;
    
    private RingOperationView operationView;
    
    private RingStoreView storeView;
    
    private RingInfoView ringInfoView;
    
    /**
     * Turns beans into the JSON strings stored in CacheDatabase, and parses those strings back
     * into beans.
     */
    private GsonParser serializer = new GsonParser();
    
    
    /**
     * The view receives its presenter inside the constructor, so it is usable as soon as
     * construction returns.
     */
    public RingPresenterImpl(RingStoreView storeView) {
        this.storeView = storeView;
        this.storeView.setPresenter(this);
    }
    
    
    public RingPresenterImpl(MineDataView mineDataView) {
        this.mineDataView = mineDataView;
        this.mineDataView.setPresenter(this);
    }
    
    public RingPresenterImpl(RingInfoView ringInfoView) {
        this.ringInfoView = ringInfoView;
        this.ringInfoView.setPresenter(this);
    }
    
    public RingPresenterImpl(RingOperationView operationView) {
        this.operationView = operationView;
        this.operationView.setPresenter(this);
    }
    
    public RingPresenterImpl(MineDataDetailView mineDataDetailView) {
        this.mineDataDetailView = mineDataDetailView;
        this.mineDataDetailView.setPresenter(this);
    }
    
    /**
     * Does nothing; work starts only when one of the load methods below is called.
     */
    @Override
    public void start() {
        
    }
    
    /**
     * Clears every view reference, so callbacks of tasks still running find null and skip the
     * view. loadRingStore's callback still writes its cache after this.
     */
    @Override
    public void detach() {
        if (ringInfoView != null) {
            ringInfoView = null;
        }
        
        if (mineDataView != null) {
            mineDataView = null;
        }
        
        if (storeView != null) {
            storeView = null;
        }
        
        if (operationView != null) {
            operationView = null;
        }
        
        if (mineDataDetailView != null) {
            mineDataDetailView = null;
        }
    }
    
    /**
     * Fetches the store listing. On success it caches the listing under key_ring_store before
     * touching the view, so a later loadCachedRingStore shows it even if this screen has been
     * detached.
     */
    public void loadRingStore() {
        RingStoreTask task = new RingStoreTask(new AsyncTaskCallback<RingStoreDataBean>() {
            @Override
            public void doAfterAscTaskSuccess(RingStoreDataBean data) {
                // a null response is not cached, so an earlier listing is kept
                if (data == null) {
                    return;
                }
                CacheDatabase.getInstance().putString("key_ring_store", serializer.toJson(data));
                
                if (storeView != null) {
                    storeView.showRingStore(data);
                }
            }
            
            // A failure only notifies the view and leaves any cached listing unchanged.
            @Override
            public void doAfterAscTaskError(NetError e) {
                if (storeView == null) {
                    return;
                }
                
                storeView.showStoreError();
            }
        });
        
        // The task ignores these parameters and reads its inputs from its own fields.
        task.execute(new Void[0]);
    }
    
    /**
     * Reads back the JSON written by loadRingStore. A blank or missing entry shows nothing,
     * whereas loadCachedMineData passes null to its view in that case.
     */
    public void loadCachedRingStore() {
        String cachedJson = CacheDatabase.getInstance().getString("key_ring_store");
        if (CommonUtils.isNotBlank(cachedJson)) {
            RingStoreDataBean ringStoreData = serializer.parse(cachedJson, RingStoreDataBean.class);
            if (storeView != null) {
                storeView.showRingStore(ringStoreData);
            }
        }
    }
    
    /**
     * Runs RingInfoPairTask with the ring id and user id and shows the result on ringInfoView. A
     * failed request leaves the view as it was.
     */
    public void loadRingInfo(String ringId, String userId) {
        RingInfoPairTask task = new RingInfoPairTask(new AsyncTaskCallback<RingInfoDataBean>() {
            @Override
            public void doAfterAscTaskSuccess(RingInfoDataBean data) {
                if (ringInfoView != null) {
                    ringInfoView.showRingInfo(data);
                }
            }
            
            @Override
            public void doAfterAscTaskError(NetError e) {
            
            }
        }, ringId, userId);
        
        task.execute(new Void[0]);
    }
    
    /**
     * Runs OperationSaveTask. A success bean goes to showSendResult or to a toast depending on
     * errno. An error reaches showSendError only when it carries an OperationBean with non-null
     * data.
     */
    public void sendOperation(String operationId) {
        OperationSaveTask task = new OperationSaveTask(new AsyncTaskCallback<OperationBean>() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                // The NetError payload must be an OperationBean; a missing payload or any other
                // type is ignored.
                if (netError.getData() == null || !(netError.getData() instanceof OperationBean)) {
                    return;
                }
    
                OperationBean bean = (OperationBean) netError.getData();
                if (bean == null || bean.getData() == null) {
                    return;
                }
                
                if (operationView != null) {
                    operationView.showSendError(bean);
                }
            }
    
            @Override
            public void doAfterAscTaskSuccess(OperationBean result) {
                if (result == null) {
                    return;
                }
                if (operationView != null) {
                    // For example, errno 0 calls showSendResult, while errno 1 shows
                    // result.content as a toast. Both cases require an attached view.
                    if (result.errno == 0) {
                        operationView.showSendResult(result);
                    } else {
                        ToastUtils.show(result.content);
                    }
                }
            }
        }, operationId);
        task.execute(new Void[0]);
    }
    
    /**
     * Sends the same bean to both the operation view and the store view, so either kind of screen
     * can call this method; only the view bound by the constructor is non-null.
     */
    public void loadOperationDetail(String operationId) {
        OperationLoadTask task = new OperationLoadTask(new AsyncTaskCallback<OperationBean>() {
            @Override
            public void doAfterAscTaskSuccess(OperationBean data) {
                if (operationView != null) {
                    operationView.showOperationResult(data);
                }
                
                if (storeView != null) {
                    storeView.showOperation(data);
                }
            }
            
            @Override
            public void doAfterAscTaskError(NetError e) {
            
            }
        }, operationId);
        
        task.execute(new Void[0]);
    }
    
    /**
     * Same flow as sendOperation but runs OperationPairTask. A success bean with a non-zero errno
     * is dropped without any message.
     */
    public void followOperation(String operationId, String ringId) {
        OperationPairTask task = new OperationPairTask(new AsyncTaskCallback<OperationBean>() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (netError.getData() == null || !(netError.getData() instanceof OperationBean)) {
                    return;
                }
    
                OperationBean bean = (OperationBean) netError.getData();
                if (bean == null || bean.getData() == null) {
                    return;
                }
                
                if (operationView != null) {
                    operationView.showFollowError(bean);
                }
            }
    
            @Override
            public void doAfterAscTaskSuccess(OperationBean data) {
                if (data == null || data.errno != 0) {
                    return;
                }
                
                if (operationView != null) {
                    operationView.showFollowResult(data);
                }
            }
        }, operationId, ringId);
        
        task.execute(new Void[0]);
    }
    
    /**
     * A success goes straight to showCollectResult with no errno check. A failure shows the
     * NetError message as a toast, whether or not a view is attached.
     */
    public void collectOperation(String operationId, String ringId) {
        OperationQueryTask task = new OperationQueryTask(new AsyncTaskCallback<OperationBean>() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (netError == null) {
                    return;
                }
                ToastUtils.show(netError.getMessage());
            }
            
            @Override
            public void doAfterAscTaskSuccess(OperationBean data) {
                if (operationView != null) {
                    operationView.showCollectResult(data);
                }
            }
        }, operationId, ringId);
        
        task.execute(new Void[0]);
    }
    
    /**
     * Fetches the list and, while a view is attached, caches it under key_ring_me_list for
     * loadCachedMineData.
     */
    public void loadMineData() {
        MineDataTask task = new MineDataTask(new AsyncTaskCallback<MineDataBean>() {
            @Override
            public void doAfterAscTaskSuccess(MineDataBean data) {
                // Caching happens inside this view check, so a result that arrives after detach is
                // neither shown nor stored.
                if (mineDataView != null) {
                    CacheDatabase.getInstance().putString("key_ring_me_list", serializer.toJson(data));
                    mineDataView.showMineDataList(data);
                }
            }
            
            @Override
            public void doAfterAscTaskError(NetError e) {
            
            }
        });
        task.execute(new Void[0]);
    }
    
    /**
     * If a view is attached, it gets exactly one call: the cached list, or null when the entry is
     * blank or missing.
     */
    public void loadCachedMineData() {
        String cachedJson = CacheDatabase.getInstance().getString("key_ring_me_list");
        if (CommonUtils.isNotBlank(cachedJson)) {
            MineDataBean mineDataData = serializer.parse(cachedJson, MineDataBean.class);
            if (mineDataView != null) {
                mineDataView.showMineDataList(mineDataData);
            }
        } else {
            if (mineDataView != null) {
                mineDataView.showMineDataList(null);
            }
        }
    }
    
    /**
     * Passes all six strings unchanged to RingInfoTask and shows the result on operationView, not
     * on ringInfoView.
     */
    public void loadRingInfoDetail(String userType, String objectId, String ringId, String objectIdA, String objectIdB, String fromType) {
        RingInfoTask task = new RingInfoTask(new AsyncTaskCallback<RingInfoDataBean>() {
            @Override
            public void doAfterAscTaskSuccess(RingInfoDataBean data) {
                if (operationView != null) {
                    operationView.showRingInfo(data);
                }
            }
            
            @Override
            public void doAfterAscTaskError(NetError e) {
            
            }
        }, userType, objectId, ringId, objectIdA, objectIdB, fromType);
        
        task.execute(new Void[0]);
    }
    
    public void loadMineDataById(String userId) {
        MineDataByIdTask task = new MineDataByIdTask(new AsyncTaskCallback<MineDataBean>() {
            @Override
            public void doAfterAscTaskSuccess(MineDataBean data) {
                if (mineDataDetailView != null) {
                    // Each user gets a separate key: userId 42 is stored under
                    // key_ring_me_list_42, apart from the plain list entry. A null userId gives
                    // key_ring_me_list_null.
                    CacheDatabase.getInstance().putString("key_ring_me_list_" + userId, serializer.toJson(data));
                    mineDataDetailView.showMineDataDetail(data);
                }
            }
            
            @Override
            public void doAfterAscTaskError(NetError e) {
            
            }
        }, userId);
        task.execute(new Void[0]);
    }
    
    /**
     * Reads the entry that loadMineDataById wrote for the same userId, and calls
     * showMineDataDetail with null when that entry is blank or missing.
     */
    public void loadCachedMineDataById(String userId) {
        String cachedJson = CacheDatabase.getInstance().getString("key_ring_me_list_" + userId);
        if (CommonUtils.isNotBlank(cachedJson)) {
            MineDataBean dataBean = serializer.parse(cachedJson, MineDataBean.class);
            if (mineDataDetailView != null) {
                mineDataDetailView.showMineDataDetail(dataBean);
            }
        } else {
            if (mineDataDetailView != null) {
                mineDataDetailView.showMineDataDetail((MineDataBean) null);
            }
        }
    }
}
