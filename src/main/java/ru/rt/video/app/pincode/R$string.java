/*
 * String resource IDs visible to the pincode package, passed to Context.getString or
 * Resources.getString to fetch localized text. Each field is a compile-time constant int, so code
 * that reads one carries the value itself rather than a reference to this class. The values must
 * match the entries in the app's resource table, and editing one makes a lookup return a different
 * string or throw Resources.NotFoundException.
 */
package ru.rt.video.app.pincode;

public final class R$string {
    /**
     * Field names match the resource names exactly, including the capitalised Today and Yesterday,
     * so a lookup by name through Resources.getIdentifier must use these spellings.
     */
    public static final int Today = 2131886082;
    public static final int Yesterday = 2131886083;
    /**
     * The abc_ entries are texts for the AppCompat action bar, menu shortcut labels, activity
     * chooser and search view.
     */
    public static final int abc_action_bar_home_description = 2131886086;
    public static final int abc_action_bar_up_description = 2131886087;
    public static final int abc_action_menu_overflow_description = 2131886088;
    public static final int abc_action_mode_done = 2131886089;
    public static final int abc_activity_chooser_view_see_all = 2131886090;
    public static final int abc_activitychooserview_choose_application = 2131886091;
    public static final int abc_capital_off = 2131886092;
    public static final int abc_capital_on = 2131886093;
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
    public static final int app_name = 2131886161;
    /**
     * The common_google_play_services_ entries are texts that Google Play services client code
     * shows when the services must be installed, enabled or updated.
     */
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
    /**
     * One label per device type, each a separate resource with its own ID.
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
     * There is a base entry plus demo, preprod and prod variants, and a caller chooses a server
     * name only by which of these constants it passes.
     */
    public static final int discoveryServerName = 2131886346;
    public static final int discoveryServerName_demo = 2131886347;
    public static final int discoveryServerName_preprod = 2131886348;
    public static final int discoveryServerName_prod = 2131886349;
    public static final int karaoke_item_type_label = 2131886488;
    public static final int media_item_type_label_episode = 2131886573;
    public static final int media_item_type_label_film = 2131886574;
    public static final int media_item_type_label_season = 2131886575;
    public static final int media_item_type_label_series = 2131886576;
    public static final int no_internet_connection = 2131886684;
    /**
     * Unlike discoveryServerName there is no unsuffixed entry, so a caller must name one of the
     * four variants, default included.
     */
    public static final int paymentsServerName_default = 2131886725;
    public static final int paymentsServerName_emulator = 2131886726;
    public static final int paymentsServerName_prod = 2131886727;
    public static final int paymentsServerName_test = 2131886728;
    /**
     * Shares its name stem with pin_remember_minutes in R$integer, but the two are separate
     * resources of different types with different IDs.
     */
    public static final int pin_remember = 2131886735;
    public static final int search_menu_title = 2131886910;
    public static final int server_unknown_error_try_again_later = 2131886919;
    public static final int status_bar_notification_info_overflow = 2131886942;
    /**
     * Rating title labels for the three rating sources named in the fields.
     */
    public static final int uikit_imdb_rating_title = 2131886990;
    public static final int uikit_kinopoisk_rating_title = 2131886991;
    public static final int uikit_wink_rating_title = 2131886992;
}
