/*
 * Maps identifier names to fixed int values, one public static final int per name, with no
 * methods, no mutable state and nothing that runs. Each value is a compile-time constant, so any
 * code that reads one gets the number copied into its own compiled form rather than looking it up
 * here at run time. Entries are listed in ASCII order of their names, and the values rise strictly
 * in that same order, from ALT = 2131427328 to zoom = 2131428370, so no two names share a value.
 */
package com.quadenex.viewrightplayer2;

/**
 * Final and holding only static constants, so nothing can extend it and no instance is needed;
 * members are read as R$id.name. Because the compiler inlines each constant into its readers,
 * changing a number here without recompiling every class that uses it leaves those classes holding
 * the old number, and the two would then disagree.
 */
public final class R$id {
   /**
    * Uppercase names sort before lowercase ones in ASCII, which is why ALT through SYM open the
    * list ahead of every accessibility_ entry; the values keep pace, with SYM = 2131427339 smaller
    * than accessibility_action_clickable_span = 2131427343.
    */
   public static final int ALT = 2131427328;
   public static final int CTRL = 2131427331;
   public static final int FUNCTION = 2131427333;
   public static final int META = 2131427337;
   public static final int SHIFT = 2131427338;
   public static final int SYM = 2131427339;
   /**
    * accessibility_action_clickable_span sorts ahead of the accessibility_custom_action_ names
    * because 'a' precedes 'c' at the first differing letter, which gives it 2131427343, one below
    * accessibility_custom_action_0 = 2131427344.
    */
   public static final int accessibility_action_clickable_span = 2131427343;
   /**
    * The numbered action names sort as strings, not as numbers, so _10 to _19 fall between _1 and
    * _2, and the values follow that string order. Index arithmetic on the base therefore fails:
    * accessibility_custom_action_0 + 2 gives 2131427346, which is accessibility_custom_action_10,
    * while accessibility_custom_action_2 is 2131427356. Look each one up by name.
    */
   public static final int accessibility_custom_action_0 = 2131427344;
   public static final int accessibility_custom_action_1 = 2131427345;
   public static final int accessibility_custom_action_10 = 2131427346;
   public static final int accessibility_custom_action_11 = 2131427347;
   public static final int accessibility_custom_action_12 = 2131427348;
   public static final int accessibility_custom_action_13 = 2131427349;
   public static final int accessibility_custom_action_14 = 2131427350;
   public static final int accessibility_custom_action_15 = 2131427351;
   public static final int accessibility_custom_action_16 = 2131427352;
   public static final int accessibility_custom_action_17 = 2131427353;
   public static final int accessibility_custom_action_18 = 2131427354;
   public static final int accessibility_custom_action_19 = 2131427355;
   public static final int accessibility_custom_action_2 = 2131427356;
   public static final int accessibility_custom_action_20 = 2131427357;
   public static final int accessibility_custom_action_21 = 2131427358;
   public static final int accessibility_custom_action_22 = 2131427359;
   public static final int accessibility_custom_action_23 = 2131427360;
   public static final int accessibility_custom_action_24 = 2131427361;
   public static final int accessibility_custom_action_25 = 2131427362;
   public static final int accessibility_custom_action_26 = 2131427363;
   public static final int accessibility_custom_action_27 = 2131427364;
   public static final int accessibility_custom_action_28 = 2131427365;
   public static final int accessibility_custom_action_29 = 2131427366;
   public static final int accessibility_custom_action_3 = 2131427367;
   public static final int accessibility_custom_action_30 = 2131427368;
   public static final int accessibility_custom_action_31 = 2131427369;
   public static final int accessibility_custom_action_4 = 2131427370;
   public static final int accessibility_custom_action_5 = 2131427371;
   public static final int accessibility_custom_action_6 = 2131427372;
   public static final int accessibility_custom_action_7 = 2131427373;
   public static final int accessibility_custom_action_8 = 2131427374;
   public static final int accessibility_custom_action_9 = 2131427375;
   /**
    * action0 comes before action_bar because the digit 0 (code 48) sorts before the underscore
    * (code 95), and its value 2131427377 is accordingly lower than action_bar's 2131427380.
    */
   public static final int action0 = 2131427377;
   public static final int action_bar = 2131427380;
   public static final int action_bar_activity_content = 2131427381;
   public static final int action_bar_container = 2131427382;
   public static final int action_bar_root = 2131427383;
   public static final int action_bar_spinner = 2131427384;
   public static final int action_bar_subtitle = 2131427385;
   public static final int action_bar_title = 2131427386;
   public static final int action_container = 2131427390;
   public static final int action_context_bar = 2131427391;
   public static final int action_divider = 2131427393;
   public static final int action_image = 2131427398;
   public static final int action_menu_divider = 2131427400;
   public static final int action_menu_presenter = 2131427401;
   public static final int action_mode_bar = 2131427402;
   public static final int action_mode_bar_stub = 2131427403;
   public static final int action_mode_close_button = 2131427404;
   /**
    * action_text and actions differ at the seventh character, where '_' (95) sorts before 's'
    * (115), so action_text = 2131427409 precedes actions = 2131427410.
    */
   public static final int action_text = 2131427409;
   public static final int actions = 2131427410;
   public static final int activity_chooser_view_content = 2131427414;
   public static final int add = 2131427415;
   public static final int additionalButton = 2131427416;
   public static final int alertTitle = 2131427425;
   public static final int always = 2131427428;
   public static final int async = 2131427438;
   public static final int beginning = 2131427456;
   public static final int blocking = 2131427458;
   public static final int body_1 = 2131427466;
   public static final int body_2 = 2131427467;
   public static final int bottom = 2131427468;
   public static final int buttonPanel = 2131427485;
   public static final int buttonProgressBar = 2131427486;
   public static final int cancel_action = 2131427491;
   public static final int caption_1 = 2131427493;
   public static final int caption_2 = 2131427494;
   public static final int caption_3 = 2131427495;
   public static final int checkbox = 2131427530;
   public static final int checked = 2131427531;
   public static final int chronometer = 2131427534;
   public static final int circular = 2131427535;
   public static final int collapseActionView = 2131427541;
   public static final int content = 2131427550;
   public static final int contentPanel = 2131427551;
   public static final int custom = 2131427567;
   public static final int customPanel = 2131427568;
   public static final int decor_content_parent = 2131427574;
   public static final int default_activity_button = 2131427575;
   public static final int dialog_button = 2131427602;
   public static final int disableHome = 2131427605;
   public static final int dynamic = 2131427611;
   public static final int edit_query = 2131427612;
   public static final int end = 2131427619;
   public static final int end_padder = 2131427621;
   /**
    * Each exo_ name is its own key, distinct from the player-prefixed ones further down:
    * exo_controller is 2131427670 while playerController is 2131428013, so an element tagged with
    * one is not found by asking for the other.
    */
   public static final int exo_ad_overlay = 2131427665;
   public static final int exo_artwork = 2131427666;
   public static final int exo_aspect_ratio = 2131427667;
   public static final int exo_buffering = 2131427668;
   public static final int exo_content_frame = 2131427669;
   public static final int exo_controller = 2131427670;
   public static final int exo_controller_placeholder = 2131427671;
   public static final int exo_duration = 2131427672;
   public static final int exo_error_message = 2131427673;
   public static final int exo_ffwd = 2131427674;
   public static final int exo_next = 2131427676;
   public static final int exo_overlay = 2131427677;
   public static final int exo_pause = 2131427678;
   public static final int exo_play = 2131427679;
   public static final int exo_play_pause = 2131427680;
   public static final int exo_position = 2131427681;
   public static final int exo_prev = 2131427682;
   public static final int exo_progress = 2131427683;
   public static final int exo_repeat_toggle = 2131427684;
   public static final int exo_rew = 2131427685;
   public static final int exo_shuffle = 2131427686;
   public static final int exo_shutter = 2131427687;
   public static final int exo_subtitles = 2131427688;
   public static final int exo_track_selection_view = 2131427689;
   /**
    * expand_activities_button sorts before expanded_menu because '_' (95) precedes 'e' (101) at
    * the seventh character, so their values are 2131427690 and 2131427691 in that order.
    */
   public static final int expand_activities_button = 2131427690;
   public static final int expanded_menu = 2131427691;
   public static final int fill = 2131427698;
   public static final int fit = 2131427707;
   public static final int fixedWeight = 2131427710;
   /**
    * fixedWidth and fixed_width differ only in spelling style, yet they are separate constants,
    * 2131427711 and 2131427713. The same holds for surfaceView and surface_view and for
    * textureView and texture_view, so the exact spelling chosen at each use decides which key is
    * meant.
    */
   public static final int fixedWidth = 2131427711;
   public static final int fixed_height = 2131427712;
   public static final int fixed_width = 2131427713;
   public static final int forever = 2131427715;
   public static final int glide_custom_view_target_tag = 2131427719;
   public static final int gone = 2131427720;
   public static final int groupBackward = 2131427724;
   public static final int groupForward = 2131427725;
   public static final int group_divider = 2131427726;
   /**
    * h1 to h4 hold the consecutive values 2131427766 to 2131427769 in this listing, so h1 + 3
    * equals h4 here. That holds only because nothing else sorts between them, unlike the
    * accessibility_custom_action block.
    */
   public static final int h1 = 2131427766;
   public static final int h2 = 2131427767;
   public static final int h3 = 2131427768;
   public static final int h4 = 2131427769;
   public static final int home = 2131427777;
   public static final int homeAsUp = 2131427778;
   public static final int horizontal = 2131427779;
   public static final int icon = 2131427782;
   public static final int icon_group = 2131427784;
   public static final int ifRoom = 2131427786;
   public static final int image = 2131427787;
   public static final int imdbRatingGroup = 2131427789;
   public static final int info = 2131427790;
   public static final int invisible = 2131427797;
   public static final int italic = 2131427799;
   public static final int item_touch_helper_previous_elevation = 2131427800;
   public static final int kinopoiskRatingGroup = 2131427804;
   public static final int layout_background = 2131427810;
   public static final int layout_progress = 2131427811;
   public static final int layout_progress_holder = 2131427812;
   public static final int layout_secondary_progress = 2131427813;
   public static final int left = 2131427846;
   public static final int leftRipple = 2131427849;
   public static final int line1 = 2131427851;
   public static final int line3 = 2131427852;
   public static final int listMode = 2131427853;
   public static final int list_item = 2131427854;
   public static final int mainButtonContainer = 2131427870;
   public static final int mainButtonSubtitle = 2131427871;
   public static final int mainButtonTitle = 2131427872;
   public static final int match = 2131427880;
   public static final int mediaItemRatingImdbTitle = 2131427893;
   /**
    * The digit and point names sort as Digit1, Digit2, Point, and their values follow that order
    * (2131427894, 2131427895, 2131427896 for the Imdb group). The numbers reflect name order only,
    * not any position of the elements they label.
    */
   public static final int mediaItemRatingImdbValueDigit1 = 2131427894;
   public static final int mediaItemRatingImdbValueDigit2 = 2131427895;
   public static final int mediaItemRatingImdbValuePoint = 2131427896;
   public static final int mediaItemRatingKinopoiskTitle = 2131427897;
   public static final int mediaItemRatingKinopoiskValueDigit1 = 2131427898;
   public static final int mediaItemRatingKinopoiskValueDigit2 = 2131427899;
   public static final int mediaItemRatingKinopoiskValuePoint = 2131427900;
   public static final int mediaItemRatingWinkLeftIcon = 2131427901;
   public static final int mediaItemRatingWinkRightIcon = 2131427902;
   public static final int mediaItemRatingWinkTitle = 2131427903;
   public static final int mediaItemRatingWinkValueDigit1 = 2131427904;
   public static final int mediaItemRatingWinkValueDigit2 = 2131427905;
   public static final int mediaItemRatingWinkValuePoint = 2131427906;
   public static final int media_actions = 2131427915;
   public static final int message = 2131427925;
   public static final int middle = 2131427926;
   public static final int mobile = 2131427928;
   public static final int mobile_flat_top = 2131427929;
   public static final int mobile_round = 2131427930;
   public static final int multiply = 2131427958;
   public static final int never = 2131427962;
   public static final int none = 2131427967;
   public static final int normal = 2131427968;
   /**
    * The notification_ entries come straight after normal, because 'r' precedes 't' at the third
    * letter, and they take 2131427972 to 2131427974. notification_main_column_container is one
    * above notification_main_column because the longer name sorts after its prefix.
    */
   public static final int notification_background = 2131427972;
   public static final int notification_main_column = 2131427973;
   public static final int notification_main_column_container = 2131427974;
   public static final int off = 2131427975;
   public static final int on = 2131427976;
   public static final int packed = 2131427983;
   public static final int parent = 2131427988;
   public static final int parentPanel = 2131427989;
   public static final int percent = 2131427998;
   /**
    * The player names sit between percent and progress_circular because 'e' < 'l' < 'r' at the
    * second letter, so all the player entries stay together from 2131428008 to 2131428017.
    */
   public static final int playerArtwork = 2131428008;
   public static final int playerBigControls = 2131428009;
   public static final int playerContentFrame = 2131428011;
   public static final int playerController = 2131428013;
   public static final int playerControllerPlaceholder = 2131428014;
   public static final int playerControlsOverlay = 2131428016;
   public static final int playerProgress = 2131428017;
   public static final int progress_circular = 2131428034;
   public static final int progress_horizontal = 2131428035;
   public static final int radio = 2131428071;
   public static final int rewindBackward = 2131428083;
   public static final int rewindForward = 2131428084;
   public static final int right = 2131428085;
   public static final int rightRipple = 2131428088;
   public static final int right_icon = 2131428089;
   public static final int right_side = 2131428090;
   public static final int ripple = 2131428091;
   public static final int rootButtonLayout = 2131428094;
   public static final int screen = 2131428104;
   public static final int scrollIndicatorDown = 2131428106;
   public static final int scrollIndicatorUp = 2131428107;
   public static final int scrollView = 2131428108;
   public static final int search_badge = 2131428110;
   public static final int search_bar = 2131428111;
   public static final int search_button = 2131428112;
   public static final int search_close_btn = 2131428113;
   public static final int search_edit_frame = 2131428114;
   public static final int search_go_btn = 2131428116;
   public static final int search_mag_icon = 2131428117;
   public static final int search_plate = 2131428119;
   public static final int search_src_text = 2131428120;
   public static final int search_voice_btn = 2131428121;
   public static final int select_dialog_listview = 2131428126;
   public static final int shortcut = 2131428173;
   public static final int showCustom = 2131428174;
   public static final int showHome = 2131428175;
   public static final int showTitle = 2131428176;
   /**
    * skipNext and skipPrev (2131428180, 2131428181) are separate from exo_next and exo_prev
    * (2131427676, 2131427682) and from rewindBackward and rewindForward, so which constant a
    * caller passes decides which element it reaches.
    */
   public static final int skipNext = 2131428180;
   public static final int skipPrev = 2131428181;
   public static final int spaceAfterKinopoisk = 2131428188;
   public static final int spaceAfterWink = 2131428189;
   public static final int spacer = 2131428190;
   public static final int spherical_view = 2131428191;
   public static final int split_action_bar = 2131428192;
   public static final int spread = 2131428193;
   public static final int spread_inside = 2131428194;
   public static final int src_atop = 2131428195;
   public static final int src_in = 2131428196;
   public static final int src_over = 2131428197;
   public static final int start = 2131428199;
   public static final int status_bar_latest_event_content = 2131428201;
   public static final int submenuarrow = 2131428211;
   public static final int submit_area = 2131428213;
   public static final int subtitle_1 = 2131428216;
   public static final int subtitle_2 = 2131428217;
   public static final int surfaceView = 2131428219;
   public static final int surface_view = 2131428220;
   public static final int tabMode = 2131428222;
   /**
    * The tag_ names share one prefix and so form one contiguous run, eight constants on the eight
    * consecutive values 2131428225 to 2131428232. As keys they are as distinct from each other as
    * any other pair in this class.
    */
   public static final int tag_accessibility_actions = 2131428225;
   public static final int tag_accessibility_clickable_spans = 2131428226;
   public static final int tag_accessibility_heading = 2131428227;
   public static final int tag_accessibility_pane_title = 2131428228;
   public static final int tag_screen_reader_focusable = 2131428229;
   public static final int tag_transition_group = 2131428230;
   public static final int tag_unhandled_key_event_manager = 2131428231;
   public static final int tag_unhandled_key_listeners = 2131428232;
   public static final int text = 2131428238;
   public static final int text2 = 2131428239;
   public static final int textBackward = 2131428240;
   public static final int textForward = 2131428242;
   public static final int textSpacerNoButtons = 2131428243;
   public static final int textSpacerNoTitle = 2131428244;
   public static final int textureView = 2131428251;
   public static final int texture_view = 2131428252;
   public static final int time = 2131428255;
   public static final int title = 2131428256;
   public static final int titleDividerNoCustom = 2131428257;
   public static final int title_template = 2131428262;
   public static final int toast_icon = 2131428265;
   public static final int toast_root = 2131428266;
   public static final int toast_text = 2131428267;
   public static final int top = 2131428268;
   public static final int topPanel = 2131428270;
   public static final int tv = 2131428308;
   public static final int tvDebugInfo = 2131428310;
   /**
    * tv_h0 to tv_h8 take the nine consecutive values 2131428315 to 2131428323, so tv_h0 + n gives
    * tv_hn for n from 0 to 8 in this listing. tvDebugInfo (2131428310) comes before them because
    * 'D' (68) sorts before '_' (95).
    */
   public static final int tv_h0 = 2131428315;
   public static final int tv_h1 = 2131428316;
   public static final int tv_h2 = 2131428317;
   public static final int tv_h3 = 2131428318;
   public static final int tv_h4 = 2131428319;
   public static final int tv_h5 = 2131428320;
   public static final int tv_h6 = 2131428321;
   public static final int tv_h7 = 2131428322;
   public static final int tv_h8 = 2131428323;
   public static final int tv_round = 2131428324;
   public static final int unchecked = 2131428326;
   public static final int uniform = 2131428327;
   public static final int up = 2131428329;
   public static final int useLogo = 2131428333;
   public static final int videoPlaceholder = 2131428346;
   public static final int volumeBrightnessControl = 2131428354;
   /**
    * The three volumeBrightnessControl names share a prefix and take the consecutive values
    * 2131428354 to 2131428356, with the bare prefix first. They are separate keys, so a lookup
    * must name the exact part it wants.
    */
   public static final int volumeBrightnessControlIcon = 2131428355;
   public static final int volumeBrightnessControlProgressbar = 2131428356;
   public static final int when_playing = 2131428359;
   public static final int winkRatingGroup = 2131428363;
   public static final int withText = 2131428365;
   /**
    * wrap precedes wrap_content, at 2131428367 and 2131428368, because a name that is a prefix of
    * another sorts first; the same rule orders text before text2 and title before
    * titleDividerNoCustom.
    */
   public static final int wrap = 2131428367;
   public static final int wrap_content = 2131428368;
   /**
    * zoom holds the highest value here, 2131428370, which is still under Integer.MAX_VALUE
    * (2147483647), so every constant is positive. The whole range, 2131427328 to 2131428370, lies
    * below the lowest R$layout value (2131623936) and the lowest R$string value (2131886082), so
    * no constant in this class equals one in those two.
    */
   public static final int zoom = 2131428370;
}
