/*
 * Defines a callback for a result message, which every subclass must handle and which may throw
 * IOException; the code-plus-message, status and progress hooks default to doing nothing.
 */
package com.obdario.common.util.callback;

import java.io.IOException;

public abstract class ResultCallback {

    public ResultCallback() {

    }

    /**
     * 返回msg
     * 
     * @param msg
     */
    public abstract void onResult(String msg) throws IOException;

    /**
     * 返回resultCode
     * 
     * @param resultCode
     */
    public void onResultCode(String msg, int resultCode) {

    }

    public void onStatus(int status) {

    }

    /**
     * 进度
     * 
     * @param current
     */
    public void onProgress(int current) {

    }

}
