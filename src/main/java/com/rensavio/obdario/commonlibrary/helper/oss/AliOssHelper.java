/*
 * Uploads images and videos to Alibaba Cloud OSS through one shared client. setStorageType
 * rebuilds that client whenever no client exists yet or the storage type changes. It takes the
 * endpoint and bucket from the matching StsConf entry, or falls back to built-in defaults. The OSS
 * SDK fetches credentials on demand through a federation provider, which reads cached STS JSON
 * from a module service found via ARouter. The blocking uploadImage and uploadVideo, and the
 * callback-based uploadAsync, each take the bucket and client together under the lock and then
 * upload outside it. buildObjectKey makes the keys as type/year-month/day/hour/ followed by a
 * per-user random name.
 */
package com.rensavio.obdario.commonlibrary.helper.oss;

import android.net.Uri;
import android.util.Log;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.utils.FileUriUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.UUID;

import app.log.AppUtils;

/**
 * 阿里云OSS 图片 视频 公用 工具方法
 */

public class AliOssHelper {

    private static volatile AliOssHelper instance;

    /**
     * This field is looked up again on every token request, so it holds whichever service was
     * found last.
     */
    private IObdarioModuleSeivice moduleService;

    /**
     * StsConf is read only when setStorageType rebuilds the client. Setting it later has no effect
     * on a client already built for the current type.
     */
    private StsConf stsConf;

    private OSSClient ossClient; // endpoint和bucketName按存储类型区分
    private String endpoint = "oss-cn-shenzhen.aliyuncs.com";
    /**
     * This is the bucket of the current client. The next setStorageType call can change it, which
     * is why the upload methods copy it under the lock.
     */
    public String bucketName = "example-bucket"; // 获取失败后的兜底
    private String storageType = "type_chat"; //默认type

    protected Gson gson = new Gson();

    /**
     * This uses the same double-checked, volatile singleton pattern as EventPublisher.
     */
    public static AliOssHelper getInstance() {
        if (instance == null) {
            synchronized (AliOssHelper.class) {
                if (instance == null) instance = new AliOssHelper();
            }
        }
        return instance;
    }

    /**
     * Both callbacks pass back the objectKey and fileUri they were given, so one callback can
     * match results to several uploads.
     */
    public interface UploadCallback {
        void onUploadSuccess(String imgUrl, Uri fileUri, String objectKey);

        void onUploadFailure(Uri fileUri, String objectKey);
    }

    /**
     * The field names match the JSON keys exactly, because Gson maps fields by name by default.
     */
    public static class StsInfo extends BaseBean {
        private static final long serialVersionUID = -3803039767046652400L;
        public String AccessKeyId;
        public String AccessKeySecret;
        public String SecurityToken;
        public String Expiration;
    }

    /** The server's reply with the temporary storage credentials. */
    public static class StsInfoResult extends BaseBean {
        /**
         * If the reply has no data, reading its fields throws. The provider catches that and
         * returns a null token.
         */
        public StsInfo data;
    }

    public void setStsConf(StsConf stsConf) {
        this.stsConf = stsConf;
    }

