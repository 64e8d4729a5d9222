package com.obdario;

/**
 * One int constant per view id. Each field name matches an android:id name, and each value is that
 * id's number in the app's resource table. The two must agree: a lookup with a number the table
 * does not hold finds no view.
 */
public final class R$id {
    /**
     * Fields are in ASCII order of name, and each value is one more than the one before. For
     * example, love_tv is 2131299895 + 1 = 2131299896, and the last field,
     * progressbar_spray_track, is 2131299895 + 478 = 2131300373, giving 479 fields. Under both
     * rules, a name added in the middle moves every later value up by one, so code should refer to
     * these fields by name, never by stored number.
     */
    public static final int love_store_bnt = 2131299895;
    public static final int love_tv = 2131299896;
    public static final int love_tv_text = 2131299897;
    public static final int love_value_tv = 2131299898;
    public static final int luckyCamera = 2131299899;
    public static final int lvDevice = 2131299900;
    public static final int lv_bindList = 2131299901;
    public static final int lv_call_charge_set = 2131299902;
    public static final int lv_chatroom_chat = 2131299903;
    public static final int lv_chatroom_user_list_list = 2131299904;
    public static final int lv_chatroom_users = 2131299905;
    public static final int lv_comments_list = 2131299906;
    public static final int lv_daily_task = 2131299907;
    public static final int lv_data = 2131299908;
    public static final int lv_goldcoin_recharge = 2131299909;
    public static final int lv_info = 2131299910;
    public static final int lv_medal_iconbg = 2131299911;
    public static final int lv_message = 2131299912;
    public static final int lv_message_list = 2131299913;
    public static final int lv_meteor = 2131299914;
    public static final int lv_mywatch_ever = 2131299915;
    public static final int lv_mywatch_soon = 2131299916;
    public static final int lv_newbie_task = 2131299917;
    public static final int lv_visitor_list = 2131299918;
    public static final int lv_watch_ever = 2131299919;
    public static final int lv_watch_of_my = 2131299920;
    public static final int lv_watch_soon = 2131299921;
    /**
     * In ASCII order, capitals come before '_' and '_' comes before lowercase letters. That is why
     * mCommon_title_view through mViewPager sort ahead of machine_iv, and mainView sorts ahead of
     * main_chat_new.
     */
    public static final int mCommon_title_view = 2131299922;
    public static final int mLocalContainer = 2131299923;
    public static final int mPlayIconImageView = 2131299924;
    public static final int mRecyclerView = 2131299925;
    public static final int mRootView = 2131299926;
    public static final int mViewPager = 2131299927;
    public static final int machine_iv = 2131299928;
    public static final int mainDataRv = 2131299929;
    public static final int mainPicVg = 2131299930;
    public static final int mainView = 2131299931;
    public static final int main_chat_new = 2131299932;
    public static final int main_friend_new = 2131299933;
    public static final int main_layout = 2131299934;
    public static final int main_msg_new = 2131299935;
    public static final int main_radio = 2131299936;
    public static final int manualOnly = 2131299937;
    public static final int mapLocationDetails = 2131299938;
    public static final int map_view = 2131299939;
    /**
     * Digits sort before capitals and '_', which gives mask1, mask2, maskImageView, mask_iv in
     * that order, with consecutive values.
     */
    public static final int mask1 = 2131299940;
    public static final int mask2 = 2131299941;
    public static final int maskImageView = 2131299942;
    public static final int mask_iv = 2131299943;
    public static final int mask_white = 2131299944;
    public static final int mask_white2 = 2131299945;
    public static final int masked = 2131299946;
    public static final int match_day_iv = 2131299947;
    public static final int match_day_time_tv = 2131299948;
    public static final int match_day_tv = 2131299949;
    public static final int match_global_nicknames = 2131299950;
    public static final int match_maker_content_tv = 2131299951;
    public static final int match_maker_iv = 2131299952;
    public static final int match_maker_rl = 2131299953;
    public static final int match_maker_title_iv = 2131299954;
    public static final int match_single_iv = 2131299955;
    public static final int match_single_ll = 2131299956;
    public static final int match_single_title_iv = 2131299957;
    public static final int match_single_tv = 2131299958;
    public static final int match_view = 2131299959;
    public static final int matchedgirl_age = 2131299960;
    public static final int matchedgirl_distance = 2131299961;
    public static final int matchedgirl_haedpic = 2131299962;
    public static final int matchedgirl_haedpic_play = 2131299963;
    public static final int matchedgirl_info = 2131299964;
    public static final int matchedgirl_level = 2131299965;
    public static final int matchedgirl_name = 2131299966;
    public static final int matchedgirl_name_box = 2131299967;
    public static final int matchedgirl_price = 2131299968;
    public static final int matchedgirl_status = 2131299969;
    public static final int matchedgirl_status_box = 2131299970;
    public static final int matchedgirl_vip = 2131299971;
    public static final int matching_ico = 2131299972;
    public static final int matching_layout = 2131299973;
    public static final int matching_left_icon = 2131299974;
    public static final int matching_num_tv = 2131299975;
    public static final int matching_number_tv = 2131299976;
    public static final int matching_right_icon = 2131299977;
    public static final int matching_title = 2131299978;
    public static final int matching_title_layout = 2131299979;
    public static final int matching_users_box = 2131299980;
    public static final int matching_users_box_scroll = 2131299981;
    public static final int matching_users_tv = 2131299982;
    public static final int matchmakerInviteCodeTv = 2131299983;
    public static final int matchmaker_invite_tv = 2131299984;
    public static final int matchmaker_layout = 2131299985;
    public static final int matchmaker_list_tv = 2131299986;
    public static final int matchmaker_view = 2131299987;
    public static final int matrix = 2131299988;
    public static final int maxLength_tv = 2131299989;
    public static final int mbContainer = 2131299990;
    public static final int mbMessage = 2131299991;
    public static final int me_avatar_iv_not = 2131299992;
    public static final int measure_bt_tv = 2131299993;
    public static final int measure_layout = 2131299994;
    public static final int measure_num_tv = 2131299995;
    public static final int measure_result_layout = 2131299996;
    public static final int measure_title_iv = 2131299997;
    public static final int measuring_process_layout = 2131299998;
    /**
     * Names link to android:id names exactly as written, so meda_grid and medal_grid_list are
     * unrelated ids. Renaming a field without also renaming the matching id breaks that link.
     */
    public static final int meda_grid = 2131299999;
    public static final int medal_desc = 2131300000;
    public static final int medal_gift_framelayout = 2131300001;
    public static final int medal_grid_list = 2131300002;
    public static final int medal_head = 2131300003;
    public static final int medal_img = 2131300004;
    public static final int medal_name = 2131300005;
    public static final int medal_progress = 2131300006;
    public static final int medal_progress_box = 2131300007;
    public static final int medal_progress_box_text = 2131300008;
    public static final int media_actions = 2131300009;
    public static final int meili_ll = 2131300010;
    public static final int meili_view = 2131300011;
    public static final int menu_arrow_bottom = 2131300012;
    public static final int menu_arrow_top = 2131300013;
    public static final int menu_crop = 2131300014;
    public static final int menu_loader = 2131300015;
    public static final int menu_view = 2131300016;
    public static final int message = 2131300017;
    public static final int messageBlogView_left = 2131300018;
    public static final int messageBlogView_right = 2131300019;
    public static final int messageLoveTreeView_left = 2131300020;
    public static final int messageLoveTreeView_right = 2131300021;
    public static final int messageRedPacketView_left = 2131300022;
    public static final int messageRedPacketView_right = 2131300023;
    public static final int message_button_layout = 2131300024;
    public static final int message_layout = 2131300025;
    public static final int message_switch = 2131300026;
    public static final int message_tips = 2131300027;
    public static final int message_tips_icon = 2131300028;
    public static final int message_tips_text = 2131300029;
    public static final int message_view = 2131300030;
    public static final int messagelist = 2131300031;
    public static final int meteor_surface = 2131300032;
    public static final int midIV = 2131300033;
    public static final int mid_div = 2131300034;
    public static final int middle = 2131300035;
    public static final int middle_content_ll = 2131300036;
    public static final int middle_fl = 2131300037;
    public static final int middle_image_gift = 2131300038;
    public static final int middle_image_icon = 2131300039;
    public static final int middle_iv = 2131300040;
    public static final int middle_ll = 2131300041;
    public static final int middle_ll_gift = 2131300042;
    public static final int middle_machine_cl = 2131300043;
    public static final int middle_percent_tv = 2131300044;
    public static final int middle_recycle = 2131300045;
    public static final int middle_recycle_rv = 2131300046;
    public static final int middle_space = 2131300047;
    public static final int middle_tab_ll = 2131300048;
    public static final int middle_tv = 2131300049;
    public static final int min = 2131300050;
    public static final int mineRingRecyclerView = 2131300051;
    public static final int mineRingTitleView = 2131300052;
    public static final int mini = 2131300053;
    public static final int minute_tv = 2131300054;
    public static final int mirror = 2131300055;
    public static final int misscall_context = 2131300056;
    public static final int misscall_logo = 2131300057;
    public static final int misscall_title = 2131300058;
    public static final int miter = 2131300059;
    public static final int modeIv = 2131300060;
    public static final int modeName = 2131300061;
    public static final int modifyView = 2131300062;
    public static final int moive_rv = 2131300063;
    public static final int money_dec_tv = 2131300064;
    public static final int money_ll = 2131300065;
    public static final int money_tv = 2131300066;
    public static final int month = 2131300067;
    public static final int monty_tv = 2131300068;
    public static final int moreIv = 2131300069;
    public static final int more_day_tv = 2131300070;
    public static final int more_intimacy_tv = 2131300071;
    public static final int more_praise = 2131300072;
    public static final int more_red_new = 2131300073;
    public static final int motion_base = 2131300074;
    public static final int ms_add_friend = 2131300075;
    public static final int ms_anonymous_visit = 2131300076;
    public static final int ms_blacklist_setting = 2131300077;
    public static final int ms_hide_meterail = 2131300078;
    public static final int ms_hide_online = 2131300079;
    public static final int ms_hide_self = 2131300080;
    public static final int ms_liked_setting = 2131300081;
    public static final int ms_limit = 2131300082;
    public static final int ms_recommend_setting = 2131300083;
    public static final int ms_yourself_realname_sp_ok = 2131300084;
    public static final int msg = 2131300085;
    public static final int mtrl_child_content_container = 2131300086;
    public static final int mtrl_internal_children_alpha_tag = 2131300087;
    public static final int multi_margin_view = 2131300088;
    public static final int multiply = 2131300089;
    public static final int musicSeekBar = 2131300090;
    public static final int mute_iv = 2131300091;
    public static final int mute_sound_rel_text = 2131300092;
    public static final int mute_sound_time_end = 2131300093;
    public static final int mute_sound_time_end_text = 2131300094;
    public static final int mute_sound_time_start = 2131300095;
    public static final int mute_sound_time_start_text = 2131300096;
    public static final int mute_sound_time_text = 2131300097;
    public static final int mutual_like_tv = 2131300098;
    public static final int myExprice = 2131300099;
    public static final int myName = 2131300100;
    public static final int myPhoto = 2131300101;
    public static final int myVisitNoUser = 2131300102;
    public static final int my_auth_photo_img = 2131300103;
    public static final int my_avatar_iv = 2131300104;
    public static final int my_code_tv = 2131300105;
    public static final int my_imagelook_img_love = 2131300106;
    public static final int my_imagelook_text_zan = 2131300107;
    public static final int my_layout_imagelook_zan = 2131300108;
    public static final int my_location_icon = 2131300109;
    public static final int my_noble_info = 2131300110;
    public static final int my_oner = 2131300111;
    public static final int my_surfaceView = 2131300112;
    public static final int myfashgrllery_list = 2131300113;
    public static final int myfashgrllery_list_layout = 2131300114;
    public static final int myfashgrllery_list_scroll = 2131300115;
    public static final int myshowcar = 2131300116;
    public static final int mywatch_angel_head_img = 2131300117;
    public static final int mywatch_angel_head_layout = 2131300118;
    public static final int mywatch_experience_num = 2131300119;
    public static final int mywatch_experience_progressBar = 2131300120;
    public static final int mywatch_progress = 2131300121;
    public static final int mywatch_title = 2131300122;
    public static final int name = 2131300123;
    public static final int nameLocationDetails = 2131300124;
    /**
     * nameTextView, nameTextView1 and nameTextView2 are three separate ids (2131300125 to
     * 2131300127). A view found with one is never the view declared with another.
     */
    public static final int nameTextView = 2131300125;
    public static final int nameTextView1 = 2131300126;
    public static final int nameTextView2 = 2131300127;
    /**
     * nameTv (2131300128) and name_tv (2131300130) are separate ids, as are playerView and
     * player_view, and progressBar and progress_bar. findViewById with one never returns a view
     * declared with the other, and it returns null if no view in the searched tree carries the id
     * passed.
     */
    public static final int nameTv = 2131300128;
    public static final int name_et = 2131300129;
    public static final int name_tv = 2131300130;
    public static final int name_view = 2131300131;
    public static final int navBar = 2131300132;
    public static final int nav_controller_view_tag = 2131300133;
    public static final int nav_graph = 2131300134;
    public static final int nav_host_fragment = 2131300135;
    public static final int nav_host_fragment_container = 2131300136;
    public static final int navbar_leftButton = 2131300137;
    public static final int navigationView = 2131300138;
    public static final int navigation_header_container = 2131300139;
    public static final int nearby_radio = 2131300140;
    public static final int nestedBaseRecyclerView = 2131300141;
    public static final int nestedRecyclerView = 2131300142;
    public static final int net_speed = 2131300143;
    public static final int never = 2131300144;
    public static final int newIconView = 2131300145;
    public static final int newImageView = 2131300146;
    public static final int newMeaasgeCount = 2131300147;
    public static final int newTitleView = 2131300148;
    public static final int new_send_btn_box = 2131300149;
    public static final int new_style_bg = 2131300150;
    public static final int new_style_color = 2131300151;
    public static final int next = 2131300152;
    public static final int next_button = 2131300153;
    public static final int next_tv = 2131300154;
    public static final int nick_name_bg = 2131300155;
    public static final int nick_name_content = 2131300156;
    public static final int nick_name_input_view = 2131300157;
    public static final int nick_name_ll = 2131300158;
    public static final int nick_name_number_view = 2131300159;
    public static final int nickname = 2131300160;
    public static final int nickname_car = 2131300161;
    public static final int nickname_ll = 2131300162;
    public static final int no = 2131300163;
    public static final int noPermissionLayout = 2131300164;
    public static final int no_noble_box = 2131300165;
    public static final int no_noble_ico = 2131300166;
    public static final int noble_help = 2131300167;
    public static final int noble_ico = 2131300168;
    public static final int noble_iv = 2131300169;
    public static final int noble_level_layout = 2131300170;
    public static final int noble_svga = 2131300171;
    public static final int noblog_view = 2131300172;
    public static final int none = 2131300173;
    public static final int normal = 2131300174;
    public static final int notDataImage = 2131300175;
    public static final int not_disturb_linlayout_time = 2131300176;
    public static final int not_disturb_sound_rel_text = 2131300177;
    public static final int not_disturb_sound_text = 2131300178;
    public static final int not_disturb_time_end_text = 2131300179;
    public static final int not_disturb_time_start_text = 2131300180;
    public static final int notice_bt = 2131300181;
    public static final int notice_info_ll = 2131300182;
    public static final int notice_info_tv = 2131300183;
    public static final int notice_ll = 2131300184;
    public static final int notificationFloatingView = 2131300185;
    public static final int notificationView = 2131300186;
    public static final int notification_background = 2131300187;
    public static final int notification_main_column = 2131300188;
    public static final int notification_main_column_container = 2131300189;
    public static final int notification_message = 2131300190;
    public static final int nowrap = 2131300191;
    /**
     * The double underscore is part of the name. np__decrement sorts after nowrap because 'p'
     * follows 'o'.
     */
    public static final int np__decrement = 2131300192;
    public static final int np__increment = 2131300193;
    public static final int numIndicator = 2131300194;
    public static final int numIndicatorInside = 2131300195;
    public static final int numTv = 2131300196;
    public static final int num_layout = 2131300197;
    public static final int numberTextView = 2131300198;
    public static final int number_box = 2131300199;
    public static final int number_et = 2131300200;
    public static final int number_line = 2131300201;
    public static final int off = 2131300202;
    /**
     * ok_button, ok_button_1 and ok_button_2 are three distinct ids. The shorter name sorts first
     * because it is a prefix of the others.
     */
    public static final int ok_button = 2131300203;
    public static final int ok_button_1 = 2131300204;
    public static final int ok_button_2 = 2131300205;
    public static final int omnibox_title_section = 2131300206;
    public static final int omnibox_url_section = 2131300207;
    public static final int on = 2131300208;
    public static final int oneSpace = 2131300209;
    public static final int one_content_layout = 2131300210;
    public static final int one_half = 2131300211;
    public static final int one_item_center_ll = 2131300212;
    public static final int one_key_login_tv = 2131300213;
    public static final int one_layout = 2131300214;
    public static final int one_quartern = 2131300215;
    public static final int one_tv = 2131300216;
    public static final int one_tv_place_holder = 2131300217;
    public static final int onekey_price = 2131300218;
    public static final int online_time_tv = 2131300219;
    public static final int online_tv = 2131300220;
    public static final int open = 2131300221;
    public static final int openVipButton = 2131300222;
    public static final int openVipTv = 2131300223;
    public static final int open_double = 2131300224;
    public static final int open_local = 2131300225;
    public static final int open_tv = 2131300226;
    public static final int option_view = 2131300227;
    public static final int options1 = 2131300228;
    public static final int options2 = 2131300229;
    public static final int options3 = 2131300230;
    public static final int optionspicker = 2131300231;
    public static final int orderImageView = 2131300232;
    public static final int orderTextView = 2131300233;
    public static final int otherLoginView = 2131300234;
    public static final int other_bind_tv = 2131300235;
    public static final int other_login_hint_layout = 2131300236;
    public static final int other_login_tv = 2131300237;
    public static final int outline = 2131300238;
    public static final int outmost_container = 2131300239;
    public static final int packed = 2131300240;
    public static final int padding_view = 2131300241;
    public static final int pager = 2131300242;
    public static final int pager_apply = 2131300243;
    public static final int pager_dynamic = 2131300244;
    public static final int pager_dynamic_list = 2131300245;
    public static final int pager_find = 2131300246;
    public static final int pager_friend = 2131300247;
    public static final int pager_live = 2131300248;
    public static final int pager_nearby = 2131300249;
    public static final int pager_new_chat_msg = 2131300250;
    public static final int parallax = 2131300251;
    public static final int parent = 2131300252;
    public static final int parentPanel = 2131300253;
    public static final int parentRelative = 2131300254;
    public static final int parentTextFriendValue = 2131300255;
    public static final int parent_matrix = 2131300256;
    public static final int password_hint_tv = 2131300257;
    public static final int path = 2131300258;
    public static final int pathRelative = 2131300259;
    public static final int pause_btn = 2131300260;
    public static final int pay_bt = 2131300261;
    public static final int pb_intimacy = 2131300262;
    public static final int pb_notifiy_progress = 2131300263;
    public static final int pb_starting_img = 2131300264;
    public static final int percent = 2131300265;
    public static final int pgv_live = 2131300266;
    public static final int phone_login_tv = 2131300267;
    public static final int phone_num_layout = 2131300268;
    public static final int photo_button = 2131300269;
    public static final int photo_button_all = 2131300270;
    public static final int photo_button_box = 2131300271;
    public static final int photo_layout = 2131300272;
    public static final int photo_praise = 2131300273;
    public static final int photo_praise2 = 2131300274;
    public static final int photo_recycler_view = 2131300275;
    public static final int photo_share = 2131300276;
    public static final int photo_tip_view = 2131300277;
    public static final int photo_title = 2131300278;
    public static final int photo_title_below_line = 2131300279;
    public static final int photo_title_tv = 2131300280;
    /**
     * The trailing underscore is part of the name. piaoping_ is its own id, distinct from
     * piaoping_ll, and sorts before it as the shorter prefix.
     */
    public static final int piaoping_ = 2131300281;
    public static final int piaoping_ll = 2131300282;
    public static final int picVp = 2131300283;
    public static final int pick_photo_text = 2131300284;
    public static final int picture = 2131300285;
    public static final int picture_id_preview = 2131300286;
    public static final int picture_image = 2131300287;
    public static final int picture_left_back = 2131300288;
    public static final int picture_recycler = 2131300289;
    public static final int picture_right = 2131300290;
    public static final int picture_title = 2131300291;
    public static final int picture_tv_cancel = 2131300292;
    public static final int picture_tv_img_num = 2131300293;
    public static final int picture_tv_ok = 2131300294;
    public static final int picture_tv_photo = 2131300295;
    public static final int picture_tv_video = 2131300296;
    public static final int picture_viewpager = 2131300297;
    public static final int pin = 2131300298;
    public static final int pinnedListView = 2131300299;
    public static final int pkBgView = 2131300300;
    public static final int pkView = 2131300301;
    public static final int place_holder = 2131300302;
    public static final int placeholderView = 2131300303;
    public static final int plain = 2131300304;
    public static final int play = 2131300305;
    public static final int playImageView = 2131300306;
    public static final int play_btn = 2131300307;
    public static final int play_rl = 2131300308;
    public static final int play_surfaceV = 2131300309;
    public static final int play_voice_recorder_pbar = 2131300310;
    /**
     * playerView sorts before player_view because 'V' comes before '_'. The two values differ by
     * one but refer to different views.
     */
    public static final int playerView = 2131300311;
    public static final int player_view = 2131300312;
    public static final int playingImageView = 2131300313;
    public static final int plv_applymic = 2131300314;
    public static final int plv_blog_list = 2131300315;
    public static final int plv_datalist = 2131300316;
    public static final int plv_gift_list = 2131300317;
    public static final int plv_guard_user_list = 2131300318;
    public static final int plv_invited = 2131300319;
    public static final int plv_list = 2131300320;
    public static final int plv_live = 2131300321;
    public static final int plv_nearby_user_list = 2131300322;
    public static final int pointsBalanceTextView = 2131300323;
    public static final int position = 2131300324;
    public static final int position_address_view = 2131300325;
    public static final int position_content_view = 2131300326;
    public static final int position_icon = 2131300327;
    public static final int position_map_image = 2131300328;
    public static final int position_name_view = 2131300329;
    public static final int postLayout = 2131300330;
    public static final int poster_share_iv = 2131300331;
    public static final int poster_share_ll = 2131300332;
    public static final int praiseSvga = 2131300333;
    public static final int praise_content = 2131300334;
    public static final int praise_gender = 2131300335;
    public static final int praise_man = 2131300336;
    public static final int praise_time = 2131300337;
    public static final int praise_tv = 2131300338;
    public static final int praise_tv_title = 2131300339;
    public static final int praise_vip = 2131300340;
    public static final int prece_iv = 2131300341;
    public static final int presentText = 2131300342;
    public static final int preview_image = 2131300343;
    public static final int preview_pager = 2131300344;
    public static final int priceRv = 2131300345;
    public static final int priceTv = 2131300346;
    public static final int price_box = 2131300347;
    public static final int price_guide_line = 2131300348;
    public static final int price_tv = 2131300349;
    public static final int price_unit_view = 2131300350;
    public static final int price_view = 2131300351;
    public static final int privacy_layout = 2131300352;
    public static final int private_image = 2131300353;
    public static final int private_image_black_bg = 2131300354;
    public static final int private_image_progress = 2131300355;
    public static final int privilege_level_layout = 2131300356;
    public static final int privilege_level_star = 2131300357;
    public static final int progressBar = 2131300358;
    public static final int progressBarRecord = 2131300359;
    public static final int progressSeekBar = 2131300360;
    public static final int progressView = 2131300361;
    public static final int progress_bar = 2131300362;
    public static final int progress_circular = 2131300363;
    public static final int progress_group = 2131300364;
    public static final int progress_horizontal = 2131300365;
    public static final int progress_icon = 2131300366;
    public static final int progress_iv = 2131300367;
    public static final int progress_layout = 2131300368;
    public static final int progress_name = 2131300369;
    public static final int progress_real_cv = 2131300370;
    public static final int progress_tv = 2131300371;
    public static final int progress_view = 2131300372;
    /**
     * This is the highest value in the list. A field added after it in name order would take
     * 2131300374.
     */
    public static final int progressbar_spray_track = 2131300373;
}
