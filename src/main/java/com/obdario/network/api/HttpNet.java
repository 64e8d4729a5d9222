/*
 * Sends the app's HTTP requests and checks their replies: GET with parameters in the query through
 * doRequest, and POST as a form, or as multipart once a file item is added, through
 * executeWithRetry, both via DownloadManager2. A successful body can be passed through
 * verifyResponse, which keeps it only when its md5 field matches, and then through
 * parseNetworkResult, which may show server-sent alerts. On a non-success status or an
 * IOException, a request reports monitored endpoints, runs switchDomain to probe the server, a
 * public site and DNS before changing the stored domain, and asks handleErrorCode whether a 489
 * re-login succeeded; if it did, the request is sent once more. The instance fields timeout,
 * connectTimeout, readTimeout and payLiaodou shape every later request made by that instance, so
 * set them before calling post or get. Static helpers build the User-Agent and apply headers and
 * timeouts to Apache HttpClient and xUtils requests.
 */
package com.obdario.network.api;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.NetworkUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.avchat.IMManager;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.init.TimeoutConfig;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.DrawableBitmapUtils;
import com.obdario.control.util.StringUtil2;
import com.obdario.model.net.entry.NetWorkResultBean;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.image.options.ImageOptions2;
import com.obdario.user.model.UserLoginInfo;
import com.obdario.userlogin.UserLoginBiz;
import com.obdario.view.DisplayUtil;
import com.weihua.http.MyCrpty;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;

import okhttp3.Response;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

/**
 * 功能:服务相关的基础公共方法
 */
public class HttpNet {
    int retryCount = 0;
    int pendingCode = 0;

    public boolean domainChecked = false;
    public String currentDomain;

    /** 本次请求的超时（毫秒），0 为默认；timeout 同时作连接与读取超时，另两个单独设置时优先 */
    public int timeout;
    public int connectTimeout;
    public int readTimeout;
    /** 充值时附带的 payliaodou 值，非空时随表单发送 */
    public String payLiaodou;

    /**
     * Connect timeout handed to DownloadManager2: connectTimeout when positive, otherwise the
     * shared timeout; e.g. timeout=8000 and connectTimeout=0 give 8000, while connectTimeout=3000
     * gives 3000.
     */
    private int connectMs() {
        return connectTimeout > 0 ? connectTimeout : timeout;
    }

    /**
     * Read timeout chosen the same way: readTimeout when positive, otherwise timeout.
     */
    private int readMs() {
        return readTimeout > 0 ? readTimeout : timeout;
    }

    /**
     * Closes the response body to release its connection; a null response or null body is
     * tolerated, so every failure path can call it without checks.
     */
    private static void closeQuietly(Response response) {
        if (response != null && response.body() != null) {
            response.body().close();
        }
    }

    /**
     * Parser used by parseNetworkResult to map a body onto NetWorkResultBean.
     */
    private GsonParser jsonParser = new GsonParser();

