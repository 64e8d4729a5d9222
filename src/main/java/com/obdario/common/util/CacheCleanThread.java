/*
 * A background thread that creates the gifts directory when it is absent, then deletes each file
 * that StorageManager's ImageFileFilter accepts, first in the gifts directory and then in the
 * icons directory.
 */
package com.obdario.common.util;

import java.io.File;

/**
 * 清理目录中匹配的文件
 */
class CacheCleanThread extends Thread {
    final StorageManager owner;

    CacheCleanThread(StorageManager storageManager) {
        this.owner = storageManager;
    }

    @Override
    public void run() {
        try {
            File[] files;
            File cacheDir;

            // Creating the gifts directory first means its listing reads an existing directory;
            // the icons directory is listed as it stands.
            cacheDir = new File(StorageManager.giftsDir);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            files = cacheDir.listFiles(owner.new ImageFileFilter(this));
            for (File file : files)
                file.delete();

            cacheDir = new File(StorageManager.iconsDir);
            files = cacheDir.listFiles(owner.new ImageFileFilter(this));
            for (File file : files)
                file.delete();
        } catch (Exception ignoreException) {
            // Any failure, including a null listing, is only printed, and files not yet reached
            // stay on disk.
            ignoreException.printStackTrace();
        }
    }
}
