/*
 * Declares a set of int constants that other code reads by name, each one a public static final
 * field set to a fixed literal. Within each unbroken run of declarations the value rises by
 * exactly one from each line to the next, and the names follow character-code order, so a name's
 * place in its run fixes its number. The first two runs use decimal literals and the last run uses
 * hexadecimal literals; both give the same int type. None of these declarations reads another
 * field, so there is no mutable state shared between them and no call order to respect.
 */
package com.obdario;

/**
 * The class is final, so it cannot be extended. Every field shown is a constant variable: static,
 * final, primitive and set from a literal. For such fields javac copies the value into the
 * bytecode of each class that reads it. A number changed here therefore stays at its old value in
 * any caller that has already been compiled, until that caller is rebuilt too. For the same
 * reason, reading one of these fields does not initialise this class, because no field access is
 * emitted.
 */
public final class R$id {
    /**
     * This is the first value of the opening run. Every later field in this run equals 2131298098
     * plus its distance from this line. For example, indicator is fifty declarations further down
     * and holds 2131298098 + 50 = 2131298148. Written in hexadecimal, as the last run is written,
     * 2131298098 is 0x7f090732.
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
     * References must use img_srceen_logo and img_srceen_shot exactly as written. Java resolves
     * fields by exact identifier, so any other spelling fails to compile; it never silently picks
     * a nearby constant. Their values, 2131298118 and 2131298119, are adjacent only because the
     * two names sort next to each other.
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
    /**
     * The trailing digit in img_user_guard_head_mask2 is just part of the identifier, and the
     * value comes from position alone. img_user_guard_head_mask holds 2131298126 and this field
     * holds 2131298127. They are one apart because a name sorts directly after its own prefix when
     * nothing else falls between them.
     */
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
    /**
     * img_xingguang_level (2131298140) and img_xinguang_level (2131298141) are two separate
     * constants whose names differ by one letter. Both are accepted wherever an int is expected,
     * so choosing the wrong one raises no compile error and simply gives a different number.
     */
    public static final int img_xingguang_level = 2131298140;
    public static final int img_xinguang_level = 2131298141;
    /**
     * Each field here is a constant expression, so any of them can serve as a case label in a
     * switch over an int, for example case R$id.immersion_status_bar_view:. The shown values are
     * pairwise distinct, so such labels do not collide. If two fields ever held the same number,
     * javac would reject any switch that listed both as duplicate case labels.
     */
    public static final int immersion_fits_layout_overlap = 2131298142;
    public static final int immersion_navigation_bar_view = 2131298143;
    public static final int immersion_status_bar_view = 2131298144;
    public static final int incomeCallingBox = 2131298145;
    public static final int incomeCallingBoxShadow = 2131298146;
    public static final int index_entity_types = 2131298147;
    /**
     * indicator, indicatorInside and indicatorView take 2131298148 to 2131298150, and
     * indicator_apply follows at 2131298151. Uppercase letters (codes 65 to 90) sort before the
     * underscore (code 95), so the camel-case names come first and take the lower numbers.
     */
    public static final int indicator = 2131298148;
    public static final int indicatorInside = 2131298149;
    public static final int indicatorView = 2131298150;
    /**
     * The eight indicator_ fields from here to indicator_new_chat_msg hold 2131298151 to
     * 2131298158. The eight pager_ fields further down have matching suffixes in the same order,
     * so each pager_ value sits exactly 2092 above its indicator_ partner; for example, 2131300243
     * − 2131298151 = 2092. That gap holds only because both groups have eight members in the same
     * order, and nothing in the class enforces it. indicator_nearby_new pairs with pager_nearby by
     * position, not by exact suffix.
     */
    public static final int indicator_apply = 2131298151;
    public static final int indicator_dynamic = 2131298152;
    public static final int indicator_dynamic_list = 2131298153;
    public static final int indicator_find = 2131298154;
    public static final int indicator_friend = 2131298155;
    public static final int indicator_live = 2131298156;
    public static final int indicator_nearby_new = 2131298157;
    public static final int indicator_new_chat_msg = 2131298158;
    /**
     * indicator_view (2131298159) and indicatorView (2131298150) are separate fields nine apart.
     * Java identifiers are sensitive to both case and underscores, so neither name can ever stand
     * for the other.
     */
    public static final int indicator_view = 2131298159;
    public static final int info = 2131298160;
    public static final int infoMoreAttrView = 2131298161;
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
    /**
     * intent_action through intent_extra_data hold 2131298175 to 2131298179. If these are read by
     * reflection, for example R$id.class.getField("intent_action").getInt(null), the name is
     * checked only at runtime. A mistyped string compiles and then throws NoSuchFieldException,
     * whereas a direct field reference would fail at compile time.
     */
    public static final int intent_action = 2131298175;
    public static final int intent_activity = 2131298176;
    public static final int intent_data = 2131298177;
    public static final int intent_data_id = 2131298178;
    public static final int intent_extra_data = 2131298179;
    public static final int intimacySortTypeView = 2131298180;
    public static final int intimacy_tv = 2131298181;
    public static final int intruTV = 2131298182;
    public static final int intruduce_tv = 2131298183;
    /**
     * invisible is an ordinary identifier holding 2131298184, and its name gives it no behaviour
     * in this class. invisible_tv holds 2131298185 because it extends that name and therefore
     * sorts straight after it.
     */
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
    /**
     * item (2131298206) comes before every longer name that starts with it; itemAirDropCallBg
     * follows at 2131298207. A string always sorts before any extension of itself, so a bare
     * prefix name takes the lowest number in its cluster.
     */
    public static final int item = 2131298206;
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
    /**
     * itemTvLoveStoryReward closes the camel-case item names at 2131298223, and item_chat_message
     * opens the underscored ones at 2131298224. The split follows the same rule as the indicator
     * names: uppercase letters sort before the underscore.
     */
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
    public static final int iv = 2131298242;
    /**
     * ivBack holds 2131298243, while iv_back further down holds 2131298320, 77 higher. The
     * camel-case and underscored forms are different fields, so code must name the one whose
     * number it actually needs. Swapping them compiles without complaint.
     */
    public static final int ivBack = 2131298243;
    public static final int ivBanner = 2131298244;
    public static final int ivGameChatBiTiZhu = 2131298245;
    public static final int ivGameChatWuZiQi = 2131298246;
    /**
     * ivHeaderBg, ivHelp and ivIcon (2131298247 to 2131298249) each have an underscored partner
     * much later in the run. Those partners are iv_header_bg at 2131298524, iv_help at 2131298528
     * and iv_icon at 2131298532, which are 277, 280 and 283 higher. The gaps differ because each
     * underscored name sorts by its own letters among the iv_ names.
     */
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
     * iv_2017 sorts first among the iv_ names because digits (codes 48 to 57) sort before all
     * letters. Its digits are plain identifier text and have no bearing on its value, 2131298259,
     * which follows only from its position.
     */
    public static final int iv_2017 = 2131298259;
    /**
     * iv_ID_back, iv_ID_front and iv_ID_self hold 2131298260 to 2131298262. They come before
     * iv_accost at 2131298263 because uppercase I (code 73) sorts before lowercase a (code 97).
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
    /**
     * iv_avatar holds 2131298306. The thirteen iv_avatar_ names after it, from iv_avatar_bg to
     * iv_avatar_verify, fill 2131298307 through 2131298319 without a break. The bare name takes
     * the lowest value of the cluster because it is a prefix of all the others.
     */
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
    /**
     * iv_bg (2131298331), iv_bg2 (2131298332) and iv_bg_image (2131298333) are consecutive. The
     * digit 2 (code 50) sorts before the underscore (code 95), so iv_bg2 lands between the bare
     * name and the underscored extensions.
     */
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
    /**
     * iv_close holds 2131298395 and iv_close_ad_tip holds 2131298396. Because the fields are
     * primitive ints, comparing either one against a value with == compares numbers directly, and
     * no boxing or equals call is involved.
     */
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
    /**
     * iv_del (2131298423) and iv_delete (2131298424) are distinct adjacent constants. A reference
     * that drops or adds the trailing letters still compiles, and it yields the neighbouring
     * number instead of an error.
     */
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
    /**
     * iv_gift holds 2131298491, and iv_gift_1 through iv_gift_4 follow at 2131298492 to
     * 2131298495. That makes iv_gift + n equal iv_gift_n for n from 1 to 4, but only because of
     * their adjacent positions. For n = 5 the sum is 2131298496, which is iv_gift_a, not a fifth
     * numbered field.
     */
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
     * This is the last declaration of the opening run: 2131298098 + 446 = 2131298544, or
     * 0x7f0908f0 in hexadecimal. The next field does not continue from this value.
     */
    public static final int iv_inner_close = 2131298544;


