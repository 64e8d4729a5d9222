/*
 * Fetches one page of accost conversations for a user, merges them into the logged-in user's local
 * chat storage and returns an AccostListBean holding a RecentMessage per conversation.
 * doInBackground parses the response JSON. It caches each peer profile through UserInfoCache and
 * saves unseen messages through ChatMessageDao, building each one with createChatMessage. It then
 * turns each conversation's index-0 message into a RecentMessage, refreshing RecentMessageDao when
 * needed. Both DAOs are bound to ApplicationBase.getUserInfo() at construction, so a logged-in
 * user must exist before the task is created.
 */
package com.obdario.chat.asynctask;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.google.android.gms.internal.AppHelper;
import com.obdario.accost.AccostManager;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.model.bean.AccostListBean;
import com.obdario.common.entity.PLEmptybean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.UserExt;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.MyNobilityInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.userlogin.UserInfoCache;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拉取搭讪列表
 */
public class AccostListTask extends BaseAsyncTask {

	/**
	 * User id sent to getAccostList; inside the parsing loop a local userId from each entry's
	 * userinfo hides this field.
	 */
	private String userId;
	private int page;
	private ChatMessageDao messageDao;
	private RecentMessageDao recentDao;
	private UserInfoCache userInfoDao;

	public AccostListTask( AsyncTaskCallback<AccostListBean> callback,String userId, int page) {
		super(callback);
		this.userId = userId;
		this.page = page;

		// The DAOs are keyed by the logged-in user's id, not by the userId being queried.
		messageDao = ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
		recentDao = RecentMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
		userInfoDao = new UserInfoCache();
	}

