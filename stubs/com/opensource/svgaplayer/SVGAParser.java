// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): loads .svga files; reads only the movie's frame rate and frame count, and answers each load on the main thread.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SVGAParser {
    public static final Companion Companion = new Companion();

    private static final SVGAParser shared = new SVGAParser(null);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ExecutorService loader = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "svga-parser");
        t.setDaemon(true);
        return t;
    });

    private Context context;

    public SVGAParser(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static final class Companion {
        private Companion() {
        }

        public SVGAParser shareParser() {
            return shared;
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        Context ctx = context;
        loader.execute(() -> {
            SVGAVideoEntity entity = null;
            if (ctx != null && name != null) {
                try (InputStream in = ctx.getAssets().open(name)) {
                    entity = read(in);
                } catch (IOException e) {
                    entity = null;
                }
            }
            answer(entity, callback);
        });
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        // Each call downloads the file again and keeps nothing. The library caches a URL's
        // download under a key built from the URL, so a repeat load can skip the network.
        loader.execute(() -> {
            SVGAVideoEntity entity = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) url.openConnection();
                try (InputStream in = connection.getInputStream()) {
                    entity = read(in);
                }
            } catch (IOException | RuntimeException e) {
                entity = null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            answer(entity, callback);
        });
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        // cacheKey is ignored here and nothing is stored, unlike the library, which uses the key
        // to cache the decoded movie.
        loader.execute(() -> {
            SVGAVideoEntity entity;
            try {
                entity = read(inputStream);
            } catch (IOException | RuntimeException e) {
                entity = null;
            } finally {
                if (closeInputStream) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            answer(entity, callback);
        });
    }

    private static void answer(SVGAVideoEntity entity, ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (entity != null) {
                callback.onComplete(entity);
            } else {
                callback.onError();
            }
        });
    }

    /**
     * Reads the movie's parameters: a 2.x file is a zlib-packed MovieEntity message (field 2: params,
     * with fps in field 3 and frames in field 4); a 1.x file is a zip holding movie.binary
     * (the same message, not packed) or movie.spec (JSON, "movie": {"fps", "frames"}).
     */
    static SVGAVideoEntity read(InputStream in) throws IOException {
        byte[] data = readAll(in);
        if (data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            try (ZipInputStream zip = new ZipInputStream(new java.io.ByteArrayInputStream(data))) {
                ZipEntry entry;
                while ((entry = zip.getNextEntry()) != null) {
                    if (entry.getName().equals("movie.binary")) {
                        return fromMovie(readAll(zip));
                    }
                    if (entry.getName().equals("movie.spec")) {
                        return fromSpec(new String(readAll(zip), StandardCharsets.UTF_8));
                    }
                }
            }
            throw new IOException("no movie in zip");
        }
        return fromMovie(readAll(new InflaterInputStream(new java.io.ByteArrayInputStream(data))));
    }

    private static SVGAVideoEntity fromSpec(String spec) throws IOException {
        try {
            JSONObject movie = new JSONObject(spec).getJSONObject("movie");
            return new SVGAVideoEntity(movie.optInt("fps", 20), movie.optInt("frames", 0));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private static SVGAVideoEntity fromMovie(byte[] movie) throws IOException {
        Proto entity = new Proto(movie, 0, movie.length);
        while (entity.more()) {
            int key = (int) entity.varint();
            if (key >>> 3 == 2 && (key & 7) == 2) {
                int length = (int) entity.varint();
                Proto params = new Proto(movie, entity.pos, entity.pos + length);
                int fps = 20;
                int frames = 0;
                while (params.more()) {
                    int field = (int) params.varint();
                    switch (field) {
                        case (3 << 3): fps = (int) params.varint(); break;
                        case (4 << 3): frames = (int) params.varint(); break;
                        default: params.skip(field & 7);
                    }
                }
                return new SVGAVideoEntity(fps, frames);
            }
            entity.skip(key & 7);
        }
        throw new IOException("no movie params");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Reads protobuf wire format. */
    private static final class Proto {
        final byte[] data;
        int pos;
        final int end;

        Proto(byte[] data, int pos, int end) throws IOException {
            if (end > data.length || pos > end) {
                throw new IOException("truncated");
            }
            this.data = data;
            this.pos = pos;
            this.end = end;
        }

        boolean more() {
            return pos < end;
        }

        long varint() throws IOException {
            long value = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= end) {
                    throw new IOException("truncated");
                }
                byte b = data[pos++];
                value |= (long) (b & 0x7f) << shift;
                if (b >= 0) {
                    return value;
                }
            }
            throw new IOException("bad varint");
        }

        void skip(int wireType) throws IOException {
            switch (wireType) {
                case 0: varint(); break;
                case 1: pos += 8; break;
                case 2: int length = (int) varint(); pos += length; break;
                case 5: pos += 4; break;
                default: throw new IOException("bad wire type " + wireType);
            }
            if (pos > end) {
                throw new IOException("truncated");
            }
        }
    }
}
