// Stand-in for android-upload-service 1.x (com.alexbbb.uploadservice): a multipart upload: files, form fields and headers for one address.
package com.alexbbb.uploadservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UploadRequest {
    final Context context;
    final String uploadId;
    final String url;
    final List<String[]> files = new ArrayList<>();
    final List<String[]> parameters = new ArrayList<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    String userAgent;
    int maxRetries;

    public UploadRequest(Context context, String uploadId, String url) {
        this.context = context.getApplicationContext();
        this.uploadId = uploadId;
        this.url = url;
    }

    /** fileName and contentType may be null: the file's own name and a type from its extension are used. */
    public void addFileToUpload(String path, String parameterName, String fileName, String contentType) {
        files.add(new String[]{path, parameterName, fileName, contentType});
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addParameter(String name, String value) {
        parameters.add(new String[]{name, value});
    }

    public void setCustomUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /** Further tries after a failed one. */
    public void setMaxRetries(int maxRetries) {
        this.maxRetries = Math.max(0, maxRetries);
    }
}
