package com.obdario.network.api;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The HTTP layer under HttpNet and the screens: GET and form or multipart POST with OkHttp, either
 * blocking (the caller runs on a worker thread) or with a callback. Every request carries the
 * app's user agent.
 */
public final class DownloadManager2 {

    /** Told when a download ends. */
    public interface DownloadCallback {
        void onDownloadFailed();

        void onDownloadSuccess();

        /** How much of the file is in, 0 to 100 (only when the server gives the length). */
        void onProgress(int progress);
    }

    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private static OkHttpClient client = newClient();
    private static DownloadCallback downloadCallback;

    private DownloadManager2() {
    }

    private static OkHttpClient newClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    private static Request.Builder builder(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        try {
            builder.header("User-Agent", HttpNet.buildUserAgent());
        } catch (RuntimeException e) {
            // no screen metrics yet: OkHttp's own agent is sent
        }
        return builder;
    }

    private static RequestBody formBody(HttpNet.FormParams params) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (HttpNet.NameValue item : params.getItems()) {
                form.add(item.name, item.value == null ? "" : item.value.toString());
            }
        }
        return form.build();
    }

    /** The client with these timeouts in milliseconds (0 keeps the client's own). */
    private static OkHttpClient client(int connectMs, int readMs) {
        if (connectMs <= 0 && readMs <= 0) {
            return client;
        }
        OkHttpClient.Builder builder = client.newBuilder();
        if (connectMs > 0) {
            builder.connectTimeout(connectMs, TimeUnit.MILLISECONDS);
        }
        if (readMs > 0) {
            builder.readTimeout(readMs, TimeUnit.MILLISECONDS);
        }
        return builder.build();
    }

    /** Blocking GET. */
    public static Response get(String url) throws IOException {
        return get(url, 0, 0);
    }

    /** Blocking GET with these connect and read timeouts (milliseconds, 0 for the default). */
    public static Response get(String url, int connectMs, int readMs) throws IOException {
        return client(connectMs, readMs).newCall(builder(url).get().build()).execute();
    }

    /** GET answered on the callback. */
    public static void get(String url, Callback callback) {
        client.newCall(builder(url).get().build()).enqueue(callback);
    }

    public static void enqueue(String url, Callback callback) {
        get(url, callback);
    }

    /** Blocking POST of a url-encoded form. */
    public static Response postForm(String url, HttpNet.FormParams params) throws IOException {
        return postForm(url, params, 0, 0);
    }

    public static Response postForm(String url, HttpNet.FormParams params, int connectMs, int readMs) throws IOException {
        return client(connectMs, readMs).newCall(builder(url).post(formBody(params)).build()).execute();
    }

    public static void postForm(String url, HttpNet.FormParams params, Callback callback) {
        client.newCall(builder(url).post(formBody(params)).build()).enqueue(callback);
    }

    public static void post(String url, HttpNet.FormParams params, Callback callback) {
        postForm(url, params, callback);
    }

    public static void request(String url, HttpNet.FormParams params, Callback callback) {
        postForm(url, params, callback);
    }

    /** Blocking multipart POST: items marked as files send the file at their path, the rest as fields. */
    public static Response postMultipart(String url, ArrayList<HttpNet.NameValue> items) throws IOException {
        return postMultipart(url, items, 0, 0);
    }

    public static Response postMultipart(String url, ArrayList<HttpNet.NameValue> items, int connectMs, int readMs) throws IOException {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (HttpNet.NameValue item : items) {
            String value = item.value == null ? "" : item.value.toString();
            if (Boolean.TRUE.equals(item.isFile)) {
                File file = new File(value);
                body.addFormDataPart(item.name, file.getName(), RequestBody.create(OCTET_STREAM, file));
            } else {
                body.addFormDataPart(item.name, value);
            }
        }
        return client(connectMs, readMs).newCall(builder(url).post(body.build()).build()).execute();
    }

    /** The address that takes the user's avatar (user./upimg.php); its reply carries errno, content, avatar, avatar_large. */
    private static String avatarUrl() {
        return "https://user." + ApiRequests.getBaseHost() + "/upimg.php?avatar_verify=0";
    }

    /** Sends a local picture as the user's avatar (multipart field "file") to the avatar address. */
    public static void uploadImage(String filePath, Callback callback) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        File file = new File(filePath);
        body.addFormDataPart("file", file.getName(), RequestBody.create(OCTET_STREAM, file));
        client.newCall(builder(avatarUrl()).post(body.build()).build()).enqueue(callback);
    }

    /** Hands the avatar address the name of a picture already put on the storage host (avatar_url). */
    public static void download(String avatarName, Callback callback) {
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam("avatar_url", avatarName);
        client.newCall(builder(avatarUrl()).post(formBody(params)).build()).enqueue(callback);
    }

    /**
     * Fetches url into the file at savePath (its folder is made when missing) and tells callback
     * on OkHttp's thread: the progress while reading, then success, or failure on an error or a
     * reply other than 2xx (a partly written file is removed).
     */
    public static void downloadFile(String url, final String savePath, final DownloadCallback callback) {
        client.newCall(builder(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onDownloadFailed();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                File file = new File(savePath);
                try (Response reply = response) {
                    if (!reply.isSuccessful() || reply.body() == null) {
                        callback.onDownloadFailed();
                        return;
                    }
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists()) {
                        dir.mkdirs();
                    }
                    long total = reply.body().contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (java.io.InputStream in = reply.body().byteStream();
                         java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            if (total > 0) {
                                callback.onProgress((int) (done * 100 / total));
                            }
                        }
                    }
                } catch (IOException e) {
                    file.delete();
                    callback.onDownloadFailed();
                    return;
                }
                callback.onDownloadSuccess();
            }
        });
    }

    /** The callback told about downloads; null stops telling. */
    public static void setCallback(DownloadCallback callback) {
        downloadCallback = callback;
    }

    /** After a network change: drops the open connections so the next requests use the new network. */
    public static void refresh() {
        client.connectionPool().evictAll();
    }

    /** Cancels every request still running or waiting. */
    public static void clearAll() {
        client.dispatcher().cancelAll();
    }
}
