/*
 * Gives each string resource of the Android app a fixed int handle, which callers pass to lookups
 * such as Context.getString or Resources.getString to receive the text for the current
 * configuration and locale. The class declares only public static final int fields with literal
 * values, so it holds no mutable state, has no methods of its own and imposes no call order.
 * Because every value is a compile-time constant, the Java compiler copies it into each class that
 * reads it, so these numbers and the compiled resource table they point into have to be
 * regenerated together.
 */
package com.tordaria.zabava;

/**
 * Only static fields are declared, so callers reach them through the class name and never need an
 * instance; final keeps any subclass from adding fields that would seem to belong to the same
 * table. Passing Resources a value that is absent from the app's resource table makes the lookup
 * throw Resources.NotFoundException, so a hand-edited number fails only at run time.
 */
public final class R$string {
    /**
     * CoupleDaysAgo, Today and Yesterday keep capitalized names unlike the rest; each field name
     * matches its resource entry name exactly, so renaming a field alone breaks every caller at
     * compile time, while the lookup itself goes only by the int.
     */
    public static final int CoupleDaysAgo = 2131886080;
    /**
     * Values carry no arithmetic relation between entries, so adding one to an id is not a way to
     * reach a neighbouring field: CoupleDaysAgo is 2131886080 and Today, the next field, is
     * 2131886082, two higher, while Yesterday follows Today at 2131886083.
     */
    public static final int Today = 2131886082;
    public static final int Yesterday = 2131886083;
    public static final int ab_testing = 2131886084;
    /**
     * The listing runs in the sort order of the names, uppercase before lowercase and an
     * underscore before a letter, with values rising in step; for example ab_testing is 2131886084
     * and abc_action_bar_home_description right after it is 2131886086. Nothing in this class
     * depends on that order.
     */
    public static final int abc_action_bar_home_description = 2131886086;
    public static final int abc_action_bar_up_description = 2131886087;
    public static final int abc_action_menu_overflow_description = 2131886088;
    public static final int abc_action_mode_done = 2131886089;
    public static final int abc_activity_chooser_view_see_all = 2131886090;
    public static final int abc_activitychooserview_choose_application = 2131886091;
    public static final int abc_capital_off = 2131886092;
    public static final int abc_capital_on = 2131886093;
    /**
     * Because each field is a compile-time constant, any of these ids can serve as a case label in
     * a switch over an int, for example to choose between abc_menu_alt_shortcut_label and
     * abc_menu_ctrl_shortcut_label; a static int without a constant initializer could not.
     */
    public static final int abc_menu_alt_shortcut_label = 2131886094;
    public static final int abc_menu_ctrl_shortcut_label = 2131886095;
    public static final int abc_menu_delete_shortcut_label = 2131886096;
    public static final int abc_menu_enter_shortcut_label = 2131886097;
    public static final int abc_menu_function_shortcut_label = 2131886098;
    public static final int abc_menu_meta_shortcut_label = 2131886099;
    public static final int abc_menu_shift_shortcut_label = 2131886100;
    public static final int abc_menu_space_shortcut_label = 2131886101;
    public static final int abc_menu_sym_shortcut_label = 2131886102;
    public static final int abc_prepend_shortcut_label = 2131886103;
    public static final int abc_search_hint = 2131886104;
    public static final int abc_searchview_description_clear = 2131886105;
    public static final int abc_searchview_description_query = 2131886106;
    public static final int abc_searchview_description_search = 2131886107;
    public static final int abc_searchview_description_submit = 2131886108;
    public static final int abc_searchview_description_voice = 2131886109;
    public static final int abc_shareactionprovider_share_with = 2131886110;
    public static final int abc_shareactionprovider_share_with_application = 2131886111;
    public static final int abc_toolbar_collapse_description = 2131886112;
    public static final int analytics_event_screen_open = 2131886158;
    public static final int analytics_screen = 2131886159;
    public static final int app_name = 2131886161;
    public static final int apply = 2131886166;
    /**
     * appsflyer_key and appsflyer_sender are handles to string entries, not the configured text
     * itself; the text is read from the compiled resources at run time, and the int stays
     * meaningful only for the build whose resource table produced it.
     */
    public static final int appsflyer_key = 2131886167;
    public static final int appsflyer_sender = 2131886168;
    public static final int asset_statements = 2131886170;
    /**
     * The fourteen authorization_for_ ids each resolve to their own string, one per suffix; since
     * they are distinct ints, a caller that stored one can compare it with == against these fields
     * to learn which case it holds.
     */
    public static final int authorization_for_add_to_my_collection = 2131886183;
    public static final int authorization_for_add_to_reminders = 2131886184;
    public static final int authorization_for_buy = 2131886185;
    public static final int authorization_for_buy_channels_package = 2131886186;
    public static final int authorization_for_buy_seasons = 2131886187;
    public static final int authorization_for_route_to_episode = 2131886188;
    public static final int authorization_for_route_to_history = 2131886189;
    public static final int authorization_for_route_to_my_collection = 2131886190;
    public static final int authorization_for_route_to_payments = 2131886191;
    public static final int authorization_for_route_to_profiles = 2131886192;
    public static final int authorization_for_route_to_promo_code = 2131886193;
    public static final int authorization_for_route_to_reminders = 2131886194;
    public static final int authorization_for_route_to_service = 2131886195;
    public static final int authorization_for_route_to_settings = 2131886196;
    public static final int available_to_be_downloaded = 2131886207;
    /**
     * The eight billing_ ids are independent entries, so turning some failure into one of these
     * messages is a choice made by the code that reads them; this class maps nothing beyond name
     * to number.
     */
    public static final int billing_canceled_by_user = 2131886217;
    public static final int billing_feature_not_supported = 2131886218;
    public static final int billing_is_unavailable = 2131886219;
    public static final int billing_item_already_owned = 2131886220;
    public static final int billing_please_login_to_your_google_account = 2131886221;
    public static final int billing_purchase_options_not_found = 2131886222;
    public static final int billing_service_is_unavailable = 2131886223;
    public static final int billing_unknown_error = 2131886224;
    public static final int card_unknown = 2131886254;
    public static final int check_features = 2131886280;
    public static final int clear_features = 2131886282;
    public static final int coming_soon = 2131886292;
    public static final int common_google_play_services_enable_button = 2131886293;
    public static final int common_google_play_services_enable_text = 2131886294;
    public static final int common_google_play_services_enable_title = 2131886295;
    public static final int common_google_play_services_install_button = 2131886296;
    public static final int common_google_play_services_install_text = 2131886297;
    public static final int common_google_play_services_install_title = 2131886298;
    public static final int common_google_play_services_notification_channel_name = 2131886299;
    public static final int common_google_play_services_notification_ticker = 2131886300;
    public static final int common_google_play_services_unknown_issue = 2131886301;
    public static final int common_google_play_services_unsupported_text = 2131886302;
    public static final int common_google_play_services_update_button = 2131886303;
    public static final int common_google_play_services_update_text = 2131886304;
    public static final int common_google_play_services_update_title = 2131886305;
    public static final int common_google_play_services_updating_text = 2131886306;
    public static final int common_google_play_services_wear_update_text = 2131886307;
    public static final int common_open_on_phone = 2131886308;
    public static final int common_signin_button_text = 2131886309;
    public static final int common_signin_button_text_long = 2131886310;
    public static final int content_successfully_deleted = 2131886314;
    public static final int content_unavailable_dialog_ok = 2131886315;
    public static final int content_wasnt_deleted = 2131886316;
    public static final int deleting = 2131886328;
    /**
     * The eleven device_ ids are separate constants with no key-to-id table here, so any code that
     * labels a device kind must pick the matching field itself.
     */
    public static final int device_android_phone = 2131886331;
    public static final int device_android_tablet = 2131886332;
    public static final int device_android_tv = 2131886333;
    public static final int device_apple_tv = 2131886334;
    public static final int device_b2b_android = 2131886335;
    public static final int device_ipad = 2131886336;
    public static final int device_iphone = 2131886337;
    public static final int device_smart_tv_lg = 2131886339;
    public static final int device_smart_tv_samsung = 2131886340;
    public static final int device_stb = 2131886341;
    public static final int device_web = 2131886343;
    /**
     * When resolved text contains format specifiers, Resources.getString(int, Object...) fills
     * them from the extra arguments; the int carries no count of the arguments its text expects,
     * so a mismatch between text and call shows up only at run time, as a formatting exception or
     * wrong output.
     */
    public static final int director_tag_format = 2131886345;
    /**
     * discoveryServerName and its _demo, _preprod and _prod variants are four independent ids;
     * nothing here links them, so which environment's text is used depends solely on which field
     * the caller passes.
     */
    public static final int discoveryServerName = 2131886346;
    public static final int discoveryServerName_demo = 2131886347;
    public static final int discoveryServerName_preprod = 2131886348;
    public static final int discoveryServerName_prod = 2131886349;
    public static final int download_error = 2131886353;
    public static final int download_error_load_many_items = 2131886354;
    public static final int download_notification_channel_name = 2131886355;
    public static final int downloaded = 2131886356;
    public static final int downloading = 2131886357;
    public static final int ec_mc = 2131886358;
    public static final int error_fragment_bad_internet_connection_message = 2131886373;
    public static final int error_fragment_country_not_supported = 2131886374;
    public static final int error_fragment_country_not_supported_subtitle = 2131886375;
    public static final int error_fragment_internal_server_error = 2131886376;
    public static final int error_fragment_retry_button_text = 2131886378;
    public static final int error_fragment_send_log_button = 2131886379;
    public static final int error_fragment_wait_more_or_try_message = 2131886380;
    public static final int error_number_with_description = 2131886384;
    public static final int error_uri = 2131886385;
    /**
     * The exo_ group runs from exo_controls_fastforward_description to exo_track_unknown; as with
     * every field, another class that reads one of these gets the number copied in at its own
     * compile time, so a class built against an older copy of this table keeps the older number
     * until it is recompiled.
     */
    public static final int exo_controls_fastforward_description = 2131886391;
    public static final int exo_controls_fullscreen_description = 2131886392;
    public static final int exo_controls_next_description = 2131886393;
    public static final int exo_controls_pause_description = 2131886394;
    public static final int exo_controls_play_description = 2131886395;
    public static final int exo_controls_previous_description = 2131886396;
    public static final int exo_controls_repeat_all_description = 2131886397;
    public static final int exo_controls_repeat_off_description = 2131886398;
    public static final int exo_controls_repeat_one_description = 2131886399;
    public static final int exo_controls_rewind_description = 2131886400;
    public static final int exo_controls_shuffle_description = 2131886401;
    public static final int exo_controls_stop_description = 2131886402;
    public static final int exo_download_completed = 2131886403;
    public static final int exo_download_description = 2131886404;
    public static final int exo_download_downloading = 2131886405;
    public static final int exo_download_failed = 2131886406;
    public static final int exo_download_notification_channel_name = 2131886407;
    public static final int exo_download_removing = 2131886408;
    public static final int exo_item_list = 2131886409;
    public static final int exo_track_bitrate = 2131886413;
    public static final int exo_track_mono = 2131886414;
    public static final int exo_track_resolution = 2131886415;
    public static final int exo_track_selection_auto = 2131886416;
    public static final int exo_track_selection_none = 2131886417;
    public static final int exo_track_selection_title_audio = 2131886418;
    public static final int exo_track_selection_title_text = 2131886419;
    public static final int exo_track_selection_title_video = 2131886420;
    public static final int exo_track_stereo = 2131886421;
    public static final int exo_track_surround = 2131886422;
    public static final int exo_track_surround_5_point_1 = 2131886423;
    public static final int exo_track_surround_7_point_1 = 2131886424;
    public static final int exo_track_unknown = 2131886425;
    public static final int fcm_fallback_notification_channel_label = 2131886432;
    public static final int filters_title = 2131886436;
    public static final int karaoke_item_type_label = 2131886488;
    public static final int lb_control_display_fast_forward_multiplier = 2131886490;
    public static final int lb_control_display_rewind_multiplier = 2131886491;
    public static final int lb_guidedaction_continue_title = 2131886492;
    public static final int lb_guidedaction_finish_title = 2131886493;
    public static final int lb_media_player_error = 2131886494;
    public static final int lb_navigation_menu_contentDescription = 2131886495;
    public static final int lb_onboarding_accessibility_next = 2131886496;
    public static final int lb_onboarding_get_started = 2131886497;
    /**
     * Paired lb_ entries such as lb_playback_controls_closed_captioning_disable and
     * lb_playback_controls_closed_captioning_enable are separate ids, so showing the other state's
     * label means passing the other constant rather than altering one string.
     */
    public static final int lb_playback_controls_closed_captioning_disable = 2131886498;
    public static final int lb_playback_controls_closed_captioning_enable = 2131886499;
    public static final int lb_playback_controls_fast_forward = 2131886500;
    public static final int lb_playback_controls_fast_forward_multiplier = 2131886501;
    public static final int lb_playback_controls_hidden = 2131886502;
    public static final int lb_playback_controls_high_quality_disable = 2131886503;
    public static final int lb_playback_controls_high_quality_enable = 2131886504;
    public static final int lb_playback_controls_more_actions = 2131886505;
    public static final int lb_playback_controls_pause = 2131886506;
    public static final int lb_playback_controls_picture_in_picture = 2131886507;
    public static final int lb_playback_controls_play = 2131886508;
    public static final int lb_playback_controls_repeat_all = 2131886509;
    public static final int lb_playback_controls_repeat_none = 2131886510;
    public static final int lb_playback_controls_repeat_one = 2131886511;
    public static final int lb_playback_controls_rewind = 2131886512;
    public static final int lb_playback_controls_rewind_multiplier = 2131886513;
    public static final int lb_playback_controls_shown = 2131886514;
    public static final int lb_playback_controls_shuffle_disable = 2131886515;
    public static final int lb_playback_controls_shuffle_enable = 2131886516;
    public static final int lb_playback_controls_skip_next = 2131886517;
    public static final int lb_playback_controls_skip_previous = 2131886518;
    public static final int lb_playback_controls_thumb_down = 2131886519;
    public static final int lb_playback_controls_thumb_down_outline = 2131886520;
    public static final int lb_playback_controls_thumb_up = 2131886521;
    public static final int lb_playback_controls_thumb_up_outline = 2131886522;
    public static final int lb_playback_time_separator = 2131886523;
    public static final int lb_search_bar_hint = 2131886524;
    public static final int lb_search_bar_hint_speech = 2131886525;
    public static final int lb_search_bar_hint_with_title = 2131886526;
    public static final int lb_search_bar_hint_with_title_speech = 2131886527;
    public static final int maestro = 2131886555;
    public static final int mastercard = 2131886556;
    public static final int media_filters_all_channel_themes = 2131886557;
    public static final int media_filters_all_countries = 2131886558;
    public static final int media_filters_all_genres = 2131886559;
    public static final int media_filters_all_services = 2131886560;
    public static final int media_filters_all_years = 2131886561;
    public static final int media_filters_no_items = 2131886562;
    public static final int media_filters_title_country = 2131886563;
    public static final int media_filters_title_genre = 2131886564;
    public static final int media_filters_title_year = 2131886565;
    public static final int media_item_trailer_playing_description = 2131886572;
    public static final int media_item_type_label_episode = 2131886573;
    public static final int media_item_type_label_film = 2131886574;
    public static final int media_item_type_label_season = 2131886575;
    public static final int media_item_type_label_series = 2131886576;
    public static final int mir = 2131886598;
    public static final int no_internet_connection = 2131886684;
    public static final int not_enough_memory = 2131886687;
    /**
     * notification_remaining_time_min_few and notification_remaining_time_min_zero sit in this
     * string table, not in a plurals table, so each is fetched by its own id with getString and
     * the platform's quantity rules play no part in choosing between them.
     */
    public static final int notification_remaining_time_min_few = 2131886690;
    public static final int notification_remaining_time_min_zero = 2131886691;
    public static final int open_feature_toggles = 2131886704;
    public static final int open_target_screen = 2131886705;
    public static final int open_versions_browser = 2131886706;
    public static final int orb_search_action = 2131886707;
    public static final int ott_code_not_valid_error = 2131886708;
    public static final int ott_dvr_disabled_for_channel = 2131886709;
    public static final int ott_dvr_disabled_for_epg = 2131886710;
    public static final int ott_dvr_epg_not_available_for_views = 2131886711;
    public static final int ott_dvr_view_disabled_for_epg = 2131886712;
    /**
     * paymentsServerName has _default, _emulator, _prod and _test variants and, unlike
     * discoveryServerName, no unsuffixed entry, so code asking for the payments server name must
     * name one suffixed field.
     */
    public static final int paymentsServerName_default = 2131886725;
    public static final int paymentsServerName_emulator = 2131886726;
    public static final int paymentsServerName_prod = 2131886727;
    public static final int paymentsServerName_test = 2131886728;
    public static final int pin_remember = 2131886735;
    public static final int platform = 2131886737;
    public static final int problem_to_add_to_favorites = 2131886761;
    public static final int problem_to_add_to_reminders = 2131886762;
    public static final int problem_to_open_google_play = 2131886774;
    public static final int problem_to_remove_from_favorites = 2131886777;
    public static final int problem_to_remove_from_reminders = 2131886778;
    public static final int problem_to_sync_purchases = 2131886780;
    public static final int purchase_error_message = 2131886823;
    public static final int purchase_error_title = 2131886824;
    public static final int purchase_error_understand = 2131886825;
    public static final int push_notifications_channel_name = 2131886865;
    public static final int qa_payments_url_title = 2131886868;
    /**
     * regex_remove_age_epg is the id of plain text, not a compiled pattern; the text must be
     * fetched and passed to java.util.regex.Pattern or String.replaceAll before it can match
     * anything, and a syntax error in it would surface there as a PatternSyntaxException.
     */
    public static final int regex_remove_age_epg = 2131886878;
    /**
     * The three restart_reason_ ids are distinct, so an int received as a reason can be matched
     * against them with == or a switch; a value equal to none of them simply matches no case.
     */
    public static final int restart_reason_demo_session = 2131886904;
    public static final int restart_reason_ok = 2131886905;
    public static final int restart_reason_unauthorized_session = 2131886906;
    public static final int rewind_seconds = 2131886907;
    public static final int search_menu_title = 2131886910;
    public static final int server_type = 2131886918;
    public static final int server_unknown_error_try_again_later = 2131886919;
    public static final int share_not_install_sharing_app = 2131886934;
    public static final int share_unknown_content = 2131886935;
    public static final int share_using = 2131886936;
    public static final int sort_title = 2131886939;
    public static final int status_bar_notification_info_overflow = 2131886942;
    public static final int success_add_to_reminders = 2131886944;
    public static final int success_remove_from_reminders = 2131886945;
    /**
     * supportEmail and supportServerName mix camel case into a mostly snake_case table; field
     * names mirror entry names exactly, so code must spell them as they stand here.
     */
    public static final int supportEmail = 2131886946;
    public static final int supportServerName = 2131886947;
    public static final int this_content_is_not_available_anymore = 2131886953;
    /**
     * The three uikit_ rating titles differ only in the middle word of the name and are separate
     * ids, one per middle word.
     */
    public static final int uikit_imdb_rating_title = 2131886990;
    public static final int uikit_kinopoisk_rating_title = 2131886991;
    public static final int uikit_wink_rating_title = 2131886992;
    public static final int update = 2131886996;
    public static final int upgrade_dialog_message = 2131886997;
    public static final int visa = 2131887008;
    public static final int waiting_to_be_downloaded = 2131887010;
    /**
     * wrong_email and wrong_phone_number close the listing with its two largest values, 2131887017
     * and 2131887018; nothing in the class marks them as an end of the table, so being last gives
     * them no special role here.
     */
    public static final int wrong_email = 2131887017;
    public static final int wrong_phone_number = 2131887018;
}
