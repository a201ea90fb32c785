/*
 * Gives each text resource name a fixed int key, one public static final int per entry, and
 * nothing runs here. The constants carry only the key; the words shown to a user are not in this
 * class. Names follow ASCII order with values rising alongside, from Today = 2131886082 to
 * uikit_wink_rating_title = 2131886992, and every value lies above the highest R$layout value,
 * 2131624308.
 */
package com.quadenex.viewrightplayer2;

/**
 * Contains only compile-time constants, so each reader compiles the number into itself. Editing a
 * value here without rebuilding its readers leaves them on the old key.
 */
public final class R$string {
   /**
    * Today and Yesterday open the list because capital letters sort before lowercase ones in
    * ASCII; their values, 2131886082 and 2131886083, are the two lowest here.
    */
   public static final int Today = 2131886082;
   public static final int Yesterday = 2131886083;
   /**
    * abc_ sorts before app_name because 'b' precedes 'p' at the second letter. The abc_ entries
    * run without a break from 2131886086 to 2131886112.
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
   public static final int common_google_play_services_unknown_issue = 2131886301;
   public static final int download_notification_channel_name = 2131886355;
   /**
    * The exo_controls_ descriptions sit in one unbroken run, 2131886391 to 2131886402. They are
    * ordered by the word after exo_controls_, so fastforward comes before next.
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
   /**
    * Within exo_track_, the selection_ names sort before stereo ('e' before 't'). surround comes
    * before surround_5_point_1, which comes before surround_7_point_1, giving 2131886422,
    * 2131886423 and 2131886424 in that order.
    */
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
   public static final int rewind_seconds = 2131886907;
   public static final int search_menu_title = 2131886910;
   public static final int status_bar_notification_info_overflow = 2131886942;
   /**
    * The three uikit_ rating titles take the consecutive values 2131886990 to 2131886992 and end
    * the class, so uikit_wink_rating_title holds the highest string value.
    */
   public static final int uikit_imdb_rating_title = 2131886990;
   public static final int uikit_kinopoisk_rating_title = 2131886991;
   public static final int uikit_wink_rating_title = 2131886992;
}
