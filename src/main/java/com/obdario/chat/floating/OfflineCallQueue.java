/*
 * Replays call-state data for offline calls one at a time. enqueue drops null or expired entries,
 * appends the rest and starts processing when idle. processNext removes the head entry and runs an
 * OfflineCallDataTask for its caller and call id; the task's success or error callback returns
 * through onFetchDone to take the next entry, so at most one fetch runs at a time. A successful
 * fetch becomes a callState command wrapped in an ObdaRioSipMessage from the caller to the current
 * user and handed to AVChatManager. clear empties the queue and bumps generation, so callbacks
 * from a fetch already in flight stop continuing the chain.
 */
package com.obdario.chat.floating;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.im.data.msg.ObdaRioSipMessage;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.chat.asynctask.OfflineCallDataTask;
import com.obdario.chat.data.bean.OfflineCallBean;
import com.obdario.chat.data.bean.OfflineCallDataBean;
import com.obdario.common.util.StringUtils2;
import com.weihua.tools.Base64;

import java.util.LinkedList;

import org.json.JSONObject;

public class OfflineCallQueue {

    private LinkedList<OfflineCallBean> offlineCallBeans = new LinkedList<>();

    private static volatile OfflineCallQueue instance;

    public static OfflineCallQueue getInstance() {
        OfflineCallQueue o = instance;
        if (o == null) {
            synchronized (OfflineCallQueue.class) {
                o = instance;
                if (o == null) {
                    o = new OfflineCallQueue();
                    instance = o;
                }
            }
        }
        return o;
    }

    private OfflineCallQueue() {

    }

    /**
     * True from when processNext takes an entry until the queue runs dry or clear is called;
     * enqueue checks it so a second chain is never started.
     */
    private volatile boolean isRunning  = false;

    /**
     * Example: a fetch starts with generation 0, clear raises it to 1, and the late callback
     * passes 0, so onFetchDone ignores it.
     */
    private int generation = 0;

    public synchronized void enqueue(OfflineCallBean offlineCallBean) {
        if (offlineCallBean == null) {
            return;
        }
        // valid_time is read as seconds and scaled to milliseconds; for example "100" gives 100000
        // ms, long past, so the entry is dropped.
        long time = StringUtils2.parseLongSafe(offlineCallBean.getValid_time()) * 1000;
        long current = System.currentTimeMillis();
        if (current> time) {
            return;
        }
        offlineCallBeans.add(offlineCallBean);
        if (isRunning) {
            return;
        }
        processNext();
    }

    public synchronized void clear() {
        offlineCallBeans.clear();
        isRunning = false;
        generation++;
    }

    private synchronized void onFetchDone(int gen) {
        if (gen == generation) {
            processNext();
        }
    }

    private synchronized void processNext() {
        if (offlineCallBeans.size() == 0) {
            isRunning = false;
            return;
        }
        isRunning = true;
        final OfflineCallBean call = offlineCallBeans.remove(0);
        final int gen = generation;
        if (call != null) {
            new OfflineCallDataTask(new AsyncTaskCallback() {
                @Override
                public void doAfterAscTaskError(NetError netError) {
                    onFetchDone(gen);
                }

                @Override
                public void doAfterAscTaskSuccess(Object o) {
                    // A null getData() skips sending, but the chain still moves on to the next
                    // entry.
                    OfflineCallDataBean bean = (OfflineCallDataBean) o;
                    if (bean.getData() != null) {
                        sendCallState(call.getFrom_uid(), UserManager.getInstance().getUserId(), bean.getData());
                    }
                    onFetchDone(gen);
                }
            }, call.getFrom_uid(), call.getCallid()).executeTask();
        } else {
            isRunning = false;
        }
    }

    private void sendCallState(String from,String to,OfflineCallDataBean.DataBean bean) {
        if (bean == null) {
            return;
        }
        try {
            ObdarioAVCData retAvcData = new ObdarioAVCData();
            ObdaRioSipMessage rebdata = new ObdaRioSipMessage();

            JSONObject json = new JSONObject();
            json.put("cmd", "callState");

            GsonParser parser = new GsonParser();
            // The bean is serialized with Gson and parsed back into a JSONObject, so it nests
            // under "data" as an object rather than as a string.
            String beanStr = parser.toJson(bean);

            json.put("data", new JSONObject(beanStr));
            // 2: 不换行
            String base64Json = Base64.encodeToString(json.toString(), 2);

            rebdata.setBody(base64Json);
            rebdata.setFrom(from);
            rebdata.setTo(to);
            retAvcData.setObdaRioSipMessage(rebdata);
            // Audio and video cache models are set only when present, parsed to int, before the
            // data is handled.
            if (CommonUtils.isNotBlank(bean.getAudioModel())) {
                AVChatManager.getInstance().setAudioCacheModel(StringUtils2.parseIntSafe(bean.getAudioModel()));
            }
            if (CommonUtils.isNotBlank(bean.getVideoModel())) {
                AVChatManager.getInstance().setVideoCacheModel(StringUtils2.parseIntSafe(bean.getVideoModel()));
            }
            AVChatManager.getInstance().handleAvChatData(false, retAvcData);
        } catch (Exception e) {
            // Failures while building or handling the message are printed and swallowed, so the
            // caller's onFetchDone still runs and the queue advances.
            e.printStackTrace();
        }
    }

}
