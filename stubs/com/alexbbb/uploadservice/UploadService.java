// Stand-in for android-upload-service 1.x (com.alexbbb.uploadservice): runs uploads in the background with OkHttp (multipart POST) and reports each one's progress, completion or error as a broadcast that AbstractUploadServiceReceiver reads.
package com.alexbbb.uploadservice;

import android.content.Intent;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public final class UploadService {
    static final String ACTION = "com.alexbbb.uploadservice.broadcast.status";
    static final String EXTRA_ID = "id";
    static final String EXTRA_STATUS = "status";
    static final String EXTRA_PROGRESS = "progress";
    static final String EXTRA_EXCEPTION = "errorException";
    static final String EXTRA_RESPONSE_CODE = "serverResponseCode";
    static final String EXTRA_RESPONSE_MESSAGE = "serverResponseMessage";
    static final int STATUS_IN_PROGRESS = 1;
    static final int STATUS_COMPLETED = 2;
    static final int STATUS_ERROR = 3;

    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Uploads run one at a time on a daemon thread of this process, not in an Android service with
     * a notification as in the library, so a pending upload ends with the process.
     */
    private static final ExecutorService uploads = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "upload-service");
        t.setDaemon(true);
        return t;
    });

    private UploadService() {
    }

    /** The action of the status broadcasts. */
    public static String getActionBroadcast() {
        return ACTION;
    }

    /** Queues the upload; throws IllegalArgumentException when it has no address or a file is missing. */
    public static void startUpload(UploadRequest request) {
        if (request.url == null || request.url.isEmpty()) {
            throw new IllegalArgumentException("no upload address");
        }
        for (String[] file : request.files) {
            if (!new File(file[0]).isFile()) {
                throw new IllegalArgumentException("no file " + file[0]);
            }
        }
        uploads.execute(() -> upload(request));
    }

    private static void upload(UploadRequest request) {
        IOException last = null;
        for (int attempt = 0; attempt <= request.maxRetries; attempt++) {
            try (Response response = client.newCall(build(request)).execute()) {
                ResponseBody body = response.body();
                String message = body == null ? "" : body.string();
                Intent done = status(request, STATUS_COMPLETED);
                done.putExtra(EXTRA_RESPONSE_CODE, response.code());
                done.putExtra(EXTRA_RESPONSE_MESSAGE, message);
                request.context.sendBroadcast(done);
                return;
            } catch (IOException e) {
                last = e;
            }
        }
        Intent failed = status(request, STATUS_ERROR);
        failed.putExtra(EXTRA_EXCEPTION, last);
        request.context.sendBroadcast(failed);
    }

    private static Intent status(UploadRequest request, int status) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(request.context.getPackageName());
        intent.putExtra(EXTRA_ID, request.uploadId);
        intent.putExtra(EXTRA_STATUS, status);
        return intent;
    }

    private static Request build(UploadRequest request) {
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] parameter : request.parameters) {
            form.addFormDataPart(parameter[0], parameter[1] == null ? "" : parameter[1]);
        }
        long total = 0;
        for (String[] file : request.files) {
            total += new File(file[0]).length();
        }
        long[] sent = {0};
        int[] reported = {-1};
        long size = Math.max(1, total);
        for (String[] file : request.files) {
            File source = new File(file[0]);
            String name = file[2] != null ? file[2] : source.getName();
            String type = file[3] != null ? file[3] : typeOf(source.getName());
            form.addFormDataPart(file[1], name, new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse(type);
                }

                @Override
                public long contentLength() {
                    return source.length();
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    try (Source in = Okio.source(source)) {
                        okio.Buffer buffer = new okio.Buffer();
                        long read;
                        while ((read = in.read(buffer, 8192)) != -1) {
                            sink.write(buffer, read);
                            sent[0] += read;
                            int progress = (int) (sent[0] * 100 / size);
                            if (progress != reported[0]) {
                                reported[0] = progress;
                                Intent intent = status(request, STATUS_IN_PROGRESS);
                                intent.putExtra(EXTRA_PROGRESS, progress);
                                request.context.sendBroadcast(intent);
                            }
                        }
                    }
                }
            });
        }
        Request.Builder builder = new Request.Builder().url(request.url).post(form.build());
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (request.userAgent != null) {
            builder.header("User-Agent", request.userAgent);
        }
        return builder.build();
    }

    private static String typeOf(String name) {
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        return type != null ? type : "application/octet-stream";
    }
}
