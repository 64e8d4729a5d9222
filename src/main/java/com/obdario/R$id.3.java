package com.obdario;

/**
 * Integer IDs for the app's view and tag names, one per name, all held as constants in a final
 * class. Each field is a constant variable, so Java copies the number into every class that reads
 * it. Changing a number here only reaches classes rebuilt against the new value. Any other class
 * still uses the old one.
 */
public final class R$id {
    /**
     * Every value has the form 0xPPTTEEEE. Here 0x7f0913a3 splits into package byte 0x7f, type
     * byte 0x09 and entry 0x13a3, which is 5027. Every field in this class starts with 0x7f09, so
     * only the low 16 bits tell the IDs apart. In decimal this value is 2130706432 + 594851 =
     * 2131301283. With a high byte of 0x7f, every value is a positive int and never 0 or -1. Code
     * that uses those two as "no id" will not mistake one of these for them.
     */
    public static final int setting_item_des_text = 0x7f0913a3;
    public static final int setting_item_icon = 0x7f0913a4;
    public static final int setting_item_more_icon = 0x7f0913a5;
    public static final int setting_item_new_flag = 0x7f0913a6;
    public static final int setting_item_tablerow = 0x7f0913a7;
    public static final int seven_tv = 0x7f0913a8;
    /**
     * Names are ordered by character code, with entries rising by one in that order. Uppercase
     * letters sort before '_', and '_' sorts before lowercase letters. So sexAgeView (…13a9) comes
     * before sexView_boy (…13aa), which comes before sex_button_box (…13ac). A number reflects a
     * name's place in the set, not the name itself. Anything that must outlive a build should keep
     * the name, not the number.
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
    public static final int sex_man_layout;
    public static final int sex_tip_view = 0x7f0913b3;
    public static final int sex_title = 0x7f0913b4;
    public static final int sex_title_below_line = 0x7f0913b5;
    public static final int sex_woman_layout;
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
    public static final int smartRefreshLayout;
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
    public static final int space_view = 0x7f091400;
    public static final int spacer = 0x7f091401;
    /**
     * All IDs share one namespace across every layout in the app. A name declared in several
     * layouts gets this single number. A lookup finds whichever matching view is under the root
     * being searched.
     */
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
    public static final int statusBarTintView;
    public static final int statusBarTintView1 = 0x7f091426;
    public static final int status_bar;
    public static final int status_bar_latest_event_content = 0x7f091428;
    public static final int status_view;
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
    public static final int success_explain_view;
    public static final int success_subtitle_layout = 0x7f09143e;
    public static final int success_subtitle_left_icon;
    public static final int success_subtitle_right_icon;
    public static final int success_subtitle_view;
    public static final int success_top_view = 0x7f091442;
    public static final int superview = 0x7f091443;
    public static final int surface_view;
    public static final int surfaceview = 0x7f091445;
    public static final int sv = 0x7f091446;
    public static final int sv_content = 0x7f091447;
    public static final int sv_parent = 0x7f091448;
    public static final int sv_text_root = 0x7f091449;
    public static final int svga = 0x7f09144a;
    public static final int svgaGiftFrameLayout = 0x7f09144b;
    public static final int svgaImage = 0x7f09144c;
    public static final int svgaImageView;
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
    public static final int tabLayout;
    public static final int tabLayoutItemRootView = 0x7f091462;
    public static final int tabLayoutParent = 0x7f091463;
    public static final int tabMode = 0x7f091464;
    public static final int tab_down = 0x7f091465;
    public static final int tab_layout;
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
     * The tag_ entries are ordinary IDs like the rest. Their numbers follow the same name order
     * and carry no extra structure beyond the 0x7f09 prefix.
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
     * These text, text1 and text2 are the app's own IDs under package byte 0x7f. The platform's
     * android.R.id entries of the same names use package byte 0x01. A lookup with one will not
     * find a view declared with the other.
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
     * textView, text_view (…14e7) and textview (…14f0) are three separate IDs that differ only in
     * case or underscore. A lookup that uses the wrong spelling still compiles and returns a
     * different view, or null.
     */
    public static final int textView = 0x7f09149c;
    public static final int textView1 = 0x7f09149d;
    public static final int textView2 = 0x7f09149e;
    public static final int textView3 = 0x7f09149f;
    public static final int textView4 = 0x7f0914a0;
    public static final int textView5 = 0x7f0914a1;
    public static final int textView6;
    public static final int textView7 = 0x7f0914a3;
    public static final int textViewAction = 0x7f0914a4;
    public static final int textViewAddress = 0x7f0914a5;
    public static final int textViewBirthDay;
    public static final int textViewBirthDayTop;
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
    public static final int textViewGetName;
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
    public static final int tipTextView = 0x7f09150f;
    public static final int tipView = 0x7f091510;
    public static final int tip_title_text = 0x7f091511;
    public static final int tip_view;
    public static final int tipsTv = 0x7f091513;
    public static final int tips_tv = 0x7f091514;
    /**
     * title, titleBar, title_bar and titlebar are all distinct constants. Each must match the
     * exact spelling used where the view is declared.
     */
    public static final int title = 0x7f091515;
    public static final int titleAirDropDetail;
    public static final int titleBar;
    public static final int titleBarAnimation = 0x7f091518;
    public static final int titleBgIv = 0x7f091519;
    public static final int titleDividerNoCustom = 0x7f09151a;
    public static final int titleEmptyTv = 0x7f09151b;
    public static final int titleLayout = 0x7f09151c;
    public static final int titleSvgaIv = 0x7f09151d;
    public static final int titleTextView = 0x7f09151e;
    public static final int titleTv = 0x7f09151f;
    public static final int titleView;
    public static final int title_bar;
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
    public static final int title_layout;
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
    public static final int title_view;
    public static final int title_vip = 0x7f09154a;
    public static final int title_watchme = 0x7f09154b;
    public static final int title_watchme_down = 0x7f09154c;
    public static final int title_week = 0x7f09154d;
    public static final int titlebar = 0x7f09154e;
    public static final int tl_tag = 0x7f09154f;
    public static final int to_iv = 0x7f091550;
    public static final int today_reward_tv;
    public static final int today_visit_tv = 0x7f091552;
    public static final int today_visit_user = 0x7f091553;
    public static final int toggle = 0x7f091554;
    public static final int toggleCameraButton = 0x7f091555;
    public static final int toolPanel = 0x7f091556;
    /**
     * tool_bar (…1557) and toolbar (…1559) are separate IDs, though the names differ only by an
     * underscore.
     */
    public static final int tool_bar = 0x7f091557;
    public static final int tool_fl = 0x7f091558;
    public static final int toolbar = 0x7f091559;
    public static final int toolbar_title = 0x7f09155a;
    public static final int top = 0x7f09155b;
    /**
     * topBar (…155c) and topbar (…158c) differ only by case, yet lie 48 entries apart because
     * lowercase names sort after all "top_" names.
     */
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
    public static final int top_subtitle_view;
    public static final int top_text_iv = 0x7f09157b;
    public static final int top_title_tv = 0x7f09157c;
    public static final int top_title_view;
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
     * This is the highest value shown, 0x7f09158c, entry 0x158c (5516). Counting from
     * setting_item_des_text at entry 5027, the range spans 490 consecutive entries.
     */
    public static final int topbar = 0x7f09158c;
}
