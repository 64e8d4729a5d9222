/*
 * Turns server replies and stored settings into entities. Replies are read through parseObject and
 * fromJson, which return null on empty or malformed text, so a bad reply yields null, "", -1 or
 * false. Single objects are read from the data object when there is one; lists come from the data
 * array or from a top-level array. The level-image tables are built in steps that share the
 * instance fields: readConfig loads the stored vip_img and priv_img objects, parse() turns them
 * into maps, and the getters run parse() on first use.
 */
package com.obdario.data.parser;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.obdario.cache.db.CacheManager;
import com.obdario.chat.entity.QinmiduViewConfig;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.util.StringUtil2;
import com.obdario.find.entity.LiveListEntity;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.entity.GoldCoinJiFenEntity;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.streaming.entity.LiveConfig;
import com.obdario.live.streaming.entity.LiveRoomEntity;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.more.entity.Task;
import com.obdario.more.entity.VipImage;
import com.obdario.more.entity.WatchEntity;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 接口结果与本地配置的解析器<br>
 * 接口结果为 json 对象：errno 为 0 表示成功，列表在 data 中；
 * 等级图片等配置来自登录配置保存的 vip_img（会员、财富等级图片）、priv_img（名人图标）、nobility_icon（贵族图标）。
 */
public class GoldCoinJsonParser {

	/** 踢出守护时的提示，守护列表返回时更新 */
	public static String kickGuardTips = "";

	/**
	 * A single Gson instance, reused by fromJson for every entity type.
	 */
	private final Gson gson = new Gson();

	/** 读入的等级图片配置 */
	private JSONObject vipConfig;
	private JSONObject privConfig;
	/** 解析出的图片表 */
	private Map<String, VipImage> vipImages;
	/**
	 * Holds the vip_img entries that have no img_list, as group name, then level, then image.
	 */
	private Map<String, Map<String, VipImage>> vipImageGroups;
	private Map<String, String> starUrls;

	/**
	 * Returns null for empty or malformed text; every public reader treats that null as a failed
	 * reply.
	 */
	private static JSONObject parseObject(String json) {
		if (StringUtil2.isEmpty(json)) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Null or empty json gives null, so chains such as fromJson(dataOf(json), ...) pass a failed
	 * dataOf through as null; a JsonSyntaxException also gives null.
	 */
	private <T> T fromJson(String json, Class<T> type) {
		if (StringUtil2.isEmpty(json)) {
			return null;
		}
		try {
			return gson.fromJson(json, type);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}

	/** data 数组（结果本身是数组时即为它）中的各项 */
	private <T> ArrayList<T> parseDataList(String json, Class<T> type) {
		if (StringUtil2.isEmpty(json)) {
			return null;
		}
		try {
			JSONArray array;
			String text = json.trim();
			// The shape is chosen by the first character after trimming: "[...]" is the list
			// itself; anything else must be an object whose data is an array, or the result is
			// null.
			if (text.startsWith("[")) {
				array = new JSONArray(text);
			} else {
				array = new JSONObject(text).optJSONArray("data");
			}
			if (array == null) {
				return null;
			}
			ArrayList<T> list = new ArrayList<T>();
			for (int i = 0; i < array.length(); i++) {
				// Each element is parsed separately from its text; elements that fail are dropped,
				// so the list can be shorter than the array.
				T item = fromJson(array.optString(i), type);
				if (item != null) {
					list.add(item);
				}
			}
			return list;
		} catch (JSONException e) {
			return null;
		}
	}

	/** 对象 json 中 data 段（没有 data 时为整个对象） */
	private static String dataOf(String json) {
		JSONObject object = parseObject(json);
		if (object == null) {
			return null;
		}
		JSONObject data = object.optJSONObject("data");
		// {"errno":0,"data":{"gold":5}} gives {"gold":5}; a reply with no data object, or with
		// data as an array, gives the whole reply.
		return data != null ? data.toString() : object.toString();
	}

	/** 结果的 errno，无法解析时为 -1 */
	public static int parseErrno(String json) {
		JSONObject object = parseObject(json);
		// A missing errno also gives -1, so -1 stands for both an unreadable reply and an absent
		// errno.
		return object == null ? -1 : object.optInt("errno", -1);
	}

	/** 结果的提示文字（content） */
	public static String parseContent(String json) {
		JSONObject object = parseObject(json);
		return object == null ? "" : object.optString("content");
	}

	public static String parseMessage(String json) {
		return parseContent(json);
	}

	/** 结果的 errno 是否为 0 */
	public boolean parseSuccess(String json) {
		JSONObject object = parseObject(json);
		// A reply without errno counts as a failure, since the default of -1 is used.
		return object != null && object.optInt("errno", -1) == 0;
	}

	/** 移出黑名单是否成功 */
	public boolean parseRemoveResult(String json) {
		return parseSuccess(json);
	}

	/** 任务列表：[0] 新手任务，[1] 每日任务 */
	public List parse(String json) {
		JSONObject object = parseObject(json);
		if (object == null) {
			return null;
		}
		List<ArrayList<Task>> lists = new ArrayList<ArrayList<Task>>();
		// Always builds two lists in this order, each empty when its key is missing, so [0] and
		// [1] exist for any readable object.
		for (String key : new String[]{"newbie", "daily"}) {
			ArrayList<Task> tasks = new ArrayList<Task>();
			JSONArray array = object.optJSONArray(key);
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					Task task = fromJson(array.optString(i), Task.class);
					if (task != null) {
						tasks.add(task);
					}
				}
			}
			lists.add(tasks);
		}
		// A raw List whose elements are the two ArrayList<Task> lists.
		return lists;
	}

