package com.obdario;

/**
 * Holds the view id constants for this package, one static final int per id name. The values run
 * consecutively, one per name, in ASCII order of the names, so inserting a name shifts every value
 * after it. Store or compare these ids only within a single build, and refer to them by field
 * name.
 */
public final class R$id {
    /**
     * Worked layout of the value: 2131298098 is 0x7F090732 in hex. The top byte is 0x7F, the next
     * byte is 0x09, and the low 16 bits are 0x0732, or 1842. Each following field adds exactly one
     * to those low bits.
     */
    public static final int img_optimal = 2131298098;
    public static final int img_photo_record = 2131298099;
    public static final int img_play = 2131298100;
    public static final int img_private_question_left = 2131298101;
    public static final int img_private_question_right = 2131298102;
    public static final int img_rankstate = 2131298103;
    public static final int img_recommend = 2131298104;
    public static final int img_recommend_layout_line_1 = 2131298105;
    public static final int img_recommend_new = 2131298106;
    public static final int img_red_open = 2131298107;
    public static final int img_retaped_record = 2131298108;
    public static final int img_rout = 2131298109;
    public static final int img_send_gift = 2131298110;
    public static final int img_spray_process_10 = 2131298111;
    public static final int img_spray_process_num = 2131298112;
    public static final int img_spray_process_num_end = 2131298113;
    public static final int img_spray_process_ten = 2131298114;
    public static final int img_spray_process_ten_end = 2131298115;
    public static final int img_spray_process_times = 2131298116;
    public static final int img_spray_time = 2131298117;
    /**
     * Names here are taken exactly as spelled, including srceen, intruduce, recommed and vidoe. A
     * lookup with the corrected spelling matches none of these fields.
     */
    public static final int img_srceen_logo = 2131298118;
    public static final int img_srceen_shot = 2131298119;
    public static final int img_star = 2131298120;
    public static final int img_start_match_anin = 2131298121;
    public static final int img_tuhao = 2131298122;
    public static final int img_uppay = 2131298123;
    public static final int img_user_guard_head = 2131298124;
    public static final int img_user_guard_head_box = 2131298125;
    public static final int img_user_guard_head_mask = 2131298126;
    public static final int img_user_guard_head_mask2 = 2131298127;
    public static final int img_user_guard_head_shadow = 2131298128;
    public static final int img_user_guard_icon = 2131298129;
    public static final int img_user_help_arrow = 2131298130;
    public static final int img_user_watch_head = 2131298131;
    public static final int img_video_first = 2131298132;
    public static final int img_vip = 2131298133;
    public static final int img_vip_user1 = 2131298134;
    public static final int img_vip_user2 = 2131298135;
    public static final int img_vip_user3 = 2131298136;
    public static final int img_voice = 2131298137;
    public static final int img_wechat_pay = 2131298138;
    public static final int img_xin_bg = 2131298139;
    public static final int img_xingguang_level = 2131298140;
    /**
     * This field and img_xingguang_level above differ only by one letter and hold different
     * values, 2131298141 and 2131298140. A lookup by either name returns only its own id, so the
     * two are not interchangeable.
     */
    public static final int img_xinguang_level = 2131298141;
    public static final int immersion_fits_layout_overlap = 2131298142;
    public static final int immersion_navigation_bar_view = 2131298143;
    public static final int immersion_status_bar_view = 2131298144;
    public static final int incomeCallingBox = 2131298145;
    public static final int incomeCallingBoxShadow = 2131298146;
    public static final int index_entity_types = 2131298147;
    public static final int indicator = 2131298148;
    public static final int indicatorInside = 2131298149;
    public static final int indicatorView = 2131298150;
    public static final int indicator_apply = 2131298151;
    public static final int indicator_dynamic = 2131298152;
    public static final int indicator_dynamic_list = 2131298153;
    public static final int indicator_find = 2131298154;
    public static final int indicator_friend = 2131298155;
    public static final int indicator_live = 2131298156;
    public static final int indicator_nearby_new = 2131298157;
    public static final int indicator_new_chat_msg = 2131298158;
    public static final int indicator_view = 2131298159;
    public static final int info = 2131298160;
    public static final int infoMoreAttrView = 2131298161;
    /**
     * The names sort by character code rather than by reading order. '2' (0x32) sorts before '_'
     * (0x5F), so infoMoreAttrView2_school gets 2131298162, ahead of infoMoreAttrView_height at
     * 2131298163.
     */
    public static final int infoMoreAttrView2_school = 2131298162;
    public static final int infoMoreAttrView_height = 2131298163;
    public static final int infoMoreAttrView_weight = 2131298164;
    public static final int infoRecycleView = 2131298165;
    public static final int information_layout = 2131298166;
    public static final int inner_box = 2131298167;
    public static final int input_invitation_button = 2131298168;
    public static final int input_layout = 2131298169;
    public static final int input_number_view = 2131298170;
    public static final int input_pass_view = 2131298171;
    public static final int input_title_view = 2131298172;
    public static final int input_view = 2131298173;
    public static final int instant_message = 2131298174;
    public static final int intent_action = 2131298175;
    public static final int intent_activity = 2131298176;
    public static final int intent_data = 2131298177;
    public static final int intent_data_id = 2131298178;
    public static final int intent_extra_data = 2131298179;
    public static final int intimacySortTypeView = 2131298180;
    public static final int intimacy_tv = 2131298181;
    public static final int intruTV = 2131298182;
    public static final int intruduce_tv = 2131298183;
    public static final int invisible = 2131298184;
    public static final int invisible_tv = 2131298185;
    public static final int invitation_code_bg = 2131298186;
    public static final int invitation_code_copy_view = 2131298187;
    public static final int invitation_code_input_view = 2131298188;
    public static final int invitation_get_view = 2131298189;
    public static final int inviteCodeTv = 2131298190;
    public static final int invite_av_tv = 2131298191;
    public static final int invite_code_layout = 2131298192;
    public static final int invite_code_title_tv = 2131298193;
    public static final int invite_friend_title_tv = 2131298194;
    public static final int invite_list_layout = 2131298195;
    public static final int invite_ll = 2131298196;
    public static final int invite_name_tv = 2131298197;
    public static final int invite_rv = 2131298198;
    public static final int invite_time_tv = 2131298199;
    public static final int invite_tips_tv = 2131298200;
    public static final int invite_tv = 2131298201;
    public static final int invited_red_paper_new = 2131298202;
    public static final int isCheckImage = 2131298203;
    public static final int isPay_tv = 2131298204;
    public static final int italic = 2131298205;
    public static final int item = 2131298206;
    /**
     * Uppercase letters (0x41 to 0x5A) sort before '_' and before lowercase letters. That is why
     * every itemAirDrop..., itemIv... and itemTv... field comes ahead of item_chat_message at
     * 2131298224.
     */
    public static final int itemAirDropCallBg = 2131298207;
    public static final int itemAirDropCallRoot = 2131298208;
    public static final int itemAirDropRecipientAvatar = 2131298209;
    public static final int itemAirDropRecipientGiftImg = 2131298210;
    public static final int itemAirDropRecipientGiftName = 2131298211;
    public static final int itemAirDropRecipientLine = 2131298212;
    public static final int itemAirDropRecipientLucky = 2131298213;
    public static final int itemAirDropRecipientName = 2131298214;
    public static final int itemAirDropRecipientPrice = 2131298215;
    public static final int itemAirDropRecipientTime = 2131298216;
    public static final int itemAirDropSenderAvatar = 2131298217;
    public static final int itemAirDropSenderLine = 2131298218;
    public static final int itemAirDropSenderName = 2131298219;
    public static final int itemAirDropStatus = 2131298220;
    public static final int itemIvLoveStoryAuthor = 2131298221;
    public static final int itemTvAirDropCallStatus = 2131298222;
    public static final int itemTvLoveStoryReward = 2131298223;
    public static final int item_chat_message = 2131298224;
    public static final int item_cl = 2131298225;
    public static final int item_edittext = 2131298226;
    public static final int item_icon_view = 2131298227;
    public static final int item_iv = 2131298228;
    public static final int item_layout = 2131298229;
    public static final int item_message = 2131298230;
    public static final int item_position = 2131298231;
    public static final int item_progress_icon = 2131298232;
    public static final int item_read_state = 2131298233;
    public static final int item_rl = 2131298234;
    public static final int item_root = 2131298235;
    public static final int item_root_view = 2131298236;
    public static final int item_tag = 2131298237;
    public static final int item_text_view = 2131298238;
    public static final int item_title_iv = 2131298239;
    public static final int item_touch_helper_previous_elevation = 2131298240;
    public static final int item_view = 2131298241;
    /**
     * A name that is a prefix of another sorts first, so the bare iv takes 2131298242, just before
     * ivBack. The same rule places item ahead of itemAirDropCallBg.
     */
    public static final int iv = 2131298242;
    public static final int ivBack = 2131298243;
    public static final int ivBanner = 2131298244;
    public static final int ivGameChatBiTiZhu = 2131298245;
    public static final int ivGameChatWuZiQi = 2131298246;
    public static final int ivHeaderBg = 2131298247;
    public static final int ivHelp = 2131298248;
    public static final int ivIcon = 2131298249;
    public static final int ivImgTips = 2131298250;
    public static final int ivLogoView = 2131298251;
    public static final int ivLoveStoryAvatar = 2131298252;
    public static final int ivLoveStoryAvatarTo = 2131298253;
    public static final int ivOpenWindowClose = 2131298254;
    public static final int ivReturn = 2131298255;
    public static final int ivRightRedPoint = 2131298256;
    public static final int ivRightSub = 2131298257;
    public static final int ivSexArrow2 = 2131298258;
    /**
     * After the iv_ prefix, digits sort before capitals and capitals before lowercase. So iv_2017
     * (2131298259) precedes iv_ID_back, iv_ID_front and iv_ID_self, and those three precede
     * iv_accost (2131298263).
     */
    public static final int iv_2017 = 2131298259;
    /**
     * The ids are case sensitive: iv_ID_back and iv_id (2131298537) are separate constants. The
     * same holds for iv_ID_front and iv_id_card, which also differ only in case and suffix.
     */
    public static final int iv_ID_back = 2131298260;
    public static final int iv_ID_front = 2131298261;
    public static final int iv_ID_self = 2131298262;
    public static final int iv_accost = 2131298263;
    public static final int iv_accost_anim = 2131298264;
    public static final int iv_accost_gift_img_server = 2131298265;
    public static final int iv_accost_icon = 2131298266;
    public static final int iv_accost_type2 = 2131298267;
    public static final int iv_ad_close = 2131298268;
    public static final int iv_ad_live_left1 = 2131298269;
    public static final int iv_add = 2131298270;
    public static final int iv_address = 2131298271;
    public static final int iv_air_or_red_pack_icon = 2131298272;
    public static final int iv_airdrop = 2131298273;
    public static final int iv_airplane = 2131298274;
    public static final int iv_album = 2131298275;
    public static final int iv_album_edit = 2131298276;
    public static final int iv_album_one = 2131298277;
    public static final int iv_album_three = 2131298278;
    public static final int iv_album_two = 2131298279;
    public static final int iv_alipay_logo = 2131298280;
    public static final int iv_alipay_next = 2131298281;
    public static final int iv_alipay_selected = 2131298282;
    public static final int iv_anchor = 2131298283;
    public static final int iv_anchor_avatar = 2131298284;
    public static final int iv_anchor_selected = 2131298285;
    public static final int iv_anchor_victory = 2131298286;
    public static final int iv_angel = 2131298287;
    public static final int iv_angel_mask = 2131298288;
    public static final int iv_angel_shadow = 2131298289;
    public static final int iv_anim = 2131298290;
    public static final int iv_anim_bg = 2131298291;
    public static final int iv_anim_star = 2131298292;
    public static final int iv_animation = 2131298293;
    public static final int iv_animation_bg1 = 2131298294;
    public static final int iv_animation_bg2 = 2131298295;
    public static final int iv_animation_svga = 2131298296;
    public static final int iv_answer = 2131298297;
    public static final int iv_apply_avatar = 2131298298;
    public static final int iv_arrow = 2131298299;
    public static final int iv_arrow_bottom = 2131298300;
    public static final int iv_audio = 2131298301;
    public static final int iv_audio_match = 2131298302;
    public static final int iv_audioing_left = 2131298303;
    public static final int iv_audioing_right = 2131298304;
    public static final int iv_auth = 2131298305;
    public static final int iv_avatar = 2131298306;
    public static final int iv_avatar_bg = 2131298307;
    public static final int iv_avatar_box = 2131298308;
    public static final int iv_avatar_car = 2131298309;
    public static final int iv_avatar_example = 2131298310;
    public static final int iv_avatar_fg = 2131298311;
    public static final int iv_avatar_large = 2131298312;
    public static final int iv_avatar_left = 2131298313;
    public static final int iv_avatar_left_bg = 2131298314;
    public static final int iv_avatar_mask = 2131298315;
    public static final int iv_avatar_mask_eyes = 2131298316;
    public static final int iv_avatar_right = 2131298317;
    public static final int iv_avatar_right_bg = 2131298318;
    public static final int iv_avatar_verify = 2131298319;
    public static final int iv_back = 2131298320;
    public static final int iv_background = 2131298321;
    public static final int iv_banner = 2131298322;
    public static final int iv_banner_avatar = 2131298323;
    public static final int iv_banner_avatar_large = 2131298324;
    public static final int iv_base_info_next = 2131298325;
    public static final int iv_batch = 2131298326;
    public static final int iv_beauty_set = 2131298327;
    public static final int iv_best_avatar = 2131298328;
    public static final int iv_best_bg = 2131298329;
    public static final int iv_best_lock = 2131298330;
    public static final int iv_bg = 2131298331;
    public static final int iv_bg2 = 2131298332;
    public static final int iv_bg_image = 2131298333;
    public static final int iv_bg_red = 2131298334;
    public static final int iv_bg_top = 2131298335;
    public static final int iv_big_car = 2131298336;
    public static final int iv_big_root = 2131298337;
    public static final int iv_bike = 2131298338;
    public static final int iv_birthday = 2131298339;
    public static final int iv_black_icon = 2131298340;
    public static final int iv_blur_bg = 2131298341;
    public static final int iv_bnt = 2131298342;
    public static final int iv_bnt_bg = 2131298343;
    public static final int iv_bnt_top_bg = 2131298344;
    public static final int iv_boom_icon = 2131298345;
    public static final int iv_boom_icon_bg = 2131298346;
    public static final int iv_boom_light = 2131298347;
    public static final int iv_boom_light_down = 2131298348;
    public static final int iv_boom_light_left = 2131298349;
    public static final int iv_bottom = 2131298350;
    public static final int iv_bottom_bg = 2131298351;
    public static final int iv_bottom_line = 2131298352;
    public static final int iv_box = 2131298353;
    public static final int iv_button_icon = 2131298354;
    public static final int iv_call = 2131298355;
    public static final int iv_call_avatar = 2131298356;
    public static final int iv_call_icon = 2131298357;
    public static final int iv_call_tag = 2131298358;
    public static final int iv_call_type = 2131298359;
    public static final int iv_camera_handle = 2131298360;
    public static final int iv_camera_icon = 2131298361;
    public static final int iv_camera_switch = 2131298362;
    public static final int iv_cancel = 2131298363;
    public static final int iv_car = 2131298364;
    public static final int iv_car_light = 2131298365;
    public static final int iv_car_show = 2131298366;
    public static final int iv_card_clear = 2131298367;
    public static final int iv_card_dislike = 2131298368;
    public static final int iv_card_like = 2131298369;
    public static final int iv_castle = 2131298370;
    public static final int iv_center = 2131298371;
    public static final int iv_change_voice_logoImageView = 2131298372;
    public static final int iv_change_voice_newImageView = 2131298373;
    public static final int iv_chaoxing = 2131298374;
    public static final int iv_charm_left = 2131298375;
    public static final int iv_charm_right = 2131298376;
    public static final int iv_chat = 2131298377;
    public static final int iv_chat_gif = 2131298378;
    public static final int iv_chatroom_avatar = 2131298379;
    public static final int iv_chatroom_avatar_border = 2131298380;
    public static final int iv_chatroom_family = 2131298381;
    public static final int iv_chatroom_level_icon = 2131298382;
    public static final int iv_chatroom_user_avatar = 2131298383;
    public static final int iv_chatroom_user_check = 2131298384;
    public static final int iv_chatroom_user_list_check = 2131298385;
    public static final int iv_chatroom_user_list_down_up = 2131298386;
    public static final int iv_check = 2131298387;
    public static final int iv_check_box = 2131298388;
    public static final int iv_checked_all = 2131298389;
    public static final int iv_choose = 2131298390;
    public static final int iv_circle_like_heart = 2131298391;
    public static final int iv_clear = 2131298392;
    public static final int iv_clear_ensure = 2131298393;
    public static final int iv_clock = 2131298394;
    public static final int iv_close = 2131298395;
    public static final int iv_close_ad_tip = 2131298396;
    public static final int iv_cloud = 2131298397;
    public static final int iv_cloud1 = 2131298398;
    public static final int iv_cloud2 = 2131298399;
    public static final int iv_cloud3 = 2131298400;
    public static final int iv_cloud4 = 2131298401;
    public static final int iv_clouds_box = 2131298402;
    public static final int iv_clouds_box2 = 2131298403;
    public static final int iv_coin = 2131298404;
    public static final int iv_comment = 2131298405;
    public static final int iv_comments_sofa = 2131298406;
    public static final int iv_comments_vip = 2131298407;
    public static final int iv_common_gift = 2131298408;
    public static final int iv_common_gift_start = 2131298409;
    public static final int iv_common_gift_start_bg = 2131298410;
    public static final int iv_common_gift_tya = 2131298411;
    public static final int iv_common_line = 2131298412;
    public static final int iv_connect = 2131298413;
    public static final int iv_content = 2131298414;
    public static final int iv_content_dot = 2131298415;
    public static final int iv_corner = 2131298416;
    public static final int iv_cover = 2131298417;
    public static final int iv_cover_icon = 2131298418;
    public static final int iv_crown = 2131298419;
    public static final int iv_crystal_flower = 2131298420;
    public static final int iv_daily_red = 2131298421;
    public static final int iv_day = 2131298422;
    public static final int iv_del = 2131298423;
    public static final int iv_delete = 2131298424;
    public static final int iv_detail_logout = 2131298425;
    public static final int iv_dialog_icon_tips = 2131298426;
    public static final int iv_dice_left = 2131298427;
    public static final int iv_dice_right = 2131298428;
    public static final int iv_dislike = 2131298429;
    public static final int iv_div = 2131298430;
    public static final int iv_divider = 2131298431;
    public static final int iv_dot = 2131298432;
    public static final int iv_doubt = 2131298433;
    public static final int iv_down = 2131298434;
    public static final int iv_down_arrow = 2131298435;
    public static final int iv_dynamic_back_icon = 2131298436;
    public static final int iv_dynamic_new = 2131298437;
    public static final int iv_dynamic_pic = 2131298438;
    public static final int iv_dynamic_play = 2131298439;
    public static final int iv_dynamic_share_play = 2131298440;
    public static final int iv_dynamic_video_aliyun = 2131298441;
    public static final int iv_dynamic_vidoe = 2131298442;
    public static final int iv_edit = 2131298443;
    public static final int iv_edit_red_point = 2131298444;
    public static final int iv_edu_down = 2131298445;
    public static final int iv_edu_search = 2131298446;
    public static final int iv_education_auth = 2131298447;
    public static final int iv_emoji_del = 2131298448;
    public static final int iv_emoji_image = 2131298449;
    public static final int iv_emoji_image_placeholder = 2131298450;
    public static final int iv_empty = 2131298451;
    public static final int iv_empty_msg = 2131298452;
    public static final int iv_enter = 2131298453;
    public static final int iv_enter_icon = 2131298454;
    public static final int iv_envelopes = 2131298455;
    public static final int iv_example_tag = 2131298456;
    public static final int iv_exit_icon = 2131298457;
    public static final int iv_expand = 2131298458;
    public static final int iv_fail = 2131298459;
    public static final int iv_family_avatar = 2131298460;
    public static final int iv_family_close = 2131298461;
    public static final int iv_family_colour_bar = 2131298462;
    public static final int iv_family_grade = 2131298463;
    public static final int iv_family_grade_small = 2131298464;
    public static final int iv_fenghuang = 2131298465;
    public static final int iv_finish_get = 2131298466;
    public static final int iv_fire = 2131298467;
    /**
     * Within the fire group, 'C' (0x43) sorts before '_' (0x5F). So the four iv_fireCracker_
     * fields (2131298468 to 2131298471) come before iv_fire_balloon at 2131298472, even though
     * iv_fire_balloon reads as the shorter prefix.
     */
    public static final int iv_fireCracker_left = 2131298468;
    public static final int iv_fireCracker_left2 = 2131298469;
    public static final int iv_fireCracker_right = 2131298470;
    public static final int iv_fireCracker_right2 = 2131298471;
    public static final int iv_fire_balloon = 2131298472;
    public static final int iv_fire_balloon_box = 2131298473;
    public static final int iv_fireworks = 2131298474;
    public static final int iv_fireworks1 = 2131298475;
    public static final int iv_fireworks2 = 2131298476;
    public static final int iv_fireworks_center = 2131298477;
    public static final int iv_fireworks_leftBottom = 2131298478;
    public static final int iv_fireworks_leftBottom2 = 2131298479;
    public static final int iv_fireworks_right = 2131298480;
    public static final int iv_flag = 2131298481;
    public static final int iv_flexible_img = 2131298482;
    public static final int iv_follow_eachother = 2131298483;
    public static final int iv_four = 2131298484;
    public static final int iv_friend_tag = 2131298485;
    public static final int iv_friends_empty = 2131298486;
    public static final int iv_game_left = 2131298487;
    public static final int iv_game_right = 2131298488;
    public static final int iv_gender = 2131298489;
    public static final int iv_gif = 2131298490;
    public static final int iv_gift = 2131298491;
    public static final int iv_gift_1 = 2131298492;
    public static final int iv_gift_2 = 2131298493;
    public static final int iv_gift_3 = 2131298494;
    public static final int iv_gift_4 = 2131298495;
    public static final int iv_gift_a = 2131298496;
    public static final int iv_gift_a_mask = 2131298497;
    public static final int iv_gift_b = 2131298498;
    public static final int iv_gift_b_mask = 2131298499;
    public static final int iv_gift_competition = 2131298500;
    public static final int iv_gift_customize_gift = 2131298501;
    public static final int iv_gift_gold = 2131298502;
    public static final int iv_gift_icon = 2131298503;
    public static final int iv_gift_lefttop = 2131298504;
    public static final int iv_gift_number = 2131298505;
    public static final int iv_gift_stars = 2131298506;
    public static final int iv_give_as_present = 2131298507;
    public static final int iv_go_next = 2131298508;
    public static final int iv_gold = 2131298509;
    public static final int iv_gold_car = 2131298510;
    public static final int iv_granule = 2131298511;
    public static final int iv_granule2 = 2131298512;
    public static final int iv_guanfang = 2131298513;
    public static final int iv_guard = 2131298514;
    public static final int iv_guid_icon = 2131298515;
    public static final int iv_guide = 2131298516;
    public static final int iv_guide_text = 2131298517;
    public static final int iv_h5_close = 2131298518;
    public static final int iv_h5_title = 2131298519;
    public static final int iv_hangup = 2131298520;
    public static final int iv_happy_smile_icon = 2131298521;
    public static final int iv_head_point = 2131298522;
    public static final int iv_header = 2131298523;
    public static final int iv_header_bg = 2131298524;
    public static final int iv_header_zhouxing = 2131298525;
    public static final int iv_heart = 2131298526;
    public static final int iv_heart_not = 2131298527;
    public static final int iv_help = 2131298528;
    public static final int iv_hot = 2131298529;
    public static final int iv_hot_arrow = 2131298530;
    public static final int iv_hot_recommed = 2131298531;
    public static final int iv_icon = 2131298532;
    public static final int iv_icon_animation = 2131298533;
    public static final int iv_icon_image = 2131298534;
    public static final int iv_icon_lottie = 2131298535;
    public static final int iv_icon_right = 2131298536;
    public static final int iv_id = 2131298537;
    public static final int iv_id_card = 2131298538;
    public static final int iv_image = 2131298539;
    public static final int iv_image_cover = 2131298540;
    public static final int iv_img = 2131298541;
    public static final int iv_info_icon = 2131298542;
    public static final int iv_info_normal_icon = 2131298543;
    /**
     * This is the last entry shown, 2131298544 or 0x7F0908F0. It is 446 above the first entry,
     * img_optimal, which matches the 447 fields in this file. Any gap or repeat in that run would
     * mean the values no longer follow the one-per-name order.
     */
    public static final int iv_inner_close = 2131298544;
}
