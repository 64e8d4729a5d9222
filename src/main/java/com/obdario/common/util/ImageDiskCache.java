/*
 * Caches audio files downloaded from URLs and plays them through one shared SoundManager. download
 * names the cache file after the MD5 of the URL, inside the audio directory. If that file exists
 * it plays at once; otherwise a DownloadTask starts, and its DownloadHandler calls playFile once
 * the file arrives. playFile installs a fresh sound listener on each call, so only the latest
 * caller's DownloadListener hears playback events. The class is a lazily created singleton.
 */
package com.obdario.common.util;

import app.audio.SoundManager;

import com.obdario.network.api.DownloadTask;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

import java.io.File;

public class ImageDiskCache {

    private static final String cacheDir = StorageManager.audioDir;

    /**
     * One player is shared by every call. download and cancel stop whatever it is playing before
     * anything else happens.
     */
    private SoundManager downloader = new SoundManager();
    private static ImageDiskCache instance;

    private ImageDiskCache(){

    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public synchronized static ImageDiskCache getInstance() {
        if (instance == null) {
            instance = new ImageDiskCache();
        }
        return instance;
    }

    public void download(String fileName, final ImageDiskCache.DownloadListener listener) {
        downloader.stopPlayback();
        Md5FileNameGenerator generator = new Md5FileNameGenerator();
        // The same URL always maps to the same file name, so a second request for it plays from
        // disk without downloading. Two messages that point at one URL share one cached file.
        String key = generator.generate(fileName);
        File file = new File(cacheDir, key);
        if (file.exists()) {
            playFile(file, listener);
        } else {
            String name = file.getPath();
            // The handler carries this instance and the listener, so after the file is saved to
            // name the later callbacks reach the same listener.
            DownloadTask task = new DownloadTask(fileName, new DownloadHandler(this, listener));
            task.setUrl(fileName);
            task.setSavePath(name);
            task.startDownload();
        }
    }

    public void playFile(File file, final DownloadListener listener) {
        downloader.setSpeakerOn(true);
        downloader.listener = new EmptyRecordListener(){
            @Override
            public void TrackEventActivated(SoundManager.PlayThread playthread, int event) {
                // Playback event codes map onto the listener: 0 to onStart, 1 to onCancel, 2 to
                // onFinish and -1 to onError(0). Any other code is dropped.
                switch (event){
                    case 0:
                        if (listener != null) {
                            listener.onStart();
                        }
                        break;
                    case 1:
                        if (listener != null) {
                            listener.onCancel();
                        }
                        break;
                    case 2:
                        if (listener != null) {
                            listener.onFinish();
                        }
                        break;
                    case -1:
                        if (listener != null) {
                            listener.onError(0);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        downloader.playFile(file.getPath());
    }

    public void cancel() {
        downloader.stopPlayback();
        downloader.setSpeakerOn(true);
    }

    /**
     * No-op base for SoundManager.SoundListener, so playFile only has to override the playback
     * event method.
     */
    public class EmptyRecordListener implements SoundManager.SoundListener
    {
        @Override public void RecordTimerChange(SoundManager.RecordThread recordthread, long time, float power){};
        @Override public void TrackTimerChange(SoundManager.PlayThread playthread, long time, float power){};
        @Override public void RecordEventActivated(SoundManager.RecordThread aec, boolean status){};
        @Override public void TrackEventActivated(SoundManager.PlayThread playthread, int state){};
    }


    public interface DownloadListener {

        void onStart();

        void onFinish();

        void onSuccess();

        void onCancel();

        void onError(int reason);
    }
}
