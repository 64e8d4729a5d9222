/*
 * Keeps stored chat messages that act as tips in step with later updates, and translates tip keys
 * to display values and back. Message ids are saved per room and tip key in LocalMessageIdDao by
 * saveTipsToDb. updateMessageState and updateMessageTips look those ids up, load the ChatMessage
 * from the current user's ChatMessageDao, write the change back and publish an EventMessage
 * carrying the updated message. The key/value list is read from preferences as JSON the first time
 * a lookup finds it empty. Separately, the manager holds per-key boolean flags and an in-memory
 * room-to-message-id map. isCallMessage uses that map to tell whether a message belongs to the
 * call AVChatManager currently reports.
 */
package com.obdario.chat.floating;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.dao.LocalMessageIdDao;
import com.rensavio.im.avchat.AVChatManager;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.KeyValueData;
import com.obdario.common.util.CommonUtils2;
import com.obdario.live.entity.UserExt;
import com.obdario.user.model.UserInfo;

import app.log.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息提示管理器
 *
 */
public class ChatMessageTipsManager {
    private volatile static ChatMessageTipsManager instance;
    /**
     * Key/value pairs for tip translation; an empty list means not loaded yet. It is a plain
     * ArrayList with no synchronization.
     */
    private List<KeyValueData> tipsList = new ArrayList<>();
    /**
     * Concurrent map of flags per key. ConcurrentHashMap rejects null keys, so setFlag and
     * isFlagged throw on a null key.
     */
    private ConcurrentHashMap<String,Boolean> readFlags = new ConcurrentHashMap<>();
    /**
     * Holds one message id per room; a later put for the same room replaces the earlier id.
     */
    private HashMap<String, String> msgIdByRoomId = new HashMap<>();
    private ChatMessageTipsManager() {
    }

    public static ChatMessageTipsManager getInstance() {
        if (instance == null) {
            synchronized (ChatMessageTipsManager.class) {
                if (instance == null) {
                    instance = new ChatMessageTipsManager();
                }
            }
        }
        return instance;
    }

    /**
     * 更新messageBody
     * @param tipsKey
     * @param roomId
     * @param messageBody
     * @param messageState
     */
    public void updateMessageState(String roomId, String tipsKey, String messageBody, int messageState) {
        // A blank body aborts the whole update, including any state change.
        if(CommonUtils.isBlank(messageBody)){
            return;
        }

        String msgId = LocalMessageIdDao.getInstance().getMsgId(roomId,tipsKey);
        if(CommonUtils.isBlank(msgId)){
            // If no id is stored for "av_call_time", the update is retried once under "av_call"
            // with the same body and state. That retry cannot recurse again because its key no
            // longer matches.
            if("av_call_time".equals(tipsKey)){
                updateMessageState(roomId,"av_call",messageBody,messageState);
            }

            return;
        }
        // Messages are read from the DAO of the currently logged-in user.
        ChatMessageDao messageDao = ChatMessageDao.getInstance(UserManager.getInstance().getUserId());
        ChatMessage chatMessage = messageDao.queryMessage(msgId);
        if(chatMessage==null){
            return;
        }

        // The in-memory message is updated along with the database so the published event carries
        // the new body.
        chatMessage.setBody(messageBody);
        //更新数据库中的内容
        messageDao.updateBody(msgId,messageBody);
        // Only a positive state is written; zero or a negative value leaves the stored state as it
        // was.
        if(messageState>0){
            chatMessage.setState(messageState);
            messageDao.updateState(msgId,messageState);
        }
        EventPublisher.getInstance().sendEvent(new EventMessage<>("chat_EVENT_CODE_040",chatMessage));


        // The peer id is derived from the loaded message and handed to AppHelper with the new
        // body.
        String chatPeerId = CommonUtils2.getChatPeerId(chatMessage);
        // The same state rule picks which AppHelper call receives the update.
        if(messageState>0){
            AppHelper.updateRecentConversation(chatPeerId,messageState,messageBody);
        }else {
            AppHelper.updateRecentConversation(chatPeerId, messageBody);
        }

    }

    /**
     * 更新聊天列表消息
     * @param key
     * @param body
     */
    public void updateMessageTips(String roomId,String key,String body) {
        // The body is parsed only to check that it is a valid MessageTips. If parsing fails
        // nothing is stored, and when it succeeds the raw string is saved, not the parsed object.
        UserInfo.MessageTips tips = AppUtils.parseJsonObject(body, UserInfo.MessageTips.class);
        if(tips==null){
            return;
        }

        String msgId = LocalMessageIdDao.getInstance().getMsgId(roomId,key);
        if(CommonUtils.isBlank(msgId)){
            return;
        }

        ChatMessageDao messageDao = ChatMessageDao.getInstance(UserManager.getInstance().getUserId());
        ChatMessage chatMessage = messageDao.queryMessage(msgId);
        if(chatMessage==null){
            return;
        }

        UserExt ext = chatMessage.getUserExt();
        // A missing extension object is created so tips can be attached to any message.
        if(ext==null){
            ext = new UserExt();
        }
        ext.setMsgTips(body);
        chatMessage.setUserExt(ext);
        //更新聊天消息表
        messageDao.addOrUpdate(chatMessage);
        // Listeners receive the whole updated message under this event code.
        EventMessage<ChatMessage> eventMessage = new EventMessage<>("chat_EVENT_CODE_035", chatMessage);
        EventPublisher.getInstance().sendEvent(eventMessage);
    }

