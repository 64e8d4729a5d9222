/*
 * Holds a fixed table of named int constants, each name mapped to one large positive int value, so
 * other code can refer to the value by name instead of writing the number. The class has no
 * behaviour and no state beyond these constants: it cannot be instantiated or subclassed, and
 * every member is read statically as R$id.name. Names appear in ASCII order, with capitalized
 * names ahead of lowercase ones, and the values rise along that order, so each value is distinct.
 * Gaps between many neighbours mean the values do not form one contiguous range.
 */
package com.rensavio.obdario.commonlibrary;

/**
 * Being final, together with the private constructor, leaves the class as a pure namespace. No
 * instance exists to pass around, and no subclass can add or shadow members, so R$id.x always
 * resolves to the one field declared here. The $ is a legal Java identifier character, so the
 * class is referenced exactly as spelled.
 */
public final class R$id {
  /**
   * Private and empty, so nothing outside the class can create an instance. Since every field is
   * static, an instance would carry nothing anyway.
   */
  private R$id() {}

  /**
   * Each field is a static final int initialized with a literal, which makes it a constant
   * variable in Java. Other classes that use it hold the number itself rather than a link to this
   * field, so a changed value reaches them only once they are rebuilt. The same property lets
   * these names serve directly as switch case labels.
   */
  public static final int Backward = 2131296257;
  public static final int BaseQuickAdapter_databinding_support = 2131296258;
  public static final int BaseQuickAdapter_dragging_support = 2131296259;
  public static final int BaseQuickAdapter_swiping_support = 2131296260;
  public static final int BaseQuickAdapter_viewholder_support = 2131296261;
  public static final int FixedBehind = 2131296269;
  public static final int FixedFront = 2131296270;
  public static final int Forward = 2131296271;
  public static final int MatchLayout = 2131296274;
  /**
   * SCALE_088 comes before Scale because 'C' sorts before 'c'. Their values, 2131296279 and
   * 2131296287, are unrelated, and since the names look alike, using one for the other compiles
   * without complaint.
   */
  public static final int SCALE_088 = 2131296279;
  public static final int Scale = 2131296287;
  public static final int Translate = 2131296289;
  public static final int accessibility_action_clickable_span = 2131296325;
  /**
   * This numbered run sorts by text, not by number: _0, _1, _10 to _19, _2, _20 to _29, _3, _30,
   * _31, then _4 to _9, and the values follow that text order. Adding an index to
   * accessibility_custom_action_0 therefore picks the wrong field: 2131296326 + 2 = 2131296328,
   * which is accessibility_custom_action_10, while accessibility_custom_action_2 is 2131296338.
   * Code that needs the nth entry has to name each field or map indexes to them explicitly.
   */
  public static final int accessibility_custom_action_0 = 2131296326;
  public static final int accessibility_custom_action_1 = 2131296327;
  public static final int accessibility_custom_action_10 = 2131296328;
  public static final int accessibility_custom_action_11 = 2131296329;
  public static final int accessibility_custom_action_12 = 2131296330;
  public static final int accessibility_custom_action_13 = 2131296331;
  public static final int accessibility_custom_action_14 = 2131296332;
  public static final int accessibility_custom_action_15 = 2131296333;
  public static final int accessibility_custom_action_16 = 2131296334;
  public static final int accessibility_custom_action_17 = 2131296335;
  public static final int accessibility_custom_action_18 = 2131296336;
  public static final int accessibility_custom_action_19 = 2131296337;
  /**
   * The sequence returns to _2 right after _19, at 2131296338, one above _19's 2131296337. This
   * confirms that the values track text order. All 32 names from _0 to _31 fill the unbroken span
   * 2131296326 to 2131296357.
   */
  public static final int accessibility_custom_action_2 = 2131296338;
  public static final int accessibility_custom_action_20 = 2131296339;
  public static final int accessibility_custom_action_21 = 2131296340;
  public static final int accessibility_custom_action_22 = 2131296341;
  public static final int accessibility_custom_action_23 = 2131296342;
  public static final int accessibility_custom_action_24 = 2131296343;
  public static final int accessibility_custom_action_25 = 2131296344;
  public static final int accessibility_custom_action_26 = 2131296345;
  public static final int accessibility_custom_action_27 = 2131296346;
  public static final int accessibility_custom_action_28 = 2131296347;
  public static final int accessibility_custom_action_29 = 2131296348;
  public static final int accessibility_custom_action_3 = 2131296349;
  public static final int accessibility_custom_action_30 = 2131296350;
  public static final int accessibility_custom_action_31 = 2131296351;
  public static final int accessibility_custom_action_4 = 2131296352;
  public static final int accessibility_custom_action_5 = 2131296353;
  public static final int accessibility_custom_action_6 = 2131296354;
  public static final int accessibility_custom_action_7 = 2131296355;
  public static final int accessibility_custom_action_8 = 2131296356;
  public static final int accessibility_custom_action_9 = 2131296357;
  /**
   * action0 is not part of the numbered run above. It sorts after every accessibility_ name and
   * before action_bar because '0' comes before '_' in character order. Its value, 2131296366, sits
   * eight above accessibility_custom_action_9, with nothing in between assigned here.
   */
  public static final int action0 = 2131296366;
  public static final int action_bar = 2131296369;
  public static final int action_bar_activity_content = 2131296370;
  public static final int action_bar_container = 2131296371;
  public static final int action_bar_root = 2131296372;
  public static final int action_bar_spinner = 2131296373;
  public static final int action_bar_subtitle = 2131296374;
  public static final int action_bar_title = 2131296375;
  public static final int action_container = 2131296376;
  public static final int action_context_bar = 2131296377;
  public static final int action_divider = 2131296378;
  public static final int action_image = 2131296379;
  public static final int action_menu_divider = 2131296380;
  public static final int action_menu_presenter = 2131296381;
  public static final int action_mode_bar = 2131296382;
  public static final int action_mode_bar_stub = 2131296383;
  public static final int action_mode_close_button = 2131296384;
  public static final int action_text = 2131296385;
  public static final int actions = 2131296386;
  public static final int activity_chooser_view_content = 2131296389;
  public static final int adapter_message_tag = 2131296401;
  public static final int add = 2131296402;
  public static final int alertTitle = 2131296432;
  /**
   * The alivc_info_large_ and alivc_info_small_ groups are not mirror images.
   * alivc_info_large_rate_btn has no small counterpart, so code that swaps between the two sets by
   * name must treat that field separately.
   */
  public static final int alivc_info_large_bar = 2131296434;
  public static final int alivc_info_large_duration = 2131296435;
  public static final int alivc_info_large_position = 2131296436;
  public static final int alivc_info_large_rate_btn = 2131296437;
  public static final int alivc_info_large_seekbar = 2131296438;
  public static final int alivc_info_small_bar = 2131296439;
  public static final int alivc_info_small_duration = 2131296440;
  public static final int alivc_info_small_position = 2131296441;
  public static final int alivc_info_small_seekbar = 2131296442;
  public static final int alivc_player_state = 2131296443;
  public static final int alivc_screen_lock = 2131296444;
  public static final int alivc_screen_mode = 2131296445;
  public static final int alivc_screen_recoder = 2131296446;
  public static final int alivc_screen_shot = 2131296447;
  public static final int alivc_title_back = 2131296448;
  public static final int alivc_title_download = 2131296449;
  public static final int alivc_title_more = 2131296450;
  public static final int alivc_title_title = 2131296451;
  public static final int all = 2131296453;
  public static final int animationExpressView = 2131296466;
  public static final int async = 2131296481;
  public static final int auto = 2131296491;
  public static final int automatic = 2131296496;
  public static final int baseline = 2131296528;
  public static final int blocking = 2131296568;
  public static final int bottom = 2131296581;
  public static final int bottomLine = 2131296584;
  public static final int btnSendMsg = 2131296613;
  public static final int button = 2131296717;
  public static final int buttonPanel = 2131296723;
  public static final int button_db = 2131296728;
  public static final int button_emoji = 2131296729;
  public static final int button_refresh = 2131296741;
  public static final int button_tab = 2131296748;
  public static final int cancel_action = 2131296790;
  public static final int cancel_divider = 2131296792;
  public static final int center = 2131296852;
  public static final int checkbox = 2131296903;
  public static final int checked = 2131296905;
  public static final int choice = 2131296908;
  public static final int choiceline = 2131296909;
  public static final int chronometer = 2131296911;
  public static final int cl_content = 2131296929;
  public static final int cl_root = 2131296960;
  public static final int clear_tv = 2131296978;
  public static final int code = 2131297005;
  public static final int column = 2131297015;
  public static final int column_reverse = 2131297016;
  public static final int commonButton = 2131297043;
  public static final int container = 2131297061;
  public static final int content = 2131297062;
  public static final int contentPanel = 2131297070;
  public static final int continue_play = 2131297088;
  /**
   * Each of the three button names has a _layout partner exactly one value higher. These are
   * cancel at 2131297112 and 2131297113, ok at 2131297116 and 2131297117, and reply at 2131297120
   * and 2131297121. The values skipped between the pairs are not assigned in this table.
   */
  public static final int control_customize_dialog_button_cancel = 2131297112;
  public static final int control_customize_dialog_button_cancel_layout = 2131297113;
  public static final int control_customize_dialog_button_ok = 2131297116;
  public static final int control_customize_dialog_button_ok_layout = 2131297117;
  public static final int control_customize_dialog_button_reply = 2131297120;
  public static final int control_customize_dialog_button_reply_layout = 2131297121;
  public static final int control_customize_dialog_imgage = 2131297124;
  public static final int control_customize_dialog_layout = 2131297125;
  public static final int control_customize_dialog_title = 2131297127;
  public static final int control_customize_dialog_view_button = 2131297129;
  public static final int control_customize_dialog_view_switch = 2131297132;
  public static final int control_customize_dialog_view_top = 2131297133;
  public static final int controlbar = 2131297165;
  public static final int coordinator = 2131297166;
  public static final int cover = 2131297176;
  public static final int custom = 2131297188;
  public static final int customPanel = 2131297189;
  /**
   * custom_id_min is an ordinary constant, 2131297190, like every other field. Nothing in this
   * class treats it as a bound, and it is not the smallest value here: Backward, at 2131296257, is
   * lower.
   */
  public static final int custom_id_min = 2131297190;
  public static final int decor_content_parent = 2131297200;
  public static final int default_activity_button = 2131297203;
  public static final int design_bottom_sheet = 2131297220;
  public static final int design_menu_item_action_area = 2131297221;
  public static final int design_menu_item_action_area_stub = 2131297222;
  public static final int design_menu_item_text = 2131297223;
  public static final int design_navigation_view = 2131297224;
  public static final int dialog_button = 2131297228;
  public static final int edit_query = 2131297316;
  public static final int editext = 2131297318;
  public static final int emojiFrameLayout = 2131297335;
  public static final int emojiPopupWindowSkinPopupContainer = 2131297336;
  public static final int emoji_function_rv = 2131297338;
  public static final int end = 2131297357;
  public static final int end_padder = 2131297359;
  public static final int et_input_text = 2131297384;
  public static final int et_search = 2131297404;
  public static final int expand_activities_button = 2131297413;
  public static final int expanded_menu = 2131297415;
  public static final int expressCheckBox = 2131297423;
  public static final int fill = 2131297439;
  public static final int filled = 2131297442;
  public static final int fixed = 2131297488;
  public static final int fl = 2131297489;
  public static final int fl_content = 2131297516;
  public static final int flex_end = 2131297582;
  public static final int flex_start = 2131297583;
  public static final int forever = 2131297605;
  public static final int fragment_container_view_tag = 2131297612;
  public static final int frameLayout = 2131297616;
  public static final int function_iv = 2131297632;
  public static final int function_layout = 2131297633;
  public static final int gesture_image = 2131297651;
  public static final int gesture_text = 2131297652;
  public static final int ghost_view = 2131297656;
  public static final int glideCommonTag = 2131297699;
  public static final int glide_custom_view_target_tag = 2131297700;
  public static final int gone = 2131297709;
  public static final int group_divider = 2131297721;
  public static final int group_ok_pic = 2131297724;
  public static final int hardware = 2131297800;
  public static final int header = 2131297809;
  public static final int home = 2131297831;
  public static final int icon = 2131297846;
  public static final int icon_group = 2131297850;
  public static final int image = 2131297878;
  public static final int imageView = 2131297949;
  public static final int info = 2131298160;
  public static final int invisible = 2131298184;
  public static final int italic = 2131298205;
  public static final int item_touch_helper_previous_elevation = 2131298240;
  public static final int iv_avatar = 2131298306;
  public static final int iv_background = 2131298321;
  public static final int iv_bottom_bg = 2131298351;
  public static final int iv_clear = 2131298392;
  public static final int iv_close = 2131298395;
  public static final int iv_emoji_del = 2131298448;
  public static final int iv_icon = 2131298532;
  public static final int iv_image = 2131298539;
  public static final int iv_input_danmaku = 2131298549;
  public static final int iv_left = 2131298560;
  public static final int iv_left_2 = 2131298562;
  public static final int iv_ok_pic = 2131298669;
  public static final int iv_pic = 2131298692;
  public static final int iv_red_point = 2131298732;
  public static final int iv_right = 2131298748;
  public static final int iv_search = 2131298779;
  public static final int iv_sex_common = 2131298798;
  public static final int iv_share = 2131298804;
  public static final int iv_tab_arrow = 2131298847;
  public static final int iv_thumbnail = 2131298856;
  public static final int iv_tips = 2131298859;
  public static final int iv_title = 2131298861;
  public static final int iv_top = 2131298866;
  public static final int iv_top_birthday = 2131298871;
  public static final int labeled = 2131298974;
  public static final int largeLabel = 2131298979;
  public static final int layoutDel = 2131299006;
  public static final int layoutHost = 2131299011;
  public static final int layoutLeft = 2131299016;
  public static final int layout_divider = 2131299092;
  public static final int layout_showView = 2131299215;
  public static final int left = 2131299272;
  public static final int line1 = 2131299402;
  public static final int line3 = 2131299404;
  public static final int listMode = 2131299440;
  public static final int list_item = 2131299443;
  public static final int ll_cancel = 2131299549;
  public static final int ll_group = 2131299615;
  public static final int ll_share = 2131299776;
  public static final int ll_title = 2131299796;
  /**
   * The load_more_ names and the loading names that follow sit close together but not
   * contiguously. Their values are 2131299832 to 2131299834, then 2131299836, then 2131299838 to
   * 2131299841, so the group cannot be walked by incrementing from the first value.
   */
  public static final int load_more_load_end_view = 2131299832;
  public static final int load_more_load_fail_view = 2131299833;
  public static final int load_more_loading_view = 2131299834;
  public static final int loadingErrorView = 2131299836;
  public static final int loading_layout = 2131299838;
  public static final int loading_pbar = 2131299839;
  public static final int loading_progress = 2131299840;
  public static final int loading_text = 2131299841;
  public static final int lottie_animation = 2131299881;
  public static final int lottie_layer_name = 2131299882;
  public static final int mPlayIconImageView = 2131299924;
  public static final int masked = 2131299946;
  public static final int media_actions = 2131300009;
  public static final int message = 2131300017;
  public static final int mini = 2131300053;
  public static final int msg = 2131300085;
  public static final int mtrl_child_content_container = 2131300086;
  public static final int mtrl_internal_children_alpha_tag = 2131300087;
  public static final int multiply = 2131300089;
  public static final int navigationView = 2131300138;
  public static final int navigation_header_container = 2131300139;
  public static final int net_speed = 2131300143;
  public static final int no = 2131300163;
  public static final int none = 2131300173;
  public static final int normal = 2131300174;
  public static final int notification_background = 2131300187;
  public static final int notification_main_column = 2131300188;
  public static final int notification_main_column_container = 2131300189;
  public static final int nowrap = 2131300191;
  public static final int off = 2131300202;
  public static final int on = 2131300208;
  public static final int one_half = 2131300211;
  public static final int one_quartern = 2131300215;
  public static final int outline = 2131300238;
  public static final int packed = 2131300240;
  public static final int parallax = 2131300251;
  public static final int parent = 2131300252;
  public static final int parentPanel = 2131300253;
  public static final int parent_matrix = 2131300256;
  public static final int percent = 2131300265;
  public static final int pin = 2131300298;
  /**
   * playerView and player_view are separate constants, 2131300311 and 2131300312. Other such twins
   * are rootView and root_view, titleBar and titlebar, and viewLeft and view_left. Each twin
   * compiles wherever the other would, so choosing the wrong one silently yields a different
   * value.
   */
  public static final int playerView = 2131300311;
  public static final int player_view = 2131300312;
  public static final int progress_circular = 2131300363;
  public static final int progress_horizontal = 2131300365;
  public static final int quality_view = 2131300431;
  public static final int radio = 2131300444;
  public static final int recyclerView = 2131300526;
  public static final int recyclerView_emoji = 2131300535;
  public static final int recyclerView_pic = 2131300542;
  public static final int rel_btn = 2131300610;
  public static final int rel_commontitleView = 2131300621;
  public static final int rel_intimacy_empty = 2131300682;
  public static final int rel_root = 2131300751;
  public static final int rel_tab = 2131300771;
  public static final int replay = 2131300808;
  public static final int restart = 2131300811;
  public static final int retry = 2131300832;
  public static final int retry_btn = 2131300833;
  public static final int reverse = 2131300834;
  public static final int right = 2131300846;
  public static final int rightIv = 2131300856;
  public static final int right_icon = 2131300870;
  public static final int right_side = 2131300930;
  public static final int rootView = 2131301092;
  public static final int root_view = 2131301096;
  public static final int row = 2131301106;
  public static final int row_reverse = 2131301107;
  public static final int save_image_matrix = 2131301170;
  public static final int save_non_transition_alpha = 2131301171;
  public static final int save_scale_type = 2131301172;
  public static final int screen = 2131301188;
  public static final int screen_cost_ll = 2131301189;
  public static final int scrollIndicatorDown = 2131301191;
  public static final int scrollIndicatorUp = 2131301192;
  public static final int scrollView = 2131301194;
  public static final int scrollable = 2131301195;
  public static final int search_badge = 2131301201;
  public static final int search_bar = 2131301202;
  public static final int search_button = 2131301203;
  public static final int search_close_btn = 2131301206;
  public static final int search_edit_frame = 2131301209;
  public static final int search_go_btn = 2131301210;
  public static final int search_mag_icon = 2131301214;
  public static final int search_plate = 2131301215;
  public static final int search_src_text = 2131301217;
  public static final int search_voice_btn = 2131301221;
  public static final int select = 2131301238;
  public static final int select_dialog_listview = 2131301245;
  public static final int selected = 2131301253;
  public static final int send = 2131301254;
  public static final int shortcut = 2131301317;
  public static final int smallGameView = 2131301341;
  public static final int smallLabel = 2131301342;
  public static final int smartRefreshLayout = 2131301345;
  public static final int snackbar_action = 2131301351;
  public static final int snackbar_text = 2131301352;
  public static final int software = 2131301355;
  public static final int space_around = 2131301362;
  public static final int space_between = 2131301363;
  public static final int space_evenly = 2131301367;
  public static final int spacer = 2131301377;
  public static final int special_effects_controller_view_tag = 2131301378;
  public static final int speed_group = 2131301379;
  public static final int speed_tip = 2131301380;
  public static final int speed_view = 2131301381;
  public static final int split_action_bar = 2131301384;
  public static final int spread = 2131301387;
  public static final int spread_inside = 2131301388;
  public static final int src_atop = 2131301390;
  public static final int src_in = 2131301391;
  public static final int src_over = 2131301392;
  /**
   * The srl_classics_ group is one of the few contiguous blocks, running from 2131301393 to
   * 2131301397. Its order is arrow, center, progress, title, update, which is alphabetical and
   * says nothing about how the items relate.
   */
  public static final int srl_classics_arrow = 2131301393;
  public static final int srl_classics_center = 2131301394;
  public static final int srl_classics_progress = 2131301395;
  public static final int srl_classics_title = 2131301396;
  public static final int srl_classics_update = 2131301397;
  public static final int start = 2131301400;
  public static final int status_bar_latest_event_content = 2131301416;
  public static final int stop_play = 2131301421;
  public static final int stretch = 2131301426;
  public static final int submenuarrow = 2131301431;
  public static final int submit_area = 2131301433;
  public static final int tabLayout = 2131301473;
  public static final int tabLayoutItemRootView = 2131301474;
  public static final int tabMode = 2131301476;
  /**
   * The tag_ run covers 2131301490 to 2131301503 but skips 2131301494, between
   * tag_accessibility_pane_title and tag_on_apply_window_listener. Offsets counted from
   * tag_accessibility_actions go wrong past that point. For example, the fifth name,
   * tag_on_apply_window_listener, is 2131301495, not 2131301490 + 4.
   */
  public static final int tag_accessibility_actions = 2131301490;
  public static final int tag_accessibility_clickable_spans = 2131301491;
  public static final int tag_accessibility_heading = 2131301492;
  public static final int tag_accessibility_pane_title = 2131301493;
  public static final int tag_on_apply_window_listener = 2131301495;
  public static final int tag_on_receive_content_listener = 2131301496;
  public static final int tag_on_receive_content_mime_types = 2131301497;
  public static final int tag_screen_reader_focusable = 2131301498;
  public static final int tag_state_description = 2131301499;
  public static final int tag_transition_group = 2131301500;
  public static final int tag_unhandled_key_event_manager = 2131301501;
  public static final int tag_unhandled_key_listeners = 2131301502;
  public static final int tag_window_insets_animation_callback = 2131301503;
  public static final int tags_layout_item_location = 2131301505;
  /**
   * text and text2 are two apart, 2131301509 and 2131301511, as are textView and textView2 below,
   * 2131301532 and 2131301534. The digit belongs to the name, not an offset, and neither pair is
   * contiguous: this table assigns nothing to 2131301510 or 2131301533.
   */
  public static final int text = 2131301509;
  public static final int text2 = 2131301511;
  public static final int textCheckBox = 2131301514;
  public static final int textHost = 2131301519;
  public static final int textSend = 2131301525;
  public static final int textSpacerNoButtons = 2131301527;
  public static final int textSpacerNoTitle = 2131301528;
  public static final int textView = 2131301532;
  public static final int textView2 = 2131301534;
  public static final int textViewEmoji = 2131301553;
  public static final int textViewName = 2131301563;
  public static final int textViewReload = 2131301577;
  public static final int textViewTitle = 2131301591;
  public static final int text_input_password_toggle = 2131301599;
  public static final int textinput_counter = 2131301611;
  public static final int textinput_error = 2131301612;
  public static final int textinput_helper_text = 2131301613;
  public static final int time = 2131301637;
  public static final int title = 2131301653;
  /**
   * titleBar (2131301655) and titlebar (2131301710) are separated by other title names. titleBar
   * sorts before titleDividerNoCustom and titleLayout ('B' < 'D' < 'L'), while titlebar sorts
   * after title_template ('_' < 'b'). Only the exact capitalization selects the intended value.
   */
  public static final int titleBar = 2131301655;
  public static final int titleDividerNoCustom = 2131301658;
  public static final int titleLayout = 2131301660;
  public static final int title_template = 2131301699;
  public static final int titlebar = 2131301710;
  public static final int top = 2131301723;
  public static final int topPanel = 2131301727;
  public static final int touch_outside = 2131301779;
  public static final int trailers_mask = 2131301780;
  public static final int transition_current_scene = 2131301783;
  public static final int transition_layout_save = 2131301784;
  public static final int transition_position = 2131301785;
  public static final int transition_scene_layoutid_cache = 2131301786;
  public static final int transition_transform = 2131301787;
  public static final int tv_age_common = 2131301856;
  public static final int tv_bottom = 2131301923;
  public static final int tv_cancel = 2131301942;
  public static final int tv_comment = 2131301982;
  public static final int tv_complaints = 2131301991;
  public static final int tv_content = 2131301996;
  /**
   * tv_des and tv_desc are adjacent but distinct values, 2131302018 and 2131302019. As with the
   * other near-identical names, a one-letter slip still compiles and returns the neighbouring
   * value.
   */
  public static final int tv_des = 2131302018;
  public static final int tv_desc = 2131302019;
  public static final int tv_divider = 2131302032;
  public static final int tv_dynamic = 2131302035;
  public static final int tv_emoji = 2131302053;
  public static final int tv_exit = 2131302067;
  public static final int tv_know = 2131302234;
  public static final int tv_left = 2131302241;
  public static final int tv_msg = 2131302356;
  public static final int tv_name = 2131302368;
  public static final int tv_next = 2131302383;
  public static final int tv_ok = 2131302426;
  public static final int tv_position = 2131302476;
  public static final int tv_prompt = 2131302501;
  public static final int tv_right = 2131302574;
  public static final int tv_screen_cost_state = 2131302597;
  public static final int tv_share_content = 2131302634;
  public static final int tv_share_name = 2131302635;
  public static final int tv_share_num = 2131302636;
  public static final int tv_share_title = 2131302639;
  public static final int tv_sub_title = 2131302675;
  public static final int tv_tips = 2131302711;
  public static final int tv_title = 2131302716;
  public static final int tv_title_invisble = 2131302727;
  public static final int tv_top_title = 2131302746;
  public static final int tv_youth_model = 2131302852;
  public static final int two = 2131302853;
  public static final int unchecked = 2131302909;
  public static final int uniform = 2131302911;
  public static final int unlabeled = 2131302913;
  public static final int up = 2131302918;
  public static final int video_cover = 2131303029;
  public static final int video_textureview = 2131303036;
  public static final int viewLeft = 2131303042;
  public static final int viewPager = 2131303043;
  public static final int viewRight = 2131303045;
  public static final int view_bg = 2131303057;
  public static final int view_bottom = 2131303061;
  public static final int view_ddivider = 2131303074;
  public static final int view_dot = 2131303078;
  public static final int view_left = 2131303096;
  public static final int view_next = 2131303120;
  public static final int view_offset_helper = 2131303123;
  public static final int view_right = 2131303138;
  public static final int view_space = 2131303145;
  /**
   * The three view_tree_ names are consecutive, 2131303156 to 2131303158. They are ordered
   * lifecycle_owner, saved_state_registry_owner and view_model_store_owner purely by name.
   */
  public static final int view_tree_lifecycle_owner = 2131303156;
  public static final int view_tree_saved_state_registry_owner = 2131303157;
  public static final int view_tree_view_model_store_owner = 2131303158;
  public static final int visible = 2131303186;
  public static final int visible_removing_fragment_view_tag = 2131303187;
  public static final int wait_img = 2131303202;
  public static final int wait_text = 2131303203;
  /**
   * The table closes with wrap, wrap_content and wrap_reverse at 2131303239 to 2131303241.
   * wrap_reverse holds the largest value in the class and Backward the smallest, so all values lie
   * between 2131296257 and 2131303241, though most numbers in that span are not assigned here.
   */
  public static final int wrap = 2131303239;
  public static final int wrap_content = 2131303240;
  public static final int wrap_reverse = 2131303241;
}
