/*
 * Downloads one URL into a local file over HttpURLConnection, either on the calling thread through
 * download() or on a new thread through startDownloadAsync(). Progress (2022 with a percentage),
 * completion (2023 with the file path) and failure (2024 with an error code) go to a
 * ResultCallback. They are either posted to the main looper through a Handler or called directly
 * on the downloading thread. The state field follows the last event reported, and it is set on
 * whichever thread runs the callback. Error codes are 0 for a malformed URL, 1 for a missing file,
 * 2 for other I/O failures, and 3 for file creation failure or any other exception.
 */
package com.obdario.common.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.rensavio.android.sdk.utils.log.Logger;
import com.obdario.common.util.callback.ResultCallback;
import com.obdario.network.api.HttpNet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader {
    private String url;
    private String filePath;
    private boolean resume;
    private long totalSize;
    // 2022 下载中，2023 下载完成，2024 出错
    private int state;
    private Thread downloadThread;
    private Handler handler;
    /**
     * When null, events are dropped on both the handler path and the direct path.
     */
    private ResultCallback listener;
    private Object tag;

    public FileDownloader(String url, ResultCallback listener, boolean isMainUIPost) {
        state = 2024;
        downloadThread = null;
        filePath = null;
        resume = false;
        totalSize = 0L;
        handler = null;
        this.listener = null;
        this.url = url;
        this.listener = listener;
        // Without isMainUIPost the handler stays null, so callbacks run on whichever thread calls
        // download().
        if (isMainUIPost) {
            // 回调在主线程执行
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // This checks the constructor argument captured by the handler, not the field.
                    if (listener == null) {
                        return;
                    }
                    switch (msg.what) {
                        case 2023:
                            state = 2023;
                            try {
                                listener.onResult((String) msg.obj);
                            } catch (IOException ignoreIOException) {
                            }
                            break;
                        // A 2024 message carries the file path in obj and the error code in arg1;
                        // the code is passed to onProgress as well as to onResultCode.
                        case 2024:
                            state = 2024;
                            listener.onProgress(msg.arg1);
                            listener.onResultCode((String) msg.obj, msg.arg1);
                            break;
                        case 2022:
                            if (state != 2022) {
                                state = 2022;
                            }
                            listener.onStatus(msg.arg1);
                            break;
                    }
                }
            };
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public Object getTag() {
        return tag;
    }

    public int getState() {
        return state;
    }

    public boolean download() {
        try {
            // isNullOrEmpty also treats blank text and the literal "null" as unset, so the default
            // APK path under apksDir is used.
            if (StringUtils2.isNullOrEmpty(filePath)) {
                filePath = StorageManager.apksDir + "obdario.apk";
            }
            File fileOfLocal = new File(filePath);
            // File creation failure is reported as error 3 before any network request; the second
            // argument is true for a fresh download and false when resuming.
            if (!StorageManager.createFile(fileOfLocal, !resume)) {
                sendError(2024, filePath, 3);
                return false;
            }
            long fileLocalLen = 0L;
            // Resume mode reads the local file's length so the request can ask only for the
            // missing bytes; if reading the length fails, the download starts from zero.
            if (resume) {
                try {
                    RandomAccessFile randomAccessFile = new RandomAccessFile(fileOfLocal, "");
                    fileLocalLen = randomAccessFile.length();
                } catch (Exception ignored) {
                    fileLocalLen = 0L;
                }
            }
            // 向服务器请求资源
            URL urlOfRemote = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) urlOfRemote.openConnection();
            connection.setRequestProperty("User-Agent", HttpNet.buildUserAgent());
            connection.setRequestProperty("", HttpNet.buildUserAgent());
            // The Range header asks for bytes from the local length up to totalSize; for example,
            // 1000 local bytes with totalSize 5000 gives "bytes=1000-5000".
            if (fileLocalLen > 0L) {
                // 如果是继续下载，就设置请求的url的http的头，这样才能获取服务器上面此文件的流
                connection.setRequestProperty("Range", "bytes=" + fileLocalLen + "-" + totalSize);
            }
            // HttpURLConnection does not follow a redirect that switches protocol, so https URLs
            // handle one 301 or 302 hop here. The Location header replaces url, and a new
            // connection is built with the same headers. Calling getResponseCode sends the first
            // request.
            if (url.startsWith("https:")) {
                if ((connection.getResponseCode() == 301) || (connection.getResponseCode() == 302)) {
                    url = connection.getHeaderField("Location");
                    Logger.log("FileDownloader", "" + url + " getResponseCode==" + connection.getResponseCode());
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestProperty("User-Agent", HttpNet.buildUserAgent());
                    connection.setRequestProperty("", HttpNet.buildUserAgent());
                    if (fileLocalLen > 0L) {
                        // 如果是继续下载，就设置请求的url的http的头，这样才能获取服务器上面此文件的流
                        connection.setRequestProperty("Range", "bytes=" + fileLocalLen + "-" + totalSize);
                    }
                }
            }

            // For HttpURLConnection, a 404 response makes getInputStream throw
            // FileNotFoundException, which is reported as code 1; other error statuses throw
            // IOException, which is reported as code 2.
            InputStream remoteFIN = connection.getInputStream();
            // Data is copied in 5120-byte chunks, and each chunk is flushed before progress is
            // computed.
            byte[] buffer = new byte[5120];
            int len = 0, progressExists = 0, progressNow = 0, progressSent = 0;
            long totalLen = 0L;
            FileOutputStream fileOutputStream = null;
            if (!resume) {
                // For a fresh download the total is the response Content-Length, which is -1 when
                // the server sends none.
                totalLen = connection.getContentLength();

            } else {
                // In resume mode the total is totalSize, and the starting percentage from the
                // local bytes is sent at once; for example, 2000 of 8000 bytes sends 25.
                totalLen = totalSize;
                if (fileLocalLen > 0L) {
                    progressSent = (int) ((fileLocalLen * 100L) / totalLen);
                    sendProgress(2022, progressSent);
                }
            }

            // Append mode keeps the bytes already in the file, so a resumed download continues
            // after them.
            fileOutputStream = new FileOutputStream(filePath, true);
            while ((len = remoteFIN.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, len);
                fileOutputStream.flush();
                progressExists += len;
                // The percentage counts only bytes of this response; for example, 2,500,000 of
                // 5,000,000 gives 50. A total of -1 gives negative values that never exceed
                // progressSent, so no progress is sent. A total of 0 makes the long division
                // throw, which is reported as error 3.
                progressNow = (int) ((progressExists * 100L) / totalLen);
                // A message is sent only when the whole percentage rises, so at most one progress
                // event is sent per percent.
                if (progressNow > progressSent) {
                    sendProgress(2022, progressNow);
                    progressSent = progressNow;
                }
            }
            remoteFIN.close();
            fileOutputStream.close();
            // Completion is sent only after both streams are closed, so the callback sees a
            // finished file.
            sendStatus(2023, filePath);

            return true;
        } catch (MalformedURLException malformURLException) {
            malformURLException.printStackTrace();
            sendError(2024, filePath, 0);

        } catch (FileNotFoundException fileNotFoundException) {
            fileNotFoundException.printStackTrace();
            sendError(2024, filePath, 1);

        } catch (IOException iOException) {
            iOException.printStackTrace();
            sendError(2024, filePath, 2);

        } catch (Exception exception) {
            exception.printStackTrace();
            sendError(2024, filePath, 3);

        }
        // This line is reached only after an error has been reported.
        return false;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * Each call starts a new thread; downloadThread keeps only the latest one, and the boolean
     * result of download() is dropped.
     */
    public void startDownloadAsync() {
        downloadThread = new Thread() {
            @Override
            public void run() {
                download();
            }

        };
        downloadThread.start();
    }

    /**
     * With a handler, the percentage goes in arg1 of a message. Without one, only code 2022
     * reaches onStatus, directly on the calling thread.
     */
    private void sendProgress(int stateCodeProgress, int progress) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = stateCodeProgress;
            msg.arg1 = progress;
            handler.sendMessage(msg);
        } else if (listener != null) {
            if (stateCodeProgress == 2022) {
                if (state != 2022) {
                    state = 2022;
                }
                listener.onStatus(progress);
            }
        }
    }

    /**
     * The payload is the file path. Without a handler, only code 2023 sets state and calls
     * onResult; an IOException from onResult is dropped, as on the handler path.
     */
    private void sendStatus(int stateCode, Object payload) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = stateCode;
            msg.obj = payload;
            handler.sendMessage(msg);
        } else if (listener != null) {
            if (stateCode == 2023) {
                state = 2023;
                try {
                    listener.onResult((String) payload);
                } catch (IOException ignoreIOException) {
                }
            }
        }
    }

    /**
     * This mirrors the handler's 2024 case for the direct path, running on the downloading thread.
     */
    private void sendError(int stateCode, Object errorPayload, int arg1) {
        if (handler != null) {
            Message msg = new Message();
            msg.what = stateCode;
            msg.obj = errorPayload;
            msg.arg1 = arg1;
            handler.sendMessage(msg);
        } else if (listener != null) {
            if (stateCode == 2024) {
                state = 2024;
                listener.onProgress((Integer) arg1);
                listener.onResultCode((String) errorPayload, (Integer) arg1);
            }
        }
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
