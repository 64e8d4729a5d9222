/*
 * Callback run after an asynchronous task finishes, receiving its BaseBean result.
 */
package com.obdario.callback;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

public interface AscTaskCallback {
    void doAfterAscTask(BaseBean baseBean);
}
