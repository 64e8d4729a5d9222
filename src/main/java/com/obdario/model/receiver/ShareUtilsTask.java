/*
 * Runnable that fetches the share configuration; the constructor ignores its owner argument.
 */
package com.obdario.model.receiver;

import com.obdario.more.util.ShareUtils;

class ShareUtilsTask implements Runnable{

    ShareUtilsTask(IICallReceiver owner) {
    }

    @Override
    public void run() {
        ShareUtils.fetchShareConfig();
    }
}