    /**
     * A second run starts here at 2131299895, which is 1351 above iv_inner_close, so the offset
     * formula of the opening run does not carry over. Within this run a field equals 2131299895
     * plus its distance from this line. For example, mCommon_title_view is 27 lines on and holds
     * 2131299922.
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
     * mCommon_title_view through mViewPager hold 2131299922 to 2131299927, and machine_iv follows
     * at 2131299928. An m followed by an uppercase letter sorts before m followed by any lowercase
     * letter, so these names come ahead of every other m-name in the run.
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
    /**
     * me_avatar_iv_not (2131299992) sits after mbMessage and before measure_bt_tv (2131299993).
     * The underscore (code 95) sorts just before lowercase a (code 97), so me_ names precede mea
     * names.
     */
    public static final int me_avatar_iv_not = 2131299992;
    public static final int measure_bt_tv = 2131299993;
    public static final int measure_layout = 2131299994;
    public static final int measure_num_tv = 2131299995;
    public static final int measure_result_layout = 2131299996;
    public static final int measure_title_iv = 2131299997;
    public static final int measuring_process_layout = 2131299998;
    /**
     * meda_grid (2131299999) and medal_desc (2131300000) sit on either side of a decimal carry.
     * The round figure is just the next step of one and has no meaning of its own. meda_grid sorts
     * first because the underscore (95) comes before l (108).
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
    /**
     * message (2131300017) is followed by the camel-case messageXxx names (2131300018 to
     * 2131300023), then the message_ names (2131300024 to 2131300030), and finally messagelist
     * (2131300031). The order is uppercase, then underscore, then lowercase letters, and each step
     * adds exactly one.
     */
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
    /**
     * name, like title, text, time, item and position elsewhere in the class, is a common word. If
     * these constants are brought in with a static import, a local variable or parameter of the
     * same name shadows the constant inside its scope. In that scope the bare name no longer means
     * 2131300123, and the reference must be written as R$id.name.
     */
    public static final int name = 2131300123;
    public static final int nameLocationDetails = 2131300124;
    public static final int nameTextView = 2131300125;
    public static final int nameTextView1 = 2131300126;
    public static final int nameTextView2 = 2131300127;
    /**
     * nameTv (2131300128) and name_tv (2131300130) are separate fields with name_et between them.
     * Only the underscore tells nameTv and name_tv apart, so a mistyped reference still compiles
     * but holds a number two away.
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
     * np__decrement and np__increment keep their double underscore, and references must match it
     * exactly. They hold 2131300192 and 2131300193 because d sorts before i.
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
    /**
     * off (2131300202) and on (2131300208) are ordinary int constants six apart, not booleans and
     * not each other's complement. The same applies to none, normal and never. Testing one of them
     * for truth, or negating it, has no meaning beyond comparing the numbers.
     */
    public static final int off = 2131300202;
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
    /**
     * options1, options2 and options3 hold 2131300228 to 2131300230, and optionspicker follows at
     * 2131300231. Digits sort before lowercase letters, so the numbered names come first, and
     * options1 + k gives optionsk only for k = 1 or 2.
     */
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
    /**
     * pager_apply through pager_new_chat_msg (2131300243 to 2131300250) are the partners of the
     * indicator_ group near the top of the class. The fixed gap of 2092 between each pair comes
     * from their matching positions. Nothing in the class states or enforces that gap.
     */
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
     * playerView (2131300311) and player_view (2131300312) are adjacent only because uppercase V
     * sorts just before the underscore. Being next to each other does not tie them together, and
     * they remain two unrelated numbers.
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
    /**
     * position is a primitive int constant. Placing it or any other field into a collection
     * autoboxes it to Integer. Integer caching covers only −128 to 127, so two boxed copies of a
     * value this large may be different objects; boxed ids must be compared with equals, not ==.
     */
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
    /**
     * progressBar (2131300358) and progress_bar (2131300362) differ by four. progressBarRecord,
     * progressSeekBar and progressView sort between them, again because uppercase letters precede
     * the underscore.
     */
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
     * This is the last declaration of the second run, 2131300373, which is 0x7f091015 in
     * hexadecimal. The next run, written in hex, starts 910 higher.
     */
    public static final int progressbar_spray_track = 2131300373;


