// Stand-in for the Aliyun OSS SDK (com.alibaba.sdk.android.oss): an in-process storage host. A put asks the credential provider for a token as the SDK does (none fails with ClientException), then keeps the file under the app's files/oss/<endpoint>/<bucket>/<key>; an object's address is that file's file:// URL. Nothing leaves the device.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient {
    private static final ExecutorService uploads = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "oss-upload");
        t.setDaemon(true);
        return t;
    });

    private final Context context;
    private final String endpoint;
    private final OSSFederationCredentialProvider credentialProvider;

    public OSSClient(Context context, String endpoint, OSSFederationCredentialProvider credentialProvider) {
        this.context = context.getApplicationContext();
        this.endpoint = endpoint == null ? "" : endpoint.replaceAll("^https?://", "");
        this.credentialProvider = credentialProvider;
    }

    private File objectFile(String bucketName, String objectKey) {
        File root = new File(new File(context.getFilesDir(), "oss"), endpoint.isEmpty() ? "default" : endpoint);
        return new File(new File(root, bucketName), objectKey);
    }

    /**
     * This stub never throws ServiceException, so callers' server-error paths, including onFailure
     * with a service exception, are never reached here, unlike the SDK, where the storage service
     * answers failures that way.
     */
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        OSSFederationToken token = credentialProvider == null ? null : credentialProvider.getFederationToken();
        // Only the access key id is checked; the secret, security token and expiry are never used
        // to sign anything here, while the SDK signs each request with them.
        if (token == null || token.getTempAK() == null || token.getTempAK().isEmpty()) {
            throw new ClientException("no credentials for the request");
        }
        if (request.getBucketName() == null || request.getObjectKey() == null || request.getObjectKey().isEmpty()) {
            throw new ClientException("bucket and object key are needed");
        }
        File target = objectFile(request.getBucketName(), request.getObjectKey());
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new ClientException("cannot store under " + dir);
        }
        Uri uri = request.getUploadUri();
        if (uri == null) {
            throw new ClientException("nothing to upload");
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new ClientException("cannot read " + uri);
            }
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
            }
            StringBuilder eTag = new StringBuilder();
            for (byte b : md5.digest()) {
                eTag.append(String.format(Locale.US, "%02X", b));
            }
            return new PutObjectResult(200, eTag.toString());
        } catch (IOException | SecurityException e) {
            target.delete();
            throw new ClientException("cannot read " + uri, e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores on a background thread; the callback is told on that thread, as the SDK does. */
    public void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        uploads.execute(() -> {
            try {
                PutObjectResult result = putObject(request);
                if (callback != null) {
                    callback.onSuccess(request, result);
                }
            } catch (ClientException e) {
                if (callback != null) {
                    callback.onFailure(request, e, null);
                }
            } catch (ServiceException e) {
                if (callback != null) {
                    callback.onFailure(request, null, e);
                }
            }
        });
    }

    /** The address of a stored object (its file here). */
    public String presignPublicObjectURL(String bucketName, String objectKey) {
        return Uri.fromFile(objectFile(bucketName, objectKey)).toString();
    }
}
