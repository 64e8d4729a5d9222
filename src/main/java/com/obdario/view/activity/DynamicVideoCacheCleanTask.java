/*
 * Background task that prunes cached dynamic video folders and keeps only the current date folder
 * from StorageManager. It compares that folder with the path saved under the
 * common_key_dynamic_video_cache preference and deletes the saved folder when the two differ. It
 * then records the current folder, so the next run finds only one old folder to remove.
 */
package com.obdario.view.activity;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.StorageManager;

import java.io.File;

import org.json.JSONException;

class DynamicVideoCacheCleanTask extends AsyncTask {

    /**
     * The activity argument is not stored, because the task needs no state from it.
     */
    DynamicVideoCacheCleanTask(MainTabActivity activity) {
    }

    @Override
    protected Object doInBackground(Object[] objects) throws JSONException {
        Void[] params = (Void[]) objects;
        String currentFolder = StorageManager.getInstance().getDateFolder();
        String cachedFolder = PreferenceHelper.getInstance().getString("common_key_dynamic_video_cache");
        Logger.debug("MainTabActivity", "缓存文件路径:" + cachedFolder);
        // Matching paths mean the cache already belongs to the current folder, so nothing is
        // deleted.
        if (!currentFolder.equals(cachedFolder)) {
            StorageManager.getInstance().deleteRecursively(new File(cachedFolder));
            Logger.debug("MainTabActivity", "删除缓存文件:" + cachedFolder);
            // No previous folder recorded: remove every date folder except the current one
            if (CommonUtils.isBlank(cachedFolder)) {
                File rootDir = new File(StorageManager.dateRootDir);
                if (DisplayUtils.isNotEmpty(rootDir.listFiles())) {
                    for (File file : rootDir.listFiles()) {
                        if (!file.getAbsolutePath().equals(currentFolder)) {
                            StorageManager.getInstance().deleteRecursively(file);
                        }
                    }
                }
            }
        }

        Logger.debug("MainTabActivity", "缓存文件路径最新:" + currentFolder);
        // Runs on every pass, so the saved path always moves to the current folder.
        PreferenceHelper.getInstance().putStringAsync("common_key_dynamic_video_cache", currentFolder);
        return null;
    }
}
