/*
 * Runs one SVGA download for a key. It loads the bean and skips beans that are missing or already
 * cached. It then checks that the target path stays inside svgaDir and hands the URL to a
 * FileDownloader with an SvgaDownloadCallback.
 */
package com.obdario.common.util;

import android.os.Looper;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.obdario.common.model.bean.SvgaListBean;
import com.obdario.common.util.callback.ResultCallback;

import java.io.File;
import java.io.IOException;

class SvgaDownloadTask implements Runnable {
    final SvgaCacheManager owner;
    final String key;
    final ResultCallback listener;

    SvgaDownloadTask(SvgaCacheManager owner, String key, ResultCallback resultCallback) {
        this.owner = owner;
        this.key = key;
        this.listener = resultCallback;
    }

    @Override
    public void run() {
        SvgaCacheManager svgaCacheManager = owner;
        String key = this.key;
        ResultCallback resultCallback = listener;
        SvgaListBean loadBean = svgaCacheManager.loadBean(key);
        if (loadBean == null || svgaCacheManager.isBeanCached(loadBean)) {
            return;
        }
        String filePath = StorageManager.svgaDir + loadBean.getName();
        if (!isInsideDir(StorageManager.svgaDir, filePath)) {
            return;
        }
        SvgaListBean bean = svgaCacheManager.svgaBeans.get(CommonUtils.normalize(key));
        // The last argument tells FileDownloader whether run is executing on the main thread.
        FileDownloader fileDownloader = new FileDownloader(loadBean.getUrl(), new SvgaDownloadCallback(svgaCacheManager, bean, loadBean, key, resultCallback), Looper.getMainLooper() == Looper.myLooper());
        fileDownloader.setFilePath(filePath);
        fileDownloader.download();
    }

    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Canonical paths resolve ".." and links, so a name such as "../x" lands outside the
            // directory and is refused. Comparing against base plus a separator also refuses a
            // sibling directory whose name merely starts with the base name. Any IOException
            // counts as outside.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
