/*
 * Maps string resource names to the int identifiers that Android resource lookups take, with one
 * public static final int per name and no methods. Callers read a constant and pass it to a lookup
 * such as Context.getString or Resources.getString, which returns the text for the current
 * configuration. Each value follows the platform's 0xPPTTEEEE layout: the top byte is the package
 * id, the next byte is the resource type, and the low 16 bits are the entry index. Values rise
 * down the list as the names do, and the names are sorted by character code.
 */
package ru.rt.video.app.payment;

/**
 * The class is final and holds only constants. Nothing reads or writes state at run time, so no
 * call order matters and concurrent readers need no coordination. Every field is a compile-time
 * constant, which Java copies into each class that reads it. If a value here changes, classes
 * built against the old value keep using it until they are rebuilt, so these ids and the code that
 * uses them must be rebuilt together.
 */
public final class R$string {
    /**
     * Every value starts with 0x7f12, so every id here has one package byte and one type byte;
     * only the low 16 bits tell the entries apart. For example, 0x7f120000 splits into package
     * byte 0x7f, type byte 0x12 and entry 0x0000. As a decimal int it is 2131886080, the form a
     * log or debugger shows. Because the top byte is below 0x80, every value is a positive int.
     */
    public static final int CoupleDaysAgo = 0x7f120000;
    /**
     * The entry indexes are not consecutive: Today is entry 0x0002, right after CoupleDaysAgo at
     * 0x0000. Code must never step from one id to the next by adding one; use each name's own
     * constant.
     */
    public static final int Today = 0x7f120002;
    public static final int Yesterday = 0x7f120003;
    /**
     * Names that begin with a capital letter sort before every lower-case name, because upper-case
     * letters have smaller character codes. That is why ab_testing follows Yesterday and takes the
     * next larger entry, 0x0004.
     */
    public static final int ab_testing = 0x7f120004;
    public static final int abandon_denied = 0x7f120005;
    /**
     * The abc_ names run as consecutive entries from 0x0006 through 0x0020. Keep the names exactly
     * as spelled, since a resource can be looked up by name as well as by id, for example through
     * Resources.getIdentifier, and a renamed constant would no longer match that lookup.
     */
    public static final int abc_action_bar_home_description = 0x7f120006;
    public static final int abc_action_bar_up_description = 0x7f120007;
    public static final int abc_action_menu_overflow_description = 0x7f120008;
    public static final int abc_action_mode_done = 0x7f120009;
    public static final int abc_activity_chooser_view_see_all = 0x7f12000a;
    public static final int abc_activitychooserview_choose_application = 0x7f12000b;
    public static final int abc_capital_off = 0x7f12000c;
    public static final int abc_capital_on = 0x7f12000d;
    public static final int abc_menu_alt_shortcut_label = 0x7f12000e;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f12000f;
    public static final int abc_menu_delete_shortcut_label = 0x7f120010;
    public static final int abc_menu_enter_shortcut_label = 0x7f120011;
    public static final int abc_menu_function_shortcut_label = 0x7f120012;
    public static final int abc_menu_meta_shortcut_label = 0x7f120013;
    public static final int abc_menu_shift_shortcut_label = 0x7f120014;
    public static final int abc_menu_space_shortcut_label = 0x7f120015;
    public static final int abc_menu_sym_shortcut_label = 0x7f120016;
    public static final int abc_prepend_shortcut_label = 0x7f120017;
    public static final int abc_search_hint = 0x7f120018;
    public static final int abc_searchview_description_clear = 0x7f120019;
    public static final int abc_searchview_description_query = 0x7f12001a;
    public static final int abc_searchview_description_search = 0x7f12001b;
    public static final int abc_searchview_description_submit = 0x7f12001c;
    public static final int abc_searchview_description_voice = 0x7f12001d;
    public static final int abc_shareactionprovider_share_with = 0x7f12001e;
    public static final int abc_shareactionprovider_share_with_application = 0x7f12001f;
    public static final int abc_toolbar_collapse_description = 0x7f120020;
    /**
     * The jump from 0x0020 to 0x004e between abc_toolbar_collapse_description and
     * analytics_event_screen_open shows again that neighbouring names need not have neighbouring
     * ids.
     */
    public static final int analytics_event_screen_open = 0x7f12004e;
    public static final int analytics_screen = 0x7f12004f;
    public static final int antifraud = 0x7f120050;
    public static final int app_name = 0x7f120051;
    public static final int apply = 0x7f120056;
    /**
     * These two constants are ids of string resources, not the strings themselves. The text is
     * only available by resolving the id through a lookup at run time.
     */
    public static final int appsflyer_key = 0x7f120057;
    public static final int appsflyer_sender = 0x7f120058;
    public static final int asset_statements = 0x7f12005a;
    public static final int authorization_for_add_to_my_collection = 0x7f120067;
    public static final int authorization_for_add_to_reminders = 0x7f120068;
    public static final int authorization_for_buy = 0x7f120069;
    public static final int authorization_for_buy_channels_package = 0x7f12006a;
    public static final int authorization_for_buy_seasons = 0x7f12006b;
    public static final int authorization_for_route_to_episode = 0x7f12006c;
    public static final int authorization_for_route_to_history = 0x7f12006d;
    public static final int authorization_for_route_to_my_collection = 0x7f12006e;
    public static final int authorization_for_route_to_payments = 0x7f12006f;
    public static final int authorization_for_route_to_profiles = 0x7f120070;
    public static final int authorization_for_route_to_promo_code = 0x7f120071;
    public static final int authorization_for_route_to_reminders = 0x7f120072;
    public static final int authorization_for_route_to_service = 0x7f120073;
    public static final int authorization_for_route_to_settings = 0x7f120074;
    public static final int available_to_be_downloaded = 0x7f12007f;
    /**
     * The bad_card and bank_card_ names are each sorted by their full name, so related messages
     * sit together. bank_card_binding at 0x0083 comes before bank_card_binding_cancelled_by_user
     * at 0x0084 because a name that is a prefix of another sorts first.
     */
    public static final int bad_card_expire = 0x7f120080;
    public static final int bad_card_num = 0x7f120081;
    public static final int bad_cardholder = 0x7f120082;
    public static final int bank_card_binding = 0x7f120083;
    public static final int bank_card_binding_cancelled_by_user = 0x7f120084;
    public static final int bank_card_binding_error = 0x7f120085;
    public static final int bank_card_binding_successful = 0x7f120086;
    public static final int bank_card_validated = 0x7f120087;
    public static final int bank_card_validation_error = 0x7f120088;
    /**
     * The billing_ names take the unbroken run 0x0089 to 0x0090, and bind_card_unknown_error
     * follows at 0x0091 because "bil" sorts before "bin".
     */
    public static final int billing_canceled_by_user = 0x7f120089;
    public static final int billing_feature_not_supported = 0x7f12008a;
    public static final int billing_is_unavailable = 0x7f12008b;
    public static final int billing_item_already_owned = 0x7f12008c;
    public static final int billing_please_login_to_your_google_account = 0x7f12008d;
    public static final int billing_purchase_options_not_found = 0x7f12008e;
    public static final int billing_service_is_unavailable = 0x7f12008f;
    public static final int billing_unknown_error = 0x7f120090;
    public static final int bind_card_unknown_error = 0x7f120091;
    public static final int card_unknown = 0x7f1200ae;
    public static final int check_features = 0x7f1200c8;
    public static final int clear_features = 0x7f1200ca;
    public static final int coming_soon = 0x7f1200d4;
    /**
     * The common_google_play_services_ names run without a break from 0x00d5 to 0x00e3.
     * common_open_on_phone and the two signin names continue the run to 0x00e6.
     */
    public static final int common_google_play_services_enable_button = 0x7f1200d5;
    public static final int common_google_play_services_enable_text = 0x7f1200d6;
    public static final int common_google_play_services_enable_title = 0x7f1200d7;
    public static final int common_google_play_services_install_button = 0x7f1200d8;
    public static final int common_google_play_services_install_text = 0x7f1200d9;
    public static final int common_google_play_services_install_title = 0x7f1200da;
    public static final int common_google_play_services_notification_channel_name = 0x7f1200db;
    public static final int common_google_play_services_notification_ticker = 0x7f1200dc;
    public static final int common_google_play_services_unknown_issue = 0x7f1200dd;
    public static final int common_google_play_services_unsupported_text = 0x7f1200de;
    public static final int common_google_play_services_update_button = 0x7f1200df;
    public static final int common_google_play_services_update_text = 0x7f1200e0;
    public static final int common_google_play_services_update_title = 0x7f1200e1;
    public static final int common_google_play_services_updating_text = 0x7f1200e2;
    public static final int common_google_play_services_wear_update_text = 0x7f1200e3;
    public static final int common_open_on_phone = 0x7f1200e4;
    public static final int common_signin_button_text = 0x7f1200e5;
    public static final int common_signin_button_text_long = 0x7f1200e6;
    public static final int connect_failed = 0x7f1200e8;
    public static final int content_successfully_deleted = 0x7f1200ea;
    public static final int content_unavailable_dialog_ok = 0x7f1200eb;
    public static final int content_wasnt_deleted = 0x7f1200ec;
    public static final int delete_bank_card_error = 0x7f1200f2;
    public static final int deleting = 0x7f1200f8;
    /**
     * device_iphone at 0x0101 is followed by device_smart_tv_lg at 0x0103, another step of two.
     * Any table keyed by these ids must list each name it needs rather than compute a range.
     */
    public static final int device_android_phone = 0x7f1200fb;
    public static final int device_android_tablet = 0x7f1200fc;
    public static final int device_android_tv = 0x7f1200fd;
    public static final int device_apple_tv = 0x7f1200fe;
    public static final int device_b2b_android = 0x7f1200ff;
    public static final int device_ipad = 0x7f120100;
    public static final int device_iphone = 0x7f120101;
    public static final int device_smart_tv_lg = 0x7f120103;
    public static final int device_smart_tv_samsung = 0x7f120104;
    public static final int device_stb = 0x7f120105;
    public static final int device_web = 0x7f120107;
    /**
     * A one-argument getString returns the stored text exactly as written. Filling in any format
     * placeholders it holds needs the overload Context.getString(int, Object...).
     */
    public static final int director_tag_format = 0x7f120109;
    /**
     * discoveryServerName and its _demo, _preprod and _prod variants are four separate ids with
     * consecutive entries 0x010a to 0x010d. Picking one selects a different resource; the bare
     * name is a distinct entry, not a fallback for the suffixed ones.
     */
    public static final int discoveryServerName = 0x7f12010a;
    public static final int discoveryServerName_demo = 0x7f12010b;
    public static final int discoveryServerName_preprod = 0x7f12010c;
    public static final int discoveryServerName_prod = 0x7f12010d;
    public static final int download_error = 0x7f120111;
    public static final int download_error_load_many_items = 0x7f120112;
    public static final int download_notification_channel_name = 0x7f120113;
    public static final int downloaded = 0x7f120114;
    public static final int downloading = 0x7f120115;
    public static final int ec_mc = 0x7f120116;
    public static final int em_discard = 0x7f120117;
    public static final int eq_discard = 0x7f120121;
    public static final int error_during_account_refilling = 0x7f120123;
    public static final int error_fragment_bad_internet_connection_message = 0x7f120125;
    public static final int error_fragment_country_not_supported = 0x7f120126;
    public static final int error_fragment_country_not_supported_subtitle = 0x7f120127;
    public static final int error_fragment_internal_server_error = 0x7f120128;
    public static final int error_fragment_retry_button_text = 0x7f12012a;
    public static final int error_fragment_send_log_button = 0x7f12012b;
    public static final int error_fragment_wait_more_or_try_message = 0x7f12012c;
    public static final int error_number_with_description = 0x7f120130;
    public static final int error_uri = 0x7f120131;
    public static final int exceeded = 0x7f120132;
    /**
     * The exo_ names run from 0x0137 to 0x0159, with one jump from exo_item_list at 0x0149 to
     * exo_track_bitrate at 0x014d.
     */
    public static final int exo_controls_fastforward_description = 0x7f120137;
    public static final int exo_controls_fullscreen_description = 0x7f120138;
    public static final int exo_controls_next_description = 0x7f120139;
    public static final int exo_controls_pause_description = 0x7f12013a;
    public static final int exo_controls_play_description = 0x7f12013b;
    public static final int exo_controls_previous_description = 0x7f12013c;
    public static final int exo_controls_repeat_all_description = 0x7f12013d;
    public static final int exo_controls_repeat_off_description = 0x7f12013e;
    public static final int exo_controls_repeat_one_description = 0x7f12013f;
    public static final int exo_controls_rewind_description = 0x7f120140;
    public static final int exo_controls_shuffle_description = 0x7f120141;
    public static final int exo_controls_stop_description = 0x7f120142;
    public static final int exo_download_completed = 0x7f120143;
    public static final int exo_download_description = 0x7f120144;
    public static final int exo_download_downloading = 0x7f120145;
    public static final int exo_download_failed = 0x7f120146;
    public static final int exo_download_notification_channel_name = 0x7f120147;
    public static final int exo_download_removing = 0x7f120148;
    public static final int exo_item_list = 0x7f120149;
    public static final int exo_track_bitrate = 0x7f12014d;
    public static final int exo_track_mono = 0x7f12014e;
    public static final int exo_track_resolution = 0x7f12014f;
    public static final int exo_track_selection_auto = 0x7f120150;
    public static final int exo_track_selection_none = 0x7f120151;
    public static final int exo_track_selection_title_audio = 0x7f120152;
    public static final int exo_track_selection_title_text = 0x7f120153;
    public static final int exo_track_selection_title_video = 0x7f120154;
    public static final int exo_track_stereo = 0x7f120155;
    public static final int exo_track_surround = 0x7f120156;
    public static final int exo_track_surround_5_point_1 = 0x7f120157;
    public static final int exo_track_surround_7_point_1 = 0x7f120158;
    public static final int exo_track_unknown = 0x7f120159;
    public static final int fcm_fallback_notification_channel_label = 0x7f120160;
    public static final int filters_title = 0x7f120164;
    public static final int general_payment_error = 0x7f12016a;
    public static final int go = 0x7f12016b;
    public static final int insufficient_money = 0x7f120197;
    public static final int karaoke_item_type_label = 0x7f120198;
    /**
     * The lb_ names occupy consecutive entries 0x019a to 0x01bf in sorted order.
     * lb_playback_controls_fast_forward at 0x01a4 precedes
     * lb_playback_controls_fast_forward_multiplier at 0x01a5 by the same prefix rule used
     * elsewhere.
     */
    public static final int lb_control_display_fast_forward_multiplier = 0x7f12019a;
    public static final int lb_control_display_rewind_multiplier = 0x7f12019b;
    public static final int lb_guidedaction_continue_title = 0x7f12019c;
    public static final int lb_guidedaction_finish_title = 0x7f12019d;
    public static final int lb_media_player_error = 0x7f12019e;
    public static final int lb_navigation_menu_contentDescription = 0x7f12019f;
    public static final int lb_onboarding_accessibility_next = 0x7f1201a0;
    public static final int lb_onboarding_get_started = 0x7f1201a1;
    public static final int lb_playback_controls_closed_captioning_disable = 0x7f1201a2;
    public static final int lb_playback_controls_closed_captioning_enable = 0x7f1201a3;
    public static final int lb_playback_controls_fast_forward = 0x7f1201a4;
    public static final int lb_playback_controls_fast_forward_multiplier = 0x7f1201a5;
    public static final int lb_playback_controls_hidden = 0x7f1201a6;
    public static final int lb_playback_controls_high_quality_disable = 0x7f1201a7;
    public static final int lb_playback_controls_high_quality_enable = 0x7f1201a8;
    public static final int lb_playback_controls_more_actions = 0x7f1201a9;
    public static final int lb_playback_controls_pause = 0x7f1201aa;
    public static final int lb_playback_controls_picture_in_picture = 0x7f1201ab;
    public static final int lb_playback_controls_play = 0x7f1201ac;
    public static final int lb_playback_controls_repeat_all = 0x7f1201ad;
    public static final int lb_playback_controls_repeat_none = 0x7f1201ae;
    public static final int lb_playback_controls_repeat_one = 0x7f1201af;
    public static final int lb_playback_controls_rewind = 0x7f1201b0;
    public static final int lb_playback_controls_rewind_multiplier = 0x7f1201b1;
    public static final int lb_playback_controls_shown = 0x7f1201b2;
    public static final int lb_playback_controls_shuffle_disable = 0x7f1201b3;
    public static final int lb_playback_controls_shuffle_enable = 0x7f1201b4;
    public static final int lb_playback_controls_skip_next = 0x7f1201b5;
    public static final int lb_playback_controls_skip_previous = 0x7f1201b6;
    public static final int lb_playback_controls_thumb_down = 0x7f1201b7;
    public static final int lb_playback_controls_thumb_down_outline = 0x7f1201b8;
    public static final int lb_playback_controls_thumb_up = 0x7f1201b9;
    public static final int lb_playback_controls_thumb_up_outline = 0x7f1201ba;
    public static final int lb_playback_time_separator = 0x7f1201bb;
    public static final int lb_search_bar_hint = 0x7f1201bc;
    public static final int lb_search_bar_hint_speech = 0x7f1201bd;
    public static final int lb_search_bar_hint_with_title = 0x7f1201be;
    public static final int lb_search_bar_hint_with_title_speech = 0x7f1201bf;
    public static final int maestro = 0x7f1201db;
    public static final int mastercard = 0x7f1201dc;
    public static final int media_filters_all_channel_themes = 0x7f1201dd;
    public static final int media_filters_all_countries = 0x7f1201de;
    public static final int media_filters_all_genres = 0x7f1201df;
    public static final int media_filters_all_services = 0x7f1201e0;
    public static final int media_filters_all_years = 0x7f1201e1;
    public static final int media_filters_no_items = 0x7f1201e2;
    public static final int media_filters_title_country = 0x7f1201e3;
    public static final int media_filters_title_genre = 0x7f1201e4;
    public static final int media_filters_title_year = 0x7f1201e5;
    public static final int media_item_trailer_playing_description = 0x7f1201ec;
    public static final int media_item_type_label_episode = 0x7f1201ed;
    public static final int media_item_type_label_film = 0x7f1201ee;
    public static final int media_item_type_label_season = 0x7f1201ef;
    public static final int media_item_type_label_series = 0x7f1201f0;
    public static final int mir = 0x7f120206;
    public static final int no_internet_connection = 0x7f12025c;
    public static final int not_enough_memory = 0x7f12025f;
    public static final int notification_remaining_time_min_few = 0x7f120262;
    public static final int notification_remaining_time_min_zero = 0x7f120263;
    public static final int open_feature_toggles = 0x7f120270;
    public static final int open_target_screen = 0x7f120271;
    public static final int open_versions_browser = 0x7f120272;
    public static final int orb_search_action = 0x7f120273;
    public static final int ott_code_not_valid_error = 0x7f120274;
    public static final int ott_dvr_disabled_for_channel = 0x7f120275;
    public static final int ott_dvr_disabled_for_epg = 0x7f120276;
    public static final int ott_dvr_epg_not_available_for_views = 0x7f120277;
    public static final int ott_dvr_view_disabled_for_epg = 0x7f120278;
    /**
     * pay_not_found at 0x0280 sorts before payment_buy_method_call_unsuccessful at 0x0281 because
     * the underscore's character code 0x5f is smaller than that of 'm', 0x6d.
     */
    public static final int pay_not_found = 0x7f120280;
    public static final int payment_buy_method_call_unsuccessful = 0x7f120281;
    /**
     * paymentsServerName has _default, _emulator, _prod and _test variants at entries 0x0285 to
     * 0x0288. As with discoveryServerName, each suffix is its own id.
     */
    public static final int paymentsServerName_default = 0x7f120285;
    public static final int paymentsServerName_emulator = 0x7f120286;
    public static final int paymentsServerName_prod = 0x7f120287;
    public static final int paymentsServerName_test = 0x7f120288;
    public static final int personal_account_not_enough_money = 0x7f12028a;
    public static final int pin_remember = 0x7f12028f;
    public static final int platform = 0x7f120291;
    public static final int problem_to_add_to_favorites = 0x7f1202a9;
    public static final int problem_to_add_to_reminders = 0x7f1202aa;
    public static final int problem_to_open_google_play = 0x7f1202b6;
    public static final int problem_to_remove_from_favorites = 0x7f1202b9;
    public static final int problem_to_remove_from_reminders = 0x7f1202ba;
    public static final int problem_to_sync_purchases = 0x7f1202bc;
    public static final int problem_to_unsubscribe_occured = 0x7f1202bd;
    public static final int purchase_app_is_cracked = 0x7f1202e5;
    public static final int purchase_error_message = 0x7f1202e7;
    public static final int purchase_error_title = 0x7f1202e8;
    public static final int purchase_error_understand = 0x7f1202e9;
    public static final int push_notifications_channel_name = 0x7f120311;
    public static final int qa_payments_url_title = 0x7f120314;
    public static final int regex_remove_age_epg = 0x7f12031e;
    public static final int req_denied = 0x7f12032b;
    public static final int restart_reason_demo_session = 0x7f120338;
    public static final int restart_reason_ok = 0x7f120339;
    public static final int restart_reason_unauthorized_session = 0x7f12033a;
    /**
     * The constant is a resource id, so the int 0x7f12033b must never be used directly as a
     * duration or count.
     */
    public static final int rewind_seconds = 0x7f12033b;
    public static final int search_menu_title = 0x7f12033e;
    public static final int server_type = 0x7f120346;
    public static final int server_unknown_error_try_again_later = 0x7f120347;
    public static final int share_not_install_sharing_app = 0x7f120356;
    public static final int share_unknown_content = 0x7f120357;
    public static final int share_using = 0x7f120358;
    public static final int sort_title = 0x7f12035b;
    public static final int start_bank_card_binding = 0x7f12035c;
    public static final int status_bar_notification_info_overflow = 0x7f12035e;
    public static final int success_add_to_reminders = 0x7f12035f;
    public static final int success_remove_from_reminders = 0x7f120360;
    /**
     * supportEmail and supportServerName keep their camel-case spelling. Since 'E' sorts before
     * 'S', supportEmail takes entry 0x0361 and supportServerName 0x0362.
     */
    public static final int supportEmail = 0x7f120361;
    public static final int supportServerName = 0x7f120362;
    public static final int this_content_is_not_available_anymore = 0x7f120369;
    public static final int three_ds_required = 0x7f12036a;
    public static final int uikit_imdb_rating_title = 0x7f12038e;
    public static final int uikit_kinopoisk_rating_title = 0x7f12038f;
    public static final int uikit_wink_rating_title = 0x7f120390;
    public static final int unauthorized = 0x7f120391;
    public static final int update = 0x7f120392;
    public static final int upgrade_dialog_message = 0x7f120393;
    /**
     * visa at 0x03a0 and the names below it close the list, still in rising order.
     */
    public static final int visa = 0x7f1203a0;
    public static final int waiting_to_be_downloaded = 0x7f1203a2;
    public static final int wrong_email = 0x7f1203a9;
    /**
     * wrong_phone_number holds the largest value in the class, 0x7f1203aa, which is 2131887018 in
     * decimal (2131886080 plus 0x3aa, or 938). Where a reference must outlive a rebuild, store the
     * resource name rather than this int. Resources.getIdentifier can map the name back to the id
     * of the running build.
     */
    public static final int wrong_phone_number = 0x7f1203aa;
}
