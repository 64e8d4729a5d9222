/*
 * An accost result callback that ignores both success and error; the activity passed in is not
 * kept.
 */
package com.obdario.dynamic.view;

import com.obdario.accost.AccostResultCallback;

class NoopResultCallback implements AccostResultCallback {
    NoopResultCallback(DynamicScrollActivity activity) {
    }

    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onSuccess(Object result) {
    }
}
