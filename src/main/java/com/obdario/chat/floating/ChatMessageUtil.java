/*
 * Turns the text frames of the chat socket into ChatMessage objects and builds the JSON frames the
 * client sends back: chat messages, read receipts, gifts, room joins and quits, kicks and generic
 * commands. parseMessage cuts the JSON out of a raw frame and maps its "cmd" and "MsgType" onto a
 * numeric comm type and a display state. The builders read the signed-in user from
 * ApplicationBase, the location from ApplicationBase.getLocation() and privacy and preference
 * flags. Most of them pass their user extension through buildUserExt, which assembles the
 * "propertys" tag list and the nobility, family, vehicle and "top" fields. The static fields
 * familyMode and topEnabled are shared state that change what buildUserExt writes. The send
 * methods hand finished strings to WeihuaInterface; sendMessage may hold read receipts back first.
 */
package com.obdario.chat.floating;

import android.text.TextUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.ChatRoomGift;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.chat.view.VideoCallView;
import com.obdario.common.entity.PropertysBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.find.entity.XingguanEntity;
import com.obdario.live.entity.UserExt;
import com.obdario.model.entity.UserSet;
import com.obdario.model.net.entry.ConfigRequestHelper;
import com.obdario.nearby.entity.UserHonor;
import com.obdario.network.api.NetworkUtil;
import com.obdario.usercenter.cache.UserCacheHelper;
import com.obdario.user.model.UserInfo;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatMessageUtil {
    /**
     * Radius in kilometres that getDistance multiplies the central angle by, so its results are in
     * kilometres.
     */
    private static double earthRadius = 6378.137;
    /**
     * Only the value 1 lets buildUserExt attach the user's family level and name; any other value
     * leaves "family" out.
     */
    public static int familyMode;
    /**
     * When true, buildUserExt marks comm-type-7 messages with top "1" plus a seconds timestamp; in
     * every other case "top" is "2".
     */
    public static boolean topEnabled;

    // Great-circle distance in kilometres, rounded to four decimals
    public static double getDistance(double lat1, double lon1, double lat2, double lon2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        // Only the longitude difference matters, so its sign does not change the result: sin² of
        // half of it is the same either way.
        double lonDiff = toRadians(lon1) - toRadians(lon2);
        double pow = Math.pow(Math.sin((radLat1 - radLat2) / 2.0d), 2.0d);
        double cos = Math.cos(radLat2) * Math.cos(radLat1);
        // Haversine form: a = sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlon/2), and distance =
        // 2·asin(√a)·R. For (0,0) to (0,1): Δlon is 0.0174533 rad, √a is 0.0087265, and
        // 2·asin(√a)·6378.137 comes to about 111.3195 km.
        double s = Math.asin(Math.sqrt(Math.pow(Math.sin(lonDiff / 2.0d), 2.0d) * cos + pow)) * 2.0d * earthRadius;
        // Keeps four decimals by scaling, rounding to the nearest long and scaling back: 1.23456
        // becomes 12345.6, then 12346, then 1.2346.
        return Math.round(s * 10000.0d) / 10000.0d;
    }

    // If parsing fails midway, the message built so far is returned
    public static ChatMessage parseMessage(String originalMsg, String msgType) {
        // Stays null until a "ClientMsg" or "missed_call" frame has been recognised, so a failure
        // before that point, such as a frame with no "{" that makes substring throw, returns null
        // from the catch.
        ChatMessage mReceiveMessage = null;
        try {
            // Collapses every four-character type starting with '8' to "8000". For example, "8123"
            // becomes "8000". The normalized value later becomes the sender id.
            if (msgType != null && msgType.length() == 4 && msgType.charAt(0) == '8') {
                msgType = "8000";
            }
            // Four-character types starting with '9' become "9000", except "9005", which is kept
            // as it is. For example, "9123" becomes "9000".
            if (msgType != null && msgType.length() == 4 && msgType.charAt(0) == '9') {
                msgType = "9005".equals(msgType) ? msgType : "9000";
            }
            // Takes everything from the first "{" through the last "}", so text before or after
            // the JSON object is dropped and braces nested inside it are kept.
            String etcString = originalMsg.substring(originalMsg.indexOf("{"), originalMsg.lastIndexOf("}") + 1);
            JSONObject json = new JSONObject(etcString);
            // getString throws when "cmd" is missing, which ends in the catch with a null result.
            // Only "ClientMsg" and "missed_call" go on; any other command yields null.
            String cmd2 = json.getString("cmd");
            if ("ClientMsg".equals(cmd2)) {
                mReceiveMessage = new ChatMessage();
            } else if (!"missed_call".equals(cmd2)) {
                return null;
            } else {
                // A missed-call frame needs both "data" and "data.call_type"; without either, no
                // message is produced.
                if (!json.has("data")) {
                    return null;
                }
                JSONObject data = json.getJSONObject("data");
                if (!data.has("call_type")) {
                    return null;
                }
                String call_type = data.getString("call_type");
                String face = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
                // The missed-call record has no server id, so one is made from the local user id
                // plus the current millisecond time.
                String msgId = face + System.currentTimeMillis();
                mReceiveMessage = new ChatMessage();
                // "video" and "video_match" give comm type 16, and "N", "R" and "V" give comm type
                // 3, each with a fixed label as the body. Any other call_type leaves the comm type
                // and body at the ChatMessage defaults and still returns the record.
                if ("video".equals(call_type)) {
                    mReceiveMessage.setCommType(16);
                    mReceiveMessage.setBody("一对一视频");
                } else if ("video_match".equals(call_type)) {
                    mReceiveMessage.setCommType(16);
                    mReceiveMessage.setBody("一对一视频");
                } else if ("N".equals(call_type)) {
                    mReceiveMessage.setCommType(3);
                    mReceiveMessage.setBody("一对一语音");
                } else if ("R".equals(call_type)) {
                    mReceiveMessage.setCommType(3);
                    mReceiveMessage.setBody("一对一语音");
                } else if ("V".equals(call_type)) {
                    mReceiveMessage.setCommType(3);
                    mReceiveMessage.setBody("一对一语音");
                }
                mReceiveMessage.setMsgID(msgId);
                mReceiveMessage.setState(5);
                mReceiveMessage.setMsgSendType("receiver");
                mReceiveMessage.setFromUserid(msgType);
                mReceiveMessage.setToUserid(face);
                mReceiveMessage.setCreateTime(System.currentTimeMillis());
                return mReceiveMessage;
            }
            // "MsgType", "MsgID" and "Message" are required. If one is missing, getString throws
            // and the empty ChatMessage created above is returned from the catch.
            String Message = json.getString("MsgType");
            String MsgID = json.getString("MsgID");
            String body = json.getString("Message");
            if (json.has("is_chatters")) {
                mReceiveMessage.setIs_chatters(json.getString("is_chatters"));
            }
            if (json.has("tips")) {
                mReceiveMessage.setTipContent(json.getString("tips"));
            }
            if (json.has("Tips")) {
                mReceiveMessage.setTips(json.getString("Tips"));
            }
            // Optional fields fall back to "", 0 and 0.0 when absent, so a frame without Lat or
            // Lon places the sender at 0,0.
            String nickname = json.has("nickname") ? json.getString("nickname") : "";
            long filelength = json.has("filelength") ? json.getLong("filelength") : 0;
            double lon = json.has("Lon") ? json.getDouble("Lon") : 0.0d;
            double lat = json.has("Lat") ? json.getDouble("Lat") : 0.0d;
            if (json.has("userExt")) {
                // For "AskForGift" the extension is read from the "gift" string inside "userExt",
                // which itself holds JSON. Every other type deserializes the whole "userExt"
                // object. Either way, a null parse result leaves the extension unset.
                if ("AskForGift".equals(Message)) {
                    String giftExtJson = json.optJSONObject("userExt").optString("gift");
                    if (!StringUtils2.isNullOrEmpty(giftExtJson)) {
                        UserExt userExt = new Gson().fromJson(giftExtJson, UserExt.class);
                        if (userExt != null) {
                            mReceiveMessage.setUserExt(userExt);
                        }
                    }
                } else {
                    JSONObject userExtJson = json.optJSONObject("userExt");
                    if (userExtJson != null) {
                        UserExt userExt2 = new Gson().fromJson(userExtJson.toString(), UserExt.class);
                        if (userExt2 != null) {
                            mReceiveMessage.setUserExt(userExt2);
                        }
                    }
                }
            }
            // A room id is taken only from a type with at least three underscore-separated parts.
            // For example, "roomchat_5512_x" gives room "5512", while "roomchat_5512" splits into
            // two parts and sets no room id.
            if (msgType.startsWith("roomchat")) {
                String realUserid = "";
                if (!StringUtils2.isEmpty(msgType)) {
                    String[] temp = msgType.split("_");
                    if (temp != null && temp.length > 2) {
                        realUserid = temp[1];
                    }
                }
                if (!StringUtils2.isEmpty(realUserid)) {
                    mReceiveMessage.setRoomID(realUserid);
                }
            }
            mReceiveMessage.setLat(lat);
            mReceiveMessage.setLon(lon);
            // Starts at 6, and the "gift" branch never changes it, so gift messages keep comm type
            // 6.
            int type = 6;
            // Each test asks whether the literal ends with MsgType, so the exact name matches, and
            // so does any suffix of it. The first literal in this chain that matches decides the
            // comm type.
            if ("entering".endsWith(Message)) {
                type = 20;
            } else if ("Text".endsWith(Message)) {
                setReceiveState(mReceiveMessage);
                type = 0;
            } else if ("AskForGift".endsWith(Message)) {
                type = 18;
                mReceiveMessage.setFileLength(filelength);
                mReceiveMessage.setState(5);
            } else if ("RedPacket".endsWith(Message)) {
                type = 17;
                mReceiveMessage.setLocalFileName("unplay");
                mReceiveMessage.setState(5);
            } else if ("LongText".endsWith(Message)) {
                type = 7;
                setReceiveState(mReceiveMessage);
                if (json.has("Forward")) {
                    JSONArray forward = null;
                    try {
                        forward = json.optJSONArray("Forward");
                    } catch (Exception e) {
                    }
                    // Scans the optional "Forward" id list for the signed-in user's id. A match
                    // marks the message as addressed to this user. Inside a room it also writes
                    // "0" to a per-room, per-user preference key, which the gift branch sets to
                    // "2".
                    if (!(forward == null || ApplicationBase.getUserInfo() == null)) {
                        for (int j = 0; j < forward.length(); j++) {
                            String otherUserId = (String) forward.get(j);
                            // Stops at the first match, so a repeated id in Forward is handled
                            // once.
                            if (!StringUtils2.isEmpty(otherUserId) && otherUserId.equals(ApplicationBase.getUserInfo().getUserid())) {
                                mReceiveMessage.setIsatme("1");
                                if (CommonUtils.isNotEmpty(mReceiveMessage.getRoomID())) {
                                    PreferenceHelper.getInstance().putString("family_key_recentmsg_atme_receivegift_" + mReceiveMessage.getRoomID() + "_" + UserManager.getInstance().getUserId(), "0");
                                }
                                break;
                            }
                        }
                    }
                }
            } else if ("SincereWords".endsWith(Message)) {
                type = 11;
                mReceiveMessage.setState(5);
            } else if ("Image".endsWith(Message)) {
                setReceiveState(mReceiveMessage);
                type = 1;
            } else if ("Video".endsWith(Message)) {
                // Video and Sound use state 0, not 5, when the retract state is zero. A non-zero
                // retract state gives 6, as in setReceiveState.
                if (CommonUtils2.getRetractState(mReceiveMessage) != 0) {
                    mReceiveMessage.setState(6);
                } else {
                    mReceiveMessage.setState(0);
                }
                type = 10;
            } else if ("PrivateImage".endsWith(Message)) {
                type = 9;
                setReceiveState(mReceiveMessage);
            } else if ("Sound".endsWith(Message)) {
                if (CommonUtils2.getRetractState(mReceiveMessage) != 0) {
                    mReceiveMessage.setState(6);
                } else {
                    mReceiveMessage.setState(0);
                }
                type = 2;
            } else if ("gift".endsWith(Message)) {
                mReceiveMessage.setState(5);
                // When there is no non-empty "accostText", the gift starts as "unplay". It becomes
                // "played" when the extension type is "100", or is "101" with a non-empty body.
                // When "accostText" is present, the gift is "played" and the text is stored.
                if (!json.has("accostText") || StringUtils2.isEmpty(json.getString("accostText"))) {
                    mReceiveMessage.setLocalFileName("unplay");
                    if (mReceiveMessage.getUserExt() != null) {
                        boolean isjiafanggift = ("101".equals(mReceiveMessage.getUserExt().getType()) && CommonUtils.isNotEmpty(body)) || "100".equals(mReceiveMessage.getUserExt().getType());
                        if (isjiafanggift) {
                            mReceiveMessage.setLocalFileName("played");
                        } else {
                            mReceiveMessage.setLocalFileName("unplay");
                        }
                    }
                } else {
                    mReceiveMessage.setLocalFileName("played");
                    mReceiveMessage.setAccostText(json.getString("accostText"));
                }
                // For room gifts, the "Message" text is parsed as a ChatRoomGift. If its Forward
                // list contains the current user id, the room's preference key is set to "2". Both
                // arms of the family-room test run this same parse and check.
                if (!CommonUtils.isEmpty(mReceiveMessage.getRoomID())) {
                    String roomId = ApplicationBase.getFamilyRoomId();
                    boolean isFamilyRoom = CommonUtils.nullToEmpty(mReceiveMessage.getRoomID()).equals(roomId);
                    try {
                        boolean hasAllAt = false;
                        ChatRoomGift chatRoomGift = null;
                        if (isFamilyRoom) {
                            chatRoomGift = AppHelper.parseChatRoomGift(json.optString("Message"));
                            if (!(chatRoomGift == null || chatRoomGift.getGift() == null)) {
                                boolean hasAt = false;
                                if (DisplayUtils.isNotEmpty(chatRoomGift.getForward())) {
                                    hasAt = chatRoomGift.getForward().contains(UserManager.getInstance().getUserId());
                                }
                                hasAllAt = hasAt;
                            }
                            if (hasAllAt) {
                                PreferenceHelper.getInstance().putString("family_key_recentmsg_atme_receivegift_" + mReceiveMessage.getRoomID() + "_" + UserManager.getInstance().getUserId(), "2");
                            }
                        } else {
                            chatRoomGift = AppHelper.parseChatRoomGift(json.optString("Message"));
                            if (!(chatRoomGift == null || chatRoomGift.getGift() == null)) {
                                boolean hasAt2 = false;
                                if (DisplayUtils.isNotEmpty(chatRoomGift.getForward())) {
                                    hasAt2 = chatRoomGift.getForward().contains(UserManager.getInstance().getUserId());
                                }
                                hasAllAt = hasAt2;
                            }
                            if (hasAllAt) {
                                PreferenceHelper.getInstance().putString("family_key_recentmsg_atme_receivegift_" + mReceiveMessage.getRoomID() + "_" + UserManager.getInstance().getUserId(), "2");
                            }
                        }
                    } catch (Exception e2) {
                    }
                }
            } else if ("flower".endsWith(Message)) {
                mReceiveMessage.setState(5);
                type = 5;
            } else if ("Tips".endsWith(Message)) {
                // A Tips message is visible (state 5) only when the extension's like-tip flag is
                // "1"; otherwise it gets state 6.
                if (mReceiveMessage.getUserExt() != null && "1".equals(mReceiveMessage.getUserExt().getIs_like_tip_message())) {
                    mReceiveMessage.setState(5);
                } else {
                    mReceiveMessage.setState(6);
                }
                // If the body parses as JSON with "type" equal to "optimal", the extension is
                // replaced by a new one whose only property is "red", discarding any "userExt"
                // read earlier.
                JSONObject message = AppHelper.parseJson(body, false);
                if (message != null) {
                    String leveupStatus = message.optString("type");
                    if (!StringUtils2.isEmpty(leveupStatus) && "optimal".equals(leveupStatus)) {
                        UserExt userExt3 = new UserExt();
                        ArrayList<String> propertyList = new ArrayList<>();
                        propertyList.add("red");
                        userExt3.propertys = propertyList;
                        mReceiveMessage.setUserExt(userExt3);
                    }
                }
                type = 8;
            } else if ("activity".endsWith(Message)) {
                type = 12;
                mReceiveMessage.setState(5);
            } else {
                type = 0;
            }
            // Every ClientMsg result is addressed to the locally stored user id and timestamped on
            // receipt rather than with any server time.
            String myuser_id = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            mReceiveMessage.setMsgID(MsgID);
            mReceiveMessage.setCommType(type);
            mReceiveMessage.setMsgSendType("receiver");
            // Written for every type here, so it replaces the value set in the AskForGift branch
            // with the same parsed length.
            mReceiveMessage.setFileLength(filelength);
            mReceiveMessage.setBody(body);
            mReceiveMessage.setShowName(nickname);
            // The sender id is the normalized msgType argument, not a field of the JSON. For
            // example, a "9123" frame is stored as coming from "9000".
            mReceiveMessage.setFromUserid(msgType);
            mReceiveMessage.setToUserid(myuser_id);
            mReceiveMessage.setCreateTime(System.currentTimeMillis());
            return mReceiveMessage;
        } catch (Exception e3) {
            e3.getLocalizedMessage();
        }
        return mReceiveMessage;
    }

    /**
     * Retracted messages (non-zero retract state) get state 6; others get 5.
     */
    private static void setReceiveState(ChatMessage message) {
        if (CommonUtils2.getRetractState(message) != 0) {
            message.setState(6);
        } else {
            message.setState(5);
        }
    }

    /**
     * Delegates with an empty room id, so the message belongs to no room.
     */
    public static ChatMessage buildMessage(String fromUserid, String toUserid, String showName, String msgId, String body, int type, String localFileName, long fileLength, int state, String sendType) {
        return buildMessage("", fromUserid, toUserid, showName, msgId, body, type, localFileName, fileLength, state, sendType);
    }

    public static ChatMessage buildMessage(String roomId, String fromUserid, String toUserid, String showName, String msgId, String body, int type, String localFileName, long fileLength, int state, String sendType) {
        ChatMessage message = new ChatMessage();
        // A null body is stored as "", so callers reading getBody() from a built message get no
        // null.
        if (body == null) {
            body = "";
        }
        message.setBody(body);
        message.setCreateTime(new Date().getTime());
        message.setMsgID(msgId);
        message.setRoomID(roomId);
        message.setState(state);
        message.setCommType(type);
        message.setFromUserid(fromUserid);
        message.setToUserid(toUserid);
        message.setMsgSendType(sendType);
        message.setShowName(showName);
        message.setLocalFileName(localFileName);
        message.setFileLength(fileLength);
        // The caller's state is kept only while the network is reachable; offline, the message is
        // built with state 4 instead.
        if (!NetworkUtil.isNetworkAvailable(true)) {
            message.setState(4);
        }
        return message;
    }

    /**
     * Serializes a one-to-one ClientMsg that copies the message's extension as is, without
     * buildUserExt. Any JSONException makes it return null.
     */
    public static String toClientMsgJson(ChatMessage message, String msgType, String isChatters) {
        String json = null;
        try {
            Double[] geo = ApplicationBase.getLocation();
            JSONObject msg = new JSONObject();
            msg.put("cmd", "ClientMsg");
            msg.put("MsgType", msgType);
            // getLocation() is read as latitude at index 0 and longitude at index 1, the order
            // every builder here uses.
            msg.put("Lon", geo[1]);
            msg.put("Lat", geo[0]);
            msg.put("nickname", message.getShowName());
            msg.put("MsgID", message.getMsgID());
            msg.put("Message", message.getBody());
            msg.put("filelength", message.getFileLength());
            msg.put("is_chatters", isChatters);
            if (message.getUserExt() != null) {
                msg.put("userExt", new JSONObject(new Gson().toJson(message.getUserExt())));
            }
            json = msg.toString();
            // Logs the outgoing frame only in debug builds.
            if (AppContext.isDebug) {
                AppLogs.logWithLevel(5, "Taylor", "js_msg_data===" + json);
            }
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * Delegates with no forward list and specialRooom false, so no "Forward" array is sent and
     * special-room top handling is skipped.
     */
    public static String toClientMsgJson(ChatMessage message, String msgType, String role, PropertysBean propertys) {
        return toClientMsgJson(message, msgType, role, "", propertys, false);
    }

    public static String toClientMsgJson(ChatMessage message, String msgType, String role, String announce_forward_user, PropertysBean propertys, boolean specialRooom) {
        String json = null;
        try {
            Double[] geo = ApplicationBase.getLocation();
            JSONObject msg = new JSONObject();
            msg.put("cmd", "ClientMsg");
            msg.put("MsgType", msgType);
            msg.put("Lon", geo[1]);
            msg.put("Lat", geo[0]);
            msg.put("nickname", message.getShowName());
            msg.put("MsgID", message.getMsgID());
            msg.put("filelength", message.getFileLength());
            // Adds "Forward" only for comm type 7 with a non-empty announce list and either no
            // extension, or an extension with image_type 0 and an empty or "0" type.
            if (message.getCommType() == 7 && !StringUtils2.isEmpty(announce_forward_user)) {
                boolean ok = false;
                if (message.getCommType() == 7) {
                    UserExt mUserExt = message.getUserExt();
                    if (mUserExt == null || mUserExt.getImage_type() == 0 && (!CommonUtils.isNotEmpty(mUserExt.getType()) || "0".equals(mUserExt.getType()))) {
                        ok = true;
                    }
                }
                if (ok) {
                    // The list must be comma-separated JSON values, since it is wrapped in
                    // brackets and parsed. For example, "101,102" becomes the array [101,102], and
                    // quoted ids stay strings.
                    msg.put("Forward", new JSONArray("[" + announce_forward_user + "]"));
                }
            }
            msg.put("Message", message.getBody());
            String tuhao;
            String charm;
            // Wealth and charm levels are sent only when the chat settings say user counts are
            // visible (0); otherwise both are blank and buildUserExt leaves them out of the tags.
            if (message.getChatSettingBean().getUser_count_invisible() == 0) {
                UserHonor tuhaoHonor = ApplicationBase.getUserInfo().getTuhao_honor();
                tuhao = tuhaoHonor != null ? CommonUtils.nullToEmpty(tuhaoHonor.getLevel()) : "";
                UserHonor charmHonor = ApplicationBase.getUserInfo().getCharm_honor();
                charm = charmHonor != null ? CommonUtils.nullToEmpty(charmHonor.getLevel()) : "";
            } else {
                tuhao = "";
                charm = "";
            }
            JSONObject userExt = buildUserExt(message.getCommType(), "", role, "", "", ApplicationBase.getUserInfo().getAvatar(), "", tuhao, charm, "", propertys);
            if (message.getCommType() == 7) {
                // buildUserExt always writes a non-empty "top", so this flag is true whenever the
                // extension came from it.
                boolean normalTop = CommonUtils.isNotEmpty(userExt.optString("top"));
                if (!(message.getUserExt() == null || message.getUserExt().getGame() == null)) {
                    userExt.put("game", new JSONObject(new Gson().toJson(message.getUserExt().getGame())));
                    // Games, image stickers (image_type 1 or 2), air drops, position shares and
                    // special rooms all force top "2". Top "1" therefore survives only for a plain
                    // comm-type-7 message when topEnabled is set.
                    if (normalTop) {
                        userExt.put("top", "2");
                    }
                }
                if (!(message.getUserExt() == null || message.getUserExt().getReply() == null)) {
                    userExt.put("reply", new JSONObject(new Gson().toJson(message.getUserExt().getReply())));
                }
                if (!(message.getUserExt() == null || (2 != message.getUserExt().getImage_type() && 1 != message.getUserExt().getImage_type()))) {
                    userExt.put("image_type", message.getUserExt().getImage_type());
                    userExt.put("image_url", message.getUserExt().getImage_url());
                    userExt.put("webp_name", message.getUserExt().getWebp_name());
                    userExt.put("image_id", message.getUserExt().getImage_id());
                    userExt.put("image_md5", message.getUserExt().getImage_md5());
                    if (normalTop) {
                        userExt.put("top", "2");
                    }
                }
                if (!(message.getUserExt() == null || message.getUserExt().getAirDrop() == null)) {
                    userExt.put("airDrop", new JSONObject(new GsonParser().toJson(message.getUserExt().getAirDrop())));
                    // "type" is rewritten by each attached extra in turn, so if several are
                    // present, the last one written (red packet, then sincere words, then H5 game,
                    // and so on back) wins.
                    userExt.put("type", message.getUserExt().getType());
                    if (normalTop) {
                        userExt.put("top", "2");
                    }
                }
                if (!(message.getUserExt() == null || message.getUserExt().getPositionInfo() == null)) {
                    userExt.put("positionInfo", new JSONObject(new GsonParser().toJson(message.getUserExt().getPositionInfo())));
                    userExt.put("type", message.getUserExt().getType());
                    if (normalTop) {
                        userExt.put("top", "2");
                    }
                }
                if (!(message.getUserExt() == null || message.getUserExt().getH5Game() == null)) {
                    userExt.put("h5Game", new JSONObject(new GsonParser().toJson(message.getUserExt().getH5Game())));
                    userExt.put("type", message.getUserExt().getType());
                }
                if (!(message.getUserExt() == null || message.getUserExt().getSincerewords() == null)) {
                    userExt.put("sincerewords", new JSONObject(new GsonParser().toJson(message.getUserExt().getSincerewords())));
                    userExt.put("type", message.getUserExt().getType());
                }
                if (!(message.getUserExt() == null || message.getUserExt().getRedPacket() == null)) {
                    userExt.put("redPacket", new JSONObject(new GsonParser().toJson(message.getUserExt().getRedPacket())));
                    userExt.put("type", message.getUserExt().getType());
                }
                if (specialRooom && normalTop) {
                    userExt.put("top", "2");
                }
            }
            msg.put("userExt", userExt);
            json = msg.toString();
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * MsgID is the caller's prefix plus the current millisecond time; ReadID is the id of the
     * message being acknowledged.
     */
    public static String toReadMsgJson(ChatMessage message, String MsgID_preffix) {
        String json = null;
        try {
            JSONObject msg = new JSONObject();
            msg.put("cmd", "ReadMsg");
            msg.put("MsgID", MsgID_preffix + String.valueOf(System.currentTimeMillis()));
            msg.put("ReadID", message.getMsgID());
            json = msg.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return json;
    }

    /**
     * Bulk read receipt for a room: type "1", with ReadID set to the room id (null becomes "").
     * When the list is non-empty, "ReadIds" holds the ids as JSON text in a string field rather
     * than as a nested array; an empty list omits the key.
     */
    public static String toReadMsgsJson(String roomid, String MsgID_preffix, List<String> readIds) {
        String json = null;
        try {
            String msgid = MsgID_preffix + String.valueOf(System.currentTimeMillis());
            JSONObject msg = new JSONObject();
            msg.put("cmd", "ReadMsg");
            msg.put("type", "1");
            msg.put("MsgID", msgid);
            msg.put("ReadID", CommonUtils.nullToEmpty(roomid));
            if (DisplayUtils.isNotEmpty(readIds)) {
                msg.put("ReadIds", new GsonParser().toJson(readIds));
            }
            json = msg.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return json;
    }

    /**
     * Generic command frame: MsgID is the user id plus the current millisecond time, and "data" is
     * sent as a plain string.
     */
    public static String toCmdJson(String cmd, String data) {
        String json = null;
        try {
            JSONObject msg = new JSONObject();
            msg.put("cmd", cmd);
            msg.put("MsgID", UserManager.getInstance().getUserId() + System.currentTimeMillis());
            msg.put("data", data);
            json = msg.toString();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return json;
    }

    /**
     * Builds a join_room frame whose content holds the key, the user data and the room id, which
     * is the message's toUserid.
     */
    public static String toJoinRoomJson(ChatMessage message, String role, String key, String extRole, String anim, String star, PropertysBean propertys) {
        String defaultKey = "1";
        String json = null;
        try {
            ApplicationBase.getLocation();
            JSONObject data = new JSONObject();
            data.put("userid", message.getFromUserid());
            data.put("username", ApplicationBase.getUserInfo().getUsername());
            data.put("nickname", message.getShowName());
            data.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            data.put("gender", ApplicationBase.getUserInfo().getGender());
            data.put("age", ApplicationBase.getUserInfo().getAge());
            data.put("role", role);
            if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getNobility_info() != null
                    && ApplicationBase.getUserInfo().getNobility_info().getNobility_level() != null) {
                data.put("nobility_level", ApplicationBase.getUserInfo().getNobility_info().getNobility_level());
            } else {
                data.put("nobility_level", "0");
            }
            // When the privacy setting "user_count_invisible" is "1", no wealth level enters the
            // tags; the separate "honor" object below does not check this setting.
            UserHonor tuhaohonor = "1".equals(ConfigRequestHelper.getPrivacyStatus("user_count_invisible")) ? null : ApplicationBase.getUserInfo().getTuhao_honor();
            data.put("userExt", buildUserExt("", extRole, anim, "", ApplicationBase.getUserInfo().getAvatar(), star, tuhaohonor != null ? tuhaohonor.getLevel() : "", "", "", "0", "0", propertys));
            JSONObject honor = new JSONObject();
            // Gender "1" reports the tuhao honor; any other gender reports the charm honor. A
            // missing honor is sent as level "0" with an empty name.
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhaoHonor = ApplicationBase.getUserInfo().getTuhao_honor();
                if (tuhaoHonor == null) {
                    honor.put("level", "0");
                    honor.put("name", "");
                } else {
                    honor.put("level", tuhaoHonor.getLevel());
                    honor.put("name", tuhaoHonor.getName());
                }
            } else {
                UserHonor charmHonor = ApplicationBase.getUserInfo().getCharm_honor();
                if (charmHonor == null) {
                    honor.put("level", "0");
                    honor.put("name", "");
                } else {
                    honor.put("level", charmHonor.getLevel());
                    honor.put("name", charmHonor.getName());
                }
            }
            data.put("honor", honor);
            JSONObject content = new JSONObject();
            // An empty or null key is replaced by "1".
            content.put("key", !StringUtils2.isEmpty(key) ? key : defaultKey);
            content.put("data", data);
            content.put("roomid", message.getToUserid());
            JSONObject msg = new JSONObject();
            msg.put("cmd", "join_room");
            msg.put("MsgID", message.getMsgID());
            msg.put("Message", content);
            json = msg.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Sends a gift ClientMsg that carries the accost text and the chat flag. Only the extension is
     * wrapped in its own try, so a bad extension drops "userExt" without losing the frame.
     */
    public static String toAccostGiftMsgJson(ChatMessage message, String accostText) {
        String json = null;
        try {
            Double[] geo = ApplicationBase.getLocation();
            JSONObject msg = new JSONObject();
            msg.put("cmd", "ClientMsg");
            msg.put("MsgType", "gift");
            msg.put("Lon", geo[1]);
            msg.put("Lat", geo[0]);
            msg.put("nickname", message.getShowName());
            msg.put("MsgID", message.getMsgID());
            msg.put("Message", message.getBody());
            msg.put("filelength", message.getFileLength());
            msg.put("is_chatters", message.getIs_chatters());
            msg.put("accostText", accostText);
            try {
                if (message.getUserExt() != null) {
                    msg.put("userExt", new JSONObject(new Gson().toJson(message.getUserExt())));
                }
            } catch (JSONException e) {
            }
            json = msg.toString();
            // Unlike toClientMsgJson, this logs the frame whether or not the build is a debug
            // build.
            AppLogs.logWithLevel(5, "Taylor", "js_msg_data=" + json);
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * The room is the message's toUserid, and the leaving user is its fromUserid; the nickname is
     * read from ApplicationBase.userInfo.
     */
    public static String toQuitRoomJson(ChatMessage message) {
        String json = null;
        try {
            JSONObject content = new JSONObject();
            content.put("roomid", message.getToUserid());
            content.put("userid", message.getFromUserid());
            content.put("nickname", ApplicationBase.userInfo.getNickname());
            JSONObject msg = new JSONObject();
            msg.put("cmd", "quit_room");
            msg.put("MsgID", message.getMsgID());
            msg.put("Message", content);
            json = msg.toString();
        } catch (JSONException e) {
        }
        return json;
    }

    public static String toKickOutJson(ChatMessage message) {
        String json = null;
        try {
            JSONObject content = new JSONObject();
            content.put("From", ApplicationBase.getUserInfo().getUserid());
            content.put("roomid", message.getToUserid());
            JSONArray members = new JSONArray();
            String body = message.getBody();
            // The kicked member is the body text after the last underscore. For example,
            // "kick_user_123" gives "123", and a body with no underscore is sent whole because
            // lastIndexOf returns -1.
            members.put(body.substring(body.lastIndexOf("_") + 1));
            content.put("Member", members);
            JSONObject msg = new JSONObject();
            msg.put("cmd", "kick_out");
            msg.put("MsgID", message.getMsgID());
            msg.put("Message", content);
            json = msg.toString();
        } catch (JSONException e) {
        }
        return json;
    }

    public static int sendMessageByType(String type, String target, String content) {
        return WeihuaInterface.sendMessageByType(type, target, content);
    }

    /**
     * Room message whose extension comes from buildUserExt with the visitant, role, animation,
     * barrage and avatar values. For air-drop messages it also carries the drop, its type and the
     * user's own avatar in place of the passed one.
     */
    public static String toRoomClientMsgJson(ChatMessage message, String msgType, String visitant, String role, String anim, String barrage, String avatar, PropertysBean propertys) {
        String json = null;
        try {
            Double[] geo = ApplicationBase.getLocation();
            JSONObject msg = new JSONObject();
            msg.put("cmd", "ClientMsg");
            msg.put("MsgType", msgType);
            msg.put("Lon", geo[1]);
            msg.put("Lat", geo[0]);
            msg.put("nickname", message.getShowName());
            msg.put("MsgID", message.getMsgID());
            msg.put("Message", message.getBody());
            msg.put("filelength", message.getFileLength());
            UserHonor tuhaohonor = "1".equals(ConfigRequestHelper.getPrivacyStatus("user_count_invisible")) ? null : ApplicationBase.getUserInfo().getTuhao_honor();
            JSONObject userExt = buildUserExt(visitant, role, anim, barrage, avatar, "", tuhaohonor != null ? tuhaohonor.getLevel() : "", "", "", "", "", propertys);
            if (ChatMessageHelper.isAirDropMessage(message)) {
                userExt.put("airDrop", new JSONObject(new GsonParser().toJson(message.getUserExt().getAirDrop())));
                userExt.put("type", message.getUserExt().getType());
                userExt.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            }
            msg.put("userExt", userExt);
            json = msg.toString();
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * Read receipts are dropped, returning 0 without sending, unless the preference
     * "common_key_send_read_message" is exactly "1"; every other type is forwarded.
     */
    public static int sendMessage(String msgType, String target, String content) {
        AppLogs.logWithLevel(5, "ChatMessageManager", "msgType==" + msgType);
        if ("ReadMsg".equals(msgType)
                && !"1".equals(PreferenceHelper.getInstance().getString("common_key_send_read_message"))) {
            return 0;
        }
        return WeihuaInterface.sendMessage(msgType, target, content);
    }

    /**
     * Same join_room layout as the other overload, but the key is passed through without a
     * default, and the visitant and barrage values reach the extension.
     */
    public static String toJoinRoomJson(ChatMessage message, String key, String visitant, String role, String anim, String barrage, String avatar, PropertysBean propertys) {
        String json = null;
        try {
            ApplicationBase.getLocation();
            JSONObject data = new JSONObject();
            data.put("userid", message.getFromUserid());
            if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getNobility_info() != null
                    && ApplicationBase.getUserInfo().getNobility_info().getNobility_level() != null) {
                data.put("nobility_level", ApplicationBase.getUserInfo().getNobility_info().getNobility_level());
            } else {
                data.put("nobility_level", "0");
            }
            data.put("username", ApplicationBase.getUserInfo().getUsername());
            data.put("nickname", message.getShowName());
            data.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            data.put("gender", ApplicationBase.getUserInfo().getGender());
            data.put("age", ApplicationBase.getUserInfo().getAge());
            data.put("role", role);
            UserHonor tuhaohonor = "1".equals(ConfigRequestHelper.getPrivacyStatus("user_count_invisible")) ? null : ApplicationBase.getUserInfo().getTuhao_honor();
            data.put("userExt", buildUserExt(visitant, role, anim, barrage, avatar, "", tuhaohonor != null ? tuhaohonor.getLevel() : "", "", "", "0", "0", propertys));
            JSONObject honor = new JSONObject();
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhaoHonor = ApplicationBase.getUserInfo().getTuhao_honor();
                if (tuhaoHonor == null) {
                    honor.put("level", "0");
                    honor.put("name", "");
                } else {
                    honor.put("level", tuhaoHonor.getLevel());
                    honor.put("name", tuhaoHonor.getName());
                }
            } else {
                UserHonor charmHonor = ApplicationBase.getUserInfo().getCharm_honor();
                if (charmHonor == null) {
                    honor.put("level", "0");
                    honor.put("name", "");
                } else {
                    honor.put("level", charmHonor.getLevel());
                    honor.put("name", charmHonor.getName());
                }
            }
            data.put("honor", honor);
            JSONObject content = new JSONObject();
            content.put("key", key);
            content.put("data", data);
            content.put("roomid", message.getToUserid());
            JSONObject msg = new JSONObject();
            msg.put("cmd", "join_room");
            msg.put("MsgID", message.getMsgID());
            msg.put("Message", content);
            json = msg.toString();
        } catch (JSONException e) {
        }
        return json;
    }

    /**
     * Delegates with comm type 0, so extensions built here always get top "2"; extraFlag and
     * extraValue are not passed on.
     */
    public static JSONObject buildUserExt(String visitant, String role, String anim, String barrage, String avatar, String star, String wealth, String charm,
            String live, String extraFlag, String extraValue, PropertysBean propertys) throws JSONException {
        return buildUserExt(0, visitant, role, anim, barrage, avatar, star, wealth, charm, live, propertys);
    }

    public static JSONObject buildUserExt(int commType, String visitant, String role, String anim, String barrage, String avatar, String star,
            String wealth, String charm, String live, PropertysBean propertys) throws JSONException {
        JSONObject userExt = new JSONObject();
        // Tags are added in a fixed order: nobleLevel, wealth, charm, live, watchAngel, visitant,
        // liveInvisible, chatroomInvisible, role, star, age, gender. For example, wealth "5",
        // charm "0" and role "2" for a user with no nobility give nobleLevel_0, wealth_5,
        // liveInvisible_0, chatroomInvisible_0 and role_2, followed by age and gender.
        JSONArray propertyArray = new JSONArray();
        UserInfo userInfo = ApplicationBase.userInfo;
        if (userInfo != null && userInfo.getNobility_info() != null
                && ApplicationBase.userInfo.getNobility_info().getNobility_level() != null) {
            propertyArray.put("nobleLevel_" + StringUtils2.parseIntSafe(ApplicationBase.userInfo.getNobility_info().getNobility_level()));
        } else {
            propertyArray.put("nobleLevel_0");
        }
        // Wealth, charm and live levels are tagged only when non-empty and not "0".
        if (!StringUtils2.isEmpty(wealth) && !"0".equals(wealth)) {
            propertyArray.put("wealth_" + wealth);
        }
        if (!StringUtils2.isEmpty(charm) && !"0".equals(charm)) {
            AppLogs.logWithLevel(5, "Morgan", "加入的是魅力值:" + charm);
            propertyArray.put("charm_" + charm);
        }
        if (!StringUtils2.isEmpty(live) && !"0".equals(live)) {
            AppLogs.logWithLevel(5, "Morgan", "加入的是星光值:" + live);
            propertyArray.put("live_" + live);
        }
        if (propertys != null && !TextUtils.isEmpty(propertys.getWatchAngel())) {
            propertyArray.put("watchAngel_" + propertys.getWatchAngel());
        }
        if (!StringUtils2.isEmpty(visitant)) {
            propertyArray.put("visitant_" + visitant);
        }
        UserSet userSet = UserCacheHelper.getUserSet(ApplicationBase.getUserInfo().getUserid());
        UserInfo liveUserInfo = ApplicationBase.userInfo;
        // Invisibility is honoured only for nobility level 3 or higher with the cached user
        // setting "1"; every other case sends the _0 tag, so both invisibility tags are always
        // present.
        if (liveUserInfo != null && liveUserInfo.getNobility_info() != null
                && ApplicationBase.userInfo.getNobility_info().getNobility_level() != null
                && StringUtils2.parseIntSafe(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 3 && userSet != null
                && "1".equals(userSet.live_invisible)) {
            propertyArray.put("liveInvisible_1");
        } else {
            propertyArray.put("liveInvisible_0");
        }
        UserInfo chatroomUserInfo = ApplicationBase.userInfo;
        if (chatroomUserInfo != null && chatroomUserInfo.getNobility_info() != null
                && ApplicationBase.userInfo.getNobility_info().getNobility_level() != null
                && StringUtils2.parseIntSafe(ApplicationBase.userInfo.getNobility_info().getNobility_level()) >= 3 && userSet != null
                && "1".equals(userSet.chatroom_invisible)) {
            propertyArray.put("chatroomInvisible_1");
        } else {
            propertyArray.put("chatroomInvisible_0");
        }
        if (!StringUtils2.isEmpty(role)) {
            propertyArray.put("role_" + role);
        }
        if (!StringUtils2.isEmpty(star)) {
            propertyArray.put("star_" + star);
        }
        if (!StringUtils2.isEmpty(ApplicationBase.getUserInfo().getAge())) {
            propertyArray.put("age_" + ApplicationBase.getUserInfo().getAge());
        }
        if (!StringUtils2.isEmpty(ApplicationBase.getUserInfo().getGender())) {
            propertyArray.put("gender_" + ApplicationBase.getUserInfo().getGender());
        }
        userExt.put("propertys", propertyArray);
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getNobility_info() != null
                && ApplicationBase.getUserInfo().getNobility_info().getNobility_level() != null) {
            userExt.put("nobility_level", ApplicationBase.getUserInfo().getNobility_info().getNobility_level());
        } else {
            userExt.put("nobility_level", "0");
        }
        if (!StringUtils2.isEmpty(anim)) {
            userExt.put("anim", anim);
        }
        if (!StringUtils2.isEmpty(barrage)) {
            userExt.put("barrage", barrage);
        }
        if (!StringUtils2.isEmpty(avatar)) {
            userExt.put("avatar", avatar);
        }
        // The family block is written only when the user has a family with a non-empty id and
        // familyMode is 1.
        if (ApplicationBase.getUserInfo().getFamily() != null && !StringUtils2.isEmpty(ApplicationBase.getUserInfo().getFamily().getId()) && familyMode == 1) {
            JSONObject family = new JSONObject();
            family.put("level", ApplicationBase.getUserInfo().getFamily().getLevel());
            family.put("name", ApplicationBase.getUserInfo().getFamily().getName());
            userExt.put("family", family);
        }
        if (ApplicationBase.getUserInfo() != null && ApplicationBase.getUserInfo().getCar() != null) {
            JSONObject vehicle = new JSONObject();
            vehicle.put("id", ApplicationBase.getUserInfo().getCar().getId());
            vehicle.put("gifttype", ApplicationBase.getUserInfo().getCar().getGifttype());
            vehicle.put("carname", ApplicationBase.getUserInfo().getCar().getCarname());
            userExt.put("vehicle", vehicle);
        }
        // "ts" is in whole seconds, the current millisecond time divided by 1000.
        if (topEnabled && 7 == commType) {
            userExt.put("top", "1");
            userExt.put("ts", System.currentTimeMillis() / 1000L);
        } else {
            userExt.put("top", "2");
        }
        // The own-camera state is copied into "maskshow" only when VideoCallView holds a non-empty
        // value.
        if (!StringUtils2.isEmpty(VideoCallView.ownCameraState)) {
            userExt.put("maskshow", VideoCallView.ownCameraState);
        }
        AppLogs.logWithLevel(5, "ChatMessageManager", userExt.toString());
        return userExt;
    }

    /**
     * The body must be JSON with a "gift" object, a "Type" string and a "Forward" array; if any is
     * missing, the JSONException path returns null.
     */
    public static String toGiftMsgJson(ChatMessage message, String in_role, PropertysBean propertys) {
        String json = null;
        try {
            Double[] geo = ApplicationBase.getLocation();
            JSONObject msg = new JSONObject(message.getBody());
            JSONObject gift = msg.getJSONObject("gift");
            String type = msg.getString("Type");
            JSONArray forword = new JSONArray(msg.getJSONArray("Forward").toString());
            JSONArray m_JSONArray = new JSONArray();
            // Every Forward entry is turned into a string. For example, [101,"102"] becomes
            // ["101","102"].
            for (int i = 0; i < forword.length(); i++) {
                m_JSONArray.put("" + forword.get(i));
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("gift", gift);
            // "giftNum" also adds a fixed "version" field; without "giftNum", neither is sent.
            if (msg.has("giftNum")) {
                jSONObject.put("giftNum", msg.getString("giftNum"));
                jSONObject.put("version", "3.7.2");
            }
            jSONObject.put("Forward", m_JSONArray);
            if (msg.has("sendType")) {
                jSONObject.put("sendType", msg.getString("sendType"));
            }
            jSONObject.put("Type", type);
            // The avatar comes from the login info first, then from the user info, and is "" when
            // neither has one.
            if (ApplicationBase.getUserLoginInfo() != null && !StringUtils2.isEmpty(ApplicationBase.getUserLoginInfo().getAvatar())) {
                jSONObject.put("avatar", ApplicationBase.getUserLoginInfo().getAvatar());
            } else if (ApplicationBase.getUserInfo() == null || StringUtils2.isEmpty(ApplicationBase.getUserInfo().getAvatar())) {
                jSONObject.put("avatar", "");
            } else {
                jSONObject.put("avatar", ApplicationBase.getUserInfo().getAvatar());
            }
            msg = new JSONObject();
            msg.put("cmd", "ClientMsg");
            msg.put("MsgType", "gift");
            msg.put("Lon", geo[1]);
            msg.put("Lat", geo[0]);
            msg.put("nickname", message.getShowName());
            msg.put("MsgID", message.getMsgID());
            // The rebuilt gift object is sent as a JSON string inside "Message", not as a nested
            // object.
            msg.put("Message", jSONObject.toString());
            // Gender "1" sends the tuhao level as wealth. For other genders, a xingguang level of
            // 2 or more is sent as a live_ tag; otherwise the tuhao level goes in the charm
            // position and appears as a charm_ entry.
            if ("1".equals(ApplicationBase.getUserInfo().getGender())) {
                UserHonor tuhaohonor = "1".equals(ConfigRequestHelper.getPrivacyStatus("user_count_invisible")) ? null : ApplicationBase.getUserInfo().getTuhao_honor();
                msg.put("userExt", buildUserExt("", in_role, "", "", ApplicationBase.getUserInfo().getAvatar(), "", tuhaohonor != null ? tuhaohonor.getLevel() : "", "", "", "0", "0", propertys));
            } else {
                UserHonor tuhaohonor = "1".equals(ConfigRequestHelper.getPrivacyStatus("user_count_invisible")) ? null : ApplicationBase.getUserInfo().getTuhao_honor();
                XingguanEntity xingguang = ApplicationBase.getUserInfo().getXingguang();
                if (xingguang == null || StringUtils2.isEmpty(xingguang.getLevel()) || Integer.parseInt(xingguang.getLevel()) < 2) {
                    msg.put("userExt", buildUserExt("", in_role, "", "", ApplicationBase.getUserInfo().getAvatar(), "", "", tuhaohonor != null ? tuhaohonor.getLevel() : "", "", "0", "0", propertys));
                } else {
                    msg.put("userExt", buildUserExt("", in_role, "", "", ApplicationBase.getUserInfo().getAvatar(), "", "", "", xingguang.getLevel(), "0", "0", propertys));
                }
            }
            msg.put("filelength", message.getFileLength());
            json = msg.toString();
            return json;
        } catch (JSONException e) {
            return json;
        }
    }

    /**
     * Degrees times π/180. For example, 180 gives π and 90 gives about 1.5708.
     */
    private static double toRadians(double angleDegrees) {
        return angleDegrees * 3.141592653589793d / 180.0d;
    }

    // ── the same members under the names other callers use ─────────────────────────────────────

    /** Same as {@link #buildMessage(String, String, String, String, String, int, String, long, int, String)}. */
    public static ChatMessage buildChatMessage(String fromUserid, String toUserid, String showName, String msgId, String body, int type, String localFileName, long fileLength, int state, String sendType) {
        return buildMessage(fromUserid, toUserid, showName, msgId, body, type, localFileName, fileLength, state, sendType);
    }

    /** Same as {@link #toRoomClientMsgJson}. */
    public static String toAirDropJson(ChatMessage message, String msgType, String visitant, String role, String anim, String barrage, String avatar, PropertysBean propertys) {
        // The air-drop fields are added only when ChatMessageHelper reports an air-drop message;
        // otherwise this produces a plain room message.
        return toRoomClientMsgJson(message, msgType, visitant, role, anim, barrage, avatar, propertys);
    }

    /** Same as {@link #toJoinRoomJson(ChatMessage, String, String, String, String, String, PropertysBean)}. */
    public static String buildMessageBody(ChatMessage message, String role, String key, String extRole, String anim, String star, PropertysBean propertys) {
        return toJoinRoomJson(message, role, key, extRole, anim, star, propertys);
    }

    /** Same as {@link #toAccostGiftMsgJson}. */
    public static String toGiftJson(ChatMessage message, String accostText) {
        return toAccostGiftMsgJson(message, accostText);
    }

    /** Same as {@link #toQuitRoomJson}. */
    public static String toJson(ChatMessage message) {
        return toQuitRoomJson(message);
    }

    /** Same as {@link #toCmdJson}. */
    public static String buildCmdContent(String cmd, String data) {
        return toCmdJson(cmd, data);
    }

    /** Same as {@link #sendMessageByType}. */
    public static int sendByType(String type, String target, String content) {
        return sendMessageByType(type, target, content);
    }
}
