package com.obdario.login;

import com.obdario.cache.db.ParamCache;
import com.obdario.cache.db.UserLoginCache;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserLoginInfo;
import com.rensavio.android.data.db.dao.AppCacheDao;
import com.rensavio.android.data.db.table.entity.AppCacheEntity;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.weihua.tools.SharePreferenceHelp;
import com.obdario.network.api.DownloadManager2;
import com.weihua.http.MyCrpty;

import java.io.InterruptedIOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Test helper: the app's HTTP clients (DownloadManager2, and xUtils' x.http() through OkHttpManager) answered in-process. A reply is given per path
 * ("/login.php") and signed with time and md5 the way HttpNet.verifyResponse checks them; other paths
 * get 404. No request leaves the machine.
 */
public final class FakeServer {

    public final Map<String, String> replies = new HashMap<>();
    public final Map<String, String> lastRequestUrls = new HashMap<>();
    /** Every request's url, in the order sent: a screen left from an earlier test may still send after this test's. */
    public final List<String> requestUrls = new CopyOnWriteArrayList<>();
    /** Each path's last form body, URL-encoded as sent. */
    public final Map<String, String> lastRequestForms = new HashMap<>();
    /** A path's reply waits until its latch is counted down. */
    public final Map<String, CountDownLatch> holds = new HashMap<>();

    public static FakeServer install() throws Exception {
        FakeServer server = new FakeServer();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            String path = chain.request().url().encodedPath();
            server.lastRequestUrls.put(path, chain.request().url().toString());
            server.requestUrls.add(chain.request().url().toString());
            if (chain.request().body() instanceof FormBody) {
                Buffer form = new Buffer();
                chain.request().body().writeTo(form);
                server.lastRequestForms.put(path, form.readUtf8());
            }
            CountDownLatch hold = server.holds.get(path);
            try {
                if (hold != null) {
                    hold.await(10, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                throw new InterruptedIOException();
            }
            String reply = server.replies.get(path);
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                    .code(reply == null ? 404 : 200).message(reply == null ? "Not Found" : "OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), reply == null ? "" : sign(reply)))
                    .build();
        }).build();
        for (Class<?> owner : new Class<?>[]{DownloadManager2.class, org.xutils.http.OkHttpManager.class}) {
            Field field = owner.getDeclaredField("client");
            field.setAccessible(true);
            field.set(null, client);
        }
        freeEventBusMainPoster();
        return server;
    }

    /**
     * An event posted from a worker to the main thread in an earlier test, whose looper message was dropped with
     * that test's looper, leaves EventBus' main-thread poster waiting for it for good: no later worker's event
     * (CDETask's EVENT_CODE_0139, say) would reach a screen. The stale posts go, and the poster is free again.
     */
    private static void freeEventBusMainPoster() throws Exception {
        Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("mainThreadPoster");
        field.setAccessible(true);
        Object poster = field.get(org.greenrobot.eventbus.EventBus.getDefault());
        synchronized (poster) {
            Field queue = poster.getClass().getDeclaredField("queue");
            queue.setAccessible(true);
            java.lang.reflect.Method poll = queue.getType().getDeclaredMethod("poll");
            poll.setAccessible(true);
            while (poll.invoke(queue.get(poster)) != null) {
                // dropped: its screen belongs to an earlier test
            }
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.set(poster, false);
        }
    }

    static String sign(String content) {
        String time = "1700000000";
        String md5 = MyCrpty.MD5(MyCrpty.MD5(content) + "YOUR_CRYPT_KEY" + time);
        return content.substring(0, content.lastIndexOf('}')) + ",\"time\":" + time + ",\"md5\":\"" + md5 + "\"}";
    }

    /** A login saved as the login screen saves it: the next start opens the main screen. */
    public static void saveLogin(String userId, String token) {
        UserLoginInfo login = new UserLoginInfo();
        login.setUserid(userId);
        login.setToken(token);
        SharePreferenceHelp.getInstance(ApplicationBase.instance).setStringValue("userid", userId);
        UserLoginCache.getInstance(userId).saveLogin(login);
        UserManager.getInstance().setUserId(userId);
        ApplicationBase.userLoginInfo = null;
    }

    /** The login and the server's start config live on in the app's statics (SharePreferenceHelp, ApplicationBase, the cache database) into the next test. */
    public static void signOut() throws Exception {
        // a request still running (MeFragment's CDETask, say) would write its reply into the next test
        Field pool = com.obdario.common.asynctask.AsyncTask.class.getDeclaredField("EXECUTOR");
        pool.setAccessible(true);
        for (ThreadPoolExecutor tasks : new ThreadPoolExecutor[]{(ThreadPoolExecutor) pool.get(null),
                (ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR}) {
            for (int i = 0; i < 100 && tasks.getActiveCount() > 0; i++) {
                Thread.sleep(50);
            }
        }
        CommonUtils2.clearUserSession();
        ApplicationBase.userLoginInfo = null;
        UserManager.getInstance().setUserId("");
        ApplicationBase.setCdeBean(null);
        ParamCache.instance = null;
        // the cache database stays open in the process: the cached start config too
        AppCacheDao.getInstance().putJson(AppCacheEntity.KEY_CDE_PARMEAR, "");
    }
}