    /**
     * The lock is re-entrant, so the upload methods can call this from inside their own
     * synchronized (this) blocks.
     */
    public synchronized void setStorageType(String storageType) {
        // The first call always builds a client, because ossClient is null, even for the default
        // "type_chat". A later call with an unchanged type keeps the existing client.
        if (ossClient == null || !DisplayUtils.normalizeKey(this.storageType).equals(storageType)) {
            AppUtils.logLogPair("TYPE==", storageType, "AliOssHelper");
            this.storageType = storageType;

            // The OSS SDK calls getFederationToken whenever it needs credentials. The log line
            // records whether that call came on the main thread.
            OSSFederationCredentialProvider credentialProvider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() {
                    Logger.debug("AliOssHelper", new StringBuilder("OSSFederationToken 主线程3：").append(ClickUtils.isMainThread()).toString());
                    OSSFederationToken token = null;
                    try {
                        // If the ARouter lookup finds no service, the token is null and the SDK
                        // gets no credentials for that request.
                        moduleService = (IObdarioModuleSeivice) ARouter.getInstance().build("/app/ObdarioModuleServiceImple").navigation();
                        if (moduleService == null) {
                            return null;
                        }
                                                // A blank result leaves the token null.
                        String stsDataResultStr = moduleService.getSts(); //从缓存获取
                        if (CommonUtils.isNotBlank(stsDataResultStr)) {
                            // Malformed JSON or missing fields throw here, and the catch below
                            // turns that into a null token.
                            StsInfoResult tmpResult = gson.fromJson(stsDataResultStr, StsInfoResult.class);
                            StsInfo tmpInfo = tmpResult.data;
                            String accessKeyId = tmpInfo.AccessKeyId;
                            String accessKeySecret = tmpInfo.AccessKeySecret;
                            String securityToken = tmpInfo.SecurityToken;
                            String expiration = tmpInfo.Expiration;
                            token = new OSSFederationToken(accessKeyId, accessKeySecret, securityToken, expiration);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return token;
                }

            };
            if (stsConf != null) {
                StsConf.StsDataConf conf = null;
                // Six type strings are recognised. Any other string leaves conf null, so the
                // defaults below apply.
                if ("type_blog".equals(storageType)) {
                    conf = stsConf.getBlog();
                } else if ("type_chat".equals(storageType)) {
                    conf = stsConf.getChat();
                } else if ("type_album".equals(storageType)) {
                    conf = stsConf.getAlbum();
                } else if ("type_avatar".equals(storageType)) {
                    conf = stsConf.getAvatar();
                } else if ("type_expression".equals(storageType)) {
                    conf = stsConf.getExpression();
                } else if ("type_user".equals(storageType)) {
                    conf = stsConf.getUser();
                }
                if (conf != null) {
                    // Each field falls back on its own. For example, a conf with a bucket but a
                    // blank endpoint uses the default endpoint with that bucket.
                    endpoint = CommonUtils.isBlank(conf.getEndpoint()) ? "oss-cn-shenzhen.aliyuncs.com" : conf.getEndpoint();
                    bucketName = CommonUtils.isBlank(conf.getBucketName()) ? "example-bucket" : conf.getBucketName();
                } else {
                    endpoint = "oss-cn-shenzhen.aliyuncs.com";
                    bucketName = "example-bucket";
                }
            } else {
                endpoint = "oss-cn-shenzhen.aliyuncs.com";
                bucketName = "example-bucket";
            }
            // The client is built from AppContext.context, which DebugCommonApp sets at startup.
            ossClient = new OSSClient(AppContext.context, endpoint, credentialProvider);
        }
    }

    /**
     * For example, type "blog", file "a.jpg", month 3, day 7 and hour 9 give blog/<year>03/07/09/
     * followed by the encoded user-and-random part and then ".jpg". The zero prefixes come from
     * prefixWithInt.
     */
    public String buildObjectKey(String type,String fileName) {
        // The key combines the current time with a random UUID, so keys built in the same
        // millisecond for the same user still get different input to the hash below.
        String randomKey = System.currentTimeMillis() + UUID.randomUUID().toString();
        String userId = UserManager.getInstance().getUserId();
        Calendar calendar = Calendar.getInstance();
        String year = String.valueOf(calendar.get(Calendar.YEAR)); //获取年份
        int month = calendar.get(Calendar.MONTH) + 1; //获取月份
        int day = calendar.get(Calendar.DAY_OF_MONTH); //获取日
        int hour = calendar.get(Calendar.HOUR_OF_DAY); //获取小时
        String monthString = String.valueOf(month);
        if (month < 10) {
            monthString = AppUtils.prefixWithInt("0", month);
        }
        String dayString = String.valueOf(day);
        if (day < 10) {
            dayString = AppUtils.prefixWithInt("0", day);
        }
        String hourString = String.valueOf(hour);
        if (hour < 10) {
            hourString = AppUtils.prefixWithInt("0", hour);
        }
        Logger.debug("AliOssHelper", AppUtils.joinFive("YEAR:", year, ",Month:", monthString, ",day:") + dayString);



        String type2 = "";
        // The extension keeps its dot. A file name with no dot gets no extension.
        int lastPointIndex = fileName.lastIndexOf(".");
        if (lastPointIndex > -1) {
            type2 = fileName.substring(lastPointIndex);
            // A name such as "dir.v2/file" would yield ".v2/file". That case is reported and the
            // extension dropped, so the slash cannot add a folder level to the key.
            if (CommonUtils.isNotBlank(type2) && type2.contains("/")) {

                CommonUtils.reportBuglyLog("文件类型", "后缀异常:"+fileName);
                type2 = "";
            }
        }
        Logger.debug("AliOssHelper", "type:" + type2);
        StringBuilder objectKey_img = new StringBuilder();
        objectKey_img.append(type).append("/").append(year);
        AppUtils.appendFour(objectKey_img, monthString, "/", dayString, "/");
        return objectKey_img.append(hourString).append("/").append(DisplayUtils.encryptString(userId + randomKey)).append(type2).toString();
    }

    /**
     * Only the "blog" folder prefix is fixed here. The storage type used for the upload is still
     * chosen by the caller.
     */
    public String buildBlogKey(String fileName) {
        return buildObjectKey("blog",fileName);
    }

    /** See {@link #buildBlogKey}. */
    public String getObjectKey(String fileName) {
        return buildBlogKey(fileName);
    }

    /** See {@link #uploadAsync}. */
    public void upload(String storageType, String objectKey, Uri fileUri, UploadCallback callback) {
        uploadAsync(storageType, objectKey, fileUri, callback);
    }

    /**
     * 图片上传
     *
     * @param objectKey 文件夹名称和文件名
     * @param filePath  本地路径
     * @return 图片云路径
     */
    public String uploadImage(String storageType, String objectKey, String filePath) {
        // The logged bucketName is read before setStorageType runs, so it can be the previous
        // type's bucket.
        AppUtils.logAppendTwo(AppUtils.joinFive("准备上传图片:", objectKey, "，filePath:", filePath, " bucketName=="), bucketName, "AliOssHelper");
        Uri filePathUri = FileUriUtils.getUri(AppContext.context, filePath, 1);
        String objectKey_img = objectKey;
        final String bucket;
        final OSSClient client;
        // The type switch and the bucket and client reads happen under one lock, so the pair
        // always matches. The slow upload then runs outside the lock and does not hold up other
        // callers.
        synchronized (this) {
            setStorageType(storageType);
            bucket = bucketName;
            client = ossClient;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey_img, filePathUri);
        try {
            // putObject is the SDK's synchronous call and blocks until the upload ends. Android
            // forbids network calls on the main thread, so this method must not run there.
            PutObjectResult putResult = client.putObject(put);
            Logger.debug("AliOssHelper", "result:" + putResult);
            // Only status 200 counts as success. Failures return "" rather than null, so callers
            // must test for an empty string.
            if (putResult != null && putResult.getStatusCode() == 200) {
                return client.presignPublicObjectURL(bucket, objectKey_img);
            } else {
                CommonUtils.reportBuglyLog("阿里云", "图片上传失败:"+putResult);
                return "";
            }
        } catch (ClientException e) {
            e.printStackTrace(); // 本地异常如网络异常等
            return "";
        } catch (ServiceException e) {
            e.printStackTrace(); // 服务异常
            return "";
        }
    }

    /**
     * 本地视频上传
     *
     * @param objectKey 文件夹名称和文件名
     * @param filePath  本地路径
     * @return 服务器路径
     */
    public String uploadVideo(String storageType, String objectKey, String filePath) {
        // This follows the same steps as uploadImage, but a non-200 result is only logged, not
        // reported.
        Uri filePathUri = FileUriUtils.getUri(AppContext.context, filePath, 2);
        final String bucket;
        final OSSClient client;
        synchronized (this) {
            setStorageType(storageType);
            bucket = bucketName;
            client = ossClient;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, filePathUri);
        try {
            PutObjectResult putResult = client.putObject(put);
            Logger.debugWithTitle(0, "AliOssHelper", "动态视频上传", "返回结果:" + putResult);
            if (putResult != null && putResult.getStatusCode() == 200) {
                return client.presignPublicObjectURL(bucket, objectKey);
            }
            // The exception paths also fall through to the same empty return at the end.
            return "";
        } catch (ClientException e) {
            e.printStackTrace(); // 本地异常如网络异常等
            Logger.debugWithTitle(0, "AliOssHelper", "动态视频上传", "ClientException:" + e.getMessage());
        } catch (ServiceException e) {
            e.printStackTrace(); // 服务异常
            Logger.debugWithTitle(0, "AliOssHelper", "动态视频上传", "ServiceException:" + e.getMessage());
        }
        return "";
    }

    /**
     * 异步上传
     *
     * @param objectKey 上传对象
     * @param fileUri   文件地址
     */
    public void uploadAsync(String storageType, final String objectKey, final Uri fileUri, final UploadCallback callback) {
        final String bucket;
        final OSSClient client;
        synchronized (this) {
            // The copies taken here are what the callback below uses once the upload finishes.
            setStorageType(storageType);
            bucket = bucketName;
            client = ossClient;
        }
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, fileUri);
        // This returns at once, and one of the two callbacks runs when the upload completes.
        client.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // This uses the bucket the object was uploaded to, even if setStorageType
                // changed the shared bucketName in the meantime.
                final String imgUrl = client.presignPublicObjectURL(bucket, objectKey);
                // endpoint is read when the callback runs, not when the upload started, so this
                // log shows the current shared value.
                AppUtils.logAppendTwo(AppUtils.joinThree("UploadSuccess,url:", imgUrl, " ossEndpoint==").append(endpoint).append(" bucketName=="), bucket, "AliOssHelper");
                if (callback != null) {
                    callback.onUploadSuccess(imgUrl, fileUri, objectKey);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Either exception may be null, so each one is checked separately before it is
                // logged.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", String.valueOf(serviceException.getErrorCode()));
                    Log.e("RequestId", String.valueOf(serviceException.getRequestId()));
                    Log.e("HostId", String.valueOf(serviceException.getHostId()));
                    Log.e("RawMessage", String.valueOf(serviceException.getRawMessage()));
                }

                // The callback is optional. With no callback, failures are only logged.
                if (callback != null) {
                    callback.onUploadFailure(fileUri, objectKey);
                }
            }
        });
    }
}