    public void loadTipsList(String json) {
        GsonParser gsonParser = new GsonParser();
        Object parsed = gsonParser.parseType(json,new TypeToken<List<KeyValueData>>(){}.getType());
        // The current list is replaced only when parsing yields a List; any other result leaves it
        // untouched.
        if (parsed instanceof List){
            List<KeyValueData> list = (List<KeyValueData>) parsed;
            tipsList.clear();
            tipsList.addAll(list);
        }
    }

    public boolean isFlagged(String tipsKey) {
        Boolean flag = readFlags.get(tipsKey);
        // An unknown key counts as not flagged.
        if(flag==null){
            return false;
        }
        return flag;
    }

    /**
     * 获取tips缓存
     */
    private void getTipsCache() {
        // Preferences are read only while the list is empty, so a stored empty list leads to a
        // reread on every lookup.
        if(tipsList.size()==0){
            String json = PreferenceHelper.getInstance().getStringOr("chat_KEY_MESSAGE_TIPS_LIST","");
            if(CommonUtils.isNotBlank(json)){
                loadTipsList(json);
            }
        }
    }

    /**
     * 保存msgId与房间
     * @param msgId
     * @param roomId
     */
    public void saveTipsToDb(String tipsKey,String msgId,String roomId) {
        // Both the message id and the tip key must be non-blank, while roomId may be blank. The
        // DAO takes its arguments in the order key, id, room, unlike getMsgId, which takes room
        // then key.
        if(CommonUtils.isNotBlank(msgId)&&CommonUtils.isNotBlank(tipsKey)){
            LocalMessageIdDao.getInstance().saveMsgId(tipsKey,msgId,roomId);
        }
    }

    /**
     * 获取tips的value
     * @param key
     * @return
     */
    public String getTipsValue(String key) {
        getTipsCache();
        // Falls back to the key itself when no entry matches, and the first match wins. Example:
        // for a key absent from the list, the key string is returned unchanged.
        String result = key;
        for (KeyValueData kv:tipsList) {
            if(kv==null){
                continue;
            }
            if(kv.getKey()!=null&&kv.getKey().equals(key)){
                result = kv.getValue();
                break;
            }
        }

        return result;
    }

    /**
     * 保存消息id与房间
     * @param msgId
     * @param roomId
     */
    public void putMsgIdForRoom(String msgId,String roomId) {
        // Blank ids or rooms are ignored, so the map never holds blank entries.
        if(CommonUtils.isNotBlank(roomId)&&CommonUtils.isNotBlank(msgId)){
            msgIdByRoomId.put(roomId,msgId);
        }
    }

    /**
     * 通过tips值获取key
     * @param value
     * @return
     */
    public String getTipsKey(String value) {
        getTipsCache();
        // Reverse lookup by value, with the same fallback: an unknown value is returned as is.
        String result = value;
        for (KeyValueData kv:tipsList) {
            if(kv==null){
                continue;
            }
            if(kv.getValue()!=null&&kv.getValue().equals(value)){
                result = kv.getKey();
                break;
            }
        }
        return result;
    }

    /**
     * 设置标记
     * @param key
     * @param flag
     */
    public void setFlag(String key, boolean flag) {
        readFlags.put(key,flag);
    }

    /**
     * 判断是否为当前通话房间对应的消息
     * @param chatMessage
     * @return
     */
    public boolean isCallMessage(ChatMessage chatMessage) {
        // Only messages in states 12, 5, 6 or 14 are considered; any other state returns false
        // without touching AVChatManager.
        if((chatMessage.getState()==12
                ||chatMessage.getState()==5
                ||chatMessage.getState()==6
                ||chatMessage.getState()==14)){
            ObdarioAVCData obdarioAVCData = AVChatManager.getInstance().getCurrentData();
            if(obdarioAVCData==null){
                return false;
            }
            String roomId = obdarioAVCData.getRoomId();
            // True only when a current room id exists, the map is non-empty and the id stored for
            // that room equals this message's id.
            if(CommonUtils.isNotBlank(roomId)&& DisplayUtils.isMapNotEmpty(msgIdByRoomId)){
                String msgId = msgIdByRoomId.get(roomId);
                if(CommonUtils.isNotBlank(msgId)){
                    return msgId.equals(chatMessage.getMsgID());
                }
            }
        }
        return false;
    }

    /**
     * 清除通话消息ids
     */
    public void clearRoomMsgIds() {
        // Forgets the ids for every room at once.
        msgIdByRoomId.clear();
    }
}
