// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss): hands out the temporary credentials of each request.
package com.alibaba.sdk.android.oss.common.auth;

public abstract class OSSFederationCredentialProvider {
    public abstract OSSFederationToken getFederationToken();
}