	/** json 解析为 type 的对象 */
	public <T> T parse(String json, Class<T> type) {
		return fromJson(json, type);
	}

	/** 金币、积分余额 */
	public GoldCoinJiFenEntity parseGoldCoin(String json) {
		return fromJson(dataOf(json), GoldCoinJiFenEntity.class);
	}

	public UserInfo parseUserInfo(String json) {
		return fromJson(dataOf(json), UserInfo.class);
	}

	public LiveRoomEntity parseLiveRoom(String json) {
		return fromJson(dataOf(json), LiveRoomEntity.class);
	}

	public LiveRoomEntity parseLiveRoomEntity(String json) {
		return parseLiveRoom(json);
	}

	public LiveRoomInfo parseLiveRoomInfo(String json) {
		return fromJson(dataOf(json), LiveRoomInfo.class);
	}

	public LiveRoomInfo parseRoomInfo(String json) {
		return parseLiveRoomInfo(json);
	}

	public AdInfo parseAdInfo(String json) {
		return fromJson(dataOf(json), AdInfo.class);
	}

	public RoomListBean parseRoomList(String json) {
		return fromJson(json, RoomListBean.class);
	}

	public QuestionMessageEntity parseQuestionMessage(String json) {
		return fromJson(json, QuestionMessageEntity.class);
	}

	public Micinguser parseMicinguser(String json) {
		return fromJson(json, Micinguser.class);
	}

	public PKDataEntity parsePkData(String json) {
		return fromJson(json, PKDataEntity.class);
	}

	/** 直播列表的推流配置（config 段） */
	public LiveConfig parseConfig(String json) {
		JSONObject object = parseObject(json);
		// Null when the reply has no config object.
		if (object == null || object.optJSONObject("config") == null) {
			return null;
		}
		return fromJson(object.optJSONObject("config").toString(), LiveConfig.class);
	}

	public ArrayList<LiveListEntity> parseList(String json) {
		return parseDataList(json, LiveListEntity.class);
	}

	public ArrayList<LiveListEntity> parseLiveList(String json) {
		return parseList(json);
	}

	public LinkedList<LiveUsersEntity> parseLiveUsers(String json) {
		ArrayList<LiveUsersEntity> list = parseDataList(json, LiveUsersEntity.class);
		// A null list passes through as null; otherwise the items are copied into a LinkedList.
		return list == null ? null : new LinkedList<LiveUsersEntity>(list);
	}

	public ArrayList<UserBaseInfo> parseUserList(String json) {
		return parseDataList(json, UserBaseInfo.class);
	}

	/** 用户 userId 的守护列表 */
	public ArrayList<UserGuardInfo> parseGuardList(String userId, String json) {
		JSONObject object = parseObject(json);
		// The static tip is replaced only when the reply carries the key, so otherwise the earlier
		// tip stays, and it is shared by all instances.
		if (object != null && object.has("kick_guard_tips")) {
			kickGuardTips = object.optString("kick_guard_tips");
		}
		return parseDataList(json, UserGuardInfo.class);
	}

	/** type 类（我关注的/关注我的）的关注列表 */
	public ArrayList<WatchEntity> parseWatchList(String type, String json) {
		return parseDataList(json, WatchEntity.class);
	}

	/** 推荐列表：说明、招呼语、按钮文字、类型，用户在 data 中 */
	public RecommendList parseRecommendList(String json) {
		JSONObject object = parseObject(json);
		if (object == null) {
			return null;
		}
		// The object is returned even without a data array, in which case setRecommendEntities is
		// not called; missing text keys give "".
		RecommendList recommendList = new RecommendList();
		recommendList.setType(object.optString("type"));
		recommendList.setDescription(object.optString("description"));
		recommendList.setCustom_msg(object.optString("custom_msg"));
		recommendList.setButton_text(object.optString("button_text"));
		ArrayList<RecommendEntity> entities = parseDataList(json, RecommendEntity.class);
		if (entities != null) {
			recommendList.setRecommendEntities(entities);
		}
		return recommendList;
	}

	/** 下一页请求带回的分页信息 */
	public String parsePageInfo(String json) {
		JSONObject object = parseObject(json);
		return object == null ? "" : object.optString("pageinfo");
	}

	/** 本次列表的服务器时间戳，下次请求带回 */
	public String parseTimeStamp(String json) {
		JSONObject object = parseObject(json);
		return object == null ? "" : object.optString("timestamp");
	}

