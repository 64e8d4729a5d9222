/*
 * Links a WebView page and app code in both directions through the injected script. For page to
 * app, the page queues messages and navigates to the scheme URL. shouldOverrideUrlLoading catches
 * that navigation, flushMessageQueue fetches the queue, and handleMessage either completes a
 * pending ResponseCallback or runs a MessageHandler. For app to page, callHandler builds a JSON
 * message and keeps its callback under a new id, and dispatchToJs posts the script to the main
 * looper.
 */
package com.obdario.more.view.bridge;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页与 App 互相调用的桥（WebViewJavascriptBridge 协议）：页面加载完后注入 window.WebViewJavascriptBridge；
 * 页面发消息时导航到 wvjbscheme://__WVJB_QUEUE_MESSAGE__，这里取出消息队列交给按名称注册的 MessageHandler
 * （没有名称的交给构造时的默认 handler），回复经 ResponseCallback 送回页面；callHandler 调用页面注册的 handler。
 */
public class BridgeWebViewClient extends WebViewClient {

    /**
     * Receives one message's data. The callback is null when the sender wants no reply; calling it
     * sends a responseId message back.
     */
    public interface MessageHandler {
        void handle(Object data, ResponseCallback callback);
    }

    public interface ResponseCallback {
        void onResult(Object data);
    }

    private static final String SCHEME = "wvjbscheme";
    private static final String QUEUE_HAS_MESSAGE = "__WVJB_QUEUE_MESSAGE__";

    /** 注入页面的桥：消息排队，用隐藏 iframe 导航通知 App；App 调 _fetchQueue 取队列、_handleMessageFromJava 送消息 */
    private static final String BRIDGE_JS = "(function(){"
            + "if(window.WebViewJavascriptBridge){return;}"
            + "var queue=[],handlers={},callbacks={},uid=0,frame=document.createElement('iframe');"
            + "frame.style.display='none';document.documentElement.appendChild(frame);"
            + "function post(msg,cb){if(cb){var id='cb_'+(uid++)+'_'+Date.now();callbacks[id]=cb;msg.callbackId=id;}"
            + "queue.push(msg);frame.src='" + SCHEME + "://" + QUEUE_HAS_MESSAGE + "';}"
            + "function dispatch(json){var msg=JSON.parse(json);"
            + "if(msg.responseId){var cb=callbacks[msg.responseId];if(cb){cb(msg.responseData);delete callbacks[msg.responseId];}return;}"
            + "var respond;if(msg.callbackId){var cid=msg.callbackId;respond=function(d){post({responseId:cid,responseData:d});};}"
            + "var h=msg.handlerName?handlers[msg.handlerName]:bridge._messageHandler;if(h){h(msg.data,respond);}}"
            + "var bridge={"
            + "init:function(h){bridge._messageHandler=h;},"
            + "send:function(d,cb){post({data:d},cb);},"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){post({handlerName:n,data:d},cb);},"
            + "_fetchQueue:function(){var s=JSON.stringify(queue);queue=[];return s;},"
            + "_handleMessageFromJava:function(json){setTimeout(function(){dispatch(json);},0);}};"
            + "window.WebViewJavascriptBridge=bridge;"
            + "var ev=document.createEvent('Events');ev.initEvent('WebViewJavascriptBridgeReady');ev.bridge=bridge;document.dispatchEvent(ev);"
            + "})();";

    private final WebView webView;
    private final MessageHandler defaultHandler;
    /**
     * These handlers take named page messages. A message with no handlerName goes to
     * defaultHandler instead, and a name not registered here is dropped.
     */
    private final Map<String, MessageHandler> handlers = new HashMap<>();
    /**
     * These are callbacks waiting for page replies, keyed by the callbackId that was sent. Each is
     * removed on its first reply, so a later reply with the same id does nothing.
     */
    private final Map<String, ResponseCallback> responseCallbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId;

    public BridgeWebViewClient(WebView webView, MessageHandler defaultHandler) {
        this.webView = webView;
        this.defaultHandler = defaultHandler;
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public void registerHandler(String handlerName, MessageHandler handler) {
        // Null or empty names are ignored, and registering a second handler under the same name
        // replaces the first.
        if (!TextUtils.isEmpty(handlerName) && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** 调用页面注册的 handler；callback 收到页面的回复 */
    public void callHandler(String handlerName, Object data, ResponseCallback callback) {
        JSONObject message = new JSONObject();
        try {
            // When handlerName is null, org.json's put removes the key. The page then sees no
            // handlerName and routes the message to its init handler, which is how send works.
            message.put("handlerName", handlerName);
            if (data != null) {
                message.put("data", data);
            }
            if (callback != null) {
                // For example, the third call at time 5000 gives "java_cb_3_5000". The page echoes
                // this id back as responseId.
                String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(callbackId, callback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        dispatchToJs(message);
    }

    /** 发消息给页面的默认 handler */
    public void send(Object data, ResponseCallback callback) {
        callHandler(null, data, callback);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The hidden iframe's navigation lands here. Returning true cancels it, so the page stays
        // where it is.
        if (url != null && url.startsWith(SCHEME)) {
            if (url.contains(QUEUE_HAS_MESSAGE)) {
                flushMessageQueue();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // This runs on every finished load, since a new page has no bridge. The script's own check
        // returns early when the object already exists.
        view.evaluateJavascript(BRIDGE_JS, null);
    }

    private void flushMessageQueue() {
        webView.evaluateJavascript("WebViewJavascriptBridge._fetchQueue();", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                handleQueue(value);
            }
        });
    }

    /** value 是 evaluateJavascript 返回的 json 字符串字面量，内容为消息数组 */
    private void handleQueue(String value) {
        if (TextUtils.isEmpty(value) || "null".equals(value)) {
            return;
        }
        try {
            // The result is the array's text as a quoted JS string. Wrapping it as a one-element
            // JSON array and reading element 0 strips the quotes and escapes, and the next line
            // parses that text as the message array.
            String queueJson = new JSONArray("[" + value + "]").getString(0);
            JSONArray messages = new JSONArray(queueJson);
            for (int i = 0; i < messages.length(); i++) {
                handleMessage(messages.getJSONObject(i));
            }
        } catch (JSONException e) {
            // 页面给的不是消息数组时不处理
        }
    }

    private void handleMessage(JSONObject message) throws JSONException {
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            // A reply completes the callback stored by callHandler and removes it; a reply with an
            // unknown id is dropped.
            ResponseCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onResult(message.opt("responseData"));
            }
            return;
        }
        ResponseCallback responder = null;
        final String callbackId = message.optString("callbackId", null);
        if (callbackId != null) {
            responder = new ResponseCallback() {
                @Override
                public void onResult(Object data) {
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                    } catch (JSONException e) {
                        return;
                    }
                    dispatchToJs(response);
                }
            };
        }
        String handlerName = message.optString("handlerName", null);
        // With no name, the default handler runs. A name with nothing registered yields null, and
        // the message is ignored.
        MessageHandler handler = handlerName != null ? handlers.get(handlerName) : defaultHandler;
        if (handler != null) {
            handler.handle(message.opt("data"), responder);
        }
    }

    private void dispatchToJs(JSONObject message) {
        // The message is quoted as a JS string literal because the page's _handleMessageFromJava
        // passes its argument to JSON.parse.
        final String script = "WebViewJavascriptBridge._handleMessageFromJava(" + JSONObject.quote(message.toString()) + ");";
        // The script is posted to the main looper because WebView methods must run on its UI
        // thread, while handlers may reply from any thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }
}
