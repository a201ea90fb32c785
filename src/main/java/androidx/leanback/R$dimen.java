/*
 * Holds one named int constant per dimension entry, so other code can refer to each entry by name
 * instead of by raw number. Every field is a static final int with a literal initializer, so the
 * class needs no instance or setup before use. Reading down the file, names run in alphabetical
 * order and values rise with them. Most neighbours differ by exactly one, with larger jumps only
 * between some prefix groups.
 */
package androidx.leanback;

/**
 * Final, with only static fields and no methods, so it is never subclassed and there is nothing
 * here to instantiate. Each field is a compile-time constant. The Java compiler copies its value
 * into any class that reads it. If a number here is edited, every user must be recompiled, or it
 * keeps the old value. Being constants, the fields can also serve as case labels in a switch.
 */
public final class R$dimen {
    /**
     * The compat group spans seven entries, from 2131165312 to 2131165318, each one above the line
     * before. For example, compat_button_inset_vertical_material is 2131165312 + 1 = 2131165313.
     */
    public static final int compat_button_inset_horizontal_material = 2131165312;
    public static final int compat_button_inset_vertical_material = 2131165313;
    public static final int compat_button_padding_horizontal_material = 2131165314;
    public static final int compat_button_padding_vertical_material = 2131165315;
    public static final int compat_control_corner_material = 2131165316;
    /**
     * The two notification large-icon limits differ only in their last word, and "height" sorts
     * before "width". That is why the height entry holds the lower value, 2131165317, and the
     * width entry holds 2131165318.
     */
    public static final int compat_notification_large_icon_max_height = 2131165317;
    public static final int compat_notification_large_icon_max_width = 2131165318;
    /**
     * The fastscroll group starts at 2131165411, which is 93 above the last compat value of
     * 2131165318. Values are therefore not contiguous across the whole class. Finding one constant
     * by adding an offset to another only works inside an unbroken run, never across a jump like
     * this one.
     */
    public static final int fastscroll_default_thickness = 2131165411;
    public static final int fastscroll_margin = 2131165412;
    public static final int fastscroll_minimum_range = 2131165413;
    /**
     * The item_touch_helper entries take 2131165429 to 2131165431. The first lb_ entry follows at
     * 2131165432 with no gap, so this run continues straight into the lb_ block below.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165429;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165430;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165431;
    /**
     * The lb_ block holds 238 constants, from 2131165432 up to 2131165669. Each is exactly one
     * above the previous line. The digit in the name decides the order here:
     * lb_action_1_line_height (2131165432) comes before lb_action_2_lines_height (2131165433)
     * because '1' sorts before '2'.
     */
    public static final int lb_action_1_line_height = 2131165432;
    public static final int lb_action_2_lines_height = 2131165433;
    public static final int lb_action_button_corner_radius = 2131165434;
    public static final int lb_action_icon_margin = 2131165435;
    public static final int lb_action_padding_horizontal = 2131165436;
    public static final int lb_action_text_size = 2131165437;
    public static final int lb_action_with_icon_padding_end = 2131165438;
    public static final int lb_action_with_icon_padding_start = 2131165439;
    public static final int lb_basic_card_content_text_size = 2131165440;
    public static final int lb_basic_card_info_badge_margin = 2131165441;
    public static final int lb_basic_card_info_badge_size = 2131165442;
    public static final int lb_basic_card_info_height = 2131165443;
    public static final int lb_basic_card_info_height_no_content = 2131165444;
    public static final int lb_basic_card_info_padding_bottom = 2131165445;
    public static final int lb_basic_card_info_padding_horizontal = 2131165446;
    public static final int lb_basic_card_info_padding_top = 2131165447;
    public static final int lb_basic_card_info_text_margin = 2131165448;
    public static final int lb_basic_card_main_height = 2131165449;
    public static final int lb_basic_card_main_width = 2131165450;
    public static final int lb_basic_card_title_text_size = 2131165451;
    public static final int lb_browse_expanded_row_no_hovercard_bottom_padding = 2131165452;
    public static final int lb_browse_expanded_selected_row_top_padding = 2131165453;
    public static final int lb_browse_header_description_text_size = 2131165454;
    public static final int lb_browse_header_fading_length = 2131165455;
    public static final int lb_browse_header_height = 2131165456;
    public static final int lb_browse_header_padding_end = 2131165457;
    /**
     * The header entries keep strict alphabetical order even though their name endings mix
     * different words. Here select_duration (2131165458) comes just before select_scale
     * (2131165459), and text_size follows at 2131165460.
     */
    public static final int lb_browse_header_select_duration = 2131165458;
    public static final int lb_browse_header_select_scale = 2131165459;
    public static final int lb_browse_header_text_size = 2131165460;
    public static final int lb_browse_headers_vertical_spacing = 2131165461;
    public static final int lb_browse_headers_width = 2131165462;
    public static final int lb_browse_headers_z = 2131165463;
    public static final int lb_browse_item_horizontal_spacing = 2131165464;
    public static final int lb_browse_item_vertical_spacing = 2131165465;
    public static final int lb_browse_padding_bottom = 2131165466;
    public static final int lb_browse_padding_end = 2131165467;
    public static final int lb_browse_padding_start = 2131165468;
    public static final int lb_browse_padding_top = 2131165469;
    public static final int lb_browse_row_hovercard_description_font_size = 2131165470;
    public static final int lb_browse_row_hovercard_max_width = 2131165471;
    public static final int lb_browse_row_hovercard_title_font_size = 2131165472;
    public static final int lb_browse_rows_fading_edge = 2131165473;
    public static final int lb_browse_rows_margin_start = 2131165474;
    public static final int lb_browse_rows_margin_top = 2131165475;
    public static final int lb_browse_section_header_text_size = 2131165476;
    public static final int lb_browse_selected_row_top_padding = 2131165477;
    public static final int lb_browse_title_height = 2131165478;
    public static final int lb_browse_title_icon_height = 2131165479;
    public static final int lb_browse_title_icon_max_width = 2131165480;
    public static final int lb_browse_title_text_size = 2131165481;
    public static final int lb_control_button_diameter = 2131165482;
    public static final int lb_control_button_height = 2131165483;
    public static final int lb_control_button_secondary_diameter = 2131165484;
    public static final int lb_control_button_secondary_height = 2131165485;
    public static final int lb_control_button_text_size = 2131165486;
    public static final int lb_control_icon_height = 2131165487;
    public static final int lb_control_icon_width = 2131165488;
    /**
     * The lb_details entries run from 2131165489 to 2131165531. The description, overview, rows
     * and v2 subgroups follow one another in alphabetical order within that run.
     */
    public static final int lb_details_cover_drawable_parallax_movement = 2131165489;
    public static final int lb_details_description_body_line_spacing = 2131165490;
    public static final int lb_details_description_body_text_size = 2131165491;
    public static final int lb_details_description_subtitle_text_size = 2131165492;
    public static final int lb_details_description_title_baseline = 2131165493;
    public static final int lb_details_description_title_line_spacing = 2131165494;
    public static final int lb_details_description_title_padding_adjust_bottom = 2131165495;
    public static final int lb_details_description_title_padding_adjust_top = 2131165496;
    public static final int lb_details_description_title_resized_text_size = 2131165497;
    public static final int lb_details_description_title_text_size = 2131165498;
    public static final int lb_details_description_under_subtitle_baseline_margin = 2131165499;
    public static final int lb_details_description_under_title_baseline_margin = 2131165500;
    public static final int lb_details_overview_action_items_spacing = 2131165501;
    public static final int lb_details_overview_action_select_duration = 2131165502;
    public static final int lb_details_overview_actions_fade_size = 2131165503;
    public static final int lb_details_overview_actions_height = 2131165504;
    public static final int lb_details_overview_actions_padding_end = 2131165505;
    public static final int lb_details_overview_actions_padding_start = 2131165506;
    public static final int lb_details_overview_description_margin_bottom = 2131165507;
    public static final int lb_details_overview_description_margin_end = 2131165508;
    public static final int lb_details_overview_description_margin_start = 2131165509;
    public static final int lb_details_overview_description_margin_top = 2131165510;
    public static final int lb_details_overview_height_large = 2131165511;
    public static final int lb_details_overview_height_small = 2131165512;
    public static final int lb_details_overview_image_margin_horizontal = 2131165513;
    public static final int lb_details_overview_image_margin_vertical = 2131165514;
    public static final int lb_details_overview_margin_bottom = 2131165515;
    public static final int lb_details_overview_margin_end = 2131165516;
    public static final int lb_details_overview_margin_start = 2131165517;
    public static final int lb_details_overview_z = 2131165518;
    public static final int lb_details_rows_align_top = 2131165519;
    /**
     * The lb_details_v2_ subgroup comes after lb_details_rows_align_top because 'r' sorts before
     * 'v'. Its first value, 2131165520, is one above that entry's 2131165519.
     */
    public static final int lb_details_v2_actions_height = 2131165520;
    public static final int lb_details_v2_align_pos_for_actions = 2131165521;
    public static final int lb_details_v2_align_pos_for_description = 2131165522;
    public static final int lb_details_v2_blank_height = 2131165523;
    public static final int lb_details_v2_card_height = 2131165524;
    public static final int lb_details_v2_description_margin_end = 2131165525;
    public static final int lb_details_v2_description_margin_start = 2131165526;
    public static final int lb_details_v2_description_margin_top = 2131165527;
    public static final int lb_details_v2_left = 2131165528;
    public static final int lb_details_v2_logo_margin_start = 2131165529;
    public static final int lb_details_v2_logo_max_height = 2131165530;
    public static final int lb_details_v2_logo_max_width = 2131165531;
    /**
     * The lb_error entries take the five values 2131165532 to 2131165536. They sit between
     * lb_details_v2_logo_max_width (2131165531) and the lb_guidedactions block, keeping the run
     * unbroken.
     */
    public static final int lb_error_image_max_height = 2131165532;
    public static final int lb_error_message_max_width = 2131165533;
    public static final int lb_error_message_text_size = 2131165534;
    public static final int lb_error_under_image_baseline_margin = 2131165535;
    public static final int lb_error_under_message_baseline_margin = 2131165536;
    /**
     * The lb_guidedactions entries fill 30 consecutive values, from 2131165537 to 2131165566. The
     * lb_guidedbuttonactions and lb_guidedstep entries follow straight after, at 2131165567 to
     * 2131165571.
     */
    public static final int lb_guidedactions_elevation = 2131165537;
    public static final int lb_guidedactions_item_bottom_padding = 2131165538;
    public static final int lb_guidedactions_item_checkmark_diameter = 2131165539;
    public static final int lb_guidedactions_item_delimiter_padding = 2131165540;
    public static final int lb_guidedactions_item_description_font_size = 2131165541;
    public static final int lb_guidedactions_item_disabled_chevron_alpha = 2131165542;
    public static final int lb_guidedactions_item_disabled_description_text_alpha = 2131165543;
    public static final int lb_guidedactions_item_disabled_text_alpha = 2131165544;
    public static final int lb_guidedactions_item_enabled_chevron_alpha = 2131165545;
    public static final int lb_guidedactions_item_end_padding = 2131165546;
    public static final int lb_guidedactions_item_icon_height = 2131165547;
    public static final int lb_guidedactions_item_icon_width = 2131165548;
    public static final int lb_guidedactions_item_space_between_title_and_description = 2131165549;
    public static final int lb_guidedactions_item_start_padding = 2131165550;
    public static final int lb_guidedactions_item_text_width = 2131165551;
    public static final int lb_guidedactions_item_text_width_no_icon = 2131165552;
    public static final int lb_guidedactions_item_title_font_size = 2131165553;
    public static final int lb_guidedactions_item_top_padding = 2131165554;
    public static final int lb_guidedactions_item_unselected_description_text_alpha = 2131165555;
    public static final int lb_guidedactions_item_unselected_text_alpha = 2131165556;
    public static final int lb_guidedactions_list_padding_end = 2131165557;
    public static final int lb_guidedactions_list_padding_start = 2131165558;
    public static final int lb_guidedactions_list_vertical_spacing = 2131165559;
    public static final int lb_guidedactions_section_shadow_width = 2131165560;
    public static final int lb_guidedactions_sublist_bottom_margin = 2131165561;
    public static final int lb_guidedactions_sublist_padding_bottom = 2131165562;
    public static final int lb_guidedactions_sublist_padding_top = 2131165563;
    public static final int lb_guidedactions_vertical_padding = 2131165564;
    public static final int lb_guidedactions_width_weight = 2131165565;
    public static final int lb_guidedactions_width_weight_two_panels = 2131165566;
    public static final int lb_guidedbuttonactions_width_weight = 2131165567;
    public static final int lb_guidedstep_height_weight = 2131165568;
    public static final int lb_guidedstep_height_weight_translucent = 2131165569;
    public static final int lb_guidedstep_keyline = 2131165570;
    public static final int lb_guidedstep_slide_ime_distance = 2131165571;
    /**
     * lb_list_row_height is a single entry at 2131165572. It sits between the guided-step and
     * material-shadow names in sort order.
     */
    public static final int lb_list_row_height = 2131165572;
    public static final int lb_material_shadow_details_z = 2131165573;
    public static final int lb_material_shadow_focused_z = 2131165574;
    public static final int lb_material_shadow_normal_z = 2131165575;
    public static final int lb_onboarding_content_margin_bottom = 2131165576;
    public static final int lb_onboarding_content_margin_top = 2131165577;
    public static final int lb_onboarding_content_width = 2131165578;
    public static final int lb_onboarding_header_height = 2131165579;
    public static final int lb_onboarding_header_margin_top = 2131165580;
    public static final int lb_onboarding_navigation_height = 2131165581;
    public static final int lb_onboarding_start_button_height = 2131165582;
    public static final int lb_onboarding_start_button_margin_bottom = 2131165583;
    public static final int lb_onboarding_start_button_translation_offset = 2131165584;
    public static final int lb_page_indicator_arrow_gap = 2131165585;
    public static final int lb_page_indicator_arrow_radius = 2131165586;
    public static final int lb_page_indicator_arrow_shadow_offset = 2131165587;
    public static final int lb_page_indicator_arrow_shadow_radius = 2131165588;
    public static final int lb_page_indicator_dot_gap = 2131165589;
    public static final int lb_page_indicator_dot_radius = 2131165590;
    /**
     * The lb_playback entries are the largest single-prefix run in the file. They hold 50
     * consecutive values, from 2131165591 to 2131165640.
     */
    public static final int lb_playback_controls_card_height = 2131165591;
    public static final int lb_playback_controls_child_margin_bigger = 2131165592;
    public static final int lb_playback_controls_child_margin_biggest = 2131165593;
    public static final int lb_playback_controls_child_margin_default = 2131165594;
    public static final int lb_playback_controls_margin_bottom = 2131165595;
    public static final int lb_playback_controls_margin_end = 2131165596;
    public static final int lb_playback_controls_margin_start = 2131165597;
    public static final int lb_playback_controls_padding_bottom = 2131165598;
    public static final int lb_playback_controls_time_text_size = 2131165599;
    public static final int lb_playback_controls_z = 2131165600;
    public static final int lb_playback_current_time_margin_start = 2131165601;
    public static final int lb_playback_description_margin_end = 2131165602;
    public static final int lb_playback_description_margin_start = 2131165603;
    public static final int lb_playback_description_margin_top = 2131165604;
    public static final int lb_playback_major_fade_translate_y = 2131165605;
    public static final int lb_playback_media_item_radio_icon_size = 2131165606;
    public static final int lb_playback_media_radio_width_with_padding = 2131165607;
    public static final int lb_playback_media_row_details_selector_width = 2131165608;
    public static final int lb_playback_media_row_horizontal_padding = 2131165609;
    public static final int lb_playback_media_row_radio_selector_width = 2131165610;
    public static final int lb_playback_media_row_selector_round_rect_radius = 2131165611;
    public static final int lb_playback_media_row_separator_height = 2131165612;
    public static final int lb_playback_minor_fade_translate_y = 2131165613;
    public static final int lb_playback_now_playing_bar_height = 2131165614;
    public static final int lb_playback_now_playing_bar_left_margin = 2131165615;
    public static final int lb_playback_now_playing_bar_margin = 2131165616;
    public static final int lb_playback_now_playing_bar_top_margin = 2131165617;
    public static final int lb_playback_now_playing_bar_width = 2131165618;
    public static final int lb_playback_now_playing_view_size = 2131165619;
    public static final int lb_playback_other_rows_center_to_bottom = 2131165620;
    public static final int lb_playback_play_icon_size = 2131165621;
    public static final int lb_playback_time_padding_top = 2131165622;
    public static final int lb_playback_total_time_margin_end = 2131165623;
    public static final int lb_playback_transport_control_info_margin_bottom = 2131165624;
    public static final int lb_playback_transport_control_row_padding_bottom = 2131165625;
    public static final int lb_playback_transport_controlbar_margin_start = 2131165626;
    public static final int lb_playback_transport_hero_thumbs_height = 2131165627;
    public static final int lb_playback_transport_hero_thumbs_width = 2131165628;
    public static final int lb_playback_transport_image_height = 2131165629;
    public static final int lb_playback_transport_image_margin_end = 2131165630;
    public static final int lb_playback_transport_progressbar_active_bar_height = 2131165631;
    public static final int lb_playback_transport_progressbar_active_radius = 2131165632;
    public static final int lb_playback_transport_progressbar_bar_height = 2131165633;
    public static final int lb_playback_transport_progressbar_height = 2131165634;
    public static final int lb_playback_transport_thumbs_bottom_margin = 2131165635;
    public static final int lb_playback_transport_thumbs_height = 2131165636;
    public static final int lb_playback_transport_thumbs_margin = 2131165637;
    public static final int lb_playback_transport_thumbs_width = 2131165638;
    public static final int lb_playback_transport_time_margin = 2131165639;
    public static final int lb_playback_transport_time_margin_top = 2131165640;
    /**
     * lb_rounded_rect_corner_radius (2131165641) falls between the playback and search groups
     * because 'r' sorts between 'p' and 's'.
     */
    public static final int lb_rounded_rect_corner_radius = 2131165641;
    /**
     * The lb_search entries fill 27 consecutive values, from 2131165642 to 2131165668.
     */
    public static final int lb_search_bar_edit_text_margin_start = 2131165642;
    public static final int lb_search_bar_height = 2131165643;
    public static final int lb_search_bar_hint_margin_start = 2131165644;
    public static final int lb_search_bar_icon_height = 2131165645;
    public static final int lb_search_bar_icon_margin_start = 2131165646;
    public static final int lb_search_bar_icon_width = 2131165647;
    public static final int lb_search_bar_inner_margin_bottom = 2131165648;
    public static final int lb_search_bar_inner_margin_top = 2131165649;
    public static final int lb_search_bar_items_height = 2131165650;
    public static final int lb_search_bar_items_layout_margin_top = 2131165651;
    public static final int lb_search_bar_items_margin_start = 2131165652;
    public static final int lb_search_bar_items_width = 2131165653;
    public static final int lb_search_bar_padding_start = 2131165654;
    public static final int lb_search_bar_padding_top = 2131165655;
    public static final int lb_search_bar_speech_orb_margin_start = 2131165656;
    public static final int lb_search_bar_speech_orb_size = 2131165657;
    public static final int lb_search_bar_text_size = 2131165658;
    public static final int lb_search_bar_unfocused_text_size = 2131165659;
    public static final int lb_search_browse_row_padding_start = 2131165660;
    public static final int lb_search_browse_rows_align_top = 2131165661;
    public static final int lb_search_orb_focused_z = 2131165662;
    public static final int lb_search_orb_margin_bottom = 2131165663;
    public static final int lb_search_orb_margin_end = 2131165664;
    public static final int lb_search_orb_margin_start = 2131165665;
    public static final int lb_search_orb_margin_top = 2131165666;
    public static final int lb_search_orb_size = 2131165667;
    public static final int lb_search_orb_unfocused_z = 2131165668;
    /**
     * This is the last entry of the lb_ block, at 2131165669. It closes the unbroken run that
     * began at 2131165429.
     */
    public static final int lb_vertical_grid_padding_bottom = 2131165669;
    /**
     * The notification group restarts at 2131165859, which is 190 above 2131165669. It then runs
     * unbroken through 15 entries to 2131165873.
     */
    public static final int notification_action_icon_size = 2131165859;
    public static final int notification_action_text_size = 2131165860;
    public static final int notification_big_circle_margin = 2131165861;
    public static final int notification_content_margin_start = 2131165862;
    public static final int notification_large_icon_height = 2131165863;
    public static final int notification_large_icon_width = 2131165864;
    public static final int notification_main_column_padding_top = 2131165865;
    public static final int notification_media_narrow_margin = 2131165866;
    public static final int notification_right_icon_size = 2131165867;
    public static final int notification_right_side_padding_top = 2131165868;
    public static final int notification_small_icon_background_padding = 2131165869;
    public static final int notification_small_icon_size_as_large = 2131165870;
    public static final int notification_subtext_size = 2131165871;
    public static final int notification_top_pad = 2131165872;
    public static final int notification_top_pad_large_text = 2131165873;
    /**
     * The picker group takes 2131165877 to 2131165880. That is a jump of 4 from the last
     * notification value, 2131165873.
     */
    public static final int picker_column_horizontal_padding = 2131165877;
    public static final int picker_item_height = 2131165878;
    public static final int picker_item_spacing = 2131165879;
    public static final int picker_separator_horizontal_padding = 2131165880;
    /**
     * The subtitle group, 2131165957 to 2131165960, comes 77 above the last picker value. These
     * are the highest values and the last fields in the class.
     */
    public static final int subtitle_corner_radius = 2131165957;
    public static final int subtitle_outline_width = 2131165958;
    public static final int subtitle_shadow_offset = 2131165959;
    public static final int subtitle_shadow_radius = 2131165960;
}
