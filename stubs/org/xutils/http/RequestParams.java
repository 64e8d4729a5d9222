// Stand-in for xUtils3 (org.xutils): an HTTP request: its address, parameters, headers and where a download goes.
package org.xutils.http;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
    final String uri;
    final List<String[]> bodyParams = new ArrayList<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    String charset = "UTF-8";
    int connectTimeout = 15 * 1000;
    long cacheMaxAge;
    boolean useCookie = true;
    String saveFilePath;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    /** For GET requests these go into the query string, for POST into the form body. */
    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    /** How long (ms) a cached answer may be used; 0 never uses the cache. */
    public void setCacheMaxAge(long cacheMaxAge) {
        this.cacheMaxAge = cacheMaxAge;
    }

    public void setUseCookie(boolean useCookie) {
        this.useCookie = useCookie;
    }

    /** Where a request whose result is a File is written. */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }
}
