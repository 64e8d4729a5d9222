/*
 * Defines the action strings of the app's broadcasts as compile-time String constants, so senders
 * and intent filters share one spelling. A broadcast reaches a filter only when the two strings
 * are equal, letter case included. Plain constants are PREFIX plus a name, while alias constants
 * copy another constant's value and so reach the same receivers. Names that only look alike, such
 * as ACTION_FOLLOW_CHANGED and FOLLOW_CHANGED, hold different strings and never match each other.
 * No instance is made and nothing is stored beyond these fixed values, so no call order applies.
 */
package com.obdario.broadcast.action;

/**
 * Actions of the app's own broadcasts (sent with sendBroadcast or the local broadcast manager and
 * matched by the receivers' intent filters). Each value is unique, so one receiver never takes
 * another's broadcast, except where several names stand for one broadcast (MESSAGE_RECEIVED_ACTION,
 * MESSAGE_SEND_RESULT_ACTION and the names at the end). The short names (A1, B1, ... z1) are the actions that
 * ContentFragment.registerLiveReceiver registers for the long names its receiver handles; nothing in the code says
 * which short name is which, and the filter takes them as one set, so each is given one of those long names once.
 */
public final class BroadcastActions {

    /**
     * Kept private and constant so that each PREFIX + "NAME" below is itself a constant
     * expression; the compiler copies such values into the classes that use them, so a change to
     * PREFIX only reaches callers that are compiled again.
     */
    private static final String PREFIX = "com.seldalia.jinzuan.action.";

