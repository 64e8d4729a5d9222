/*
 * Holds one feed post as a mutable data object. It carries the author's profile fields, text,
 * media addresses, counters and flags, and the attached images, members and comments. It also
 * stores client-side playback and text-expansion state. Most values are strings kept exactly as
 * set, and the plain getters and setters read and replace them without any conversion or
 * validation. getItemType is the only branching logic: it turns the blog_type string into one of
 * the TYPE_ codes. A post built by either constructor reports TYPE_NORMAL until setBlog_type
 * stores a recognised code. Instances are Java-serializable, so every field type added here must
 * also be serializable or be marked transient.
 */
package com.obdario.dynamic.entity;

import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obdario.common.view.expend.DescTextExpandStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 圈子实体类
 */
public class BlogEntity extends BlogCommonEntity implements Serializable, MultiItemEntity {

    /**
     * Fixed display texts. NO_BLOG_DESC carries its own line-break characters, so it spans several
     * lines wherever it is shown.
     */
    public static final String NO_BLOG_DESC      = "分享一下你的生活\r\n\n对的人会更快到来哦~";
    public static final String INVITE_BLOG_DESC  = "邀请Ta发动态>";
    /**
     * Item-type codes returned by getItemType. Codes 1 to 3 line up with blog_type strings "1" to
     * "3", and 1 is also the fallback for anything unrecognised. The codes must stay distinct,
     * because two kinds of post sharing a code could not be told apart by whoever reads
     * getItemType.
     */
    public static final int    TYPE_NORMAL       = 1;// 多图
    public static final int    TYPE_MINI_PROGRAM = 2;// 小程序
    public static final int    TYPE_INVITE       = 3;//音视频约会

    /**
     * The 100-series codes are matched by converting the constant itself with String.valueOf, so
     * renumbering one changes which blog_type string selects it. Codes 2 and 3, by contrast, are
     * matched against fixed literals.
     */
    public static final int    TYPE_TOPIC        = 100;//正常话题动态
    public static final int    TYPE_SUBJECT      = 101;//专题动态
    public static final int    TYPE_TOPIC_DETAIL_TOP = 102;//话题详情页Top话题


    /**
     * Fixed at 1L so that the serialized form keeps the same version identifier when fields are
     * added or removed. Java will then still read older streams instead of rejecting them with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;


    /**
     * An int defaulting to 0, unlike the id fields below, which are strings.
     */
    private int     taskId            = 0;
    /**
     * String fields here start as empty text rather than null, so a freshly built entity can be
     * shown or compared without null checks. A setter given null still replaces the default.
     */
    private String  id                = "";
    private String  localid           = "";
    private String  sound             = "";
    private String  userid            = "";
    private String  avatar            = "";
    /**
     * Defaults to false. Only setAudioPlay changes it; nothing else in the class reads or writes
     * it.
     */
    private boolean audioPlay;
    private String  album_switch      = "";
    private String  nickname          = "";
    private String  soundtime         = "";
    private String  soundPath         = "";
    private String  description       = "";
    private String  avatar_verify     = "";
    private String  car_verify        = "";
    private String  car_img           = "";
    private String  gender            = "";
    private String  shares            = "";
    private String  age               = "";
    private String  video_time        = "";
    private String  video_url         = "";
    private String  hot               = "";
    private String  gifts             = "";
    /**
     * Counters and yes/no flags such as isfollowed, comments, praises and is_praise are strings
     * defaulting to "0". Callers doing arithmetic on them must parse them themselves, because the
     * class never does.
     */
    private String  isfollowed        = "0";
    private String  comments          = "0";
    private String  dateline          = "";
    private String  nobility_level    = "0";
    /**
     * Has no initializer, so it is null until set, unlike its neighbours.
     */
    private String  nobility_icon;
    private String  praises           = "0";
    private String  watchmans        = "";
    private String  sharetotal        = "";
    /**
     * Kept separately from the pictures list. setPictures does not update it, so pic_nums and
     * pictures.size() can differ.
     */
    private int     pic_nums          = 0;
    /**
     * A separate counter from retryPlayCount. The class never increments either one; callers set
     * both.
     */
    private int     retrytime         = 0;
    private String  is_praise         = "0";

