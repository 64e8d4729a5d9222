// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss): a failure answered by the storage service.
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    /**
     * No getter exposes this code, unlike the SDK class, which has getStatusCode.
     */
    private final int statusCode;
    private final String errorCode;
    private final String requestId;
    private final String hostId;
    private final String rawMessage;

    public ServiceException(int statusCode, String message, String errorCode, String requestId, String hostId, String rawMessage) {
        super(message);
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.requestId = requestId;
        this.hostId = hostId;
        this.rawMessage = rawMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getHostId() {
        return hostId;
    }

    public String getRawMessage() {
        return rawMessage;
    }
}
