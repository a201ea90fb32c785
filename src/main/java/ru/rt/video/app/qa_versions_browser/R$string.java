/*
 * Maps each string name to a fixed int identifier, one public static final int per name, with no
 * methods or state beyond these constants. Names are listed alphabetically and their values rise
 * in the same order, so reading by name or by value gives the same sequence. Callers read a
 * constant to refer to a string. Because each is a compile-time constant, its value is copied into
 * any class that uses it, so changing a number here only reaches code that is compiled again.
 */
package ru.rt.video.app.qa_versions_browser;

/**
 * The class is final and holds only static constants, so no lookup depends on an instance. The
 * values are constant expressions, so they can also serve as switch case labels.
 */
public final class R$string {
    /**
     * Today and Yesterday come first because uppercase letters sort before lowercase ones in
     * ASCII. This keeps the ascending value order in step with the alphabetical order of the
     * names.
     */
    public static final int Today = 2131886082;

    public static final int Yesterday = 2131886083;

    /**
     * The abc_ entries, up to abc_toolbar_collapse_description, run without a gap from 2131886086
     * to 2131886112, which covers 27 names.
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

    /**
     * The jump from 2131886112 to 2131886161 shows the values are not contiguous across the class,
     * so no identifier should be derived by adding an offset to another constant.
     */
    public static final int app_name = 2131886161;

    public static final int appbar_scrolling_view_behavior = 2131886162;

    public static final int bottom_sheet_behavior = 2131886228;

    public static final int character_counter_content_description = 2131886277;

    public static final int character_counter_overflowed_content_description = 2131886278;

    public static final int character_counter_pattern = 2131886279;

    public static final int chip_text = 2131886281;

    public static final int clear_text_end_icon_content_description = 2131886290;

    public static final int common_google_play_services_unknown_issue = 2131886301;

    /**
     * The cancel and install labels sit on neighbouring values, 2131886351 and 2131886352.
     */
    public static final int download_dialog_cancel = 2131886351;

    public static final int download_dialog_install = 2131886352;

    /**
     * empty_error_list and empty_list are separate constants, so code that shows an empty state
     * has to pick one of them explicitly.
     */
    public static final int empty_error_list = 2131886360;

    public static final int empty_list = 2131886361;

    public static final int error_icon_content_description = 2131886381;

    public static final int exposed_dropdown_menu_content_description = 2131886426;

    public static final int fab_transformation_scrim_behavior = 2131886427;

    public static final int fab_transformation_sheet_behavior = 2131886428;

    /**
     * The two failure messages, one for downloading a release and one for getting its full info,
     * follow each other at 2131886429 and 2131886430.
     */
    public static final int fail_download_release = 2131886429;

    public static final int fail_receive_full_info_by_release = 2131886430;

    public static final int hide_bottom_view_on_scroll_behavior = 2131886480;

    public static final int icon_content_description = 2131886481;

    /**
     * From this badge entry to the last picker entry the values are consecutive, 2131886602
     * through 2131886635, which covers 34 names.
     */
    public static final int mtrl_badge_numberless_content_description = 2131886602;

    public static final int mtrl_chip_close_icon_content_description = 2131886603;

    public static final int mtrl_exceed_max_badge_number_suffix = 2131886604;

    public static final int mtrl_picker_a11y_next_month = 2131886605;

    public static final int mtrl_picker_a11y_prev_month = 2131886606;

    public static final int mtrl_picker_announce_current_selection = 2131886607;

    public static final int mtrl_picker_cancel = 2131886608;

    public static final int mtrl_picker_confirm = 2131886609;

    public static final int mtrl_picker_date_header_selected = 2131886610;

    public static final int mtrl_picker_date_header_title = 2131886611;

    public static final int mtrl_picker_date_header_unselected = 2131886612;

    public static final int mtrl_picker_day_of_week_column_header = 2131886613;

    public static final int mtrl_picker_invalid_format = 2131886614;

    public static final int mtrl_picker_invalid_format_example = 2131886615;

    public static final int mtrl_picker_invalid_format_use = 2131886616;

    public static final int mtrl_picker_invalid_range = 2131886617;

    public static final int mtrl_picker_navigate_to_year_description = 2131886618;

    public static final int mtrl_picker_out_of_range = 2131886619;

    public static final int mtrl_picker_range_header_only_end_selected = 2131886620;

    public static final int mtrl_picker_range_header_only_start_selected = 2131886621;

    public static final int mtrl_picker_range_header_selected = 2131886622;

    public static final int mtrl_picker_range_header_title = 2131886623;

    public static final int mtrl_picker_range_header_unselected = 2131886624;

    public static final int mtrl_picker_save = 2131886625;

    public static final int mtrl_picker_text_input_date_hint = 2131886626;

    public static final int mtrl_picker_text_input_date_range_end_hint = 2131886627;

    public static final int mtrl_picker_text_input_date_range_start_hint = 2131886628;

    public static final int mtrl_picker_text_input_day_abbr = 2131886629;

    public static final int mtrl_picker_text_input_month_abbr = 2131886630;

    public static final int mtrl_picker_text_input_year_abbr = 2131886631;

    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131886632;

    public static final int mtrl_picker_toggle_to_day_selection = 2131886633;

    public static final int mtrl_picker_toggle_to_text_input_mode = 2131886634;

    public static final int mtrl_picker_toggle_to_year_selection = 2131886635;

    public static final int password_toggle_content_description = 2131886714;

    /**
     * The four path_password entries run consecutively from 2131886715 to 2131886718, right after
     * password_toggle_content_description at 2131886714.
     */
    public static final int path_password_eye = 2131886715;

    public static final int path_password_eye_mask_strike_through = 2131886716;

    public static final int path_password_eye_mask_visible = 2131886717;

    public static final int path_password_strike_through = 2131886718;

    public static final int search_menu_title = 2131886910;

    public static final int status_bar_notification_info_overflow = 2131886942;

    /**
     * The three rating titles are the last entries and hold the highest values, 2131886990 to
     * 2131886992, with no gap between them.
     */
    public static final int uikit_imdb_rating_title = 2131886990;

    public static final int uikit_kinopoisk_rating_title = 2131886991;

    public static final int uikit_wink_rating_title = 2131886992;
}
