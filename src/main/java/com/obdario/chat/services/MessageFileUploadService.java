/*
 * Uploads chat video files in a started service and records each upload's outcome in the chat
 * message store. Each start intent carries a file path and a message id. The upload is launched
 * through ApiRequests.uploadVideo, and the id is then tracked in pendingUploads. A receiver,
 * registered in onCreate and unregistered in onDestroy, gets the progress, error and completion
 * callbacks and treats each upload id as a message id. Failed uploads get state 4. A server reply
 * with errno 0 sends a "Video" chat message whose body is the returned mid, and sets state 1.
 * After each finished upload the id is dropped, and the service stops itself once nothing is
 * pending.
 */
package com.obdario.chat.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import app.log.AppUtils;

import com.alexbbb.uploadservice.AbstractUploadServiceReceiver;
import com.alexbbb.uploadservice.UploadService;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.network.api.ApiRequests;
import com.weihua.interfaces.WeihuaInterface;
import com.google.android.gms.internal.AppHelper;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFileUploadService extends Service {

    /**
     * Filled in onCreate. It can be null, so every use below is guarded and a null store silently
     * skips the state updates.
     */
    private ChatMessageDao messageDao;
    /**
     * Maps message id to file path for uploads that were started and have not yet reported an end.
     * Only the keys are read; an empty map is the signal to stop the service.
     */
    private LinkedHashMap<String, String> pendingUploads = new LinkedHashMap<>();

    private final AbstractUploadServiceReceiver uploadReceiver =
            new AbstractUploadServiceReceiver() {

                @Override
                public void onProgress(String uploadId, int progress) {
                    AppLogs.logWithLevel(5, "AbstractUploadServiceReceiver", "The progress of the upload with ID " + uploadId + " is: " + progress);
                }

                @Override
                public void onError(String uploadId, Exception exception) {
                    AppLogs.logWithLevel(5, "AbstractUploadServiceReceiver", "Error in upload with ID: " + uploadId + ". " + exception.getLocalizedMessage());
                    // An empty id can't be matched to a message, so nothing is updated and the
                    // service is not stopped from this callback.
                    if (TextUtils.isEmpty(uploadId)) {
                        return;
                    }
                    if(messageDao != null){
                        messageDao.updateState(uploadId, 4);
                    }
                    // Removal happens whether or not the state update ran, so a missing store
                    // never keeps the service alive.
                    pendingUploads.remove(uploadId);
                    if(pendingUploads.isEmpty()){
                        stopSelf();
                    }
                }

                @Override
                public void onCompleted(String uploadId, int serverResponseCode, String serverResponseMessage) {
                    AppLogs.logWithLevel(5, "AbstractUploadServiceReceiver", "Upload with ID " + uploadId + " has been completed with HTTP " + serverResponseCode + ". Response from server: " + serverResponseMessage);
                    if (TextUtils.isEmpty(uploadId)) {
                        return;
                    }
                    // A non-200 reply marks the message with state 4 and removes it from the
                    // pending map before returning.
                    if (serverResponseCode != 200) {
                        if(messageDao != null){
                            messageDao.updateState(uploadId, 4);
                        }
                        pendingUploads.remove(uploadId);
                        if(pendingUploads.isEmpty()){
                            stopSelf();
                        }
                        return;
                    }
                    // 上传成功 之后操作
                    JSONObject object = AppHelper.parseJson(serverResponseMessage, false);
                    // A reply that can't be parsed as JSON counts as a failure, the same as a
                    // non-200 status.
                    if (object == null) {
                        if(messageDao != null){
                            messageDao.updateState(uploadId, 4);
                        }
                    } else if (Integer.parseInt(AppHelper.jsonString(object,"errno")) == 0) {
                        AppLogs.logWithLevel(5, "devuser", "消息已上传成功：");
                        // Starts as "" and stays so if "mid" is absent, because the JSONException
                        // is swallowed. In that case the message is still sent, but updateBody
                        // below is skipped and the stored body is left as it was.
                        String body = "";
                        try {
                            body = object.getString("mid");
                        } catch (JSONException e) {
                        }
                        ChatMessage chatMessage = null;
                        if(messageDao != null){
                            chatMessage = messageDao.getMessage(uploadId);
                        }
                        // The upload succeeded but there is no local message to send, so it is
                        // marked failed (4) rather than sent.
                        if(chatMessage == null){
                            if(messageDao != null){
                                messageDao.updateState(uploadId, 4);
                            }
                        }else{
                            // The server's mid replaces the local body before the message is
                            // serialised, so the peer receives the server reference instead of the
                            // local file path.
                            chatMessage.setBody(body);
                            String json = ChatMessageUtil.toClientMsgJson(chatMessage, "Video", "0");
                            WeihuaInterface.sendMessageByType("Video", json, chatMessage.getToUserid());
                            if(messageDao != null){
                                // State 1 is written only after sendMessageByType returns; an
                                // exception there would skip it and the cleanup below.
                                messageDao.updateState(uploadId, 1);
                            }
                            if(messageDao != null && !TextUtils.isEmpty(chatMessage.getBody())){
                                messageDao.updateBody(uploadId, chatMessage.getBody());
                            }
                        }
                    } else {
                        if(messageDao != null){
                            messageDao.updateState(uploadId, 4);
                        }
                    }
                    // Every branch after the JSON parse reaches this point, so each completed
                    // upload is removed exactly once here.
                    pendingUploads.remove(uploadId);
                    if(pendingUploads.isEmpty()){
                        stopSelf();
                    }
                }
            };

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before register so that the callbacks, which can arrive as soon as the receiver
        // is registered, see the store.
        messageDao = AppUtils.loadCachedConfig(ApplicationBase.instance, "userid");
        // Registered for the service's lifetime; onDestroy unregisters it, so uploads that finish
        // after the service stops are not recorded by this class.
        uploadReceiver.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uploadReceiver.unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a system restart. With START_NOT_STICKY and no data there is
        // nothing to resume.
        if(intent == null){
            return START_NOT_STICKY;
        }
        String filePath = intent.getStringExtra("filePath");
        String msgId = intent.getStringExtra("msgId");
        // Both extras are needed: the path selects the file and the id keys the upload and the
        // message.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(msgId)) {
            return START_NOT_STICKY;
        }
        try {
            ApiRequests.uploadVideo(getApplicationContext(), msgId, filePath);
            // The id becomes pending only if uploadVideo returns without throwing.
            pendingUploads.put(msgId, filePath);
        } catch (Exception e) {
            // A synchronous failure is reported as a broadcast on the upload library's action,
            // carrying the message id, status 3 and the exception, in the same form as the
            // library's own broadcasts.
            Intent intent2 = new Intent(UploadService.getActionBroadcast());
            intent2.setAction(UploadService.getActionBroadcast());
            intent2.putExtra("id", msgId);
            intent2.putExtra("status", 3);
            intent2.putExtra("errorException", e);
            sendBroadcast(intent2);
            // Other uploads may still be running, so the service stops only when none are pending.
            if(pendingUploads.isEmpty()){
                stopSelf();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding is not supported.
        return null;
    }
}
