/*
 * Maps color resource names to the int ids that the Android resource system uses to look those
 * colors up at run time. Every member is a public static final int with a literal initializer, so
 * each one is a compile-time constant that javac copies into any class that reads it. A value is
 * not itself a color: a caller passes it to Resources, ContextCompat or a view API, which finds
 * the matching resource for the current configuration. The fields are listed in ASCII order of
 * their names, and their values rise strictly in that same order, with gaps between some
 * neighbours. There is no shared state, no method and no required call order; the class only holds
 * constants.
 */
package com.rensavio.obdario.commonlibrary;

/**
 * Final, with only a private constructor, so no code can subclass or instantiate it, and every use
 * is a static field read.
 */
public final class R$color {
    /**
     * These ids form one strictly rising sequence. This first entry holds the smallest value,
     * 2131099650, and the last, transparent, holds the largest, 2131100637. All of them are
     * positive and below Integer.MAX_VALUE (2147483647), and none is 0, which Android treats as
     * "no resource".
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099650;
    public static final int abc_background_cache_hint_selector_material_light = 2131099651;
    public static final int abc_btn_colored_borderless_text_material = 2131099652;
    public static final int abc_btn_colored_text_material = 2131099653;
    public static final int abc_color_highlight_material = 2131099654;
    public static final int abc_decor_view_status_guard = 2131099655;
    public static final int abc_decor_view_status_guard_light = 2131099656;
    public static final int abc_hint_foreground_material_dark = 2131099657;
    public static final int abc_hint_foreground_material_light = 2131099658;
    public static final int abc_primary_text_disable_only_material_dark = 2131099659;
    public static final int abc_primary_text_disable_only_material_light = 2131099660;
    public static final int abc_primary_text_material_dark = 2131099661;
    public static final int abc_primary_text_material_light = 2131099662;
    public static final int abc_search_url_text = 2131099663;
    public static final int abc_search_url_text_normal = 2131099664;
    public static final int abc_search_url_text_pressed = 2131099665;
    public static final int abc_search_url_text_selected = 2131099666;
    public static final int abc_secondary_text_material_dark = 2131099667;
    public static final int abc_secondary_text_material_light = 2131099668;
    public static final int abc_tint_btn_checkable = 2131099669;
    public static final int abc_tint_default = 2131099670;
    public static final int abc_tint_edittext = 2131099671;
    public static final int abc_tint_seek_thumb = 2131099672;
    public static final int abc_tint_spinner = 2131099673;
    public static final int abc_tint_switch_track = 2131099674;
    /**
     * From 2131099650 up to this block the values step by exactly one per line. After
     * accent_material_light (2131099676), however, the next value is 2131099678, not 2131099677.
     * Code must never compute one id from another by adding an offset.
     */
    public static final int accent_material_dark = 2131099675;
    public static final int accent_material_light = 2131099676;
    public static final int al_indicator_text_selected = 2131099678;
    public static final int al_indicator_text_unselect = 2131099679;
    /**
     * Suffixes such as alpha_30 or gray_light are only part of the identifier. Whatever the
     * resource holds is fixed by the resource the id points to, not by this int. The block runs
     * one step apart, from 2131099680 to 2131099732.
     */
    public static final int alivc_common_bg_black = 2131099680;
    public static final int alivc_common_bg_black_alpha_30 = 2131099681;
    public static final int alivc_common_bg_black_alpha_40 = 2131099682;
    public static final int alivc_common_bg_black_alpha_50 = 2131099683;
    public static final int alivc_common_bg_black_alpha_60 = 2131099684;
    public static final int alivc_common_bg_black_alpha_70 = 2131099685;
    public static final int alivc_common_bg_black_alpha_80 = 2131099686;
    public static final int alivc_common_bg_black_alpha_90 = 2131099687;
    public static final int alivc_common_bg_cyan = 2131099688;
    public static final int alivc_common_bg_cyan_light = 2131099689;
    public static final int alivc_common_bg_gray_bright = 2131099690;
    public static final int alivc_common_bg_gray_darker = 2131099691;
    public static final int alivc_common_bg_gray_light = 2131099692;
    public static final int alivc_common_bg_orange = 2131099693;
    public static final int alivc_common_bg_pink = 2131099694;
    public static final int alivc_common_bg_red = 2131099695;
    public static final int alivc_common_bg_transparent = 2131099696;
    public static final int alivc_common_bg_white = 2131099697;
    public static final int alivc_common_bg_white_alpha_10 = 2131099698;
    public static final int alivc_common_bg_white_alpha_15 = 2131099699;
    public static final int alivc_common_bg_white_alpha_20 = 2131099700;
    public static final int alivc_common_bg_white_alpha_30 = 2131099701;
    public static final int alivc_common_bg_white_alpha_40 = 2131099702;
    public static final int alivc_common_bg_white_alpha_50 = 2131099703;
    public static final int alivc_common_bg_white_alpha_60 = 2131099704;
    public static final int alivc_common_bg_white_bright = 2131099705;
    public static final int alivc_common_cyan_light = 2131099706;
    public static final int alivc_common_font_black = 2131099707;
    public static final int alivc_common_font_black_alpha_30 = 2131099708;
    public static final int alivc_common_font_black_alpha_70 = 2131099709;
    public static final int alivc_common_font_cyan_light = 2131099710;
    public static final int alivc_common_font_gray_333 = 2131099711;
    public static final int alivc_common_font_gray_75 = 2131099712;
    public static final int alivc_common_font_gray_darker = 2131099713;
    public static final int alivc_common_font_gray_light = 2131099714;
    public static final int alivc_common_font_red = 2131099715;
    public static final int alivc_common_font_white = 2131099716;
    public static final int alivc_common_font_white_alpha_50 = 2131099717;
    public static final int alivc_common_font_white_light = 2131099718;
    public static final int alivc_common_gray_999 = 2131099719;
    public static final int alivc_common_line_cyan_light = 2131099720;
    public static final int alivc_common_line_gray_bright = 2131099721;
    public static final int alivc_common_line_gray_darker = 2131099722;
    public static final int alivc_common_line_gray_light = 2131099723;
    public static final int alivc_common_line_red = 2131099724;
    public static final int alivc_common_line_white_alpha_30 = 2131099725;
    public static final int alivc_common_theme_primary = 2131099726;
    public static final int alivc_common_theme_primary_alpha_50 = 2131099727;
    public static final int alivc_common_theme_primary_dark = 2131099728;
    public static final int alivc_common_theme_primary_darker = 2131099729;
    public static final int alivc_common_theme_primary_light = 2131099730;
    public static final int alivc_common_theme_primary_light_alpha_90 = 2131099731;
    public static final int alivc_common_white = 2131099732;
    /**
     * The alivc_player entries follow straight on from alivc_common_white (2131099732), running
     * 2131099733 to 2131099740 with no gap.
     */
    public static final int alivc_player_bg_action_list_dialog = 2131099733;
    public static final int alivc_player_bg_barrage_switch = 2131099734;
    public static final int alivc_player_font_info_duration = 2131099735;
    public static final int alivc_player_list_item_press = 2131099736;
    public static final int alivc_player_theme_blue = 2131099737;
    public static final int alivc_player_theme_green = 2131099738;
    public static final int alivc_player_theme_orange = 2131099739;
    public static final int alivc_player_theme_red = 2131099740;
    /**
     * Java identifiers may contain underscores and digits freely, so these names map one to one
     * onto resource names. Code that looks ids up by string through Resources.getIdentifier must
     * pass the name exactly as written here.
     */
    public static final int androidx_core_ripple_material_light = 2131099741;
    public static final int androidx_core_secondary_text_default_material_light = 2131099742;
    /**
     * Here the run breaks again: androidx_core_secondary_text_default_material_light is
     * 2131099742, and background_floating_material_dark is 2131099744.
     */
    public static final int background_floating_material_dark = 2131099744;
    public static final int background_floating_material_light = 2131099745;
    public static final int background_material_dark = 2131099746;
    public static final int background_material_light = 2131099747;
    /**
     * A larger jump follows, from background_material_light (2131099747) to 2131099784.
     * Neighbouring names in this listing can therefore be far apart in value.
     */
    public static final int bright_foreground_disabled_material_dark = 2131099784;
    public static final int bright_foreground_disabled_material_light = 2131099785;
    public static final int bright_foreground_inverse_material_dark = 2131099786;
    public static final int bright_foreground_inverse_material_light = 2131099787;
    public static final int bright_foreground_material_dark = 2131099788;
    public static final int bright_foreground_material_light = 2131099789;
    /**
     * 2131099790 is skipped between bright_foreground_material_light (2131099789) and
     * button_material_dark (2131099791).
     */
    public static final int button_material_dark = 2131099791;
    public static final int button_material_light = 2131099792;
    /**
     * The four cardview entries are consecutive, 2131099815 to 2131099818. The next value is
     * chat_tab_color at 2131099820.
     */
    public static final int cardview_dark_background = 2131099815;
    public static final int cardview_light_background = 2131099816;
    public static final int cardview_shadow_end_color = 2131099817;
    public static final int cardview_shadow_start_color = 2131099818;
    public static final int chat_tab_color = 2131099820;
    /**
     * Mixed-case names keep their case, and ordering is by character code. colorAccent
     * (2131099832) follows chat_tab_color because 'h' sorts before 'o'. colorPrimary precedes
     * colorPrimaryDark because a name that is a prefix of another sorts first.
     */
    public static final int colorAccent = 2131099832;
    public static final int colorPrimary = 2131099833;
    public static final int colorPrimaryDark = 2131099834;
    /**
     * A constant read here is inlined into each compiled caller. If a value in this class changes
     * and those callers are not recompiled, they keep the old number, which may then resolve to a
     * different resource or to none. The same holds for every field below.
     */
    public static final int common_black = 2131099881;
    /**
     * Passing one of these ints straight to View.setBackgroundColor or Paint.setColor would treat
     * the id itself as an ARGB value. It must first be resolved through Resources.getColor or
     * ContextCompat.getColor, which read the resource this id names.
     */
    public static final int common_c_0078FF = 2131099882;
    public static final int common_c_007aff = 2131099883;
    public static final int common_c_010101 = 2131099884;
    public static final int common_c_101416 = 2131099885;
    public static final int common_c_101416_60 = 2131099886;
    public static final int common_c_131415 = 2131099887;
    public static final int common_c_1498FD = 2131099888;
    /**
     * The common_c_ run climbs one step per line from 2131099882, except here. common_c_1498FD is
     * 2131099888 and common_c_181818 is 2131099890, so 2131099889 is not among these fields.
     */
    public static final int common_c_181818 = 2131099890;
    public static final int common_c_1D1717 = 2131099891;
    public static final int common_c_212121 = 2131099892;
    public static final int common_c_252827 = 2131099893;
    public static final int common_c_262626 = 2131099894;
    public static final int common_c_272727 = 2131099895;
    /**
     * In character order uppercase letters come before lowercase ones. common_c_2B2B2B
     * (2131099896) therefore sits just before common_c_2bb2ff (2131099897), even though the two
     * differ only in letters and their case.
     */
    public static final int common_c_2B2B2B = 2131099896;
    public static final int common_c_2bb2ff = 2131099897;
    public static final int common_c_2c2c2c = 2131099898;
    public static final int common_c_2f4bf3 = 2131099899;
    public static final int common_c_303030 = 2131099900;
    public static final int common_c_312b25 = 2131099901;
    public static final int common_c_313131 = 2131099902;
    public static final int common_c_333031 = 2131099903;
    public static final int common_c_333333 = 2131099904;
    public static final int common_c_3478f6 = 2131099905;
    public static final int common_c_3487ed = 2131099906;
    public static final int common_c_353132 = 2131099907;
    public static final int common_c_353535 = 2131099908;
    public static final int common_c_3a2c22 = 2131099909;
    public static final int common_c_3c3c3c = 2131099910;
    public static final int common_c_404040 = 2131099911;
    public static final int common_c_414141 = 2131099912;
    public static final int common_c_43b0d3 = 2131099913;
    public static final int common_c_49464c = 2131099914;
    public static final int common_c_4c3b9f = 2131099915;
    public static final int common_c_4c6aea = 2131099916;
    public static final int common_c_515151 = 2131099917;
    public static final int common_c_555555 = 2131099918;
    public static final int common_c_585858 = 2131099919;
    public static final int common_c_5e3406 = 2131099920;
    public static final int common_c_616469 = 2131099921;
    public static final int common_c_666666 = 2131099922;
    public static final int common_c_70b6ea = 2131099923;
    public static final int common_c_713700 = 2131099924;
    public static final int common_c_7149ff = 2131099925;
    public static final int common_c_773eec = 2131099926;
    public static final int common_c_77a0f3 = 2131099927;
    public static final int common_c_7A79F7 = 2131099928;
    public static final int common_c_7a7a7a = 2131099929;
    public static final int common_c_7b7b7b = 2131099930;
    public static final int common_c_7baa8f = 2131099931;
    public static final int common_c_7e7d80 = 2131099932;
    public static final int common_c_808080 = 2131099933;
    public static final int common_c_80a1de = 2131099934;
    public static final int common_c_826e50 = 2131099935;
    public static final int common_c_884f33 = 2131099936;
    public static final int common_c_885933 = 2131099937;
    public static final int common_c_888888 = 2131099938;
    public static final int common_c_8a8a8a = 2131099939;
    public static final int common_c_8c8c8c = 2131099940;
    public static final int common_c_9074cc = 2131099941;
    public static final int common_c_919191 = 2131099942;
    public static final int common_c_938d99 = 2131099943;
    public static final int common_c_93c6ff = 2131099944;
    public static final int common_c_9457fa = 2131099945;
    public static final int common_c_949494 = 2131099946;
    public static final int common_c_979797 = 2131099947;
    public static final int common_c_996b2e = 2131099948;
    public static final int common_c_999999 = 2131099949;
    /**
     * common_c_999EAA (2131099950) and pl_color_999eaa (2131100412) are separate fields with
     * separate ids. A case-insensitive search or rename across this class can wrongly match the
     * two.
     */
    public static final int common_c_999EAA = 2131099950;
    public static final int common_c_9a9a9a = 2131099951;
    public static final int common_c_9c6e33 = 2131099952;
    public static final int common_c_9d5bfb = 2131099953;
    public static final int common_c_9e9e9e = 2131099954;
    public static final int common_c_9f4bdf = 2131099955;
    /**
     * The order digits, then uppercase, then lowercase is visible here. common_c_9f4bdf
     * (2131099955) is followed by this uppercase group starting at 2131099956. The lowercase group
     * begins with common_c_a261f0 at 2131099971.
     */
    public static final int common_c_ABFE77 = 2131099956;
    public static final int common_c_AEB0AB = 2131099957;
    public static final int common_c_B076FE_70 = 2131099958;
    public static final int common_c_B76CFF = 2131099959;
    public static final int common_c_BDBDBD = 2131099960;
    public static final int common_c_D1A1FF = 2131099961;
    public static final int common_c_EBBB6C = 2131099962;
    /**
     * common_c_F7F7F9 (2131099963) and pl_color_f7f7f9 (2131100431) are two distinct ids. Code
     * that compares ids with == treats them as different, whatever the two resources contain.
     */
    public static final int common_c_F7F7F9 = 2131099963;
    public static final int common_c_FA6048 = 2131099964;
    public static final int common_c_FE002A = 2131099965;
    public static final int common_c_FED690 = 2131099966;
    public static final int common_c_FF6262 = 2131099967;
    public static final int common_c_FF6318 = 2131099968;
    public static final int common_c_FFD99C = 2131099969;
    public static final int common_c_FFDFE8 = 2131099970;
    public static final int common_c_a261f0 = 2131099971;
    public static final int common_c_a266ed = 2131099972;
    public static final int common_c_a35bf6 = 2131099973;
    public static final int common_c_a369f5 = 2131099974;
    public static final int common_c_a570f6 = 2131099975;
    public static final int common_c_a57dfa = 2131099976;
    public static final int common_c_a59f86 = 2131099977;
    public static final int common_c_a665f9 = 2131099978;
    public static final int common_c_a75410 = 2131099979;
    public static final int common_c_a77ef8 = 2131099980;
    public static final int common_c_a9a9a9 = 2131099981;
    public static final int common_c_aa52f5 = 2131099982;
    public static final int common_c_aa6dff = 2131099983;
    public static final int common_c_ad5df8 = 2131099984;
    public static final int common_c_ad61ff = 2131099985;
    public static final int common_c_ad6e38 = 2131099986;
    public static final int common_c_ae61ff = 2131099987;
    public static final int common_c_af56f6 = 2131099988;
    public static final int common_c_af56ff = 2131099989;
    public static final int common_c_af6cff = 2131099990;
    public static final int common_c_b06ff7 = 2131099991;
    public static final int common_c_b15ff9 = 2131099992;
    public static final int common_c_b16bff = 2131099993;
    public static final int common_c_b17337 = 2131099994;
    public static final int common_c_b2b2b2 = 2131099995;
    public static final int common_c_b3afb0 = 2131099996;
    public static final int common_c_b55023 = 2131099997;
    public static final int common_c_b5b5b5 = 2131099998;
    public static final int common_c_b7b7b7 = 2131099999;
    public static final int common_c_b9884d = 2131100000;
    public static final int common_c_ba68ff = 2131100001;
    public static final int common_c_bababa = 2131100002;
    public static final int common_c_bb73ff = 2131100003;
    public static final int common_c_bcbcbc = 2131100004;
    public static final int common_c_bd54ff = 2131100005;
    public static final int common_c_bd9335 = 2131100006;
    public static final int common_c_c17fff = 2131100007;
    public static final int common_c_c2c2c2 = 2131100008;
    public static final int common_c_c393ff = 2131100009;
    public static final int common_c_c49873 = 2131100010;
    public static final int common_c_c866ff = 2131100011;
    public static final int common_c_cb7bfe = 2131100012;
    public static final int common_c_cc99fe = 2131100013;
    public static final int common_c_cccccc = 2131100014;
    public static final int common_c_cd966b = 2131100015;
    public static final int common_c_ce89ff = 2131100016;
    public static final int common_c_cecccc = 2131100017;
    public static final int common_c_d00018 = 2131100018;
    public static final int common_c_d48ffe = 2131100019;
    public static final int common_c_d585f8 = 2131100020;
    public static final int common_c_d58ff6 = 2131100021;
    public static final int common_c_d8d8d8 = 2131100022;
    public static final int common_c_d9d9d9 = 2131100023;
    public static final int common_c_d9dade = 2131100024;
    public static final int common_c_d9f3db = 2131100025;
    public static final int common_c_d9f3f7 = 2131100026;
    public static final int common_c_dbdbdb = 2131100027;
    public static final int common_c_dca2fe = 2131100028;
    public static final int common_c_dcdcdc = 2131100029;
    public static final int common_c_dceafd = 2131100030;
    public static final int common_c_dd510c = 2131100031;
    public static final int common_c_dec099 = 2131100032;
    public static final int common_c_ded6ff = 2131100033;
    public static final int common_c_dedede = 2131100034;
    public static final int common_c_e0f1ff = 2131100035;
    public static final int common_c_e3c48f = 2131100036;
    public static final int common_c_e47eff = 2131100037;
    public static final int common_c_e4e4e4 = 2131100038;
    public static final int common_c_e6954f = 2131100039;
    public static final int common_c_e6e6e6 = 2131100040;
    public static final int common_c_e85cbe = 2131100041;
    public static final int common_c_e9e9e9 = 2131100042;
    public static final int common_c_eaab47 = 2131100043;
    public static final int common_c_ead2b2 = 2131100044;
    public static final int common_c_eb8e8e = 2131100045;
    public static final int common_c_ec68be = 2131100046;
    public static final int common_c_ededed = 2131100047;
    public static final int common_c_ef7656 = 2131100048;
    public static final int common_c_f1e5fd = 2131100049;
    public static final int common_c_f2f2f2 = 2131100050;
    public static final int common_c_f3b759 = 2131100051;
    public static final int common_c_f3bc16 = 2131100052;
    public static final int common_c_f3f0f1 = 2131100053;
    public static final int common_c_f3f3f3 = 2131100054;
    public static final int common_c_f477ff = 2131100055;
    public static final int common_c_f48185 = 2131100056;
    public static final int common_c_f489e4 = 2131100057;
    public static final int common_c_f5f5f5 = 2131100058;
    public static final int common_c_f68c6b = 2131100059;
    public static final int common_c_f6dfcd = 2131100060;
    public static final int common_c_f6f6f6 = 2131100061;
    public static final int common_c_f7f5fa = 2131100062;
    public static final int common_c_f8efff = 2131100063;
    public static final int common_c_f8f0ca = 2131100064;
    public static final int common_c_f8f2ff = 2131100065;
    public static final int common_c_f8f8f8 = 2131100066;
    public static final int common_c_f96348 = 2131100067;
    public static final int common_c_f98be3 = 2131100068;
    public static final int common_c_fa4332 = 2131100069;
    public static final int common_c_fb3895 = 2131100070;
    public static final int common_c_fbf2ff = 2131100071;
    public static final int common_c_fbf6e6 = 2131100072;
    public static final int common_c_fcf0ff = 2131100073;
    public static final int common_c_fda194 = 2131100074;
    public static final int common_c_fde7ec = 2131100075;
    public static final int common_c_fdefd0 = 2131100076;
    public static final int common_c_fe89d1 = 2131100077;
    public static final int common_c_feca77 = 2131100078;
    public static final int common_c_fef4b9 = 2131100079;
    public static final int common_c_ff173d = 2131100080;
    public static final int common_c_ff3389 = 2131100081;
    public static final int common_c_ff4267 = 2131100082;
    public static final int common_c_ff4553 = 2131100083;
    public static final int common_c_ff6418 = 2131100084;
    public static final int common_c_ff8080 = 2131100085;
    public static final int common_c_ffb2e3 = 2131100086;
    public static final int common_c_ffb830 = 2131100087;
    public static final int common_c_ffb882 = 2131100088;
    public static final int common_c_ffcc5a = 2131100089;
    public static final int common_c_ffdba2 = 2131100090;
    public static final int common_c_ffe2b1 = 2131100091;
    public static final int common_c_ffe3c5 = 2131100092;
    public static final int common_c_ffe7af = 2131100093;
    public static final int common_c_ffefdb = 2131100094;
    public static final int common_c_fffeff = 2131100095;
    /**
     * This is the end of the common_c_ run at 2131100096, which is 214 steps past its start at
     * 2131099882. common_white (2131100137) and alivc_common_white (2131099732) are different ids
     * again, so switching one name for another changes which resource is read.
     */
    public static final int common_c_ffffff = 2131100096;
    /**
     * common_default_background continues directly at 2131100097. Plain common_ names interleave
     * with the common_c_ block only through character order, since "c_" sorts before "default".
     */
    public static final int common_default_background = 2131100097;
    public static final int common_dialog_default_textcolor = 2131100098;
    public static final int common_dialog_dial_message_default_color = 2131100099;
    public static final int common_divider_color = 2131100100;
    public static final int common_eeeeee = 2131100101;
    /**
     * The values jump here from common_eeeeee (2131100101) to 2131100112. The common_ names
     * continue, but the numbers do not.
     */
    public static final int common_item_default_color = 2131100112;
    public static final int common_item_selector_color = 2131100113;
    public static final int common_loading = 2131100114;
    public static final int common_placeholder_image_default_bg = 2131100115;
    /**
     * A second gap inside the common_ group: common_placeholder_image_default_bg is 2131100115,
     * and common_red_badge is 2131100128.
     */
    public static final int common_red_badge = 2131100128;
    /**
     * An int here cannot show whether its resource is a single color or a state list.
     * Resources.getColorStateList accepts either kind. Resources.getColor on a state list returns
     * only its default color.
     */
    public static final int common_selector_text = 2131100129;
    /**
     * The uppercase letters in these names affect order. common_skin_Default_Color (2131100130)
     * precedes common_skin_Default_title_color (2131100131) because 'C' (67) is below 't' (116).
     */
    public static final int common_skin_Default_Color = 2131100130;
    public static final int common_skin_Default_title_color = 2131100131;
    public static final int common_skin_Default_title_leftright_color = 2131100132;
    public static final int common_skin_Default_title_pager_normal_color = 2131100133;
    public static final int common_skin_Default_title_pager_normal_color2 = 2131100134;
    public static final int common_statusbar_bg = 2131100135;
    public static final int common_transparent = 2131100136;
    public static final int common_white = 2131100137;
    /**
     * Numeric suffixes sort by character, not by number. _10 (2131100138) and _20 come first, then
     * _40 (2131100140), _6 (2131100141), _60 (2131100142), _8 (2131100143) and _80 (2131100144).
     * Code that iterates these by value gets that order, not 6, 8, 10, 20.
     */
    public static final int common_white_10 = 2131100138;
    public static final int common_white_20 = 2131100139;
    public static final int common_white_40 = 2131100140;
    public static final int common_white_6 = 2131100141;
    public static final int common_white_60 = 2131100142;
    public static final int common_white_8 = 2131100143;
    public static final int common_white_80 = 2131100144;
    /**
     * After common_white_80 (2131100144) the values skip to 2131100160. The design_ entries then
     * run without a gap up to design_tint_password_toggle at 2131100172.
     */
    public static final int design_bottom_navigation_shadow_color = 2131100160;
    public static final int design_default_color_primary = 2131100161;
    public static final int design_default_color_primary_dark = 2131100162;
    public static final int design_error = 2131100163;
    public static final int design_fab_shadow_end_color = 2131100164;
    public static final int design_fab_shadow_mid_color = 2131100165;
    public static final int design_fab_shadow_start_color = 2131100166;
    public static final int design_fab_stroke_end_inner_color = 2131100167;
    public static final int design_fab_stroke_end_outer_color = 2131100168;
    public static final int design_fab_stroke_top_inner_color = 2131100169;
    public static final int design_fab_stroke_top_outer_color = 2131100170;
    public static final int design_snackbar_background_color = 2131100171;
    public static final int design_tint_password_toggle = 2131100172;
    /**
     * The dialog_divider_color id (2131100174) and common_divider_color (2131100100) are unrelated
     * numbers. Changing one name in a layout or call does not move the other.
     */
    public static final int dialog_divider_color = 2131100174;
    public static final int dim_foreground_disabled_material_dark = 2131100176;
    public static final int dim_foreground_disabled_material_light = 2131100177;
    public static final int dim_foreground_material_dark = 2131100178;
    public static final int dim_foreground_material_light = 2131100179;
    /**
     * The emoji_ entries are consecutive, 2131100196 to 2131100203, and they are reached after a
     * gap from dim_foreground_material_light (2131100179).
     */
    public static final int emoji_background = 2131100196;
    public static final int emoji_black = 2131100197;
    public static final int emoji_divider = 2131100198;
    public static final int emoji_gray20 = 2131100199;
    public static final int emoji_gray70 = 2131100200;
    public static final int emoji_grey_900 = 2131100201;
    public static final int emoji_icons = 2131100202;
    public static final int emoji_white = 2131100203;
    /**
     * Light and dark pairs, like this one, always hold two different ids, here 2131100207 and
     * 2131100208. Choosing one picks a fixed resource: the name alone does not follow the device's
     * current theme.
     */
    public static final int error_color_material_dark = 2131100207;
    public static final int error_color_material_light = 2131100208;
    public static final int foreground_material_dark = 2131100210;
    public static final int foreground_material_light = 2131100211;
    /**
     * The gap here is wide, from foreground_material_light (2131100211) to
     * highlighted_text_material_dark (2131100255).
     */
    public static final int highlighted_text_material_dark = 2131100255;
    public static final int highlighted_text_material_light = 2131100256;
    /**
     * lottery_text_color stands alone at 2131100318, with gaps on both sides (2131100256 before,
     * 2131100323 after).
     */
    public static final int lottery_text_color = 2131100318;
    /**
     * Character order again puts numbers out of numeric sequence. material_grey_50 (2131100330)
     * falls between material_grey_300 (2131100329) and material_grey_600 (2131100331).
     */
    public static final int material_blue_grey_800 = 2131100323;
    public static final int material_blue_grey_900 = 2131100324;
    public static final int material_blue_grey_950 = 2131100325;
    public static final int material_deep_teal_200 = 2131100326;
    public static final int material_deep_teal_500 = 2131100327;
    public static final int material_grey_100 = 2131100328;
    public static final int material_grey_300 = 2131100329;
    public static final int material_grey_50 = 2131100330;
    public static final int material_grey_600 = 2131100331;
    public static final int material_grey_800 = 2131100332;
    public static final int material_grey_850 = 2131100333;
    public static final int material_grey_900 = 2131100334;
    /**
     * The mtrl_ block is the longest unbroken run after common_c_: 26 entries, 2131100340 to
     * 2131100365, one step apart.
     */
    public static final int mtrl_bottom_nav_colored_item_tint = 2131100340;
    public static final int mtrl_bottom_nav_item_tint = 2131100341;
    public static final int mtrl_btn_bg_color_disabled = 2131100342;
    public static final int mtrl_btn_bg_color_selector = 2131100343;
    public static final int mtrl_btn_ripple_color = 2131100344;
    public static final int mtrl_btn_stroke_color_selector = 2131100345;
    public static final int mtrl_btn_text_btn_ripple_color = 2131100346;
    public static final int mtrl_btn_text_color_disabled = 2131100347;
    public static final int mtrl_btn_text_color_selector = 2131100348;
    public static final int mtrl_btn_transparent_bg_color = 2131100349;
    public static final int mtrl_chip_background_color = 2131100350;
    public static final int mtrl_chip_close_icon_tint = 2131100351;
    public static final int mtrl_chip_ripple_color = 2131100352;
    public static final int mtrl_chip_text_color = 2131100353;
    public static final int mtrl_fab_ripple_color = 2131100354;
    public static final int mtrl_scrim_color = 2131100355;
    public static final int mtrl_tabs_colored_ripple_color = 2131100356;
    public static final int mtrl_tabs_icon_color_selector = 2131100357;
    public static final int mtrl_tabs_icon_color_selector_colored = 2131100358;
    public static final int mtrl_tabs_legacy_text_color_selector = 2131100359;
    public static final int mtrl_tabs_ripple_color = 2131100360;
    public static final int mtrl_text_btn_text_color_selector = 2131100361;
    public static final int mtrl_textinput_default_box_stroke_color = 2131100362;
    public static final int mtrl_textinput_disabled_color = 2131100363;
    public static final int mtrl_textinput_filled_box_default_background_color = 2131100364;
    public static final int mtrl_textinput_hovered_box_stroke_color = 2131100365;
    /**
     * Three notification_ ids follow a gap, at 2131100377 to 2131100379.
     */
    public static final int notification_action_color_filter = 2131100377;
    public static final int notification_icon_bg_color = 2131100378;
    public static final int notification_material_background_media_default_color = 2131100379;
    /**
     * pl_color_ spans 45 consecutive ids, 2131100400 to 2131100444. pl_color_9EA3AE (2131100414)
     * follows pl_color_99a1b0 (2131100413) because at the second character '9' (57) is below 'E'
     * (69). pl_color_acacac (2131100415) comes next because 'E' is below 'a'.
     */
    public static final int pl_color_19202f = 2131100400;
    public static final int pl_color_333333 = 2131100401;
    public static final int pl_color_444444 = 2131100402;
    public static final int pl_color_4585e0 = 2131100403;
    public static final int pl_color_501702 = 2131100404;
    public static final int pl_color_555555 = 2131100405;
    public static final int pl_color_595a61 = 2131100406;
    public static final int pl_color_5e636d = 2131100407;
    public static final int pl_color_5f6675 = 2131100408;
    public static final int pl_color_666666 = 2131100409;
    public static final int pl_color_707070 = 2131100410;
    public static final int pl_color_999999 = 2131100411;
    public static final int pl_color_999eaa = 2131100412;
    public static final int pl_color_99a1b0 = 2131100413;
    public static final int pl_color_9EA3AE = 2131100414;
    public static final int pl_color_acacac = 2131100415;
    public static final int pl_color_b3b8c2 = 2131100416;
    public static final int pl_color_bac1cb = 2131100417;
    public static final int pl_color_bbc1cb = 2131100418;
    public static final int pl_color_bcc2cc = 2131100419;
    public static final int pl_color_ce994f = 2131100420;
    public static final int pl_color_cf6c00 = 2131100421;
    public static final int pl_color_dfdfdf = 2131100422;
    public static final int pl_color_f0f0f2 = 2131100423;
    public static final int pl_color_f3f3f3 = 2131100424;
    public static final int pl_color_f5f6f9 = 2131100425;
    public static final int pl_color_f6f6f6 = 2131100426;
    public static final int pl_color_f6f8fb = 2131100427;
    public static final int pl_color_f6f8fc = 2131100428;
    public static final int pl_color_f71f70 = 2131100429;
    public static final int pl_color_f7f6f8 = 2131100430;
    public static final int pl_color_f7f7f9 = 2131100431;
    public static final int pl_color_f96653 = 2131100432;
    public static final int pl_color_fbfbfb = 2131100433;
    public static final int pl_color_fd5a6d = 2131100434;
    public static final int pl_color_fee1c8 = 2131100435;
    public static final int pl_color_ff0e68 = 2131100436;
    public static final int pl_color_ff1556 = 2131100437;
    public static final int pl_color_ff2c84 = 2131100438;
    public static final int pl_color_ff780c = 2131100439;
    public static final int pl_color_ff7b17 = 2131100440;
    public static final int pl_color_ffe2e6 = 2131100441;
    public static final int pl_color_ffeff1 = 2131100442;
    public static final int pl_color_fff5f5 = 2131100443;
    public static final int pl_color_fff8ea = 2131100444;
    /**
     * primary_ entries continue straight from pl_color_fff8ea (2131100444), running 2131100445 to
     * 2131100452.
     */
    public static final int primary_dark_material_dark = 2131100445;
    public static final int primary_dark_material_light = 2131100446;
    public static final int primary_material_dark = 2131100447;
    public static final int primary_material_light = 2131100448;
    public static final int primary_text_default_material_dark = 2131100449;
    public static final int primary_text_default_material_light = 2131100450;
    public static final int primary_text_disabled_material_dark = 2131100451;
    public static final int primary_text_disabled_material_light = 2131100452;
    /**
     * The ripple pair, 2131100514 and 2131100515, is reached after a gap of 61 from
     * primary_text_disabled_material_light.
     */
    public static final int ripple_material_dark = 2131100514;
    public static final int ripple_material_light = 2131100515;
    /**
     * secondary_text_ entries are consecutive, 2131100543 to 2131100546.
     */
    public static final int secondary_text_default_material_dark = 2131100543;
    public static final int secondary_text_default_material_light = 2131100544;
    public static final int secondary_text_disabled_material_dark = 2131100545;
    public static final int secondary_text_disabled_material_light = 2131100546;
    /**
     * switch_thumb_ runs 2131100574 to 2131100579, six entries one step apart, in character order
     * of their suffixes.
     */
    public static final int switch_thumb_disabled_material_dark = 2131100574;
    public static final int switch_thumb_disabled_material_light = 2131100575;
    public static final int switch_thumb_material_dark = 2131100576;
    public static final int switch_thumb_material_light = 2131100577;
    public static final int switch_thumb_normal_material_dark = 2131100578;
    public static final int switch_thumb_normal_material_light = 2131100579;
    /**
     * tab_purple_index (2131100582) is isolated, and the next value, tooltip_background_dark, is
     * 2131100617.
     */
    public static final int tab_purple_index = 2131100582;
    public static final int tooltip_background_dark = 2131100617;
    public static final int tooltip_background_light = 2131100618;
    /**
     * This is the largest value here, 2131100637. common_transparent (2131100136) and
     * alivc_common_bg_transparent (2131099696) are separate ids, so code comparing ids must not
     * treat the three as interchangeable.
     */
    public static final int transparent = 2131100637;

    /**
     * Keeps any instance from being created, so the constants are reached only through the class
     * name. The empty body reflects that there is no state to set up.
     */
    private R$color() {
    }
}