    /**
     * The hexadecimal run begins here: 0x7f0913a3 equals 2131301283 in decimal. Hex and decimal
     * int literals produce identical int values, so mixing the two notations in one class makes no
     * difference to callers. This literal is positive because its leading hex pair, 7f, leaves the
     * sign bit clear. A literal with the top bit set, such as 0x80000000, would give a negative
     * int.
     */
    public static final int setting_item_des_text = 0x7f0913a3;
    public static final int setting_item_icon = 0x7f0913a4;
    public static final int setting_item_more_icon = 0x7f0913a5;
    public static final int setting_item_new_flag = 0x7f0913a6;
    public static final int setting_item_tablerow = 0x7f0913a7;
    public static final int seven_tv = 0x7f0913a8;
    /**
     * sexAgeView (0x7f0913a9) and sexView_boy (0x7f0913aa) come before sex_button_box
     * (0x7f0913ac). Hex values step by one just as decimal ones do, so 0x7f0913a9 + 1 =
     * 0x7f0913aa.
     */
    public static final int sexAgeView = 0x7f0913a9;
    public static final int sexView_boy = 0x7f0913aa;
    public static final int sexView_girl = 0x7f0913ab;
    public static final int sex_button_box = 0x7f0913ac;
    public static final int sex_button_boy = 0x7f0913ad;
    public static final int sex_button_girl = 0x7f0913ae;
    public static final int sex_button_nolimit = 0x7f0913af;
    public static final int sex_iv = 0x7f0913b0;
    public static final int sex_layout = 0x7f0913b1;
    public static final int sex_man_layout = 0x7f0913b2;
    public static final int sex_tip_view = 0x7f0913b3;
    public static final int sex_title = 0x7f0913b4;
    public static final int sex_title_below_line = 0x7f0913b5;
    public static final int sex_woman_layout = 0x7f0913b6;
    public static final int shadow = 0x7f0913b7;
    public static final int shareScrollView = 0x7f0913b8;
    public static final int share_bt_layout = 0x7f0913b9;
    public static final int share_btn = 0x7f0913ba;
    public static final int share_git_image = 0x7f0913bb;
    public static final int share_icon_iv = 0x7f0913bc;
    public static final int share_layout = 0x7f0913bd;
    public static final int share_love_tv = 0x7f0913be;
    public static final int share_name_net_image = 0x7f0913bf;
    public static final int share_rv = 0x7f0913c0;
    public static final int share_tip = 0x7f0913c1;
    public static final int share_title_layout = 0x7f0913c2;
    public static final int share_title_tv = 0x7f0913c3;
    public static final int share_tv = 0x7f0913c4;
    public static final int shortcut = 0x7f0913c5;
    public static final int showCustom = 0x7f0913c6;
    public static final int showHome = 0x7f0913c7;
    public static final int showTitle = 0x7f0913c8;
    public static final int show_down_layout = 0x7f0913c9;
    public static final int show_title_layout = 0x7f0913ca;
    public static final int signItemView = 0x7f0913cb;
    public static final int signTextView = 0x7f0913cc;
    public static final int simple_item_data = 0x7f0913cd;
    public static final int simple_item_position = 0x7f0913ce;
    public static final int sin = 0x7f0913cf;
    public static final int single_price = 0x7f0913d0;
    public static final int siv_image = 0x7f0913d1;
    public static final int six_tv = 0x7f0913d2;
    public static final int six_tv_place_holder = 0x7f0913d3;
    public static final int size_ll = 0x7f0913d4;
    public static final int sl_content = 0x7f0913d5;
    public static final int sl_profession_search = 0x7f0913d6;
    public static final int sl_university_search = 0x7f0913d7;
    public static final int slip_paper_tv = 0x7f0913d8;
    public static final int slogan_iv = 0x7f0913d9;
    public static final int slogan_svga_iv = 0x7f0913da;
    public static final int slogon_iv = 0x7f0913db;
    public static final int slow = 0x7f0913dc;
    public static final int smallGameView = 0x7f0913dd;
    public static final int smallLabel = 0x7f0913de;
    public static final int small_heart = 0x7f0913df;
    public static final int small_wing_heart = 0x7f0913e0;
    public static final int smartRefreshLayout = 0x7f0913e1;
    public static final int smart_layout = 0x7f0913e2;
    public static final int smart_left = 0x7f0913e3;
    public static final int smart_ll = 0x7f0913e4;
    public static final int smart_view_left = 0x7f0913e5;
    public static final int smart_view_right = 0x7f0913e6;
    public static final int snackbar_action = 0x7f0913e7;
    public static final int snackbar_text = 0x7f0913e8;
    public static final int snap = 0x7f0913e9;
    public static final int snapMargins = 0x7f0913ea;
    public static final int software = 0x7f0913eb;
    public static final int soundSignLayout = 0x7f0913ec;
    public static final int soundSignPlayLayout = 0x7f0913ed;
    public static final int soundSignRecordLayout = 0x7f0913ee;
    public static final int sound_layout = 0x7f0913ef;
    public static final int sound_layout_line = 0x7f0913f0;
    public static final int space = 0x7f0913f1;
    public static final int space_around = 0x7f0913f2;
    public static final int space_between = 0x7f0913f3;
    public static final int space_call_hide = 0x7f0913f4;
    public static final int space_education_auth_click_left_top = 0x7f0913f5;
    public static final int space_education_auth_click_right_bottom = 0x7f0913f6;
    public static final int space_evenly = 0x7f0913f7;
    public static final int space_heart = 0x7f0913f8;
    public static final int space_heart_small = 0x7f0913f9;
    public static final int space_item = 0x7f0913fa;
    public static final int space_left = 0x7f0913fb;
    public static final int space_line = 0x7f0913fc;
    public static final int space_right = 0x7f0913fd;
    public static final int space_sp = 0x7f0913fe;
    public static final int space_tv = 0x7f0913ff;
    /**
     * space_view is 0x7f091400, one above space_tv at 0x7f0913ff. The low hex digits carry from ff
     * to 00, which changes two digits, but the step is still one. In decimal this is 2131301283 +
     * 93 = 2131301376, counting 93 lines from the start of the run.
     */
    public static final int space_view = 0x7f091400;
    public static final int spacer = 0x7f091401;
    public static final int special_effects_controller_view_tag = 0x7f091402;
    public static final int speed_group = 0x7f091403;
    public static final int speed_tip = 0x7f091404;
    public static final int speed_view = 0x7f091405;
    public static final int spinner_device = 0x7f091406;
    public static final int spline = 0x7f091407;
    public static final int split_action_bar = 0x7f091408;
    public static final int split_line = 0x7f091409;
    public static final int sprayview = 0x7f09140a;
    public static final int spread = 0x7f09140b;
    public static final int spread_inside = 0x7f09140c;
    public static final int square = 0x7f09140d;
    public static final int src_atop = 0x7f09140e;
    public static final int src_in = 0x7f09140f;
    public static final int src_over = 0x7f091410;
    public static final int srl_classics_arrow = 0x7f091411;
    public static final int srl_classics_center = 0x7f091412;
    public static final int srl_classics_progress = 0x7f091413;
    public static final int srl_classics_title = 0x7f091414;
    public static final int srl_classics_update = 0x7f091415;
    public static final int standard = 0x7f091416;
    public static final int star_layout = 0x7f091417;
    public static final int start = 0x7f091418;
    public static final int startHorizontal = 0x7f091419;
    public static final int startInside = 0x7f09141a;
    public static final int startVertical = 0x7f09141b;
    public static final int start_bnt_image = 0x7f09141c;
    public static final int start_btn = 0x7f09141d;
    public static final int start_iv = 0x7f09141e;
    public static final int start_tv = 0x7f09141f;
    public static final int state_aspect_ratio = 0x7f091420;
    public static final int state_rotate = 0x7f091421;
    public static final int state_scale = 0x7f091422;
    public static final int staticLayout = 0x7f091423;
    public static final int staticPostLayout = 0x7f091424;
    public static final int statusBarTintView = 0x7f091425;
    public static final int statusBarTintView1 = 0x7f091426;
    public static final int status_bar = 0x7f091427;
    public static final int status_bar_latest_event_content = 0x7f091428;
    public static final int status_view = 0x7f091429;
    public static final int status_view_2 = 0x7f09142a;
    public static final int stop = 0x7f09142b;
    public static final int stop_btn = 0x7f09142c;
    public static final int stop_play = 0x7f09142d;
    public static final int storage = 0x7f09142e;
    public static final int storeRecycle = 0x7f09142f;
    public static final int story_iv = 0x7f091430;
    public static final int story_status_tv = 0x7f091431;
    public static final int stretch = 0x7f091432;
    public static final int stroke = 0x7f091433;
    public static final int stubView = 0x7f091434;
    public static final int stv_live_gift_num = 0x7f091435;
    public static final int stv_live_gift_num_x = 0x7f091436;
    public static final int submenuarrow = 0x7f091437;
    public static final int submitTv = 0x7f091438;
    public static final int submit_area = 0x7f091439;
    public static final int submit_button = 0x7f09143a;
    public static final int submit_tv = 0x7f09143b;
    public static final int submit_tvs = 0x7f09143c;
    public static final int success_explain_view = 0x7f09143d;
    public static final int success_subtitle_layout = 0x7f09143e;
    public static final int success_subtitle_left_icon = 0x7f09143f;
    public static final int success_subtitle_right_icon = 0x7f091440;
    public static final int success_subtitle_view = 0x7f091441;
    public static final int success_top_view = 0x7f091442;
    public static final int superview = 0x7f091443;
    /**
     * surface_view (0x7f091444) and surfaceview (0x7f091445) are two fields that differ only by an
     * underscore. They are adjacent because the underscore (95) sorts before v (118), and swapping
     * one for the other compiles without warning.
     */
    public static final int surface_view = 0x7f091444;
    public static final int surfaceview = 0x7f091445;
    public static final int sv = 0x7f091446;
    public static final int sv_content = 0x7f091447;
    public static final int sv_parent = 0x7f091448;
    public static final int sv_text_root = 0x7f091449;
    public static final int svga = 0x7f09144a;
    public static final int svgaGiftFrameLayout = 0x7f09144b;
    /**
     * svgaImage (0x7f09144c) and svga_image (0x7f091455) are nine apart. svgaImageView, svgaIv,
     * svgaLayout and the other svga_ names with earlier letters sort between them, so they are
     * distinct values despite near-identical names.
     */
    public static final int svgaImage = 0x7f09144c;
    public static final int svgaImageView = 0x7f09144d;
    public static final int svgaIv = 0x7f09144e;
    public static final int svgaLayout = 0x7f09144f;
    public static final int svga_accost = 0x7f091450;
    public static final int svga_accost_click = 0x7f091451;
    public static final int svga_envelope = 0x7f091452;
    public static final int svga_heart = 0x7f091453;
    public static final int svga_icon = 0x7f091454;
    public static final int svga_image = 0x7f091455;
    public static final int svga_ll = 0x7f091456;
    public static final int svga_loading = 0x7f091457;
    public static final int svga_play = 0x7f091458;
    public static final int svga_praise = 0x7f091459;
    public static final int svga_signsound = 0x7f09145a;
    public static final int svga_start = 0x7f09145b;
    public static final int svga_v_verify = 0x7f09145c;
    public static final int svga_vip_name = 0x7f09145d;
    public static final int switch_btn = 0x7f09145e;
    public static final int system_gift_desc = 0x7f09145f;
    public static final int system_info = 0x7f091460;
    /**
     * tabLayout (0x7f091461) and tab_layout (0x7f091466) are five apart. tabLayoutItemRootView,
     * tabLayoutParent, tabMode and tab_down sit between them in sort order.
     */
    public static final int tabLayout = 0x7f091461;
    public static final int tabLayoutItemRootView = 0x7f091462;
    public static final int tabLayoutParent = 0x7f091463;
    public static final int tabMode = 0x7f091464;
    public static final int tab_down = 0x7f091465;
    public static final int tab_layout = 0x7f091466;
    public static final int tab_layout_left = 0x7f091467;
    public static final int tab_layout_new = 0x7f091468;
    public static final int tab_layout_right_add = 0x7f091469;
    public static final int tab_name = 0x7f09146a;
    public static final int tab_name_ico = 0x7f09146b;
    public static final int tableRow_about = 0x7f09146c;
    public static final int tacit_options_layout = 0x7f09146d;
    public static final int tacit_question_iv = 0x7f09146e;
    public static final int tacit_question_title_tv = 0x7f09146f;
    public static final int tacit_question_tv = 0x7f091470;
    public static final int tacit_title_iv = 0x7f091471;
    /**
     * The fourteen tag_ names from tag_accessibility_actions to
     * tag_window_insets_animation_callback fill 0x7f091472 to 0x7f09147f. tag_iv sits among them
     * at 0x7f091476 because i sorts between a and o.
     */
    public static final int tag_accessibility_actions = 0x7f091472;
    public static final int tag_accessibility_clickable_spans = 0x7f091473;
    public static final int tag_accessibility_heading = 0x7f091474;
    public static final int tag_accessibility_pane_title = 0x7f091475;
    public static final int tag_iv = 0x7f091476;
    public static final int tag_on_apply_window_listener = 0x7f091477;
    public static final int tag_on_receive_content_listener = 0x7f091478;
    public static final int tag_on_receive_content_mime_types = 0x7f091479;
    public static final int tag_screen_reader_focusable = 0x7f09147a;
    public static final int tag_state_description = 0x7f09147b;
    public static final int tag_transition_group = 0x7f09147c;
    public static final int tag_unhandled_key_event_manager = 0x7f09147d;
    public static final int tag_unhandled_key_listeners = 0x7f09147e;
    public static final int tag_window_insets_animation_callback = 0x7f09147f;
    public static final int tagsLayout = 0x7f091480;
    public static final int tags_layout_item_location = 0x7f091481;
    public static final int take_modle_parent = 0x7f091482;
    public static final int take_photo = 0x7f091483;
    public static final int take_photo_background_img = 0x7f091484;
    /**
     * text, text1 and text2 hold 0x7f091485 to 0x7f091487. textAction follows at 0x7f091488
     * because digits sort before uppercase letters.
     */
    public static final int text = 0x7f091485;
    public static final int text1 = 0x7f091486;
    public static final int text2 = 0x7f091487;
    public static final int textAction = 0x7f091488;
    public static final int textCancel = 0x7f091489;
    public static final int textCheckBox = 0x7f09148a;
    public static final int textContent = 0x7f09148b;
    public static final int textDay = 0x7f09148c;
    public static final int textFriendValue = 0x7f09148d;
    public static final int textFriendValueCopy = 0x7f09148e;
    public static final int textHost = 0x7f09148f;
    public static final int textLarge = 0x7f091490;
    public static final int textLink = 0x7f091491;
    public static final int textNumber = 0x7f091492;
    public static final int textOther = 0x7f091493;
    public static final int textQuickMsgActionMore = 0x7f091494;
    public static final int textSend = 0x7f091495;
    public static final int textSmall = 0x7f091496;
    public static final int textSpacerNoButtons = 0x7f091497;
    public static final int textSpacerNoTitle = 0x7f091498;
    public static final int textStart = 0x7f091499;
    public static final int textTips = 0x7f09149a;
    public static final int textTitle = 0x7f09149b;
    /**
     * textView through textView7 take 0x7f09149c to 0x7f0914a3. textView4 lands on 0x7f0914a0,
     * where the low digit wraps from f to 0, yet it is still exactly one above textView3
     * (0x7f09149f).
     */
    public static final int textView = 0x7f09149c;
    public static final int textView1 = 0x7f09149d;
    public static final int textView2 = 0x7f09149e;
    public static final int textView3 = 0x7f09149f;
    public static final int textView4 = 0x7f0914a0;
    public static final int textView5 = 0x7f0914a1;
    public static final int textView6 = 0x7f0914a2;
    public static final int textView7 = 0x7f0914a3;
    /**
     * textViewAction (0x7f0914a4) follows textView7 because the digit 7 (code 55) sorts before
     * uppercase A (code 65). The many textViewXxx names then continue up to textViewValue at
     * 0x7f0914db.
     */
    public static final int textViewAction = 0x7f0914a4;
    public static final int textViewAddress = 0x7f0914a5;
    public static final int textViewBirthDay = 0x7f0914a6;
    public static final int textViewBirthDayTop = 0x7f0914a7;
    public static final int textViewBirthTitle = 0x7f0914a8;
    public static final int textViewComplete = 0x7f0914a9;
    public static final int textViewContent = 0x7f0914aa;
    public static final int textViewCurrent = 0x7f0914ab;
    public static final int textViewDBInfo = 0x7f0914ac;
    public static final int textViewDel = 0x7f0914ad;
    public static final int textViewDesc = 0x7f0914ae;
    public static final int textViewDescEnd = 0x7f0914af;
    public static final int textViewDescRight = 0x7f0914b0;
    public static final int textViewEmoji = 0x7f0914b1;
    public static final int textViewExampleTitle = 0x7f0914b2;
    public static final int textViewExampleTitleLoading = 0x7f0914b3;
    public static final int textViewGetName = 0x7f0914b4;
    public static final int textViewLeft = 0x7f0914b5;
    public static final int textViewLikeNumber = 0x7f0914b6;
    public static final int textViewLimit = 0x7f0914b7;
    public static final int textViewMore = 0x7f0914b8;
    public static final int textViewMove = 0x7f0914b9;
    public static final int textViewMsg = 0x7f0914ba;
    public static final int textViewName = 0x7f0914bb;
    public static final int textViewNameTo = 0x7f0914bc;
    public static final int textViewNext = 0x7f0914bd;
    public static final int textViewNickName = 0x7f0914be;
    public static final int textViewNumber = 0x7f0914bf;
    public static final int textViewOk = 0x7f0914c0;
    public static final int textViewPoint = 0x7f0914c1;
    public static final int textViewPosition = 0x7f0914c2;
    public static final int textViewPosterDesc = 0x7f0914c3;
    public static final int textViewPosterHot = 0x7f0914c4;
    public static final int textViewPosterTitle = 0x7f0914c5;
    public static final int textViewProgress = 0x7f0914c6;
    public static final int textViewQuickMsgHidden = 0x7f0914c7;
    public static final int textViewRecord = 0x7f0914c8;
    public static final int textViewReload = 0x7f0914c9;
    public static final int textViewReset = 0x7f0914ca;
    public static final int textViewRetryCamera = 0x7f0914cb;
    public static final int textViewReward = 0x7f0914cc;
    public static final int textViewRight = 0x7f0914cd;
    public static final int textViewSave = 0x7f0914ce;
    public static final int textViewShareCodeTitle = 0x7f0914cf;
    public static final int textViewSign = 0x7f0914d0;
    public static final int textViewSlogon = 0x7f0914d1;
    public static final int textViewTime = 0x7f0914d2;
    public static final int textViewTimer = 0x7f0914d3;
    public static final int textViewTips = 0x7f0914d4;
    public static final int textViewTipsPlay = 0x7f0914d5;
    public static final int textViewTipsView = 0x7f0914d6;
    public static final int textViewTitle = 0x7f0914d7;
    public static final int textViewTotal = 0x7f0914d8;
    public static final int textViewType = 0x7f0914d9;
    public static final int textViewUnit = 0x7f0914da;
    public static final int textViewValue = 0x7f0914db;
    public static final int text_context = 0x7f0914dc;
    public static final int text_disturb_text = 0x7f0914dd;
    public static final int text_help = 0x7f0914de;
    public static final int text_input_password_toggle = 0x7f0914df;
    public static final int text_name = 0x7f0914e0;
    public static final int text_process = 0x7f0914e1;
    public static final int text_show = 0x7f0914e2;
    public static final int text_sound_text = 0x7f0914e3;
    public static final int text_status_tv = 0x7f0914e4;
    public static final int text_time = 0x7f0914e5;
    public static final int text_tips = 0x7f0914e6;
    /**
     * text_view (0x7f0914e7), textView (0x7f09149c) and textview (0x7f0914f0) are three different
     * constants that only case and underscores tell apart. From textView to textview is 0x54, or
     * 84 values.
     */
    public static final int text_view = 0x7f0914e7;
    public static final int text_view_rotate = 0x7f0914e8;
    public static final int text_view_scale = 0x7f0914e9;
    public static final int text_view_title = 0x7f0914ea;
    public static final int textinput_counter = 0x7f0914eb;
    public static final int textinput_error = 0x7f0914ec;
    public static final int textinput_helper_text = 0x7f0914ed;
    public static final int texture = 0x7f0914ee;
    public static final int textureView = 0x7f0914ef;
    public static final int textview = 0x7f0914f0;
    public static final int textview_first = 0x7f0914f1;
    public static final int textview_second = 0x7f0914f2;
    public static final int thing_proto = 0x7f0914f3;
    public static final int thirdCelebrity = 0x7f0914f4;
    public static final int thirdDesc = 0x7f0914f5;
    public static final int thirdIcon = 0x7f0914f6;
    public static final int thirdImage = 0x7f0914f7;
    public static final int thirdLayoutImage = 0x7f0914f8;
    public static final int thirdLeft = 0x7f0914f9;
    public static final int thirdLevel = 0x7f0914fa;
    public static final int thirdName = 0x7f0914fb;
    public static final int thirdNameInVisible = 0x7f0914fc;
    public static final int thirdNameRight = 0x7f0914fd;
    public static final int thirdNoble = 0x7f0914fe;
    public static final int thirdRight = 0x7f0914ff;
    public static final int thirdRingSVGA = 0x7f091500;
    public static final int third_ll = 0x7f091501;
    public static final int three_layout = 0x7f091502;
    public static final int three_tv = 0x7f091503;
    public static final int three_tv_place_holder = 0x7f091504;
    public static final int time = 0x7f091505;
    public static final int timeShower = 0x7f091506;
    public static final int time_hour = 0x7f091507;
    public static final int time_ll = 0x7f091508;
    public static final int time_min = 0x7f091509;
    public static final int time_sec = 0x7f09150a;
    public static final int time_title = 0x7f09150b;
    public static final int time_tv = 0x7f09150c;
    public static final int timedown_view = 0x7f09150d;
    public static final int timepicker = 0x7f09150e;
    /**
     * tipTextView, tipView, tip_title_text and tip_view take 0x7f09150f to 0x7f091512. tipsTv and
     * tips_tv follow at 0x7f091513 and 0x7f091514, because both uppercase letters and the
     * underscore sort before lowercase s.
     */
    public static final int tipTextView = 0x7f09150f;
    public static final int tipView = 0x7f091510;
    public static final int tip_title_text = 0x7f091511;
    public static final int tip_view = 0x7f091512;
    public static final int tipsTv = 0x7f091513;
    public static final int tips_tv = 0x7f091514;
    public static final int title = 0x7f091515;
    public static final int titleAirDropDetail = 0x7f091516;
    /**
     * titleBar (0x7f091517), title_bar (0x7f091521) and titlebar (0x7f09154e) are three unrelated
     * values spread over 55 positions. titleBar sorts among the uppercase forms, title_bar among
     * the underscored ones, and titlebar after all of them.
     */
    public static final int titleBar = 0x7f091517;
    public static final int titleBarAnimation = 0x7f091518;
    public static final int titleBgIv = 0x7f091519;
    public static final int titleDividerNoCustom = 0x7f09151a;
    public static final int titleEmptyTv = 0x7f09151b;
    public static final int titleLayout = 0x7f09151c;
    public static final int titleSvgaIv = 0x7f09151d;
    public static final int titleTextView = 0x7f09151e;
    /**
     * titleTv (0x7f09151f) and title_tv (0x7f091546) are 39 apart, and titleView (0x7f091520) and
     * title_view (0x7f091549) are 41 apart. Each camel-case form and its underscored form are
     * separate fields.
     */
    public static final int titleTv = 0x7f09151f;
    public static final int titleView = 0x7f091520;
    public static final int title_bar = 0x7f091521;
    public static final int title_bg = 0x7f091522;
    public static final int title_bg_tv = 0x7f091523;
    public static final int title_city_ll = 0x7f091524;
    public static final int title_city_tv = 0x7f091525;
    public static final int title_company_ll = 0x7f091526;
    public static final int title_company_tv = 0x7f091527;
    public static final int title_content = 0x7f091528;
    public static final int title_day = 0x7f091529;
    public static final int title_guide_line = 0x7f09152a;
    public static final int title_hint_tv = 0x7f09152b;
    public static final int title_house_ll = 0x7f09152c;
    public static final int title_house_tv = 0x7f09152d;
    public static final int title_icon = 0x7f09152e;
    public static final int title_img = 0x7f09152f;
    public static final int title_income_ll = 0x7f091530;
    public static final int title_income_tv = 0x7f091531;
    public static final int title_iv = 0x7f091532;
    public static final int title_layout = 0x7f091533;
    public static final int title_layout_second = 0x7f091534;
    public static final int title_ll = 0x7f091535;
    public static final int title_model_ll = 0x7f091536;
    public static final int title_model_tv = 0x7f091537;
    public static final int title_multipic = 0x7f091538;
    public static final int title_mywatch = 0x7f091539;
    public static final int title_mywatch_down = 0x7f09153a;
    public static final int title_name = 0x7f09153b;
    public static final int title_nickname_ll = 0x7f09153c;
    public static final int title_nickname_tv = 0x7f09153d;
    public static final int title_size_ll = 0x7f09153e;
    /**
     * title_tab1, title_tab1_down, title_tab2 and title_tab2_down hold 0x7f09153f to 0x7f091542. A
     * name sorts before its own extension, so each _down partner falls between its tab and the
     * next one.
     */
    public static final int title_tab1 = 0x7f09153f;
    public static final int title_tab1_down = 0x7f091540;
    public static final int title_tab2 = 0x7f091541;
    public static final int title_tab2_down = 0x7f091542;
    public static final int title_template = 0x7f091543;
    public static final int title_total = 0x7f091544;
    public static final int title_tt_ll = 0x7f091545;
    public static final int title_tv = 0x7f091546;
    public static final int title_verify_ll = 0x7f091547;
    public static final int title_verify_tv = 0x7f091548;
    public static final int title_view = 0x7f091549;
    public static final int title_vip = 0x7f09154a;
    public static final int title_watchme = 0x7f09154b;
    public static final int title_watchme_down = 0x7f09154c;
    public static final int title_week = 0x7f09154d;
    public static final int titlebar = 0x7f09154e;
    public static final int tl_tag = 0x7f09154f;
    public static final int to_iv = 0x7f091550;
    public static final int today_reward_tv = 0x7f091551;
    public static final int today_visit_tv = 0x7f091552;
    public static final int today_visit_user = 0x7f091553;
    public static final int toggle = 0x7f091554;
    public static final int toggleCameraButton = 0x7f091555;
    public static final int toolPanel = 0x7f091556;
    /**
     * tool_bar (0x7f091557) and toolbar (0x7f091559) differ by two, with tool_fl between them. The
     * underscore forms sort first because 95 is less than the code of b.
     */
    public static final int tool_bar = 0x7f091557;
    public static final int tool_fl = 0x7f091558;
    public static final int toolbar = 0x7f091559;
    public static final int toolbar_title = 0x7f09155a;
    /**
     * top holds 0x7f09155b and topBar the next value, 0x7f09155c. topbar, the last field, holds
     * 0x7f09158c, 48 higher, because lowercase b sorts after all the uppercase and underscored top
     * names.
     */
    public static final int top = 0x7f09155b;
    public static final int topBar = 0x7f09155c;
    public static final int topBox = 0x7f09155d;
    public static final int topImage = 0x7f09155e;
    public static final int topPanel = 0x7f09155f;
    public static final int topText = 0x7f091560;
    public static final int topTipsView = 0x7f091561;
    public static final int top_all_box = 0x7f091562;
    public static final int top_banner_box = 0x7f091563;
    public static final int top_bg = 0x7f091564;
    public static final int top_bg_img = 0x7f091565;
    public static final int top_bg_iv = 0x7f091566;
    public static final int top_constraint = 0x7f091567;
    public static final int top_content_ll = 0x7f091568;
    public static final int top_content_tv = 0x7f091569;
    public static final int top_gift_rl = 0x7f09156a;
    public static final int top_haoqi_user = 0x7f09156b;
    public static final int top_ico = 0x7f09156c;
    public static final int top_image = 0x7f09156d;
    public static final int top_image_iv = 0x7f09156e;
    public static final int top_list_box = 0x7f09156f;
    public static final int top_looper = 0x7f091570;
    public static final int top_message_body = 0x7f091571;
    public static final int top_message_box = 0x7f091572;
    public static final int top_message_close = 0x7f091573;
    public static final int top_message_function_btn = 0x7f091574;
    public static final int top_message_title = 0x7f091575;
    public static final int top_net_image = 0x7f091576;
    public static final int top_not_vip_box = 0x7f091577;
    public static final int top_share_rl = 0x7f091578;
    public static final int top_space = 0x7f091579;
    public static final int top_subtitle_view = 0x7f09157a;
    public static final int top_text_iv = 0x7f09157b;
    public static final int top_title_tv = 0x7f09157c;
    public static final int top_title_view = 0x7f09157d;
    public static final int top_tv = 0x7f09157e;
    public static final int top_tv1 = 0x7f09157f;
    public static final int top_tv2 = 0x7f091580;
    public static final int top_tv_line1 = 0x7f091581;
    public static final int top_tv_line1_text2 = 0x7f091582;
    public static final int top_tv_line2 = 0x7f091583;
    public static final int top_tv_line2_text2 = 0x7f091584;
    public static final int top_view = 0x7f091585;
    public static final int top_view_space = 0x7f091586;
    public static final int top_vip_box = 0x7f091587;
    public static final int top_vip_iv = 0x7f091588;
    public static final int top_vip_tx1 = 0x7f091589;
    public static final int top_vip_tx2 = 0x7f09158a;
    public static final int topback_image = 0x7f09158b;
    /**
     * This is the last and largest value: 0x7f09158c is 2131301772. Integer.MAX_VALUE is
     * 2147483647, leaving 16181875 before a decimal literal of this kind would fail to compile.
     * Hex literals from 0x80000000 up to 0xffffffff still compile, but they give negative ints.
     */
    public static final int topbar = 0x7f09158c;
}
