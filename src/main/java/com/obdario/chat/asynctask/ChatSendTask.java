/*
 * Runs a message upload off the main thread. It first marks the stored message with state 4
 * through ChatMessageDao, then sends either a text upload or a room file upload. The HttpResult
 * goes to ChatActionListener with action code 1 in onPostExecute. The upload chosen depends on
 * whether execute is given a fourth argument that is a non-empty extraId.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import java.util.Arrays;

import app.log.AppUtils;

import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;

public class ChatSendTask extends AsyncTask {

    private ChatActionListener callback;
    private String messageId = "";
    private String extraId = "";
    private String extraText = "";
    private String targetId = "";
    private ChatMessageDao chatDao;

    public ChatSendTask(String targetId, ChatActionListener callback) {
        this.callback = callback;
        this.targetId = targetId;
        // Every constructor loads the DAO the same way; the callback-only constructor leaves
        // targetId and extraText empty.
        chatDao = AppUtils.loadCachedConfig(ApplicationBase.instance, "userid");
    }

    public ChatSendTask(String targetId, String extraText, ChatActionListener callback) {
        this.callback = callback;
        this.targetId = targetId;
        this.extraText = extraText;
        chatDao = AppUtils.loadCachedConfig(ApplicationBase.instance, "userid");
    }

    public ChatSendTask(ChatActionListener callback) {
        this.callback = callback;
        chatDao = AppUtils.loadCachedConfig(ApplicationBase.instance, "userid");
    }

    // params: userid, token, messageId and an optional extraId
    @Override
    protected Object doInBackground(Object[] objects) {
        // execute must be given String arguments, at least three of them, or this copy or the
        // reads below throw.
        String[] params = Arrays.copyOf(objects, objects.length, String[].class);
        String userid = params[0];
        String token = params[1];
        messageId = params[2];
        if (params.length >= 4) {
            extraId = params[3];
        }
        // The state is written before the request is made, so it is stored even when the upload
        // then fails.
        chatDao.updateState(messageId, 4);
        // Without a fourth argument extraId stays empty, and uploadMessageAttachment sends
        // extraText, which is empty unless the constructor set it. A non-empty extraId selects
        // uploadRoomFile with extraId and targetId instead.
        if(StringUtils2.isNullOrEmpty(extraId)) {
            return ApiRequests.uploadMessageAttachment(userid, token, targetId, extraText);
        } else {
            return ApiRequests.uploadRoomFile(userid, token, extraId, targetId);
        }

    }

    @Override
    protected void onPostExecute(Object result) {

        HttpResult httpResult = (HttpResult)result;
        // A null callback means the result is dropped; nothing else consumes it here.
        if (callback != null) {
            callback.onAction(1, httpResult);
        }

        super.onPostExecute(result);
    }
}
