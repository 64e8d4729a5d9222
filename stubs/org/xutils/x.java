// Stand-in for xUtils3 (org.xutils): the entry to its HTTP requests (handed to OkHttp) and image loading (handed to universal-image-loader).
package org.xutils;

import org.xutils.http.OkHttpManager;
import org.xutils.image.UilImageManager;

public final class x {
    private static final HttpManager http = new OkHttpManager();
    private static final ImageManager image = new UilImageManager();

    private x() {
    }

    public static HttpManager http() {
        return http;
    }

    public static ImageManager image() {
        return image;
    }
}
