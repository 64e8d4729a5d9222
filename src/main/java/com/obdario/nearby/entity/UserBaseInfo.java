/*
 * Holds one user's profile and list-display data, mostly as strings, and decides which row layout
 * the user takes in a list. Identity rests on userid: equals and hashCode both use it when it is
 * set, so two instances with the same userid match in sets and maps even if other fields differ.
 * getItemType checks the banner, then the video URL, then the notice message, then the photo list,
 * in that order, and the first one present sets the layout. Many string fields start as empty
 * strings, while others such as crown or height start null until set.
 */
package com.obdario.nearby.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obdario.common.util.StringUtils2;
import com.obdario.user.model.Privacy;
import com.obdario.user.model.UserGuardInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserBaseInfo implements Serializable, MultiItemEntity{

	private static final long serialVersionUID = 1L;

	public UserBaseInfo() {
	}

	/**
	 * Fills the basic profile fields in one call; fields it does not set keep their declared
	 * defaults, such as avatar_verify "0" and accost_expired true.
	 */
	public UserBaseInfo(String nickname, String avatar, String signtext, String remark, String age, String isfollowed,
			String gender, String signsound, String signsoundtime, String distance, String ignored, String userid,
			String dateline) {
		this.nickname = nickname;
		this.avatar = avatar;
		this.signtext = signtext;
		this.remark = remark;
		this.age = age;
		this.isfollowed = isfollowed;
		this.gender = gender;
		this.signsound = signsound;
		this.signsoundtime = signsoundtime;
		this.distance = distance;
		this.userid = userid;
		this.dateline = dateline;
	}

	/**
	 * Returns the serialVersionUID constant, 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Starts true, so a user counts as expired until setAccost_expired(false) is called.
	 */
	private boolean accost_expired = true;   // 打招呼状态是否已过期
	private String username;
	/**
	 * Empty-string defaults from here on let display code read these fields without a null check,
	 * until a setter stores null.
	 */
	private String nickname = "";         // 昵称
	private String avatar = "";           // 头像
	private String crown;           // 皇冠
	private String icon;            // 图标
	private String lastlogin;       // 最后登录时间
	private String location;        // 位置
	private String small_avatar = "";     // 小头像
	private String signtext = "";         // 签名
	private String remark = "";         // 备注
	private String remark_nearby;// 附近-备注-name
	private String age = "";              // 年龄
	private String isfollowed = "";       // 是否已关注
	private String gender = "";           //用户性别
	private String signsound = "";        // 签名语音URL
	private String signsound_show;    // 是否显示签名语音
	private String signsoundtime = "";    // 签名语音时长
	private String distance = "";         // 用户距离
	private String userid = "";           //用户ID
	private String dateline = "";         //最近一条动态时间
	/**
	 * Starts at "0" rather than empty, so a fresh instance already carries a status value.
	 */
	private String avatar_verify = "0";        // 照片审核状态
	private String nickname_color;  //昵称颜色
	private String height;//身高
	private String love_goal;//婚恋目标
	/**
	 * Starts as an empty list, so getPhotos returns non-null until setPhotos(null). It is separate
	 * from photo_list, which starts null and is the one that drives getItemType.
	 */
	private ArrayList<String> photos = new ArrayList<>();//相册
	/**
	 * registertime	注册时间戳
	 * animation	进房间动画
	 * shake_animation	弹出动画
	 * is_friend	是否好友
	 * isliveing	直播状态
	 * is_red_name_list	是否为红娘榜好友
	 */
	private String registertime;
	private String animation;
	private String shake_animation;
	private String is_friend;
	/**
	 * Starts as an empty string, unlike the neighbouring fields, which start null.
	 */
	private String isliveing="";
	private String is_red_name_list;

	/**
	 * car_icon	车图标
	 * vehicle_icon	座驾图标
	 */
	private String car_icon;
	private String vehicle_icon;


	/**
	 * VIP图标
	 */
	private String vip_icon;

	/**
	 * leftbottom_icon	左下角图标
	 * vehicle_text	座驾文字
	 */
	private String leftbottom_icon;
	private String vehicle_text;

	/*
	 * 用户头衔	user_title
	 * 头衔图标（小图）	user_title_icon
	 * 头衔sgva动画	user_title_svga
	 */
	private String user_title;
	private String user_title_icon;
	private String user_title_svga;

	private List<String> cert_icon; // 证书图标

	private String truenameverify; // 用户真实姓名认证标示

	/**
	 * Deprecated list of tag entries, each a TabBean holding text, a text colour and a border
	 * colour.
	 */
	@Deprecated
	private ArrayList<TabBean> baseinfo ;


	// 附近列表横幅
	private NearbyBannerBean nearbyBannerBean;

	private UserGuardInfo watchangle;


	public NearbyBannerBean getNearbyBannerBean() {
		return nearbyBannerBean;
	}

	/**
	 * A non-null banner makes getItemType return TYPE_BANNER whatever else the instance holds.
	 */
	public void setNearbyBannerBean(NearbyBannerBean nearbyBannerBean) {
		this.nearbyBannerBean = nearbyBannerBean;
	}

	private String base_info;


	//用于附近列表显示小视频
	private boolean isPlaying;
	/**
	 * A non-empty videoUrl makes getItemType return TYPE_VIDEO unless a banner is set; isPlaying
	 * only records playback state and does not affect the layout.
	 */
	private String videoUrl;

	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * Setting a non-empty URL switches the row to TYPE_VIDEO unless a banner is set; setting null
	 * or empty lets the later checks apply again.
	 */
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public boolean isPlaying() {
		return isPlaying;
	}

	public void setPlaying(boolean playing) {
		isPlaying = playing;
	}

	public String getBase_info() {
		return base_info;
	}

	public void setBase_info(String base_info) {
		this.base_info = base_info;
	}


	public UserGuardInfo getWatchangle() {
		return watchangle;
	}

	public void setWatchangle(UserGuardInfo watchangle) {
		this.watchangle = watchangle;
	}

	@Deprecated
	public ArrayList<TabBean> getBaseinfo() {
		return baseinfo;
	}

	@Deprecated
	public void setBaseinfo(ArrayList<TabBean> baseinfo) {
		this.baseinfo = baseinfo;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Compares by userid when the other object is a UserBaseInfo and this userid is non-null;
	 * otherwise it falls back to identity. With userid "42" on both, two instances are equal
	 * whatever their nickname or avatar. If only the other userid is null, the result is false.
	 */
	@Override
	public boolean equals(Object otherObject) {
		if (otherObject != null && otherObject instanceof UserBaseInfo && userid != null) {
			return userid.equals(((UserBaseInfo) otherObject).userid);
		}
		return super.equals(otherObject);
	}

	/**
	 * Matches equals: it hashes userid when set and otherwise uses the identity hash, so instances
	 * equal by userid share a hash code.
	 */
	@Override
	public int hashCode() {
		return userid != null ? userid.hashCode() : super.hashCode();
	}

	/**
	 * Lists only the core profile fields plus isnew and location; the icon, title, media and list
	 * fields are left out.
	 */
	@Override
	public String toString() {
		return "UserBaseInfo{" +
				"nickname='" + nickname + '\'' +
				", avatar='" + avatar + '\'' +
				", signtext='" + signtext + '\'' +
				", remark='" + remark + '\'' +
				", age='" + age + '\'' +
				", isfollowed='" + isfollowed + '\'' +
				", gender='" + gender + '\'' +
				", signsound='" + signsound + '\'' +
				", signsoundtime='" + signsoundtime + '\'' +
				", distance='" + distance + '\'' +
				", userid='" + userid + '\'' +
				", dateline='" + dateline + '\'' +
				", avatar_verify='" + avatar_verify + '\'' +
				", isliveing='" + isliveing + '\'' +
				", isnew='" + isnew + '\'' +
				", location='" + location + '\'' +
				'}';
	}

	private String nobility_icon; // 贵族图标
	private List<Privacy> invisible_conf; // 隐私设置
	/**
	 * Held as a string and starts at "0".
	 */
	private String nobility_level = "0"; // 贵族等级


	private String isnew = "";



	private String isLook;
	/**
	 * Separate from contactPinyinFistLetter below; each has its own accessors, and neither is
	 * derived from nickname here.
	 */
	private String firstLetter;

	/**
	 * 联系人拼音首字母
	 * */
	public String contactPinyinFistLetter = "";



	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public ArrayList<String> getPhotos() {
		return photos;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show through
	 * getPhotos.
	 */
	public void setPhotos(ArrayList<String> photos) {
		this.photos = photos;
	}

	public List<UserBaseInfo> getRecommendation_list() {
		return recommendation_list;
	}

	public void setRecommendation_list(List<UserBaseInfo> recommendation_list) {
		this.recommendation_list = recommendation_list;
	}

	/**
	 * Nested users of the same type; each entry reports its own item type and compares by its own
	 * userid.
	 */
	private List<UserBaseInfo> recommendation_list;

	public String getNobility_level() {
		return nobility_level;
	}

	public void setNobility_level(String nobility_level) {
		this.nobility_level = nobility_level;
	}

	public String getVehicle_icon() {
		return vehicle_icon;
	}

	public void setVehicle_icon(String vehicle_icon) {
		this.vehicle_icon = vehicle_icon;
	}

	public String getCar_icon() {
		return car_icon;
	}

	public void setCar_icon(String car_icon) {
		this.car_icon = car_icon;
	}

	public String getIs_red_name_list() {
		return is_red_name_list;
	}

	public void setIs_red_name_list(String is_red_name_list) {
		this.is_red_name_list = is_red_name_list;
	}

	public String getIsliveing() {
		return isliveing;
	}

	public void setIsliveing(String isliveing) {
		this.isliveing = isliveing;
	}

	public String getIs_friend() {
		return is_friend;
	}

	public void setIs_friend(String is_friend) {
		this.is_friend = is_friend;
	}

	public String getVip_icon() {
		return vip_icon;
	}

	public void setVip_icon(String vip_icon) {
		this.vip_icon = vip_icon;
	}

	public String getLeftbottom_icon() {
		return leftbottom_icon;
	}

	public void setLeftbottom_icon(String leftbottom_icon) {
		this.leftbottom_icon = leftbottom_icon;
	}

	public String getVehicle_text() {
		return vehicle_text;
	}

	public void setVehicle_text(String vehicle_text) {
		this.vehicle_text = vehicle_text;
	}

	public String getShake_animation() {
		return shake_animation;
	}

	public void setShake_animation(String shake_animation) {
		this.shake_animation = shake_animation;
	}

	public String getAnimation() {
		return animation;
	}

	public void setAnimation(String animation) {
		this.animation = animation;
	}

	public String getRegistertime() {
		return registertime;
	}

	public void setRegistertime(String registertime) {
		this.registertime = registertime;
	}

	public String getIsnew() {
		return isnew;
	}

	public void setIsnew(String isnew) {
		this.isnew = isnew;
	}

	//昵称是否显示皇冠
	public String getCrown() {
		return crown;
	}

	public void setCrown(String crown) {
		this.crown = crown;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getLastlogin() {
		return lastlogin;
	}

	public void setLastlogin(String lastlogin) {
		this.lastlogin = lastlogin;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getLove_goal() {
		return love_goal;
	}

	public void setLove_goal(String love_goal) {
		this.love_goal = love_goal;
	}

	public String getNickname_color() {
		return nickname_color;
	}

	public void setNickname_color(String nickname_color) {
		this.nickname_color = nickname_color;
	}

	public boolean isAccost_expired() {
		return accost_expired;
	}

	public void setAccost_expired(boolean accost_expired) {
		this.accost_expired = accost_expired;
	}
	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getSmall_avatar() {
		return small_avatar;
	}

	public void setSmall_avatar(String small_avatar) {
		this.small_avatar = small_avatar;
	}

	public String getSigntext() {
		return signtext;
	}

	public void setSigntext(String signtext) {
		this.signtext = signtext;
	}

	public String getRemark_nearby() {
		return remark_nearby;
	}

	public void setRemark_nearby(String remark_nearby) {
		this.remark_nearby = remark_nearby;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getIsfollowed() {
		return isfollowed;
	}

	public void setIsfollowed(String isfollowed) {
		this.isfollowed = isfollowed;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getSignsound() {
		return signsound;
	}

	public void setSignsound(String signsound) {
		this.signsound = signsound;
	}

	public String getSignsound_show() {
		return signsound_show;
	}

	public void setSignsound_show(String signsound_show) {
		this.signsound_show = signsound_show;
	}

	public String getSignsoundtime() {
		return signsoundtime;
	}

	public void setSignsoundtime(String signsoundtime) {
		this.signsoundtime = signsoundtime;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getUserid() {
		return userid;
	}

	/**
	 * Changing userid changes equals and hashCode, so set it before the instance becomes a HashSet
	 * entry or HashMap key, or a later lookup may miss it.
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getAvatar_verify() {
		return avatar_verify;
	}

	public void setAvatar_verify(String avatar_verify) {
		this.avatar_verify = avatar_verify;
	}

	public boolean isAccosted() {
		return isAccosted;
	}

	public void setAccosted(boolean accosted) {
		isAccosted = accosted;
	}

	public boolean isShowHeart() {
		return showHeart;
	}

	public void setShowHeart(boolean showHeart) {
		this.showHeart = showHeart;
	}
	/**
	 * Both flags default to false and change only through their setters.
	 */
	private boolean showHeart = false;   // 是否显示爱心，默认不用显示
	private boolean isAccosted = false;  // 是否被搭讪过，默认未被搭讪过

	/**
	 * Checks in a fixed order and returns on the first match. A non-null nearbyBannerBean gives
	 * TYPE_BANNER; then a non-empty videoUrl gives TYPE_VIDEO; then a notice with a non-empty
	 * message gives TYPE_NOTICE_INFO; then a photo_list of two or more gives
	 * TYPE_HORIZONTAL_LIST_INFO; otherwise TYPE_NORMAL. For example, a user with videoUrl set and
	 * three photos is TYPE_VIDEO, and a user with one photo and nothing else is TYPE_NORMAL.
	 */
	@Override
	public int getItemType() {
		if (nearbyBannerBean != null) { // banner row built by NearbyListHelper
			return TYPE_BANNER;
		}
		if (!TextUtils.isEmpty(videoUrl)) { //附近视频
			return TYPE_VIDEO;
		} else if (noticeInfoBean != null && StringUtils2.isNotNullOrEmpty(noticeInfoBean.getMessage())) {//公告
			// A notice whose message is null or empty does not count, so the check falls through
			// to photo_list.
			return TYPE_NOTICE_INFO;
		} else if (photo_list != null && photo_list.size() > 1) {//多张图片横向列表
			return TYPE_HORIZONTAL_LIST_INFO;
		} else {
			return TYPE_NORMAL;
		}
	}


	/**
	 * Row layout codes. getItemType gives TYPE_BANNER for a row that carries a banner.
	 */
	public static final int TYPE_NORMAL               = 1;
	/**
	 * getItemType only returns these five codes, 1 to 5, so a list that maps layouts by item type
	 * needs an entry for each.
	 */
	public static final int TYPE_BANNER               = 2;

	//横幅加通告
	public static final int TYPE_NOTICE_INFO          = 3;
	public static final int TYPE_HORIZONTAL_LIST_INFO = 4;

	/**
	 * 视频
	 */
	public static final int TYPE_VIDEO                = 5;

	public List<String> getPhoto_list() {
		return photo_list;
	}

	/**
	 * Two or more entries switch the row to TYPE_HORIZONTAL_LIST_INFO when no banner, video or
	 * notice applies.
	 */
	public void setPhoto_list(List<String> photo_list) {
		this.photo_list = photo_list;
	}

	/**
	 * Null by default; only a size above 1 changes getItemType.
	 */
	private List<String> photo_list; // 图片集合


	public String getTruenameverify() {
		return truenameverify;
	}

	public void setTruenameverify(String truenameverify) {
		this.truenameverify = truenameverify;
	}

	public List<String> getCert_icon() {
		return cert_icon;
	}

	public void setCert_icon(List<String> cert_icon) {
		this.cert_icon = cert_icon;
	}


	public String getIsLook() {
		return isLook;
	}

	public void setIsLook(String isLook) {
		this.isLook = isLook;
	}

	public String getAlbum_switch() {
		return album_switch;
	}

	public void setAlbum_switch(String album_switch) {
		this.album_switch = album_switch;
	}

	private String album_switch; // 相册开关

	public String getNobility_icon() {
		return nobility_icon;
	}

	public void setNobility_icon(String nobility_icon) {
		this.nobility_icon = nobility_icon;
	}

	public List<Privacy> getInvisible_conf() {
		return invisible_conf;
	}

	public void setInvisible_conf(List<Privacy> invisible_conf) {
		this.invisible_conf = invisible_conf;
	}


	/**
	 * One tag entry for the deprecated baseinfo list: its text, the text colour and a border
	 * colour.
	 */
	public static class TabBean implements Serializable{
		private String text; // 具体描述文本
		private String color;// 具体描述文本的颜色
		private String border;// 边框颜色


		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getColor() {
			return color;
		}

		public void setColor(String color) {
			this.color = color;
		}

		public String getBorder() {
			return border;
		}

		public void setBorder(String border) {
			this.border = border;
		}

	}

	public NoticeInfoBean getNoticeInfoBean() {
		return noticeInfoBean;
	}

	/**
	 * Only a notice with a non-empty message affects getItemType, and only when no banner or video
	 * is set.
	 */
	public void setNoticeInfoBean(NoticeInfoBean noticeInfoBean) {
		this.noticeInfoBean = noticeInfoBean;
	}

	private NoticeInfoBean noticeInfoBean;

	/**
	 * Two lists of icon strings, one for the right side and one for the left.
	 */
	public static class SubtitleIconEntity implements Serializable {
		private List<String> right;
		private List<String> left;

		public List<String> getRight() {
			return right;
		}

		public void setRight(List<String> right) {
			this.right = right;
		}

		public List<String> getLeft() {
			return left;
		}

		public void setLeft(List<String> left) {
			this.left = left;
		}
	}


	/**
	 * Defaults to false and is read through isTransparentBottom.
	 */
	private boolean isTransparentBottom = false;

	public boolean isTransparentBottom() {
		return isTransparentBottom;
	}

	public void setTransparentBottom(boolean transparentBottom) {
		isTransparentBottom = transparentBottom;
	}

	public String getUser_title() {
		return user_title;
	}

	public void setUser_title(String user_title) {
		this.user_title = user_title;
	}

	public String getUser_title_icon() {
		return user_title_icon;
	}

	public void setUser_title_icon(String user_title_icon) {
		this.user_title_icon = user_title_icon;
	}

	public String getUser_title_svga() {
		return user_title_svga;
	}

	public void setUser_title_svga(String user_title_svga) {
		this.user_title_svga = user_title_svga;
	}

	/**
	 * The field is also public, so it can be read or written directly without these accessors.
	 */
	public String getContactPinyinFistLetter() {
		return contactPinyinFistLetter;
	}

	public void setContactPinyinFistLetter(String contactPinyinFistLetter) {
		this.contactPinyinFistLetter = contactPinyinFistLetter;
	}
}
