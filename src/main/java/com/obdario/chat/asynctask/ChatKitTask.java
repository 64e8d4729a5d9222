/*
 * Fetches the chat kits for a user and chat id through ApiRequests.getChatKits and turns the JSON
 * reply into a ChatKitResult, which is returned to BaseAsyncTask for the listener. A reply counts
 * only when the request succeeded with HTTP 200 and the body is not blank; otherwise the result is
 * null. The kit comes from one of two sources: a kits_info object whose detail is read field by
 * field according to its type, or a data string that is parsed whole into KitsInfoEntity.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.chat.data.bean.ChatKitResult;
import com.obdario.chat.entity.KitsInfoEntity;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatKitTask extends BaseAsyncTask {
    private String userId;
    private String chatId = "";

    public ChatKitTask(String userId, String extra, AsyncTaskCallback<ChatKitResult> listener) {
        super(listener);
        this.userId = userId;
        chatId = extra;
    }

    @Override
    protected ChatKitResult runInBackground(Object[] s) throws JSONException {

        // userId and chatId come only from the constructor; the arguments passed to
        // runInBackground are not read.
        HttpResult httpResult = ApiRequests.getChatKits(userId, chatId);
        String jsonString = null;
        if (httpResult.success && httpResult.code == 200) {
            jsonString = httpResult.body;
        }

        ChatKitResult chatKitResult = null;
        if (!CommonUtils.isBlank(jsonString)) {
            chatKitResult = new ChatKitResult();
            // The body is parsed outside the try, so a body that is not valid JSON throws
            // JSONException out of runInBackground and no result is returned.
            JSONObject json = new JSONObject(jsonString);
            // Any exception inside this block is swallowed, and the result keeps whatever was set
            // before it. For example, a reply with errno 0 and content but a kits_info that lacks
            // detail returns errno and content with no kits info.
            try {
                int errno = json.getInt("errno");
                String content = json.getString("content");
                chatKitResult.setErrno(errno);
                chatKitResult.setContent(content);
                // Kit info is read only when errno is 0; a nonzero errno returns just errno and
                // content. kits_info is checked before data, so a reply that carries both uses
                // kits_info.
                if (errno == 0) {
                    if (json.has("kits_info")) {
                        chatKitResult.setTips_close_message(json.optString("tips_close_message"));
                        JSONObject jSONObject = json.getJSONObject("kits_info");
                        String type = jSONObject.getString("type");
                        KitsInfoEntity kitsInfoEntity = new KitsInfoEntity();
                        kitsInfoEntity.setType(type);
                        JSONObject detail = jSONObject.getJSONObject("detail");
                        // Types "1" and "2" map the whole detail object onto
                        // QuestionMessageEntity. Type "3" keeps only detail.content, and type "4"
                        // also keeps image_id and image_md5. Any other type leaves the entity with
                        // only its type set.
                        if ("1".equals(type) || "2".equals(type)) {
                            kitsInfoEntity.setQuestionMessageEntity(new GsonParser().parse(detail.toString(), QuestionMessageEntity.class));
                        } else if ("3".equals(type)) {
                            kitsInfoEntity.setContent(detail.getString("content"));
                        } else if ("4".equals(type)) {
                            String content2 = detail.getString("content");
                            String image_id = detail.getString("image_id");
                            String image_md5 = detail.getString("image_md5");
                            kitsInfoEntity.setContent(content2);
                            kitsInfoEntity.setImage_id(image_id);
                            kitsInfoEntity.setImage_md5(image_md5);
                        }

                        chatKitResult.setKits_info(kitsInfoEntity);
                    } else if (json.has("data")) {

                        String data = json.optString("data");
                        if (CommonUtils.isNotBlank(data)) {
                            // The data string is parsed twice: once into KitsInfoEntity and once
                            // as raw JSON to pick out tips_close_message. Nothing is set if the
                            // first parse gives null.
                            KitsInfoEntity kitsInfoEntity = signSoundBinder.parse(data, KitsInfoEntity.class);
                            if (kitsInfoEntity != null) {

                                JSONObject dataJson = new JSONObject(data);
                                chatKitResult.setTips_close_message(dataJson.optString("tips_close_message"));
                                chatKitResult.setKits_info(kitsInfoEntity);
                            }
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
        return chatKitResult;
    }
}
