/*
 * Holds a Serializable set of extra attributes: public display fields such as nicknames, avatar,
 * barrage flags and tips, image details with an int type code, and private typed payloads such as
 * replies, red packets, blogs, news, family invites, call invites and button lists. Beyond
 * toString it has no logic of its own. Values go in and out through public fields or through
 * getter/setter pairs that store and return references unchanged, so a caller shares any list or
 * object it passes. Nested classes model the payloads, and the Type interface gathers string codes
 * named after those payloads. Every payload starts as null, so a reader must check the one it
 * expects before using it.
 */
package com.obdario.live.entity;

import com.obdario.chat.entity.AirDropEntity;
import com.obdario.chat.entity.BoomLightMessage;
import com.obdario.chat.entity.CallInviteBean;
import com.obdario.chat.entity.ChatBoxEntity;
import com.obdario.chat.entity.FamilyInvitedInfoEntity;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.InviteMessageEntity;
import com.obdario.chat.entity.LoveTreeEntity;
import com.obdario.chat.entity.PositionInfo;
import com.obdario.chat.entity.UserInfoCardBean;
import com.obdario.chat.model.bean.ChatBoxResultBean;
import com.obdario.chat.model.bean.ChatInfoCardResultBean;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.model.entity.QuestionMessageEntity;
import com.obdario.nearby.model.bean.AddFriendResultBean;
import com.obdario.ring.entity.RingInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserExt implements Serializable {

    /**
     * The fixed serialVersionUID lets Java serialization read streams written before fields were
     * added or removed. Changing this number makes those older streams fail to load with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 611889765683588553L;

    /**
     * These are the named values for image_type (1, 2 and 3). Nothing in this class checks that
     * image_type actually holds one of them.
     */
    public static final int TYPE_WEBP = 1;
    public static final int TYPE_GIF_USER = 2;
    public static final int TYPE_GIF_OBDARIO = 3;


    /**
     * Public fields are read and written directly, with no accessors. barrage and barragetype
     * start as the string "0" rather than null, so a reader can call equals on them before
     * anything has been assigned.
     */
    public String barrage = "0";
    /**
     * This is a raw ArrayList with no element type, so its elements come back as Object and need a
     * cast where they are used.
     */
    public ArrayList propertys;
    public String anim;
    public String avatar;
    public String barragetype = "0";
    public String transmit;
    public LiveCar vehicle;
    public String top;
    public String ts;
    public String usernick;
    public String to_usernick;
    public String anchorName;
    public String maskshow;
    public String msgTips;
    public String gift;
    /**
     * Family is an inner (non-static) class, so a value for this field has to be created through
     * some UserExt instance, as in ext.new Family().
     */
    public Family family;
    /**
     * This is a primitive int, so it reads 0 until assigned and can never be null, unlike the
     * String fields around it.
     */
    public int retract;
    /**
     * is_gif is kept as a String, separate from the int image_type below, and the class never
     * derives either one from the other.
     */
    private String is_gif;

    /**
     * This holds the static nested Game type, which is distinct from the h5Game field further down
     * that uses GameEntity.Game.
     */
    private Game game;
    private String webp_name;
    /**
     * Starts at 0, which is none of the TYPE_WEBP, TYPE_GIF_USER or TYPE_GIF_OBDARIO values.
     */
    private int image_type = 0;
    private String image_url;
    private String image_id;
    private String image_md5;

    /**
     * The girl, boy and system greeting texts are three independent strings, and nothing here
     * chooses among them.
     */
    private String saccost_girl_replay;  //女生开场白
    private String saccost_boy_replay;  //男生开场白
    private String system_accost;  //系统开场白
    /**
     * Private fields from here on are reached only through getters and setters. Each setter stores
     * the value exactly as passed, with no copying and no checks.
     */
    private String userid;  //用户id
    private String type;  //操作类型
    private String spouseMatching;  //关注的人是否与您匹配
    private String intimacy;  //浪漫值
    private String show_like_icon; //是否显示点赞图标
    private String is_like_tip_message; //是否显示点赞提醒消息
    /**
     * This starts as the empty string, so getShow_text returns "" rather than null until a caller
     * sets it, or explicitly sets it to null.
     */
    private String show_text = ""; //点赞提醒消息文字
    private String kits_content; //互动游戏内容
    private String isReply;
    private String s_c;
    private String s_t;
    private String r_b;
    private String dismiss_read;
    /**
     * Each typed payload from here down stays null until its setter runs, so code that reads one
     * must null-check it first.
     */
    private  AirDropEntity airDrop; //空投红包
    private ChatBoxEntity chatBox;
    private ChatBoxResultBean specialDice; //特殊骰子
    private ChatInfoCardResultBean.InfoCardBean infoCardBean;//个人名片
    private UserInfoCardBean userInfoCardBean; //去聊天页面，个人名片
    private QuestionMessageEntity sincerewords; //真心话内容，大冒险
    /**
     * The accessor pair for this field is named loveTreeEntity, not loveTree. Tools that map by
     * getter name and tools that map by field name therefore see different property names.
     */
    private LoveTreeEntity loveTree;//爱心树
    private RingInfoBean sendRing; //赠送铃声
    /**
     * Likewise, this field's accessors are getInvitedEntity/setInvitedEntity rather than anything
     * named after inviteTask.
     */
    private InviteMessageEntity inviteTask; //邀请任务
    private NewsData news_data; //新闻
    private Reply reply;// 消息回复
    private LiveRedPacket redPacket;// 红包消息
    private FamilyInvitedInfoEntity familyInvite;// 家族邀请消息
    private ShareBlog share_blog;// 分享博客消息
    private Blog blog;// 博客消息
    private AddFriendResultBean.MsgInfoBean msgInfo;
    private PositionInfo positionInfo;
    private CallInviteBean callInvite; // 邀请视频或者音频消息
    private GameEntity.Game h5Game;
    private BoomLightMessage boom_light;//爆灯
    /**
     * The accessors hand out and keep the same list object. Any change a caller makes to the list
     * after setButton_list also shows up in this instance.
     */
    private ArrayList<ButtonList> button_list;//按钮列表

    /**
     * Returns the type string as stored, which may be null. Because it is a String, compare it
     * with equals, not ==.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShow_text() {
        return show_text;
    }

    public void setShow_text(String show_text) {
        this.show_text = show_text;
    }

    public BoomLightMessage getBoom_light() {
        return boom_light;
    }

    public void setBoom_light(BoomLightMessage boom_light) {
        this.boom_light = boom_light;
    }

    public String getSpouseMatching() {
        return spouseMatching;
    }

    public void setSpouseMatching(String spouseMatching) {
        this.spouseMatching = spouseMatching;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSystem_accost() {
        return system_accost;
    }

    public void setSystem_accost(String system_accost) {
        this.system_accost = system_accost;
    }

    public UserInfoCardBean getUserInfoCardBean() {
        return userInfoCardBean;
    }

    public void setUserInfoCardBean(UserInfoCardBean userInfoCardBean) {
        this.userInfoCardBean = userInfoCardBean;
    }

    public RingInfoBean getSendRing() {
        return sendRing;
    }

    public void setSendRing(RingInfoBean sendRing) {
        this.sendRing = sendRing;
    }

    public QuestionMessageEntity getSincerewords() {
        return sincerewords;
    }

    public void setSincerewords(QuestionMessageEntity sincerewords) {
        this.sincerewords = sincerewords;
    }

    public LoveTreeEntity getLoveTreeEntity() {
        return loveTree;
    }

    public void setLoveTreeEntity(LoveTreeEntity loveTree) {
        this.loveTree = loveTree;
    }

    public AirDropEntity getAirDrop() {
        return airDrop;
    }

    public void setAirDrop(AirDropEntity airDrop) {
        this.airDrop = airDrop;
    }

    public String getS_t() {
        return s_t;
    }

    public void setS_t(String s_t) {
        this.s_t = s_t;
    }

    public ChatBoxResultBean getSpecialDice() {
        return specialDice;
    }

    public void setSpecialDice(ChatBoxResultBean specialDice) {
        this.specialDice = specialDice;
    }

    public ChatInfoCardResultBean.InfoCardBean getInfoCardBean() {
        return infoCardBean;
    }

    public void setInfoCardBean(ChatInfoCardResultBean.InfoCardBean infoCardBean) {
        this.infoCardBean = infoCardBean;
    }

    public ChatBoxEntity getChatBox() {
        return chatBox;
    }

    public void setChatBox(ChatBoxEntity chatBox) {
        this.chatBox = chatBox;
    }

    public String getShow_like_icon() {
        return show_like_icon;
    }

    public void setShow_like_icon(String show_like_icon) {
        this.show_like_icon = show_like_icon;
    }

    public String getIsReply() {
        return isReply;
    }

    public void setIsReply(String isReply) {
        this.isReply = isReply;
    }

    public String getS_c() {
        return s_c;
    }

    public void setS_c(String s_c) {
        this.s_c = s_c;
    }

    public String getWebp_name() {
        return webp_name;
    }

    public void setWebp_name(String webp_name) {
        this.webp_name = webp_name;
    }

    /**
     * gift is also a public field, so this accessor and direct field access read and write the
     * same value.
     */
    public String getGift() {
        return gift;
    }

    public void setGift(String gift) {
        this.gift = gift;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    public String getSaccost_girl_replay() {
        return saccost_girl_replay;
    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public void setSaccost_girl_replay(String saccost_girl_replay) {
        this.saccost_girl_replay = saccost_girl_replay;
    }

    public String getSaccost_boy_replay() {
        return saccost_boy_replay;
    }

    public void setSaccost_boy_replay(String saccost_boy_replay) {
        this.saccost_boy_replay = saccost_boy_replay;
    }

    public String getIs_gif() {
        return is_gif;
    }

    public void setIs_gif(String is_gif) {
        this.is_gif = is_gif;
    }

    public int getImage_type() {
        return image_type;
    }

    /**
     * Stores any int without checking it. See TYPE_WEBP, TYPE_GIF_USER and TYPE_GIF_OBDARIO for
     * the named codes.
     */
    public void setImage_type(int image_type) {
        this.image_type = image_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getImage_md5() {
        return image_md5;
    }

    public void setImage_md5(String image_md5) {
        this.image_md5 = image_md5;
    }

    public String getR_b() {
        return r_b;
    }

    public void setR_b(String r_b) {
        this.r_b = r_b;
    }

    public String getKits_content() {
        return kits_content;
    }

    public void setKits_content(String kits_content) {
        this.kits_content = kits_content;
    }

    public Reply getReply() {
        return reply;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public LiveRedPacket getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(LiveRedPacket redPacket) {
        this.redPacket = redPacket;
    }

    public void setFamilyInvite(FamilyInvitedInfoEntity familyInvite) {
        this.familyInvite = familyInvite;
    }

    public FamilyInvitedInfoEntity getFamilyInvite() {
        return familyInvite;
    }

    public String getDismiss_read() {
        return dismiss_read;
    }

    public void setDismiss_read(String dismiss_read) {
        this.dismiss_read = dismiss_read;
    }

    public NewsData getNews_data() {
        return news_data;
    }

    public void setNews_data(NewsData news_data) {
        this.news_data = news_data;
    }

    public InviteMessageEntity getInvitedEntity() {
        return inviteTask;
    }

    public void setInvitedEntity(InviteMessageEntity invitedEntity) {
        this.inviteTask = invitedEntity;
    }

    public ShareBlog getShare_blog() {
        return share_blog;
    }

    public void setShare_blog(ShareBlog share_blog) {
        this.share_blog = share_blog;
    }

    public Blog getBlog() {
        return blog;
    }

    public void setBlog(Blog blog) {
        this.blog = blog;
    }

    public AddFriendResultBean.MsgInfoBean getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(AddFriendResultBean.MsgInfoBean msgInfo) {
        this.msgInfo = msgInfo;
    }

    public GameEntity.Game getH5Game() {
        return h5Game;
    }

    public void setH5Game(GameEntity.Game h5Game) {
        this.h5Game = h5Game;
    }

    public String getIs_like_tip_message() {
        return is_like_tip_message;
    }

    public void setIs_like_tip_message(String is_like_tip_message) {
        this.is_like_tip_message = is_like_tip_message;
    }

    public PositionInfo getPositionInfo() {
        return positionInfo;
    }

    public void setPositionInfo(PositionInfo positionInfo) {
        this.positionInfo = positionInfo;
    }

    public CallInviteBean getCallInvite() {
        return callInvite;
    }

    public void setCallInvite(CallInviteBean callInvite) {
        this.callInvite = callInvite;
    }

    public ArrayList<ButtonList> getButton_list() {
        return button_list;
    }

    public void setButton_list(ArrayList<ButtonList> button_list) {
        this.button_list = button_list;
    }

    /**
     * Game is a static nested class, so it needs no UserExt instance. Its only constructor takes
     * both type and value, so there is no no-argument constructor. It declares no
     * serialVersionUID, so Java derives one from its structure, and any change to its members
     * alters that derived value.
     */
    public static class Game implements Serializable {
        private String type;
        private String value;

        public Game(String type, String value) {
            this.type = type;
            this.value = value;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * As an inner class, each Family holds a hidden reference to the UserExt that created it. Java
     * serialization writes that enclosing UserExt together with the Family.
     */
    public class Family implements Serializable {
        private String level;
        private String name;

        public String getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Prints both fields in quotes. For example, level "3" and name "Stars" give
         * Family{level='3', name='Stars'}, and an unset field prints as 'null'.
         */
        @Override
        public String toString() {
            return "Family{" +
                    "level='" + level + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }

    /**
     * The codes are Strings, not ints, so compare them with equals. They are not in declaration
     * order (18 sits after 6, and 20 and 19 come near the end). All 31 values are distinct: 1
     * through 26, then 100 to 103, then 905.
     */
    public interface Type {
        // 动态
        String TYPE_BLOG = "1";
        // 动态邀请
        String TYPE_BLOG_INVITE = "2";
        // 恋爱树
        String TYPE_LOVE_TREE = "3";
        // 聊天小游戏
        String TYPE_CHAT_KIT = "4";
        // H5游戏
        String TYPE_H5_GAME = "5";
        // 文字提示
        String TYPE_TEXT_TIPS = "6";
        /**
         * Because the codes are declared out of order, check the whole list for a value before
         * adding a new code, rather than taking the next number after the line above.
         */
        String TYPE_SINCERE_WORD = "18";
        String TYPE_AIR_DROP = "7";
        String TYPE_POSITION = "8";
        String TYPE_CHAT_BOX = "9";
        String TYPE_SPECIAL_DICE = "10";
        String TYPE_INFO_CARD = "11";
        String TYPE_KIT_QA_QUESTION = "12";
        String TYPE_KIT_QA_ANSWER = "13";
        String TYPE_KIT_BRAIN_TEASERS = "14";
        String TYPE_KIT_HAPPY = "15";
        String TYPE_FAMILY_INVITED = "16";
        String TYPE_RECOMMEND_ACCOST = "17";
        String TYPE_ACCOST_TEXT = "21";
        String TYPE_NEW_TIPS_TEXT = "22";
        String TYPE_INVITE_CALL_AUDIO = "23";
        String TYPE_INVITE_CALL_VIDEO = "24";
        String TYPE_INVITE_OTHER_CALL_ME = "25";
        //爆灯
        String TYPE_BOOM_LIGHT = "26";
        // 赠送铃声
        String TYPE_SEND_RING = "20";

        String TYPE_REDPACKET = "19";
        String TYPE_RESPONSE_ADD_FRIEND = "102";
        String TYPE_SHARE_BLOG = "103";
        String TYPE_REQUEST_ADD_FRIEND_NO_GIFT = "100";
        String TYPE_REQUEST_ADD_FRIEND_GIFT = "101";
        String TYPE_NEWS = "905";
    }

    /**
     * news_list is null until setNews_list runs, and the getter returns the stored list itself,
     * not a copy.
     */
    public static class NewsData implements Serializable {

        private String banner;
        private String banner_tag;
        private String banner_title;
        private List<NewsListItem> news_list;

        public String getBanner() {
            return banner;
        }

        public String getBanner_tag() {
            return banner_tag;
        }

        public String getBanner_title() {
            return banner_title;
        }

        public List<NewsListItem> getNews_list() {
            return news_list;
        }

        public void setBanner(String banner) {
            this.banner = banner;
        }

        public void setBanner_tag(String banner_tag) {
            this.banner_tag = banner_tag;
        }

        public void setBanner_title(String banner_title) {
            this.banner_title = banner_title;
        }

        public void setNews_list(List<NewsListItem> news_list) {
            this.news_list = news_list;
        }
    }

    /**
     * This is a plain entry of NewsData.news_list. img, tag and title stay null until their
     * setters run.
     */
    public static class NewsListItem implements Serializable {

        private String img;
        private String tag;
        private String title;

        public String getImg() {
            return img;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * actionType and blogType are free-form strings. The ACTIONTYPE and BLOGTYPE interfaces below
     * give the named values "1" and "2" for each, but the setters accept anything.
     */
    public static class Blog implements Serializable {

        private String actionType;
        private String blogType;
        private String blogId;
        private String img;
        private String content;

        public String getActionType() {
            return actionType;
        }

        public void setActionType(String actionType) {
            this.actionType = actionType;
        }

        public String getBlogType() {
            return blogType;
        }

        public void setBlogType(String blogType) {
            this.blogType = blogType;
        }

        public String getBlogId() {
            return blogId;
        }

        public void setBlogId(String blogId) {
            this.blogId = blogId;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public interface ACTIONTYPE {
            String ACTIONTYPE_PRAISE = "1";
            String ACTIONTYPE_COMMENT = "2";
        }

        public interface BLOGTYPE {
            String BLOGTYPE_PIC = "1";
            String BLOGTYPE_VIDEO = "2";
        }
    }

    /**
     * state is an int that reads 0 until it is set. blogEntity and blog_id are stored
     * independently, so nothing keeps blog_id in step with the entity.
     */
    public static class ShareBlog implements Serializable {

        private BlogEntity blogEntity;
        private String blog_id;
        private int state;


        public BlogEntity getBlogEntity() {
            return blogEntity;
        }

        public void setBlogEntity(BlogEntity blogEntity) {
            this.blogEntity = blogEntity;
        }

        public String getBlog_id() {
            return blog_id;
        }

        public void setBlog_id(String blog_id) {
            this.blog_id = blog_id;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }

    public static class Reply implements Serializable {

        private String beReplyName;
        private String beReplyContent;
        private String beReplyType;
        private ReplyExt beReplyExt;

        public String getBeReplyName() {
            return beReplyName;
        }

        public void setBeReplyName(String beReplyName) {
            this.beReplyName = beReplyName;
        }

        public String getBeReplyContent() {
            return beReplyContent;
        }

        public void setBeReplyContent(String beReplyContent) {
            this.beReplyContent = beReplyContent;
        }

        public String getBeReplyType() {
            return beReplyType;
        }

        public void setBeReplyType(String beReplyType) {
            this.beReplyType = beReplyType;
        }

        public ReplyExt getBeReplyExt() {
            return beReplyExt;
        }

        public void setBeReplyExt(ReplyExt beReplyExt) {
            this.beReplyExt = beReplyExt;
        }

        /**
         * Nests ReplyExt's own toString, for example Reply{beReplyName='a', beReplyContent='hi',
         * beReplyType='1', beReplyExt=ReplyExt{subType=0}}. A null beReplyExt prints as
         * beReplyExt=null.
         */
        @Override
        public String toString() {
            return "Reply{" +
                    "beReplyName='" + beReplyName + '\'' +
                    ", beReplyContent='" + beReplyContent + '\'' +
                    ", beReplyType='" + beReplyType + '\'' +
                    ", beReplyExt=" + beReplyExt +
                    '}';
        }
    }

    /**
     * subType is a primitive int, so a ReplyExt that was never given one reports 0.
     */
    public static class ReplyExt implements Serializable {

        private int subType;

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        @Override
        public String toString() {
            return "ReplyExt{" +
                    "subType=" + subType +
                    '}';
        }
    }

    /**
     * Unlike the other nested types, ButtonList pins its own serialVersionUID. Adding or removing
     * fields therefore does not by itself change the identifier that Java serialization checks.
     */
    public static class ButtonList implements Serializable{
        private static final long serialVersionUID = -6809964245326392637L;
        //显示文本
        private String text;
        //回调标识
        private String tag;
        //是否居中显示
        private String is_center;
        //图标
        private String icon;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getIs_center() {
            return is_center;
        }

        public void setIs_center(String is_center) {
            this.is_center = is_center;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    /**
     * msgTips is also a public field, so this getter and direct field access see the same value.
     */
    public String getMsgTips() {
        return msgTips;
    }

    public void setMsgTips(String msgTips) {
        this.msgTips = msgTips;
    }

    /**
     * Covers the public fields plus is_gif, game and the image fields only. userid, type, the
     * greeting texts and every typed payload are left out. image_type is quoted like the strings,
     * so a fresh instance shows image_type='0'.
     */
    @Override
    public String toString() {
        return "UserExt{" +
                "propertys=" + propertys +
                ", barrage='" + barrage + '\'' +
                ", anim='" + anim + '\'' +
                ", avatar='" + avatar + '\'' +
                ", barragetype='" + barragetype + '\'' +
                ", transmit='" + transmit + '\'' +
                ", vehicle=" + vehicle +
                ", family=" + family +
                ", top='" + top + '\'' +
                ", ts='" + ts + '\'' +
                ", usernick='" + usernick + '\'' +
                ", to_usernick='" + to_usernick + '\'' +
                ", anchorName='" + anchorName + '\'' +
                ", maskshow='" + maskshow + '\'' +
                ", msgTips='" + msgTips + '\'' +
                ", gift='" + gift + '\'' +
                ", retract=" + retract +
                ", is_gif='" + is_gif + '\'' +
                ", game=" + game +
                ", webp_name='" + webp_name + '\'' +
                ", image_type='" + image_type + '\'' +
                ", image_url='" + image_url + '\'' +
                ", image_id='" + image_id + '\'' +
                ", image_md5='" + image_md5 + '\'' +
                '}';
    }
}