	@Override
	protected Object doInBackground(Object[] params) throws JSONException {

		HttpNet.HttpResult result = ApiRequests.getAccostList(
				userId,
				page
		);

		String responseBody = null;
		// Only a successful call with code 200 yields a body; otherwise responseBody stays null
		// and the method returns null at the end.
		if (result.success && result.code == 200) responseBody = result.body;

		if (!CommonUtils.isEmpty(responseBody)) {
			List<RecentMessage> recentMessageList = new ArrayList<>();
			AccostListBean      listBean          = new AccostListBean();
			JSONObject json;
			try {
				// A body that does not parse to an object returns null, so no bean is produced.
				JSONObject jsonObject = AppHelper.parseJson(responseBody, false);
				if (jsonObject == null) {
					return null;
				}
				// optInt yields 0 when errno is absent, so a response without errno is handled as
				// a success.
				int errno = jsonObject.optInt("errno");
				listBean.setErrno(errno);
				listBean.setContent(jsonObject.optString("content"));

				if (jsonObject.has("default_page")) {
					String defaultPage  = jsonObject.optString("default_page");
					PLEmptybean emptyBean = signSoundBinder.parse(
							defaultPage,
							PLEmptybean.class);
					listBean.setDefault_page(emptyBean);
				}
				// The data array is read only when errno is 0; any other case marks the list as
				// over.
				if (errno == 0 && jsonObject.has("data")) {
					JSONArray jsonArray = jsonObject.getJSONArray("data");
					Logger.log(
							tag,
							"小纸条消息数量：" + jsonArray.length());
					// Only a non-empty page clears the over flag; an empty array leaves it as the
					// bean already had it.
					if (jsonArray.length() > 0) listBean.setOver(false);
					for (int i = 0; i < jsonArray.length(); i++) {
						json = jsonArray.getJSONObject(i);
						int un_read_num = 0;
						UserInfo userInfo = null;
						if (json.has("userinfo")) {
							JSONObject userJson = json.getJSONObject("userinfo");
							String userId = userJson.getString("userid");

							// A cached profile is reused so fields missing from this JSON keep
							// their cached values; the merged profile is saved back at the end.
							// getString throws when avatar or nickname is missing, which ends the
							// whole parse in the outer catch.
							userInfo = userInfoDao.getUserInfo(userId);
							if (userInfo == null) {
								userInfo = new UserInfo();
							}
							userInfo.setUserid(userId);
							userInfo.setAvatar(userJson.getString("avatar"));
							userInfo.setNickname(userJson.getString("nickname"));
							if (userJson.has("is_logout_user")) {
								userInfo.setIs_logout_user(userJson.getString("is_logout_user"));
							}
							if (userJson.has("nobility_info")) {
								JSONObject noblityInfoJson = userJson.getJSONObject("nobility_info");
								MyNobilityInfo myNobilityInfo = new MyNobilityInfo();
								String noblityIcon = noblityInfoJson.getString("nobility_icon");
								String noblityLevel = noblityInfoJson.getString("nobility_level");
								myNobilityInfo.setNobility_icon(noblityIcon);
								myNobilityInfo.setNobility_level(noblityLevel);
								userInfo.setNobility_info(myNobilityInfo);
								userInfo.setNobility_icon(noblityIcon);
								userInfo.setNobility_level(noblityLevel);
							}
							userInfoDao.saveUserInfo(userInfo);
						}
						if (json.has("un_read_num")) {
							un_read_num = StringUtils2.parseIntSafe(json.getString("un_read_num"));
						}
						ChatMessage chatMsg;
						if (json.has("accost_data")) {
							JSONArray indexdata = json.getJSONArray("accost_data");
							Logger.log(
									tag,
									"小纸条第" + i + "个消息数量：" + indexdata.length());
							// Walks accost_data from the last entry down to 0, so entry 0, which
							// the j == 0 block treats as the conversation's latest message, is
							// handled after the others are saved.
							for (int j = indexdata.length() - 1; j >= 0; j--) {
								JSONObject info         = indexdata.getJSONObject(j);
								String     from         = CommonUtils.nullToEmpty(info.getString("from"));
								String     to           = CommonUtils.nullToEmpty(info.getString("to"));
								String     timestr      = info.getString("timestr");
								// timestr is in seconds; for example "5" becomes 5000 ms, the unit
								// compared against local create times below.
								long       createTimeMS = StringUtils2.parseLong(timestr) * 1000L;
								JSONObject bodyji       = info.getJSONObject("body");
								String     userid;
								// The peer is whoever is not the logged-in user: "to" for messages
								// this user sent, "from" otherwise.
								if (from.equals(ApplicationBase.getUserInfo().getUserid())) {
									userid = to;
								} else {
									userid = from;
									from = userid;
								}
								String msgid = CommonUtils.nullToEmpty(bodyji.getString("MsgID"));
								Logger.log(
										tag,
										"解析消息ID：" + msgid);
								// Messages with MsgID "10000" are never written to the message
								// table; they only feed the recent entry at j == 0.
								if (!"10000".equals(msgid)) {
									if (!messageDao.isMessageExist(msgid)) {
										Logger.log(
												tag,
												"消息不存在，添加到本地数据库：" + msgid);
										// The incoming message is saved only if it is not older
										// than the first local pending message, e.g. local 5000 ms
										// and incoming 4000 ms means it is skipped; with no local
										// messages the bound is 0, so it is saved.
										LinkedList<ChatMessage> localChatMsgList = messageDao.getPendingMessages(userid);
										long                    lastCreateTime   = 0;
										if (DisplayUtils.instance.isNotEmpty(localChatMsgList)) {
											lastCreateTime = localChatMsgList.get(0).getCreateTime();
										}
										if (createTimeMS >= lastCreateTime) {
											chatMsg = createChatMessage(bodyji, msgid, from, to, timestr, userInfo);
											if (chatMsg != null) {
												messageDao.saveMessage(chatMsg);
											}
										}
									} else {
										Logger.log(
												tag,
												"消息已存在：" + msgid);
									}
								} else {
									Logger.log(
											tag,
											"消息ID为10000不保存");
								}
								if (j == 0) {// 最后一条消息
									RecentMessage recentMsg = null;
									if ("10000".equals(msgid)) {
										// Builds from the whole entry, not its body, so Message
										// and accostText are read from the entry's top level; this
										// entry's unread count is forced to 0.
										ChatMessage chatMessage = createChatMessage(info, msgid, from, to, timestr, userInfo);
										if (chatMessage != null) {
											recentMsg = CommonUtils2.toRecentMessage(chatMessage, Boolean.TRUE);
										}
										if (recentMsg != null) recentMsg.setNewNum(0);
									} else {
										// The stored recent entry is kept when its MsgID already
										// matches; otherwise it is rebuilt from the saved message,
										// and only when AccostManager classifies that message as
										// accost.
										recentMsg = recentDao.getRecentMessage(userid);
										if (recentMsg == null || !msgid.equals(recentMsg.getMsgID())) {
											ChatMessage chatMessage = messageDao.getMessage(msgid);
											if (chatMessage != null && AccostManager.getInstance().isAccostMessage(chatMessage)) {
												Logger.log(
														tag,
														"消息列表需要更新：" + msgid);
												recentMsg = CommonUtils2.toRecentMessage(chatMessage, true);
												recentDao.saveRecentMessage(recentMsg);
											}
										}
										if (recentMsg != null) recentMsg.setNewNum(un_read_num);
									}
									if (recentMsg != null) {
										Logger.log(
												tag,
												"消息是否是搭讪消息：" + AccostManager.getInstance().isAccostRecent(recentMsg));
										// userInfo is null here when the entry had no userinfo
										// object.
										recentMsg.setUserInfo(userInfo);
										recentMessageList.add(recentMsg);
									}
								}
							}
						}
					}
				} else {
					listBean.setOver(true);
				}
				// A non-zero errno also goes to taskError.handle with the bean as filled so far.
				if (errno != 0){
					taskError.handle(listBean);
				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.log(tag,"解析错误："+e.getMessage());
			}
			listBean.setRecentMessageList(recentMessageList);

			return listBean;
		}
		return null;
	}

	/**
	 * 由消息json构建聊天消息，解析失败时返回null
	 */
	private ChatMessage createChatMessage(JSONObject body, String msgid, String from, String to, String timestr, UserInfo userInfo) {
		// Any exception while building, including a null userInfo at the nickname lookup, makes
		// the method return null, and callers then skip saving.
		try {
			ChatMessage chatMsg = new ChatMessage();
			chatMsg.setMsgID(msgid);
			chatMsg.setCommType(6);
			// Messages from the logged-in user are marked "send" with state 2; all others are
			// "receiver" and keep the default state.
			if (from.equals(ApplicationBase.getUserInfo().getUserid())) {
				chatMsg.setMsgSendType("send");
				chatMsg.setState(2);
			} else {
				chatMsg.setMsgSendType("receiver");
			}
			if (body.has("filelength"))
				chatMsg.setFileLength(body.getInt("filelength"));
			if (body.has("Message"))
				chatMsg.setBody(body.getString("Message"));
			if (body.has("accostText")) {
				chatMsg.setAccostText(body.getString("accostText"));
				// accostText doubles as the body when Message is absent or empty.
				if (CommonUtils.isEmpty(chatMsg.getBody())) {
					chatMsg.setBody(body.getString("accostText"));
				}
			}
			chatMsg.setShowName(CommonUtils.nullToEmpty(userInfo.getNickname()));
			chatMsg.setFromUserid(from);
			chatMsg.setToUserid(to);
			// Same seconds-to-milliseconds conversion as in doInBackground, so saved times match
			// the comparison there.
			chatMsg.setCreateTime(StringUtils2.parseLong(timestr) * 1000L);
			if (body.has("userExt")) {
				JSONObject userExtJson = body.optJSONObject("userExt");
				if (userExtJson != null) {
					UserExt userExt = new GsonParser().parse(userExtJson.toString(), UserExt.class);
					if (userExt != null) {
						chatMsg.setUserExt(userExt);
					}
				}
			}
			return chatMsg;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