    /**
     * Each plain constant's value is PREFIX followed by the constant's own name written out, so
     * ACTION_ACCOST_FAILED is PREFIX plus "ACTION_ACCOST_FAILED"; LIVE_USER_INFO is the one plain
     * constant whose text differs from its name.
     */
    public static final String ACTION_ACCOST_FAILED = PREFIX + "ACTION_ACCOST_FAILED";
    public static final String ACTION_ALBUM_UPDATE = PREFIX + "ACTION_ALBUM_UPDATE";
    public static final String ACTION_ALBUM_UPLOADED = PREFIX + "ACTION_ALBUM_UPLOADED";
    /**
     * ACTION_APP_BACKGROUND and ACTION_APP_FOREGROUND are separate strings from
     * ACTION_SIMULATE_BACKGROUND and ACTION_SIMULATE_FOREGROUND, so a filter registered for one
     * pair never receives the other.
     */
    public static final String ACTION_APP_BACKGROUND = PREFIX + "ACTION_APP_BACKGROUND";
    public static final String ACTION_APP_FOREGROUND = PREFIX + "ACTION_APP_FOREGROUND";
    /**
     * ACTION_AUDIO_HANGUP, ACTION_AUDIO_MUTE and ACTION_AUDIO_UNMUTE differ from ACTION_HANGUP,
     * ACTION_MUTE and ACTION_UNMUTE further down; each pair is two broadcasts, not one.
     */
    public static final String ACTION_AUDIO_HANGUP = PREFIX + "ACTION_AUDIO_HANGUP";
    public static final String ACTION_AUDIO_MUTE = PREFIX + "ACTION_AUDIO_MUTE";
    public static final String ACTION_AUDIO_UNMUTE = PREFIX + "ACTION_AUDIO_UNMUTE";
    public static final String ACTION_AUDIO_WARNING_CONFIRM = PREFIX + "ACTION_AUDIO_WARNING_CONFIRM";
    public static final String ACTION_AVATAR_VERIFY = PREFIX + "ACTION_AVATAR_VERIFY";
    /** The beauty panel closed (its 美化 button): the anchor's screen handles it as ACTION_CLOSE_BEAUTY_CONFIG. */
    public static final String ACTION_BEAUTY_SETTING_CLOSED = BroadcastActions.ACTION_CLOSE_BEAUTY_CONFIG;
    /**
     * Distinct from removeBlackList near the end: the words and the letter case differ, so a
     * receiver listening for one does not hear the other.
     */
    public static final String ACTION_BLACKLIST_REMOVE = PREFIX + "ACTION_BLACKLIST_REMOVE";
    public static final String ACTION_BLANK_USER_LOGIN = PREFIX + "ACTION_BLANK_USER_LOGIN";
    /**
     * The many blog names, such as CHANGED, ITEM_CHANGED, STATE_CHANGED, RELOAD and LIST_RELOAD
     * here and REFRESH_BLOG or RELOAD_BLOG further down, are separate strings; the blog names that
     * share a string are the aliases of publish success, publish failure, scroll-top refresh and
     * ACTION_EVENT.
     */
    public static final String ACTION_BLOG_CHANGED = PREFIX + "ACTION_BLOG_CHANGED";
    public static final String ACTION_BLOG_COMMENT = PREFIX + "ACTION_BLOG_COMMENT";
    public static final String ACTION_BLOG_COMMENT_CHANGED = PREFIX + "ACTION_BLOG_COMMENT_CHANGED";
    public static final String ACTION_BLOG_DELETED = PREFIX + "ACTION_BLOG_DELETED";
    public static final String ACTION_BLOG_DETAIL_LOADED = PREFIX + "ACTION_BLOG_DETAIL_LOADED";
    public static final String ACTION_BLOG_DETAIL_UPDATE = PREFIX + "ACTION_BLOG_DETAIL_UPDATE";
    public static final String ACTION_BLOG_DRAFT_UPDATE = PREFIX + "ACTION_BLOG_DRAFT_UPDATE";
    public static final String ACTION_BLOG_FOCUS = PREFIX + "ACTION_BLOG_FOCUS";
    public static final String ACTION_BLOG_ITEM_CHANGED = PREFIX + "ACTION_BLOG_ITEM_CHANGED";
    public static final String ACTION_BLOG_LIST_NOTIFY = PREFIX + "ACTION_BLOG_LIST_NOTIFY";
    public static final String ACTION_BLOG_LIST_REFRESH = PREFIX + "ACTION_BLOG_LIST_REFRESH";
    public static final String ACTION_BLOG_LIST_RELOAD = PREFIX + "ACTION_BLOG_LIST_RELOAD";
    public static final String ACTION_BLOG_LIST_UPDATE = PREFIX + "ACTION_BLOG_LIST_UPDATE";
    public static final String ACTION_BLOG_LOCAL_REMOVED = PREFIX + "ACTION_BLOG_LOCAL_REMOVED";
    public static final String ACTION_BLOG_NEWS_COUNT = PREFIX + "ACTION_BLOG_NEWS_COUNT";
    public static final String ACTION_BLOG_NOTICE_BAR = PREFIX + "ACTION_BLOG_NOTICE_BAR";
    public static final String ACTION_BLOG_NOTICE_CHANGED = PREFIX + "ACTION_BLOG_NOTICE_CHANGED";
    public static final String ACTION_BLOG_NOTIFY_DELAYED = PREFIX + "ACTION_BLOG_NOTIFY_DELAYED";
    public static final String ACTION_BLOG_PRAISE = PREFIX + "ACTION_BLOG_PRAISE";
    /**
     * Three later names, ACTION_BLOG_RETRY, ACTION_SEND_BLOG_FAIL and ACTION_BLOG_UPLOAD_FAILED,
     * hold this same string, so a filter for any of them gets every failure sent under the others.
     */
    public static final String ACTION_BLOG_PUBLISH_FAILED = PREFIX + "ACTION_BLOG_PUBLISH_FAILED";
    public static final String ACTION_BLOG_PUBLISH_START = PREFIX + "ACTION_BLOG_PUBLISH_START";
    /**
     * ACTION_BLOG_PUBLISHED, ACTION_BLOG_MODIFIED and ACTION_SEND_BLOG_SUCCESS_BOARDCAST share
     * this string, so a receiver cannot tell a publish from a modify by the action alone and has
     * to read the extras; ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST is a separate string.
     */
    public static final String ACTION_BLOG_PUBLISH_SUCCESS = PREFIX + "ACTION_BLOG_PUBLISH_SUCCESS";
    public static final String ACTION_BLOG_RELOAD = PREFIX + "ACTION_BLOG_RELOAD";
    public static final String ACTION_BLOG_REPUBLISH = PREFIX + "ACTION_BLOG_REPUBLISH";
    /**
     * ACTION_BLOG_TAB_CLICK copies this value by its simple name, which compiles because this
     * field is declared first.
     */
    public static final String ACTION_BLOG_SCROLL_TOP_REFRESH = PREFIX + "ACTION_BLOG_SCROLL_TOP_REFRESH";
    public static final String ACTION_BLOG_SHARE = PREFIX + "ACTION_BLOG_SHARE";
    public static final String ACTION_BLOG_STATE_CHANGED = PREFIX + "ACTION_BLOG_STATE_CHANGED";
    /** The feed tab tapped again (TabView): the feed scrolls up and refreshes. */
    public static final String ACTION_BLOG_TAB_CLICK = ACTION_BLOG_SCROLL_TOP_REFRESH;
    /**
     * ACTION_BLOG_UPLOAD_FILE and ACTION_BLOG_UPLOAD_PROGRESS have their own strings, unlike
     * ACTION_BLOG_UPLOAD, which equals ACTION_EVENT.
     */
    public static final String ACTION_BLOG_UPLOAD_FILE = PREFIX + "ACTION_BLOG_UPLOAD_FILE";
    public static final String ACTION_BLOG_UPLOAD_PROGRESS = PREFIX + "ACTION_BLOG_UPLOAD_PROGRESS";
    /**
     * Not the same string as ACTION_CALL_NET_STATE or CALL_NET_STATE_ACTION, which share a value
     * of their own; the three names make two broadcasts.
     */
    public static final String ACTION_CALLING_NET_STATE = PREFIX + "ACTION_CALLING_NET_STATE";
    public static final String ACTION_CALL_REFRESH = PREFIX + "ACTION_CALL_REFRESH";
    /**
     * Four later names share this string: ACTION_CALLING_STATE, ACTION_VIDEO_CALL_STATE,
     * CALLING_STATE and CALLING_STATE_ACTION. Changing this value changes all five names at once,
     * and callers pick up the change only when compiled again.
     */
    public static final String ACTION_CALL_STATE = PREFIX + "ACTION_CALL_STATE";
    public static final String ACTION_CALL_UNANSWERED = PREFIX + "ACTION_CALL_UNANSWERED";
    public static final String ACTION_CAMERA_PHOTO = PREFIX + "ACTION_CAMERA_PHOTO";
    /**
     * The chat room, chat and private chat picture actions (ACTION_CHATROOM_PICTURE_TYPE1 and
     * TYPE2, ACTION_CHAT_PICTURE_TYPE1 and TYPE2, ACTION_PRIVATE_CHAT_PICTURE) are five different
     * strings.
     */
    public static final String ACTION_CHATROOM_PICTURE_TYPE1 = PREFIX + "ACTION_CHATROOM_PICTURE_TYPE1";
    public static final String ACTION_CHATROOM_PICTURE_TYPE2 = PREFIX + "ACTION_CHATROOM_PICTURE_TYPE2";
    public static final String ACTION_CHAT_HISTORY = PREFIX + "ACTION_CHAT_HISTORY";
    public static final String ACTION_CHAT_MESSAGE = PREFIX + "ACTION_CHAT_MESSAGE";
    public static final String ACTION_CHAT_MESSAGE_REMOVED = PREFIX + "ACTION_CHAT_MESSAGE_REMOVED";
    public static final String ACTION_CHAT_PANEL_SWITCH = PREFIX + "ACTION_CHAT_PANEL_SWITCH";
    public static final String ACTION_CHAT_PICTURE_TYPE1 = PREFIX + "ACTION_CHAT_PICTURE_TYPE1";
    public static final String ACTION_CHAT_PICTURE_TYPE2 = PREFIX + "ACTION_CHAT_PICTURE_TYPE2";
    /**
     * Separate from CHAT_MESSAGE_REFRESH_ACTION and ACTION_CHAT_HISTORY; no alias ties the chat
     * refresh names together.
     */
    public static final String ACTION_CHAT_REFRESH = PREFIX + "ACTION_CHAT_REFRESH";
    public static final String ACTION_CLEAR_SESSION = PREFIX + "ACTION_CLEAR_SESSION";
    public static final String ACTION_CLOSE_ACTIVITY_UTIL = PREFIX + "ACTION_CLOSE_ACTIVITY_UTIL";
    /**
     * ACTION_BEAUTY_SETTING_CLOSED, declared above, reads this field through the class name. A
     * plain forward reference in a static field initializer would not compile, and because this
     * value is a constant expression the alias gets the full string, not null.
     */
    public static final String ACTION_CLOSE_BEAUTY_CONFIG = PREFIX + "ACTION_CLOSE_BEAUTY_CONFIG";
    public static final String ACTION_CLOSE_GIFT_PANEL = PREFIX + "ACTION_CLOSE_GIFT_PANEL";
    public static final String ACTION_CLOSE_LIVE_POPUP = PREFIX + "ACTION_CLOSE_LIVE_POPUP";
    public static final String ACTION_CLOSE_OVERLAY = PREFIX + "ACTION_CLOSE_OVERLAY";
    public static final String ACTION_CLOSE_PLAYBACK = PREFIX + "ACTION_CLOSE_PLAYBACK";
    public static final String ACTION_CLOSE_SHARE = PREFIX + "ACTION_CLOSE_SHARE";
    public static final String ACTION_COMMENT_COUNT = PREFIX + "ACTION_COMMENT_COUNT";
    public static final String ACTION_COMMENT_SENT = PREFIX + "ACTION_COMMENT_SENT";
    public static final String ACTION_CONTACT = PREFIX + "ACTION_CONTACT";
    public static final String ACTION_CONTROL_CHANGED = PREFIX + "ACTION_CONTROL_CHANGED";
    public static final String ACTION_COUNTDOWN_PROCESS = PREFIX + "ACTION_COUNTDOWN_PROCESS";
    public static final String ACTION_COUNT_DOWN_FINISH = PREFIX + "ACTION_COUNT_DOWN_FINISH";
    public static final String ACTION_DYNAMIC_UPDATE = PREFIX + "ACTION_DYNAMIC_UPDATE";
    public static final String ACTION_ENTER_ROOM = PREFIX + "ACTION_ENTER_ROOM";
    public static final String ACTION_ERROR = PREFIX + "ACTION_ERROR";
    /**
     * Eight names declared near the end share this string (ACTION_BLOG_UPLOAD, ACTION_BLOG_TASK,
     * ACTION_ADD_UPLOAD_TASK, ACTION_APP_EVENT, APP_EVENT, EVENT_ACTION, ACTION_ME,
     * ACTION_RECOMMEND_LIST). A filter for any one of them therefore receives all of those
     * broadcasts and must branch on the extras.
     */
    public static final String ACTION_EVENT = PREFIX + "ACTION_EVENT";
    public static final String ACTION_FACE_MODEL = PREFIX + "ACTION_FACE_MODEL";
    public static final String ACTION_FAMILY_AT_ME = PREFIX + "ACTION_FAMILY_AT_ME";
    public static final String ACTION_FAMILY_DISSOLVED = PREFIX + "ACTION_FAMILY_DISSOLVED";
    public static final String ACTION_FAMILY_INFO_CHANGED = PREFIX + "ACTION_FAMILY_INFO_CHANGED";
    public static final String ACTION_FINISH = PREFIX + "ACTION_FINISH";
    public static final String ACTION_FINISH_GIFT_SHOP = PREFIX + "ACTION_FINISH_GIFT_SHOP";
    public static final String ACTION_FINISH_SHARE = PREFIX + "ACTION_FINISH_SHARE";
    /**
     * ACTION_FOCUS_CHANGED is not FOCUS_CHANGED_ACTION: the latter holds FOLLOW_CHANGED's string,
     * and this one holds its own.
     */
    public static final String ACTION_FOCUS_CHANGED = PREFIX + "ACTION_FOCUS_CHANGED";
    /**
     * ACTION_FOLLOW_CHANGED and FOLLOW_CHANGED are two strings; a follow sent under one never
     * reaches a filter for the other.
     */
    public static final String ACTION_FOLLOW_CHANGED = PREFIX + "ACTION_FOLLOW_CHANGED";
    public static final String ACTION_FOLLOW_USER = PREFIX + "ACTION_FOLLOW_USER";
    /**
     * ACTION_GIFT_ANIMATION, ACTION_LIVE_GIFT_ANIMATION, ACTION_PLAY_GIFT_ANIMATION,
     * LIVE_GIFT_ANIMATION_ACTION, SHOW_GIFT_ANIMATION and GIFT_ANIMATION are six different
     * strings; LIVE_GIFT_ANIMATION copies GIFT_ANIMATION and ACTION_GIFT copies
     * SHOW_GIFT_ANIMATION.
     */
    public static final String ACTION_GIFT_ANIMATION = PREFIX + "ACTION_GIFT_ANIMATION";
    public static final String ACTION_GIFT_INDEX = PREFIX + "ACTION_GIFT_INDEX";
    public static final String ACTION_GIFT_LIVE_SEND = PREFIX + "ACTION_GIFT_LIVE_SEND";
    public static final String ACTION_GIFT_MULTI_SEND = PREFIX + "ACTION_GIFT_MULTI_SEND";
    /**
     * Not the same string as ACTION_GIFT_SEND_PROCESS, which holds GIFT_PROGRESS's value, nor as
     * ACTION_COUNTDOWN_PROCESS.
     */
    public static final String ACTION_GIFT_PROCESS = PREFIX + "ACTION_GIFT_PROCESS";
    public static final String ACTION_GIFT_ROOT_CLICK = PREFIX + "ACTION_GIFT_ROOT_CLICK";
    /** The gift combo's countdown (process), handled as GIFT_PROGRESS. */
    public static final String ACTION_GIFT_SEND_PROCESS = BroadcastActions.GIFT_PROGRESS;
    public static final String ACTION_GIFT_SENT = PREFIX + "ACTION_GIFT_SENT";
    /**
     * ACTION_GIFT_LIST_CHANGED and GIFT_LIST_UPDATE near the end hold this string, so sending
     * under either of them or this name reaches the same filters.
     */
    public static final String ACTION_GIFT_TYPES_UPDATE = PREFIX + "ACTION_GIFT_TYPES_UPDATE";
    public static final String ACTION_GOLD_COIN_UPDATE = PREFIX + "ACTION_GOLD_COIN_UPDATE";
    public static final String ACTION_HANGUP = PREFIX + "ACTION_HANGUP";
    /**
     * ACTION_HIDE_WATERMARK and ACTION_HIDE_WATER_MARK differ only by one underscore but are
     * separate strings, so the sender and the filter must pick the same spelling; the same holds
     * for the two show constants.
     */
    public static final String ACTION_HIDE_WATERMARK = PREFIX + "ACTION_HIDE_WATERMARK";
    public static final String ACTION_HIDE_WATER_MARK = PREFIX + "ACTION_HIDE_WATER_MARK";
    public static final String ACTION_INIT_LOCATION = PREFIX + "ACTION_INIT_LOCATION";
    public static final String ACTION_LIVE_CLOSE_ROOM = PREFIX + "ACTION_LIVE_CLOSE_ROOM";
    public static final String ACTION_LIVE_COMMAND = PREFIX + "ACTION_LIVE_COMMAND";
    public static final String ACTION_LIVE_GIFT_ANIMATION = PREFIX + "ACTION_LIVE_GIFT_ANIMATION";
    public static final String ACTION_LIVE_GIFT_LINK_ANIMATION = PREFIX + "ACTION_LIVE_GIFT_LINK_ANIMATION";
    /**
     * LIVE_GIFT_SELECTED and LIVE_GIFT_SELECTED_INDEX_FROM_2 below copy this value, so taps sent
     * under either name reach filters for this one; ACTION_LIVE_GIFT_SELECTED_UPDATE is a
     * different string.
     */
    public static final String ACTION_LIVE_GIFT_SELECTED = PREFIX + "ACTION_LIVE_GIFT_SELECTED";
    public static final String ACTION_LIVE_GIFT_SELECTED_UPDATE = PREFIX + "ACTION_LIVE_GIFT_SELECTED_UPDATE";
    public static final String ACTION_LIVE_GIFT_SEND_ERROR = PREFIX + "ACTION_LIVE_GIFT_SEND_ERROR";
    public static final String ACTION_LIVE_INDEX = PREFIX + "ACTION_LIVE_INDEX";
    /** The gift panel's background tap (index 10), handled as PANEL_CONTROL. */
    public static final String ACTION_LIVE_LAYER_CHANGE = BroadcastActions.PANEL_CONTROL;
    public static final String ACTION_LIVE_PAGE_REFRESH = PREFIX + "ACTION_LIVE_PAGE_REFRESH";
    public static final String ACTION_LIVE_PAY_NOTICE = PREFIX + "ACTION_LIVE_PAY_NOTICE";
    public static final String ACTION_LIVE_PUSH = PREFIX + "ACTION_LIVE_PUSH";
    /**
     * ACTION_LIVE_REDPACKET_NOTICE and ACTION_LIVE_RED_PACKET are distinct strings, as are the
     * other red packet names further down (SHOW_RED_PACKET, NEXT_RED_PACKET, SYSTEM_RED_PACKET).
     */
    public static final String ACTION_LIVE_REDPACKET_NOTICE = PREFIX + "ACTION_LIVE_REDPACKET_NOTICE";
    public static final String ACTION_LIVE_RED_PACKET = PREFIX + "ACTION_LIVE_RED_PACKET";
    public static final String ACTION_LIVE_RED_PACKET_INDEX = PREFIX + "ACTION_LIVE_RED_PACKET_INDEX";
    public static final String ACTION_LIVE_ROOM_INFO = PREFIX + "ACTION_LIVE_ROOM_INFO";
    /**
     * The selected-gift names ACTION_LIVE_SELECTED_GIFT, ACTION_NEW_CHAT_SELECTED_GIFT,
     * ACTION_SELECTED_GIFT and GIFT_CHOSEN each have their own string, apart from GIFT_SELECTED
     * and ACTION_LIVE_GIFT_SELECTED.
     */
    public static final String ACTION_LIVE_SELECTED_GIFT = PREFIX + "ACTION_LIVE_SELECTED_GIFT";
    public static final String ACTION_LIVE_TAB = PREFIX + "ACTION_LIVE_TAB";
    public static final String ACTION_LIVE_USER_OPERATE = PREFIX + "ACTION_LIVE_USER_OPERATE";
    public static final String ACTION_LIVE_VIEWPAGER_SCROLL = PREFIX + "ACTION_LIVE_VIEWPAGER_SCROLL";
    /**
     * ACTION_LIVE_WARNING and LIVE_WARNING are two strings, and ACTION_LIVE_WARNING_CANCEL is a
     * third.
     */
    public static final String ACTION_LIVE_WARNING = PREFIX + "ACTION_LIVE_WARNING";
    public static final String ACTION_LIVE_WARNING_CANCEL = PREFIX + "ACTION_LIVE_WARNING_CANCEL";
    public static final String ACTION_LOGIN_RESTRICTED = PREFIX + "ACTION_LOGIN_RESTRICTED";
    public static final String ACTION_LOGIN_SUCCESS = PREFIX + "ACTION_LOGIN_SUCCESS";
    public static final String ACTION_LOGIN_WEB = PREFIX + "ACTION_LOGIN_WEB";
    public static final String ACTION_MATCH_CHANGED = PREFIX + "ACTION_MATCH_CHANGED";
    public static final String ACTION_MATCH_CONTACT = PREFIX + "ACTION_MATCH_CONTACT";
    public static final String ACTION_MATCH_FOUND = PREFIX + "ACTION_MATCH_FOUND";
    public static final String ACTION_MATCH_NEXT = PREFIX + "ACTION_MATCH_NEXT";
    public static final String ACTION_MATCH_STATE_CHANGED = PREFIX + "ACTION_MATCH_STATE_CHANGED";
    public static final String ACTION_MATCH_UPDATE = PREFIX + "ACTION_MATCH_UPDATE";
    public static final String ACTION_MESSAGE_UPDATE = PREFIX + "ACTION_MESSAGE_UPDATE";
    public static final String ACTION_MIC_OPERATE = PREFIX + "ACTION_MIC_OPERATE";
    /** The gift handed back when the panel closes (from 10, gift, multiClickNum, totalMultiGiftNum), handled as GIFT_SELECTED. */
    public static final String ACTION_MULTI_SEND_CLOSE = BroadcastActions.GIFT_SELECTED;
    public static final String ACTION_MUSIC_SWITCH = PREFIX + "ACTION_MUSIC_SWITCH";
    public static final String ACTION_MUTE = PREFIX + "ACTION_MUTE";
    public static final String ACTION_NETWORK_CHANGED = PREFIX + "ACTION_NETWORK_CHANGED";
    public static final String ACTION_NETWORK_CONTACT = PREFIX + "ACTION_NETWORK_CONTACT";
    public static final String ACTION_NEW_CHAT_SELECTED_GIFT = PREFIX + "ACTION_NEW_CHAT_SELECTED_GIFT";
    public static final String ACTION_NEW_FRIEND = PREFIX + "ACTION_NEW_FRIEND";
    public static final String ACTION_NEW_MESSAGE = PREFIX + "ACTION_NEW_MESSAGE";
    public static final String ACTION_NOTIFY = PREFIX + "ACTION_NOTIFY";
    public static final String ACTION_NOT_DISTURB_CHANGED = PREFIX + "ACTION_NOT_DISTURB_CHANGED";
    public static final String ACTION_OPEN_CALL = PREFIX + "ACTION_OPEN_CALL";
    public static final String ACTION_OPEN_CAMERA = PREFIX + "ACTION_OPEN_CAMERA";
    public static final String ACTION_PERMISSION_OPERATE = PREFIX + "ACTION_PERMISSION_OPERATE";
    public static final String ACTION_PHOTO_PATH = PREFIX + "ACTION_PHOTO_PATH";
    public static final String ACTION_PHOTO_SELECTED = PREFIX + "ACTION_PHOTO_SELECTED";
    public static final String ACTION_PJ_ENABLED = PREFIX + "ACTION_PJ_ENABLED";
    public static final String ACTION_PK_END = PREFIX + "ACTION_PK_END";
    public static final String ACTION_PK_STATUS = PREFIX + "ACTION_PK_STATUS";
    public static final String ACTION_PLAY_GIFT_ANIMATION = PREFIX + "ACTION_PLAY_GIFT_ANIMATION";
    public static final String ACTION_PRIVATE_CHAT_PICTURE = PREFIX + "ACTION_PRIVATE_CHAT_PICTURE";
    public static final String ACTION_QUIT_FAMILY_NUM_CLEARED = PREFIX + "ACTION_QUIT_FAMILY_NUM_CLEARED";
    public static final String ACTION_RECOMMEND = PREFIX + "ACTION_RECOMMEND";
    /**
     * The generic ACTION_REFRESH, ACTION_RELOAD, ACTION_UPDATE and ACTION_SYNC carry no topic in
     * their text, so a filter that uses one receives every broadcast any part of the app sends
     * under that name.
     */
    public static final String ACTION_REFRESH = PREFIX + "ACTION_REFRESH";
    public static final String ACTION_REFRESH_ALBUM = PREFIX + "ACTION_REFRESH_ALBUM";
    public static final String ACTION_REFRESH_BLOG = PREFIX + "ACTION_REFRESH_BLOG";
    public static final String ACTION_REFRESH_BLOG_LIST = PREFIX + "ACTION_REFRESH_BLOG_LIST";
    public static final String ACTION_REFRESH_CONFIG = PREFIX + "ACTION_REFRESH_CONFIG";
    public static final String ACTION_REFRESH_FAMILY_STATE = PREFIX + "ACTION_REFRESH_FAMILY_STATE";
    public static final String ACTION_REFRESH_FOLLOW = PREFIX + "ACTION_REFRESH_FOLLOW";
    public static final String ACTION_REFRESH_GOLD_COIN = PREFIX + "ACTION_REFRESH_GOLD_COIN";
    public static final String ACTION_REFRESH_LIVE_LIST = PREFIX + "ACTION_REFRESH_LIVE_LIST";
    public static final String ACTION_REFRESH_NEARBY = PREFIX + "ACTION_REFRESH_NEARBY";
    /**
     * ACTION_REFRESH_RECENT_MESSAGE, REFRESH_RECENT_MESSAGE and RECENT_MESSAGE_REFRESH_ACTION are
     * three different strings, not aliases.
     */
    public static final String ACTION_REFRESH_RECENT_MESSAGE = PREFIX + "ACTION_REFRESH_RECENT_MESSAGE";
    public static final String ACTION_REFRESH_SELECTED_BLOG = PREFIX + "ACTION_REFRESH_SELECTED_BLOG";
    /**
     * ACTION_UPDATE_UNREAD copies this value by its simple name, which compiles because this field
     * comes first.
     */
    public static final String ACTION_REFRESH_UNREAD = PREFIX + "ACTION_REFRESH_UNREAD";
    public static final String ACTION_REFRESH_USER_SET = PREFIX + "ACTION_REFRESH_USER_SET";
    public static final String ACTION_REFRESH_WITH_SOURCE = PREFIX + "ACTION_REFRESH_WITH_SOURCE";
    public static final String ACTION_RELOAD = PREFIX + "ACTION_RELOAD";
    public static final String ACTION_RELOAD_BLOG = PREFIX + "ACTION_RELOAD_BLOG";
    public static final String ACTION_REMATCH_RESULT = PREFIX + "ACTION_REMATCH_RESULT";
    public static final String ACTION_RESULT = PREFIX + "ACTION_RESULT";
    /**
     * Separate from ROLE_CHANGED further down.
     */
    public static final String ACTION_ROLE_CHANGED = PREFIX + "ACTION_ROLE_CHANGED";
    public static final String ACTION_ROOM_CHANGED = PREFIX + "ACTION_ROOM_CHANGED";
    /**
     * ACTION_SCREEN_SHOT and SCREENSHOT are different strings.
     */
    public static final String ACTION_SCREEN_SHOT = PREFIX + "ACTION_SCREEN_SHOT";
    public static final String ACTION_SELECTED_GIFT = PREFIX + "ACTION_SELECTED_GIFT";
    public static final String ACTION_SELECT_PIC = PREFIX + "ACTION_SELECT_PIC";
    public static final String ACTION_SEND_CAMERA_STATE = PREFIX + "ACTION_SEND_CAMERA_STATE";
    /**
     * ACTION_SEND_GIFT and SEND_GIFT_ACTION are separate strings, and ACTION_GIFT_SENT is a third.
     */
    public static final String ACTION_SEND_GIFT = PREFIX + "ACTION_SEND_GIFT";
    public static final String ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST = PREFIX + "ACTION_SEND_VIDEO_BLOG_SUCCESS_BOARDCAST";
    public static final String ACTION_SETTING_CHANGED = PREFIX + "ACTION_SETTING_CHANGED";
    public static final String ACTION_SHARE_BACK = PREFIX + "ACTION_SHARE_BACK";
    public static final String ACTION_SHARE_BLOG = PREFIX + "ACTION_SHARE_BLOG";
    public static final String ACTION_SHOW_LIVE_FRAGMENT = PREFIX + "ACTION_SHOW_LIVE_FRAGMENT";
    public static final String ACTION_SHOW_RECORD_FRAGMENT = PREFIX + "ACTION_SHOW_RECORD_FRAGMENT";
    public static final String ACTION_SHOW_WATERMARK = PREFIX + "ACTION_SHOW_WATERMARK";
    public static final String ACTION_SHOW_WATER_MARK = PREFIX + "ACTION_SHOW_WATER_MARK";
    public static final String ACTION_SIMULATE_BACKGROUND = PREFIX + "ACTION_SIMULATE_BACKGROUND";
    public static final String ACTION_SIMULATE_FOREGROUND = PREFIX + "ACTION_SIMULATE_FOREGROUND";
    /**
     * Of the SIP names, ACTION_SIP_LOGIN_STATE, ACTION_SIP_MESSAGE and ACTION_SIP_STATUS each have
     * aliases further down, while ACTION_SIP_AUTH_FAILED and ACTION_SIP_STATE stand alone.
     */
    public static final String ACTION_SIP_AUTH_FAILED = PREFIX + "ACTION_SIP_AUTH_FAILED";
    /**
     * ACTION_SIP_REGISTER_STATE and ACTION_CONNECTION_STATE hold this string too.
     */
    public static final String ACTION_SIP_LOGIN_STATE = PREFIX + "ACTION_SIP_LOGIN_STATE";
    public static final String ACTION_SIP_MESSAGE = PREFIX + "ACTION_SIP_MESSAGE";
    public static final String ACTION_SIP_STATE = PREFIX + "ACTION_SIP_STATE";
    /**
     * MESSAGE_SEND_RESULT_ACTION and ACTION_MESSAGE_STATUS hold this string, so a filter for any
     * of the three names gets every receipt.
     */
    public static final String ACTION_SIP_STATUS = PREFIX + "ACTION_SIP_STATUS";
    public static final String ACTION_SKIP_NEXT = PREFIX + "ACTION_SKIP_NEXT";
    public static final String ACTION_SOUND_CONTROL = PREFIX + "ACTION_SOUND_CONTROL";
    public static final String ACTION_START_CAP_STREAMING = PREFIX + "ACTION_START_CAP_STREAMING";
    public static final String ACTION_START_CONFERENCE = PREFIX + "ACTION_START_CONFERENCE";
    public static final String ACTION_START_LIVE = PREFIX + "ACTION_START_LIVE";
    public static final String ACTION_START_PK = PREFIX + "ACTION_START_PK";
    public static final String ACTION_STATE_CHANGED = PREFIX + "ACTION_STATE_CHANGED";
    public static final String ACTION_STOP_CONFERENCE = PREFIX + "ACTION_STOP_CONFERENCE";
    public static final String ACTION_STRANGER_RIGHT_CLICK = PREFIX + "ACTION_STRANGER_RIGHT_CLICK";
    public static final String ACTION_SWITCH_CAMERA = PREFIX + "ACTION_SWITCH_CAMERA";
    public static final String ACTION_SYNC = PREFIX + "ACTION_SYNC";
    /** Back in the live room (index 3), handled as BACK_PRESSED. */
    public static final String ACTION_TAB_INDEX = BroadcastActions.BACK_PRESSED;
    public static final String ACTION_TYPE_LIVE_NOTICE = PREFIX + "ACTION_TYPE_LIVE_NOTICE";
    public static final String ACTION_UNMUTE = PREFIX + "ACTION_UNMUTE";
    public static final String ACTION_UPDATE = PREFIX + "ACTION_UPDATE";
    public static final String ACTION_UPDATE_FRIENDLY = PREFIX + "ACTION_UPDATE_FRIENDLY";
    public static final String ACTION_UPDATE_RANK = PREFIX + "ACTION_UPDATE_RANK";
    public static final String ACTION_UPDATE_TALK_TIME = PREFIX + "ACTION_UPDATE_TALK_TIME";
    /** The same recount of unread messages as ACTION_REFRESH_UNREAD (NewsActivity sends that name). */
    public static final String ACTION_UPDATE_UNREAD = ACTION_REFRESH_UNREAD;
    public static final String ACTION_USER_BASE_INFO_PICTURE = PREFIX + "ACTION_USER_BASE_INFO_PICTURE";
    public static final String ACTION_USER_INFO = PREFIX + "ACTION_USER_INFO";
    public static final String ACTION_USER_INFO_UPDATED = PREFIX + "ACTION_USER_INFO_UPDATED";
    public static final String ACTION_USER_SET = PREFIX + "ACTION_USER_SET";
    public static final String ACTION_VIEWPAGER_SCROLL = PREFIX + "ACTION_VIEWPAGER_SCROLL";
    /**
     * ACTION_THIRD_PARTY_LOGIN holds this string as well.
     */
    public static final String ACTION_WX_LOGIN = PREFIX + "ACTION_WX_LOGIN";
    public static final String ACTION_XGTHML_ANIM = PREFIX + "ACTION_XGTHML_ANIM";
    public static final String AD_LIVE = PREFIX + "AD_LIVE";
    public static final String AIR_DROP = PREFIX + "AIR_DROP";
    public static final String AUDIO_CALL_SWITCH = PREFIX + "AUDIO_CALL_SWITCH";
    /**
     * ACTION_TAB_INDEX, declared above, reads this field through the class name; the qualified
     * form is what lets a forward reference compile in a field initializer.
     */
    public static final String BACK_PRESSED = PREFIX + "BACK_PRESSED";
    public static final String BARRAGE_MESSAGE = PREFIX + "BARRAGE_MESSAGE";
    public static final String BECOME_VIP = PREFIX + "BECOME_VIP";
    /**
     * The CALL_* strings from here to CALL_TRAFFIC_ACTION are the values behind
     * ACTION_INCOMING_CALL, ACTION_CALL_NET_STATE, ACTION_CALL_TIMEOUT and
     * ACTION_CALL_NETWORK_DATA near the end. CALL_ANSWERED_ACTION, CALL_EVENT and
     * CALL_STATE_ACTION have no alias, and CALL_STATE_ACTION differs from ACTION_CALL_STATE.
     */
    public static final String CALL_ANSWERED_ACTION = PREFIX + "CALL_ANSWERED_ACTION";
    public static final String CALL_COMMING_WEIHUAJAR_ACTION = PREFIX + "CALL_COMMING_WEIHUAJAR_ACTION";
    public static final String CALL_EVENT = PREFIX + "CALL_EVENT";
    public static final String CALL_NET_STATE_ACTION = PREFIX + "CALL_NET_STATE_ACTION";
    public static final String CALL_STATE_ACTION = PREFIX + "CALL_STATE_ACTION";
    public static final String CALL_TIMEOUT_ACTION = PREFIX + "CALL_TIMEOUT_ACTION";
    public static final String CALL_TRAFFIC_ACTION = PREFIX + "CALL_TRAFFIC_ACTION";
    public static final String CARD_BUTTON_CLICK = PREFIX + "CARD_BUTTON_CLICK";
    public static final String CHAT_MESSAGE_REFRESH_ACTION = PREFIX + "CHAT_MESSAGE_REFRESH_ACTION";
    public static final String COMMENT_CHANGE_ACTION = PREFIX + "COMMENT_CHANGE_ACTION";
    public static final String COMMON_ACTION = PREFIX + "COMMON_ACTION";
    public static final String CONTROL_STATUS_ACTION = PREFIX + "CONTROL_STATUS_ACTION";
    public static final String DANMAKU = PREFIX + "DANMAKU";
    public static final String DYNAMIC_COUNT_ACTION = PREFIX + "DYNAMIC_COUNT_ACTION";
    public static final String FANS_ACTION = PREFIX + "FANS_ACTION";
    /** A follow from the user card (focus), handled as FOLLOW_CHANGED. */
    public static final String FOCUS_CHANGED_ACTION = BroadcastActions.FOLLOW_CHANGED;
    /**
     * FOCUS_CHANGED_ACTION, declared just above, points here by the qualified name, so a follow
     * sent under either name reaches the same filters.
     */
    public static final String FOLLOW_CHANGED = PREFIX + "FOLLOW_CHANGED";
    public static final String FOLLOW_LIST_CHANGED = PREFIX + "FOLLOW_LIST_CHANGED";
    /**
     * LIVE_GIFT_ANIMATION copies this value; it is declared later, so qualifying the name there is
     * not required.
     */
    public static final String GIFT_ANIMATION = PREFIX + "GIFT_ANIMATION";
    public static final String GIFT_CHOSEN = PREFIX + "GIFT_CHOSEN";
    /**
     * ACTION_GIFT_SEND_PROCESS, declared far above, points here through the class name.
     */
    public static final String GIFT_PROGRESS = PREFIX + "GIFT_PROGRESS";
    /**
     * ACTION_MULTI_SEND_CLOSE, declared above, reads this through the class name; GIFT_CHOSEN is a
     * separate string.
     */
    public static final String GIFT_SELECTED = PREFIX + "GIFT_SELECTED";
    public static final String HEART_CLICK = PREFIX + "HEART_CLICK";
    public static final String HOT_LIST = PREFIX + "HOT_LIST";
    public static final String KEYBOARD_HIDDEN = PREFIX + "KEYBOARD_HIDDEN";
    public static final String KEYBOARD_SHOWN = PREFIX + "KEYBOARD_SHOWN";
    /**
     * Unlike its neighbours, its value ends in "L1" rather than its own name, so a sender or
     * filter that writes the action out as text must use that text.
     */
    public static final String LIVE_USER_INFO = PREFIX + "L1";
    public static final String LINES_CHANGED = PREFIX + "LINES_CHANGED";
    public static final String LIVE_ENDED = PREFIX + "LIVE_ENDED";
    /** The own gift's animation (live_gift_for_animation), handled as GIFT_ANIMATION. */
    public static final String LIVE_GIFT_ANIMATION = BroadcastActions.GIFT_ANIMATION;
    /**
     * A different string from LIVE_GIFT_ANIMATION, which holds GIFT_ANIMATION's value.
     */
    public static final String LIVE_GIFT_ANIMATION_ACTION = PREFIX + "LIVE_GIFT_ANIMATION_ACTION";
    /** A gift cell tapped (live_selected_gift), handled by the gift panels as ACTION_LIVE_GIFT_SELECTED. */
    public static final String LIVE_GIFT_SELECTED = BroadcastActions.ACTION_LIVE_GIFT_SELECTED;
    /** A gift cell tapped in the chat's panel (live_selected_gift), handled as ACTION_LIVE_GIFT_SELECTED. */
    public static final String LIVE_GIFT_SELECTED_INDEX_FROM_2 = BroadcastActions.ACTION_LIVE_GIFT_SELECTED;
    /** The mute chooser's close after a mute (index 14), handled as PANEL_CONTROL. */
    public static final String LIVE_MENU_SWITCH = BroadcastActions.PANEL_CONTROL;
    /**
     * ACTION_SET_MIRROR and ACTION_CAMERA_MIRROR near the end hold this string too.
     */
    public static final String LIVE_MIRROR_CHANGED = PREFIX + "LIVE_MIRROR_CHANGED";
    public static final String LIVE_REFRESH_ACTION = PREFIX + "LIVE_REFRESH_ACTION";
    /** The live room's panel control (index): the user card's close (12) and follow of oneself (none), handled as PANEL_CONTROL. */
    public static final String LIVE_ROOM_ACTION = BroadcastActions.PANEL_CONTROL;
    /** The red-packet detail's and record's close (index 7/8), handled as PANEL_CONTROL. */
    public static final String LIVE_SWITCH_FRAGMENT = BroadcastActions.PANEL_CONTROL;
    /**
     * Its value is its own name, unlike LIVE_USER_INFO above, so the two never match.
     */
    public static final String LIVE_USER_LIST = PREFIX + "LIVE_USER_LIST";
    public static final String LIVE_WARNING = PREFIX + "LIVE_WARNING";
    public static final String LOCATION_CHANGED = PREFIX + "LOCATION_CHANGED";
    public static final String MEDAL_RECEIVED = PREFIX + "MEDAL_RECEIVED";
    public static final String MEDAL_SHOW = PREFIX + "MEDAL_SHOW";
    public static final String MEMBER_ACTIONS = PREFIX + "MEMBER_ACTIONS";
    public static final String MEMBER_JOINED = PREFIX + "MEMBER_JOINED";
    /** A received IM message: the broadcast ImMessageManager and SipManager send as ACTION_SIP_MESSAGE. */
    public static final String MESSAGE_RECEIVED_ACTION = ACTION_SIP_MESSAGE;
    /** A sent message's receipt: the broadcast ImMessageManager sends as ACTION_SIP_STATUS (same extras). */
    public static final String MESSAGE_SEND_RESULT_ACTION = ACTION_SIP_STATUS;
    public static final String METEOR_SHOWER_STOP = PREFIX + "METEOR_SHOWER_STOP";
    public static final String MIC_DISABLED_ACTION = PREFIX + "MIC_DISABLED_ACTION";
    public static final String NEW_FANS = PREFIX + "NEW_FANS";
    public static final String NEXT_RED_PACKET = PREFIX + "NEXT_RED_PACKET";
    public static final String NOTICE_CONTENT = PREFIX + "NOTICE_CONTENT";
    public static final String NOTIFICATION_SWITCH = PREFIX + "NOTIFICATION_SWITCH";
    public static final String OBSERVEUSERCOUNT = PREFIX + "OBSERVEUSERCOUNT";
    /**
     * Four names declared above it hold this string: ACTION_LIVE_LAYER_CHANGE, LIVE_MENU_SWITCH,
     * LIVE_ROOM_ACTION and LIVE_SWITCH_FRAGMENT. Each is a forward reference written with the
     * class name, and a receiver of this action gets all of them, told apart only by their extras.
     */
    public static final String PANEL_CONTROL = PREFIX + "PANEL_CONTROL";
    public static final String PAY_NOTICE = PREFIX + "PAY_NOTICE";
    public static final String PHOTO_PRAISE_ACTION = PREFIX + "PHOTO_PRAISE_ACTION";
    public static final String PLAY_CURRENT_VOICE = PREFIX + "PLAY_CURRENT_VOICE";
    public static final String QUIT_FAMILY_ACTION = PREFIX + "QUIT_FAMILY_ACTION";
    public static final String RECEIVE_MESSAGE_SWITCH = PREFIX + "RECEIVE_MESSAGE_SWITCH";
    public static final String RECENT_MESSAGE_CHANGED = PREFIX + "RECENT_MESSAGE_CHANGED";
    public static final String RECENT_MESSAGE_REFRESH_ACTION = PREFIX + "RECENT_MESSAGE_REFRESH_ACTION";
    public static final String RECENT_MSG_DELETED = PREFIX + "RECENT_MSG_DELETED";
    public static final String RED_PACKET_CLICKED = PREFIX + "RED_PACKET_CLICKED";
    public static final String RED_PACKET_REWARD = PREFIX + "RED_PACKET_REWARD";
    public static final String RED_RECORD_USER = PREFIX + "RED_RECORD_USER";
    public static final String REFRESH_MATCH = PREFIX + "REFRESH_MATCH";
    public static final String REFRESH_RECENT_MESSAGE = PREFIX + "REFRESH_RECENT_MESSAGE";
    public static final String REFRESH_ROOM = PREFIX + "REFRESH_ROOM";
    public static final String ROLE_CHANGED = PREFIX + "ROLE_CHANGED";
    public static final String ROOM_CONTROL = PREFIX + "ROOM_CONTROL";
    public static final String ROOM_ID_CHANGED = PREFIX + "ROOM_ID_CHANGED";
    public static final String ROOM_MESSAGE = PREFIX + "ROOM_MESSAGE";
    public static final String SCREENSHOT = PREFIX + "SCREENSHOT";
    public static final String SEND_GIFT_ACTION = PREFIX + "SEND_GIFT_ACTION";
    public static final String SEND_NEARBY_APPLICATIONBASE_BROADCAST = PREFIX + "SEND_NEARBY_APPLICATIONBASE_BROADCAST";
    public static final String SEND_NEARBY_BROADCAST = PREFIX + "SEND_NEARBY_BROADCAST";
    public static final String SHARE_ACTION = PREFIX + "SHARE_ACTION";
    /**
     * ACTION_GIFT near the end holds this string.
     */
    public static final String SHOW_GIFT_ANIMATION = PREFIX + "SHOW_GIFT_ANIMATION";
    public static final String SHOW_RED_PACKET = PREFIX + "SHOW_RED_PACKET";
    public static final String SHOW_VIDEO_CHAT_ACTION = PREFIX + "SHOW_VIDEO_CHAT_ACTION";
    public static final String STAR_LEVEL_ANIM = PREFIX + "STAR_LEVEL_ANIM";
    public static final String STAR_LIGHT = PREFIX + "STAR_LIGHT";
    public static final String STOP_VOICE = PREFIX + "STOP_VOICE";
    public static final String SYSTEM_RED_PACKET = PREFIX + "SYSTEM_RED_PACKET";
    public static final String TAB_CHANGED_ACTION = PREFIX + "TAB_CHANGED_ACTION";
    /**
     * USER_INFO_UPDATE, USER_INFO_UPDATED and ACTION_USER_INFO_UPDATED are three separate strings,
     * one letter or prefix apart.
     */
    public static final String USER_INFO_UPDATE = PREFIX + "USER_INFO_UPDATE";
    public static final String USER_INFO_UPDATED = PREFIX + "USER_INFO_UPDATED";
    public static final String VIDEO_CALL_NOT_CONNECTED = PREFIX + "VIDEO_CALL_NOT_CONNECTED";
    public static final String VIDEO_CALL_SWITCH = PREFIX + "VIDEO_CALL_SWITCH";
    public static final String VIDEO_CHAT_VOIP_ACTION = PREFIX + "VIDEO_CHAT_VOIP_ACTION";
    public static final String WATCH_ANGEL = PREFIX + "WATCH_ANGEL";
    public static final String WATCH_BROADCAST_ACTION = PREFIX + "WATCH_BROADCAST_ACTION";
    /**
     * The two lower camel-case names keep that case in their text; since action matching is case
     * sensitive, a filter must use exactly this constant.
     */
    public static final String blankInfoAction = PREFIX + "blankInfoAction";
    public static final String removeBlackList = PREFIX + "removeBlackList";