    /**
     * A long defaulting to 0. It is distinct from the string dateline and format_dateline fields.
     */
    private long                    publictime        = 0;
    /**
     * The lists start as empty ArrayLists, so iterating a new entity finds no elements rather than
     * throwing. Their setters replace the reference, which can bring null back in.
     */
    private List<BlogImageEntity>   pictures          = new ArrayList<>();
    private List<BlogMemberEntity>  member_list       = new ArrayList<>();
    private List<CommentsInfo>      comment_list      = new ArrayList<>();
    /**
     * Defaults to null, unlike the other object fields, so getShare must be null-checked.
     */
    private ShareEntity             share             = null;
    /**
     * Each entity gets its own Pic_Size instance, so changing one post's size object does not
     * touch another's.
     */
    private Pic_Size                picture_size      = new Pic_Size();
    /**
     * Has a getter but no setter. Callers receive this same instance and change its state in
     * place, so it lasts exactly as long as the entity.
     */
    private DescTextExpandStatus isDescribeTextExpand = new DescTextExpandStatus();
    /**
     * A plain boolean flag kept apart from the isDescribeTextExpand object. The two are not
     * synchronised by any code here.
     */
    private boolean isDescTextExpand;

    /**
     * 当前视频播放位置
     */
    private long    cur_playing_time;
    /**
     * 当前分享动态播放时长
     */
    private long    callTimes         = 0;
    /**
     * 视频播放重试次数
     */
    private int     retryPlayCount    = 0;
    /**
     * 话题id
     */
    private String  topicId           = "";
    /**
     * 是否在播放动画
     */
    private boolean isAnimationRunning;
    /**
     * 当前时间
     */
    private String  timestamp;
    /**
     * Defaults to empty text, while user_title_svga next to it starts as null.
     */
    private String  truenameverify       = "";
    private String  user_title_svga;
    /**
     * Top话题
     */
    private BlogTopicDetail topic_default;

    /**
     * Fields from here on that have no initializer start as null. These include vip_icon,
     * vehicle_icon, show_type, share_enable, the topic strings, city, district and location.
     * Readers must null-check them, unlike the empty-string defaults above.
     */
    private String  vip_icon;
    private String  registertime      = "";
    private String  vehicle_icon;
    private String  vehicle_text;
    /**
     * Read only by getItemType. Its default of empty text maps to TYPE_NORMAL.
     */
    private String  blog_type         = "";
    private String  show_type;
    private String  push_time         = "";
    /**
     * Null until set, and no code here creates one.
     */
    private DynamicPositionEntity dynamicPositionEntity;
    private String  share_enable;
    private String  ad_id             = "";
    private String  url               = "";
    private String  icon              = "";
    private String  is_red_name       = "";
    private String  format_dateline   = "";
    private String  desc              = "";
    private String  blog_topic_title;
    private String  blog_topic_tag;
    private String  remark;
    private String  is_show_invite_before;
    private String  is_show_invite_after;
    private String  is_friends;
    private String  blog_tag          = "";
    private BlogTopicBean blog_topic;
    private String  city;
    private String  district;
    private String  location;
    private String  nickname_color;
    private String  noBlogDesc;
    private String  noBlogDesc2;
    private String  look_comment_text;
    /**
     * Both default to 0 and are only stored and returned here.
     */
    private int     positions         = 0;
    private int     resId;

    /**
     * The implicit super() call runs BlogCommonEntity's no-argument constructor first. After that,
     * every field initializer above applies.
     */
    public BlogEntity() {
    }

    /**
     * Many accessors are declared final, so a subclass cannot change how these particular fields
     * are read or written. The non-final ones can be overridden.
     */
    public final int getTaskId() {
        return taskId;
    }

    public final void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getLocalid() {
        return localid;
    }

    public final void setLocalid(String localid) {
        this.localid = localid;
    }

    public final String getSound() {
        return sound;
    }