	/** 把列表结果存入当前用户的缓存，键按列表的 tag 区分 */
	public void cacheResult(String json, String tag) {
		// A tag of "near" gives the key "KEY_NEAR_LIST_CACHE_near"; the raw reply text is stored
		// as given.
		CacheManager.getInstance("").putString("KEY_NEAR_LIST_CACHE_" + tag, json);
	}

	/** 亲密度进度条配置，来自保存的 qinmiduViewConfig */
	public List<QinmiduViewConfig> parseQinmiduViewConfigs() {
		// An empty stored value gives null; the stored text may be an array or an object with a
		// data array.
		return parseDataList(PrefsStore.getString("qinmiduViewConfig", ""), QinmiduViewConfig.class);
	}

	public List<QinmiduViewConfig> parseQinmiduConfigs() {
		return parseQinmiduViewConfigs();
	}

	/** 贵族等级 level 的图标地址（nobility_icon 配置中的模板，{n} 换为等级） */
	public String parseLevelIcon(String level) {
		JSONObject object = parseObject(PrefsStore.getString("nobility_icon", ""));
		if (object == null || StringUtil2.isEmpty(level)) {
			return "";
		}
		// A template such as ".../{n}.png" with level "3" gives ".../3.png", with every {n}
		// replaced; a missing nobility_head_icon gives "".
		return object.optString("nobility_head_icon").replace("{n}", level);
	}

	public String getNobilityTitle(String level) {
		return parseLevelIcon(level);
	}

	/** 读入保存的等级图片配置 */
	public void readConfig() {
		// Each call replaces both objects; a missing or invalid stored value leaves that field
		// null.
		vipConfig = parseObject(PrefsStore.getString("vip_img", ""));
		privConfig = parseObject(PrefsStore.getString("priv_img", ""));
	}

	public void loadConfig() {
		readConfig();
	}

	public void init() {
		readConfig();
	}

	public void prepare() {
		readConfig();
	}

	/** 由读入的配置建立图片表 */
	public void parse() {
		// Settings are read only when neither object is loaded, so objects read earlier are
		// reused; the three maps are rebuilt on every call.
		if (vipConfig == null && privConfig == null) {
			readConfig();
		}
		vipImages = new HashMap<String, VipImage>();
		vipImageGroups = new HashMap<String, Map<String, VipImage>>();
		starUrls = new HashMap<String, String>();
		if (vipConfig != null) {
			Iterator<String> keys = vipConfig.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				JSONObject value = vipConfig.optJSONObject(key);
				if (value == null) {
					continue;
				}
				// An object holding img_list is one image for its key; any other object is a group
				// whose child objects are keyed by level. Values that are not objects are skipped.
				if (value.has("img_list")) {
					VipImage image = fromJson(value.toString(), VipImage.class);
					if (image != null) {
						vipImages.put(key, image);
					}
				} else {
					Map<String, VipImage> group = new HashMap<String, VipImage>();
					Iterator<String> levels = value.keys();
					while (levels.hasNext()) {
						String level = levels.next();
						JSONObject item = value.optJSONObject(level);
						VipImage image = item == null ? null : fromJson(item.toString(), VipImage.class);
						if (image != null) {
							group.put(level, image);
						}
					}
					vipImageGroups.put(key, group);
				}
			}
		}
		if (privConfig != null) {
			Iterator<String> keys = privConfig.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Values are taken as text, and empty ones are dropped.
				String url = privConfig.optString(key);
				if (StringUtil2.isNotEmpty(url)) {
					starUrls.put(key, url);
				}
			}
		}
	}

	public void load() {
		parse();
	}

	public void parseGoldCoins() {
		parse();
	}

	public void parseGoldCoin() {
		parse();
	}

	public void parseConfig() {
		readConfig();
	}

	/** 放下读入的配置和图片表 */
	public void clear() {
		// After this, the next map getter reads the settings again through parse().
		vipConfig = null;
		privConfig = null;
		vipImages = null;
		vipImageGroups = null;
		starUrls = null;
	}

	public void finish() {
		clear();
	}

	/** 会员等级图片（等级 → 图片） */
	public Map<String, VipImage> getVipImages() {
		// Builds all three maps on first use; once parse() has run, the getters never return null,
		// though a map may be empty.
		if (vipImages == null) {
			parse();
		}
		return vipImages;
	}

	public Map<String, VipImage> parseVipImages() {
		return getVipImages();
	}

	public Map<String, VipImage> getVipImageMap() {
		return getVipImages();
	}

	/** 分组的等级图片（组名 → 等级 → 图片） */
	public Map<String, Map<String, VipImage>> getVipImageGroups() {
		if (vipImageGroups == null) {
			parse();
		}
		return vipImageGroups;
	}

	public Map<String, Map<String, VipImage>> getWealthMap() {
		return getVipImageGroups();
	}

	public Map<String, Map<String, VipImage>> getLevelImages() {
		return getVipImageGroups();
	}

	/** 名人图标（编号 → 地址） */
	public Map<String, String> getStarUrls() {
		if (starUrls == null) {
			parse();
		}
		return starUrls;
	}

	public Map<String, String> getResultMap() {
		return getStarUrls();
	}

	public Map<String, String> parseStarImages() {
		return getStarUrls();
	}
}
