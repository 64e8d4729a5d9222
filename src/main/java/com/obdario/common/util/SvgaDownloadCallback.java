/*
 * Receives progress and results for one SVGA download and keeps two beans in step. bean is the
 * in-memory entry from the cache manager's svgaBeans and may be null. resultBean is the loaded
 * record whose JSON is persisted when the download finishes. Each event updates a status string
 * and is then forwarded to the optional listener.
 */
package com.obdario.common.util;

import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.model.bean.SvgaListBean;
import com.obdario.common.util.callback.ResultCallback;

import java.io.IOException;

class SvgaDownloadCallback extends ResultCallback {
    final SvgaCacheManager loader;
    final SvgaListBean bean;
    final SvgaListBean resultBean;
    final String key;
    final ResultCallback listener;

    SvgaDownloadCallback(SvgaCacheManager svgaCacheManager, SvgaListBean svgaListBean, SvgaListBean svgaListBean2, String svgaKey, ResultCallback resultCallback) {
        this.loader = svgaCacheManager;
        this.bean = svgaListBean;
        this.resultBean = svgaListBean2;
        this.key = svgaKey;
        this.listener = resultCallback;
    }

    @Override
    public void onResult(String msg) throws IOException {
        // resultBean is marked "1" and its JSON stored in PreferenceHelper under
        // "common_key_svga_json_" plus the key. This happens before the in-memory bean is removed
        // from svgaBeans and before the listener is told.
        this.resultBean.setStatus("1");
        PreferenceHelper.getInstance().putString("common_key_svga_json_" + this.key, new GsonParser().toJson(this.resultBean));
        SvgaListBean svgaListBean = this.bean;
        if (svgaListBean != null) {
            this.loader.svgaBeans.remove(svgaListBean);
        }
        ResultCallback resultCallback = this.listener;
        if (resultCallback != null) {
            resultCallback.onResult(msg);
        }
    }

    @Override
    public void onStatus(int i) {
        // onStatus only marks bean "2" and is not forwarded to the listener.
        if (this.bean != null && !"2".equals(this.bean.getStatus())) {
            this.bean.setStatus("2");
        }
    }

    @Override
    public void onProgress(int i) {
        if (this.bean != null) {
            this.bean.setStatus("0");
        }
        ResultCallback resultCallback = this.listener;
        if (resultCallback != null) {
            resultCallback.onProgress(i);
        }
    }

    @Override
    public void onResultCode(String resultMsg, int i) {
        if (this.bean != null) {
            this.bean.setStatus("0");
        }
        ResultCallback resultCallback = this.listener;
        if (resultCallback != null) {
            resultCallback.onResultCode(resultMsg, i);
        }
    }
}