    // One broadcast sent under one name and received under another: the names share one value.
    /** A call invitation: SipManager's (callerID, userNumber, incomingCallId, callType), which AppCommonReceiver hands to CallDispatcher. */
    public static final String ACTION_INCOMING_CALL = CALL_COMMING_WEIHUAJAR_ACTION;
    /** The network state during a call (netState), from SipManager to AppCommonReceiver. */
    public static final String ACTION_CALL_NET_STATE = CALL_NET_STATE_ACTION;
    /** The bytes a call used (bytes), from SipManager to AppCommonReceiver. */
    public static final String ACTION_CALL_NETWORK_DATA = CALL_TRAFFIC_ACTION;
    /** A call that timed out, from SipManager to AppCommonReceiver. */
    public static final String ACTION_CALL_TIMEOUT = CALL_TIMEOUT_ACTION;
    /** The call state CallDispatcher passes on (calling_state) to the call services and screens. */
    public static final String ACTION_CALLING_STATE = ACTION_CALL_STATE;
    /**
     * Filters registered under this name receive every call-state broadcast, whichever of the five
     * names sharing ACTION_CALL_STATE's string the sender used.
     */
    public static final String ACTION_VIDEO_CALL_STATE = ACTION_CALL_STATE;
    /**
     * CALLING_STATE and CALLING_STATE_ACTION name the same string again; they use
     * ACTION_CALL_STATE's simple name, which compiles because it is declared earlier.
     */
    public static final String CALLING_STATE = ACTION_CALL_STATE;
    /**
     * Not the same string as CALL_STATE_ACTION, despite the near-identical name.
     */
    public static final String CALLING_STATE_ACTION = ACTION_CALL_STATE;
    /** A sent message's receipt from SipManager (the same extras as ImMessageManager's). */
    public static final String ACTION_MESSAGE_STATUS = ACTION_SIP_STATUS;
    /** The gift types were fetched anew (GetGiftListIntentService, GiftShopListTask): the gift shop reloads them. */
    public static final String ACTION_GIFT_LIST_CHANGED = ACTION_GIFT_TYPES_UPDATE;
    /**
     * GIFT_LIST_UPDATE is a third name for this string.
     */
    public static final String GIFT_LIST_UPDATE = ACTION_GIFT_TYPES_UPDATE;
    /** An app event by its event_tag (a post to upload 9/10, upgrade 8, the red-packet picture 100, recommendations 102, the voice signature 10003), which IICallReceiver handles. */
    public static final String ACTION_BLOG_UPLOAD = ACTION_EVENT;
    /**
     * ACTION_BLOG_TASK and the names after it up to ACTION_RECOMMEND_LIST are further copies of
     * ACTION_EVENT's string; none adds a string of its own.
     */
    public static final String ACTION_BLOG_TASK = ACTION_EVENT;
    public static final String ACTION_ADD_UPLOAD_TASK = ACTION_EVENT;
    public static final String ACTION_APP_EVENT = ACTION_EVENT;
    public static final String APP_EVENT = ACTION_EVENT;
    public static final String EVENT_ACTION = ACTION_EVENT;
    public static final String ACTION_ME = ACTION_EVENT;
    public static final String ACTION_RECOMMEND_LIST = ACTION_EVENT;
    /** A post was published (blogEntity, taskId, o_index): the feed and my posts replace its local row. */
    public static final String ACTION_BLOG_PUBLISHED = ACTION_BLOG_PUBLISH_SUCCESS;
    /**
     * ACTION_BLOG_MODIFIED and ACTION_SEND_BLOG_SUCCESS_BOARDCAST are more names for the
     * publish-success string, so a modify and a new publish arrive as the same action.
     */
    public static final String ACTION_BLOG_MODIFIED = ACTION_BLOG_PUBLISH_SUCCESS;
    public static final String ACTION_SEND_BLOG_SUCCESS_BOARDCAST = ACTION_BLOG_PUBLISH_SUCCESS;
    /** A post's upload failed and waits for a retry (blogid): the lists mark its row. */
    public static final String ACTION_BLOG_RETRY = ACTION_BLOG_PUBLISH_FAILED;
    /**
     * ACTION_SEND_BLOG_FAIL and ACTION_BLOG_UPLOAD_FAILED are further names for the publish-failed
     * string.
     */
    public static final String ACTION_SEND_BLOG_FAIL = ACTION_BLOG_PUBLISH_FAILED;
    public static final String ACTION_BLOG_UPLOAD_FAILED = ACTION_BLOG_PUBLISH_FAILED;
    /** A third-party (WeChat) sign-in's result (token, openid, unionid), to the login view. */
    public static final String ACTION_THIRD_PARTY_LOGIN = ACTION_WX_LOGIN;
    /** A gift's animation to show (gift_image_url, gift_number, type), from CommonUtils to the open screen (BaseActivity). */
    public static final String ACTION_GIFT = SHOW_GIFT_ANIMATION;
    /** The live menu's mirror switch (isMirror), to the streaming screens. */
    public static final String ACTION_SET_MIRROR = LIVE_MIRROR_CHANGED;
    /**
     * A second name for the mirror switch's string.
     */
    public static final String ACTION_CAMERA_MIRROR = LIVE_MIRROR_CHANGED;
    /** The SIP login's result (state, 200 logged in), from SipManager to IICallReceiver and the message list. */
    public static final String ACTION_SIP_REGISTER_STATE = ACTION_SIP_LOGIN_STATE;
    /**
     * A second name for the SIP login state's string; a filter for it also gets every
     * ACTION_SIP_REGISTER_STATE broadcast.
     */
    public static final String ACTION_CONNECTION_STATE = ACTION_SIP_LOGIN_STATE;

    /**
     * Private and empty, so no instance is ever made and the class only serves its constants.
     */
    private BroadcastActions() {
    }
}