    public final void setSound(String sound) {
        this.sound = sound;
    }

    public final String getUserid() {
        return userid;
    }

    public final void setUserid(String userid) {
        this.userid = userid;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isAudioPlay() {
        return audioPlay;
    }

    /**
     * Stores the flag as given. No other field is adjusted alongside it.
     */
    public void setAudioPlay(boolean isplay) {
        this.audioPlay = isplay;
    }

    public String getAlbum_switch() {
        return album_switch;
    }

    public void setAlbum_switch(String album_switch) {
        this.album_switch = album_switch;
    }


    public final String getNickname() {
        return nickname;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getSoundtime() {
        return soundtime;
    }

    public final void setSoundtime(String soundtime) {
        this.soundtime = soundtime;
    }

    public final String getSoundPath() {
        return soundPath;
    }

    public final void setSoundPath(String soundPath) {
        this.soundPath = soundPath;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getAvatar_verify() {
        return avatar_verify;
    }

    public final void setAvatar_verify(String avatar_verify) {
        this.avatar_verify = avatar_verify;
    }

    public final String getCar_verify() {
        return car_verify;
    }

    public final void setCar_verify(String car_verify) {
        this.car_verify = car_verify;
    }

    public final String getCar_img() {
        return car_img;
    }

    public final void setCar_img(String car_img) {
        this.car_img = car_img;
    }

    public final String getGender() {
        return gender;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final String getShares() {
        return shares;
    }

    public final void setShares(String shares) {
        this.shares = shares;
    }

    public final String getAge() {
        return age;
    }

    public final void setAge(String age) {
        this.age = age;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public final String getHot() {
        return hot;
    }

    public final void setHot(String hot) {
        this.hot = hot;
    }

    public final String getGifts() {
        return gifts;
    }

    public final void setGifts(String gifts) {
        this.gifts = gifts;
    }

    public final String getIsfollowed() {
        return isfollowed;
    }

    public final void setIsfollowed(String isfollowed) {
        this.isfollowed = isfollowed;
    }

    public final String getComments() {
        return comments;
    }

    public final void setComments(String comments) {
        this.comments = comments;
    }

    public final String getDateline() {
        return dateline;
    }

    public final void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public String getNobility_level() {
        return nobility_level;
    }

    public void setNobility_level(String nobility_level) {
        this.nobility_level = nobility_level;
    }

    public String getNobility_icon() {
        return nobility_icon;
    }

    public void setNobility_icon(String nobility_icon) {
        this.nobility_icon = nobility_icon;
    }

    public final String getPraises() {
        return praises;
    }

    public final void setPraises(String praises) {
        this.praises = praises;
    }

    public final String getWatchmans() {
        return watchmans;
    }

    public final void setWatchmans(String watchmans) {
        this.watchmans = watchmans;
    }

    public final String getSharetotal() {
        return sharetotal;
    }

    public final void setSharetotal(String sharetotal) {
        this.sharetotal = sharetotal;
    }

    public final int getPic_nums() {
        return pic_nums;
    }

    public final void setPic_nums(int pic_nums) {
        this.pic_nums = pic_nums;
    }

    public final int getRetrytime() {
        return retrytime;
    }

    public final void setRetrytime(int retrytime) {
        this.retrytime = retrytime;
    }

    public final String getIs_praise() {
        return is_praise;
    }

    public final void setIs_praise(String is_praise) {
        this.is_praise = is_praise;
    }

    public final long getPublictime() {
        return publictime;
    }

    public final void setPublictime(long publictime) {
        this.publictime = publictime;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to the result changes this
     * entity's pictures.
     */
    public final List<BlogImageEntity> getPictures() {
        return pictures;
    }

    /**
     * Keeps the caller's list reference. Passing null makes later getPictures calls return null
     * instead of an empty list.
     */
    public final void setPictures(List<BlogImageEntity> pictures) {
        this.pictures = pictures;
    }

    public final List<BlogMemberEntity> getMember_list() {
        return member_list;
    }

    /**
     * Stores the reference as given, so a null argument replaces the empty default.
     */
    public final void setMember_list(List<BlogMemberEntity> member_list) {
        this.member_list = member_list;
    }

    public final List<CommentsInfo> getComment_list() {
        return comment_list;
    }

    /**
     * Same rule as the other list setters: the reference is kept as given, null included.
     */
    public final void setComment_list(List<CommentsInfo> comment_list) {
        this.comment_list = comment_list;
    }

    /**
     * Null unless setShare or the full constructor supplied a value.
     */
    public final ShareEntity getShare() {
        return share;
    }

    public final void setShare(ShareEntity share) {
        this.share = share;
    }

    public final Pic_Size getPicture_size() {
        return picture_size;
    }

    public final void setPicture_size(Pic_Size picture_size) {
        this.picture_size = picture_size;
    }

    /**
     * Reads the boolean flag, not the DescTextExpandStatus object returned by
     * getIsDescribeTextExpand.
     */
    public boolean isDescTextExpand() {
        return isDescTextExpand;
    }

    public void setDescTextExpand(boolean descTextExpand) {
        isDescTextExpand = descTextExpand;
    }

    public long getCallTimes() {
        return callTimes;
    }

    public void setCallTimes(long callTimes) {
        this.callTimes = callTimes;
    }

    /**
     * The only way to reach the expansion-status object. Changes made through the returned
     * instance stick, because no copy is made.
     */
    public DescTextExpandStatus getIsDescribeTextExpand() {
        return isDescribeTextExpand;
    }

    /**
     * Playback position, starting at 0. Like callTimes and retryPlayCount, it is held only on this
     * object and read back by whoever set it.
     */
    public long getCur_playing_time() {
        return cur_playing_time;
    }

    public void setCur_playing_time(long cur_playing_time) {
        this.cur_playing_time = cur_playing_time;
    }

    public int getRetryPlayCount() {
        return retryPlayCount;
    }

    public void setRetryPlayCount(int retryPlayCount) {
        this.retryPlayCount = retryPlayCount;
    }

    public boolean isAnimationRunning() {
        return isAnimationRunning;
    }

    public void setAnimationRunning(boolean animationRunning) {
        isAnimationRunning = animationRunning;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVip_icon() {
        return vip_icon;
    }

    public void setVip_icon(String vip_icon) {
        this.vip_icon = vip_icon;
    }

    public String getTruenameverify() {
        return truenameverify;
    }

    public void setTruenameverify(String truenameverify) {
        this.truenameverify = truenameverify;
    }

    public String getRegistertime() {
        return registertime;
    }

    public void setRegistertime(String registertime) {
        this.registertime = registertime;
    }

    public String getUser_title_svga() {
        return user_title_svga;
    }

    public void setUser_title_svga(String user_title_svga) {
        this.user_title_svga = user_title_svga;
    }

    public String getVehicle_icon() {
        return vehicle_icon;
    }

    public void setVehicle_icon(String vehicle_icon) {
        this.vehicle_icon = vehicle_icon;
    }

    public String getVehicle_text() {
        return vehicle_text;
    }

    public void setVehicle_text(String vehicle_text) {
        this.vehicle_text = vehicle_text;
    }

    public String getBlog_type() {
        return blog_type;
    }

    public void setBlog_type(String blog_type) {
        this.blog_type = blog_type;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getPush_time() {
        return push_time;
    }

    public void setPush_time(String push_time) {
        this.push_time = push_time;
    }

    public DynamicPositionEntity getDynamicPositionEntity() {
        return dynamicPositionEntity;
    }

    public void setDynamicPositionEntity(DynamicPositionEntity dynamicPositionEntity) {
        this.dynamicPositionEntity = dynamicPositionEntity;
    }

    public String getShare_enable() {
        return share_enable;
    }

    public void setShare_enable(String share_enable) {
        this.share_enable = share_enable;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIs_red_name() {
        return is_red_name;
    }

    public void setIs_red_name(String is_red_name) {
        this.is_red_name = is_red_name;
    }

    public String getFormat_dateline() {
        return format_dateline;
    }

    public void setFormat_dateline(String format_dateline) {
        this.format_dateline = format_dateline;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getBlog_topic_title() {
        return blog_topic_title;
    }

    public void setBlog_topic_title(String blog_topic_title) {
        this.blog_topic_title = blog_topic_title;
    }

    public String getBlog_topic_tag() {
        return blog_topic_tag;
    }

    public void setBlog_topic_tag(String blog_topic_tag) {
        this.blog_topic_tag = blog_topic_tag;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIs_show_invite_before() {
        return is_show_invite_before;
    }

    public void setIs_show_invite_before(String is_show_invite_before) {
        this.is_show_invite_before = is_show_invite_before;
    }

    public String getIs_show_invite_after() {
        return is_show_invite_after;
    }

    public void setIs_show_invite_after(String is_show_invite_after) {
        this.is_show_invite_after = is_show_invite_after;
    }

    public String getIs_friends() {
        return is_friends;
    }

    public void setIs_friends(String is_friends) {
        this.is_friends = is_friends;
    }

    public String getBlog_tag() {
        return blog_tag;
    }

    public void setBlog_tag(String blog_tag) {
        this.blog_tag = blog_tag;
    }

    public BlogTopicBean getBlog_topic() {
        return blog_topic;
    }

    public void setBlog_topic(BlogTopicBean blog_topic) {
        this.blog_topic = blog_topic;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getNickname_color() {
        return nickname_color;
    }

    public void setNickname_color(String nickname_color) {
        this.nickname_color = nickname_color;
    }

    public String getNoBlogDesc() {
        return noBlogDesc;
    }

    public void setNoBlogDesc(String noBlogDesc) {
        this.noBlogDesc = noBlogDesc;
    }

    public String getNoBlogDesc2() {
        return noBlogDesc2;
    }

    public void setNoBlogDesc2(String noBlogDesc2) {
        this.noBlogDesc2 = noBlogDesc2;
    }

    public String getLook_comment_text() {
        return look_comment_text;
    }

    public void setLook_comment_text(String look_comment_text) {
        this.look_comment_text = look_comment_text;
    }

    public int getPositions() {
        return positions;
    }

    public void setPositions(int positions) {
        this.positions = positions;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Null until set. No constructor fills it.
     */
    public BlogTopicDetail getTopic_default() {
        return topic_default;
    }

    public void setTopic_default(BlogTopicDetail topic_default) {
        this.topic_default = topic_default;
    }

    /**
     * Supplies the row kind required by the MultiItemEntity contract, which a multi-type list
     * adapter reads to choose a layout for this entity.
     */
    @Override
    public int getItemType() {
        // Each test calls equals on the constant string, so a null blog_type fails every test and
        // falls through without a NullPointerException. For example, "101" fails the "2" and "3"
        // tests and the String.valueOf(100) test, then equals String.valueOf(101), giving
        // TYPE_SUBJECT.
        if ("2".equals(blog_type)) {
            //小程序
            return TYPE_MINI_PROGRAM;

        } else if ("3".equals(blog_type)) {
            //音视频约会
            return TYPE_INVITE;
        }else if (String.valueOf(TYPE_TOPIC).equals(blog_type)) {
            //正常话题动态
            return TYPE_TOPIC;
        }else if (String.valueOf(TYPE_SUBJECT).equals(blog_type)) {
            //专题动态
            return TYPE_SUBJECT;
        }else if (String.valueOf(TYPE_TOPIC_DETAIL_TOP).equals(blog_type)) {
            //话题详情页Top话题
            return TYPE_TOPIC_DETAIL_TOP;
        }
        // Any value not matched above ends here: "1", empty text, null, or a padded value such as
        // " 2". For example, blog_type "1" fails all five tests and yields 1.
        return TYPE_NORMAL;
    }

    @Override
    public String toString() {
        // Prints only the fields from taskId through picture_size. Later ones such as blog_type,
        // topicId and the playback state are not shown. Lists and share are printed through their
        // own toString, and a null share prints as "null".
        return "BlogEntity{" +
                "taskId=" + taskId +
                ", id='" + id + '\'' +
                ", localid='" + localid + '\'' +
                ", sound='" + sound + '\'' +
                ", userid='" + userid + '\'' +
                ", avatar='" + avatar + '\'' +
                ", nickname='" + nickname + '\'' +
                ", soundtime='" + soundtime + '\'' +
                ", soundPath='" + soundPath + '\'' +
                ", description='" + description + '\'' +
                ", avatar_verify='" + avatar_verify + '\'' +
                ", car_verify='" + car_verify + '\'' +
                ", car_img='" + car_img + '\'' +
                ", gender='" + gender + '\'' +
                ", shares='" + shares + '\'' +
                ", age='" + age + '\'' +
                ", video_time='" + video_time + '\'' +
                ", video_url='" + video_url + '\'' +
                ", hot='" + hot + '\'' +
                ", gifts='" + gifts + '\'' +
                ", isfollowed='" + isfollowed + '\'' +
                ", comments='" + comments + '\'' +
                ", dateline='" + dateline + '\'' +
                ", praises='" + praises + '\'' +
                ", watchmans='" + watchmans + '\'' +
                ", sharetotal='" + sharetotal + '\'' +
                ", pic_nums=" + pic_nums +
                ", retrytime=" + retrytime +
                ", is_praise='" + is_praise + '\'' +
                ", publictime=" + publictime +
                ", pictures=" + pictures +
                ", member_list=" + member_list +
                ", comment_list=" + comment_list +
                ", share=" + share +
                ", picture_size=" + picture_size +
                '}';
    }

    /**
     * Hands blog_id and like_num to BlogCommonEntity. Every field of this class then keeps its
     * initializer, so blog_type stays empty and getItemType returns TYPE_NORMAL.
     */
    public BlogEntity(String blog_id, int like_num) {
        super(blog_id, like_num);
    }

    /**
     * Fills the parent's two values and most of the first block of fields in one call. Fields
     * after picture_size keep their defaults, and the last parameter is not stored anywhere.
     */
    public BlogEntity(String blog_id, int like_num, int taskId, String id, String localid,
                      String sound, String userid, String avatar, String nickname, String soundtime,
                      String soundPath, String description, String avatar_verify, String car_verify,
                      String car_img, String gender, String shares, String age, String video_time,
                      String video_url, String hot, String gifts, String isfollowed,
                      String comments, String dateline, String praises, String watchmans,
                      String sharetotal, int pic_nums, int retrytime, String is_praise, long
                              publictime, List<BlogImageEntity> pictures,
                      List<BlogMemberEntity> member_list, List<CommentsInfo> comment_list,
                      ShareEntity share, Pic_Size picture_size, ArrayList<String> mLastTimeGiftUserId) {
        // super must run first. Field initializers then apply before the body, so the assignments
        // below overwrite those defaults.
        super(blog_id, like_num);
        this.taskId = taskId;
        this.id = id;
        this.localid = localid;
        this.sound = sound;
        this.userid = userid;
        this.avatar = avatar;
        this.nickname = nickname;
        this.soundtime = soundtime;
        this.soundPath = soundPath;
        this.description = description;
        this.avatar_verify = avatar_verify;
        this.car_verify = car_verify;
        this.car_img = car_img;
        this.gender = gender;
        this.shares = shares;
        this.age = age;
        this.video_time = video_time;
        this.video_url = video_url;
        this.hot = hot;
        this.gifts = gifts;
        this.isfollowed = isfollowed;
        this.comments = comments;
        this.dateline = dateline;
        this.praises = praises;
        this.watchmans = watchmans;
        this.sharetotal = sharetotal;
        this.pic_nums = pic_nums;
        this.retrytime = retrytime;
        this.is_praise = is_praise;
        this.publictime = publictime;
        // Stores the given list references directly. A null argument here replaces the empty-list
        // defaults, and later getters will return null.
        this.pictures = pictures;
        this.member_list = member_list;
        this.comment_list = comment_list;
        this.share = share;
        // The size object is shared with whoever passed it in, so changes through either reference
        // are visible in both.
        this.picture_size = picture_size;
    }

}
