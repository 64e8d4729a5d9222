/*
 * Receives the air-drop options from the list loader. Only while the dialog's Activity is alive
 * and the dialog is showing, it caches them as JSON under the key the dialog reads at creation,
 * stores them on the dialog and re-renders it. Results with no data, and errors, leave the cached
 * and shown options unchanged.
 */
package com.obdario.airdrop.view;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.airdrop.entity.AirDropListBean;
import com.obdario.airdrop.entity.AirDropListResult;

class AirDropListCallback implements AsyncTaskCallback {
    final AirDropListDialog dialog;

    AirDropListCallback(AirDropListDialog airDropListDialog) {
        this.dialog = airDropListDialog;
    }

    @Override
    public void doAfterAscTaskSuccess(Object listResult) {
        // The loader's result must be an AirDropListResult, or the cast throws ClassCastException.
        AirDropListResult airDropListResult = (AirDropListResult) listResult;
        if(dialog.isActiveAndShowing()){
            AirDropListBean bean = airDropListResult.getData();
            if(bean!=null){
                CacheDatabase.getInstance().putString("KEY_GET_AIRDROP_LIST_DATA", new GsonParser().toJson(bean));
                dialog.listBean = bean;
                dialog.refreshView();
            }
        }
    }
    @Override
    public void doAfterAscTaskError(NetError netError) {

    }
}
