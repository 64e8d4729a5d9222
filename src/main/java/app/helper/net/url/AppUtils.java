package app.helper.net.url;

import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

/**
 * Builds the service addresses ("https://" + service + "." + the API host + path) and the small
 * forms of the requests in ApiRequests, and sends them.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** A builder holding the start of the address, e.g. "https://user.". */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** The address: the start, the API host, then the path. */
    public static String finish(StringBuilder start, String path) {
        return start.append(ApiRequests.getBaseHost()).append(path).toString();
    }

    /** As {@link #finish}, with a value after the path, e.g. "/x.php?userid=" + id. */
    public static String finishWithValue(StringBuilder start, String path, String value) {
        return start.append(ApiRequests.getBaseHost()).append(path).append(value).toString();
    }

    public static String finishWithTwoValues(StringBuilder start, String path, String value,
                                             String key2, String value2) {
        appendTwoValues(start, path, value, key2, value2);
        return start.toString();
    }

    /** Appends the API host, the path with its value and a second key with its value. */
    public static StringBuilder appendTwoValues(StringBuilder start, String path, String value,
                                                String key2, String value2) {
        return start.append(ApiRequests.getBaseHost()).append(path).append(value).append(key2).append(value2);
    }

    /** The address with a query part and its value added. */
    public static String concat(String url, String key, String value) {
        return url + key + value;
    }

    public static HttpNet.FormParams param(String key, Object value) {
        HttpNet.FormParams params = new HttpNet.FormParams();
        params.addParam(key, value);
        return params;
    }

    public static HttpNet.FormParams params(String key1, Object value1, String key2, Object value2) {
        HttpNet.FormParams params = param(key1, value1);
        params.addParam(key2, value2);
        return params;
    }

    /** GET of the address. */
    public static HttpNet.HttpResult get(String url) {
        return new HttpNet().get(url);
    }

    /** POST of one field with the given HttpNet. */
    public static HttpNet.HttpResult post(String key, String value, HttpNet net, String url) {
        return net.post(url, param(key, value));
    }
}
