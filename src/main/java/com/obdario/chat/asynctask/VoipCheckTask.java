/*
 * Sends a call check built from three execute() strings plus extra_param to ApiRequests.checkCall.
 * It then reports errno, voip_switch and an optional DialogButton to the callback with code 18. A
 * non-zero errno parses data into a DialogButton and stops there. An errno of 0 applies the
 * reply's settings instead: it saves voip_tips, records voip_switch and sets goldcoin on
 * AudioChatService. It also posts voip_type, audio_model and video_model to AVChatManager on the
 * main thread. The fields errno and voip_switch are written in the background and read in
 * onPostExecute, and since an AsyncTask runs once, they describe a single check.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.service.AudioChatService;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.PrefsStore;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.callback.ParamsCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VoipCheckTask extends AsyncTask<String, Void, DialogButton> {

    private WeakReference<ParamsCallback> viewRef;
    /**
     * This stays -1 when the request fails, the body is empty or unreadable, or the reply has no
     * errno. That lets the callback tell these cases apart from a real server errno.
     */
    private int errno = -1;
    /**
     * This stays -1 unless a reply with errno 0 carries voip_switch.
     */
    private int voip_switch = -1;
    /**
     * This is empty unless the two-argument constructor sets it, and it is sent as the fourth
     * checkCall argument.
     */
    private String extra_param = "";

    public VoipCheckTask(ParamsCallback viewRef) {
        this.viewRef = new WeakReference<ParamsCallback>(viewRef);
    }

    public VoipCheckTask(ParamsCallback viewRef,String extra_param) {
        this.viewRef = new WeakReference<ParamsCallback>(viewRef);
        this.extra_param = extra_param;
    }

    @Override
    protected DialogButton doInBackground(String... params) {
        // params must hold at least three strings.
        HttpNet.HttpResult httpResult = ApiRequests.checkCall(params[0], params[1], params[2], extra_param);
        JSONObject jsonObject;
        if (httpResult.success&&httpResult.code ==200) {
            String result = httpResult.body;
            if (!StringUtils2.isNullOrEmpty(result)) {
                jsonObject = CommonUtils.parseJsonObject(result, false);
                if (jsonObject != null && jsonObject.has("errno")) {
                    try {
                        this.errno = jsonObject.optInt("errno");
                        // For a non-zero errno, data is parsed into the dialog and the rest of the
                        // reply is ignored. A missing data field throws, the exception is caught
                        // below, and the method returns null.
                        if (this.errno != 0 ) {
                            DialogButton dialogButton = new GsonParser().parse(jsonObject.getString("data"), DialogButton.class);
                            return dialogButton;
                        }
                        if (jsonObject.has("voip_tips")) {
                            String tips = jsonObject.getString("voip_tips");
                            // An empty voip_tips is saved as well, replacing any earlier tip.
                            PrefsStore.saveString("VOIP_TIPS", TextUtils.isEmpty(tips) ? "" : tips);
                        }
                        if (jsonObject.has("voip_switch")) {
                            this.voip_switch = jsonObject.optInt("voip_switch");
                        }
                        if (jsonObject.has("voip_type")) {
                            final String voiptype = jsonObject.optString("voip_type");
                            // AVChatManager calls are posted to the main looper, not made on this
                            // background thread. voip_type goes through parseIntSafe, while the
                            // model runnables use Integer.parseInt.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                AVChatManager.getInstance().setVoipChatModel(StringUtils2.parseIntSafe(voiptype));
                            });
                        }
                        if (jsonObject.has("goldcoin")) {
                            AudioChatService.callStatus = jsonObject.getString("goldcoin");
                        }
                        if (jsonObject.has("audio_model")) {
                            final String userIdText = jsonObject.getString("audio_model");
                            // The audio model is updated only when no voice call is in progress
                            // and the value is not blank. The same rule, with the video check,
                            // applies to video_model below.
                            if (!CommonUtils2.isVoiceCallBusy() && CommonUtils.isNotBlank(userIdText)) {
                                new Handler(Looper.getMainLooper()).post(new AudioModelRunnable(this, userIdText));
                            }
                        }
                        if (jsonObject.has("video_model")) {
                            final String userIdText = jsonObject.getString("video_model");
                            if (!CommonUtils2.isVideoCallBusy() && CommonUtils.isNotBlank(userIdText)) {
                                new Handler(Looper.getMainLooper()).post(new VideoModelRunnable(this, userIdText));
                            }
                        }
                    } catch (Exception e) {
                        // Any exception stops the remaining steps. Settings applied before it stay
                        // in effect, and the method returns null.
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }


    @Override
    protected void onPostExecute(DialogButton errno) {
        // The parameter named errno is the DialogButton, while the errno entry comes from the
        // field. Example: a reply with errno 0 and voip_switch 1 gives errno 0, voip_switch 1 and
        // dialogButton null.
        super.onPostExecute(errno);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("errno", this.errno);
        paramsMap.put("voip_switch", this.voip_switch);
        paramsMap.put("dialogButton", errno);
        // Nothing is delivered when the callback has already been garbage-collected.
        if (viewRef != null) {
            ParamsCallback callback = viewRef.get();
            if (callback != null) {
                callback.onResult(18, paramsMap);
            }
        }
    }
}
