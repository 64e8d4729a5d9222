// Stand-in for xUtils3 (org.xutils): x.http(), handing each request to OkHttp. GET puts the body parameters into the query string, POST sends them as a form; a callback typed File gets the body written to the request's save path, any other the body as text; answers (onSuccess / onError with HttpException for a non-2xx status / onCancelled, then onFinished) come on the main thread.
package org.xutils.http;

import android.os.Handler;
import android.os.Looper;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpManager implements HttpManager {
    private static OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public <T> Callback.Cancelable get(RequestParams entity, Callback.CommonCallback<T> callback) {
        return send(entity, false, callback);
    }

    @Override
    public <T> Callback.Cancelable post(RequestParams entity, Callback.CommonCallback<T> callback) {
        return send(entity, true, callback);
    }

    private <T> Callback.Cancelable send(RequestParams params, boolean post, Callback.CommonCallback<T> callback) {
        final Call call;
        try {
            // The client built here sets only the connect timeout and no cookie jar, so useCookie
            // is never read and no cookies are kept between requests, unlike xUtils, which stores
            // and resends cookies by default.
            call = client.newBuilder()
                    .connectTimeout(params.connectTimeout, TimeUnit.MILLISECONDS)
                    .build()
                    .newCall(request(params, post));
        } catch (IllegalArgumentException e) {
            main.post(() -> {
                if (callback != null) {
                    callback.onError(e, false);
                    callback.onFinished();
                }
            });
            return cancelable(null);
        }
        boolean toFile = wantsFile(callback) || (params.saveFilePath != null && callback == null);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(callback, call, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try (ResponseBody body = response.body()) {
                    Charset charset = Charset.forName(params.charset);
                    if (!response.isSuccessful()) {
                        String text = body == null ? "" : new String(body.bytes(), charset);
                        deliver(callback, call, null, new HttpException(response.code(), response.message(), text));
                        return;
                    }
                    Object result;
                    if (toFile) {
                        result = save(body, params.saveFilePath);
                    } else {
                        result = body == null ? "" : new String(body.bytes(), charset);
                    }
                    deliver(callback, call, result, null);
                } catch (IOException | RuntimeException e) {
                    deliver(callback, call, null, e);
                }
            }
        });
        return cancelable(call);
    }

    private static Callback.Cancelable cancelable(Call call) {
        return new Callback.Cancelable() {
            @Override
            public void cancel() {
                if (call != null) {
                    call.cancel();
                }
            }

            @Override
            public boolean isCancelled() {
                return call != null && call.isCanceled();
            }
        };
    }

    private static Request request(RequestParams params, boolean post) {
        Request.Builder builder = new Request.Builder();
        HttpUrl url = HttpUrl.get(params.uri);
        if (post) {
            FormBody.Builder form = new FormBody.Builder(Charset.forName(params.charset));
            for (String[] pair : params.bodyParams) {
                form.add(pair[0], pair[1] == null ? "" : pair[1]);
            }
            builder.url(url).post(form.build());
        } else {
            HttpUrl.Builder withQuery = url.newBuilder();
            for (String[] pair : params.bodyParams) {
                withQuery.addQueryParameter(pair[0], pair[1]);
            }
            builder.url(withQuery.build()).get();
        }
        for (Map.Entry<String, String> header : params.headers.entrySet()) {
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // No response cache is configured, so a positive cacheMaxAge only leaves out the no-cache
        // header, unlike xUtils, which serves a cached GET answer for that long.
        if (params.cacheMaxAge <= 0) {
            builder.header("Cache-Control", "no-cache");
        }
        return builder.build();
    }

    private static File save(ResponseBody body, String path) throws IOException {
        if (path == null) {
            throw new IOException("no save file path");
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot make " + dir);
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** True when the callback's result type is File. */
    private static boolean wantsFile(Object callback) {
        if (callback == null) {
            return false;
        }
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType) {
                    Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                    if (args.length == 1 && args[0] == File.class) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(Callback.CommonCallback<T> callback, Call call, Object result, Throwable error) {
        if (callback == null) {
            return;
        }
        main.post(() -> {
            try {
                if (call.isCanceled()) {
                    callback.onCancelled(new Callback.CancelledException("cancelled by user"));
                } else if (error != null) {
                    callback.onError(error, false);
                } else {
                    try {
                        callback.onSuccess((T) result);
                    } catch (RuntimeException e) {
                        callback.onError(e, true);
                    }
                }
            } finally {
                callback.onFinished();
            }
        });
    }
}