    /**
     * Runs only for monitored URLs after verifyResponse, so a body rejected by the signature check
     * is already "" and returns early here. A non-blank body under 100 bytes in the default
     * charset (e.g. 60 bytes) is reported as error type 2.
     */
    private void checkBodySize(String body, String url) {
        if (CommonUtils.isBlank(body)) {
            return;
        }
        try {
            long length = body.getBytes().length;
            Logger.debug("HttpNet", "length:" + length);
            if (length < 100) {
                reportNetworkError(url, 2, "body:" + body + "，长度:" + length);
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Built anew on every call, in the form "com.seldalia.jinzuan (Android; OS/<sdk>; zh-cn;
     * Branchs <manufacturer>:<model>) Version/<name> Device/<w>x<h> Ca/<channel> v/52
     * build/01040945"; it is sent as User-Agent by checkPhpServer and as both User-Agent and
     * X-API-UA by the static helpers.
     */
    public static String buildUserAgent() {
        int screenHeight = DisplayUtil.screenHeight;
        int statusbarHeight = DensityUtil.getStatusBarHeight(ApplicationBase.instance);
        // The reported height includes the status bar, e.g. screenHeight 2208 plus a 72-pixel
        // status bar gives 2280.
        screenHeight += statusbarHeight; // statusbar
        StringBuilder userAgent = new StringBuilder("com.seldalia.jinzuan");
        userAgent.append(" (Android; OS/");
        userAgent.append(Build.VERSION.SDK);
        userAgent.append("; zh-cn; Branchs ");
        String model = Build.MODEL;
        // Falls back to the board name when the model is null or empty, so the replace below never
        // runs on null.
        if (model == null || "".equals(model)) {
            model = Build.BOARD;
        }
        // Hyphens are stripped from the model, e.g. "SM-G9730" becomes "SMG9730".
        userAgent.append(Build.MANUFACTURER + ":" + model.replace("-", ""));
        userAgent.append(")");
        userAgent.append(" Version/");
        userAgent.append(com.obdario.control.tools.AppUtils.getVersionName());
        userAgent.append(" Device/");
        userAgent.append(DisplayUtil.screenWidth).append("x").append(screenHeight).append(" Ca/");
        userAgent.append(com.obdario.control.config.AppInfo.getChannel()).append(" v/").append(52).append(" build/");
        userAgent.append("01040945");
        return userAgent.toString();
    }

    private void fetchDomainConfig(String realm) {
        String aGetUrl = "https://dis." + realm + "/ddd.php?is_check=1";
        Logger.write(0, "HttpNet", "域名", "checkRealmName:" + realm);
        HttpResult aRes = requestUrl(aGetUrl);
        String result = "";
        // Only a successful 200 reply counts; otherwise result stays "" and nothing below runs.
        if (aRes.success && aRes.code == 200) {
            result = aRes.body;
        }
        Logger.write(0, "HttpNet", "域名", "result:" + result);
        if (!StringUtil2.isEmpty(result)) {
            try {
                JSONObject mainObject = new JSONObject(result);
                // Starts at -1 so a reply without errno is treated as a failure and stores
                // nothing.
                int errno = -1;
                if (mainObject.has("errno")) {
                    errno = mainObject.getInt("errno");
                }
                if (mainObject.has("data")) {
                    MyCrpty.serverCrptyDecryp(mainObject.getString("data"), "YOUR_CRYPT_KEY");
                }
                if (errno == 0) {
                    if (mainObject.has("data")) {
                        String dis_php = MyCrpty.serverCrptyDecryp(mainObject.getString("data"), "YOUR_CRYPT_KEY");
                        PrefsStore.saveString("baseUrl", realm);
                        PrefsStore.saveString("reserve_baseUrl", dis_php);
                        PrefsStore.saveBoolean(realm + "_canUse", true);
                    }
                    if (mainObject.has("help_data")) {
                        String helpInf = MyCrpty.serverCrptyDecryp(mainObject.getString("help_data"), "YOUR_CRYPT_KEY");
                        if (CommonUtils.isNotBlank(helpInf)) {
                            Logger.write(0, "HttpNet", "域名", "helpInf:" + helpInf);
                            ApiRequests.saveSdkHelpInfo(helpInf);
                        }
                    }
                }
            } catch (JSONException e) {

            }
        }
    }

    /**
     * True when the URL contains abc.php or nearlist.php anywhere, including inside a query
     * string; a blank URL gives false. These endpoints get the body-size check and the scan
     * reporting.
     */
    private boolean isMonitoredUrl(String url) {
        if (CommonUtils.isBlank(url)) {
            return false;
        }
        if (url.endsWith("abc.php") || url.endsWith("nearlist.php") || url.contains("abc.php") || url.contains("nearlist.php")) {
            return true;
        }
        return false;
    }

    /**
     * Called with the failing request URL after every non-success status or IOException. It makes
     * blocking network calls (up to 10 s connect and 5 s read per probe, plus DNS and possibly
     * fetchDomainConfig), so Android requires it to run off the main thread. Its only lasting
     * effects are the preferences realmName, reserve_baseUrl and those written by
     * fetchDomainConfig.
     */
    private void switchDomain(String oldDomain) {
        /**
         *  1、先校验 checkPhpServer，如果通过，直接返回。
         *  2、checkPhpServer 失败，再校验 checkBaidu，若失败，直接返回。
         *  3、再校验是否有网络 NetworkUtils.isNetworkAvailable(ApplicationBase.instance)，无网，直接返回。
         *  4、然后，解析域名 oldDomain。checkDomain 通过，直接返回。
         *  5、然后，checkDomain 失败。再次 checkPhp，若通过，直接返回。
         *  6、然后，若checkPhp 失败。再次校验 checkBaidu，若失败，直接返回。
         *  7、若 oldDomain 是主 DDD 接口，切换到备用 DDD 接口；否则通过 fetchDomainConfig() 获取新的域名配置。
         */
        if (checkPhpServer()) {
            Logger.write(0, "HttpNet", "域名", "checkPHPServer ok，" + oldDomain);
            return;
        }
        // A failed probe of a public site is taken as the device having no usable network, so no
        // domain is changed.
        if (!checkUrlReachable("https://www.baidu.com/")) {
            Logger.write(0, "HttpNet", "域名", "checkBaidu 无效网络：" + oldDomain);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(ApplicationBase.instance)) {
            Logger.write(0, "HttpNet", "域名", " isNetworkAvailable 无效网络：" + oldDomain);
            return;
        }
        boolean checkDomainDone = false;
        try {
            String hostname = Uri.parse(oldDomain).getHost();
            if (hostname == null) hostname = oldDomain;
            // Any address from the DNS lookup counts as the domain being usable, and the method
            // stops without switching.
            String IP = InetAddress.getByName(hostname).getHostAddress();
            if (CommonUtils.isNotBlank(IP)) {
                checkDomainDone = true;
                CommonUtils.reportBuglyLog("域名切换", "checkDomain 成功");
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // The lookup failure is logged only while a network is present, so offline failures
            // are not reported.
            if (NetworkUtils.isNetworkAvailable(ApplicationBase.instance)) {
                CommonUtils.reportBuglyLog("域名切换", "checkDomain 失败，" + e.getMessage());
            }
        }
        if (checkDomainDone) {
            return;
        }
        CommonUtils.reportBuglyLog("域名切换", "checkDomain 失败，aGetUrl:" + oldDomain);
        if (checkPhpServer()) {
            Logger.write(0, "HttpNet", "域名", "第二次 checkPHPServer ok，" + oldDomain);
            return;
        }
        Logger.write(0, "HttpNet", "域名", "连续第二次 checkPHPServer 失败");
        if (!checkUrlReachable("https://www.baidu.com/")) {
            Logger.write(0, "HttpNet", "域名", "checkBaidu fail，" + oldDomain);
            return;
        }
        CommonUtils.reportBuglyLog("域名切换", "切换 checkPhp 未通过:" + ApiRequests.getBaseHost() + "，" + "checkBaidu通过");
        // Exact match against the full URL: a request to the main DDD address with a query string
        // appended does not match and goes to the reserve branch below.
        if ("https://dis.main.example/ddd.php".equals(oldDomain)) {
            PrefsStore.saveString("realmName", "https://dis.backup.example/ddd.php");
            CommonUtils.reportBuglyLog("域名切换", "切换备用DDD API: HttpInterfaceUri.RESERVE_DOMAIN_LAST");
            return;
        }
        // If the failing URL contains the stored reserve domain and is not already on the fallback
        // host, the reserve is cleared and the configuration is fetched from the fallback realm;
        // otherwise a non-empty stored reserve domain is itself re-checked through
        // fetchDomainConfig.
        String tempDomain = PrefsStore.getString("reserve_baseUrl", "");
        if (oldDomain.contains(tempDomain) && !oldDomain.contains("://dis.fallback.example/")) {
            PrefsStore.saveString("reserve_baseUrl", "");
            fetchDomainConfig("fallback.example");
        } else {
            if (!StringUtil2.isEmpty(tempDomain)) {
                fetchDomainConfig(tempDomain);
            }
        }
    }

    /**
     * POSTs the params as a form, or as multipart when hasFile is set, reading and verifying the
     * body on success. On failure it reports, runs switchDomain, then lets handleErrorCode decide:
     * 1 resends once, 2 returns at once, anything else keeps the failure and records the body's
     * content length. payliaodou is appended to the caller's params, so reusing the same
     * FormParams adds it once per call.
     */
    public HttpResult executeWithRetry(String originUrl, FormParams params) {
        HttpResult result = new HttpResult();
        if (payLiaodou != null && payLiaodou.length() > 0) {
            params.addParam("payliaodou", payLiaodou);
        }
        try {
            Response response = null;
            if (!params.hasFile) {
                response = DownloadManager2.postForm(originUrl, params, connectMs(), readMs());
            } else {
                ArrayList<NameValue> files = params.getItems();
                if (files != null && files.size() > 0) {
                    // Multipart sends every item, plain values and files alike, in list order.
                    response = DownloadManager2.postMultipart(originUrl, files, connectMs(), readMs());
                }
            }
            // Without a response, code keeps the HttpResult default of 500.
            if (response != null) {
                result.code = response.code();
            }
            if (response != null && response.isSuccessful()) {
                result.success = true;
                // success stays true even when verifyResponse turns an unsigned or mismatched body
                // into "", so callers must also check body.
                result.body = response.body().string();
                result.body = verifyResponse(result.body);
                if (isMonitoredUrl(originUrl)) {
                    checkBodySize(result.body, originUrl);
                }
                parseNetworkResult(result);
            } else {
                // 5000 appears only in the report text for a missing response; handleErrorCode
                // below receives result.code, which is then still 500.
                int code = 5000;
                if (response != null) {
                    code = response.code();
                }
                // 489 is left out of reports because handleErrorCode treats it as an expired login
                // and re-logs in.
                if (489 != code) {
                    // 其他非 200 的接口，进行报错
                    reportNetworkError(originUrl, 1, "response code:" + code);
                }
                // Runs for every failure, 489 included, and blocks the caller while probing; the
                // retry below still goes to the same originUrl.
                switchDomain(originUrl);
                result.success = false;
                int errorResult = handleErrorCode(result, result.code, false);
                if (errorResult == 1) {
                    // The first response is closed before resending so its connection is released.
                    closeQuietly(response);
                    response = null;
                    if (!params.hasFile) {
                        response = DownloadManager2.postForm(originUrl, params, connectMs(), readMs());
                    } else {
                        ArrayList<NameValue> files = params.getItems();
                        if (files != null && files.size() > 0) {
                            response = DownloadManager2.postMultipart(originUrl, files, connectMs(), readMs());
                        }
                    }
                    if (response != null) {
                        result.code = response.code();
                    }
                    if (response != null && response.isSuccessful()) {
                        result.success = true;
                        result.body = response.body().string();
                        // The retried body is verified but, unlike the first attempt, is neither
                        // size-checked nor passed to parseNetworkResult.
                        result.body = verifyResponse(result.body);
                    } else {
                        result.success = false;
                        closeQuietly(response);
                    }
                } else if (errorResult == 2) {
                    // Action 2 returns with success false, leaving code and body as
                    // handleErrorCode set them.
                    closeQuietly(response);
                    return result;
                } else {
                    if (response != null && response.body() != null) {
                        // contentLength is -1 when the server gave no length.
                        result.contentLength = response.body().contentLength();
                    }
                    closeQuietly(response);
                    Logger.debug("HttpNet", "失败返回大小" + result.body);
                }

            }
        } catch (IOException e) {
            // The IOException can come from sending or from reading the body; code keeps whatever
            // value it had before.
            result.success = false;
            reportNetworkError(originUrl, 3, "异常：" + e.getLocalizedMessage());
            switchDomain(originUrl);
        }
        return result;
    }

    /**
     * Acts only for a non-blank, monitored URL other than the help URL, and only while a network
     * is present. Type 1 is a non-success status, 2 a short body, 3 an exception; each is logged,
     * then the help URL is fetched and, when it answers with errno 0, the upgrade info is parsed
     * and an APP_EVENT broadcast with event_tag 8 and isNewApk true is sent.
     */
    private void reportNetworkError(String originUrl, int type, String msg) {
        if (CommonUtils.isBlank(originUrl)) {
            return;
        }
        // Skipping the help URL stops a failing help request, which comes back through doRequest,
        // from reporting itself again.
        if (originUrl.equals(ApiRequests.getHelpUrl())) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(ApplicationBase.instance)) {
            return;
        }
        if (isMonitoredUrl(originUrl)) {
            // 针对 nearlist.php、abc.php 进行额外的接口扫描监测
            Logger.debug("HttpNet", "启动扫描检查");
            if (type == 1) {
                CommonUtils.reportBuglyLog("安全接口扫描", " response 非200，" + msg + ",url:" + originUrl);
            } else if (type == 2) {
                CommonUtils.reportBuglyLog("安全接口扫描", " checkResponseBody response size 100byte，" + msg + ",url:" + originUrl);
            } else if (type == 3) {
                CommonUtils.reportBuglyLog("安全接口扫描", " http 请求异常，" + msg + ",url:" + originUrl);
            }
            // A fresh HttpNet is used, so this request runs with default timeouts rather than this
            // instance's, and its body passes the signature check.
            HttpResult resultHelp = new HttpNet().requestUrl(ApiRequests.getHelpUrl());
            if (resultHelp.success && resultHelp.code == 200) {
                try {
                    JSONObject mainObject = new JSONObject(resultHelp.body);
                    int errno = -1;
                    if (mainObject.has("errno")) {
                        errno = mainObject.getInt("errno");
                    }
                    if (errno == 0) {
                        DeepLinkHandler al = new DeepLinkHandler();
                        al.parseUpgradeInfo(resultHelp.body);
                        Intent intent = new Intent(BroadcastActions.APP_EVENT);
                        intent.putExtra("event_tag", 8);
                        intent.putExtra("isNewApk", true);
                        ApplicationBase.instance.sendBroadcast(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the response unchanged only when its md5 field equals MD5(MD5(content) + key +
     * time), where content is the raw text with `,"time":<time>` and `,"md5":"<md5>"` cut out; any
     * other case returns "". E.g. {"errno":0,"time":1700,"md5":"ab"} leaves content {"errno":0},
     * so both fields must appear after another field, with no spaces and time as a bare number, or
     * the cut misses them and the check fails.
     */
    public static String verifyResponse(String response) {
        if (StringUtil2.isEmpty(response)) {
            return "";
        }
        if (response.indexOf("md5") == -1 || response.indexOf("time") == -1) {
            return "";
        }
        JSONObject jb = AppHelper.parseJson(response.trim(), false);
        if (jb != null) {
            String time = jb.optString("time");
            String md5 = jb.optString("md5");
            String im_type = jb.optString("im_type", "-1");
            // The IM type switch runs before the signature is checked, so a body that is later
            // rejected can still switch it; a missing im_type passes "-1".
            if (IMManager.getInstance().imTypeSwitchEnabled && CommonUtils.isNotBlank(im_type)) {
                IMManager.getInstance().switchImType(im_type);
            }
            if (!StringUtil2.isEmpty(time) && !StringUtil2.isEmpty(md5)) {
                //是否为合法的200状态包
                String content = response.replace(",\"time\":" + time, "");
                content = content.replace(",\"md5\":\"" + md5 + "\"", "");
                if (StringUtil2.isNotEmpty(content)) {
                    String smd5 = MyCrpty.MD5(MyCrpty.MD5(content) + "YOUR_CRYPT_KEY" + time);
                    if (StringUtil2.isNotEmpty(smd5) && md5.equals(smd5)) {
                        return response;
                    }
                    return "";
                }
            }
        }
        return "";
    }

    /**
     * Only code 489 changes anything; other codes return 0 and leave result untouched. With
     * isActivePending, 489 returns 2 and sets the body "认证失败". Otherwise checksn is set to "1" and
     * the stored credentials are used to log in again: errno 0 returns 1 so the caller resends;
     * 303/305/312 and 612/613 log out and broadcast with index 2 and 6; a null reply logs out with
     * index 0; any other errno, or no stored login, returns 2 without logging out.
     */
    int handleErrorCode(HttpResult result, int code, boolean isActivePending) {
        int action = 0;
        if (code == 489) {
            if (isActivePending) {
                action = 2;
                result.code = 489;
                result.body = "认证失败";
            } else {
                PrefsStore.saveString("checksn", "1");
                action = 2;
                UserLoginBiz login = new UserLoginBiz();
                UserLoginInfo loginInfo = login.getLoginInfo();
                BaseBean rb = null;
                if (loginInfo != null) {
                    rb = login.login(loginInfo.getUserCountry(), loginInfo.getLoginUserName(), loginInfo.getUserPassword(), false, "");
                    Logger.info("RensaVio->", "checkUserAuthenticate");
                    if (rb != null) {
                        if (rb.errno == 0) {
                            action = 1;
                        } else if (rb.errno == 303 || rb.errno == 305 || rb.errno == 312) {
                            WeihuaInterface.loginOut(true);
                            CommonUtils.sendErrorBroadcastWithIndex(rb.content, 2, rb.errno);
                        } else if (rb.errno == 612 || rb.errno == 613) {
                            WeihuaInterface.loginOut(true);
                            CommonUtils.sendErrorBroadcastWithIndex(rb.content, 6, rb.errno);
                        }
                    } else {
                        WeihuaInterface.loginOut(true);
                        CommonUtils.sendErrorBroadcastWithIndex("", 0, 0);
                    }
                }
            }
        }
        return action;
    }

    /**
     * Defaults describe a request that got no reply: success false, code 500 and body "", so these
     * values come back whenever no response arrived.
     */
    public static class HttpResult {
        public HttpResult() {
            success = false;
            code = HttpURLConnection.HTTP_INTERNAL_ERROR;
            body = "";
        }

        public Boolean success;
        public int code;
        public String body;
        public long contentLength = 0;
    }

    /**
     * Name and value pair for a query or form; in a query the value's toString is URL-encoded, a
     * null value as "".
     */
    public static class NameValue {
        public NameValue() {
            isFile = false;
        }

        public NameValue(String name, Object value) {
            this.isFile = false;
            this.name = name;
            this.value = value;
        }

        public NameValue(String name, Object value, boolean isFile) {
            this.isFile = false;
            this.name = name;
            this.value = value;
            this.isFile = isFile;
        }

        public String name;
        public Object value;
        /**
         * Boxed; addItem unboxes it, so it must not be null when the item is added that way.
         */
        public Boolean isFile;
    }

    /**
     * Keeps items in insertion order and keeps duplicate names. hasFile turns true only through
     * addItem with a file item and never turns back, which switches executeWithRetry to multipart
     * for the whole list.
     */
    public static class FormParams {
        private ArrayList<NameValue> items = new ArrayList<>();
        public Boolean hasFile = false;

        public int getSize() {
            if (this.items == null)
                return 0;
            return this.items.size();
        }

        /**
         * Returns the live list, so changes by the caller alter what is sent.
         */
        public ArrayList<NameValue> getItems() {
            return this.items;
        }

        public void addItem(NameValue item) {
            items.add(item);
            if (item.isFile) {
                hasFile = true;
            }
        }

        public FormParams() {
            ;
        }

        public FormParams(NameValue item) {
            addItem(item);
        }

        public FormParams(NameValue first, NameValue second) {
            addItem(first);
            addItem(second);
        }

        public void addValue(NameValue item) {
            addItem(item);
        }

        /**
         * Always adds a plain value; hasFile is left as it was.
         */
        public void addParam(String name, Object value) {
            NameValue item = new NameValue();
            item.name = name;
            item.value = value;
            item.isFile = false;
            if (item.isFile) {
                hasFile = true;
            }
            items.add(item);
        }

        public void add(String name, Object value) {
            addParam(name, value);
        }

        public void addStringParam(String name, String value) {
            addParam(name, value);
        }
    }

    /** The form parameters under the name the request builders use. */
    public static class NetRequestParams extends FormParams {
        public NetRequestParams() {
        }

        public NetRequestParams(NameValue item) {
            super(item);
        }
    }

    /** One form parameter (a value or a file) under the name the request builders use. */
    public static class NetRequestParam extends NameValue {
        public NetRequestParam(String name, Object value, boolean isFile) {
            super(name, value, isFile);
        }
    }

    /** POST of the form (multipart when it holds a file), with one retry as executeWithRetry. */
    public HttpResult post(String url, FormParams params) {
        return executeWithRetry(url, params);
    }

    /** GET of the address. */
    public HttpResult get(String url) {
        return requestUrl(url);
    }

    /** GET with the parameters in the query. */
    public HttpResult getWithParams(String url, FormParams params) {
        return requestWithParams(url, params);
    }

    /**
     * Same as doRequest; isMax decides whether the body goes through verifyResponse.
     */
    public HttpResult request(String url, FormParams params, boolean isMax) {
        return doRequest(url, params, isMax);
    }

    protected String buildQueryUrl(String originUrl, ArrayList<NameValue> values) {
        String query = "";
        StringBuilder params = new StringBuilder();
        if (!DisplayUtils.isEmpty(values)) {
            for (int i = 0; i < values.size(); i++) {
                String key = values.get(i).name;
                Object value = values.get(i).value;
                Logger.info("HttpNet", "║  [" + key + ":" + value + "]");
                String spitFlag = "";
                if (i != 0) {
                    spitFlag = "&";
                }
                try {
                    params.append(spitFlag).append(key).append("=").append(URLEncoder.encode(value == null ? "" : value.toString(), "UTF-8"));
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        query = params.toString();

        String aGetUrl = originUrl.trim();
        if (!CommonUtils.isBlank(query)) {
            if (!aGetUrl.contains("?")) {
                aGetUrl = aGetUrl + "?";
            } else {
                aGetUrl = aGetUrl + "&";
            }
        }
        aGetUrl = aGetUrl + query;
        return aGetUrl;
    }

    /**
     * Always verifies the signature of the reply.
     */
    public HttpResult requestWithParams(String originUrl, FormParams params) {
        return doRequest(originUrl, params, true);
    }

    public HttpResult requestUrl(String originUrl) {
        return doRequest(originUrl, null, true);
    }

    public HttpResult requestUrlChecked(String originUrl, boolean isMax) {
        return doRequest(originUrl, null, isMax);
    }

    /** GET；isMax 为 true 时校验签名的结果 */
    public HttpResult getWithFlag(String originUrl, boolean isMax) {
        return requestUrlChecked(originUrl, isMax);
    }

    /**
     * GET counterpart of executeWithRetry, with the same report, switchDomain, 489 re-login and
     * single retry flow. originUrl is replaced by the full query URL first, so monitoring, error
     * reports and switchDomain all see the parameters. Even with isMax false the body is
     * size-checked and passed to parseNetworkResult; the retried body gets neither.
     */
    public HttpResult doRequest(String originUrl, FormParams params, boolean isMax) {
        HttpResult result = new HttpResult();
        try {
            if (params != null) {
                ArrayList<NameValue> values = params.getItems();
                if (DisplayUtils.isNotEmpty(values)) {
                    originUrl = buildQueryUrl(originUrl, values);
                }
            }
            Response response = DownloadManager2.get(originUrl, connectMs(), readMs());
            if (response != null) {
                result.code = response.code();
            }
            if (response != null && response.isSuccessful()) {
                result.success = true;
                result.body = response.body().string();
                if (isMax)
                    result.body = verifyResponse(result.body);

                if (isMonitoredUrl(originUrl)) {
                    checkBodySize(result.body, originUrl);
                }
                parseNetworkResult(result);
            } else {
                int code = 5000;
                if (response != null) {
                    code = response.code();
                }
                if (489 != code) {
                    // 其他非 200 的接口，进行报错
                    reportNetworkError(originUrl, 1, "response code:" + code);
                }
                switchDomain(originUrl);
                result.success = false;
                int errorResult = handleErrorCode(result, result.code, false);
                if (errorResult == 1) {
                    closeQuietly(response);
                    Response retryResponse = DownloadManager2.get(originUrl, connectMs(), readMs());
                    if (retryResponse != null) {
                        result.code = retryResponse.code();
                    }
                    if (retryResponse != null && retryResponse.isSuccessful()) {
                        result.success = true;
                        result.body = retryResponse.body().string();
                        if (isMax)
                            result.body = verifyResponse(result.body);

                    } else {
                        result.success = false;
                        closeQuietly(retryResponse);
                    }
                } else if (errorResult == 2) {
                    closeQuietly(response);
                    return result;
                } else {
                    if (response != null && response.body() != null) {
                        // contentLength is -1 when the server gave no length.
                        result.contentLength = response.body().contentLength();
                        Logger.debug("HttpNet", "失败返回文件大小" + result.contentLength);
                    }
                    closeQuietly(response);
                }
            }
        } catch (IOException e) {
            result.success = false;
            AppLogs.logWithLevel(5, "LiveListAsyncTask", "time4--" + System.currentTimeMillis() + "error--" + e.getLocalizedMessage());
            reportNetworkError(originUrl, 3, "异常" + e.getLocalizedMessage());
            switchDomain(originUrl);
        }
        return result;
    }

    /**
     * 接口返回统一公共状态处理
     */
    private void parseNetworkResult(HttpResult result) {
        if (CommonUtils.isNotBlank(result.body)) {
            NetWorkResultBean netWorkResultBean = jsonParser.parse(result.body, NetWorkResultBean.class);
            if (netWorkResultBean != null) {
                if (TextUtils.equals(netWorkResultBean.getIsCheckDialog(), "1"))
                    return;
                if (netWorkResultBean.getCommon_alert() != null) {
                    CommonUtils2.showJinzuanDialog(netWorkResultBean.getCommon_alert());
                }
                if (netWorkResultBean.getNobility_alert() != null) {
                    CommonUtils2.showNobilityAlert(netWorkResultBean.getNobility_alert());
                }
            }
        }
    }

    /**
     * True only for status 200; any other status or any exception gives false, and the connection
     * is always disconnected.
     */
    public boolean checkUrlReachable(String url) {
        HttpURLConnection hurlCon = null;
        try {
            URL u = new URL(url); // 把字符串转换为URL请求地址
            hurlCon = (HttpURLConnection) u.openConnection();// 打开连接
            hurlCon.setRequestMethod("GET");
            hurlCon.setReadTimeout(5000);
            hurlCon.setConnectTimeout(10 * 1000);
            int code = hurlCon.getResponseCode();// 获取状态码
            if (code == HttpURLConnection.HTTP_OK) {
                return true;
            }
        } catch (Exception ex) {
        } finally {
            if (hurlCon != null) {
                hurlCon.disconnect();
            }
        }
        return false;
    }

    public boolean checkPhpServer() {
        String url = "http://distributer." + ApiRequests.getBaseHost() + "/index.html";
        Logger.info("HttpNet", "checkPHPServer url :" + url);
        HttpURLConnection hurlCon = null;
        try {
            URL u = new URL(url); // 把字符串转换为URL请求地址
            hurlCon = (HttpURLConnection) u.openConnection();// 打开连接
            hurlCon.setRequestMethod("GET");
            hurlCon.setReadTimeout(5000);
            hurlCon.setConnectTimeout(10 * 1000);
            hurlCon.setRequestProperty("User-Agent", buildUserAgent());
            int code = hurlCon.getResponseCode();// 获取状态码
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                Logger.debug("HttpNet", "checkPHPServer 200");
                return true;
            }
            Logger.info("HttpNet", "checkPHPServer :" + code);
            CommonUtils.reportBuglyLog("域名切换", "checkPHPServer responseCode：" + code);
        } catch (Exception ex) {
            if (NetworkUtils.isNetworkAvailable(ApplicationBase.instance)) {
                CommonUtils.reportBuglyLog("域名切换", "checkPHPServer 异常" + ex.getLocalizedMessage());
            } else {
                Logger.info("HttpNet", "checkPHPServer 网络环境为无");
            }
        } finally {
            if (hurlCon != null) {
                hurlCon.disconnect();
            }
        }
        return false;
    }

    /**
     * The same fixed string that begins the User-Agent.
     */
    public static String getPackageName() {
        return "com.seldalia.jinzuan";
    }

    /**
     * errno comes from the JSON field "errno", and is -1 when it is missing or the input cannot be
     * parsed; message holds the raw input, or a resource string when the input is null. errnoType
     * chooses a tag to extract into data: 2 sessionId, 3 hwstatus, 4 cmd; other types leave data
     * null.
     */
    public static class ParsedResult {
        public int errno = -1;
        public String message = null;
        public Object data = null;

        public static ParsedResult parse(String inData, int errnoType) {
            ParsedResult result = new ParsedResult();
            try {
                JSONObject jb = AppHelper.parseJson(inData, false);
                result.errno = AppHelper.jsonInt(jb, "errno", -1);
                result.message = inData;
                if (result.message == null) {
                    result.message = DrawableBitmapUtils.getString(R.string.http_network_response);
                }
            } catch (Exception e) {
                result.errno = -1;
                result.message = DrawableBitmapUtils.getString(R.string.http_network_response);
            }
            switch (errnoType) {
                case 1:
                    try {
                        StringUtil2.getBetween(inData, "<upDate>", "</upDate>");
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                    break;
                case 2:
                    try {
                        result.data = StringUtil2.getBetween(inData, "<sessionId>", "</sessionId>");
                        StringUtil2.getBetween(inData, "<serverId>", "</serverId>");
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                    break;
                case 3:
                    try {
                        result.data = StringUtil2.getBetween(inData, "<hwstatus>", "</hwstatus>");
                        if (result.data != null) {
                            result.data = result.data.toString();
                            // E.g. "<hwstatus>1</hwstatus>" or "true" gives Boolean.TRUE, "0"
                            // gives FALSE; a null extraction leaves data null.
                            result.data = ((String) result.data).equals("1") || ((String) result.data).equals("true");
                        }
                        StringUtil2.getBetween(inData, "<ip>", "</ip>");
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                    break;
                case 4:
                    try {
                        result.data = StringUtil2.getBetween(inData, "<cmd>", "</cmd>");
                    } catch (Exception e) {
                        AppLogs.logException(e);
                    }
                    break;
                default:
                    break;
            }

            return result;
        }
    }

    /**
     * 设置 HttpRequestBase 的超时、重定向及 UA 请求头
     */
    public static void applyHttpParams(HttpRequestBase httpRequest, boolean isMax) {
        // Fresh BasicHttpParams are used when the request has none.
        HttpParams params = httpRequest.getParams();
        if (params == null) {
            params = new BasicHttpParams();
        }
        // The same TimeoutConfig value serves both connect and socket read; isMax picks which
        // configured value is used.
        HttpConnectionParams.setConnectionTimeout(params, TimeoutConfig.getTimeout(isMax));
        HttpConnectionParams.setSoTimeout(params,TimeoutConfig.getTimeout(isMax));
        HttpClientParams.setRedirecting(params, true);
        httpRequest.setParams(params);
        try {
            httpRequest.setHeader("User-Agent", HttpNet.buildUserAgent());
            httpRequest.setHeader("X-API-UA", HttpNet.buildUserAgent());
        } catch (Exception ex) {

        }
    }

    /**
     * Sets the User-Agent and X-API-UA headers, a connect timeout from
     * TimeoutConfig.getTimeout(false), UTF-8, X-API-USERID and X-API-TOKEN from stored
     * preferences, no cache age and no cookies. An exception at any step silently leaves the later
     * settings unapplied, so the order matters.
     */
    public static void applyXutilsHeaders(RequestParams params) {
        try {
            params.setHeader("User-Agent", HttpNet.buildUserAgent());
            params.setHeader("X-API-UA", HttpNet.buildUserAgent());
            params.setConnectTimeout(TimeoutConfig.getTimeout(false));
            params.setCharset("UTF-8");

            params.setHeader("X-API-USERID", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
            params.setHeader("X-API-TOKEN", SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("token"));
            params.setCacheMaxAge(0);
            params.setUseCookie(false);
        } catch (Exception ex) {

        }
    }

    /** applyXutilsHeaders 的同义写法 */
    public static void signParams(RequestParams params) {
        applyXutilsHeaders(params);
    }

    /** getXutilsErrorCode 的同义写法 */
    public static int handleError(Throwable ex) {
        return getXutilsErrorCode(ex);
    }

    /**
     * xutils 错误处理状态码返回码，主要是非 200 的情况
     */
    public static int getXutilsErrorCode(Throwable ex) {
        int error = 0;
        if (ex != null) {
            try {
                AppLogs.logErrorDefault("====setXutilsErrorHttpcode=====ex==" + ex.getMessage());
                if (ex instanceof HttpException) {
                    error = ((HttpException) ex).getCode();
                    if (error == 489) {
                        UserLoginBiz login = new UserLoginBiz();
                        UserLoginInfo loginInfo = login.getLoginInfo();
                        if (loginInfo == null) {
                            return 0;
                        }
                        BaseBean baseBean = login.login(loginInfo.getUserCountry(), loginInfo.getLoginUserName(), loginInfo.getUserPassword(), false, "");
                        if (baseBean == null || baseBean.errno != 0) {
                            return 0;
                        }
                        error = 200;
                    }
                }
            } catch (Exception ex2) {
                error = 0;
            }
        }
        return error;
    }
}
